/*
 * Binds each approver entry of a sectioned list into a row, building a name line from the
 * handler's role and name and a status line from the status code and time. The status code also
 * picks the text color and the background of the tv_shape view. Header rows get the same layout as
 * item rows, and convertHead leaves them unbound.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.List;

/**
 * 功能：审批的适配器
 */
public class LeaveAuditCenterHandleAdapter extends BaseSectionQuickAdapter<LeaveHandleSectionEntity, BaseViewHolder> {


    /**
     * 构造方法
     *
     * @param layoutResId      未使用，固定使用 item_recycler_teacher_leave_handle
     * @param sectionHeadResId 未使用，固定使用 item_recycler_teacher_leave_handle
     * @param data             传入数据
     */
    public LeaveAuditCenterHandleAdapter(int layoutResId, int sectionHeadResId, List<LeaveHandleSectionEntity> data) {
        // Both layout parameters are ignored, so headers and items always inflate
        // item_recycler_teacher_leave_handle whatever the caller passes.
        super(R.layout.item_recycler_teacher_leave_handle, R.layout.item_recycler_teacher_leave_handle, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveHandleSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveHandleSectionEntity item) {
        // The approver data lives in the section entity's t field, which is filled by the item
        // constructor of LeaveHandleSectionEntity.
        UnionApplyHandleBean bean = item.t;
        //要显示的名字
        StringBuilder nameBuilder = new StringBuilder();
        //状态要显示的文字
        StringBuilder statusBuilder = new StringBuilder();

        // A "Self" entry shows a fixed applicant label in place of handleTypeName. For example,
        // handleType "Self" with handleName "A" gives "申请人 | A", while any other type gives
        // "<handleTypeName> | A".
        if (bean.handleType.equals("Self")) {
            nameBuilder.append("申请人");
        } else {
            nameBuilder.append(bean.handleTypeName);
        }
        nameBuilder.append(" | " + bean.handleName);
        helper.setText(R.id.tv_name, nameBuilder.toString());

        // Codes -1, 1, 2 and 8 append the formatted time after four spaces, and 0 (pending) shows
        // no time. Codes 2 and 8 share the same red color and background. Any other code leaves
        // the status text empty and sets no color or background in this call.
        switch (bean.status) {
            case -1://已申请
                statusBuilder.append("已申请" + "    " + Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67, 207, 124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67, 207, 124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_5);
                break;
            case 0://待审批
                statusBuilder.append("待审批");
                helper.setTextColor(R.id.tv_name, Color.parseColor("#F3C56F"));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#F3C56F"));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_6);
                break;
            case 1://已通过
                statusBuilder.append("已通过" + "    " + Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name, Color.parseColor("#52C76C"));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#52C76C"));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_7);
                break;
            case 2://已驳回
                statusBuilder.append("已驳回" + "    " + Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212, 48, 48));
                helper.setTextColor(R.id.tv_status, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_16);
                break;
            case 8://已解除
                statusBuilder.append("已解除" + "    " + Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212, 48, 48));
                helper.setTextColor(R.id.tv_status, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_16);
                break;
        }
        // This is set after the switch so a single call covers every branch, including the empty
        // text for unknown codes.
        helper.setText(R.id.tv_status, statusBuilder.toString());
    }
}
