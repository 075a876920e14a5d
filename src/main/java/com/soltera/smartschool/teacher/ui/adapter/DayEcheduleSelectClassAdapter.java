/*
 * Lists the day's scheduled classes for a ListView-style widget, one item_day_schedule row per
 * ScheduleBean, showing its section and course name. getView recycles rows through a ViewHolder
 * stored in the view's tag.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;

import java.util.List;

/**
 * 日程班级列表
 */

public class DayEcheduleSelectClassAdapter extends BaseAdapter {

    List<ScheduleBean> currentScheduleList;
    private Context context;

    /**
     * Selected index kept for callers through the getter and setter; it starts at 0, the first
     * row.
     */
    private int selectPos = 0;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public DayEcheduleSelectClassAdapter(Context context, List<ScheduleBean> currentScheduleList) {
        this.context = context;
        this.currentScheduleList = currentScheduleList;
    }

    @Override
    public int getCount() {
        return currentScheduleList != null ? currentScheduleList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return currentScheduleList != null ? currentScheduleList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, or 0 when there is no list.
        return currentScheduleList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a holder stored as their tag, and recycled rows read it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_day_schedule, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScheduleBean schedule_list = currentScheduleList.get(position);

        // Appending "" turns section into a String, so the CharSequence overload of setText runs.
        // If section is an int, passing it bare would select the overload that takes a resource
        // id.
        holder.schedule_number.setText(schedule_list.section+"" );
        holder.schedule_name.setText(schedule_list.course_name );

        return convertView;
    }

    /**
     * Looks up the three text views of item_day_schedule once per row.
     */
    public static class ViewHolder {

        public View rootView;

        public TextView schedule_number;
        public TextView schedule_name;
        public TextView schedule_time;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.schedule_number = (TextView) rootView.findViewById(R.id.schedule_number);
            this.schedule_name = (TextView) rootView.findViewById(R.id.schedule_name);
            this.schedule_time = (TextView) rootView.findViewById(R.id.schedule_time);

        }

    }

}
