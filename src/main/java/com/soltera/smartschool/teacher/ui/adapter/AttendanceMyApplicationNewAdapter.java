/*
 * Shows the user's attendance correction applications in a card layout, one row per
 * AttendanceMyApplicationBean, with applicant and auditor avatars loaded by Glide. getView fills
 * the date, the actual time, the clock-in or clock-out titles, a location marker and a status
 * badge. When a description exists, it also fills the reason, the audit outcome and the creation
 * time. The badge is written in two steps: the area check first sets or clears it, then the
 * upper_status or lower_status switch may overwrite it. Rows are recycled through a ViewHolder
 * tag, so each path resets what it changes.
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

import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceMyApplicationBean;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的申请
 */

public class AttendanceMyApplicationNewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AttendanceMyApplicationBean> listData;


    /**
     * Context is used only to get the LayoutInflater. The list is kept by reference.
     */
    public AttendanceMyApplicationNewAdapter(Context context, ArrayList<AttendanceMyApplicationBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the ID, so IDs follow list slots.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            // The row is inflated against parent with attachToRoot false, so the row keeps the
            // layout params its layout file defines.
            convertView =LayoutInflater.from(context).inflate(R.layout.item_assistant_attendance_new,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        AttendanceMyApplicationBean bean = listData.get(position);
        // Both avatar URLs pass through StringUtils.addHttp before loading. Each falls back to
        // default_header when its load fails.
        Glide.with(convertView.getContext()).load(StringUtils.addHttp(bean.audit_head_img)).error(R.mipmap.default_header).into(viewHolder.otherhead);
        Glide.with(convertView.getContext()).load(StringUtils.addHttp(bean.apply_head_img)).error(R.mipmap.default_header).into(viewHolder.userhead);
        // An empty extra or the string "null" puts dashes in both date views. Otherwise, day shows
        // extra in full and clockday shows only its first ten characters. For example, a value
        // shaped yyyy-MM-dd HH:mm:ss is cut to yyyy-MM-dd.
        if (TextUtils.isEmpty(bean.extra) || "null".equals(bean.extra)) {
            viewHolder.day.setText("------");
            viewHolder.clockday.setText("------");
        } else {
            viewHolder.day.setText(bean.extra);
            viewHolder.clockday.setText(bean.extra.substring(0,10));
        }
        viewHolder.time.setText(bean.actual_time);
        // Type 1 is a clock-in that uses up_area_range and upper_status. Any other type is a
        // clock-out that uses lower_area_range and lower_status.
        if (bean.type == 1) {
            //上班打卡记录
            viewHolder.up_lo.setText("上班打卡审核");
            viewHolder.timetitle.setText(UIUtils.getString(R.string.assistent_attendance_actual_to_work_time));
            viewHolder.daytitle.setText(UIUtils.getString(R.string.assistent_attendance_to_work_punch_des));
            // In scope clears both the badge's text and its background, so a recycled row loses
            // any earlier badge. Out of scope puts the area badge there instead.
            if (bean.up_area_range) {
                //考勤组范围内
                viewHolder.status.setText("");
                viewHolder.status.setBackgroundResource(0);
                viewHolder.location_icon.setImageResource(R.mipmap.assistant_attendance_in_scope);
                viewHolder.location.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
            } else {
                //考勤组范围外
                viewHolder.location_icon.setImageResource(R.mipmap.assistant_attendance_out_scope);
                viewHolder.location.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                viewHolder.status.setText("不在范围");
                viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_area);
            }
            // upper_status 0, 2, 3 and 4 replace the area badge with their own label and shape.
            // Any other value, 1 included, leaves whatever the area check set: a cleared badge or
            // the out-of-scope one.
            switch (bean.upper_status){
                case 0:
                    viewHolder.status.setText("缺卡");
                    viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_wait);
                    break;
                case 2:
                    viewHolder.status.setText("迟到");
                    viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_late);
                    break;
                case 3:
                    viewHolder.status.setText("早退");
                    viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_early);
                    break;
                case 4:
                    viewHolder.status.setText("旷工");
                    viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_abs);
                    break;
                default:break;
            }

        } else {
            //下班打卡记录
            viewHolder.up_lo.setText("下班打卡审核");
            // The clock-out branch writes daytitle and timetitle itself, so a recycled clock-in
            // row does not keep its titles.
            viewHolder.daytitle.setText(UIUtils.getString(R.string.assistent_attendance_off_work_punch_time));
            viewHolder.timetitle.setText(UIUtils.getString(R.string.assistent_attendance_actual_off_work_time));
            // As with clock-in, an in-scope record clears the badge before lower_status is
            // applied, and an out-of-scope record starts from the area badge.
            if (bean.lower_area_range) {
                //考勤组范围内
                viewHolder.status.setText("");
                viewHolder.status.setBackgroundResource(0);
                viewHolder.location_icon.setImageResource(R.mipmap.assistant_attendance_in_scope);
                viewHolder.location.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
            } else {
                //考勤组范围外
                viewHolder.location_icon.setImageResource(R.mipmap.assistant_attendance_out_scope);
                viewHolder.location.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                viewHolder.status.setText("不在范围");
                viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_area);
            }
            // lower_status 0, 2, 3 and 4 have labels; any other value leaves status as it was
            // before the switch.
            switch (bean.lower_status){
                case 0:
                    viewHolder.status.setText("缺卡");
                    viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_wait);
                    break;
                case 2:
                    viewHolder.status.setText("迟到");
                    viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_late);
                    break;
                case 3:
                    viewHolder.status.setText("早退");
                    viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_early);
                    break;
                case 4:
                    viewHolder.status.setText("旷工");
                    viewHolder.status.setBackgroundResource(R.drawable.shape_ass_stat_abs);
                    break;
                default:break;
            }
        }
        // The reason, the auditor line and the creation time are shown or hidden together, all
        // keyed on whether the description is empty.
        if (TextUtils.isEmpty(bean.desc)) {
            viewHolder.reason.setVisibility(View.GONE);
            viewHolder.othername.setVisibility(View.GONE);
            viewHolder.creattime.setVisibility(View.GONE);
        } else {
            viewHolder.reason.setVisibility(View.VISIBLE);
            viewHolder.othername.setVisibility(View.VISIBLE);
            viewHolder.creattime.setVisibility(View.VISIBLE);
            viewHolder.reason.setText(bean.desc);
            // audit_status 0 reads as waiting for the auditor and 1 as approved. Any other value
            // reads as rejected, colored gray, green or red to match.
            if (bean.audit_status == 0) {
                //待审核
                viewHolder.othername.setText("待"+bean.auditer_name+"审核");
                viewHolder.othername.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            } else if (bean.audit_status == 1) {
                //已审核-通过
                viewHolder.othername.setText(bean.auditer_name+"已同意");
                viewHolder.othername.setTextColor(UIUtils.getColor(R.color.comm_green));
            } else {
                //已审核-不通过
                viewHolder.othername.setText(bean.auditer_name+"已驳回");
                viewHolder.othername.setTextColor(UIUtils.getColor(R.color.comm_red));
            }
            // A new formatter is built for each bound row. create_time goes through Long.valueOf
            // and is read by Date as epoch milliseconds. It is then formatted to minutes in the
            // device's default time zone and followed by the "发起" marker.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            viewHolder.creattime.setText(formatter.format(new Date(Long.valueOf(bean.create_time)))+"发起");
        }
        return convertView;
    }

    /**
     * Holds the fourteen views of one card row, found once at inflation. Unlike a holder that
     * keeps its root, it stores no reference to the row view itself.
     */
    public static class ViewHolder {
        public TextView clockday;
        public TextView othername;
        public TextView creattime;
        public TextView daytitle;
        public TextView timetitle;
        public TextView day;
        public TextView time;
        public TextView location;
        public TextView reason;
        public ImageView location_icon;
        public CircleImageView userhead;
        public CircleImageView otherhead;
        public TextView status;
        public TextView up_lo;


        public ViewHolder(View convertView) {
            this.userhead = (CircleImageView)convertView.findViewById(R.id.user_head);
            this.otherhead = (CircleImageView)convertView.findViewById(R.id.other_head);
            this.clockday = (TextView)convertView.findViewById(R.id.user_clock_day);
            this.othername = (TextView) convertView.findViewById(R.id.other_name);
            this.creattime = (TextView) convertView.findViewById(R.id.creat_time);
            this.daytitle = (TextView) convertView.findViewById(R.id.date_title);
            this.timetitle = (TextView) convertView.findViewById(R.id.time_title);
            this.day = (TextView) convertView.findViewById(R.id.data);
            this.time = (TextView) convertView.findViewById(R.id.time);
            this.location = (TextView) convertView.findViewById(R.id.locationt_text);
            this.reason = (TextView) convertView.findViewById(R.id.reason);
            this.location_icon = (ImageView) convertView.findViewById(R.id.locationt_icon);
            this.status = (TextView) convertView.findViewById(R.id.clock_status);
            this.up_lo = (TextView) convertView.findViewById(R.id.up_lo);
        }
    }
}
