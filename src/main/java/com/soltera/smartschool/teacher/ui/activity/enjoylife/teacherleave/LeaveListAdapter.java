/*
 * Fills each row of the teacher leave list from the UnionApplyBean in a LeaveSectionEntity: status
 * label and icon, requested dates, length, leave type and reason. The sub-type code chooses how
 * dates and length appear. Time-based leave shows a start and end date with a day count. Any other
 * sub-type shows a single date with a count of courses. Header rows share the item layout, and
 * convertHead does nothing to them.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyListBean;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.Utils;

import java.text.NumberFormat;
import java.util.List;

/**
 * 请假单列表
 * 以 section 为类型进行分类
 */

public class LeaveListAdapter extends BaseSectionQuickAdapter<LeaveSectionEntity, BaseViewHolder> {

    /**
     * Both row kinds use item_recycler_teacher_leave; the two layout arguments are not read.
     */
    public LeaveListAdapter(int layoutResId, int sectionHeadResId, List<LeaveSectionEntity> data) {
        super(R.layout.item_recycler_teacher_leave, R.layout.item_recycler_teacher_leave, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveSectionEntity item) {
        UnionApplyListBean.UnionApplyBean unionApplyBean = item.t;

        String status = "";
        // Codes 0, 3, 4 and -1 map to fixed labels. Any other code shows its raw value after an
        // error prefix. The icon is reset first, so the -1 and default cases show no status icon.
        helper.setBackgroundRes(R.id.leave_result_img, R.color.stroke_bg);
        switch (unionApplyBean.status) {
            case 0:
                status = "未审核";
                helper.setTextColor(R.id.leave_result, Color.rgb(80, 80, 80));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_15);
                break;
            case 3:
                status = "已通过";
                helper.setTextColor(R.id.leave_result, Color.rgb(98, 209, 114));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_16);
                break;
            case 4:
                status = "未通过";
                helper.setTextColor(R.id.leave_result, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_9);
                break;
            case -1:
                status = "已撤销";
                helper.setTextColor(R.id.leave_result, Color.rgb(128, 128, 128));
                break;
            default:
                status = "错误: " + unionApplyBean.status;
                helper.setTextColor(R.id.leave_result, Color.rgb(212, 48, 48));
                break;
        }

        // Logs the record id with its chosen label, for example "12=已通过".
        LogUtil.d(TAG, unionApplyBean.id + "=" + status);
        helper.setText(R.id.leave_result, status);

        // Only the exact sub-type TeacherLeaveApplyTime takes the date-range path; any other
        // sub-type is shown as a course-based leave.
        if (unionApplyBean.apply_type_sub_code.equals("TeacherLeaveApplyTime")) { // 按时间请假
            String date1 = Utils.getYearAndDate(unionApplyBean.date1) + " 至 " + Utils.getYearAndDate(unionApplyBean.date2);
            helper.setText(R.id.leave_time_request, date1);

            // double1 is formatted with the default-locale NumberFormat, which drops a zero
            // fraction and keeps at most three fraction digits: 2.0 gives "2天", and 1.5 gives
            // "1.5天".
            String lengthTime = NumberFormat.getInstance().format(unionApplyBean.double1) + "天";
            helper.setText(R.id.leave_time_length, lengthTime);
        } else {
            String date1 = Utils.getYearAndDate(unionApplyBean.date1);
            helper.setText(R.id.leave_time_request, date1);

            String courseSet = unionApplyBean.str2;
            // The course count is the number of comma-separated parts of str2: "1,3,5" gives "3节".
            // String.split drops trailing empty parts, so "1,3," gives 2. An empty str2 still
            // yields one part and shows "1节".
            String[] course_set_array = courseSet.split(",");
            String lengthTime = course_set_array.length + "节";
            helper.setText(R.id.leave_time_length, lengthTime);
        }

        // str1 is shown as the leave type name and des as the reason text.
        helper.setText(R.id.leave_type, unionApplyBean.str1);
        helper.setText(R.id.leave_reason, unionApplyBean.des);

    }

}
