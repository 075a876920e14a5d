/*
 * Combines fee lines, the ReceiveBean and a RestuBean bill into one serializable detail.
 */
package com.soltera.smartschool.teacher.bean.fee;

import java.io.Serializable;
import java.util.ArrayList;

public class PayFeeDetailBean implements Serializable{

    public ArrayList<FeeDescBean> list;
    public ReceiveBean receive;
    public RestuBean bill;
}
