/*
 * Holds one school year with its id, name and long start and end times.
 */
package com.soltera.smartschool.teacher.bean.select;

public class SchYearBean {

    /**
     * sch_id : 1
     * id : 4
     * name : 2013-2014学年
     * start_time : 1980692540
     * end_time : 1980692540
     */

    public int sch_id;
    public int id;
    public String name;
    public long start_time;
    public long end_time;
    /**
     * Preset to 3, beside 1 in CollogeBean and 4 in ClassBean, so a selection item's kind can be
     * told by this number.
     */
    public int typeFlag = 3;
}
