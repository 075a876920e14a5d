/*
 * Elective limits: least and most choose sizes, plus begin and end times held as longs.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

public class ElectiveDetailBean {

    public int chooseSizeLeast;
    public int chooseSizeMost;
    public long electEndTime;
    public String id;
    public long electBeginTime;

}
