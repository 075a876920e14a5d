/*
 * Pairs one AttendanceListBean with a TotalBean. Nothing here links the two or recomputes the
 * totals from the page's rows.
 */
package com.soltera.smartschool.teacher.bean.attendance;

/** A page of attendance records together with the totals over all pages. */
public class PageAttendanceListBean {
    /**
     * Null until set, and it holds only this page's records.
     */
    private AttendanceListBean page;
    private TotalBean total;
    public AttendanceListBean getPage() { return page; }
    public void setPage(AttendanceListBean page) { this.page = page; }
    public TotalBean getTotal() { return total; }
    public void setTotal(TotalBean total) { this.total = total; }

    /**
     * Five int counts, each 0 until set. No check ties actualNum, leaveNum, lateNum or
     * leaveEarlyNum to shouldNum.
     */
    public static class TotalBean {
        private int shouldNum;
        private int actualNum;
        private int leaveNum;
        private int lateNum;
        private int leaveEarlyNum;
        public int getShouldNum() { return shouldNum; }
        public void setShouldNum(int shouldNum) { this.shouldNum = shouldNum; }
        public int getActualNum() { return actualNum; }
        public void setActualNum(int actualNum) { this.actualNum = actualNum; }
        public int getLeaveNum() { return leaveNum; }
        public void setLeaveNum(int leaveNum) { this.leaveNum = leaveNum; }
        public int getLateNum() { return lateNum; }
        public void setLateNum(int lateNum) { this.lateNum = lateNum; }
        public int getLeaveEarlyNum() { return leaveEarlyNum; }
        public void setLeaveEarlyNum(int leaveEarlyNum) { this.leaveEarlyNum = leaveEarlyNum; }
    }
}
