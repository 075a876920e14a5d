/*
 * Lists the dorm rooms of a floor by number and marks one as selected. getView inflates
 * item_dormitory_room only when no view is recycled and keeps the ViewHolder in the tag. On every
 * call it sets the room number and either the selected or the normal style. selectPos is read only
 * while binding, so a caller who changes it must refresh the list to show the new selection.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanTwo;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class DormitoryRoomAdapter extends BaseAdapter {
    private ArrayList<BedRoomBeanTwo.FloorsBean.DormsBean> listData;

    private Context context;

    /**
     * Position of the highlighted room; it is 0 by default, so the first room starts selected.
     */
    private int selectPos = 0;


    public DormitoryRoomAdapter(Context context, ArrayList<BedRoomBeanTwo.FloorsBean.DormsBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row, and the null from
        // getItem and the 0 from getItemId are only fallbacks.
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dormitory_room, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BedRoomBeanTwo.FloorsBean.DormsBean announcement = listData.get(position);
        holder.tv_dormitory_room_number.setText(announcement.getDormNo());
        // The selected room is bold blue and the others normal black. Both branches set color and
        // typeface because a reused view may still carry the selected style.
        if (selectPos == position) {
            holder.tv_dormitory_room_number.setTextColor(UIUtils.getColor(R.color.comm_blue));
            holder.tv_dormitory_room_number.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tv_dormitory_room_number.setTextColor(UIUtils.getColor(R.color.comm_black));
            holder.tv_dormitory_room_number.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_dormitory_room_number;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_dormitory_room_number = (TextView) rootView.findViewById(R.id.tv_dormitory_room_number);
        }
    }
}
