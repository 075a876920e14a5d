/*
 * Binds TeacherLeaveDetail's annotated view fields. The constructor looks up each view by id
 * inside a source view, which defaults to the activity's decor view, and assigns it to the
 * matching field. unbind later nulls those fields. The binding can be cleared only once.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class TeacherLeaveDetail_ViewBinding implements Unbinder {
  private TeacherLeaveDetail target;

  public TeacherLeaveDetail_ViewBinding(TeacherLeaveDetail target) {
    // Uses the whole window's decor view as the search root, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherLeaveDetail_ViewBinding(TeacherLeaveDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type. Its description string names the field in that error, so a layout change that
    // drops or retypes a view fails here at bind time.
    target.leaveType = Utils.findRequiredViewAsType(source, R.id.leave_type, "field 'leaveType'", TextView.class);
    target.leaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.leave_time_begin, "field 'leaveTimeBegin'", TextView.class);
    target.leaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.leave_time_end, "field 'leaveTimeEnd'", TextView.class);
    target.llLeaveTimeNormal = Utils.findRequiredViewAsType(source, R.id.ll_leave_time_normal, "field 'llLeaveTimeNormal'", LinearLayout.class);
    target.llLeaveTimeCourse = Utils.findRequiredViewAsType(source, R.id.ll_leave_time_course, "field 'llLeaveTimeCourse'", LinearLayout.class);
    target.tvLeaveTimeLength = Utils.findRequiredViewAsType(source, R.id.leave_time_length, "field 'tvLeaveTimeLength'", TextView.class);
    target.tvLeaveTimeCourseLength = Utils.findRequiredViewAsType(source, R.id.leave_time_course_length, "field 'tvLeaveTimeCourseLength'", TextView.class);
    target.leaveReason = Utils.findRequiredViewAsType(source, R.id.leave_reason, "field 'leaveReason'", EditText.class);
    target.tvLeaveReasonStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason_status, "field 'tvLeaveReasonStatus'", TextView.class);
    target.leaveFile = Utils.findRequiredViewAsType(source, R.id.iv_leave_file, "field 'leaveFile'", ImageView.class);
    target.leaveFileStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_file_status, "field 'leaveFileStatus'", TextView.class);
    target.tvLeaveCCStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_cc_status, "field 'tvLeaveCCStatus'", TextView.class);
    target.tvLeaveCC = Utils.findRequiredViewAsType(source, R.id.tv_leave_cc, "field 'tvLeaveCC'", TextView.class);
    target.leaveRevoke = Utils.findRequiredViewAsType(source, R.id.leave_revoke, "field 'leaveRevoke'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherLeaveDetail target = this.target;
    // A second unbind throws rather than silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds references to its views after
    // unbinding. Any later access to these fields gets null.
    target.leaveType = null;
    target.leaveTimeBegin = null;
    target.leaveTimeEnd = null;
    target.llLeaveTimeNormal = null;
    target.llLeaveTimeCourse = null;
    target.tvLeaveTimeLength = null;
    target.tvLeaveTimeCourseLength = null;
    target.leaveReason = null;
    target.tvLeaveReasonStatus = null;
    target.leaveFile = null;
    target.leaveFileStatus = null;
    target.tvLeaveCCStatus = null;
    target.tvLeaveCC = null;
    target.leaveRevoke = null;
    target.recyclerView = null;
  }
}
