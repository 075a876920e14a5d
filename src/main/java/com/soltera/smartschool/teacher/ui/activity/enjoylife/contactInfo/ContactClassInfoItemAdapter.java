/*
 * Binds attendance rows to list items, each showing the row's time, course name and section count
 * with the lesson unit appended. getView reuses recycled views through a ViewHolder kept in the
 * view's tag. Taps on the course and section fields go to an optional OnEventListener with the row
 * position and holder. The row list is the caller's own object, so changes the caller makes appear
 * after notifyDataSetChanged.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactClassInfoListBean;

import java.util.ArrayList;

public class ContactClassInfoItemAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference and never copied.
     */
    private ArrayList<ContactClassInfoListBean.typeBean> listData;
    private Context context;
    private OnEventListener listener;

    public ContactClassInfoItemAdapter(Context context, ArrayList<ContactClassInfoListBean.typeBean> list) {
        this.context = context;
        this.listData = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getView is not called.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse. No parent is
            // passed, so the item layout's root layout parameters are not applied from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recycler_contactinfo_list, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final int pos = position;
        final ContactClassInfoListBean.typeBean item = listData.get(position);
        holder.time.setText(item.busiTime);
        holder.type.setText(item.courseName);
        // Appends the lesson unit to the section count.
        holder.scope.setText(item.section+"节");
        // Listeners are set again on every bind, so a recycled row reports its current position,
        // not the one it first showed.
        setListener(holder, pos);
        return convertView;
    }

    private void setListener(final ViewHolder holder, final int pos) {
        final ContactClassInfoListBean.typeBean data = listData.get(pos);
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onSeeShow(pos,holder);
                }
            }
        });

        holder.scope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeeShow2(pos,holder);
                }
            }
        });
    }


    public static class ViewHolder {
        private TextView time;
        private TextView type;
        private TextView scope;
        public View rootView;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.time = (TextView) rootView.findViewById(R.id.time);
            this.type = (TextView) rootView.findViewById(R.id.type);
            this.scope = (TextView) rootView.findViewById(R.id.scope);
        }
    }

    /**
     * The listener is read at tap time, so setting it after rows are bound still takes effect.
     */
    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public interface OnEventListener {
        void onSeeShow(int pos, ViewHolder holder);
        void onSeeShow2(int pos, ViewHolder holder);

    }
}
