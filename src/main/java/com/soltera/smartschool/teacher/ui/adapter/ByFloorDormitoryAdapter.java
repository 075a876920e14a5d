/*
 * Lists dormitory buildings by name, one row each, using the shared single-text row layout.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanTwo;

import java.util.ArrayList;

/**
 * The dormitory buildings, one name per row; a click opens the building by floor.
 */
public class ByFloorDormitoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BedRoomBeanTwo> listData;

    public ByFloorDormitoryAdapter(Context context, ArrayList<BedRoomBeanTwo> listData) {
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
        // The position must be below getCount, since it is not range-checked.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list has none to recycle. The same layout and
            // tv_class view serve SchoolActivitiesAdapter.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_list_class, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_class)).setText(listData.get(position).getBuildingName());
        return convertView;
    }
}
