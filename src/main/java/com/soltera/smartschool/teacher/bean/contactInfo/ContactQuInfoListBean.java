/*
 * One page of check rows with paging counters; each row has a time string, a nullable Long
 * lastTime, a string-to-string map and a cancel flag.
 */
package com.soltera.smartschool.teacher.bean.contactInfo;

import java.util.List;
import java.util.Map;

public class ContactQuInfoListBean {

    public int currentPage;
    public int pageNum;
    public int num;
    public int start;
    public int totalCount;
    public List<typeBean> list;

    public class typeBean {

        public String busiTime;
        public Long lastTime;
        public Map<String, String> checkItemMap;
        public boolean cancel;

    }
}
