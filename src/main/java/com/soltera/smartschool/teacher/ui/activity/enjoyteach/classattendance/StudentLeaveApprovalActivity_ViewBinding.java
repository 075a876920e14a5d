/*
 * Assigns the six @BindView fields of StudentLeaveApprovalActivity from its layout and clears them
 * again on unbind. When only the activity is given, lookups start from the window's decor view.
 * Each lookup throws IllegalStateException if its id is absent or the view has a different type,
 * and a second unbind also throws.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class StudentLeaveApprovalActivity_ViewBinding implements Unbinder {
  private StudentLeaveApprovalActivity target;

  @UiThread
  public StudentLeaveApprovalActivity_ViewBinding(StudentLeaveApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentLeaveApprovalActivity_ViewBinding(StudentLeaveApprovalActivity target,
      View source) {
    this.target = target;

    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentLeaveApprovalActivity target = this.target;
    // target is cleared before the fields are, so this check stops any later unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null.
    target.bgaRefershlayout = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.recycle = null;
  }
}
