/*
 * A week number with its list of ReCourseTimerDetailBean entries.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

import java.util.ArrayList;

public class ReCourseTimerBean {

    public int week_number;
    public ArrayList<ReCourseTimerDetailBean> list;

}
