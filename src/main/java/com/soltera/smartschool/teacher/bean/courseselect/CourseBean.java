/*
 * Serializable elective course record in which every field, including the counts, credit, score
 * and id, is a String.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

import java.io.Serializable;

public class CourseBean implements Serializable {

    public String student_choosed_size;
    public String elective_course_des;
    public String credit;
    public String building_name;
    public String student_limit_size;
    public String classroom_no;
    public String teacher_name;
    public String score;
    public String id;
    public String course_name;
    public String teacher_des;

}
