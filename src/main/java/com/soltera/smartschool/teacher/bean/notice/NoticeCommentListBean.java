/*
 * One page of NoticeCommentBean entries with the shared paging counters.
 */
package com.soltera.smartschool.teacher.bean.notice;

import java.util.ArrayList;

public class NoticeCommentListBean {
    public int currentPage;

    public long num;

    public int pageNum;

    public int totalCount;

    public ArrayList<NoticeCommentBean> list;
}
