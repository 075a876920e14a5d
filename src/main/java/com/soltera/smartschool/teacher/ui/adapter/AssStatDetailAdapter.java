/*
 * Lists attendance detail rows for one statistics type. Each row has a title made of the date and
 * weekday, plus a content line chosen by type. For types 0 and 100 each bean yields two rows,
 * check-in at even positions and check-out at odd ones. A row that needs no mention is collapsed
 * to zero size. Other types show one row per bean with a clock time. A tap on any row passes the
 * row position and the bean's current_time to the OnclickCallBack given at construction.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistentattendance.AssistendTypeDetailBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AssStatDetailAdapter extends RecyclerView.Adapter<AssStatDetailAdapter.MyViewHolder> {

    /**
     * type selects both the row count and the content rule, and it cannot change after
     * construction.
     */
    List<AssistendTypeDetailBean> beans;
    int type;
    OnclickCallBack callBack;

    public AssStatDetailAdapter(List<AssistendTypeDetailBean> listData, int type, OnclickCallBack callBack) {
        this.beans = listData;
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assistant_statistics_detail, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // In paired mode, positions 2k and 2k+1 both map to bean k. For example, positions 4 and 5
        // both read beans.get(2).
        if(type == 0 || type == 100){
            final AssistendTypeDetailBean bean = beans.get(position / 2);

            // The weekday and the date text below both use the device's default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(bean.getCurrent_time()));
            // 1..7 （周日为 1 周六为7）
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            holder.title.setText(format.format(new Date(bean.getCurrent_time())));
            // The Calendar day number (1 for Sunday through 7 for Saturday) is passed to
            // StringUtils.getWeek for the weekday text appended after the date.
            holder.title.append(" (星期" + StringUtils.getWeek(weekDay) + ")");

            // Visibility and the size recorded when the holder was created are restored first,
            // because a recycled holder may have been collapsed for an earlier position.
            holder.itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams shownParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            shownParams.height = holder.originalHeight;
            shownParams.width = holder.originalWidth;
            holder.itemView.setLayoutParams(shownParams);

            switch (type){
                case 100:
                    /**
                     * 考勤范围内的不需要显示
                     */
                    if(position %2 == 0){
                        if(bean.isUp_area_range()){
                            holder.itemView.setVisibility(View.GONE);
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                            // Setting width and height to zero, not only GONE, makes the row take
                            // no space in the list.
                            params.height = 0;
                            params.width = 0;
                            holder.itemView.setLayoutParams(params);
                        }else{
                            holder.content.setText("上班打卡不在考勤范围内");
                        }
                    }else{
                        if(bean.isLower_area_range()){
                            holder.itemView.setVisibility(View.GONE);
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                            params.height = 0;
                            params.width = 0;
                            holder.itemView.setLayoutParams(params);
                        }else{
                            holder.content.setText("下班打卡不在考勤范围内");
                        }
                    }
                    break;
                case 0:
                    // In type 0, an upper_time or lower_time of 0 means no punch, so the row says
                    // it is missing; a recorded time hides the row. For example, a bean with
                    // upper_time 0 and a nonzero lower_time shows only its even row.
                    if(position %2 == 0){
                        if(bean.getUpper_time() == 0) {
                            holder.content.setText("上班未打卡");
                        }else {
                            holder.itemView.setVisibility(View.GONE);
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                            params.height = 0;
                            params.width = 0;
                            holder.itemView.setLayoutParams(params);
                        }
                    }else{
                        if(bean.getLower_time() == 0){
                            holder.content.setText("下班未打卡");
                        }else {
                            holder.itemView.setVisibility(View.GONE);
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                            params.height = 0;
                            params.width = 0;
                            holder.itemView.setLayoutParams(params);
                        }
                    }
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callBack != null){
                        // position is the row index, which in paired mode is twice the bean index
                        // or one more than that. current_time is the same timestamp that builds
                        // the title.
                        callBack.clickcall(position, bean.getCurrent_time());
                    }
                }
            });
        }else{
            // In single mode there is one row per bean, and the position is used directly as the
            // bean index.
            final AssistendTypeDetailBean bean = beans.get(position);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(bean.getCurrent_time()));
            // 1..7 （周日为 1 周六为7）
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            holder.title.setText(format.format(new Date(bean.getCurrent_time())));
            holder.title.append(" (星期" + StringUtils.getWeek(weekDay) + ")");

            switch (type){
                // Types 2 and 4 show the check-in time and type 3 shows the check-out time, all
                // formatted as HH:mm:ss. Any other type leaves the content text unchanged.
                case 2:
                    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
                    holder.content.setText("上班打卡时间 " + format1.format(new Date(bean.getUpper_time())));
                    break;
                case 3:
                    SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");
                    holder.content.setText("下班打卡时间 " + format2.format(new Date(bean.getLower_time())));
                    break;
                case 4:
                    SimpleDateFormat format3 = new SimpleDateFormat("HH:mm:ss");
                    holder.content.setText("上班打卡时间 " + format3.format(new Date(bean.getUpper_time())));
                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callBack != null){
                        callBack.clickcall(position, bean.getCurrent_time());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Paired types report twice the bean count, so both the check-in and check-out rows exist,
        // including collapsed ones. For example, 3 beans give 6 positions.
        if(type == 0 || type == 100){
            return beans.size() * 2;
        }else{
            return beans.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;
        int originalWidth;
        int originalHeight;

        public MyViewHolder(View view) {
            super(view);
            // The inflated item's layout width and height are recorded once here, so
            // onBindViewHolder can undo a collapse when the holder is reused.
            originalWidth = view.getLayoutParams().width;
            originalHeight = view.getLayoutParams().height;
            title = (TextView) view.findViewById(R.id.detail_title);
            content = (TextView) view.findViewById(R.id.detail_content);
        }
    }
}
