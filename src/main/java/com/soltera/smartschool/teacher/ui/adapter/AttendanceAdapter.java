/*
 * Shows attendance records in a BaseAdapter list, one row per AttendanceBean with its punch state,
 * weekday, section and course name. getCount, getItem and getItemId treat a null list as empty,
 * but getView reads the list directly. Rows are recycled through a ViewHolder stored as the row's
 * tag, so getView sets every view it touches on both branches of each choice. That way a reused
 * row never keeps text, color or visibility from the record it showed before.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.attendance.AttendanceBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

/**
 * 签到打卡的适配器
 */
public class AttendanceAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference and not copied, so entries the caller adds or removes show up
     * after the adapter is told the data changed.
     */
    private ArrayList<AttendanceBean> listData;

    public AttendanceAdapter(Context context, ArrayList<AttendanceBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The item ID is just the position, so an ID follows the slot and not the record when the
        // list changes.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up only once. A recycled row already
        // carries its ViewHolder as a tag, set when it was first inflated.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        AttendanceBean bean = listData.get(position);
        // Both branches set the color, the text and the date's visibility, because a recycled row
        // may still show the other state. The date appears only for a record that was punched.
        if (bean.punch_card) {
            viewHolder.tv_item_attendance_punch_card.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            viewHolder.tv_item_attendance_punch_card.setText(UIUtils.getString(R.string.attendance_had_punchcard));
            viewHolder.tv_item_attendance_date.setVisibility(View.VISIBLE);
            viewHolder.tv_item_attendance_date.setText(Utils.getYearAndDate(bean.the_time));
        } else {
            viewHolder.tv_item_attendance_punch_card.setTextColor(UIUtils.getColor(R.color.comm_red));
            viewHolder.tv_item_attendance_punch_card.setText(UIUtils.getString(R.string.attendance_no_punchcard));
            viewHolder.tv_item_attendance_date.setVisibility(View.GONE);
        }

        // Starting from an empty string means a week_no outside 1 to 7 clears the weekday instead
        // of keeping a recycled row's old text.
        String week = "";
        switch (bean.week_no) {
            case 1:
                week = UIUtils.getString(R.string.week_one);
                break;
            case 2:
                week = UIUtils.getString(R.string.week_two);
                break;
            case 3:
                week = UIUtils.getString(R.string.week_three);
                break;
            case 4:
                week = UIUtils.getString(R.string.week_four);
                break;
            case 5:
                week = UIUtils.getString(R.string.week_five);
                break;
            case 6:
                week = UIUtils.getString(R.string.week_six);
                break;
            case 7:
                week = UIUtils.getString(R.string.week_seven);
                break;
        }
        viewHolder.tv_item_attendance_week.setText(week);
        // The label is built by concatenation. For example, section 3 gives the 'the' string, then
        // 3, then the 'section' string, with no spaces added.
        viewHolder.tv_item_attendance_section.setText(UIUtils.getString(R.string.the) + bean.section + UIUtils.getString(R.string.section));
        viewHolder.tv_item_attendance_class_name.setText(bean.course_name);
        return convertView;
    }

    /**
     * Holds the five TextViews found once per inflated row, so each later bind skips repeated
     * findViewById lookups.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_attendance_date;
        public TextView tv_item_attendance_week;
        public TextView tv_item_attendance_section;
        public TextView tv_item_attendance_class_name;
        public TextView tv_item_attendance_punch_card;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_attendance_date = (TextView) rootView.findViewById(R.id.tv_item_attendance_date);
            this.tv_item_attendance_week = (TextView) rootView.findViewById(R.id.tv_item_attendance_week);
            this.tv_item_attendance_section = (TextView) rootView.findViewById(R.id.tv_item_attendance_section);
            this.tv_item_attendance_class_name = (TextView) rootView.findViewById(R.id.tv_item_attendance_class_name);
            this.tv_item_attendance_punch_card = (TextView) rootView.findViewById(R.id.tv_item_attendance_punch_card);
        }
    }
}
