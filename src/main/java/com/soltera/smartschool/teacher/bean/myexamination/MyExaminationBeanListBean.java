/*
 * One page of MyExaminationBean entries with the same paging counters as the other list beans.
 */
package com.soltera.smartschool.teacher.bean.myexamination;

import java.util.ArrayList;

public class MyExaminationBeanListBean {
    public int currentPage;

    public long num;

    public int pageNum;

    public int totalCount;
    public ArrayList<MyExaminationBean> list;
}
