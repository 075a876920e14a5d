package com.soltera.smartschool.teacher.bean.myexamination;

/**
 * 功能描述：我的考场
 */

public class MyExaminationBean {
    /**
     * course_name            //课程名称
     * build_name             //所属建筑物
     * floor_num               //楼层号
     * classroom_no            //教室号
     * place_name              //地点名字
     * end_time                //结束时间
     * start_time              //开始时间
     * teacher_name            //老师名字（编写课程的老师，不是考场负责老师）
     * exam_room_name          //考场名字
     * major_class_name        //参与考试的班级名字
     */
    public String course_name;
    public String build_name;
    public String floor_num;
    public String classroom_no;
    public String place_name;
    public String end_time;
    public long start_time;
    public String teacher_name;
    public String exam_room_name;

    /**
     * Cuts end_time to its first five characters and stores that back, so "10:30:00" becomes
     * "10:30" and later calls return it unchanged. Throws when end_time is null or shorter than
     * five.
     */
    public String getEnd_time() {
        return end_time = end_time.substring(0, 5);
    }

    public String major_class_name;
}
