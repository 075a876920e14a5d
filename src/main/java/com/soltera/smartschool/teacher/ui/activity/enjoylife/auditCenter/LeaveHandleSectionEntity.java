/*
 * Wraps an approver bean as a sectioned-list item, or makes a header row.
 * LeaveAuditCenterHandleAdapter reads the bean back from the t field.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;

/**
 * 审批人列表的分组实体类
 */
class LeaveHandleSectionEntity extends SectionEntity<UnionApplyHandleBean> {


    public LeaveHandleSectionEntity(UnionApplyHandleBean unionApplyHandleBean) {
        super(unionApplyHandleBean);
    }

    public LeaveHandleSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
