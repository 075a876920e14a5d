/*
 * Connects the search screen's fields to its layout views and releases them again. Eight views are
 * looked up by id under a root view: the search box, the no-data panels, the result list and the
 * refresh layout among them. A missing or mistyped view fails with an exception naming the field.
 * unbind() clears the target first and then nulls each field, so it can run only once.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class DeviceSearchActivity_ViewBinding implements Unbinder {
  private DeviceSearchActivity target;

  public DeviceSearchActivity_ViewBinding(DeviceSearchActivity target) {
    // Searches from the window's decor view, which holds the layout's views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSearchActivity_ViewBinding(DeviceSearchActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
    target.searchStudent = Utils.findRequiredViewAsType(source, R.id.search_student, "field 'searchStudent'", EditText.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSearchActivity target = this.target;
    // A repeated unbind finds the target already null and throws, rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.searchStudent = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.statisticsRec = null;
    target.bgaRefershlayout = null;
  }
}
