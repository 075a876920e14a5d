/*
 * Shows department short names as selectable chips. The row matching selectedItem by id gets a
 * blue name and teacher_leave_shape_17, and every other row is grey with teacher_leave_shape_18.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.school.DeptListBean;

import java.util.List;

/**
 * List 中的item部门选择
 */

public class TeacherLeaveCCDeptAdapter extends BaseSectionQuickAdapter<LeaveCCDeptSectionEntity, BaseViewHolder> {

    /**
     * null means nothing has been picked; the row with id -1 is then shown as selected.
     */
    DeptListBean.DeptBean selectedItem;

    public TeacherLeaveCCDeptAdapter(int layoutResId, int sectionHeadResId, List<LeaveCCDeptSectionEntity> data) {
        super(R.layout.item_recycler_teacher_leave_cc_dept, R.layout.item_recycler_teacher_leave_cc_dept, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveCCDeptSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveCCDeptSectionEntity item) {

        DeptListBean.DeptBean deptBean = item.t;

        helper.setText(R.id.name, deptBean.dept_short_name);

        // With selectedItem null, only the row with id -1 is highlighted. With a selected
        // department of id 7, each row whose id is 7 is highlighted and the -1 row is not.
        if ((selectedItem != null && deptBean.id == selectedItem.id)
                || (selectedItem == null && deptBean.id == -1)) { //选中了Item  || 没有选中时 id 为 -1 的项
            helper.setTextColor(R.id.name, Color.rgb(64, 164, 233));
            helper.setBackgroundRes(R.id.name, R.drawable.teacher_leave_shape_17);
        } else {
            helper.setTextColor(R.id.name, Color.rgb(166, 166, 166));
            helper.setBackgroundRes(R.id.name, R.drawable.teacher_leave_shape_18);
        }

    }

}
