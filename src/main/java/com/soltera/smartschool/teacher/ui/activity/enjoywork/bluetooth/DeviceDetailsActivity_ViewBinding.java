/*
 * Connects the fields of a DeviceDetailsActivity to the views of its layout, and later releases
 * them. The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any root it is given. Both fill ten fields by id and fail with an exception naming the
 * field when a view is missing or of the wrong type. unbind() gives the references back by setting
 * each field to null, and it may run only once per binding.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class DeviceDetailsActivity_ViewBinding implements Unbinder {
  private DeviceDetailsActivity target;

  /**
   * The search root is the whole window, so the activity's content view must already be set when
   * this runs, or every lookup fails.
   */
  public DeviceDetailsActivity_ViewBinding(DeviceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailsActivity_ViewBinding(DeviceDetailsActivity target, View source) {
    this.target = target;

    // Each lookup casts the view to the class given, and the quoted text only labels the field in
    // the error message.
    target.deviceDetailMac = Utils.findRequiredViewAsType(source, R.id.device_detail_mac, "field 'deviceDetailMac'", TextView.class);
    target.deviceDetailDistance = Utils.findRequiredViewAsType(source, R.id.device_detail_distance, "field 'deviceDetailDistance'", TextView.class);
    target.deviceDetailPower = Utils.findRequiredViewAsType(source, R.id.device_detail_power, "field 'deviceDetailPower'", TextView.class);
    target.deviceDetailBuild = Utils.findRequiredViewAsType(source, R.id.device_detail_build, "field 'deviceDetailBuild'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.deviceDetailUnbind = Utils.findRequiredViewAsType(source, R.id.device_detail_unbind, "field 'deviceDetailUnbind'", TextView.class);
    target.deviceDetailChangebind = Utils.findRequiredViewAsType(source, R.id.device_detail_changebind, "field 'deviceDetailChangebind'", TextView.class);
    target.deviceDetailPowerIv = Utils.findRequiredViewAsType(source, R.id.device_detail_power_iv, "field 'deviceDetailPowerIv'", ImageView.class);
    target.deviceDetailRemark = Utils.findRequiredViewAsType(source, R.id.device_detail_remark, "field 'deviceDetailRemark'", TextView.class);
    target.llAddRemark = Utils.findRequiredViewAsType(source, R.id.ll_add_remark, "field 'llAddRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceDetailsActivity target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws instead of
    // clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceDetailMac = null;
    target.deviceDetailDistance = null;
    target.deviceDetailPower = null;
    target.deviceDetailBuild = null;
    target.linearLayout = null;
    target.deviceDetailUnbind = null;
    target.deviceDetailChangebind = null;
    target.deviceDetailPowerIv = null;
    target.deviceDetailRemark = null;
    target.llAddRemark = null;
  }
}
