/*
 * Connects each ButterKnife-annotated field of AllDeviceFragment to its view in the inflated
 * layout, and disconnects them again. ButterKnife.bind in the fragment's onCreateView yields this
 * object as the Unbinder, and the fragment's onDestroyView calls unbind, which may run only once.
 */
package com.soltera.smartschool.teacher.ui.fragment.devicecontroller;

import android.support.annotation.CallSuper;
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
 * Holds the fragment only between binding and unbinding; a null target marks the bindings as
 * released.
 */
public class AllDeviceFragment_ViewBinding implements Unbinder {
  private AllDeviceFragment target;

  @UiThread
  public AllDeviceFragment_ViewBinding(AllDeviceFragment target, View source) {
    this.target = target;

    target.deviceRec = Utils.findRequiredViewAsType(source, R.id.device_rec, "field 'deviceRec'", RecyclerView.class);
    target.oredrbyPowerTv = Utils.findRequiredViewAsType(source, R.id.oredrby_power_tv, "field 'oredrbyPowerTv'", TextView.class);
    target.oredrbyPowerIv = Utils.findRequiredViewAsType(source, R.id.oredrby_power_iv, "field 'oredrbyPowerIv'", ImageView.class);
    target.oredrbyPower11 = Utils.findRequiredViewAsType(source, R.id.oredrby_power_11, "field 'oredrbyPower11'", LinearLayout.class);
    target.oredrbyTimeTv = Utils.findRequiredViewAsType(source, R.id.oredrby_time_tv, "field 'oredrbyTimeTv'", TextView.class);
    target.oredrbyTimeIv = Utils.findRequiredViewAsType(source, R.id.oredrby_time_iv, "field 'oredrbyTimeIv'", ImageView.class);
    target.oredrbyTime11 = Utils.findRequiredViewAsType(source, R.id.oredrby_time_11, "field 'oredrbyTime11'", LinearLayout.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvRightTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_right_title_layout, "field 'tvRightTitleLayout'", LinearLayout.class);
    // Fetched as a plain View, so only the lookup by id is checked, with no type check.
    target.viewStroke = Utils.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
    target.tvLeftTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_left_title_layout, "field 'tvLeftTitleLayout'", RelativeLayout.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDeviceFragment target = this.target;
    // A second unbind is reported instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call trips the check above.
    this.target = null;

    // Every bound field is set to null, letting the fragment's null checks on rlNoData and
    // bgaRefershlayout detect late network callbacks; the other fields the fragment reads would be
    // null after this.
    target.deviceRec = null;
    target.oredrbyPowerTv = null;
    target.oredrbyPowerIv = null;
    target.oredrbyPower11 = null;
    target.oredrbyTimeTv = null;
    target.oredrbyTimeIv = null;
    target.oredrbyTime11 = null;
    target.tvCenterTitle = null;
    target.tvRightTitle = null;
    target.tvRightTitleLayout = null;
    target.viewStroke = null;
    target.tvLeftTitleLayout = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.bgaRefershlayout = null;
  }
}
