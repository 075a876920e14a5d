/*
 * Wraps a list of empty FloorBean entries with page counters.
 */
package com.soltera.smartschool.teacher.bean.empty;

import java.util.ArrayList;

public class FloorListBean {

    public int currentPage;
    public ArrayList<FloorBean> list;
    public long num;
    public int pageNum;
    public int totalCount;
}
