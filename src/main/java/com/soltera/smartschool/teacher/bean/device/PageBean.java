/*
 * One page of DeviceBean entries; num is a long, and the other counters are ints.
 */
package com.soltera.smartschool.teacher.bean.device;

import java.util.ArrayList;

public class PageBean {
    public int currentPage;
    public ArrayList<DeviceBean> list;
    public long num;
    public int pageNum;
    public int totalCount;
}
