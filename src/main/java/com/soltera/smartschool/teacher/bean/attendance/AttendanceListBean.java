/*
 * Holds two page numbers and the list of records, with no paging logic of its own.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import java.util.List;

/** One page of attendance records. */
public class AttendanceListBean {
    private int currentPage;
    private int pageNum;
    /**
     * Null until set, so check before iterating.
     */
    private List<ScheduleAttendanceBean> list;
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public int getPageNum() { return pageNum; }
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public List<ScheduleAttendanceBean> getList() { return list; }
    public void setList(List<ScheduleAttendanceBean> list) { this.list = list; }
}
