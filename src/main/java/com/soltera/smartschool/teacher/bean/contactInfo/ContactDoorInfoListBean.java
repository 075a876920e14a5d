/*
 * One page of door access rows with paging counters; each row records a long time, a building, a
 * device location, and in_door and out_door ints.
 */
package com.soltera.smartschool.teacher.bean.contactInfo;

import java.util.List;

public class ContactDoorInfoListBean {

    public int currentPage;
    public int pageNum;
    public int num;
    public int start;
    public int totalCount;
    public List<typeBean> list;

    public class typeBean {

        public long add_time;
        public String build_name;
        public String device_location_name;
        public int in_door;
        public int out_door;

    }
}
