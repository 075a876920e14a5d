/*
 * Binds the face-display activity's views by id from its layout into the activity's fields, then
 * clears them again. The one-argument constructor uses the activity's own window as the search
 * root. The two-argument constructor does the lookups. unbind() must run once, after binding, to
 * drop the view references.
 */
package com.soltera.smartschool.teacher.user.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class FaceShowSeleteActivity_ViewBinding implements Unbinder {
  private FaceShowSeleteActivity target;

  /**
   * Searches from the window's decor view, so every view in the activity's content is reachable;
   * call it only once the content view has been set.
   */
  public FaceShowSeleteActivity_ViewBinding(FaceShowSeleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the id is not in the source tree or
   * has a different view type, so the layout and these ids must stay in step.
   */
  public FaceShowSeleteActivity_ViewBinding(FaceShowSeleteActivity target, View source) {
    this.target = target;

    target.ivLeftTitle = Utils.findRequiredViewAsType(source, R.id.iv_left_title, "field 'ivLeftTitle'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_left_title_layout, "field 'tvLeftTitleLayout'", RelativeLayout.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.ivCenterTitle = Utils.findRequiredViewAsType(source, R.id.iv_center_title, "field 'ivCenterTitle'", ImageView.class);
    target.tvCenterTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_center_title_layout, "field 'tvCenterTitleLayout'", LinearLayout.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.ivRightTitle = Utils.findRequiredViewAsType(source, R.id.iv_right_title, "field 'ivRightTitle'", ImageView.class);
    target.tvRightTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_right_title_layout, "field 'tvRightTitleLayout'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Bound as a plain View, so no type check applies beyond the view existing.
    target.viewStroke = Utils.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
    target.tvHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.tv_header_net_state_tip, "field 'tvHeaderNetStateTip'", TextView.class);
    target.llHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.ll_header_net_state_tip, "field 'llHeaderNetStateTip'", LinearLayout.class);
    target.tvHeaderStatus = Utils.findRequiredViewAsType(source, R.id.tv_header_status, "field 'tvHeaderStatus'", TextView.class);
    target.llHeaderStatusTip = Utils.findRequiredViewAsType(source, R.id.ll_header_status_tip, "field 'llHeaderStatusTip'", LinearLayout.class);
    target.faceShow = Utils.findRequiredViewAsType(source, R.id.face_show, "field 'faceShow'", ImageView.class);
    target.useGetFace = Utils.findRequiredViewAsType(source, R.id.use_get_face, "field 'useGetFace'", TextView.class);
    target.resultGetFace = Utils.findRequiredViewAsType(source, R.id.result_get_face, "field 'resultGetFace'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target, then nulls the binder's reference first, so a second unbind() finds null
    // and throws instead of clearing twice.
    FaceShowSeleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the activity's views be released even if the activity object
    // lives on.
    target.ivLeftTitle = null;
    target.tvLeftTitle = null;
    target.tvLeftTitleLayout = null;
    target.tvCenterTitle = null;
    target.ivCenterTitle = null;
    target.tvCenterTitleLayout = null;
    target.tvRightTitle = null;
    target.ivRightTitle = null;
    target.tvRightTitleLayout = null;
    target.rlTitle = null;
    target.viewStroke = null;
    target.tvHeaderNetStateTip = null;
    target.llHeaderNetStateTip = null;
    target.tvHeaderStatus = null;
    target.llHeaderStatusTip = null;
    target.faceShow = null;
    target.useGetFace = null;
    target.resultGetFace = null;
  }
}
