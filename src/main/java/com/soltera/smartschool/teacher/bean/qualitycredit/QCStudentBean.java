/*
 * Models two paged student listings and one level entry used when picking students. DataBean is a
 * page of students with currentPage, pageNum and totalCount. DataQCListBean has the same page
 * shape with its own nested student type. The top-level DataListBean pairs a unit value with
 * college, major, grade and class fields.
 */
package com.soltera.smartschool.teacher.bean.qualitycredit;

import java.util.List;

/** Pages and levels (college, major, grade, class) for choosing students of a quality-credit application. */
public class QCStudentBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * The paging counters are ints and read 0 when absent, so these alone cannot tell an empty
         * page from a missing one.
         */
        private int currentPage;
        private int pageNum;
        private int totalCount;
        /**
         * Null until set; check it before iterating.
         */
        private List<ListBean> list;
        public int getCurrentPage() { return currentPage; }
        public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public int getTotalCount() { return totalCount; }
        public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /**
         * Has the same three fields as DataQCListBean.DataListBean, but it is a separate type, so
         * a list of one cannot be assigned to a list of the other.
         */
        public static class ListBean {
            private String user_id;
            private String real_name;
            private String class_name;
            public String getUser_id() { return user_id; }
            public void setUser_id(String user_id) { this.user_id = user_id; }
            public String getReal_name() { return real_name; }
            public void setReal_name(String real_name) { this.real_name = real_name; }
            public String getClass_name() { return class_name; }
            public void setClass_name(String class_name) { this.class_name = class_name; }
        }
    }

    /** One level entry; unit 1 college, 2 major, 3 grade, 4 class. */
    public static class DataListBean {
        /**
         * id and unit stay 0 when not set. grade is an int, while the college, major and class
         * levels also carry a name string.
         */
        private int id;
        private int unit;
        private int college_id;
        private String college_name;
        private int major_id;
        private String major_name;
        private int grade;
        private String class_name;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getUnit() { return unit; }
        public void setUnit(int unit) { this.unit = unit; }
        public int getCollege_id() { return college_id; }
        public void setCollege_id(int college_id) { this.college_id = college_id; }
        public String getCollege_name() { return college_name; }
        public void setCollege_name(String college_name) { this.college_name = college_name; }
        public int getMajor_id() { return major_id; }
        public void setMajor_id(int major_id) { this.major_id = major_id; }
        public String getMajor_name() { return major_name; }
        public void setMajor_name(String major_name) { this.major_name = major_name; }
        public int getGrade() { return grade; }
        public void setGrade(int grade) { this.grade = grade; }
        public String getClass_name() { return class_name; }
        public void setClass_name(String class_name) { this.class_name = class_name; }
    }

    /**
     * Has the same paging fields as DataBean, but its list holds the nested DataListBean declared
     * below.
     */
    public static class DataQCListBean {
        private int currentPage;
        private int pageNum;
        private int totalCount;
        /**
         * Inside this class the simple name DataListBean resolves to the nested student class,
         * which shadows the top-level level entry QCStudentBean.DataListBean. Code outside must
         * name it DataQCListBean.DataListBean.
         */
        private List<DataListBean> list;
        public int getCurrentPage() { return currentPage; }
        public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public int getTotalCount() { return totalCount; }
        public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
        public List<DataListBean> getList() { return list; }
        public void setList(List<DataListBean> list) { this.list = list; }

        /**
         * Holds only user_id, real_name and class_name, none of the level fields of the top-level
         * DataListBean.
         */
        public static class DataListBean {
            private String user_id;
            private String real_name;
            private String class_name;
            public String getUser_id() { return user_id; }
            public void setUser_id(String user_id) { this.user_id = user_id; }
            public String getReal_name() { return real_name; }
            public void setReal_name(String real_name) { this.real_name = real_name; }
            public String getClass_name() { return class_name; }
            public void setClass_name(String class_name) { this.class_name = class_name; }
        }
    }
}
