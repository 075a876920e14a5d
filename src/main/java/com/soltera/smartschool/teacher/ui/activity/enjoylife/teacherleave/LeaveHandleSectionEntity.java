/*
 * Wraps one handling step (UnionApplyHandleBean) as a row of a section list, or builds a header
 * row from a title string; LeaveHandleAdapter reads the step back through t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;

/**
 * 请假处理信息
 */

class LeaveHandleSectionEntity extends SectionEntity<UnionApplyHandleBean> {

    public LeaveHandleSectionEntity(UnionApplyHandleBean unionApplyHandleBean) {
        super(unionApplyHandleBean);
    }

    public LeaveHandleSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

}
