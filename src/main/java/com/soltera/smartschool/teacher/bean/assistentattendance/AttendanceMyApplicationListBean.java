/*
 * Holds one page of AttendanceMyApplicationBean entries with currentPage, num, pageNum and
 * totalCount, none of which is derived from the list.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.util.ArrayList;

public class AttendanceMyApplicationListBean {


    public int currentPage;
    public ArrayList<AttendanceMyApplicationBean>  list ;
    public long num;
    public int pageNum;

    public int totalCount ;
}
