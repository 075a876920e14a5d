/*
 * Serializable academic year and term, with their names, string ids and a long teaching start
 * time.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

import java.io.Serializable;

public class EduYearTermBean implements Serializable {

    public long teach_start_time;
    public String term_name;
    public String year_name;
    public String year_id;
    public String term_id;


}
