package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactInfoListBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * A student's records of one statistic (scores, attendance, leave, rewards and punishments):
 * date, what (the description for leave and punishment, else str2) and amount (days of leave,
 * points, punishment level, else str3). A click on the "what" cell calls onSeeShow, on the amount
 * cell onSeeShow2.
 */
public class ContactInfoItemAdapter extends BaseAdapter {
    private ArrayList<ContactInfoListBean.typeBean> listData;
    private Context context;
    private OnEventListener listener;

    public ContactInfoItemAdapter(Context context, ArrayList<ContactInfoListBean.typeBean> list) {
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
        ContactInfoListBean.typeBean item = listData.get(position);
        holder.time.setText(Utils.getYearAndDate(item.apply_time != 0 ? item.apply_time : item.date1));
        String code = item.apply_type_code == null ? "" : item.apply_type_code;
        if (code.equals("LeaveApply")) {
            holder.type.setText(item.des);
            holder.scope.setText(NumberFormat.getInstance().format(item.double1) + "天");
        } else if (code.equals("PunishmentApply")) {
            holder.type.setText(item.des);
            holder.scope.setText(item.str2);
        } else if (code.equals("ScoreApply")) {
            holder.type.setText(item.str2);
            holder.scope.setText(NumberFormat.getInstance().format(item.double1) + "分");
        } else {
            holder.type.setText(item.str2);
            holder.scope.setText(item.str3);
        }
        // Set on every bind so that a recycled row reports its current position.
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSeeShow(position, holder);
            }
        });
        holder.scope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSeeShow2(position, holder);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        /** Public so the listener can find the type and scope views to anchor its popup. */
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

        void onSeeShow2(int position, ViewHolder holder);
    }
}
