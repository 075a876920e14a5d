/*
 * Wraps one leave application (UnionApplyListBean.UnionApplyBean) as a row of a section list, or
 * builds a header row from a title string; LeaveListAdapter reads it back through t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyListBean;

/**
 * 老师请假列表
 */

class LeaveSectionEntity extends SectionEntity<UnionApplyListBean.UnionApplyBean> {

    public LeaveSectionEntity(UnionApplyListBean.UnionApplyBean unionApplyBean) {
        super(unionApplyBean);
    }

    public LeaveSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

}
