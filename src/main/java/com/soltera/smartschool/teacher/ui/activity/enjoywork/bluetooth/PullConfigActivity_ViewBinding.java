/*
 * Wires PullConfigActivity's three view fields to views found by id, using the window's decor view
 * as the root when no source view is given. unbind nulls those fields and clears the target, so a
 * second call throws IllegalStateException.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class PullConfigActivity_ViewBinding implements Unbinder {
  private PullConfigActivity target;

  public PullConfigActivity_ViewBinding(PullConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PullConfigActivity_ViewBinding(PullConfigActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name goes into
    // the error raised when it does not.
    target.mac = Utils.findRequiredViewAsType(source, R.id.mac, "field 'mac'", TextView.class);
    target.connectionStatus = Utils.findRequiredViewAsType(source, R.id.connection_status, "field 'connectionStatus'", TextView.class);
    target.gifImage = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PullConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mac = null;
    target.connectionStatus = null;
    target.gifImage = null;
  }
}
