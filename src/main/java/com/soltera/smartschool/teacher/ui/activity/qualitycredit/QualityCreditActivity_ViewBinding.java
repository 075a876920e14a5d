/*
 * Wires the quality-credit record screen's views into QualityCreditActivity and releases them
 * again in unbind. Only the apply button is a click target; it calls the activity's no-argument
 * onViewClicked. The other four views are plain required lookups.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class QualityCreditActivity_ViewBinding implements Unbinder {
  private QualityCreditActivity target;

  private View view2131296365;

  /**
   * Uses the window's decor view as the search root for every id.
   */
  public QualityCreditActivity_ViewBinding(QualityCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityCreditActivity_ViewBinding(final QualityCreditActivity target, View source) {
    this.target = target;

    View view;
    // The apply button is looked up once, cast to Button for the field, and kept here so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_bt_apply, "field 'mQualityCreditBtApply' and method 'onViewClicked'");
    target.mQualityCreditBtApply = Utils.castView(view, R.id.activity_quality_credit_bt_apply, "field 'mQualityCreditBtApply'", Button.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mQualityCreditRecycle = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_recycle, "field 'mQualityCreditRecycle'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_rl_bga, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    QualityCreditActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQualityCreditBtApply = null;
    target.mQualityCreditRecycle = null;
    target.bgaRefershlayout = null;
    target.rl_no_data = null;
    target.tv_no_data = null;

    // The listener is removed before the reference is dropped so the button no longer calls into a
    // finished activity.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
  }
}
