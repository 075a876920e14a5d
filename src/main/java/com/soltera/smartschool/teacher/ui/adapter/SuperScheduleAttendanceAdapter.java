/*
 * Shows attendance as three nested lists: teaching weeks, then weekdays inside each week, then
 * class sections inside each day, each section with a sign-in status badge. Data flows from
 * SuperScheduleAttendanceBean.list to GroupScheduleAttendanceBean.list to ScheduleAttendanceBean
 * items. One callback instance is passed down through all three levels, and only the innermost
 * status badge calls it. Each bind gives the row's nested RecyclerView a new layout manager and a
 * new child adapter built from that row's sub-list.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.attendance.GroupScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.attendance.SuperScheduleAttendanceBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.utils.StringUtils;

import java.util.List;

public class SuperScheduleAttendanceAdapter extends RecyclerView.Adapter<SuperScheduleAttendanceAdapter.MySuperViewHolder> {
    List<SuperScheduleAttendanceBean> superBeans;
    OnclickCallBack callBack;

    public SuperScheduleAttendanceAdapter(List<SuperScheduleAttendanceBean> superBeans, OnclickCallBack callBack) {
        this.superBeans = superBeans;
        this.callBack = callBack;
    }

    @Override
    public MySuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MySuperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_details, parent, false));
    }

    @Override
    public void onBindViewHolder(final MySuperViewHolder holder, final int position) {
        // The week number is placed between the two fixed text parts to form the week heading.
        holder.tv.setText("第" + superBeans.get(position).weeknum + "学周");
        // Nested RecyclerViews are reused across outer rows, so both the layout manager and the
        // adapter are replaced on every bind. This makes the inner list show this week's days and
        // not those of the row that last used it.
        holder.rec.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.rec.setAdapter(new GroupScheduleAttendanceAdapter(superBeans.get(position).list,callBack));
    }

    @Override
    public int getItemCount() {
        return superBeans.size();
    }

    class MySuperViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        RecyclerView rec;

        public MySuperViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.details_week);
            rec = (RecyclerView) itemView.findViewById(R.id.details_rec);
        }
    }



    /**
     * Middle level of the nesting: one row per weekday. Being a non-static inner class, it is
     * created only from a SuperScheduleAttendanceAdapter instance.
     */
    class GroupScheduleAttendanceAdapter extends RecyclerView.Adapter<GroupScheduleAttendanceAdapter.MyGroupViewHolder> {
        List<GroupScheduleAttendanceBean> groupbeans;
        OnclickCallBack callBack;
        public GroupScheduleAttendanceAdapter(List<GroupScheduleAttendanceBean> groupbeans,OnclickCallBack callBack) {
            this.groupbeans = groupbeans;
            this.callBack=callBack;
        }

        @Override
        public MyGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_details2, parent, false));
        }

        @Override
        public void onBindViewHolder(MyGroupViewHolder holder, final int position) {
            holder.tv.setText(groupbeans.get(position).weekno);
            // weekno must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException. The parsed number is turned into the weekday label by
            // StringUtils.getWeek2.
            int week = Integer.parseInt(groupbeans.get(position).weekno);
            holder.tv.setText("周" + StringUtils.getWeek2(week));
            holder.rec.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            // The innermost adapter receives this day's section list and the same callback that
            // came from the outer adapter.
            holder.rec.setAdapter(new SignScheduleAttendanceAdapter(groupbeans.get(position).list,callBack));
        }

        @Override
        public int getItemCount() {
            return groupbeans.size();
        }


        class MyGroupViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            RecyclerView rec;

            public MyGroupViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.details_weekno);
                rec = (RecyclerView) itemView.findViewById(R.id.details_rec2);
            }
        }
    }

    /**
     * Innermost level: one row per class section, with a badge that shows the sign-in status.
     */
    class SignScheduleAttendanceAdapter extends RecyclerView.Adapter<SignScheduleAttendanceAdapter.MyViewHolder> {
        List<ScheduleAttendanceBean> beans;
        OnclickCallBack callBack;
        public SignScheduleAttendanceAdapter(List<ScheduleAttendanceBean> beans,OnclickCallBack callBack) {
            this.beans = beans;
            this.callBack=callBack;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_details3, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final ScheduleAttendanceBean bean = beans.get(position);
            holder.section.setText(bean.getSection() + "节");
            // signStatus 0 to 4 sets the badge text, text color and background. Status 2 (leave)
            // and status 3 (late) share the leave colors. Status 4 (left early) shares the
            // unsigned colors with status 0. Any other value leaves the badge as it was.
            switch (bean.getSignStatus()) {
                case 0:
                    holder.status.setText("未签到");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_unsgin));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_unsign_bg));
                    break;
                case 1:
                    holder.status.setText("已签到");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_sign));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_sign_bg));
                    break;
                case 2:
                    holder.status.setText("请假");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_leave));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_leave_bg));
                    break;
                case 3:
                    holder.status.setText("迟到");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_leave));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_leave_bg));
                    break;
                case 4:
                    holder.status.setText("早退");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_unsgin));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_unsign_bg));
                    break;
            }
            // Only the status badge is clickable. The callback gets the position captured at bind
            // time, which is the index within this day's list and not a global index, together
            // with the bean.
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack!=null){
                    callBack.clickcall(position,bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        /**
         * Holds the section label and the status badge of one section row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView section;
            TextView status;

            public MyViewHolder(View itemView) {
                super(itemView);
                section = (TextView) itemView.findViewById(R.id.schedu_section);
                status = (TextView) itemView.findViewById(R.id.student_status);
            }
        }
    }


}
