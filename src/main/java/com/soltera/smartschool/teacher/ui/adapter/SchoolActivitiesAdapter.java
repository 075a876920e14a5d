/*
 * Lists plain strings as school activity titles, one row each, using the shared single-text row
 * layout.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

import java.util.ArrayList;

/**
 * The school activities, one title per row.
 */
public class SchoolActivitiesAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> listData;

    public SchoolActivitiesAdapter(Context context, ArrayList<String> listData) {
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
            // The same layout and tv_class view serve ByFloorDormitoryAdapter.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_list_class, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_class)).setText(listData.get(position));
        return convertView;
    }
}
