/*
 * Wraps one CC employee (EmployeeInfoList.EmployeeInfo) as a row of a section list, or builds a
 * header row from a title string; TeacherLeaveCCAdapter reads the employee back through t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.user.EmployeeInfoList;

/**
 * 请假抄送人
 */

class LeaveCCSectionEntity extends SectionEntity<EmployeeInfoList.EmployeeInfo> {

    public LeaveCCSectionEntity(EmployeeInfoList.EmployeeInfo employeeInfo) {
        super(employeeInfo);
    }

    public LeaveCCSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

}
