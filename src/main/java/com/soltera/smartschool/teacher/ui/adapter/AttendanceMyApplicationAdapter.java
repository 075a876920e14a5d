/*
 * Lists the user's own attendance correction applications in a BaseAdapter, one row per
 * AttendanceMyApplicationBean. Each row shows the scheduled time from extra, the actual punch
 * time, and labels that depend on whether the record is a clock-in (type 1) or a clock-out. It
 * also shows an in-scope or out-of-scope marker from up_area_range or lower_area_range. When a
 * description exists, the row adds the audit status and the auditor's name. Rows are recycled
 * through a ViewHolder tag, so each branch rewrites every view it changes.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceMyApplicationBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

/**
 * 我的申请
 */

public class AttendanceMyApplicationAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference. getCount, getItem and getItemId treat null as empty, while
     * getView indexes it directly.
     */
    private ArrayList<AttendanceMyApplicationBean> listData;

    public AttendanceMyApplicationAdapter(Context context, ArrayList<AttendanceMyApplicationBean> listData) {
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
        // The ID is the position itself, so it is not tied to a particular application.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and given a ViewHolder. A recycled row reuses the holder
        // stored in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_my_application,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        AttendanceMyApplicationBean bean = listData.get(position);

        // The literal string "null" is treated like an empty value, so both cases show the dash
        // placeholder instead of a time.
        if (TextUtils.isEmpty(bean.extra) || "null".equals(bean.extra)) {
            viewHolder.tvAttendanceMyApplicationTime.setText("------");
        } else {
            viewHolder.tvAttendanceMyApplicationTime.setText(bean.extra);
        }

        viewHolder.tvAttendanceMyApplicationActTime.setText(bean.actual_time);
        // Type 1 selects the clock-in labels and the up_area_range flag. Every other type value is
        // shown as a clock-out and uses lower_area_range.
        if (bean.type == 1) {
            //上班打卡记录
            viewHolder.tvAttendanceMyApplicationTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_to_work_punch_time));
            viewHolder.tvAttendanceMyApplicationActTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_to_work_time));
            viewHolder.tvAssistantMyApplicationDescTip.setText(UIUtils.getString(R.string.assistent_attendance_to_work_punch_des));
            // The icon and the text are always set together, so a recycled row cannot show an
            // in-scope icon with out-of-scope text.
            if (bean.up_area_range) {
                //考勤组范围内
                viewHolder.ivAttendanceMyApplicationInScope.setImageResource(R.mipmap.assistant_attendance_in_scope);
                viewHolder.tvAttendanceMyApplicationInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
            } else {
                //考勤组范围外
                viewHolder.ivAttendanceMyApplicationInScope.setImageResource(R.mipmap.assistant_attendance_out_scope);
                viewHolder.tvAttendanceMyApplicationInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
            }
        } else {
            //下班打卡记录
            viewHolder.tvAttendanceMyApplicationTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_off_work_punch_time));
            viewHolder.tvAttendanceMyApplicationActTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_off_work_time));
            viewHolder.tvAssistantMyApplicationDescTip.setText(UIUtils.getString(R.string.assistent_attendance_off_work_punch_des));
            if (bean.lower_area_range) {
                //考勤组范围内
                viewHolder.ivAttendanceMyApplicationInScope.setImageResource(R.mipmap.assistant_attendance_in_scope);
                viewHolder.tvAttendanceMyApplicationInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
            } else {
                //考勤组范围外
                viewHolder.ivAttendanceMyApplicationInScope.setImageResource(R.mipmap.assistant_attendance_out_scope);
                viewHolder.tvAttendanceMyApplicationInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
            }
        }

        // With no description, the whole block is hidden, audit status included. Its views may
        // still hold a recycled row's text, but they stay invisible.
        if (TextUtils.isEmpty(bean.desc)) {
            viewHolder.llAssistantMyApplicationDesc.setVisibility(View.GONE);
        } else {
            viewHolder.llAssistantMyApplicationDesc.setVisibility(View.VISIBLE);
            viewHolder.tvAssistantMyApplicationDesc.setText(bean.desc);

            // audit_status 0 is shown as pending and 1 as approved. Any other value is shown as
            // rejected, each with its own text color.
            if (bean.audit_status == 0) {
                //待审核
                viewHolder.tvAssistantMyApplicationReviewStatus.setText(UIUtils.getString(R.string.assistent_attendance_my_application_wait_pass));
                viewHolder.tvAssistantMyApplicationReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            } else if (bean.audit_status == 1) {
                //已审核-通过
                viewHolder.tvAssistantMyApplicationReviewStatus.setText(UIUtils.getString(R.string.assistent_attendance_my_application_had_pass));
                viewHolder.tvAssistantMyApplicationReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_green));
            } else {
                //已审核-不通过
                viewHolder.tvAssistantMyApplicationReviewStatus.setText(UIUtils.getString(R.string.assistent_attendance_my_application_no_pass));
                viewHolder.tvAssistantMyApplicationReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
            }

            // The auditor's name is shown in parentheses after the status text.
            viewHolder.tvAssistantMyApplicationReviewName.setText("(" + bean.auditer_name + ")");
        }
        return convertView;
    }

    /**
     * Holds the root view and the eleven child views of one row. The fields are private, but
     * getView can still read them because ViewHolder is nested in the adapter class.
     */
    public static class ViewHolder {
        public View rootView;
        private TextView tvAttendanceMyApplicationTimeTip;
        private TextView tvAttendanceMyApplicationTime;
        private TextView tvAttendanceMyApplicationActTimeTip;
        private TextView tvAttendanceMyApplicationActTime;
        private ImageView ivAttendanceMyApplicationInScope;
        private TextView tvAttendanceMyApplicationInScope;
        private LinearLayout llAssistantMyApplicationDesc;
        private TextView tvAssistantMyApplicationDescTip;
        private TextView tvAssistantMyApplicationDesc;
        private TextView tvAssistantMyApplicationReviewStatus;
        private TextView tvAssistantMyApplicationReviewName;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAttendanceMyApplicationTimeTip = (TextView) rootView.findViewById(R.id.tv_attendance_my_application_time_tip);
            this.tvAttendanceMyApplicationTime = (TextView) rootView.findViewById(R.id.tv_attendance_my_application_time);
            this.tvAttendanceMyApplicationActTimeTip = (TextView) rootView.findViewById(R.id.tv_attendance_my_application_actual_time_tip);
            this.tvAttendanceMyApplicationActTime = (TextView) rootView.findViewById(R.id.tv_attendance_my_application_actual_time);
            this.ivAttendanceMyApplicationInScope = (ImageView )rootView.findViewById(R.id.iv_attendance_my_application_in_scope);
            this.tvAttendanceMyApplicationInScope = (TextView) rootView.findViewById(R.id.tv_attendance_my_application_in_scope);
            this.llAssistantMyApplicationDesc = (LinearLayout) rootView.findViewById(R.id.ll_assistant_my_application_desc);
            this.tvAssistantMyApplicationDescTip = (TextView) rootView.findViewById(R.id.tv_assistant_my_application_desc_tip);
            this.tvAssistantMyApplicationDesc = (TextView) rootView.findViewById(R.id.tv_assistant_my_application_desc);
            this.tvAssistantMyApplicationReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_my_application_review_status);
            this.tvAssistantMyApplicationReviewName = (TextView) rootView.findViewById(R.id.tv_assistant_my_application_review_name);
        }
    }
}
