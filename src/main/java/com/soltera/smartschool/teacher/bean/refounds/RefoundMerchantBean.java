package com.soltera.smartschool.teacher.bean.refounds;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

/**
 * mhtName starts out as a string resource read when the object is built, and any later assignment
 * replaces it.
 */
public class RefoundMerchantBean {
    /**
     * mhtName : 棉花糖
     * mht : zduf
     * remainTotal : 1000.00
     * merchants : {"merchant_id":1,"money":"100.00","merchant_name":"商家1","merchant_logo":"http://127.0.0.1/img.jpg"}
     * type : 1   0 普通退款 1 退商家的
     */


    public String mhtName = UIUtils.getString(R.string.cottoncandy);         //默认一个 棉花糖
    public String mht;
    public String remainTotal;
    public ArrayList<RefoundMerchantListBean> merchants;


}
