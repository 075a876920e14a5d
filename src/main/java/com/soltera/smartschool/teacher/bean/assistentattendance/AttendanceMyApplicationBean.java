/*
 * A Serializable public-field record with snake_case names. Its attend_time, actual_time,
 * audit_time and create_time are all strings, not numbers.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.io.Serializable;

public class AttendanceMyApplicationBean  implements Serializable {


    public int type;
    public String address;
    public String apply_head_img;
    public String extra;
    public  String  desc;
    public  String  audit_head_img ;
    public String attend_time ;
    public boolean  lower_area_range;
    public  String actual_time;
    public boolean  up_area_range;
    public  int  upper_status ;
    public String auditer_name;
    public String audit_time;
    public int  lower_status;
    public String  create_time;

    public String real_name;
    public int audit_status;
    /**
     * This bean has no id field, unlike AttendanceReviewBean, which otherwise shares most of these
     * fields.
     */
    public int  attend_record_id;

}
