/*
 * Serializable phone promotion with price, telecomId and a phoneList of strings; chosed defaults
 * to false until set.
 */
package com.soltera.smartschool.teacher.bean.packagedetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：所属手机优惠
 */

public class PhonePromotions implements Serializable {
    public double price;
    public String name;
    public String logo;
    public int telecomId; // 运营商Id
    public ArrayList<String> phoneList;

    public boolean chosed; // 本地标记是否被选中

}
