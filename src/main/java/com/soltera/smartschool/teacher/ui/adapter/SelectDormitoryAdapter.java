package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;

import com.soltera.smartschool.teacher.bean.select.DepartmentBean;

import java.util.ArrayList;

/**
 * The rows of the dormitory class picker; same rows as SelectGradeAdapter.
 */
public class SelectDormitoryAdapter extends SelectGradeAdapter {

    public SelectDormitoryAdapter(Context context, ArrayList<DepartmentBean> listData, int typeFlag) {
        super(context, listData, typeFlag);
    }
}
