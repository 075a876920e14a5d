/*
 * Connects AllDeviceDetailsActivity's annotated fields to the views of its layout: the mac,
 * charge, time, location, remark, unbind and change-bind views, and two containers. The
 * constructors look views up below a root view. unbind reverses every assignment and forbids a
 * second call.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class AllDeviceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind. unbind sets it to null.
   */
  private AllDeviceDetailsActivity target;

  @UiThread
  public AllDeviceDetailsActivity_ViewBinding(AllDeviceDetailsActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDeviceDetailsActivity_ViewBinding(AllDeviceDetailsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field in the
    // message. This keeps mismatches between layout and fields from passing silently.
    target.deviceDetailMac = Utils.findRequiredViewAsType(source, R.id.device_detail_mac, "field 'deviceDetailMac'", TextView.class);
    target.deviceDetailPowerIv = Utils.findRequiredViewAsType(source, R.id.device_detail_power_iv, "field 'deviceDetailPowerIv'", ImageView.class);
    target.deviceDetailPower = Utils.findRequiredViewAsType(source, R.id.device_detail_power, "field 'deviceDetailPower'", TextView.class);
    target.deviceDetailTime = Utils.findRequiredViewAsType(source, R.id.device_detail_time, "field 'deviceDetailTime'", TextView.class);
    target.deviceDetailBuild = Utils.findRequiredViewAsType(source, R.id.device_detail_build, "field 'deviceDetailBuild'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.deviceDetailUnbind = Utils.findRequiredViewAsType(source, R.id.device_detail_unbind, "field 'deviceDetailUnbind'", TextView.class);
    target.deviceDetailChangebind = Utils.findRequiredViewAsType(source, R.id.device_detail_changebind, "field 'deviceDetailChangebind'", TextView.class);
    target.deviceDetailRemark = Utils.findRequiredViewAsType(source, R.id.device_detail_remark, "field 'deviceDetailRemark'", TextView.class);
    target.llAddRemark = Utils.findRequiredViewAsType(source, R.id.ll_add_remark, "field 'llAddRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDeviceDetailsActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is set back to null, so the activity stops holding its views.
    target.deviceDetailMac = null;
    target.deviceDetailPowerIv = null;
    target.deviceDetailPower = null;
    target.deviceDetailTime = null;
    target.deviceDetailBuild = null;
    target.linearLayout = null;
    target.deviceDetailUnbind = null;
    target.deviceDetailChangebind = null;
    target.deviceDetailRemark = null;
    target.llAddRemark = null;
  }
}
