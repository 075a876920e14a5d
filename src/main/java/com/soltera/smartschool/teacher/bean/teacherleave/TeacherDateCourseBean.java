package com.soltera.smartschool.teacher.bean.teacherleave;

/**
 * 考勤详情实体类
 */
public class TeacherDateCourseBean {

    /**
     * id : 1
     * week_schedule_id : -1
     * week_num : -1
     * week_no : -1
     * section : -1
     * onday : -1
     * term_id : -1
     * college_id : -1
     * major_id : -1
     * campus_id : -1
     * sch_year_id : -1
     * major_class_id : -1
     * course_id : 1
     * course_no : 217375
     * course_name : 数据结构与算法
     * class_id : 17
     * class_name : 信管1501
     * classroom_id : 1
     * classroom_no : 001
     * building_id : 9
     * building_name : 一教
     * floor_num : 3
     * course_advice :
     * teacher_id : 20001
     * teacher_name : 哈哈
     * teaching_id :
     * roll_call_time :
     * roll_call_etime :
     * status : normal
     * sign_status : unsign
     */

    public int id;
    /**
     * The sample fills these ids with -1, so -1 can arrive here alongside real ids.
     */
    public int week_schedule_id;
    public int week_num;
    public int week_no;
    public int section;
    public int term_id;
    public int college_id;
    public int major_id;
    public int campus_id;
    public int sch_year_id;
    public int major_class_id;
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
    public String teacher_id;
    public String teacher_name;
    public String teaching_id;
    /**
     * roll_call_time and roll_call_etime are Strings here, while ScheduleBean holds them as longs.
     */
    public String roll_call_time;
    public String roll_call_etime;
    public String rollcall_status;      //当前考勤状态
    public String sign_status;   //签到状态
    /**
     * build_id sits beside building_id, and the sample only shows building_id.
     */
    public int build_id;
    public boolean deleted;    //是否删除
}
