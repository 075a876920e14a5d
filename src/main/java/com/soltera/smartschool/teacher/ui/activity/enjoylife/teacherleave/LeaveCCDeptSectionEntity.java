/*
 * Wraps one CC department (DeptListBean.DeptBean) as a row of a section list, or builds a header
 * row from a title string; TeacherLeaveCCDeptAdapter reads the department back through t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.school.DeptListBean;

/**
 * 请假抄送部门
 */

class LeaveCCDeptSectionEntity extends SectionEntity<DeptListBean.DeptBean> {

    public LeaveCCDeptSectionEntity(DeptListBean.DeptBean dept) {
        super(dept);
    }

    public LeaveCCDeptSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

}
