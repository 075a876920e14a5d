/*
 * Fills a list widget with week numbers and renders each one as text built from R.string.the, the
 * number and R.string.week. The week given to the constructor marks one entry, whose row gets an
 * extra parenthesized current-week label and blue text, while the other rows are black. Rows are
 * recycled through convertView, with a ViewHolder kept in the view's tag.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class SelectWeekAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> listDatas;
    /**
     * Compared against each entry in getView to pick the highlighted row, and fixed at
     * construction.
     */
    private final int week;

    public SelectWeekAdapter(Context context, ArrayList<Integer> listDatas, int week) {
        this.context = context;
        this.listDatas = listDatas;
        this.week = week;
    }

    @Override
    public int getCount() {
        if (listDatas != null) {
            return listDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listDatas != null) {
            return listDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listDatas != null) {
            // Ids are plain positions.
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The view is inflated and its holder cached only when no recycled view is supplied; a
        // recycled view already carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_week, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int weekClass = listDatas.get(position);
        // For example, with week 5 and entries 4, 5 and 6, only the row for 5 gets the
        // current-week suffix and blue color.
        if (weekClass == week) {
            StringBuilder sbClass = new StringBuilder();
            sbClass.append(UIUtils.getString(R.string.the)).append(weekClass).append(UIUtils.getString(R
                    .string.week)).append("(").append(UIUtils.getString(R.string.class_schedul_current_week)).append
                    (")");
            holder.tv_class.setText(sbClass.toString());
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_blue));
        } else {
            StringBuilder sbClass = new StringBuilder();
            sbClass.append(UIUtils.getString(R.string.the)).append(weekClass).append(UIUtils.getString(R.string.week));
            holder.tv_class.setText(sbClass.toString());
            // The color is reset here because a recycled view may still be blue from a
            // current-week row.
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_black));
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_class;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_class = (TextView) rootView.findViewById(R.id.tv_week);
        }
    }
}
