/*
 * Wraps one leave type (TeacherLeaveTypeListBean.LeaveTypeBean) as an item of a section list, or
 * builds a header row carrying a title string.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.unionapply.TeacherLeaveTypeListBean;

/**
 * 请假类型
 */

class LeaveTypeSectionEntity extends SectionEntity<TeacherLeaveTypeListBean.LeaveTypeBean> {

    public LeaveTypeSectionEntity(TeacherLeaveTypeListBean.LeaveTypeBean leaveTypeBean) {
        super(leaveTypeBean);
    }

    public LeaveTypeSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

}
