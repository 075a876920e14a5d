/*
 * Fills each row of the leave handling list from the UnionApplyHandleBean held by a
 * LeaveHandleSectionEntity. Each row gets a name line built from the handler type and the handler
 * name. It also gets a status line whose text, colours and marker background depend on the status
 * code. Header rows use the same layout, and convertHead leaves them unchanged.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.List;

/**
 * 处理界面 Section
 */

public class LeaveHandleAdapter extends BaseSectionQuickAdapter<LeaveHandleSectionEntity, BaseViewHolder> {

    /**
     * Both item and header rows use item_recycler_teacher_leave_handle; the layoutResId and
     * sectionHeadResId arguments are not read.
     */
    public LeaveHandleAdapter(int layoutResId, int sectionHeadResId, List<LeaveHandleSectionEntity> data) {
        super(R.layout.item_recycler_teacher_leave_handle, R.layout.item_recycler_teacher_leave_handle, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveHandleSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveHandleSectionEntity item) {

        UnionApplyHandleBean unionApplyHandleBean = item.t;

        StringBuilder str = new StringBuilder();

        // An entry whose type is Self gets the fixed applicant label, and every other type shows
        // its handleTypeName, so a row reads like "申请人 | name".
        if (unionApplyHandleBean.handleType.equals("Self")) {
            str.append("申请人");
        } else {
            str.append(unionApplyHandleBean.handleTypeName);
        }

        str.append(" | " + unionApplyHandleBean.handleName);
        helper.setText(R.id.tv_name, str.toString());

        StringBuilder strStatus = new StringBuilder();
        // Codes -1, 1 and 2 append a formatted time after the label. -1 and 1 share the same green
        // but use different marker drawables, and 2 is red. Code 0 shows only the pending label,
        // in grey. Any other code appends nothing and sets no colour or background.
        switch (unionApplyHandleBean.status) {
            case -1: //已申请
                strStatus.append("已申请    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67, 207, 124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67, 207, 124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_5);
                break;
            case 0: // 待审批
                strStatus.append("待审批");
                helper.setTextColor(R.id.tv_name, Color.rgb(166, 166, 166));
                helper.setTextColor(R.id.tv_status, Color.rgb(166, 166, 166));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_6);
                break;
            case 1: // 已通过
                strStatus.append("已通过    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67, 207, 124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67, 207, 124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_7);
                break;
            case 2: // 已驳回
                strStatus.append("已驳回    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212, 48, 48));
                helper.setTextColor(R.id.tv_status, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_16);
                break;
        }

        // This is set after the switch, so every code writes tv_status; an unknown code writes an
        // empty string.
        helper.setText(R.id.tv_status, strStatus.toString());

    }
}
