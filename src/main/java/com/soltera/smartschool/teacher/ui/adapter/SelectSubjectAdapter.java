/*
 * Adapter for a list-style widget that shows one CourseBean per row, putting its course_name into
 * the tv_class text of item_select_list_class.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.grade.CourseBean;

import java.util.ArrayList;

/**
 * The courses of an exam in the subject popup, one name per row.
 */
public class SelectSubjectAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor keeps the caller's list itself, so later edits to it show once the adapter
     * is told its data changed.
     */
    private ArrayList<CourseBean> listData;

    public SelectSubjectAdapter(Context context, ArrayList<CourseBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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
        // A row is inflated only when no recycled view is offered; a recycled row just gets its
        // text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_list_class, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_class)).setText(listData.get(position).course_name);
        return convertView;
    }
}
