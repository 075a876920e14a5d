package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactDoorInfoListBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

/**
 * A student's passages through doors: time, door (its location) and direction. A click on the
 * door cell calls onSeeShow, which shows the whole location.
 */
public class ContactInfoDoorItemAdapter extends BaseAdapter {
    private ArrayList<ContactDoorInfoListBean.typeBean> listData;
    private Context context;
    private OnEventListener listener;

    public ContactInfoDoorItemAdapter(Context context, ArrayList<ContactDoorInfoListBean.typeBean> list) {
        this.context = context;
        this.listData = list;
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
        ContactDoorInfoListBean.typeBean item = listData.get(position);
        holder.time.setText(Utils.getYearAndDateAndTime(item.add_time));
        holder.type.setText(item.device_location_name);
        holder.scope.setText(item.in_door > 0 ? "进入" : item.out_door > 0 ? "离开" : "");
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSeeShow(position, holder);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        /** Public so the listener can find the type view to anchor its popup. */
        public View rootView;
        private TextView time;
        private TextView type;
        private TextView scope;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.time = (TextView) rootView.findViewById(R.id.time);
            this.type = (TextView) rootView.findViewById(R.id.type);
            this.scope = (TextView) rootView.findViewById(R.id.scope);
        }
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public interface OnEventListener {
        void onSeeShow(int position, ViewHolder viewHolder);
    }
}
