/*
 * Connects the activity's view fields to the views in its layout by resource id, and releases them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one accepts any root view. Each lookup is required, so a missing id or a view of
 * another type stops binding with an error that names the field. ButterKnife.bind in the
 * activity's onCreate fills these fields before they are used, and unbind clears them so the
 * activity no longer holds its views.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class TeacherAttendanceDetailsAcvtivity_ViewBinding implements Unbinder {
  /**
   * Set between binding and unbind; null afterwards marks the binding as cleared.
   */
  private TeacherAttendanceDetailsAcvtivity target;

  @UiThread
  public TeacherAttendanceDetailsAcvtivity_ViewBinding(TeacherAttendanceDetailsAcvtivity target) {
    // Uses the decor view as the search root, so every id must be found somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherAttendanceDetailsAcvtivity_ViewBinding(TeacherAttendanceDetailsAcvtivity target,
      View source) {
    this.target = target;

    // Each call both finds and casts the view; the quoted field name appears in the error if the
    // id is absent or the view has a different type.
    target.headBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.allCount = Utils.findRequiredViewAsType(source, R.id.all_count, "field 'allCount'", TextView.class);
    target.allBottom = Utils.findRequiredViewAsType(source, R.id.all_bottom, "field 'allBottom'", ImageView.class);
    target.signCount = Utils.findRequiredViewAsType(source, R.id.sign_count, "field 'signCount'", TextView.class);
    target.signBottom = Utils.findRequiredViewAsType(source, R.id.sign_bottom, "field 'signBottom'", ImageView.class);
    target.unsignCount = Utils.findRequiredViewAsType(source, R.id.unsign_count, "field 'unsignCount'", TextView.class);
    target.unsignBottom = Utils.findRequiredViewAsType(source, R.id.unsign_bottom, "field 'unsignBottom'", ImageView.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // These two must be bound before initViews sets the adapter and initParams sets the refresh
    // delegate.
    target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.rlUnsign = Utils.findRequiredViewAsType(source, R.id.rl_unsign, "field 'rlUnsign'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAttendanceDetailsAcvtivity target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled here, so the activity must not use its views after unbind.
    target.headBg = null;
    target.back = null;
    target.userHead = null;
    target.courseName = null;
    target.userName = null;
    target.allCount = null;
    target.allBottom = null;
    target.signCount = null;
    target.signBottom = null;
    target.unsignCount = null;
    target.unsignBottom = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.statisticsRec = null;
    target.bgaRefershlayout = null;
    target.rlAll = null;
    target.rlSign = null;
    target.rlUnsign = null;
  }
}
