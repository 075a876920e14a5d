/*
 * Binds each carbon-copy recipient of a sectioned list into one row whose name line reads "抄送人 | "
 * followed by the recipient's noticeName. It reuses the approver row layout, and header rows are
 * left unbound.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyAuditCCBean;

import java.util.List;

public class LeaveAuditCenterShareAdapter extends BaseSectionQuickAdapter<LeaveShareSectionEntity, BaseViewHolder> {

    /**
     * 构造方法
     *
     * @param layoutResId      未使用，固定使用 item_recycler_teacher_leave_handle
     * @param sectionHeadResId 未使用，固定使用 item_recycler_teacher_leave_handle
     * @param data             传入数据
     */
    public LeaveAuditCenterShareAdapter(int layoutResId, int sectionHeadResId, List<LeaveShareSectionEntity> data) {
        // The layout arguments are ignored, so headers and items always use the approver row
        // layout.
        super(R.layout.item_recycler_teacher_leave_handle, R.layout.item_recycler_teacher_leave_handle, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveShareSectionEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveShareSectionEntity item) {
        UnionApplyAuditCCBean bean = item.t;
        // String concatenation turns a null noticeName into the text "null" rather than throwing.
        String contentStr = "抄送人 | " + bean.noticeName;
        helper.setText(R.id.tv_name, contentStr + "");
    }
}
