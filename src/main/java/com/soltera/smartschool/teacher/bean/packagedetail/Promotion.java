/*
 * Serializable promotion terms: start_time and end_time are long values with ready text in
 * startTimeStr and endTimeStr, and limit_count is an Integer, so it can be null.
 */
package com.soltera.smartschool.teacher.bean.packagedetail;

import java.io.Serializable;

/**
 * 功能描述：套餐优惠
 */

public class Promotion implements Serializable {
    public double discount;
    public Integer limit_count;
    public String name;
    public int merchant_id;
    public boolean is_deleted;
    public boolean enabled;
    public int id;
    public int promotion_id;
    public int package_id;
    public long start_time;
    public long end_time;

    public String startTimeStr;
    public String endTimeStr;
}
