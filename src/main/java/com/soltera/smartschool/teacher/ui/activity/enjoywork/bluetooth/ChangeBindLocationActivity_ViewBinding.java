/*
 * Binds ChangeBindLocationActivity's view fields to views in its layout and clears them again.
 * Each field is found by id under a root view and cast to its declared type; the one-argument
 * constructor uses the window's decor view as that root. unbind nulls every field it set and may
 * only run once.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class ChangeBindLocationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ChangeBindLocationActivity target;

  public ChangeBindLocationActivity_ViewBinding(ChangeBindLocationActivity target) {
    // The decor view contains the whole content, so every id in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeBindLocationActivity_ViewBinding(ChangeBindLocationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or wrong type makes it throw, and the quoted field
    // name goes into the message.
    target.deviceDetailMac = Utils.findRequiredViewAsType(source, R.id.device_detail_mac, "field 'deviceDetailMac'", TextView.class);
    target.deviceDetailPower = Utils.findRequiredViewAsType(source, R.id.device_detail_power, "field 'deviceDetailPower'", TextView.class);
    target.deviceDetailTime = Utils.findRequiredViewAsType(source, R.id.device_detail_time, "field 'deviceDetailTime'", TextView.class);
    target.tvEnjoyStudyTodayScheduleTip = Utils.findRequiredViewAsType(source, R.id.tv_enjoy_study_today_schedule_tip, "field 'tvEnjoyStudyTodayScheduleTip'", TextView.class);
    target.locationBuildShow = Utils.findRequiredViewAsType(source, R.id.location_build_show, "field 'locationBuildShow'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.changeBuildIv = Utils.findRequiredViewAsType(source, R.id.change_build_iv, "field 'changeBuildIv'", ImageView.class);
    target.changeBuildTv = Utils.findRequiredViewAsType(source, R.id.change_build_tv, "field 'changeBuildTv'", TextView.class);
    target.changeClassroomIv = Utils.findRequiredViewAsType(source, R.id.change_classroom_iv, "field 'changeClassroomIv'", ImageView.class);
    target.changeClassroomTv = Utils.findRequiredViewAsType(source, R.id.change_classroom_tv, "field 'changeClassroomTv'", TextView.class);
    target.locationLl = Utils.findRequiredViewAsType(source, R.id.location_ll, "field 'locationLl'", LinearLayout.class);
    target.changeBuildBtn = Utils.findRequiredViewAsType(source, R.id.change_build_btn, "field 'changeBuildBtn'", Button.class);
    target.locationBuildContent = Utils.findRequiredViewAsType(source, R.id.location_build_content, "field 'locationBuildContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeBindLocationActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity reference is dropped even though the fields are
    // nulled afterwards.
    this.target = null;

    target.deviceDetailMac = null;
    target.deviceDetailPower = null;
    target.deviceDetailTime = null;
    target.tvEnjoyStudyTodayScheduleTip = null;
    target.locationBuildShow = null;
    target.linearLayout = null;
    target.changeBuildIv = null;
    target.changeBuildTv = null;
    target.changeClassroomIv = null;
    target.changeClassroomTv = null;
    target.locationLl = null;
    target.changeBuildBtn = null;
    target.locationBuildContent = null;
  }
}
