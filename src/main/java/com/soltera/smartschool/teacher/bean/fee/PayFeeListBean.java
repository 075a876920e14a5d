/*
 * Wraps a list of PayFeeBean items with page counters.
 */
package com.soltera.smartschool.teacher.bean.fee;

import java.util.ArrayList;

public class PayFeeListBean {


    public int currentPage;
    public ArrayList<PayFeeBean> list;
    public long num;
    public int pageNum;
    public int totalCount;

}
