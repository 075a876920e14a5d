/*
 * A Serializable public-field record of upper and lower times, positions, statuses, apply values
 * and range flags, plus leaveIds and travelIds strings.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.io.Serializable;

public class AttendaceRecordBean implements Serializable {

    public int id;

    /**
     * This is a String, unlike the boolean lowerApply, so the two can't be compared or copied
     * without a conversion.
     */
    public String  upperApply;
    public boolean lowerApply;
    public String upperTime;
    public String  lowerTime;
    public String leaveIds;
    public String  travelIds;
    public int   upperStatus;
    public int   lowerStatus;
    public boolean  upAreaRange;
    public boolean   lowerAreaRange;
    public  String   upperLx;
    public  String  upperLy;
    public boolean upTimeRange;
    public String  lowerLx;
    public boolean  lowerTimeRange;
    public String  lowerLy;




}
