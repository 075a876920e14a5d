/*
 * One page of dormitory sign rows with paging counters; each row names a student, bed, class and
 * major, and carries a sign length, a status and a cancel flag.
 */
package com.soltera.smartschool.teacher.bean.contactInfo;

import java.util.List;

public class ContactDormInfoListBean {

    public int currentPage;
    public int pageNum;
    public int num;
    public int start;
    public int totalCount;
    public List<typeBean> list;

    public class typeBean {

        public String busiTime;
        public String realName;
        public String bedNo;
        public String schYearId;
        public String userId;
        public int signLength;
        public int signStatus;
        public String className;
        public String majorName;
        public boolean cancel;

    }
}
