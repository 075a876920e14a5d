/*
 * Serializable record of one class: its ids, text and image fields, plus the names that go with
 * those ids.
 */
package com.soltera.smartschool.teacher.bean.classes;

import java.io.Serializable;

public class ClassBean implements Serializable {
    /**
     * Boxed, so it stays null until set, while the int ids below start at zero.
     */
    public Integer id;
    public String className;
    public long createTime;
    public String classDes;
    public String classImg;
    public int majorId = 0;
    public int campusId = 0;
    public int classroomId = 0;
    public int collegeId = 0;

    public String majorName;
    public String campusName;
    public String masterTeacher;
    public String collegeName;
}
