/*
 * One week's course times as one string per weekday from Monday to Sunday, together with an int
 * week_id.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

public class CourseTimerBean {

    public String course_time_wednes;
    public String course_time_thurs;
    public String course_time_tues;
    public String course_time_fri;
    public String course_time_satur;
    public String course_time_sun;
    public String course_time_mon;
    public int week_id;
}
