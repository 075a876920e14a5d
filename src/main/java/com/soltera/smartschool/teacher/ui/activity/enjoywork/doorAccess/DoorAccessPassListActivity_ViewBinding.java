/*
 * Connects DoorAccessPassListActivity's relativeLayoutDate and tvDate fields to their views, and
 * clears them again in unbind.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

/**
 * Binds the date row of DoorAccessPassListActivity (ButterKnife.bind(this) in its onCreate), with the ids the
 * quantization screens use for the same row.
 */
public class DoorAccessPassListActivity_ViewBinding implements Unbinder {
  private DoorAccessPassListActivity target;

  @UiThread
  public DoorAccessPassListActivity_ViewBinding(DoorAccessPassListActivity target) {
    // With no root given, views are looked up under the window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorAccessPassListActivity_ViewBinding(DoorAccessPassListActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.relativeLayoutDate = Utils.findRequiredViewAsType(source, R.id.relative_layout_date, "field 'relativeLayoutDate'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorAccessPassListActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // The fields are nulled so the activity no longer points at its views after unbinding.
    target.relativeLayoutDate = null;
    target.tvDate = null;
  }
}
