/*
 * Elective selection state: a course page, its detail, a status string and two lists of course
 * ids.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

import java.util.ArrayList;

public class ElectiveCourseBean {

    public CourseListBean coursePage;
    public ElectiveDetailBean detail;
    public String status;
    public ArrayList<String> collCourseIds;
    public ArrayList<String> stuCourseIds;

}
