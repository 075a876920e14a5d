/*
 * Renders leave types as a list of names and highlights the one whose id matches selectedItem.
 * Only one type can be highlighted at a time, and the look changes only when rows are rebound
 * after selectedItem changes.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.unionapply.TeacherLeaveTypeListBean;

import java.util.List;

public class TeacherLeaveTypeAdapter extends BaseSectionQuickAdapter<LeaveTypeSectionEntity, BaseViewHolder> {

    TeacherLeaveTypeListBean.LeaveTypeBean selectedItem;

    public TeacherLeaveTypeAdapter(int layoutResId, int sectionHeadResId, List<LeaveTypeSectionEntity> data) {
        // Layout arguments are ignored; headers and items share the type layout.
        super(R.layout.item_recycler_teacher_leave_type, R.layout.item_recycler_teacher_leave_type, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveTypeSectionEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveTypeSectionEntity item) {

        TeacherLeaveTypeListBean.LeaveTypeBean typeItem = item.t;

        helper.setText(R.id.name, typeItem.typeName);

        // With no selection every row is drawn grey; background 0 removes the highlight from
        // recycled views.
        if (selectedItem != null && typeItem.id == selectedItem.id) {
            helper.setTextColor(R.id.name, Color.rgb(64, 164, 233));
            helper.setBackgroundRes(R.id.name, R.drawable.teacher_leave_shape_15);
        } else {
            helper.setTextColor(R.id.name, Color.rgb(166, 166, 166));
            helper.setBackgroundRes(R.id.name, 0);
        }
    }

}
