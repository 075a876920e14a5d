package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;

import com.soltera.smartschool.teacher.bean.select.DepartmentBean;

import java.util.ArrayList;

/**
 * The rows of the exam-arrangement class picker; same rows as SelectGradeAdapter.
 */
public class SelectExamArrangeAdapter extends SelectGradeAdapter {

    public SelectExamArrangeAdapter(Context context, ArrayList<DepartmentBean> listData, int typeFlag) {
        super(context, listData, typeFlag);
    }
}
