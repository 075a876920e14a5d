/*
 * Binds each selected copy-to recipient to a row showing the employee's department and real name,
 * plus a remove button. Each row reads the employee record held in the section entity's t field.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.user.EmployeeInfoList;

import java.util.List;

public class TeacherLeaveCCSelectedAdapter extends BaseSectionQuickAdapter<LeaveCCSectionEntity, BaseViewHolder> {


    public TeacherLeaveCCSelectedAdapter(int layoutResId, int sectionHeadResId, List<LeaveCCSectionEntity> data) {
        // Both the item rows and the section header rows are inflated from the same selected-CC
        // row layout.
        super(R.layout.item_recycler_teacher_leave_cc_selected, R.layout.item_recycler_teacher_leave_cc_selected, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveCCSectionEntity item) {
        EmployeeInfoList.EmployeeInfo bean = item.t;
        helper.setText(R.id.dept, bean.department_name);
        helper.setText(R.id.name, bean.real_name);
        // Registers the remove button as a child view, so its taps go to the adapter's item-child
        // click listener with this row's position, not to the row click listener.
        helper.addOnClickListener(R.id.iv_remove_btn);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveCCSectionEntity item) {

    }
}
