/*
 * Binds a list of approval requests to list rows, one row per bean. getView inflates a row or
 * reuses a recycled one through the ViewHolder stored in its tag. It then picks the text of up to
 * three detail lines from apply_type_code, fills the header fields, and shows the agree and reject
 * buttons only when the bean's handle flag is set. Taps on those buttons go to the registered
 * OnEventListener with the row position. The listener is read at click time, so it can be
 * registered before or after rows are drawn.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditCenterBean;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.aligntextview.CBAlignTextView;
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;

import java.util.ArrayList;

public class AuditCenterAdapter extends BaseAdapter {

    private Context context;

    /**
     * May be null; getCount, getItem and getItemId all check for null, so a null list shows as an
     * empty list.
     */
    private ArrayList<AuditCenterBean> listData;

    /**
     * Stays null until setOnEventListener is called; button taps are ignored while it is null.
     */
    private OnEventListener listener;

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up the next time rows are bound.
     */
    public AuditCenterAdapter(Context ctx, ArrayList<AuditCenterBean> msgs) {
        this.context = ctx;
        this.listData = msgs;
    }

    /**
     * With a null list this returns 0, so the list never asks getView for a row and the unguarded
     * listData.get in getView is not reached.
     */
    public int getCount() {
        return this.listData != null ? this.listData.size() : 0;
    }

    public Object getItem(int parameter) {
        return this.listData != null ? this.listData.get(parameter) : null;
    }

    /**
     * The id is just the position, so an id points at a different bean once items are inserted or
     * removed.
     */
    public long getItemId(int parameter) {
        return this.listData != null ? parameter : 0;
    }

    /**
     * Each call rebinds every field it uses, because a recycled row still holds the text,
     * visibility and click handlers of whatever position it showed before.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            // With a null parent, the row's root layout_* attributes are not applied; the list
            // assigns its own layout parameters instead.
            view = LayoutInflater.from(context).inflate(R.layout.item_audit_msg, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Each detail line defaults to empty text. A type code that matches none of the branches
        // below blanks all three lines and leaves their visibility as the recycled row had it.
        String one = "";
        String two = "";
        String three = "";
        String four = "";
        AuditCenterBean data = this.listData.get(position);

        // The leave layout uses three detail lines: reason, start date and end date. A null des
        // shows "--" instead of a bracketed value, and both dates go through
        // Utils.getYearAndDate1.
        if (data.apply_type_code != null && data.apply_type_code.equals("LeaveApply")) {
            one = "来自[" + data.class_name + "]" + "【" + data.real_name + "]" + "的【" + data.str1 + "]";
            two = "请假事由:  " + (data.des != null ? "[" + data.des + "]" : "--");
            three = "开始时间:  [" + Utils.getYearAndDate1(data.date1) + "]";
            four = "结束时间:  [" + Utils.getYearAndDate1(data.date2) + "]";
            holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);
        }

        // Score requests fill only two detail lines and hide the fourth. The third line shows
        // str2.
        if (data.apply_type_code != null && data.apply_type_code.equals("ScoreApply")) {
            one = "来自[" + data.class_name + "]" + "【" + data.real_name + "]" + "的【" + data.str1 + "]";
            two = "学生姓名:  [" + data.real_name + "]";
            three = "申请项目:  [" + data.str2 + "]";
            holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterFourTitle.setVisibility(View.GONE);
        }

        // Same layout as ScoreApply, except that str2 goes under a different label on the third
        // line.
        if (data.apply_type_code != null && data.apply_type_code.equals("PunishmentApply")) {
            one = "来自[" + data.class_name + "]" + "【" + data.real_name + "]" + "的【" + data.str1 + "]";
            two = "学生姓名:  [" + data.real_name + "]";
            three = "奖惩级别:  [" + data.str2 + "]";
            holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterFourTitle.setVisibility(View.GONE);
        }

        // The cancel request is shown exactly like PunishmentApply.
        if (data.apply_type_code != null && data.apply_type_code.equals("PunishmentCancelApply")) {
            one = "来自[" + data.class_name + "]" + "【" + data.real_name + "]" + "的【" + data.str1 + "]";
            two = "学生姓名:  [" + data.real_name + "]";
            three = "奖惩级别:  [" + data.str2 + "]";
            holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterFourTitle.setVisibility(View.GONE);
        }

        // Same three lines as LeaveApply, but the source in the first string is department_name
        // rather than class_name.
        if (data.apply_type_code != null && data.apply_type_code.equals("TeacherLeaveApply")) {
            one = "来自[" + data.department_name + "]" + "【" + data.real_name + "]" + "的【" + data.str1 + "]";
            two = "请假事由:  " + (data.des != null ? "[" + data.des + "]" : "--");
            three = "开始时间:  [" + Utils.getYearAndDate1(data.date1) + "]";
            four = "结束时间:  [" + Utils.getYearAndDate1(data.date2) + "]";
            holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);
        }

        // In the door-open layouts, str1 is the authorised location: null or "" shows the
        // unbound-location placeholder, and str4 is the duration. For these two types the header
        // type field shows str3 instead of str1.
        if ((data.apply_type_code != null && data.apply_type_code.equals("TeacherDoorOpenApply"))) {
            one = "来自[" + data.department_name + "]" + "【" + data.real_name + "]" + "的【" + data.str1 + "]";
            two = "授权位置:  " + (data.str1 != null && !data.str1.isEmpty() ? "[" + data.str1 + "]" : "[未绑定位置]");
            three = "申请事由:  " + (data.des != null ? "[" + data.des + "]" : "--");
            four = "授权时长:  [" + data.str4 + "]";
            holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);
        }

        // Same as TeacherDoorOpenApply apart from using class_name for the source.
        if ((data.apply_type_code != null && data.apply_type_code.equals("DoorOpenApply"))) {
            one = "来自[" + data.class_name + "]" + "【" + data.real_name + "]" + "的【" + data.str1 + "]";
            two = "授权位置:  " + (data.str1 != null && !data.str1.isEmpty() ? "[" + data.str1 + "]" : "[未绑定位置]");
            three = "申请事由:  " + (data.des != null ? "[" + data.des + "]" : "--");
            four = "授权时长:  [" + data.str4 + "]";
            holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);
        }

        // Like ScoreApply, except that the third line shows str1 rather than str2.
        if (data.apply_type_code != null && data.apply_type_code.equals("FacePhotoApply")) {
            one = "来自[" + data.class_name + "]" + "【" + data.real_name + "]" + "的【" + data.str1 + "]";
            two = "学生姓名:  [" + data.real_name + "]";
            three = "申请项目:  [" + data.str1 + "]";
            holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
            holder.tvMsgCenterFourTitle.setVisibility(View.GONE);
        }

        // class_name is set first and replaced with department_name only for the two teacher
        // request types. This matches the source each branch above used.
        holder.groupid.setText(data.class_name);
        if ((data.apply_type_code != null && data.apply_type_code.equals("TeacherLeaveApply")) || (data.apply_type_code != null && data.apply_type_code.equals("TeacherDoorOpenApply"))) {
            holder.groupid.setText(data.department_name);
        }
        holder.username.setText(data.real_name);
        // Only the two door-open types label the row with str3. Every other code, including null,
        // falls back to str1.
        if ((data.apply_type_code != null && data.apply_type_code.equals("TeacherDoorOpenApply")) || (data.apply_type_code != null && data.apply_type_code.equals("DoorOpenApply"))) {
            holder.typeid.setText(data.str3);
        } else {
            holder.typeid.setText(data.str1);
        }
        // Colours are set on every bind. Resources.getColor(int) without a theme is deprecated on
        // newer API levels but still returns the colour.
        holder.groupid.setTextColor(context.getResources().getColor(R.color.comm_blue));
        holder.username.setTextColor(context.getResources().getColor(R.color.comm_green));
        holder.typeid.setTextColor(context.getResources().getColor(R.color.comm_blue));
        holder.tvMsgCenterTwoTitle.setText(two);
        holder.tvMsgCenterThreeTitle.setText(three);
        holder.tvMsgCenterFourTitle.setText(four);
        // The apply time is formatted with a different Utils helper from the one used for the
        // leave dates.
        holder.detailid.setText(Utils.getYearAndDateAndTime(data.apply_time));

        // Both buttons appear or vanish together. Setting GONE in the else branch matters because
        // a recycled row may still show buttons from a bean with handle set.
        if (data.handle) {
            holder.agree.setVisibility(View.VISIBLE);
            holder.reject.setVisibility(View.VISIBLE);
        } else {
            holder.agree.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }
        // Handlers are rebound last on every bind so that a recycled row reports its current
        // position rather than the one it held before.
        setListener(holder, position);
        return view;
    }

    /**
     * Replaces any earlier click listeners on the two buttons. pos is captured when bound, so a
     * tap reports the position at that moment even if the list changes before notifyDataSetChanged
     * runs.
     */
    private void setListener(ViewHolder holder, final int pos) {

        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeeGreen(pos);
                }
            }
        });

        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeeReject(pos);
                }
            }
        });
    }

    /**
     * Rows already on screen pick up the new listener on their next tap, since the click handlers
     * read the field when clicked rather than when bound.
     */
    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's view lookups so that a recycled row skips findViewById. The constructor
     * expects the item_audit_msg layout, and each cast fails if an id maps to a different widget
     * type.
     */
    public static class ViewHolder {
        public View rootView;
        private LinearLayout llMsgCenterOne;
        private BGABadgeTextView tvMsgCenterOneTitle;
        private CBAlignTextView tvMsgCenterTwoTitle;
        private CBAlignTextView tvMsgCenterThreeTitle;
        private CBAlignTextView tvMsgCenterFourTitle;
        private TextView detailid, groupid, username, typeid, agree, reject;

        private View viewMsgCenterLine;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.viewMsgCenterLine = rootView.findViewById(R.id.view_msg_center_line);
            this.llMsgCenterOne = (LinearLayout) rootView.findViewById(R.id.ll_msg_center_one);
            this.tvMsgCenterOneTitle = (BGABadgeTextView) rootView.findViewById(R.id.tv_msg_center_one_title);
            this.tvMsgCenterTwoTitle = (CBAlignTextView) rootView.findViewById(R.id.tv_msg_center_two_title);
            this.tvMsgCenterThreeTitle = (CBAlignTextView) rootView.findViewById(R.id.tv_msg_center_three_title);
            this.tvMsgCenterFourTitle = (CBAlignTextView) rootView.findViewById(R.id.tv_msg_center_four_title);
            this.detailid = (TextView) rootView.findViewById(R.id.detailid);
            this.groupid = (TextView) rootView.findViewById(R.id.groupid);
            this.username = (TextView) rootView.findViewById(R.id.usernameid);
            this.typeid = (TextView) rootView.findViewById(R.id.typeid);
            this.agree = (TextView) rootView.findViewById(R.id.tv_agreen);
            this.reject = (TextView) rootView.findViewById(R.id.tv_reject);
        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped row. The agree button calls
     * onSeeGreen and the reject button calls onSeeReject.
     */
    public interface OnEventListener {
        void onSeeGreen(int pos);

        void onSeeReject(int pos);
    }
}
