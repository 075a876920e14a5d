/*
 * Wraps one page of recent quality-credit records. DataBean carries the current page, the total
 * count and the rows. Each ListBean row holds a score item name, its score, a status code, a
 * real_name and an apply time.
 */
package com.soltera.smartschool.teacher.bean.qualitycredit;

import java.util.List;

/** The recent quality-credit records, one page at a time. */
public class RecentRecordBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Unlike the pages in QCStudentBean there is no pageNum here, so the page size cannot be
         * read from this bean.
         */
        private int currentPage;
        private int totalCount;
        private List<ListBean> list;
        public int getCurrentPage() { return currentPage; }
        public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
        public int getTotalCount() { return totalCount; }
        public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            /**
             * quality_score is a String while status is an int and apply_time a long. This class
             * gives no meaning to the status codes or to the time unit.
             */
            private String socre_name_sub;
            private String quality_score;
            private int status;
            private String real_name;
            /**
             * Reads 0 when not set, so a missing time cannot be told apart from a zero value.
             */
            private long apply_time;
            public String getSocre_name_sub() { return socre_name_sub; }
            public void setSocre_name_sub(String socre_name_sub) { this.socre_name_sub = socre_name_sub; }
            public String getQuality_score() { return quality_score; }
            public void setQuality_score(String quality_score) { this.quality_score = quality_score; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
            public String getReal_name() { return real_name; }
            public void setReal_name(String real_name) { this.real_name = real_name; }
            public long getApply_time() { return apply_time; }
            public void setApply_time(long apply_time) { this.apply_time = apply_time; }
        }
    }
}
