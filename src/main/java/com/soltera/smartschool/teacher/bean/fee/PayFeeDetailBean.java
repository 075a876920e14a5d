package com.soltera.smartschool.teacher.bean.fee;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization needs every non-null referenced object to be Serializable. FeeDescBean,
 * ReceiveBean and RestuBean do not implement it, so writing this object succeeds only while
 * receive and bill are null and list is null or empty.
 */
public class PayFeeDetailBean implements Serializable{

    public ArrayList<FeeDescBean> list;
    public ReceiveBean receive;
    public RestuBean bill;
}
