/*
 * Wraps a list of ExamBean records with page counters, where num is a long.
 */
package com.soltera.smartschool.teacher.bean.exam;

import java.util.ArrayList;

public class ExamArrangeListBean {

    public int currentPage;
    public ArrayList<ExamBean> list;
    public long num;
    public int pageNum;
    public int totalCount;
}
