/*
 * ButterKnife binding for StudentSearchActivity. The constructors look up each required view by
 * its id under the source view, which is the window's decor view by default. Each view is assigned
 * straight into the activity's package-visible fields. findRequiredViewAsType throws when a view
 * is missing or has the wrong type, and its error message names the field. unbind nulls the same
 * fields plus the stored target, so a second call fails.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class StudentSearchActivity_ViewBinding implements Unbinder {
  private StudentSearchActivity target;

  @UiThread
  public StudentSearchActivity_ViewBinding(StudentSearchActivity target) {
    // Passes the window's decor view as the source, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentSearchActivity_ViewBinding(StudentSearchActivity target, View source) {
    this.target = target;

    target.searchStudent = Utils.findRequiredViewAsType(source, R.id.search_student, "field 'searchStudent'", EditText.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSearchActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchStudent = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.statisticsRec = null;
    target.bgaRefershlayout = null;
    target.search = null;
    target.close = null;
  }
}
