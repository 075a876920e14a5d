/*
 * Feeds a ListView-style widget with one row per TeacherClassBean, and each row shows only the
 * class name. A row is inflated once and then reused: its ViewHolder is stored in the view's tag,
 * so findViewById runs only when a row is first created. An OnDealClickListener can be stored, and
 * its callbacks carry a MacBean and a position.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.effectpackge.maclist.MacBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;

import java.util.ArrayList;

public class CircleSelectClassAdapter extends BaseAdapter {
    private ArrayList<TeacherClassBean> macBeanArrayList;
    private OnDealClickListener listener;
    private Context context;

    public CircleSelectClassAdapter(Context context, ArrayList<TeacherClassBean> macBeanArrayList) {
        super();
        this.context = context;
        this.macBeanArrayList = macBeanArrayList;
    }

    /**
     * The count is read straight from the list, so the list given to the constructor must not be
     * null.
     */
    @Override
    public int getCount() {
        return macBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return macBeanArrayList.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when items are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * BaseAdapter's default gives every row the same view type, so any recycled view fits any
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is nothing to reuse, so a row is inflated and a new
        // holder is attached as its tag. Otherwise the tag already holds the holder built for that
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_circle_selectclass, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TeacherClassBean data = macBeanArrayList.get(position);
        holder.tv_item_class_name.setText(data.className);

        return convertView;
    }

    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_class_name;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_class_name = (TextView) rootView
                    .findViewById(R.id.tv_item_class_name);
        }
    }

    public interface OnDealClickListener {
        void onConfirm(MacBean macBean, String msg, int position);

        void onUnBindMac(MacBean macBean, int position);

        void onCancel(MacBean macBean, int position);
    }
}
