package com.soltera.smartschool.teacher.bean.select;

public class MajorBean {
    /**
     * pid : 9
     * college_id : 9
     * major_no : 057
     * id : 18
     * name : 信息工程学院
     * campus_id : 5
     */
    public int pid;
    public int college_id;
    public String major_no;
    public int id;
    public String name;
    public int campus_id;
}
