/*
 * A flat holder of ids, names and counts, with getters and setters only. Every field is a
 * primitive or a String, so the whole object goes through Java serialization as one value. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field changes it.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import java.io.Serializable;

/** One lesson's (or one student's) attendance record and counts; passed in intents as "bean". */
public class ScheduleAttendanceBean implements Serializable {
    /**
     * Numeric ids for term, school year and course; each reads 0 when unset.
     */
    private int termId;
    private int schYearId;
    private int courseId;
    private String courseName;
    /**
     * weekNum and weekNo are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    private int weekNum;
    private int weekNo;
    private int section;
    private int scheduleId;
    /**
     * Teacher and user ids are strings, unlike the int ids above.
     */
    private String teacherId;
    private String teacherName;
    /**
     * userId, realName, studentName, className and headImg each stay null unless set.
     */
    private String userId;
    private String realName;
    private String studentName;
    private String className;
    private String headImg;
    /**
     * An int code; this class gives it no meaning and checks no range.
     */
    private int signStatus;
    /**
     * Counts are stored as given; nothing derives one from another or checks them against each
     * other.
     */
    private int shouldNum;
    private int actualNum;
    private int leaveNum;
    private int lateNum;
    private int leaveEarlyNum;
    public int getTermId() { return termId; }
    public void setTermId(int termId) { this.termId = termId; }
    public int getSchYearId() { return schYearId; }
    public void setSchYearId(int schYearId) { this.schYearId = schYearId; }
    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public int getWeekNum() { return weekNum; }
    public void setWeekNum(int weekNum) { this.weekNum = weekNum; }
    public int getWeekNo() { return weekNo; }
    public void setWeekNo(int weekNo) { this.weekNo = weekNo; }
    public int getSection() { return section; }
    public void setSection(int section) { this.section = section; }
    public int getScheduleId() { return scheduleId; }
    public void setScheduleId(int scheduleId) { this.scheduleId = scheduleId; }
    public String getTeacherId() { return teacherId; }
    public void setTeacherId(String teacherId) { this.teacherId = teacherId; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getStudentName() { return studentName; }
    public void setStudentName(String studentName) { this.studentName = studentName; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public int getSignStatus() { return signStatus; }
    public void setSignStatus(int signStatus) { this.signStatus = signStatus; }
    public int getShouldNum() { return shouldNum; }
    public void setShouldNum(int shouldNum) { this.shouldNum = shouldNum; }
    public int getActualNum() { return actualNum; }
    public void setActualNum(int actualNum) { this.actualNum = actualNum; }
    public int getLeaveNum() { return leaveNum; }
    public void setLeaveNum(int leaveNum) { this.leaveNum = leaveNum; }
    public int getLateNum() { return lateNum; }
    public void setLateNum(int lateNum) { this.lateNum = lateNum; }
    public int getLeaveEarlyNum() { return leaveEarlyNum; }
    public void setLeaveEarlyNum(int leaveEarlyNum) { this.leaveEarlyNum = leaveEarlyNum; }
}
