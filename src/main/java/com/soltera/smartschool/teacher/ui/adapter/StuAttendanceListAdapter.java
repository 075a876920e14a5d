/*
 * RecyclerView adapter that shows each ScheduleAttendanceBean as an avatar, a name and a signed-in
 * count over the expected count, for example "3" followed by "/5". A tap anywhere on a row sends
 * the row view's id and its bean to the OnclickCallBack given at construction.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.List;

public class StuAttendanceListAdapter extends RecyclerView.Adapter<StuAttendanceListAdapter.MyViewHolder> {
    List<ScheduleAttendanceBean> students;
    OnclickCallBack callBack;
    public StuAttendanceListAdapter(List<ScheduleAttendanceBean> students,OnclickCallBack callBack){
        this.students = students;
        this.callBack = callBack;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_list2,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final  ScheduleAttendanceBean bean = students.get(position);
        // Glide loads the address returned by Utils.replaceImageUrl and falls back to the default
        // student head when loading fails.
        Glide.with(holder.itemView.getContext()).load(Utils.replaceImageUrl(bean.getHeadImg())).error(R.mipmap.student_defult_head).dontAnimate().into(holder.head);
        // A null name is cleared to "" so a recycled holder does not keep the previous student's
        // name.
        if(bean.getStudentName()!=null){
            holder.name.setText(bean.getStudentName());
        }else{
            holder.name.setText("");
        }
        int shouldNum = bean.getShouldNum();
        int actualNum = bean.getActualNum();
        holder.sign.setText(String.valueOf(actualNum));
        holder.all.setText("/"+String.valueOf(shouldNum));
        // Fewer signed-in than expected, e.g. actual 3 and should 5, turns the count red;
        // otherwise the original colors captured in the holder are restored, because a recycled
        // holder would otherwise stay red.
        if(actualNum<shouldNum){
            holder.sign.setTextColor(UIUtils.getColor(R.color.comm_red));
        }else{
            holder.sign.setTextColor(holder.signDefaultColors);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack!=null){
                    // view.getId() is the id of the row's root view, since the listener is
                    // attached to itemView.
                    callBack.clickcall(view.getId(),bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed in must be non-null; it is used directly with no copy.
        return students.size();
    }
    class  MyViewHolder extends RecyclerView.ViewHolder{
        CircleImageView  head;
        TextView name;
        TextView all;
        TextView sign;
        ColorStateList signDefaultColors;

        public MyViewHolder(View view) {
            super(view);
            head = (CircleImageView) view.findViewById(R.id.student_head);
            name = (TextView) view.findViewById(R.id.student_name);
            all = (TextView) view.findViewById(R.id.student_should_num);
            sign = (TextView) view.findViewById(R.id.student_sign_num);
            // The default colors are captured before any bind can turn the count red, so they can
            // be restored later.
            signDefaultColors = sign.getTextColors();
        }
    }
}
