/*
 * Lists messages, each with a title, a summary and a creation date. Read state controls the title
 * weight. Recycled rows are rebound in full on each call.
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
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

/**
 * The message centre: title (bold while unread), summary (its description, else its content)
 * and date. The screen handles the row clicks.
 */
public class MsgAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MsgBean> listData;

    public MsgAdapter(Context context, ArrayList<MsgBean> listData) {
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
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false);
        }
        // The position must be below getCount, since the list is read without a range check.
        MsgBean bean = listData.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_msg_title);
        title.setText(bean.title);
        // The typeface is set both ways on every bind. A recycled row would otherwise keep another
        // message's bold or normal title.
        title.setTypeface(null, bean.readed ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) convertView.findViewById(R.id.tv_msg_desc)).setText(bean.title_desc != null ? bean.title_desc : bean.content);
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(Utils.getYearAndDate(bean.create_time));
        return convertView;
    }
}
