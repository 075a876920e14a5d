/*
 * Serializable exam record with school, year and term ids and names. have_started and release_time
 * are strings, while start and end times are longs.
 */
package com.soltera.smartschool.teacher.bean.exam;

import java.io.Serializable;

public class ExamBean implements Serializable {

    public int sch_id;
    public int id;
    public String exam_name;
    public String have_started;
    public String release_time;
    public long start_time;
    public long end_time;
    public String sch_name;
    public int sch_year_id;
    public String sch_year_name;
    public int term_id;
    public String term_name;
}
