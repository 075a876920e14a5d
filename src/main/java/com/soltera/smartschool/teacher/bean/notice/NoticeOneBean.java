/*
 * Groups the NoticeTwoBean notices that share one date string.
 */
package com.soltera.smartschool.teacher.bean.notice;

import java.util.ArrayList;

public class NoticeOneBean {
    public String date;
    public ArrayList<NoticeTwoBean> list;
}
