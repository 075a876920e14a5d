/*
 * One day entry: an int week plus date, time and weekTip strings.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

public class ReCourseTimerDetailBean {

    public int week;
    public String date;
    public String time;
    public String weekTip;

}
