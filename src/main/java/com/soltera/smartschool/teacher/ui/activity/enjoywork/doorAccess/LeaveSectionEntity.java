/*
 * Wraps one UnionApplyBean as a list row, or carries a header flag and title for a section header
 * row, so LeaveListAdapter can read the record from t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyListBean;

class LeaveSectionEntity extends SectionEntity<UnionApplyListBean.UnionApplyBean> {

    public LeaveSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public LeaveSectionEntity(UnionApplyListBean.UnionApplyBean unionApplyBean) {
        super(unionApplyBean);
    }
}
