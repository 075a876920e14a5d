/*
 * Binds the views of a TeacherAttendanceFragment layout into that fragment's fields through
 * ButterKnife, and clears them again. The constructor fills every field from the source view, and
 * unbind nulls the same set. The layout holds a schedule header, check-in status controls, a
 * refresh layout and several statistic rows. Each row has a percentage text, a count text and a
 * progress bar, plus the flag-status views at the end. The fragment must not use these fields
 * after unbind has run.
 */
package com.soltera.smartschool.teacher.ui.fragment.classattendance;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class TeacherAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private TeacherAttendanceFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type.
   * findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
   * quoted field name appears in the message. So every id listed here must exist in the inflated
   * layout.
   */
  public TeacherAttendanceFragment_ViewBinding(TeacherAttendanceFragment target, View source) {
    this.target = target;

    // The first ten bindings use the same ids and types as the class attendance binding, from the
    // back image through the schedule status text.
    target.checkInBack = Utils.findRequiredViewAsType(source, R.id.check_in_back, "field 'checkInBack'", ImageView.class);
    target.tvScheduleName = Utils.findRequiredViewAsType(source, R.id.tv_schedule_name, "field 'tvScheduleName'", TextView.class);
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tvScheduleTime'", TextView.class);
    target.llScheduleMessage = Utils.findRequiredViewAsType(source, R.id.ll_schedule_message, "field 'llScheduleMessage'", LinearLayout.class);
    target.checkInMore = Utils.findRequiredViewAsType(source, R.id.check_in_more, "field 'checkInMore'", ImageView.class);
    target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
    target.checkInStatus = Utils.findRequiredViewAsType(source, R.id.check_in_status, "field 'checkInStatus'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.llStartAttendance = Utils.findRequiredViewAsType(source, R.id.ll_start_attendance, "field 'llStartAttendance'", LinearLayout.class);
    target.scheduleStatus = Utils.findRequiredViewAsType(source, R.id.schedule_status, "field 'scheduleStatus'", TextView.class);
    target.bgaRefershlayout =
        Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    // The bottom schedule name and number texts sit apart from the statistic rows that follow.
    target.checkInScheduleNameBottom =
        Utils.findRequiredViewAsType(source, R.id.check_in_schedule_name_bottom, "field 'checkInScheduleNameBottom'", TextView.class);
    target.checkInScheduleNumber =
        Utils.findRequiredViewAsType(source, R.id.check_in_schedule_number, "field 'checkInScheduleNumber'", TextView.class);
    // Success statistics: a percentage text, a count text and a ProgressBar, followed by the
    // signLl container.
    target.checkInSuccessPercentage =
        Utils.findRequiredViewAsType(source, R.id.check_in_success_percentage, "field 'checkInSuccessPercentage'", TextView.class);
    target.checkInSuccessCount =
        Utils.findRequiredViewAsType(source, R.id.check_in_success_count, "field 'checkInSuccessCount'", TextView.class);
    target.checkInSuccessProgress =
        Utils.findRequiredViewAsType(source, R.id.check_in_success_progress, "field 'checkInSuccessProgress'", ProgressBar.class);
    target.signLl = Utils.findRequiredViewAsType(source, R.id.sign_ll, "field 'signLl'", LinearLayout.class);
    // Fail statistics follow the same three-view pattern and are followed by the unsignLl
    // container.
    target.checkInFailPercentage =
        Utils.findRequiredViewAsType(source, R.id.check_in_fail_percentage, "field 'checkInFailPercentage'", TextView.class);
    target.checkInFailCount =
        Utils.findRequiredViewAsType(source, R.id.check_in_fail_count, "field 'checkInFailCount'", TextView.class);
    target.checkInFailProgress =
        Utils.findRequiredViewAsType(source, R.id.check_in_fail_progress, "field 'checkInFailProgress'", ProgressBar.class);
    target.unsignLl = Utils.findRequiredViewAsType(source, R.id.unsign_ll, "field 'unsignLl'", LinearLayout.class);
    // The leave, leave-early and late groups each repeat the percentage, count and ProgressBar
    // trio. The leave-early ids are written as "leaveearly" in lowercase, unlike their field
    // names.
    target.checkInLeavePercentage =
        Utils.findRequiredViewAsType(source, R.id.check_in_leave_percentage, "field 'checkInLeavePercentage'", TextView.class);
    target.checkInLeaveCount =
        Utils.findRequiredViewAsType(source, R.id.check_in_leave_count, "field 'checkInLeaveCount'", TextView.class);
    target.checkInLeaveProgress =
        Utils.findRequiredViewAsType(source, R.id.check_in_leave_progress, "field 'checkInLeaveProgress'", ProgressBar.class);
    target.checkInLeaveEarlyPercentage =
        Utils.findRequiredViewAsType(source, R.id.check_in_leaveearly_percentage, "field 'checkInLeaveEarlyPercentage'", TextView.class);
    target.checkInLeaveEarlyCount =
        Utils.findRequiredViewAsType(source, R.id.check_in_leaveearly_count, "field 'checkInLeaveEarlyCount'", TextView.class);
    target.checkInLeaveEarlyProgress =
        Utils.findRequiredViewAsType(source, R.id.check_in_leaveearly_progress, "field 'checkInLeaveEarlyProgress'", ProgressBar.class);
    target.checkInLatePercentage =
        Utils.findRequiredViewAsType(source, R.id.check_in_late_percentage, "field 'checkInLatePercentage'", TextView.class);
    target.checkInLateCount =
        Utils.findRequiredViewAsType(source, R.id.check_in_late_count, "field 'checkInLateCount'", TextView.class);
    target.checkInLateProgress =
        Utils.findRequiredViewAsType(source, R.id.check_in_late_progress, "field 'checkInLateProgress'", ProgressBar.class);
    // Only the leave group has a trailing container (leaveLl) after it. The leave-early and late
    // groups have none.
    target.leaveLl = Utils.findRequiredViewAsType(source, R.id.leave_ll, "field 'leaveLl'", LinearLayout.class);
    // The location image and the flag status text and container complete the bindings.
    target.checkInLocation = Utils.findRequiredViewAsType(source, R.id.check_in_location, "field 'checkInLocation'", ImageView.class);
    target.checkInFlagStatus =
        Utils.findRequiredViewAsType(source, R.id.check_in_flag_status, "field 'checkInFlagStatus'", TextView.class);
    target.checkInFlagLl = Utils.findRequiredViewAsType(source, R.id.check_in_flag_ll, "field 'checkInFlagLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherAttendanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding already reads as cleared while the
    // fields are being nulled.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the fragment holds no view
    // references afterwards. A field added to the constructor also needs a line here.
    target.checkInBack = null;
    target.tvScheduleName = null;
    target.tvScheduleTime = null;
    target.llScheduleMessage = null;
    target.checkInMore = null;
    target.ivBluetooth = null;
    target.checkInStatus = null;
    target.chronometer = null;
    target.llStartAttendance = null;
    target.scheduleStatus = null;
    target.bgaRefershlayout = null;
    target.checkInScheduleNameBottom = null;
    target.checkInScheduleNumber = null;
    target.checkInSuccessPercentage = null;
    target.checkInSuccessCount = null;
    target.checkInSuccessProgress = null;
    target.signLl = null;
    target.checkInFailPercentage = null;
    target.checkInFailCount = null;
    target.checkInFailProgress = null;
    target.unsignLl = null;
    target.checkInLeavePercentage = null;
    target.checkInLeaveCount = null;
    target.checkInLeaveProgress = null;
    target.checkInLeaveEarlyPercentage = null;
    target.checkInLeaveEarlyCount = null;
    target.checkInLeaveEarlyProgress = null;
    target.checkInLatePercentage = null;
    target.checkInLateCount = null;
    target.checkInLateProgress = null;
    target.leaveLl = null;
    target.checkInLocation = null;
    target.checkInFlagStatus = null;
    target.checkInFlagLl = null;
  }
}
