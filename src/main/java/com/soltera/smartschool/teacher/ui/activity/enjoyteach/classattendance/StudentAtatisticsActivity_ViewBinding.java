/*
 * Connects StudentAtatisticsActivity's view fields to the views of its layout and releases them
 * again. ButterKnife.bind(this) in the activity creates it, so each id is resolved in the
 * activity's decor view and the result is cast and assigned to the matching package-private field;
 * unbind clears those fields.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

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

public class StudentAtatisticsActivity_ViewBinding implements Unbinder {
  private StudentAtatisticsActivity target;

  public StudentAtatisticsActivity_ViewBinding(StudentAtatisticsActivity target) {
    // Searches the whole window, so the ids can only be found once setContentView has run; the
    // activity calls bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  public StudentAtatisticsActivity_ViewBinding(StudentAtatisticsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or the view has
    // another type, naming the field in the quoted text, so a layout missing any of these ids
    // fails at bind time rather than at first use.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.statisticsEduinfo = Utils.findRequiredViewAsType(source, R.id.statistics_eduinfo, "field 'statisticsEduinfo'", TextView.class);
    target.statisticsPopFlag = Utils.findRequiredViewAsType(source, R.id.statistics_pop_flag, "field 'statisticsPopFlag'", TextView.class);
    target.statisticsEduinfoLl = Utils.findRequiredViewAsType(source, R.id.statistics_eduinfo_ll, "field 'statisticsEduinfoLl'", LinearLayout.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudentAtatisticsActivity target = this.target;
    // A second unbind throws, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; activity code that reads
    // them afterwards gets null.
    target.back = null;
    target.statisticsEduinfo = null;
    target.statisticsPopFlag = null;
    target.statisticsEduinfoLl = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.statisticsRec = null;
    target.bgaRefershlayout = null;
  }
}
