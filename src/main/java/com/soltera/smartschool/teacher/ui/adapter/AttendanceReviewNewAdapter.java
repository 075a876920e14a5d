/*
 * Feeds a list of attendance review rows with the same texts and agree and reject buttons as the
 * plain review adapter, plus an avatar, an in-scope or out-of-scope location badge and a status
 * icon. getView reuses rows through a ViewHolder kept in the view tag, loads the avatar with
 * Glide, picks the bean's to-work or off-work fields according to its type, then fills the shared
 * texts and button listeners. The status icon is settled in two steps: the missing-punch check
 * runs first and setstatus may overwrite its result, so the order of those steps decides which
 * icon is shown.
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

import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceReviewBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.ArrayList;

public class AttendanceReviewNewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AttendanceReviewBean> listData;

    /**
     * Stays null until setOnDealAttenanceListener is called; taps before then do nothing.
     */
    private OnDealAttenanceListener listener;

    public AttendanceReviewNewAdapter(Context context, ArrayList<AttendanceReviewBean> listData) {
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
            // The position doubles as the id, so ids shift when rows are inserted or removed.
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_review_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that the click listeners below can capture it.
        final AttendanceReviewBean bean = listData.get(position);

        // The address from audit_head_img first passes through Utils.replaceImageUrl; if loading
        // fails, Glide shows default_header. Starting a new Glide load into this view replaces the
        // view's earlier request, so a recycled row does not end up with the previous bean's
        // avatar.
        Glide.with(convertView.getContext())
                .load(Utils.replaceImageUrl(bean.audit_head_img))
                .error(R.mipmap.default_header)
                .into(holder.userhead);

        //如果没有打卡信息 就显示未打卡
        if (bean.extra == null || bean.extra.length() == 0 || "null".equals(bean.extra)) {
            // An absent, empty or literal "null" extra gets the missing-punch icon. Otherwise the
            // image is cleared, so a recycled row does not keep an icon from its earlier bean.
            holder.clock_status.setImageResource(R.mipmap.assistant_attendance_queka_icon);
        } else {
            holder.clock_status.setImageDrawable(null);
        }
        // Type 1 reads up_area_range and upper_status; any other type value reads lower_area_range
        // and lower_status. Both the icon and the text of the location badge are set in every
        // case, which resets recycled rows.
        if (bean.type == 1) {   //上班类型
            holder.tvAttendanceReviewPunchType.setText(UIUtils.getString(R.string.assistent_attendance_to_work_punch_time));
            holder.tvAttendanceReviewActTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_to_work_time));
            holder.tvAttendanceReviewPunchReasonTip.setText(UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch_desc));

            if (bean.up_area_range) {
                holder.location_icon.setImageResource(R.mipmap.assistant_attendance_in_scope);
                holder.location_text.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
            } else {
                holder.location_icon.setImageResource(R.mipmap.assistant_attendance_out_scope);
                holder.location_text.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
            }

            // Runs after the missing-punch step, so statuses 2, 3 and 4 replace that icon. For
            // example, an empty extra with upper_status 3 ends with the early-leave icon, while
            // upper_status 1 leaves the missing-punch icon in place.
            setstatus(bean.upper_status,holder.clock_status);
        } else {    //下班类型
            holder.tvAttendanceReviewPunchType.setText(UIUtils.getString(R.string.assistent_attendance_off_work_punch_time));
            holder.tvAttendanceReviewActTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_off_work_time));
            holder.tvAttendanceReviewPunchReasonTip.setText(UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch_desc));

            if (bean.lower_area_range) {
                holder.location_icon.setImageResource(R.mipmap.assistant_attendance_in_scope);
                holder.location_text.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
            } else {
                holder.location_icon.setImageResource(R.mipmap.assistant_attendance_out_scope);
                holder.location_text.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
            }

            // Same override rule as the to-work branch, applied to lower_status.
            setstatus( bean.lower_status,holder.clock_status);
        }
        // Uses the same empty or "null" test as the status icon, so a row with the missing-punch
        // icon also shows "------" as its punch time.
        if (!TextUtils.isEmpty(bean.extra) && !"null".equals(bean.extra)) {     //放设备打卡时间
            holder.tvAttendanceReviewPunchTime.setText(bean.extra);
        } else {
            holder.tvAttendanceReviewPunchTime.setText("------");
        }
        holder.tvAttendanceReviewActTime.setText(bean.actual_time);
        holder.tvAttendanceReviewPunchPeople.setText(bean.real_name);
        holder.tvAttendanceReviewPunchReason.setText(bean.desc);

        // Attached again on every bind, so a recycled row's buttons report the bean shown now; the
        // listener field is read only when the tap happens.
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

    public interface OnDealAttenanceListener {
        void onAgreen(AttendanceReviewBean bean);
        void onReject(AttendanceReviewBean bean);
    }

    /**
     * Holds the texts shared with the plain review row, plus the avatar, the status icon and the
     * two parts of the location badge, all looked up once per inflated row.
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
        private CircleImageView userhead;
        private ImageView clock_status;
        private ImageView location_icon;
        private TextView location_text;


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
            this.userhead= (CircleImageView) rootView.findViewById(R.id.user_head);
            this.clock_status= (ImageView) rootView.findViewById(R.id.clock_status);
            this.location_icon= (ImageView) rootView.findViewById(R.id.locationt_icon);
            this.location_text= (TextView) rootView.findViewById(R.id.locationt_text);
        }
    }

    /**
     * Changes the image only for codes 2, 3 and 4. Any other code leaves the view as getView's
     * earlier step left it: the missing-punch icon, or no image.
     */
    public void setstatus(int status,ImageView setstatus) {
        switch (status) {
            case 2://迟到
                setstatus.setImageResource(R.mipmap.assistant_attendance_out_of_time);
                break;
            case 3://早退
                setstatus.setImageResource(R.mipmap.assistant_attendance_zaotui_icon);
                break;
            case 4://旷工
                setstatus.setImageResource(R.mipmap.assistant_attendance_kuanggong_icon);
                break;
            // Codes such as 0 or 1 end up here and leave the image untouched.
            default:
                break;
        }

    }
}
