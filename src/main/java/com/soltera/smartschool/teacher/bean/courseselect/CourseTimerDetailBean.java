/*
 * A begin and end pair, both held as strings.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

public class CourseTimerDetailBean {

    public String end;
    public String begin;
}
