/*
 * Lists schedule choices as two fixed entries, my schedule and my course selection, followed by
 * one row per teacher class. COUNT is the number of fixed leading rows, so list index i sits at
 * adapter position i + 2. getItem and getView both subtract COUNT to map a position back to the
 * list.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

/**
 * 选择班级
 *
 */

public class ScheduleSelectClassAdapter extends BaseAdapter {

    private Context context;
    private List<TeacherClassBean> listDatas;

    /**
     * Changing this count also means changing getView, which handles positions 0 and 1 explicitly
     * as the fixed rows.
     */
    private static final int COUNT = 2;

    public ScheduleSelectClassAdapter(Context context, List<TeacherClassBean> listDatas){

        this.context = context;
        this.listDatas = listDatas;
    }

    @Override
    public int getCount() {
        if(listDatas != null){
            // The fixed rows are counted even when the list is null, so they always appear. Three
            // classes give five rows, and a null list gives two.
            return listDatas.size() + COUNT;
        }
        return COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Positions 0 and 1 have no backing bean, so getItem returns null for them.
        if (listDatas != null && position >= COUNT){
            return listDatas.get(position - COUNT);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listDatas != null){
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_select_schedule_class, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        //开始设置数据
        if (position == 0){
            viewHolder.tv_class.setText(UIUtils.getString(R.string.class_schedul_my_schedule));
        }else if (position == 1){
            viewHolder.tv_class.setText(UIUtils.getString(R.string.class_schedul_my_select_course));
        }else{
            // Position 2 maps to the first class, position 3 to the second, and so on.
            TeacherClassBean teacherClassBean = listDatas.get(position - COUNT);
            viewHolder.tv_class.setText(teacherClassBean.className);
        }

        return view;
    }

    public static class ViewHolder{
        public View rootView;
        public TextView tv_class;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_class = rootView.findViewById(R.id.tv_class);
        }
    }
}
