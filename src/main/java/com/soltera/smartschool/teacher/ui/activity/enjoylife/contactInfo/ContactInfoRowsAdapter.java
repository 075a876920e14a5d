package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

import java.util.ArrayList;

/**
 * What the student record lists share: rows of item_recycler_contactinfo_list (time, type and
 * scope cells) over a list of records; each list says how one record fills its row.
 */
public abstract class ContactInfoRowsAdapter<T> extends BaseAdapter {
    private ArrayList<T> listData;
    private Context context;

    ContactInfoRowsAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.listData = list;
    }

    /** Fills HOLDER's cells from ITEM, the record at POSITION. */
    abstract void bind(T item, int position, ViewHolder holder);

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recycler_contactinfo_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(listData.get(position), position, holder);
        return convertView;
    }

    public static class ViewHolder {
        /** Public so the listener can find the type and scope views to anchor its popup. */
        public View rootView;
        TextView time;
        TextView type;
        TextView scope;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.time = (TextView) rootView.findViewById(R.id.time);
            this.type = (TextView) rootView.findViewById(R.id.type);
            this.scope = (TextView) rootView.findViewById(R.id.scope);
        }
    }
}
