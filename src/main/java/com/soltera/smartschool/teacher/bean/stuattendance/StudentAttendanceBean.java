package com.soltera.smartschool.teacher.bean.stuattendance;

/**
 * Description :  学生返回的请假情况
 */
public class StudentAttendanceBean {

    /**
     * id : 9
     * user_id : 11250
     * audit_status : 1
     * reason :
     * status : 1
     * audit_name :
     */

    public int id;
    /**
     * user_id is a String, so match it against StudentInfoBean.user_id as text.
     */
    public String user_id;
    public int audit_status;
    public String reason;
    public int status;
    public String audit_name;
}
