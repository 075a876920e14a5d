/*
 * Connects AddRemarkActivity's annotated view fields to views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. unbind drops both the activity reference and every view field, and it
 * may run only once per binding.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class AddRemarkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its nulling is what makes a second unbind fail.
   */
  private AddRemarkActivity target;

  @UiThread
  public AddRemarkActivity_ViewBinding(AddRemarkActivity target) {
    // Uses the whole window's view tree as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRemarkActivity_ViewBinding(AddRemarkActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. The layout ids and field types must therefore stay in step.
    target.deviceDetailMac = Utils.findRequiredViewAsType(source, R.id.device_detail_mac, "field 'deviceDetailMac'", TextView.class);
    target.deviceDetailDistance = Utils.findRequiredViewAsType(source, R.id.device_detail_distance, "field 'deviceDetailDistance'", TextView.class);
    target.deviceDetailPower = Utils.findRequiredViewAsType(source, R.id.device_detail_power, "field 'deviceDetailPower'", TextView.class);
    target.deviceDetailBuild = Utils.findRequiredViewAsType(source, R.id.device_detail_build, "field 'deviceDetailBuild'", TextView.class);
    target.deviceDetailRemark = Utils.findRequiredViewAsType(source, R.id.device_detail_remark, "field 'deviceDetailRemark'", TextView.class);
    target.llAddRemark = Utils.findRequiredViewAsType(source, R.id.ll_add_remark, "field 'llAddRemark'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.changeBuildBtn = Utils.findRequiredViewAsType(source, R.id.change_build_btn, "field 'changeBuildBtn'", Button.class);
    target.deviceDetailPowerIv = Utils.findRequiredViewAsType(source, R.id.device_detail_power_iv, "field 'deviceDetailPowerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemarkActivity target = this.target;
    // A repeated call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object may still be held.
    target.deviceDetailMac = null;
    target.deviceDetailDistance = null;
    target.deviceDetailPower = null;
    target.deviceDetailBuild = null;
    target.deviceDetailRemark = null;
    target.llAddRemark = null;
    target.linearLayout = null;
    target.changeBuildBtn = null;
    target.deviceDetailPowerIv = null;
  }
}
