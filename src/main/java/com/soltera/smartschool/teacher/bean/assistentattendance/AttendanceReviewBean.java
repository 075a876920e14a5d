/*
 * A Serializable public-field record with the same snake_case fields as
 * AttendanceMyApplicationBean, minus apply_head_img and plus an int id.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.io.Serializable;

public class AttendanceReviewBean  implements Serializable {


    public int type;
    public String address;
    public String extra;
    public  String  desc;
    public  String  audit_head_img ;
    /**
     * The time values here are strings, so ordering by them needs parsing rather than numeric
     * comparison.
     */
    public String attend_time ;
    public boolean  lower_area_range;
    public  String actual_time;
    public boolean  up_area_range;
    public  int  upper_status ;
    public String auditer_name;
    public String audit_time;
    public int  lower_status;
    public String  create_time;
    public int  id;
    public String real_name;
    public int audit_status;
    public int  attend_record_id;
}
