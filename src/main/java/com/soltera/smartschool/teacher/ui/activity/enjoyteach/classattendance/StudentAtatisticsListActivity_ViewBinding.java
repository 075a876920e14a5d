/*
 * Connects StudentAtatisticsListActivity's view fields, including the search box and search icon,
 * to the views in its layout, and clears them on unbind. Each field is looked up by id in the
 * given root view and cast to its declared type.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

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

public class StudentAtatisticsListActivity_ViewBinding implements Unbinder {
  private StudentAtatisticsListActivity target;

  public StudentAtatisticsListActivity_ViewBinding(StudentAtatisticsListActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StudentAtatisticsListActivity_ViewBinding(StudentAtatisticsListActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes
    // findRequiredViewAsType throw IllegalStateException, so the layout must keep all eight ids.
    target.searchStudent = Utils.findRequiredViewAsType(source, R.id.search_student, "field 'searchStudent'", EditText.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentAtatisticsListActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; later reads of these fields
    // return null.
    target.searchStudent = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.statisticsRec = null;
    target.bgaRefershlayout = null;
    target.search = null;
  }
}
