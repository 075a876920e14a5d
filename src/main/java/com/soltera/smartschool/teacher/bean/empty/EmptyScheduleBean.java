/*
 * One schedule slot holding campus, major, college, class, course, classroom, year, term and week
 * ids, a section number, a deleted flag, and course, class and teacher names.
 */
package com.soltera.smartschool.teacher.bean.empty;

public class EmptyScheduleBean {

    public int campus_id;
    public int major_id;
    public String teacher_id;
    public int section;
    public String course_name;
    public int week_num;
    public String class_name;
    public int major_class_id;
    public boolean deleted;
    public int classroom_id;
    public int course_id;
    public int college_id;
    public int id;
    /**
     * Kept apart from week_num, and this class does not link the two.
     */
    public int week_no;
    public int sch_year_id;
    public int term_id;
    public int week_schedule_id;
    public String course_advice;
    public String teacher_name;
}
