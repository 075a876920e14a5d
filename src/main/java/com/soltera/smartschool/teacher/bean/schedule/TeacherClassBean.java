/*
 * Serializable holder for one teacher class; classId is a boxed Integer, so it can be null where
 * an int field would read 0.
 */
package com.soltera.smartschool.teacher.bean.schedule;

import java.io.Serializable;

public class TeacherClassBean implements Serializable{
    /**
     * classId : 75
     * className : 将来
     * classType : 1
     * classImg : imgUrl
     */
    
    public Integer classId;
    public String className;
    public String classType;
    public String classImg;
}
