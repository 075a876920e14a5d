/*
 * Lists records in a RecyclerView, one row per AssistendLeaveDetailBean, each showing a start and
 * an end timestamp. Each timestamp is rendered as the date, the weekday in parentheses, and then
 * the HH:mm time. A tap reports the row position and the start timestamp to the OnclickCallBack
 * supplied at construction.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistentattendance.AssistendLeaveDetailBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AssStatDetailTypeAdapter extends RecyclerView.Adapter<AssStatDetailTypeAdapter.MyViewHolder> {

    /**
     * getItemCount reads this list directly without a null check, so the list passed to the
     * constructor must not be null.
     */
    List<AssistendLeaveDetailBean> beans;
    int type;
    OnclickCallBack callBack;

    public AssStatDetailTypeAdapter(List<AssistendLeaveDetailBean> listData, int type, OnclickCallBack callBack) {
        this.beans = listData;
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assistant_statistics_detail_type, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AssistendLeaveDetailBean bean = beans.get(position);

        // Start and end each get their own calendar, so each end of the span shows its own
        // weekday.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(bean.getStart_time()));
        // 1..7 （周日为 1 周六为7）
        int startWeekDay = startCalendar.get(Calendar.DAY_OF_WEEK);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date(bean.getEnd_time()));
        // 1..7 （周日为 1 周六为7）
        int endWeekDay = endCalendar.get(Calendar.DAY_OF_WEEK);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        holder.start.setText(format.format(new Date(bean.getStart_time())));
        holder.start.append(" (星期" + StringUtils.getWeek(startWeekDay) + ")");
        // The HH:mm time follows the closing parenthesis directly, with no space between them.
        holder.start.append(timeFormat.format(new Date(bean.getStart_time())));

        holder.stop.setText(format.format(new Date(bean.getEnd_time())));
        holder.stop.append(" (星期" + StringUtils.getWeek(endWeekDay) + ")");
        holder.stop.append(timeFormat.format(new Date(bean.getEnd_time())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack != null){
                    // The start timestamp, not the end, identifies the record to the callback.
                    callBack.clickcall(position, bean.getStart_time());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView start;
        TextView stop;

        public MyViewHolder(View view) {
            super(view);
            start = (TextView) view.findViewById(R.id.start_time);
            stop = (TextView) view.findViewById(R.id.stop_time);
        }
    }
}
