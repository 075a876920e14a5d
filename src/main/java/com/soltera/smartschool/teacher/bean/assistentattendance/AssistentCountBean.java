/*
 * Eight int counters with getters and setters and no other logic.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

/** A teacher's attendance counts by kind for one period. */
public class AssistentCountBean {
    /**
     * Each counter reads 0 until set. Nothing here sums the counters or checks them against one
     * another, so any total is worked out by the caller.
     */
    private int normal;
    private int travel;
    private int leave;
    private int late;
    private int early;
    private int abs;
    private int wait;
    private int area;
    public int getNormal() { return normal; }
    public void setNormal(int normal) { this.normal = normal; }
    public int getTravel() { return travel; }
    public void setTravel(int travel) { this.travel = travel; }
    public int getLeave() { return leave; }
    public void setLeave(int leave) { this.leave = leave; }
    public int getLate() { return late; }
    public void setLate(int late) { this.late = late; }
    public int getEarly() { return early; }
    public void setEarly(int early) { this.early = early; }
    public int getAbs() { return abs; }
    public void setAbs(int abs) { this.abs = abs; }
    public int getWait() { return wait; }
    public void setWait(int wait) { this.wait = wait; }
    public int getArea() { return area; }
    public void setArea(int area) { this.area = area; }
}
