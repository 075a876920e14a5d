/*
 * Holds a student attendance reply: a beginFlag plus two separate lists, attends and students,
 * which this class does not pair up.
 */
package com.soltera.smartschool.teacher.bean.stuattendance;

import java.util.ArrayList;

public class StudentAttendanceListBean {
    /**
     * students : [{"audit_status":0,"user_id":"20570","real_name":""}]
     * beginFlag : false
     */

    public boolean beginFlag;
    public ArrayList<StudentAttendanceBean> attends;
    public ArrayList<StudentInfoBean> students;
}
