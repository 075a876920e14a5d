/*
 * Connects the fragment's @BindView fields to their views. The constructor looks up each id in the
 * inflated layout and assigns the typed view to the matching field of the fragment, and unbind
 * sets those same twelve fields back to null. The fragment gets this object from ButterKnife.bind
 * in onCreateView and calls unbind from onDestroyView, so the views are reachable only between
 * those two calls.
 */
package com.soltera.smartschool.teacher.ui.fragment.devicecontroller;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

/**
 * 附近设备
 */
public class NearbyDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind clears it, which is how a second unbind is detected.
   */
  private NearbyDeviceFragment target;

  /**
   * Each lookup throws an exception naming the field when its id is missing from the layout or the
   * view has another type, so a layout change fails as soon as the view is bound.
   */
  @UiThread
  public NearbyDeviceFragment_ViewBinding(NearbyDeviceFragment target, View source) {
    this.target = target;

    target.deviceRec = Utils.findRequiredViewAsType(source, R.id.device_rec, "field 'deviceRec'", RecyclerView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.ivRightTitle = Utils.findRequiredViewAsType(source, R.id.iv_right_title, "field 'ivRightTitle'", ImageView.class);
    target.tvRightTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_right_title_layout, "field 'tvRightTitleLayout'", LinearLayout.class);
    target.viewStroke = Utils.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvLeftTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_left_title_layout, "field 'tvLeftTitleLayout'", RelativeLayout.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    NearbyDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail instead of running twice.
    this.target = null;

    target.deviceRec = null;
    target.tvCenterTitle = null;
    target.ivRightTitle = null;
    target.tvRightTitleLayout = null;
    target.viewStroke = null;
    target.tvRightTitle = null;
    target.tvLeftTitleLayout = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.bgaRefershlayout = null;
  }
}
