/*
 * Holds one page of AttendanceReviewBean entries with paging counters that are set independently
 * of the list.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.util.ArrayList;

public class AttendanceReviewListBean {


    public int currentPage;
    public ArrayList<AttendanceReviewBean>  list ;
    public long num;
    public int pageNum;

    public int totalCount ;
}
