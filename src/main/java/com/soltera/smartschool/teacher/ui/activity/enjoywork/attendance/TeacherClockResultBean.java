package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

/** The teacher's clock state for the current lesson: 1 signed, 0 not signed, -1 none. */
public class TeacherClockResultBean {
    private int signStatus;
    public int getSignStatus() { return signStatus; }
    public void setSignStatus(int signStatus) { this.signStatus = signStatus; }
}
