package com.soltera.smartschool.teacher.bean.select;

import java.io.Serializable;

public class DepartmentBean implements Serializable {

    /**
     * sch_id : 2
     * major_no : A11
     * campus_id : 5
     * start_time : 1478516200000
     * id : 6
     * name : 信息工程学院
     * class_name : 计算机班
     * class_no : B1Z
     * end_time : 1478516200000
     * major_id : 2
     * college_no : B01
     * master_teacher : 0
     * college_id : 3
     * create_time : 1478775418843
     */

    public int sch_id;
    public String major_no;
    public int campus_id;
    public long start_time;
    public int id;
    public String name;
    public String class_name;
    public String class_no;
    public long end_time;
    public int major_id;
    public String college_no;
    /**
     * master_teacher is a String, so compare it as text even where the sample shows 0.
     */
    public String master_teacher;
    public int college_id;
    public long create_time;
    /**
     * pId is not in the sample and stays 0 unless it is assigned.
     */
    public int pId;
}
