/*
 * Binds a list of AuditCenterBean messages to recycled rows of the item_msg_new layout for an
 * AdapterView. getView inflates a row once and keeps its child views in a ViewHolder stored as the
 * row's tag. It then fills the row in one of two ways. Rows whose extraMap has no applyTypeCode
 * show the bean's title, content and date with the header hidden. Rows with a code get a header
 * (class or department, name, type) and up to three detail lines built from extraMap keys chosen
 * by that code. Because rows are reused, header visibility and the second line's color and size
 * are set again on every bind.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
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

public class AuditShareCenterAdapter extends BaseAdapter{

    /**
     * The caller's list itself, not a copy; null is allowed and reads as an empty list in
     * getCount.
     */
    private ArrayList<AuditCenterBean> listData;
    /**
     * Used to inflate rows and to resolve color resources.
     */
    private Context context;

    public AuditShareCenterAdapter(Context context, ArrayList<AuditCenterBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A null convertView means there is no row to reuse: inflate one and attach its holder as
        // the tag, so later binds of that recycled row skip the findViewById lookups.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_msg_new, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Unlike getCount, this assumes listData is non-null; that holds because the list view
        // asks only for positions below getCount. bean.extraMap must be non-null as well.
        AuditCenterBean bean = listData.get(position);

        String content = "";

        String twoTitle = "";
        String threeTitle = "";
        String fourTitle = "";
        // Reset before branching, because a recycled row may have had the header hidden by an
        // earlier non-audit bind.
        holder.titleOneId.setVisibility(View.VISIBLE);
        if (bean.extraMap.get("applyTypeCode")==null) {
            //非审核消息
            holder.titleOneId.setVisibility(View.GONE);
            holder.tvMsgCenterTwoTitle.setText(bean.title);
            holder.tvMsgCenterThreeTitle.setText(bean.content);
            holder.tvMsgCenterFourTitle.setText(Utils.getYearAndDate(bean.create_time));
            holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);

            // These override the layout's style for plain messages; the audit branch restores it
            // from the values captured in ViewHolder.
            holder.tvMsgCenterTwoTitle.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvMsgCenterTwoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        } else {
            // Audit rows use the layout's own color and size for this title.
            holder.tvMsgCenterTwoTitle.setTextColor(holder.twoTitleDefaultColors);
            // getTextSize reports pixels, so the size is restored in PX. Restoring in SP would
            // scale it again: 28px captured on a screen with scale 2 would become 56px.
            holder.tvMsgCenterTwoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.twoTitleDefaultSize);
            // The code checks below are separate ifs, but the codes are distinct strings, so at
            // most one matches. A code that matches none leaves every detail string empty and
            // keeps whatever visibility the fourth line had from the row's previous bind.
            if (bean.extraMap.get("applyTypeCode")!=null&&(bean.extraMap.get("applyTypeCode").equals("LeaveApply"))) {

                content = "来自[" + bean.extraMap.get("className")+"]"+"【" + bean.extraMap.get("realName") +"]的【"+bean.extraMap.get("str1")+"]";
                twoTitle = "请假事由:  [" +bean.extraMap.get("des")+"]";
                // date1 and date2 are parsed as long timestamps; a missing or non-numeric value
                // makes Long.parseLong throw NumberFormatException and the bind fails.
                threeTitle = "开始时间:  [" + Utils.getYearAndDate1(Long.parseLong(bean.extraMap.get("date1"))) + "]";
                fourTitle = "结束时间:  [" + Utils.getYearAndDate1(Long.parseLong(bean.extraMap.get("date2"))) + "]";
                holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);
            }

            // Score, punishment and face photo rows show two detail lines and hide the fourth.
            if (bean.extraMap.get("applyTypeCode")!=null&&(bean.extraMap.get("applyTypeCode").equals("ScoreApply"))) {

                content = "来自[" + bean.extraMap.get("className")+"]"+"【" + bean.extraMap.get("realName") +"]的【"+bean.extraMap.get("str1")+"]";


                twoTitle = "学生姓名:  [" + bean.extraMap.get("realName") + "]";
                threeTitle = "申请项目:  [" + bean.extraMap.get("str2") + "]";
                holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterFourTitle.setVisibility(View.GONE);
            }
            if (bean.extraMap.get("applyTypeCode")!=null&& (bean.extraMap.get("applyTypeCode").equals("PunishmentApply"))) {

                content = "来自[" + bean.extraMap.get("className")+"]"+"【" + bean.extraMap.get("realName") +"]的【"+bean.extraMap.get("str1")+"]";
                twoTitle = "学生姓名:  [" + bean.extraMap.get("realName") + "]";
                threeTitle = "奖惩级别:  [" +  bean.extraMap.get("str2") +"]";

                holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterFourTitle.setVisibility(View.GONE);
            }
            if (bean.extraMap.get("applyTypeCode")!=null&&(bean.extraMap.get("applyTypeCode").equals("PunishmentCancelApply"))) {

                content = "来自[" + bean.extraMap.get("className")+"]"+"【" + bean.extraMap.get("realName") +"]的【"+bean.extraMap.get("str1")+"]";
                twoTitle = "学生姓名:  [" + bean.extraMap.get("realName") + "]";
                threeTitle = "奖惩级别:  [" + bean.extraMap.get("str2") + "]";

                holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterFourTitle.setVisibility(View.GONE);
            }
            if (bean.extraMap.get("applyTypeCode")!=null&&(bean.extraMap.get("applyTypeCode").equals("TeacherLeaveApply"))) {

                content = "来自[" + bean.extraMap.get("className")+"]"+"【" + bean.extraMap.get("realName") +"]的【"+bean.extraMap.get("str1")+"]";
                twoTitle = "请假事由:  [" + bean.extraMap.get("des") + "]";
                threeTitle = "开始时间:  [" + Utils.getYearAndDate1(Long.parseLong(bean.extraMap.get("date1"))) + "]";
                fourTitle = "结束时间:  [" + Utils.getYearAndDate1(Long.parseLong(bean.extraMap.get("date2"))) + "]";
                holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);
            }
            if (bean.extraMap.get("applyTypeCode")!=null&&(bean.extraMap.get("applyTypeCode").equals("TeacherDoorOpenApply"))) {

                // Teacher door requests take departmentName where the other cases take className.
                content = "来自[" + bean.extraMap.get("departmentName")+"]"+"【" + bean.extraMap.get("realName") +"]的【"+bean.extraMap.get("str1")+"]";
                threeTitle = "申请事由:  [" + bean.extraMap.get("des") + "]";
                // An absent or empty str1 falls back to a fixed placeholder location label.
                if(bean.extraMap.get("str1") != null && !bean.extraMap.get("str1").isEmpty()){
                    twoTitle = "授权位置:  [" + bean.extraMap.get("str1") + "]";
                }else{
                    twoTitle = "授权位置:  [未绑定位置]";
                }
                fourTitle = "授权时长:  [" + bean.extraMap.get("str4") + "]";
                holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);
            }
            if (bean.extraMap.get("applyTypeCode")!=null&&(bean.extraMap.get("applyTypeCode").equals("DoorOpenApply"))) {

                content = "来自[" + bean.extraMap.get("className")+"]"+"【" + bean.extraMap.get("realName") +"]的【"+bean.extraMap.get("str1")+"]";
                threeTitle = "申请事由:  [" + bean.extraMap.get("des") + "]";
                if(bean.extraMap.get("str1") != null && !bean.extraMap.get("str1").isEmpty()){
                    twoTitle = "授权位置:  [" + bean.extraMap.get("str1") + "]";
                }else{
                    twoTitle = "授权位置:  [未绑定位置]";
                }
                fourTitle = "授权时长:  [" + bean.extraMap.get("str4") + "]";
                holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterFourTitle.setVisibility(View.VISIBLE);
            }
            if (bean.extraMap.get("applyTypeCode")!=null&&(bean.extraMap.get("applyTypeCode").equals("FacePhotoApply"))) {

                content = "来自[" + bean.extraMap.get("className")+"]"+"【" + bean.extraMap.get("realName") +"]的【"+bean.extraMap.get("str1")+"]";
                twoTitle = "学生姓名:  [" + bean.extraMap.get("realName") + "]";
                threeTitle = "申请项目:  [" + bean.extraMap.get("str1") + "]";
                holder.tvMsgCenterTwoTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterThreeTitle.setVisibility(View.VISIBLE);
                holder.tvMsgCenterFourTitle.setVisibility(View.GONE);
            }

            // The header group defaults to className; the two teacher codes below replace it with
            // departmentName.
            holder.groupid.setText((String)bean.extraMap.get("className"));
            if(bean.extraMap.get("applyTypeCode")!=null&&(bean.extraMap.get("applyTypeCode").equals("TeacherLeaveApply") || bean.extraMap.get("applyTypeCode").equals("TeacherDoorOpenApply"))) {
                holder.groupid.setText((String) bean.extraMap.get("departmentName"));
            }
            holder.username.setText((String)bean.extraMap.get("realName"));
            // This choice reads the bean's own apply_type_code field, not the extraMap key used
            // above. For the two door codes the type label comes from str3, otherwise from str1.
            if(bean.apply_type_code!=null && (bean.apply_type_code.equals("TeacherDoorOpenApply") || bean.apply_type_code.equals("DoorOpenApply"))) {
                holder.typeid.setText(bean.str3);
            }else{
                holder.typeid.setText(bean.str1);
            }
            holder.groupid.setTextColor(context.getResources().getColor(R.color.comm_blue));
            holder.username.setTextColor(context.getResources().getColor(R.color.comm_green));
            holder.typeid.setTextColor(context.getResources().getColor(R.color.comm_blue));

            // The detail strings are written only after every case has run, so any line a case did
            // not fill is set to an empty string.
            holder.tvMsgCenterTwoTitle.setText(twoTitle);
            holder.tvMsgCenterThreeTitle.setText(threeTitle);
            holder.tvMsgCenterFourTitle.setText(fourTitle);
            holder.tvMsgCenterFourTitle.setText(fourTitle);
            // The audit timestamp comes from getYearAndDateAndTime, while the plain branch formats
            // create_time with getYearAndDate.
            holder.detailid.setText(Utils.getYearAndDateAndTime(bean.create_time));
        }

        // Runs for both kinds of row. An unread bean shows a dot badge on the first title and a
        // read one clears it, so a recycled row never keeps a stale badge.
        if (bean.readed) {
            holder.tvMsgCenterOneTitle.hiddenBadge();
        }else{
            holder.tvMsgCenterOneTitle.showCirclePointBadge();
        }

        return view;
    }

    /**
     * Holds the child views of one inflated row, so getView can rebind without repeating the
     * lookups.
     */
    public static class ViewHolder {

        public View rootView;
        private View viewMsgCenterLine;
        private LinearLayout llMsgCenterOne;
        private BGABadgeTextView tvMsgCenterOneTitle;
        private CBAlignTextView tvMsgCenterOneDesc;
        private TextView tvMsgCenterOneTime;
        private LinearLayout tvMsgCenterBottomContainer;
        private CBAlignTextView tvMsgCenterTwoTitle;
        private CBAlignTextView tvMsgCenterThreeTitle;
        private CBAlignTextView tvMsgCenterFourTitle;
        private TextView groupid;
        private TextView username;
        private TextView typeid;
        private TextView statusid;
        private TextView detailid;
        private LinearLayout titleOneId;
        private LinearLayout tv_msg_center_two_title;
        /**
         * The second title's color and size as styled by the layout, read at construction before
         * any bind changes them.
         */
        private ColorStateList twoTitleDefaultColors;
        private float twoTitleDefaultSize;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.viewMsgCenterLine = rootView.findViewById(R.id.view_msg_center_line);
            // Each cast assumes item_msg_new holds views of these types under these ids; a
            // mismatch throws ClassCastException.
            this.llMsgCenterOne = (LinearLayout) rootView.findViewById(R.id.ll_msg_center_one);
            this.tvMsgCenterOneTitle = (BGABadgeTextView) rootView.findViewById(R.id.tv_msg_center_one_title);
            this.tvMsgCenterOneDesc = (CBAlignTextView) rootView.findViewById(R.id.tv_msg_center_one_desc);
            this.tvMsgCenterOneTime = (TextView) rootView.findViewById(R.id.tv_msg_center_one_time);
            this.tvMsgCenterBottomContainer = (LinearLayout) rootView.findViewById(R.id.ll_msg_center_bottom_container);
            this.tvMsgCenterTwoTitle = (CBAlignTextView) rootView.findViewById(R.id.tv_msg_center_two_title);
            // Captured right after lookup, because the holder is built once per inflated row,
            // before getView touches it. Reading these later could pick up a plain row's black
            // 14sp.
            this.twoTitleDefaultColors = this.tvMsgCenterTwoTitle.getTextColors();
            this.twoTitleDefaultSize = this.tvMsgCenterTwoTitle.getTextSize();
            this.tvMsgCenterThreeTitle = (CBAlignTextView) rootView.findViewById(R.id.tv_msg_center_three_title);
            this.tvMsgCenterFourTitle = (CBAlignTextView) rootView.findViewById(R.id.tv_msg_center_four_title);
            this.groupid = (TextView) rootView.findViewById(R.id.groupid);
            this.username = (TextView) rootView.findViewById(R.id.usernameid);
            this.typeid = (TextView) rootView.findViewById(R.id.typeid);
            this.titleOneId = (LinearLayout) rootView.findViewById(R.id.titleOneId);
            this.detailid = (TextView) rootView.findViewById(R.id.detailid);

        }

    }

}
