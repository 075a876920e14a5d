/*
 * Connects the view fields of TeacherLeaveAddActivity to the views in its layout, and later
 * disconnects them. The one-argument constructor searches under the decor view of the activity's
 * window. The two-argument constructor does every lookup in a fixed order, and each lookup fails
 * at once if its view is missing or of the wrong class. unbind may run only once: it drops the
 * activity reference and sets each bound field back to null.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class TeacherLeaveAddActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound. unbind sets it to null, which is also how a second unbind is
     * detected.
     */
    private TeacherLeaveAddActivity target;

    /**
     * The activity's window must already exist, because its decor view is the root searched for
     * every id.
     */
    public TeacherLeaveAddActivity_ViewBinding(TeacherLeaveAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherLeaveAddActivity_ViewBinding(TeacherLeaveAddActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws IllegalStateException naming the quoted
        // field when the id is absent or the view is not the given class. A layout change that
        // drops or retypes a view therefore fails here, before the activity touches it.
        target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.leave_type, "field 'tvLeaveType'", TextView.class);
        // The leave_type_img view is bound as a TextView, not an ImageView, so the layout must
        // declare it as a TextView or a subclass of TextView.
        target.tvLeaveTypeImg = Utils.findRequiredViewAsType(source, R.id.leave_type_img, "field 'tvLeaveTypeImg'", TextView.class);
        target.layoutLeaveType = Utils.findRequiredViewAsType(source, R.id.layout_leave_type, "field 'layoutLeaveType'", LinearLayout.class);
        // Two selectors for the two ways of entering leave, normal time and course, each with its
        // own LinearLayout row. The field tvSelectLayoutLeaveTimeNormal holds a LinearLayout
        // despite its prefix.
        target.tvSelectLeaveTimeNormal = Utils.findRequiredViewAsType(source, R.id.select_leave_time_normal, "field 'tvSelectLeaveTimeNormal'", TextView.class);
        target.tvSelectLayoutLeaveTimeNormal = Utils.findRequiredViewAsType(source, R.id.select_layout_leave_time_normal, "field 'tvSelectLayoutLeaveTimeNormal'", LinearLayout.class);
        target.tvSelectLeaveTimeCourse = Utils.findRequiredViewAsType(source, R.id.select_leave_time_course, "field 'tvSelectLeaveTimeCourse'", TextView.class);
        target.selectLayoutLeaveTimeCourse = Utils.findRequiredViewAsType(source, R.id.select_layout_leave_time_course, "field 'selectLayoutLeaveTimeCourse'", LinearLayout.class);
        // The start and end time views are each bound as a text, an indicator TextView and a
        // LinearLayout row.
        target.tvLeaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.leave_time_begin, "field 'tvLeaveTimeBegin'", TextView.class);
        target.tvLeaveTimeBeginImg = Utils.findRequiredViewAsType(source, R.id.leave_time_begin_img, "field 'tvLeaveTimeBeginImg'", TextView.class);
        target.layoutLeaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_begin, "field 'layoutLeaveTimeBegin'", LinearLayout.class);
        target.tvLeaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.leave_time_end, "field 'tvLeaveTimeEnd'", TextView.class);
        target.tvLeaveTimeEndImg = Utils.findRequiredViewAsType(source, R.id.leave_time_end_img, "field 'tvLeaveTimeEndImg'", TextView.class);
        target.layoutLeaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_end, "field 'layoutLeaveTimeEnd'", LinearLayout.class);
        // The length of a time-based leave uses separate day, hour and minute TextViews, plus one
        // LinearLayout row and an indicator.
        target.layoutLeaveTimeLength = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_length, "field 'layoutLeaveTimeLength'", LinearLayout.class);
        target.tvLeaveTimeLengthImg = Utils.findRequiredViewAsType(source, R.id.leave_time_length_img, "field 'tvLeaveTimeLengthImg'", TextView.class);
        target.tvLeaveTimeDay = Utils.findRequiredViewAsType(source, R.id.leave_time_day, "field 'tvLeaveTimeDay'", TextView.class);
        target.tvLeaveTimeHour = Utils.findRequiredViewAsType(source, R.id.leave_time_hour, "field 'tvLeaveTimeHour'", TextView.class);
        target.tvLeaveTimeMin = Utils.findRequiredViewAsType(source, R.id.leave_time_min, "field 'tvLeaveTimeMin'", TextView.class);
        // Course-based leave has a date, a chosen course set and a course length, each with a
        // TextView indicator. The date indicator is looked up by the id
        // layout_leave_time_course_date_img.
        target.tvLeaveTimeCourseDate = Utils.findRequiredViewAsType(source, R.id.leave_time_course_date, "field 'tvLeaveTimeCourseDate'", TextView.class);
        target.tvLeaveTimeCourseDateImg = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_course_date_img, "field 'tvLeaveTimeCourseDateImg'", TextView.class);
        target.layoutLeaveTimeCourseDate = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_course_date, "field 'layoutLeaveTimeCourseDate'", LinearLayout.class);
        target.tvLeaveTimeCourseSet = Utils.findRequiredViewAsType(source, R.id.leave_time_course_set, "field 'tvLeaveTimeCourseSet'", TextView.class);
        target.tvLeaveTimeCourseSetImg = Utils.findRequiredViewAsType(source, R.id.leave_time_course_set_img, "field 'tvLeaveTimeCourseSetImg'", TextView.class);
        target.layoutLeaveTimeCourseSet = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_course_set, "field 'layoutLeaveTimeCourseSet'", LinearLayout.class);
        target.tvLeaveTimeCourseLength = Utils.findRequiredViewAsType(source, R.id.leave_time_course_length, "field 'tvLeaveTimeCourseLength'", TextView.class);
        target.tvLeaveTimeCourseLengthImg = Utils.findRequiredViewAsType(source, R.id.leave_time_course_length_img, "field 'tvLeaveTimeCourseLengthImg'", TextView.class);
        target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.leave_reason, "field 'tvLeaveReason'", TextView.class);
        target.tvLeaveReasonImg = Utils.findRequiredViewAsType(source, R.id.leave_reason_img, "field 'tvLeaveReasonImg'", TextView.class);
        // The attachment uses two ImageViews and a TextView for the file status.
        target.ivLeaveFile = Utils.findRequiredViewAsType(source, R.id.iv_leave_file, "field 'ivLeaveFile'", ImageView.class);
        target.ivLeaveFileView = Utils.findRequiredViewAsType(source, R.id.iv_leave_file_view, "field 'ivLeaveFileView'", ImageView.class);
        target.leaveFileStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_file_status, "field 'leaveFileStatus'", TextView.class);
        // tvLeaveCCBtn is bound as an ImageView, while the CC status and list are TextViews.
        target.tvLeaveCCBtn = Utils.findRequiredViewAsType(source, R.id.tv_leave_cc_btn, "field 'tvLeaveCCBtn'", ImageView.class);
        target.tvLeaveCCStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_cc_status, "field 'tvLeaveCCStatus'", TextView.class);
        target.tvLeaveCCList = Utils.findRequiredViewAsType(source, R.id.tv_leave_cc_list, "field 'tvLeaveCCList'", TextView.class);
        target.leaveSubmit = Utils.findRequiredViewAsType(source, R.id.leave_submit, "field 'leaveSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local first, so the activity can still be reached after
        // this.target is cleared.
        TeacherLeaveAddActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the two-argument constructor is reset here, so the activity no longer
        // refers to views of its old layout. A field added to the lookup list also needs a
        // matching line here.
        target.tvLeaveType = null;
        target.tvLeaveTypeImg = null;
        target.layoutLeaveType = null;
        target.tvSelectLeaveTimeNormal = null;
        target.tvSelectLayoutLeaveTimeNormal = null;
        target.tvSelectLeaveTimeCourse = null;
        target.selectLayoutLeaveTimeCourse = null;
        target.tvLeaveTimeBegin = null;
        target.tvLeaveTimeBeginImg = null;
        target.layoutLeaveTimeBegin = null;
        target.tvLeaveTimeEnd = null;
        target.tvLeaveTimeEndImg = null;
        target.layoutLeaveTimeEnd = null;
        target.layoutLeaveTimeLength = null;
        target.tvLeaveTimeLengthImg = null;
        target.tvLeaveTimeDay = null;
        target.tvLeaveTimeHour = null;
        target.tvLeaveTimeMin = null;
        target.tvLeaveTimeCourseDate = null;
        target.tvLeaveTimeCourseDateImg = null;
        target.layoutLeaveTimeCourseDate = null;
        target.tvLeaveTimeCourseSet = null;
        target.tvLeaveTimeCourseSetImg = null;
        target.layoutLeaveTimeCourseSet = null;
        target.tvLeaveTimeCourseLength = null;
        target.tvLeaveTimeCourseLengthImg = null;
        target.tvLeaveReason = null;
        target.tvLeaveReasonImg = null;
        target.ivLeaveFile = null;
        target.ivLeaveFileView = null;
        target.leaveFileStatus = null;
        target.tvLeaveCCBtn = null;
        target.tvLeaveCCStatus = null;
        target.tvLeaveCCList = null;
        target.leaveSubmit = null;
    }
}
