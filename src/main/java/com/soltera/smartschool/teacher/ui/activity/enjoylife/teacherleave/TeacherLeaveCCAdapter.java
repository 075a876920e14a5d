/*
 * Shows CC candidates as rows of real_name. Rows whose user_id appears in selectedList get a blue
 * name and a visible flag. selectedList starts empty and is only read in this class, so rows
 * change their look only after other code fills it and the rows are bound again.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.user.EmployeeInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师请假抄送人
 */

public class TeacherLeaveCCAdapter extends BaseSectionQuickAdapter<LeaveCCSectionEntity, BaseViewHolder> {

    // 已选中的人
    List<EmployeeInfoList.EmployeeInfo> selectedList;

    /**
     * Both row kinds use item_recycler_teacher_leave_cc; the layout arguments are not read.
     */
    public TeacherLeaveCCAdapter(int layoutResId, int sectionHeadResId, List<LeaveCCSectionEntity> data) {
        super(R.layout.item_recycler_teacher_leave_cc, R.layout.item_recycler_teacher_leave_cc, data);
        selectedList = new ArrayList<>();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveCCSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveCCSectionEntity item) {

        EmployeeInfoList.EmployeeInfo employeeInfo = item.t;

        helper.setText(R.id.name, employeeInfo.real_name);

        // 选择
        if (isSelected(employeeInfo)) {
            helper.setTextColor(R.id.name, Color.rgb(64, 164, 233));
            helper.setVisible(R.id.flag, true);
        } else {
            helper.setTextColor(R.id.name, Color.rgb(166, 166, 166));
            helper.setVisible(R.id.flag, false);
        }

    }

    /**
     * 按 user_id 判断是否已经选中
     */
    public boolean isSelected(EmployeeInfoList.EmployeeInfo e) {
        // A linear scan comparing user_id with equals, so a different object with the same id
        // counts as selected. An empty list returns false.
        for (EmployeeInfoList.EmployeeInfo ee : selectedList) {
            if (ee.user_id.equals(e.user_id)) {
                return true;
            }
        }
        return false;
    }

}
