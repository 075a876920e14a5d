/*
 * Plain data holder pairing a numeric course_id with its course_name.
 */
package com.soltera.smartschool.teacher.bean.grade;

public class CourseBean {
    public int course_id;

    public String course_name;
}
