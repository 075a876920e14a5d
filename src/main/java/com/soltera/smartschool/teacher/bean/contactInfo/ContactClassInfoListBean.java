/*
 * One page of roll-call rows with paging counters; each row gives a time string, a course name and
 * a section.
 */
package com.soltera.smartschool.teacher.bean.contactInfo;

import java.util.List;

public class ContactClassInfoListBean {

    public int currentPage;
    public int pageNum;
    public int num;
    public int start;
    public int totalCount;
    public List<typeBean> list;

    public class typeBean {

        public String busiTime;
        /**
         * Boxed Long, so it can be null when no value is present.
         */
        public Long rollCallTime;
        public String courseName;
        public String section;

    }
}
