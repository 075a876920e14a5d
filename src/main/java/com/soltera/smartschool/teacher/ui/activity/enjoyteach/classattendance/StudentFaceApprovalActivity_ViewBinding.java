/*
 * Connects the @BindView fields of StudentFaceApprovalActivity to views in its layout and later
 * releases them. The constructor looks up each id under a source view and assigns the result
 * directly to the activity's field. unbind clears those same fields and refuses to run a second
 * time. ButterKnife.bind(this) in the activity's onCreate is what creates this object, so
 * setContentView has to run before it; otherwise every required lookup would fail.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

public class StudentFaceApprovalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private StudentFaceApprovalActivity target;

  @UiThread
  public StudentFaceApprovalActivity_ViewBinding(StudentFaceApprovalActivity target) {
    // Searches the whole window, so views anywhere in the activity can be found, including the
    // title bar and header views bound below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentFaceApprovalActivity_ViewBinding(StudentFaceApprovalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing,
    // and also when the view found is of a different type than the class given.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.photo1 = Utils.findRequiredViewAsType(source, R.id.photo1, "field 'photo1'", ImageView.class);
    target.photo2 = Utils.findRequiredViewAsType(source, R.id.photo2, "field 'photo2'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    // The reject and accept controls are TextViews; the activity's initListeners attaches their
    // click listeners after this binding.
    target.approvalFalse = Utils.findRequiredViewAsType(source, R.id.approval_false, "field 'approvalFalse'", TextView.class);
    target.approvalTrue = Utils.findRequiredViewAsType(source, R.id.approval_true, "field 'approvalTrue'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ivLeftTitle = Utils.findRequiredViewAsType(source, R.id.iv_left_title, "field 'ivLeftTitle'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_left_title_layout, "field 'tvLeftTitleLayout'", RelativeLayout.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.ivCenterTitle = Utils.findRequiredViewAsType(source, R.id.iv_center_title, "field 'ivCenterTitle'", ImageView.class);
    target.tvCenterTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_center_title_layout, "field 'tvCenterTitleLayout'", LinearLayout.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.ivRightTitle = Utils.findRequiredViewAsType(source, R.id.iv_right_title, "field 'ivRightTitle'", ImageView.class);
    target.tvRightTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_right_title_layout, "field 'tvRightTitleLayout'", LinearLayout.class);
    target.llRightTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_title_layout, "field 'llRightTitleLayout'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewStroke is a plain View field, so it is looked up without a cast or a type check.
    target.viewStroke = Utils.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
    target.tvHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.tv_header_net_state_tip, "field 'tvHeaderNetStateTip'", TextView.class);
    target.llHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.ll_header_net_state_tip, "field 'llHeaderNetStateTip'", LinearLayout.class);
    target.tvHeaderStatus = Utils.findRequiredViewAsType(source, R.id.tv_header_status, "field 'tvHeaderStatus'", TextView.class);
    target.llHeaderStatusTip = Utils.findRequiredViewAsType(source, R.id.ll_header_status_tip, "field 'llHeaderStatusTip'", LinearLayout.class);
    // The order of binding has no effect, since each lookup is independent of the others.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.bottomStatus = Utils.findRequiredViewAsType(source, R.id.bottomStatus, "field 'bottomStatus'", RelativeLayout.class);
    target.satusDesc = Utils.findRequiredViewAsType(source, R.id.satusDesc, "field 'satusDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentFaceApprovalActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fires on any later call.
    this.target = null;

    // Dropping these references lets the views be released even while the activity object is still
    // reachable. Any activity code that reads one of these fields afterwards gets null.
    target.head = null;
    target.name = null;
    target.photo = null;
    target.photo1 = null;
    target.photo2 = null;
    target.type = null;
    target.status = null;
    target.reason = null;
    target.approvalFalse = null;
    target.approvalTrue = null;
    target.time = null;
    target.ivLeftTitle = null;
    target.tvLeftTitle = null;
    target.tvLeftTitleLayout = null;
    target.tvCenterTitle = null;
    target.ivCenterTitle = null;
    target.tvCenterTitleLayout = null;
    target.tvRightTitle = null;
    target.ivRightTitle = null;
    target.tvRightTitleLayout = null;
    target.llRightTitleLayout = null;
    target.rlTitle = null;
    target.viewStroke = null;
    target.tvHeaderNetStateTip = null;
    target.llHeaderNetStateTip = null;
    target.tvHeaderStatus = null;
    target.llHeaderStatusTip = null;
    target.bottom = null;
    target.bottomStatus = null;
    target.satusDesc = null;
  }
}
