/*
 * Serializable exam session record with place, teacher and times.
 */
package com.soltera.smartschool.teacher.bean.examdetail;

import java.io.Serializable;

public class ExamDetailBean implements Serializable{

    public String course_name;
    public String classroom_no;
    public String floor_num;
    public String end_time;
    public String exam_room_name;
    public long start_time;
    public String build_name;
    public String teacher_name;

    /**
     * Stores and returns the first five characters, so "08:30:00" becomes "08:30". Null or shorter
     * text makes substring throw.
     */
    public String getEnd_time() {

        // 只保留前5位(时:分)
        return end_time = end_time.substring(0, 5);
    }
}
