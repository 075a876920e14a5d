/*
 * Wraps a list of EffectPackageBean records with page counters, an audit status, a logo URL, a
 * money amount and an autoPackage flag.
 */
package com.soltera.smartschool.teacher.bean.effectpackge;

import java.util.ArrayList;

public class TotalEffectPackageBean {

    public ArrayList<EffectPackageBean> list;
    public int currentPage;
    public long num;
    public int pageNum;
    public int totalCount;
    public int auditStatus;    //审核状态
    public String logoUrl;
    public double money;
    public int autoPackage; //是否有套餐包有效期不足的标识
}
