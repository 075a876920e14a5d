/*
 * RecyclerView adapter that shows each StudentInfoNewBean as an avatar, a name and a status chip
 * whose text, color and background come from the sign status code. A shared ScheduleBean decides
 * whether roll call has started; without a teaching_id, every chip is overridden to "未点名" whatever
 * the status. Taps on the chip, name or avatar go to OnViewclickCallBack with a view and the bean.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoNewBean;
import com.soltera.smartschool.teacher.callback.OnViewclickCallBack;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.List;

public class StuAttendanceNewAdapter extends RecyclerView.Adapter<StuAttendanceNewAdapter.MyViewHolder> {
    List<StudentInfoNewBean> students;
    OnViewclickCallBack callBack;
    /**
     * One ScheduleBean is shared by all rows and read on every bind, so it must be non-null.
     */
    ScheduleBean scheduleBean;
    public StuAttendanceNewAdapter(List<StudentInfoNewBean> students, OnViewclickCallBack callBack,ScheduleBean scheduleBean){
        this.students = students;
        this.callBack = callBack;
        this.scheduleBean = scheduleBean;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_list,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final  StudentInfoNewBean bean = students.get(position);
        Glide.with(holder.itemView.getContext()).load(Utils.replaceImageUrl(bean.getHeadImg())).error(R.mipmap.student_defult_head).into(holder.head);
        if(bean.getRealName()!=null){
            holder.name.setText(bean.getRealName());
        }else{
            holder.name.setText("");
        }
        // Codes 0 to 4 each set text, color and background; code 3 reuses the leave colors and
        // code 4 reuses the not-signed-in colors.
        switch (bean.getSignStatus()){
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
        // Runs after the switch so it wins: with teaching_id null or "", a student with sign
        // status 1 still shows "未点名" in the gray unstarted style.
        if(scheduleBean.teaching_id==null||scheduleBean.teaching_id.length()==0){
            holder.status.setText("未点名");
            holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_99));
            holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_unstart_bg));
        }
        // Listeners are attached again on every bind so each tap carries the bean now bound to
        // this holder.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack!=null){
                    callBack.clickviewcall(view,bean);
                }
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack!=null){
                    callBack.clickviewcall(view,bean);
                }
            }
        });
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack!=null){
                    // An avatar tap passes the name view, not the avatar, so a callback that tells
                    // sources apart by view treats it the same as a name tap.
                    callBack.clickviewcall(holder.name,bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed in must be non-null; it is kept as given.
        return students.size();
    }
    class  MyViewHolder extends RecyclerView.ViewHolder{
        CircleImageView  head;
        TextView name;
        TextView status;

        public MyViewHolder(View view) {
            super(view);
            head = (CircleImageView) view.findViewById(R.id.student_head);
            name = (TextView) view.findViewById(R.id.student_name);
            status = (TextView) view.findViewById(R.id.student_status);
        }
    }
}
