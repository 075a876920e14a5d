/*
 * Describes one student of a lesson's attendance list: identity, class, picture, sign status,
 * teacher and schedule id. Two static counters work over a list of such students. Both go through
 * count, which tallies the entries with a given signStatus in a single pass.
 */
package com.soltera.smartschool.teacher.bean.stuattendance;

import java.io.Serializable;
import java.util.List;

/** A student on a lesson's attendance list; signStatus 0 not signed, 1 signed, 2 leave, 3 late, 4 left early. */
public class StudentInfoNewBean implements Serializable {
    private String userId;
    private String realName;
    private String className;
    private String headImg;
    /**
     * Defaults to 0, the not-signed value, when never set, so a student without a status counts as
     * unsigned.
     */
    private int signStatus;
    private String teacherId;
    private String teacherName;
    private int scheduleId;
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public int getSignStatus() { return signStatus; }
    public void setSignStatus(int signStatus) { this.signStatus = signStatus; }
    public String getTeacherId() { return teacherId; }
    public void setTeacherId(String teacherId) { this.teacherId = teacherId; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public int getScheduleId() { return scheduleId; }
    public void setScheduleId(int scheduleId) { this.scheduleId = scheduleId; }

    /** Number of students not signed in (signStatus 0). */
    public static int unsign(List<StudentInfoNewBean> students) { return count(students, 0); }

    /** Number of students on leave (signStatus 2). */
    public static int unLeave(List<StudentInfoNewBean> students) { return count(students, 2); }

    /**
     * Linear scan comparing signStatus with status. Statuses without a public counter, such as 1,
     * 3 or 4, can only be tallied from inside this class. Example: statuses 0, 2, 0, 1 give 2 for
     * status 0 (unsign) and 1 for status 2 (unLeave).
     */
    private static int count(List<StudentInfoNewBean> students, int status) {
        int n = 0;
        // A null list, or a null element in it, throws NullPointerException here; an empty list
        // gives 0.
        for (StudentInfoNewBean s : students) {
            if (s.signStatus == status) n++;
        }
        return n;
    }
}
