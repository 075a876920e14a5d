/*
 * Five int counters, each 0 until set, with nothing derived from them.
 */
package com.soltera.smartschool.teacher.bean.attendance;

/** The teacher's own sign-in counts by status. */
public class CheckinStatusBean {
    private int signIn;
    private int leave;
    private int unSign;
    /**
     * Named leave_early with an underscore, unlike leaveEarlyNum in the other attendance beans;
     * its accessors keep the same spelling.
     */
    private int leave_early;
    private int late;
    public int getSignIn() { return signIn; }
    public void setSignIn(int signIn) { this.signIn = signIn; }
    public int getLeave() { return leave; }
    public void setLeave(int leave) { this.leave = leave; }
    public int getUnSign() { return unSign; }
    public void setUnSign(int unSign) { this.unSign = unSign; }
    public int getLeave_early() { return leave_early; }
    public void setLeave_early(int leave_early) { this.leave_early = leave_early; }
    public int getLate() { return late; }
    public void setLate(int late) { this.late = late; }
}
