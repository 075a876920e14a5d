/*
 * Lists device history entries, each row with a fixed icon, a device label and start and end time
 * lines. getView builds the label from the entry's oui and identify, and inserts remarks with
 * identify in parentheses when remarks has text and is not the literal string "null". Each time
 * line is its label string alone when the time is empty, otherwise the label followed by the time
 * passed through Utils.setStyleTime. The list is kept by reference and must not be null, since
 * getCount and getItem use it directly.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.history.HistoryBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Backing list, read by position with no header row.
     */
    private ArrayList<HistoryBean> listDatas;
    private Context context;


    public HistoryAdapter(ArrayList<HistoryBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryBean history = listDatas.get(position);

        // Every row gets the same icon, whatever the entry.
        holder.iv_history_item_image.setImageResource(R.mipmap.iphone_icon_select);
        // Treats the text "null" like an empty remark; with oui "X", identify "Y" and remark
        // "Desk" the label is "X -- Desk(Y)", and without a remark it is "X -- Y".
        if (TextUtils.isEmpty(history.remarks) || history.remarks.equals("null")) {
            holder.iv_history_item_devices_name.setText(history.oui + " -- " + history.identify);
        } else {
            StringBuilder nickNameIdentify = new StringBuilder();
            nickNameIdentify.append(history.oui).append(" -- ").append(history.remarks).append("(").append(history.identify).append(")");
            holder.iv_history_item_devices_name.setText(nickNameIdentify.toString());
        }
        // An empty start keeps only the label, so a recycled row never shows the previous entry's
        // time.
        if (!TextUtils.isEmpty(history.startTime)) {
            holder.tv_history_item_time_start.setText(UIUtils.getString(R.string.history_time_start) + Utils.setStyleTime((history.startTime)));
        } else {
            holder.tv_history_item_time_start.setText(UIUtils.getString(R.string.history_time_start));
        }
        // Same rule as the start line, applied to the stop time.
        if (!TextUtils.isEmpty(history.stopTime)) {
            holder.tv_history_item_time_end.setText(UIUtils.getString(R.string.history_time_end) + Utils.setStyleTime(history.stopTime));
        } else {
            holder.tv_history_item_time_end.setText(UIUtils.getString(R.string.history_time_end));
        }
        return convertView;
    }

    /**
     * Holds the icon, label and two time views, found once at inflate and reused through the view
     * tag.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_history_item_image; //Image
        public TextView iv_history_item_devices_name; //设备名称
        public TextView tv_history_item_time_start; //开始时间
        public TextView tv_history_item_time_end; //结束时间
        public ViewHolder(View rootView){
            this.rootView = rootView;
            this.iv_history_item_image =   (ImageView)rootView.findViewById(R.id.iv_history_item_image);
            this.iv_history_item_devices_name =   (TextView)rootView.findViewById(R.id.iv_history_item_devices_name);
            this.tv_history_item_time_start =   (TextView)rootView.findViewById(R.id.tv_history_item_time_start);
            this.tv_history_item_time_end =   (TextView)rootView.findViewById(R.id.tv_history_item_time_end);
        }

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;

    }
}
