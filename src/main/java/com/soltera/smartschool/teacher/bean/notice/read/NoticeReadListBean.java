/*
 * One page of NoticeReadBean readers plus a ReadCountBean with read and unread totals.
 */
package com.soltera.smartschool.teacher.bean.notice.read;

import java.util.ArrayList;

public class NoticeReadListBean {
    public ArrayList<NoticeReadBean> list;

    public ReadCountBean readedCount;

    public int currentPage;

    public long num;

    public int totalCount;

    public int pageNum;
}
