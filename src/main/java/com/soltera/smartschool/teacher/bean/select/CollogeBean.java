package com.soltera.smartschool.teacher.bean.select;

/**
 * typeFlag is 1 here, while ClassBean uses 4 and SchYearBean uses 3.
 */
public class CollogeBean {

    /**
     * id : 9
     * name : 研究生院
     * college_no : 21707
     */

    public int id;
    public String name;
    public String college_no;



    public int typeFlag = 1;  //区分标识符 1级
    public int pId;

}
