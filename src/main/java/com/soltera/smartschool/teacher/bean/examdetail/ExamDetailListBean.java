/*
 * Wraps a list of ExamDetailBean records with page counters, where num is a long.
 */
package com.soltera.smartschool.teacher.bean.examdetail;

import java.util.ArrayList;

public class ExamDetailListBean {

    public int currentPage;
    public ArrayList<ExamDetailBean> list;
    public long num;
    public int pageNum;
    public int totalCount;

}
