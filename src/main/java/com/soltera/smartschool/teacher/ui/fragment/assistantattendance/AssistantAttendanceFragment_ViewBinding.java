/*
 * Binds the views of an attendance fragment layout into fields of the fragment, and clears those
 * fields again. The constructor looks up each view by resource id under a root view, casts it to
 * the field's type and assigns it onto the target. unbind nulls the same fields and drops the
 * target reference, which is the only state the two methods share. Call the constructor once after
 * the layout is inflated and unbind once when the view is torn down, because a second unbind
 * throws.
 */
package com.soltera.smartschool.teacher.ui.fragment.assistantattendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;

/**
 * Holds the bound fragment from construction until unbind, implementing ButterKnife's Unbinder so
 * the fragment can release its views through one call.
 */
public class AssistantAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null here is how unbind detects that
   * bindings were already cleared.
   */
  private AssistantAttendanceFragment target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class makes ButterKnife throw
   * an IllegalStateException that names the field from the description string; the fragment is
   * then left partly bound.
   */
  public AssistantAttendanceFragment_ViewBinding(AssistantAttendanceFragment target, View source) {
    this.target = target;

    target.tvAssistantAttendanceTimeBefore = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_time_before, "field 'tvAssistantAttendanceTimeBefore'", TextView.class);
    target.tvAssistantAttendanceTimeAfter = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_time_after, "field 'tvAssistantAttendanceTimeAfter'", TextView.class);
    target.ivAssistantAttendanceTopIsScope = Utils.findRequiredViewAsType(source, R.id.iv_assistant_attendance_top_is_scope, "field 'ivAssistantAttendanceTopIsScope'", ImageView.class);
    target.tvAssistantAttendanceTopIsScope = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_top_is_scope, "field 'tvAssistantAttendanceTopIsScope'", TextView.class);
    target.tvAssistantAttendanceRefresh = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_refresh, "field 'tvAssistantAttendanceRefresh'", TextView.class);
    // The field is bound as an ImageView despite its prefix, so the layout element with this id
    // must be an ImageView or a subclass.
    target.tvAssistantAttendancePunch = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_punch, "field 'tvAssistantAttendancePunch'", ImageView.class);
    target.tvAssistantAttendanceBottomLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_bottom_left_time, "field 'tvAssistantAttendanceBottomLeftTime'", TextView.class);
    target.ivAssistantAttendanceBottomLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_assistant_attendance_bottom_left_icon, "field 'ivAssistantAttendanceBottomLeftIcon'", ImageView.class);
    target.tvAssistantAttendanceBottomLeftDesc = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_bottom_left_desc, "field 'tvAssistantAttendanceBottomLeftDesc'", TextView.class);
    target.llAssistantAttendanceBottomLeft = Utils.findRequiredViewAsType(source, R.id.ll_assistant_attendance_bottom_left, "field 'llAssistantAttendanceBottomLeft'", LinearLayout.class);
    target.ivAssistantAttendanceBottomLeftStatus = Utils.findRequiredViewAsType(source, R.id.iv_assistant_attendance_bottom_left_status, "field 'ivAssistantAttendanceBottomLeftStatus'", ImageView.class);
    target.tvAssistantAttendanceBottomLeftSubmit = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_bottom_left_submit, "field 'tvAssistantAttendanceBottomLeftSubmit'", TextView.class);
    target.tvAssistantAttendanceBottomRightTime = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_bottom_right_time, "field 'tvAssistantAttendanceBottomRightTime'", TextView.class);
    target.ivAssistantAttendanceBottomRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_assistant_attendance_bottom_right_icon, "field 'ivAssistantAttendanceBottomRightIcon'", ImageView.class);
    target.tvAssistantAttendanceBottomRightDesc = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_bottom_right_desc, "field 'tvAssistantAttendanceBottomRightDesc'", TextView.class);
    target.llAssistantAttendanceBottomRight = Utils.findRequiredViewAsType(source, R.id.ll_assistant_attendance_bottom_right, "field 'llAssistantAttendanceBottomRight'", LinearLayout.class);
    target.ivAssistantAttendanceBottomRightStatus = Utils.findRequiredViewAsType(source, R.id.iv_assistant_attendance_bottom_right_status, "field 'ivAssistantAttendanceBottomRightStatus'", ImageView.class);
    target.tvAssistantAttendanceBottomRightSubmit = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_bottom_right_submit, "field 'tvAssistantAttendanceBottomRightSubmit'", TextView.class);
    // The layout must declare this id as NestFullListView or a subclass, otherwise the cast inside
    // the lookup fails.
    target.listAssistantAttendanceDesc = Utils.findRequiredViewAsType(source, R.id.list_assistant_attendance_desc, "field 'listAssistantAttendanceDesc'", NestFullListView.class);
    // A second pair of before and after time views, bound to separate ids from the pair at the top
    // of the constructor.
    target.tvAssistantAttendanceTimeBefore2 = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_time_before2, "field 'tvAssistantAttendanceTimeBefore2'", TextView.class);
    target.tvAssistantAttendanceTimeAfter2 = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_time_after2, "field 'tvAssistantAttendanceTimeAfter2'", TextView.class);
    // The data scroll view and the no-data containers are only bound here; which of them is
    // visible is left to the fragment.
    target.scrollHaveData = Utils.findRequiredViewAsType(source, R.id.scroll_have_data, "field 'scrollHaveData'", ScrollView.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.donotClockTv = Utils.findRequiredViewAsType(source, R.id.donot_clock_tv, "field 'donotClockTv'", TextView.class);
    target.donotClockRl = Utils.findRequiredViewAsType(source, R.id.donot_clock_rl, "field 'donotClockRl'", RelativeLayout.class);
    target.tvAssistantAttendanceBottomRightNext = Utils.findRequiredViewAsType(source, R.id.tv_assistant_attendance_bottom_right_next, "field 'tvAssistantAttendanceBottomRightNext'", TextView.class);
    // The two bottom images are bound as plain ImageViews under ids bottom_1 and bottom_2.
    target.bottom1 = Utils.findRequiredViewAsType(source, R.id.bottom_1, "field 'bottom1'", ImageView.class);
    target.bottom2 = Utils.findRequiredViewAsType(source, R.id.bottom_2, "field 'bottom2'", ImageView.class);
  }

  /**
   * Nulls every field the constructor set, so the fragment stops referencing views from a
   * destroyed layout.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fields are still nulled
    // through the local.
    AssistantAttendanceFragment target = this.target;
    // A repeated unbind throws, for example when it is called once in onDestroyView and again
    // later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later call hits the check above.
    this.target = null;

    // This list must mirror the assignments in the constructor; a field added there but not here
    // keeps its stale view after unbind.
    target.tvAssistantAttendanceTimeBefore = null;
    target.tvAssistantAttendanceTimeAfter = null;
    target.ivAssistantAttendanceTopIsScope = null;
    target.tvAssistantAttendanceTopIsScope = null;
    target.tvAssistantAttendanceRefresh = null;
    target.tvAssistantAttendancePunch = null;
    target.tvAssistantAttendanceBottomLeftTime = null;
    target.ivAssistantAttendanceBottomLeftIcon = null;
    target.tvAssistantAttendanceBottomLeftDesc = null;
    target.llAssistantAttendanceBottomLeft = null;
    target.ivAssistantAttendanceBottomLeftStatus = null;
    target.tvAssistantAttendanceBottomLeftSubmit = null;
    target.tvAssistantAttendanceBottomRightTime = null;
    target.ivAssistantAttendanceBottomRightIcon = null;
    target.tvAssistantAttendanceBottomRightDesc = null;
    target.llAssistantAttendanceBottomRight = null;
    target.ivAssistantAttendanceBottomRightStatus = null;
    target.tvAssistantAttendanceBottomRightSubmit = null;
    target.listAssistantAttendanceDesc = null;
    target.tvAssistantAttendanceTimeBefore2 = null;
    target.tvAssistantAttendanceTimeAfter2 = null;
    target.scrollHaveData = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.donotClockTv = null;
    target.donotClockRl = null;
    target.tvAssistantAttendanceBottomRightNext = null;
    target.bottom1 = null;
    // After this line the fragment holds no bound views, and a new binding has to be constructed
    // before the fields are read again.
    target.bottom2 = null;
  }
}
