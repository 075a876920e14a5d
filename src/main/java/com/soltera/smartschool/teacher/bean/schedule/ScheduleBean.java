package com.soltera.smartschool.teacher.bean.schedule;

import java.io.Serializable;

public class ScheduleBean implements Serializable {
    /**
     * id : 7
     * roll_call_time : 0
     * week_schedule_id : 1
     * week_num : 1
     * week_no : 7
     * roll_call_etime : 0
     * sch_year_id : 0
     * section : 3
     * onday : 7
     * term_id : 0
     * college_id : 0
     * major_id : 0
     * starttime : 13:30
     * campus_id : 5
     * deleted : false
     * major_class_id : 0
     * endtime : 17:00
     * course_id : 0
     * course_no : 0
     * course_name : 0
     * class_name : 0
     * classroom_id : 0
     * classroom_no : 0
     * building_id : 0
     * building_name : 0
     * floor_num : 0
     * course_advice : 将来
     * teacher_id : 0
     * teacher_name : 0
     * teaching_id : 0
     */

    public int id;
    public long roll_call_time;
    public int week_schedule_id;
    public int week_num;
    public int week_no;
    public long roll_call_etime;
    public int sch_year_id;
    public int section;
    public int onday;
    public int term_id;
    public int college_id;
    public int major_id;
    public String starttime;
    public int campus_id;
    public boolean deleted;
    public int major_class_id;
    public String endtime;
    public int course_id;
    public String course_no;
    public String course_name;
    public String class_name;
    public int classroom_id;
    public String classroom_no;
    public int building_id;
    public String building_name;
    public int floor_num;
    public String course_advice;
    /**
     * teacher_id and teaching_id are Strings, while the other ids in this bean are ints.
     */
    public String teacher_id;
    public String teacher_name;
    public String teaching_id;


    /**
     * rollcall_status starts as an empty string rather than null, so string calls on it work until
     * something sets it to null.
     */
    public String rollcall_status = "";

    public int spanNum = 1;   //默认是1 跨的节数  一节课


    /**
     * These three flags are not in the server sample and all start false; nothing here keeps them
     * mutually exclusive.
     */
    public boolean isBefore = false;
    public boolean iscurrent = false;
    public boolean isafter = false;
}
