/*
 * Binds a list of StudentInfoBean rows for a ListView-style BaseAdapter, showing each student's
 * name plus either an action label or an attendance-status badge with icon and text. getView
 * inflates a row or reuses one through the ViewHolder stored in its tag. It then picks which
 * widgets to show from two things: whether the bean carries a studentAttendanceBean and its status
 * code, and the isTeacher flag fixed at construction. Taps on the action label, the status area
 * and the apply icon pass the row's bean to the listener set through
 * setOnDealStuAttenanceListener, and do nothing while no listener is set.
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
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class StuAttendanceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<StudentInfoBean> listData;
    /**
     * The true default is always overwritten by the constructor; the value only changes how the
     * action label looks for rows without a recorded status: the teacher style uses the operate
     * background drawable, the other uses a white background with gray text.
     */
    private boolean isTeacher = true;//是否是老师

    public StuAttendanceAdapter(Context context, ArrayList<StudentInfoBean> listData, boolean isTeacher) {
        this.context = context;
        this.listData = listData;
        this.isTeacher = isTeacher;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list simply shows nothing instead of failing.
        int count = 0;
        if (listData != null) {
            count = listData.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (listData != null) {
            // Returns null only for a null list; otherwise position must be within 0..size-1 or
            // ArrayList throws.
            obj = listData.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are inserted or removed.
        long id = 0;
        if (listData != null) {
            id = position;
        }
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflating with a null parent means the item layout's root layout_* attributes are
            // not applied from the parent.
            view = LayoutInflater.from(context).inflate(R.layout.item_stu_attendance, null);
            viewHolder = new ViewHolder(view);
            // Storing the holder in the tag lets recycled rows skip the six findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Unlike getCount this reads listData directly; it is only reached when getCount returned
        // more than zero, so the list is non-null here.
        final StudentInfoBean studentInfoBean = listData.get(position);
        viewHolder.tvStuAttendanceName.setText(studentInfoBean.real_name);
        // No attendance record: the status badge and apply icon are hidden and only the action
        // label is shown, styled by isTeacher.
        if (studentInfoBean.studentAttendanceBean == null) {
            viewHolder.llStuAttendanceStatus.setVisibility(View.GONE);
            viewHolder.ivStuAttendanceSeeApply.setVisibility(View.GONE);
            if (isTeacher) {
                viewHolder.tvStuAttendanceOperate.setVisibility(View.VISIBLE);
                viewHolder.tvStuAttendanceOperate.setBackgroundResource(R.drawable.stu_attendance_operate_bg_shape);
                viewHolder.tvStuAttendanceOperate.setText(UIUtils.getString(R.string.schedule_stu_attendance_operate));
            } else {
                viewHolder.tvStuAttendanceOperate.setVisibility(View.VISIBLE);
                viewHolder.tvStuAttendanceOperate.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
                viewHolder.tvStuAttendanceOperate.setText(UIUtils.getString(R.string.schedule_stu_attendance_no_operate));
                viewHolder.tvStuAttendanceOperate.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }
        } else {
            // Status 0 is drawn like "no record", but unlike that case the apply icon is still
            // decided below from reason.
            if (studentInfoBean.studentAttendanceBean.status == 0) {
                viewHolder.llStuAttendanceStatus.setVisibility(View.GONE);
                if (isTeacher) {
                    viewHolder.tvStuAttendanceOperate.setVisibility(View.VISIBLE);
                    viewHolder.tvStuAttendanceOperate.setBackgroundResource(R.drawable.stu_attendance_operate_bg_shape);
                    viewHolder.tvStuAttendanceOperate.setText(UIUtils.getString(R.string.schedule_stu_attendance_operate));
                } else {
                    viewHolder.tvStuAttendanceOperate.setVisibility(View.VISIBLE);
                    viewHolder.tvStuAttendanceOperate.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
                    viewHolder.tvStuAttendanceOperate.setText(UIUtils.getString(R.string.schedule_stu_attendance_no_operate));
                    viewHolder.tvStuAttendanceOperate.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }
            } else {
                // INVISIBLE rather than GONE keeps the action label's space, so the name and badge
                // keep their positions across rows.
                viewHolder.llStuAttendanceStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStuAttendanceOperate.setVisibility(View.INVISIBLE);
                if (studentInfoBean.studentAttendanceBean.status == 1) {//旷课
                    viewHolder.ivStuAttendanceStatus.setImageResource(R.mipmap.stu_attendance_kuangke_icon);
                    viewHolder.tvStuAttendanceStatus.setText(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism));
                } else if (studentInfoBean.studentAttendanceBean.status == 2) {//迟到
                    viewHolder.ivStuAttendanceStatus.setImageResource(R.mipmap.stu_attendance_chidao_icon);
                    viewHolder.tvStuAttendanceStatus.setText(UIUtils.getString(R.string.schedule_stu_attendance_late));
                } else if (studentInfoBean.studentAttendanceBean.status == 3) {//早退
                    viewHolder.ivStuAttendanceStatus.setImageResource(R.mipmap.stu_attendance_zaotui_icon);
                    viewHolder.tvStuAttendanceStatus.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave_early));
                } else if (studentInfoBean.studentAttendanceBean.status == 4) {//请假
                    viewHolder.ivStuAttendanceStatus.setImageResource(R.mipmap.stu_attendance_qingjia_icon);
                    viewHolder.tvStuAttendanceStatus.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave));
                } else if (studentInfoBean.studentAttendanceBean.status == 5) {//出勤
                    viewHolder.ivStuAttendanceStatus.setImageResource(R.mipmap.stu_attendance_chuqin_icon);
                    viewHolder.tvStuAttendanceStatus.setText(UIUtils.getString(R.string.schedule_stu_attendance_chuqin));
                }
            }
            // TextUtils.isEmpty treats both null and "" as empty, so the apply icon appears only
            // for a non-blank reason; for example reason "sick" shows it, reason null hides it.
            if (TextUtils.isEmpty(studentInfoBean.studentAttendanceBean.reason)) {
                viewHolder.ivStuAttendanceSeeApply.setVisibility(View.GONE);
            } else {
                viewHolder.ivStuAttendanceSeeApply.setVisibility(View.VISIBLE);
            }
        }

        //=======监听====
        viewHolder.tvStuAttendanceOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after the rows were
                // bound still receives the taps.
                if (listener != null) {
                    listener.onOperate(studentInfoBean);
                }
            }
        });
        //=======监听====
        viewHolder.llStuAttendanceStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(studentInfoBean);
                }
            }
        });
        //=======监听====
        viewHolder.ivStuAttendanceSeeApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeeApply(studentInfoBean);
                }
            }
        });
        return view;
    }

    /**
     * View 的复用处理时需要保存一下实例
     */
    public static class ViewHolder {
        public View rootView;
        private TextView tvStuAttendanceName;
        private ImageView ivStuAttendanceSeeApply;
        private TextView tvStuAttendanceOperate;
        private LinearLayout llStuAttendanceStatus;
        private ImageView ivStuAttendanceStatus;
        private TextView tvStuAttendanceStatus;

        /**
         * Looks up the six child views once per inflated row; each id must exist in
         * item_stu_attendance or its field stays null and getView fails when it sets that widget.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvStuAttendanceName = (TextView) rootView.findViewById(R.id.tv_stu_attendance_name);
            this.ivStuAttendanceSeeApply = (ImageView) rootView.findViewById(R.id.iv_stu_attendance_see_apply);
            this.tvStuAttendanceOperate = (TextView) rootView.findViewById(R.id.tv_stu_attendance_operate);
            this.llStuAttendanceStatus = (LinearLayout) rootView.findViewById(R.id.ll_stu_attendance_status);
            this.ivStuAttendanceStatus = (ImageView) rootView.findViewById(R.id.iv_stu_attendance_status);
            this.tvStuAttendanceStatus = (TextView) rootView.findViewById(R.id.tv_stu_attendance_status);
        }
    }


    //===============监听事件====================
    private OnDealStuAttenanceListener listener;

    /**
     * Each callback receives the bean that was bound to the tapped row when it was last drawn.
     */
    public interface OnDealStuAttenanceListener {
        //点击进行操作的回调
        void onOperate(StudentInfoBean studentInfoBean);

        //点击选中的回调
        void onSelect(StudentInfoBean studentInfoBean);

        //点击查看申请的回调
        void onSeeApply(StudentInfoBean studentInfoBean);
    }

    /**
     * Replaces any earlier listener; passing null turns all three row taps into no-ops.
     */
    public void setOnDealStuAttenanceListener(OnDealStuAttenanceListener listener) {
        this.listener = listener;
    }
}
