/*
 * Feeds a list of attendance review entries, one row per AttendanceReviewBean, showing punch-type
 * labels, the device punch time, the actual time, the person, the reason, and agree and reject
 * buttons. getView inflates a row or reuses a recycled one, keeps its child views in a ViewHolder
 * stored as the row's tag, and fills them from the bean at that position. Taps on the two buttons
 * go to whichever OnDealAttenanceListener is registered when the tap happens, with the row's bean,
 * so the host screen decides what agreeing or rejecting does.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceReviewBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class AttendanceReviewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference rather than copied; when it is null, getCount reports 0 rows and the list
     * shows nothing.
     */
    private ArrayList<AttendanceReviewBean> listData;

    /**
     * Stays null until setOnDealAttenanceListener is called; button taps before then are ignored.
     */
    private OnDealAttenanceListener listener;

    public AttendanceReviewAdapter(Context context, ArrayList<AttendanceReviewBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        if (listData != null) {
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
        // its holder back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_review, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read without a null check, so getView relies on listData being non-null whenever
        // getCount reported rows.
        AttendanceReviewBean bean = listData.get(position);

        // Only type 1 gets the to-work labels; every other value, including 0, gets the off-work
        // labels. Both branches set all three texts, so a recycled row never keeps the labels of
        // its previous bean.
        if (bean.type == 1) {   //上班类型
            holder.tvAttendanceReviewPunchType.setText(UIUtils.getString(R.string.assistent_attendance_to_work_punch_time));
            holder.tvAttendanceReviewActTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_to_work_time));
            holder.tvAttendanceReviewPunchReasonTip.setText(UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch_desc));
        } else {    //下班类型
            holder.tvAttendanceReviewPunchType.setText(UIUtils.getString(R.string.assistent_attendance_off_work_punch_time));
            holder.tvAttendanceReviewActTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_off_work_time));
            holder.tvAttendanceReviewPunchReasonTip.setText(UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch_desc));
        }
        // An empty value and the literal text "null" both count as no device punch; for example
        // extra = "null" displays "------".
        if (!TextUtils.isEmpty(bean.extra) && !"null".equals(bean.extra)) {     //放设备打卡时间
            holder.tvAttendanceReviewPunchTime.setText(bean.extra);
        } else {
            holder.tvAttendanceReviewPunchTime.setText("------");
        }
        holder.tvAttendanceReviewActTime.setText(bean.actual_time);
        holder.tvAttendanceReviewPunchPeople.setText(bean.real_name);
        holder.tvAttendanceReviewPunchReason.setText(bean.desc);

        // Listeners are attached again on every bind so that a recycled row's buttons act on the
        // bean shown now, not on the one it held before. The listener field is read at tap time,
        // so a listener set after binding still receives taps.
        holder.tvAttendanceReviewAgreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgreen(bean);
                }
            }
        });
        holder.tvAttendanceReviewReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReject(bean);
                }
            }
        });
        return convertView;
    }

    public void setOnDealAttenanceListener(OnDealAttenanceListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two row buttons; each method receives the bean of the tapped row.
     */
    public interface OnDealAttenanceListener {
        void onAgreen(AttendanceReviewBean bean);

        void onReject(AttendanceReviewBean bean);
    }

    /**
     * Looks up every child view once per inflated row, so that later binds of the same row skip
     * findViewById.
     */
    public static class ViewHolder {
        public View rootView;

        private TextView tvAttendanceReviewPunchType;
        private TextView tvAttendanceReviewPunchTime;
        private TextView tvAttendanceReviewActTimeTip;
        private TextView tvAttendanceReviewActTime;
        private TextView tvAttendanceReviewPunchPeople;
        private LinearLayout llAttendanceReviewPunchReson;
        private TextView tvAttendanceReviewPunchReasonTip;
        private TextView tvAttendanceReviewPunchReason;
        private TextView tvAttendanceReviewAgreen;
        private TextView tvAttendanceReviewReject;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAttendanceReviewPunchType = (TextView) rootView.findViewById(R.id.tv_attendance_review_punch_type);
            this.tvAttendanceReviewPunchTime = (TextView) rootView.findViewById(R.id.tv_attendance_review_punch_time);
            this.tvAttendanceReviewActTimeTip = (TextView) rootView.findViewById(R.id.tv_attendance_review_actual_time_tip);
            this.tvAttendanceReviewActTime = (TextView) rootView.findViewById(R.id.tv_attendance_review_actual_time);
            this.tvAttendanceReviewPunchPeople = (TextView) rootView.findViewById(R.id.tv_attendance_review_punch_people);
            this.llAttendanceReviewPunchReson = (LinearLayout) rootView.findViewById(R.id.ll_attendance_review_punch_reson);
            this.tvAttendanceReviewPunchReasonTip = (TextView) rootView.findViewById(R.id.tv_attendance_review_punch_reason_tip);
            this.tvAttendanceReviewPunchReason = (TextView) rootView.findViewById(R.id.tv_attendance_review_punch_reason);
            this.tvAttendanceReviewAgreen = (TextView) rootView.findViewById(R.id.tv_attendance_review_agreen);
            this.tvAttendanceReviewReject = (TextView) rootView.findViewById(R.id.tv_attendance_review_reject);
        }
    }
}
