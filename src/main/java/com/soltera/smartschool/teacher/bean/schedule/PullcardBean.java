/*
 * Holds one punch-card record: ids for campus, week schedule and schedule, a text theTime and a
 * boolean punchCard flag.
 */
package com.soltera.smartschool.teacher.bean.schedule;

public class PullcardBean {


    /**
     * id : 20
     * theTime : 2017-01-18
     * campusId : 4
     * weekScheduleId : 4
     * scheduleId : 1
     * punchCard : true
     */

    public int id;
    public String theTime;
    public int campusId;
    public int weekScheduleId;
    public int scheduleId;
    public boolean punchCard;

}
