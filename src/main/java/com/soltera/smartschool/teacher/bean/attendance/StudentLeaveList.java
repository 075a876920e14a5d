/*
 * Holds two page numbers and a list of ListBean entries. Only the entries implement Serializable,
 * so a single entry can go through Java serialization while the page holder itself cannot.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import java.io.Serializable;
import java.util.List;

/** One page of students' leave applications. */
public class StudentLeaveList {
    private int currentPage;
    private int pageNum;
    /**
     * Null until set, so check before iterating.
     */
    private List<ListBean> list;
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public int getPageNum() { return pageNum; }
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String courseName;
        private int section;
        private String studentName;
        /**
         * A long stored as given; its unit is not fixed here.
         */
        private long createTime;
        private String reason;
        private String headImg;
        /**
         * An int code with no range kept by this class.
         */
        private int status;
        /**
         * A String id, null until set.
         */
        private String id;
        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
        public int getSection() { return section; }
        public void setSection(int section) { this.section = section; }
        public String getStudentName() { return studentName; }
        public void setStudentName(String studentName) { this.studentName = studentName; }
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
        public String getHeadImg() { return headImg; }
        public void setHeadImg(String headImg) { this.headImg = headImg; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
    }
}
