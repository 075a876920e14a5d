/*
 * Renders a day's course slots as selectable rows showing section number, course name and class
 * name, and highlights those whose id appears in selectedItems. convert reads the selection only
 * when a row is bound. After selectedItems changes, the affected rows must be refreshed for the
 * highlight to follow.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.teacherleave.TeacherDateCourseBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherLeaveTimeCourseAdapter extends BaseSectionQuickAdapter<LeaveTimeCourseSectionEntity, BaseViewHolder> {

    List<TeacherDateCourseBean> selectedItems = new ArrayList<>();

    public TeacherLeaveTimeCourseAdapter(int layoutResId, int sectionHeadResId, List<LeaveTimeCourseSectionEntity> data) {
        // Both layout arguments are ignored; header and item share one layout, and convertHead
        // leaves headers unfilled.
        super(R.layout.item_recycler_teacher_leave_course_list, R.layout.item_recycler_teacher_leave_course_list, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveTimeCourseSectionEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveTimeCourseSectionEntity item) {

        TeacherDateCourseBean courseItem = item.t;

        // Section 3, for example, is shown as 第3节.
        helper.setText(R.id.seq, "第" + courseItem.section + "节");
        helper.setText(R.id.name, courseItem.course_name);
        helper.setText(R.id.pos, courseItem.class_name);

        // Selected rows get blue text and the rounded background. Others get grey text and
        // background 0, which clears any drawable left by view recycling.
        if (isSelected(courseItem)) {
            helper.setTextColor(R.id.seq, Color.rgb(64, 164, 233));
            helper.setTextColor(R.id.name, Color.rgb(64, 164, 233));
            helper.setTextColor(R.id.pos, Color.rgb(64, 164, 233));
            helper.setBackgroundRes(R.id.container, R.drawable.teacher_leave_shape_15);
        } else {
            helper.setTextColor(R.id.seq, Color.rgb(166, 166, 166));
            helper.setTextColor(R.id.name, Color.rgb(166, 166, 166));
            helper.setTextColor(R.id.pos, Color.rgb(166, 166, 166));
            helper.setBackgroundRes(R.id.container, 0);
        }
    }

    public boolean isSelected(TeacherDateCourseBean course) {
        // A null or empty selection means nothing is highlighted.
        if (selectedItems == null || selectedItems.size() <= 0) {
            return false;
        }

        for (TeacherDateCourseBean item : selectedItems) {
            // Matches on id rather than on bean identity.
            if (item.id == course.id) {
                return true;
            }
        }

        return false;
    }
}
