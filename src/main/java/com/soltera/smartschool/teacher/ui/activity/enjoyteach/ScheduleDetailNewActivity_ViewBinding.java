/*
 * Connects each annotated field of ScheduleDetailNewActivity to the view with its id through
 * ButterKnife, and clears those fields again. The required lookups throw an exception naming the
 * field when an id is not found, and the typed lookups also throw when the view is of another
 * class. unbind nulls every field, and a second call throws because target is already null.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class ScheduleDetailNewActivity_ViewBinding implements Unbinder {
  private ScheduleDetailNewActivity target;

  public ScheduleDetailNewActivity_ViewBinding(ScheduleDetailNewActivity target) {
    // With no root given, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleDetailNewActivity_ViewBinding(ScheduleDetailNewActivity target, View source) {
    this.target = target;

    // viewStroke is declared as a plain View, so it is looked up without a type check.
    target.viewStroke = Utils.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
    target.scheduleName = Utils.findRequiredViewAsType(source, R.id.schedule_name, "field 'scheduleName'", TextView.class);
    target.scheduLocation = Utils.findRequiredViewAsType(source, R.id.schedu_location, "field 'scheduLocation'", TextView.class);
    target.scheduTeacher = Utils.findRequiredViewAsType(source, R.id.schedu_teacher, "field 'scheduTeacher'", TextView.class);
    target.scheduNumber = Utils.findRequiredViewAsType(source, R.id.schedu_number, "field 'scheduNumber'", TextView.class);
    target.scheduWeek = Utils.findRequiredViewAsType(source, R.id.schedu_week, "field 'scheduWeek'", TextView.class);
    target.tvEnjoyStudyTodayScheduleTip = Utils.findRequiredViewAsType(source, R.id.tv_enjoy_study_today_schedule_tip, "field 'tvEnjoyStudyTodayScheduleTip'", TextView.class);
    target.tvScheduleDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_schedule_detail_info, "field 'tvScheduleDetailInfo'", TextView.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvScheduleStatus = Utils.findRequiredViewAsType(source, R.id.tv_schedule_status, "field 'tvScheduleStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleDetailNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call hit the exception above.
    this.target = null;

    target.viewStroke = null;
    target.scheduleName = null;
    target.scheduLocation = null;
    target.scheduTeacher = null;
    target.scheduNumber = null;
    target.scheduWeek = null;
    target.tvEnjoyStudyTodayScheduleTip = null;
    target.tvScheduleDetailInfo = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.tvScheduleStatus = null;
  }
}
