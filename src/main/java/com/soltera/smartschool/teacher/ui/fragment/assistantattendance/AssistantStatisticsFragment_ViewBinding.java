/*
 * Connects AssistantStatisticsFragment's view fields to the views of its inflated layout, and
 * later releases them. The constructor looks up each view by id under the given root and assigns
 * it straight into the fragment's package-visible fields, so the fragment can use them as soon as
 * ButterKnife.bind returns. unbind clears the saved target first and then nulls every field the
 * constructor set; a second call finds no target and throws.
 */
package com.soltera.smartschool.teacher.ui.fragment.assistantattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

/**
 * Serves as the Unbinder that the fragment stores from ButterKnife.bind and calls in
 * onDestroyView.
 */
public class AssistantStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is null after unbind, which is how a repeated unbind is detected.
   */
  private AssistantStatisticsFragment target;

  /**
   * source is the root view inflated in the fragment's onCreateView, and every lookup searches
   * beneath it.
   */
  public AssistantStatisticsFragment_ViewBinding(AssistantStatisticsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another class, and names
    // the quoted field in the error. A layout change therefore surfaces here at bind time rather
    // than as a later null dereference.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.timeMonth = Utils.findRequiredViewAsType(source, R.id.time_month, "field 'timeMonth'", TextView.class);
    target.statisCanlendar = Utils.findRequiredViewAsType(source, R.id.statis_canlendar, "field 'statisCanlendar'", LinearLayout.class);
    target.assCountNormalTv = Utils.findRequiredViewAsType(source, R.id.ass_count_normal_tv, "field 'assCountNormalTv'", TextView.class);
    // The normal row's layout is bound here even though the fragment attaches no listener to it.
    target.assCountNormalLl = Utils.findRequiredViewAsType(source, R.id.ass_count_normal_ll, "field 'assCountNormalLl'", RelativeLayout.class);
    target.assCountTravelTv = Utils.findRequiredViewAsType(source, R.id.ass_count_travel_tv, "field 'assCountTravelTv'", TextView.class);
    target.assCountTravelLl = Utils.findRequiredViewAsType(source, R.id.ass_count_travel_ll, "field 'assCountTravelLl'", RelativeLayout.class);
    target.assCountLeaveTv = Utils.findRequiredViewAsType(source, R.id.ass_count_leave_tv, "field 'assCountLeaveTv'", TextView.class);
    target.assCountLeaveLl = Utils.findRequiredViewAsType(source, R.id.ass_count_leave_ll, "field 'assCountLeaveLl'", RelativeLayout.class);
    target.assCountLateTv = Utils.findRequiredViewAsType(source, R.id.ass_count_late_tv, "field 'assCountLateTv'", TextView.class);
    target.assCountLateLl = Utils.findRequiredViewAsType(source, R.id.ass_count_late_ll, "field 'assCountLateLl'", RelativeLayout.class);
    target.assCountEarlyTv = Utils.findRequiredViewAsType(source, R.id.ass_count_early_tv, "field 'assCountEarlyTv'", TextView.class);
    target.assCountEarlyLl = Utils.findRequiredViewAsType(source, R.id.ass_count_early_ll, "field 'assCountEarlyLl'", RelativeLayout.class);
    target.assCountAbsTv = Utils.findRequiredViewAsType(source, R.id.ass_count_abs_tv, "field 'assCountAbsTv'", TextView.class);
    target.assCountAbsLl = Utils.findRequiredViewAsType(source, R.id.ass_count_abs_ll, "field 'assCountAbsLl'", RelativeLayout.class);
    target.assCountWaitTv = Utils.findRequiredViewAsType(source, R.id.ass_count_wait_tv, "field 'assCountWaitTv'", TextView.class);
    target.assCountWaitLl = Utils.findRequiredViewAsType(source, R.id.ass_count_wait_ll, "field 'assCountWaitLl'", RelativeLayout.class);
    target.assCountAreaTv = Utils.findRequiredViewAsType(source, R.id.ass_count_area_tv, "field 'assCountAreaTv'", TextView.class);
    target.assCountAreaLl = Utils.findRequiredViewAsType(source, R.id.ass_count_area_ll, "field 'assCountAreaLl'", RelativeLayout.class);
    // Arrow images for the seven expandable rows; the fragment swaps their icons to show which row
    // is open.
    target.assCountTravelIv = Utils.findRequiredViewAsType(source, R.id.ass_count_travel_iv, "field 'assCountTravelIv'", ImageView.class);
    target.assCountLeaveIv = Utils.findRequiredViewAsType(source, R.id.ass_count_leave_iv, "field 'assCountLeaveIv'", ImageView.class);
    target.assCountLateIv = Utils.findRequiredViewAsType(source, R.id.ass_count_late_iv, "field 'assCountLateIv'", ImageView.class);
    target.assCountEarlyIv = Utils.findRequiredViewAsType(source, R.id.ass_count_early_iv, "field 'assCountEarlyIv'", ImageView.class);
    target.assCountAbsIv = Utils.findRequiredViewAsType(source, R.id.ass_count_abs_iv, "field 'assCountAbsIv'", ImageView.class);
    target.assCountWaitIv = Utils.findRequiredViewAsType(source, R.id.ass_count_wait_iv, "field 'assCountWaitIv'", ImageView.class);
    target.assCountAreaIv = Utils.findRequiredViewAsType(source, R.id.ass_count_area_iv, "field 'assCountAreaIv'", ImageView.class);
    // The fragment gives these lists a layout manager and adapter only when a detail reply
    // arrives, not here.
    target.assCountAreaRec = Utils.findRequiredViewAsType(source, R.id.ass_count_area_rec, "field 'assCountAreaRec'", RecyclerView.class);
    target.assCountTravelRec = Utils.findRequiredViewAsType(source, R.id.ass_count_travel_rec, "field 'assCountTravelRec'", RecyclerView.class);
    target.assCountLeaveRec = Utils.findRequiredViewAsType(source, R.id.ass_count_leave_rec, "field 'assCountLeaveRec'", RecyclerView.class);
    target.assCountLateRec = Utils.findRequiredViewAsType(source, R.id.ass_count_late_rec, "field 'assCountLateRec'", RecyclerView.class);
    target.assCountEarlyRec = Utils.findRequiredViewAsType(source, R.id.ass_count_early_rec, "field 'assCountEarlyRec'", RecyclerView.class);
    target.assCountAbsRec = Utils.findRequiredViewAsType(source, R.id.ass_count_abs_rec, "field 'assCountAbsRec'", RecyclerView.class);
    target.assCountWaitRec = Utils.findRequiredViewAsType(source, R.id.ass_count_wait_rec, "field 'assCountWaitRec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field before nulling the views makes any later
    // unbind throw instead of repeating the work.
    AssistantStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // instance lives on. After this, the fragment must not touch these fields until onCreateView
    // binds again.
    target.userHead = null;
    target.userName = null;
    target.timeMonth = null;
    target.statisCanlendar = null;
    target.assCountNormalTv = null;
    target.assCountNormalLl = null;
    target.assCountTravelTv = null;
    target.assCountTravelLl = null;
    target.assCountLeaveTv = null;
    target.assCountLeaveLl = null;
    target.assCountLateTv = null;
    target.assCountLateLl = null;
    target.assCountEarlyTv = null;
    target.assCountEarlyLl = null;
    target.assCountAbsTv = null;
    target.assCountAbsLl = null;
    target.assCountWaitTv = null;
    target.assCountWaitLl = null;
    target.assCountAreaTv = null;
    target.assCountAreaLl = null;
    target.assCountTravelIv = null;
    target.assCountLeaveIv = null;
    target.assCountLateIv = null;
    target.assCountEarlyIv = null;
    target.assCountAbsIv = null;
    target.assCountWaitIv = null;
    target.assCountAreaIv = null;
    target.assCountAreaRec = null;
    target.assCountTravelRec = null;
    target.assCountLeaveRec = null;
    target.assCountLateRec = null;
    target.assCountEarlyRec = null;
    target.assCountAbsRec = null;
    target.assCountWaitRec = null;
  }
}
