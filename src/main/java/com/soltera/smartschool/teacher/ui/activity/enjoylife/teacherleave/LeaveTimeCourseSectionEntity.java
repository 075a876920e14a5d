/*
 * Wraps one date-and-course record (TeacherDateCourseBean) as an item of a section list, or builds
 * a header row carrying a title string.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.teacherleave.TeacherDateCourseBean;

/**
 * 请假日期课程
 */

class LeaveTimeCourseSectionEntity extends SectionEntity<TeacherDateCourseBean> {

    public LeaveTimeCourseSectionEntity(TeacherDateCourseBean teacherDateCourseBean) {
        super(teacherDateCourseBean);
    }

    public LeaveTimeCourseSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

}
