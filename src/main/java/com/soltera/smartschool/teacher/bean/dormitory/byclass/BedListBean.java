/*
 * Wraps a list of BedBean entries with page counters, where num is a long.
 */
package com.soltera.smartschool.teacher.bean.dormitory.byclass;

import java.util.ArrayList;

public class BedListBean {

    public int currentPage;
    public ArrayList<BedBean> list;
    public long num;
    public int pageNum;
    public int totalCount;
}
