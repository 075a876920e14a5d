/*
 * One page of CourseGradeBean rows; num is a long, unlike the int counters.
 */
package com.soltera.smartschool.teacher.bean.courseselect;

import java.util.ArrayList;

public class CourseGradeListBean {

    public int totalCount;
    public int currentPage;
    public int pageNum;
    public long num;
    public ArrayList<CourseGradeBean> list;

}
