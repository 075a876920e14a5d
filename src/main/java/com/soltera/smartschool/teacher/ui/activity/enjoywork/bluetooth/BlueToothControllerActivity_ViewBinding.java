/*
 * Connects BlueToothControllerActivity's container, both radio buttons and the radio group to
 * views in its layout, and clears them again in unbind.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class BlueToothControllerActivity_ViewBinding implements Unbinder {
  private BlueToothControllerActivity target;

  @UiThread
  public BlueToothControllerActivity_ViewBinding(BlueToothControllerActivity target) {
    // Searches the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueToothControllerActivity_ViewBinding(BlueToothControllerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.deviceControllerContainer = Utils.findRequiredViewAsType(source, R.id.device_controller_container, "field 'deviceControllerContainer'", FrameLayout.class);
    target.radioNearby = Utils.findRequiredViewAsType(source, R.id.radio_nearby, "field 'radioNearby'", RadioButton.class);
    target.radioAll = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radioAll'", RadioButton.class);
    target.deviceControllerRg = Utils.findRequiredViewAsType(source, R.id.device_controller_rg, "field 'deviceControllerRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothControllerActivity target = this.target;
    // Bindings can be cleared once only; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceControllerContainer = null;
    target.radioNearby = null;
    target.radioAll = null;
    target.deviceControllerRg = null;
  }
}
