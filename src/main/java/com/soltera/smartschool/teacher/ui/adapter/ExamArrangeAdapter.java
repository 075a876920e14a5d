/*
 * Lists exams with arrangements. Each row has the exam name, the school year and term, and either
 * the exam date range or the release time. Rows keep a ViewHolder in their tag so that recycling
 * skips the findViewById lookups. GradeAdapter reuses that holder and its join helper with the
 * same row layout.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.exam.ExamBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

/**
 * The exams with an arrangement: name, school year and term, and the exam dates (the release
 * time when the dates are not set). The screen handles the row clicks.
 */
public class ExamArrangeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ExamBean> listData;

    public ExamArrangeAdapter(Context context, ArrayList<ExamBean> listData) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_arrange, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored on the row. When the row comes back as convertView, getTag
            // returns it directly.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamBean bean = listData.get(position);
        holder.name.setText(bean.exam_name);
        holder.term.setText(ViewHolder.join(bean.sch_year_name, bean.term_name));
        // A start_time above 0 selects the date range, with both ends formatted by
        // Utils.getYearAndDate. Otherwise the release time is shown, trimmed, and a null release
        // time gives "".
        holder.time.setText(bean.start_time > 0
                ? Utils.getYearAndDate(bean.start_time) + " ~ " + Utils.getYearAndDate(bean.end_time)
                : ViewHolder.join(bean.release_time, null));
        return convertView;
    }

    /** The views of an item_exam_arrange row, shared with GradeAdapter. */
    static class ViewHolder {
        /**
         * These three views are looked up once per inflated row and reused while the row lives.
         */
        final TextView name;
        final TextView term;
        final TextView time;

        ViewHolder(View rootView) {
            name = (TextView) rootView.findViewById(R.id.tv_exam_arrange_name);
            term = (TextView) rootView.findViewById(R.id.tv_exam_arrange_term);
            time = (TextView) rootView.findViewById(R.id.tv_exam_arrange_time);
        }

        /** "a b" leaving out missing parts. */
        static String join(String a, String b) {
            // The two parts are joined with one space and then trimmed. join("A", "B") gives "A
            // B", join("A", null) gives "A", and both null give "".
            return ((a == null ? "" : a) + " " + (b == null ? "" : b)).trim();
        }
    }
}
