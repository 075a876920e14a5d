/*
 * Lists exams whose grades can be queried, using the item_exam_arrange row layout and
 * ExamArrangeAdapter's ViewHolder. Unlike the arrangement list, the third line always shows the
 * release time.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.grade.GradeBean;

import java.util.ArrayList;

/**
 * The exams whose grades can be queried: name, school year and term, release time. The screen
 * handles the row clicks.
 */
public class GradeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GradeBean> listData;

    public GradeAdapter(Context context, ArrayList<GradeBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        ExamArrangeAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_arrange, parent, false);
            // The holder class is package-private in ExamArrangeAdapter, which works only because
            // this adapter is in the same package.
            holder = new ExamArrangeAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter inflates gets a holder tag when it is
            // created.
            holder = (ExamArrangeAdapter.ViewHolder) convertView.getTag();
        }
        GradeBean bean = listData.get(position);
        holder.name.setText(bean.exam_name);
        holder.term.setText(ExamArrangeAdapter.ViewHolder.join(bean.sch_year_name, bean.term_name));
        // Joining with null only trims the release time. A null release_time shows as "".
        holder.time.setText(ExamArrangeAdapter.ViewHolder.join(bean.release_time, null));
        return convertView;
    }
}
