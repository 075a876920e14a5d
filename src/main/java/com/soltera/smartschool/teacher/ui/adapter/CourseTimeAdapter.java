/*
 * Feeds course time slots to the grouped RecyclerView adapter from the groupadapter package: each
 * ReCourseTimerBean is one group (a week), and each entry of its list is one child row. The base
 * class asks for group and child counts, whether a group has a header or footer, and the layout
 * for each part. It then calls the bind methods with group and child positions. The header shows
 * the week number, and each child shows its tip, time and optional date. Groups whose list is null
 * or empty report zero children and therefore get neither header nor footer.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.courseselect.ReCourseTimerBean;
import com.soltera.smartschool.teacher.bean.courseselect.ReCourseTimerDetailBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class CourseTimeAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Held by reference; a null list yields zero groups.
     */
    private ArrayList<ReCourseTimerBean> mGroups;

    public CourseTimeAdapter(Context context, ArrayList<ReCourseTimerBean> lists) {
        super(context);
        mGroups = lists;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int position) {
        // A null group or a null list counts as zero children instead of throwing.
        ReCourseTimerBean groupBean = mGroups.get(position);
        if (groupBean != null && groupBean.list != null) {
            return mGroups.get(position).list.size();
        }
        return 0;
    }

    @Override
    public boolean hasHeader(int position) {
        // The header and footer appear only for groups that have children.
        return getChildrenCount(position) > 0;
    }

    @Override
    public boolean hasFooter(int position) {
        return getChildrenCount(position) > 0;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return super.getChildViewType(groupPosition, childPosition);
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_course_time_header;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_course_time;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_course_time_footer;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        LogUtil.d("main","onBindHeaderViewHolder:::::"+groupPosition);
        ReCourseTimerBean bean = mGroups.get(groupPosition);
        TextView tvCourseTimeWeek = holder.get(R.id.tv_course_time_week);
        // Builds the week label as R.string.the, then week_number, then R.string.week, with no
        // separators added.
        StringBuilder weekStr = new StringBuilder();
        weekStr.append(UIUtils.getString(R.string.the)).append(bean.week_number).append(UIUtils.getString(R.string.week));
        tvCourseTimeWeek.setText(weekStr.toString());

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        // The footer layout is static, so there is nothing to fill.
        LogUtil.d("main","onBindFooterViewHolder:::::"+groupPosition);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        LogUtil.d("main","onBindChildViewHolder:::::"+groupPosition+"::::onBindChildViewHolder"+childPosition);
        getChildViewType(groupPosition, childPosition);

        // Reached only for groups whose list is non-null, since children are counted from that
        // list.
        final ReCourseTimerDetailBean bean = mGroups.get(groupPosition).list.get(childPosition);
        TextView tvCourseTimeTip = holder.get(R.id.tv_course_time_tip);
        TextView tvCourseTimeDate = holder.get(R.id.tv_course_date);
        TextView tvCourseTimeTime = holder.get(R.id.tv_course_time);
        tvCourseTimeTip.setText(bean.weekTip);
        // Without a date the date view is hidden and only the time shows. With one, the date is
        // wrapped as "( d )" for a date d. The time is set in both branches.
        if (TextUtils.isEmpty(bean.date)){
            tvCourseTimeTime.setText(bean.time);
            tvCourseTimeDate.setVisibility(View.GONE);
        }else {
            tvCourseTimeDate.setVisibility(View.VISIBLE);
            StringBuilder lStr = new StringBuilder();
            lStr.append("( ").append(bean.date).append(" )");
            tvCourseTimeDate.setText(lStr.toString());
            tvCourseTimeTime.setText(bean.time);
        }


    }
}
