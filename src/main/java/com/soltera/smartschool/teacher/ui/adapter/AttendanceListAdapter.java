/*
 * Shows one RecyclerView row per ScheduleAttendanceBean, with the course name, the actual count
 * over the expected count, and a progress bar of that ratio. Row taps go to the OnclickCallBack
 * given at construction. The list is held by reference, and getItemCount reads it directly, so it
 * must not be null.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;

import java.util.List;

/***
 * 签到记录头部adapter
 */
public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.MyViewHoplder> {


    List<ScheduleAttendanceBean> beans;
    OnclickCallBack callBack;

    public AttendanceListAdapter(List<ScheduleAttendanceBean> beans, OnclickCallBack callBack) {
        this.beans = beans;
        this.callBack = callBack;
    }

    @Override
    public MyViewHoplder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false. This applies the row's
        // layout params without adding the row to the parent twice.
        return new MyViewHoplder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHoplder holder, final int position) {
        final ScheduleAttendanceBean bean = beans.get(position);
        holder.name.setText(bean.getCourseName());
        holder.sign.setText(bean.getActualNum() + "");
        holder.all.setText("/" + bean.getShouldNum());
        // Both counts become doubles so the percentage is not cut short by integer division before
        // the final cast. For example, 18 of 24 gives 18 * 100 / 24 = 75.
        double current = Integer.valueOf(bean.getActualNum()).doubleValue();
        double expected = Integer.valueOf(bean.getShouldNum()).doubleValue();
        double percent = 100;
        holder.bar.setProgress((int) (current * percent / expected));
        // The listener captures the position and bean from this bind. A rebind of the holder
        // replaces it with a listener for the new item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickcall(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class MyViewHoplder extends RecyclerView.ViewHolder {
        TextView name;
        TextView sign;
        TextView all;
        ProgressBar bar;

        public MyViewHoplder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.schedu_name);
            sign = (TextView) itemView.findViewById(R.id.sign_count);
            all = (TextView) itemView.findViewById(R.id.all_count);
            bar = (ProgressBar) itemView.findViewById(R.id.schedule_progress);
        }
    }
}
