package com.soltera.smartschool.teacher.bean.select;

public class ClassBean {

    /**
     * sch_id : 1
     * id : 6
     * name : 13级计算机英语
     * class_no : 56981
     * major_id : 1
     * start_time : 1441033277
     * end_time : 1441033277
     * campus_id : 1
     * create_time : 1441033277
     * master_teacher : 1
     */   public long create_time;

    public int id;
    public String name;
    public String class_no;
    public int major_id;
    public int campus_id;

    public String master_teacher;


    /**
     * typeFlag 4 differs from CollogeBean's 1 and SchYearBean's 3, so the three kinds can be told
     * apart.
     */
    public int typeFlag = 4;  //区分标识符
    public int pId;

}
