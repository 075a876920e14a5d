/*
 * Binds the views of a ClassAttendanceFragment layout into that fragment's fields through
 * ButterKnife, and clears them again. The constructor fills the fields and unbind nulls them out,
 * so the fragment must not touch them after unbind.
 */
package com.soltera.smartschool.teacher.ui.fragment.classattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class ClassAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private ClassAttendanceFragment target;

  /**
   * Looks up each view by id under source and casts it to the field's type. findRequiredViewAsType
   * throws if an id is missing or has the wrong type, and the quoted field name appears in the
   * message. Every field, from the back image through the refresh layout, must exist in the
   * inflated layout.
   */
  public ClassAttendanceFragment_ViewBinding(ClassAttendanceFragment target, View source) {
    this.target = target;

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
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvStudentCount =
        Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tvStudentCount'", TextView.class);
    target.tvStudentUnsign =
        Utils.findRequiredViewAsType(source, R.id.tv_student_unsign, "field 'tvStudentUnsign'", TextView.class);
    target.tvStudentLeave =
        Utils.findRequiredViewAsType(source, R.id.tv_student_leave, "field 'tvStudentLeave'", TextView.class);
    target.tvSearchStudent =
        Utils.findRequiredViewAsType(source, R.id.tv_search_student, "field 'tvSearchStudent'", TextView.class);
    target.yikatongBillSearch =
        Utils.findRequiredViewAsType(source, R.id.yikatong_bill_search, "field 'yikatongBillSearch'", RelativeLayout.class);
    // The student list and the refresh layout are bound last; both are required like every other
    // view here.
    target.recStudentList =
        Utils.findRequiredViewAsType(source, R.id.rec_student_list, "field 'recStudentList'", RecyclerView.class);
    target.bgaRefershlayout =
        Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassAttendanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the state already reads as cleared
    // while the loop runs.
    this.target = null;

    // Nulls every field set in the constructor, so the fragment no longer holds references to the
    // views.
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
    target.tvClassName = null;
    target.tvStudentCount = null;
    target.tvStudentUnsign = null;
    target.tvStudentLeave = null;
    target.tvSearchStudent = null;
    target.yikatongBillSearch = null;
    target.recStudentList = null;
    target.bgaRefershlayout = null;
  }
}
