/*
 * Backs a RecyclerView of the day's schedule entries, showing each entry's course name, section
 * number and start-end time, plus an isend marker whose visibility depends on onday and isBefore.
 * A row tap passes the row's position and bean to the OnclickCallBack given at construction.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;

import java.util.List;

public class AttendanceTodayScheduleAdapter extends RecyclerView.Adapter<AttendanceTodayScheduleAdapter.MyViewHolder> {
    List<ScheduleBean> schedules;
    OnclickCallBack callBack;


    public AttendanceTodayScheduleAdapter(List<ScheduleBean> schedules, OnclickCallBack callBack) {
        this.schedules = schedules;
        this.callBack = callBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView does the attaching.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selete_today_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Captured at bind time, so the callback receives this position even if the item moves
        // later without being bound again.
        final int i = position;
        final ScheduleBean bean = schedules.get(position);

        holder.name.setText(bean.course_name);

        // Appending an empty string makes a String, so the CharSequence overload of setText is
        // used; a bare int would be read as a resource id.
        holder.number.setText(bean.section + "");

        holder.time.setText(bean.starttime + "-" + bean.endtime);

        // onday 0 always shows the marker, onday 1 shows it only when isBefore is true, and every
        // other value hides it. Each branch sets the visibility, so recycled rows are reset.
        if(bean.onday == 0){
            holder.isend.setVisibility(View.VISIBLE);
        }else if(bean.onday == 1){
            if(bean.isBefore){
               holder.isend.setVisibility(View.VISIBLE);
            }else{
                holder.isend.setVisibility(View.GONE);
            }
        }else{
            holder.isend.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickcall(i,bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (schedules != null && schedules.size() > 0) {
            return schedules.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView number;
        ImageView isend;
        TextView name;
        TextView time;


        public MyViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.schedu_number);
            name = itemView.findViewById(R.id.schedu_name);
            time = itemView.findViewById(R.id.schedu_time);
            isend = itemView.findViewById(R.id.schedu_isend);
        }
    }

}
