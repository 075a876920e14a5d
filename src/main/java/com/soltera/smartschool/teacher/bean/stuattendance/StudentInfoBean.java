/*
 * Holds one student's name, user_id, phone and status, plus a studentAttendanceBean slot that
 * stays null until assigned.
 */
package com.soltera.smartschool.teacher.bean.stuattendance;

public class StudentInfoBean {

    /**
     * real_name :
     * user_id : 20570
     * phone :
     * status : 0
     */

    public String real_name;
    public String user_id;
    public String phone;
    public int status;
    
    public StudentAttendanceBean studentAttendanceBean;          //与上面的对象绑定在一起
}
