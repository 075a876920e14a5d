/*
 * Serializable record of one exam in a term and school year, used as the entries of
 * GradeArrangeListBean's page list.
 */
package com.soltera.smartschool.teacher.bean.grade;

import java.io.Serializable;

/**
 * 功能描述：成绩查询
 */

public class GradeBean implements Serializable {

    public int exam_id;

    public int term_id;

    public String term_name;

    public String sch_year_name;

    public int sch_year_id;

    public String exam_name;

    public String release_time;
}
