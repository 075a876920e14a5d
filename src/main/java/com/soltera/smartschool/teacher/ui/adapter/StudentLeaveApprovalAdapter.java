/*
 * Binds each student leave request to a row that shows the course and section, the applicant, the
 * request time, the reason and an avatar. Approve and reject taps go to one shared callback, which
 * receives the tapped view's id and the row's bean, so the caller tells the two actions apart by
 * view id. The bean's status decides whether the row shows the pending-action area or a result
 * icon.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.attendance.StudentLeaveList;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudentLeaveApprovalAdapter extends RecyclerView.Adapter<StudentLeaveApprovalAdapter.myViewHolder> {
    List<StudentLeaveList.ListBean> beans;
    /**
     * May be null; taps are then ignored, because each listener checks it before calling.
     */
    OnclickCallBack callBack;

    public StudentLeaveApprovalAdapter(List<StudentLeaveList.ListBean> beans,OnclickCallBack callBack) {
        this.beans = beans;
        this.callBack=callBack;
    }

    @Override
    public StudentLeaveApprovalAdapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new myViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_leave_list, parent, false));
    }

    @Override
    public void onBindViewHolder(StudentLeaveApprovalAdapter.myViewHolder holder, int position) {
        // Declared final so that the anonymous click listeners below can capture this row's bean.
        final StudentLeaveList.ListBean bean = beans.get(position);
        holder.sche_name.setText(bean.getCourseName() + " " + bean.getSection() + "节");
        holder.stu_name.setText("申请人: " + bean.getStudentName());
        // getCreateTime() goes into Date(long), so it is read as milliseconds since the epoch and
        // shown with a two-digit year and 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
        holder.time.setText("申请时间: " + format.format(new Date(bean.getCreateTime())));
        holder.reason.setText(bean.getReason());
       // Both buttons call clickcall with v.getId(), so the receiver gets R.id.leave_true here and
       // R.id.leave_false for the reject button, each with the same bean.
       holder.leave_true.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (callBack!=null){
                   callBack.clickcall(v.getId(),bean);
               }
           }
       });
        // The head image URL is first passed through Utils.replaceImageUrl, and Glide shows
        // default_header if the load fails.
        Glide.with(holder.itemView.getContext()).load(Utils.replaceImageUrl(bean.getHeadImg())).error(R.mipmap.default_header).into(holder.head);
       holder.leave_false.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (callBack!=null){
                   callBack.clickcall(v.getId(),bean);
               }
           }
       });
        // Status 0 shows the hasapprovaled container and hides the icon. Statuses 1 and 2 hide the
        // container and load the leave_true or leave_false icon into the status view. Any other
        // value changes neither view.
        switch (bean.getStatus()) {
            case 0:
                holder.hasapprovaled.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                break;
            case 1:
                holder.hasapprovaled.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).load(R.mipmap.leave_true).into(holder.status);
                break;
            case 2:
                holder.hasapprovaled.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).load(R.mipmap.leave_false).into(holder.status);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so that each bind only sets
     * their content.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        CircleImageView head;
        TextView sche_name, stu_name, time, reason;
        TextView leave_true, leave_false;
        ImageView status;
        RelativeLayout hasapprovaled;

        public myViewHolder(View itemView) {
            super(itemView);
            head = (CircleImageView) itemView.findViewById(R.id.leave_head);
            sche_name = (TextView) itemView.findViewById(R.id.leave_schedule_name);
            stu_name = (TextView) itemView.findViewById(R.id.leave_student_name);
            time = (TextView) itemView.findViewById(R.id.leave_time_request);
            reason = (TextView) itemView.findViewById(R.id.leave_reason);
            leave_false = (TextView) itemView.findViewById(R.id.leave_false);
            leave_true = (TextView) itemView.findViewById(R.id.leave_true);
            status = (ImageView) itemView.findViewById(R.id.leave_status);
            hasapprovaled = (RelativeLayout) itemView.findViewById(R.id.leave_has_approva);
        }
    }
}
