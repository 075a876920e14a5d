package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.select.DepartmentBean;

import java.util.ArrayList;

/**
 * One row per college, major, school year or class of the current level of the picker; the
 * screen handles the row clicks. Classes show their class_name when they have no name.
 */
public class SelectGradeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DepartmentBean> listData;

    /** typeFlag: the level shown when the adapter is made (1 college .. 4 class); rows look alike on every level. */
    public SelectGradeAdapter(Context context, ArrayList<DepartmentBean> listData, int typeFlag) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_list_class, parent, false);
        }
        DepartmentBean bean = listData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_class)).setText(TextUtils.isEmpty(bean.name) ? bean.class_name : bean.name);
        return convertView;
    }
}
