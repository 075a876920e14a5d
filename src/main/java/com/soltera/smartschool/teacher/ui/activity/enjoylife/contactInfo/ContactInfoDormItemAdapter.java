package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactDormInfoListBean;

import java.util.ArrayList;

/**
 * A student's dormitory sign-ins: day, state (1 back, 0 absent, 3 late, 4 too long away) and the
 * minutes late. A click on the state cell calls onSeeShow.
 */
public class ContactInfoDormItemAdapter extends BaseAdapter {
    private ArrayList<ContactDormInfoListBean.typeBean> listData;
    private Context context;
    private OnEventListener listener;

    public ContactInfoDormItemAdapter(Context context, ArrayList<ContactDormInfoListBean.typeBean> list) {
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
        ContactDormInfoListBean.typeBean item = listData.get(position);
        holder.time.setText(item.busiTime);
        String[] states = {"旷寝", "归寝", "", "晚归", "超长"};
        holder.type.setText(item.signStatus >= 0 && item.signStatus < states.length ? states[item.signStatus] : "");
        holder.scope.setText(item.signLength > 0 ? item.signLength + "分钟" : "");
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
        void onSeeShow(int position, ViewHolder holder);
    }
}
