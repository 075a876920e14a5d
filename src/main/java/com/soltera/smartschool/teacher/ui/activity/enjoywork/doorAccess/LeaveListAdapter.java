/*
 * Binds application records (UnionApplyBean, wrapped in LeaveSectionEntity) into the rows of a
 * sectioned list. convert turns each record's numeric status into a result label, text colour and
 * icon. It then fills in the request time, length, location, reason, callback note and remaining
 * time, and shows an expired marker when remainingStatus is "3".
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyListBean;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.List;

public class LeaveListAdapter extends BaseSectionQuickAdapter<LeaveSectionEntity, BaseViewHolder> {

    public LeaveListAdapter(int layoutResId, int sectionHeadResId, List<LeaveSectionEntity> data) {
        // Both item rows and section header rows inflate the same item_recycler_door_access_audit
        // layout.
        super(R.layout.item_recycler_door_access_audit, R.layout.item_recycler_door_access_audit, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveSectionEntity item) {

        final UnionApplyListBean.UnionApplyBean mData = item.t;
        String strResult = "";
        int statusCode = mData.status;
        // The default background is set before the switch because rows are recycled. Status -1 and
        // unknown codes set no icon, so without this they would keep the icon of a previously
        // bound row.
        helper.setBackgroundRes(R.id.leave_result_img, R.color.stroke_bg);
        // Only -1, 0, 3 and 4 have their own label. Any other code falls to default: status 2, for
        // example, shows "错误: 2" in red.
        switch (statusCode) {
            case -1: // 已撤销
                helper.setTextColor(R.id.leave_result, Color.rgb(0x80, 0x80, 0x80));
                strResult = "已撤销";
                break;
            case 0:// 未审批
                helper.setTextColor(R.id.leave_result, Color.rgb(0x50, 0x50, 0x50));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_15);
                strResult = "未审核";
                break;
            case 3: // 通过
                helper.setTextColor(R.id.leave_result, Color.rgb(0x62, 0xd1, 0x72));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_16);
                strResult = "已通过";
                break;
            case 4: // 未通过
                helper.setTextColor(R.id.leave_result, Color.rgb(0xd4, 0x30, 0x30));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_9);
                strResult = "未通过";
                break;
            default:// (未知错误)
                helper.setTextColor(R.id.leave_result, Color.rgb(0xd4, 0x30, 0x30));
                strResult = "错误: " + mData.status;
                break;
        }

        LogUtil.d(TAG, mData.id + "=" + strResult);

        helper.setText(R.id.leave_time_request, Utils.getYearAndDateAndTime(mData.apply_time));
        helper.setText(R.id.leave_time_length, mData.str3);

        helper.setText(R.id.leave_result, strResult);
        // A null or empty str1 shows the fixed text "未绑定位置" instead of a blank field.
        if (mData.str1 == null || mData.str1.isEmpty()) {
            helper.setText(R.id.leave_type, "未绑定位置");
        } else {
            helper.setText(R.id.leave_type, mData.str1);
        }
        // The callback block is hidden first and shown only when des2 is non-empty, so a recycled
        // row never keeps an earlier record's note.
        helper.setVisible(R.id.leave_callback_layout, false);
        if (mData.des2 != null && !mData.des2.isEmpty()) {
            helper.setVisible(R.id.leave_callback_layout, true);
            helper.setText(R.id.leave_callback, mData.des2);
        }
        helper.setText(R.id.leave_reason, mData.str4);
        helper.setText(R.id.leave_remaining, mData.remainingParse);
        // 检查剩余请假时长过期状态
        helper.setVisible(R.id.leave_remaining_status, false);
        // The remaining-time status was hidden just before this check. Only remainingStatus "3"
        // makes it visible, as red "(已过期)"; the null check comes first so equals is never called
        // on null.
        if (mData.remainingStatus != null && mData.remainingStatus.equals("3")) {
            helper.setVisible(R.id.leave_remaining_status, true);
            helper.setText(R.id.leave_remaining_status, "(已过期)");
            helper.setTextColor(R.id.leave_remaining_status, ContextCompat.getColor(mContext, R.color.red));
        }

    }
}
