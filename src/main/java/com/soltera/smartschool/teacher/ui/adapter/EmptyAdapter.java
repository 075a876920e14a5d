/*
 * Lists free classrooms. Each row shows the building and room number as one label, plus the seat
 * count. Recycled rows are rebound with findViewById on each call.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.empty.ClassRoomBean;

import java.util.ArrayList;

/**
 * The free classrooms found: building and room number, and the number of seats. The screen
 * handles the row clicks.
 */
public class EmptyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ClassRoomBean> listData;

    public EmptyAdapter(Context context, ArrayList<ClassRoomBean> listData) {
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
        // The position must be below getCount.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_empty_classroom, parent, false);
        }
        // Every field is written on each bind, so a recycled row keeps nothing from its earlier
        // use.
        ClassRoomBean bean = listData.get(position);
        // The dash is added only with a building name. For example, "A" and "101" give "A-101",
        // and a null building gives just "101".
        String building = bean.building_name == null ? "" : bean.building_name + "-";
        ((TextView) convertView.findViewById(R.id.tv_empty_classroom_name)).setText(building + bean.classroom_no);
        ((TextView) convertView.findViewById(R.id.tv_empty_classroom_people)).setText(bean.people_num + "座");
        return convertView;
    }
}
