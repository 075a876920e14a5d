/*
 * Wraps a cancel-application info bean as a sectioned-list item, or makes a header row from a flag
 * and a title, through the library's SectionEntity.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.unionapply.UnionCancelApplyInfoBean;

class LeaveCancelHandleSectionEntity extends SectionEntity<UnionCancelApplyInfoBean> {
    public LeaveCancelHandleSectionEntity(UnionCancelApplyInfoBean unionCancelApplyInfoBean) {
        super(unionCancelApplyInfoBean);
    }

    public LeaveCancelHandleSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
