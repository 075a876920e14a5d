/*
 * Wraps a list of byfloor FloorBean entries with page counters, where num is a long.
 */
package com.soltera.smartschool.teacher.bean.dormitory.byfloor;

import java.util.ArrayList;

public class FloorListBean {
    public int currentPage;
    public ArrayList<FloorBean> list;
    public long num;
    public int pageNum;
    public int totalCount;
}
