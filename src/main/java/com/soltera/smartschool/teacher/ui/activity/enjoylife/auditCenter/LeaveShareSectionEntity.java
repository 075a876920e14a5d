/*
 * Wraps a carbon-copy bean as a sectioned-list item, or makes a header row.
 * LeaveAuditCenterShareAdapter reads the recipient name back from t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyAuditCCBean;

/**
 * 功能：抄送人的model
 */
class LeaveShareSectionEntity extends SectionEntity<UnionApplyAuditCCBean> {


    public LeaveShareSectionEntity(UnionApplyAuditCCBean unionApplyHandleBean) {
        super(unionApplyHandleBean);
    }

    public LeaveShareSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
