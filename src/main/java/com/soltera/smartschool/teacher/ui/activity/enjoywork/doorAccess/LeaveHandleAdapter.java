/*
 * Renders each approval step of an application as one row. The first line gives the handler's role
 * and name. The second gives the step status, with its time where one applies, colored and marked
 * by a status-specific drawable. Section headers draw nothing, and both layouts passed to the
 * superclass are the same item layout.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.List;

public class LeaveHandleAdapter extends BaseSectionQuickAdapter<LeaveHandleSectionEntity, BaseViewHolder> {
    public LeaveHandleAdapter(int layoutResId, int sectionHeadResId, List<LeaveHandleSectionEntity> data) {
        super(R.layout.item_recycler_teacher_leave_handle, R.layout.item_recycler_teacher_leave_handle, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveHandleSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveHandleSectionEntity item) {
        final UnionApplyHandleBean unionApplyHandleBean = item.t;
        StringBuilder idStringBuilder = new StringBuilder();
        // "Self" marks the applicant's own step, shown with a fixed applicant label instead of
        // handleTypeName; for example handleName "A" gives "申请人 | A".
        if(unionApplyHandleBean.handleType.equals("Self")){
            idStringBuilder.append("申请人");
        }else{
            idStringBuilder.append(unionApplyHandleBean.handleTypeName);
        }
        idStringBuilder.append(" | "+ unionApplyHandleBean.handleName);
        helper.setText(R.id.tv_name, idStringBuilder.toString());
        StringBuilder statusStringBuilder = new StringBuilder();
        // Statuses -1 (applied), 1 (approved) and 2 (rejected) append the step time and use green,
        // green and red; 0 (pending) shows no time and uses grey. Any other status leaves the
        // status text empty and does not change the colors or the drawable.
        switch (unionApplyHandleBean.status){
            case -1://已申请
                statusStringBuilder.append("已申请    "+ Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67,207,124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67,207,124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_5);
                break;
            case 0://待审批
                statusStringBuilder.append("待审批");
                helper.setTextColor(R.id.tv_name, Color.rgb(166,166,166));
                helper.setTextColor(R.id.tv_status, Color.rgb(166,166,166));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_6);
                break;
            case 1://已通过
                statusStringBuilder.append("已通过    "+ Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67,207,124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67,207,124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_7);
                break;
            case 2://已驳回
                statusStringBuilder.append("已驳回    "+ Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212,48,48));
                helper.setTextColor(R.id.tv_status, Color.rgb(212,48,48));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_16);
                break;
        }
        helper.setText(R.id.tv_status, statusStringBuilder.toString());

    }
}
