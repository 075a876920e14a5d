/*
 * One page of CourseBean rows, with int counters and a long num.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

import java.util.ArrayList;

public class CourseListBean {

    public int totalCount;
    public int currentPage;
    public int pageNum;
    public long num;
    public ArrayList<CourseBean> list;

}
