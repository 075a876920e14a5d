/*
 * Holds one page of refund records: a long num, int paging counters and a list of
 * RefoundRecordsListBean entries, with no logic of its own.
 */
package com.soltera.smartschool.teacher.bean.refounds;

import java.util.ArrayList;

/**
 * 退款记录列表
 */
public class RefoundRecordsBean {

    /**
     * num : 10
     * currentPage : 0
     * pageNum : 1
     * totalCount : 10
     */

    public long num;
    public int currentPage;
    public int pageNum;
    public int totalCount;
    public ArrayList<RefoundRecordsListBean> list;


}
