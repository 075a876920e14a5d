/*
 * One student's grade row: name, number, major, class and a string score.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

public class CourseGradeBean {

    public String student_name;
    public String student_no;
    public String major_name;
    public String class_name;
    public String score;
}
