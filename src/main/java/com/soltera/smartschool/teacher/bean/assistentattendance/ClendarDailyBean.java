/*
 * Pairs a date kept as a string with an int status, both as public fields.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

public class ClendarDailyBean {

    public String date;
    public int status;





}
