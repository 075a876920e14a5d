/*
 * Mutable holder for six int counts, read and written only through plain getters and setters.
 * Nothing checks their ranges or how they relate to one another, and each count stays at zero
 * until its setter is called.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean;

public class BedRoomBeanOne {

    private int shouldNum;
    private int leaveNum;
    private int unSignNum;
    private int lateNum;
    private int actualNum;
    private int lateLongNum;

    public int getShouldNum() {
        return shouldNum;
    }

    public void setShouldNum(int shouldNum) {
        this.shouldNum = shouldNum;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(int leaveNum) {
        this.leaveNum = leaveNum;
    }

    public int getUnSignNum() {
        return unSignNum;
    }

    public void setUnSignNum(int unSignNum) {
        this.unSignNum = unSignNum;
    }

    public int getLateNum() {
        return lateNum;
    }

    public void setLateNum(int lateNum) {
        this.lateNum = lateNum;
    }

    public int getActualNum() {
        return actualNum;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    public int getLateLongNum() {
        return lateLongNum;
    }

    public void setLateLongNum(int lateLongNum) {
        this.lateLongNum = lateLongNum;
    }

}
