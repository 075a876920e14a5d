/*
 * Binds QCApplyStepTwoActivity's view fields to views in its layout by id and routes taps on
 * rl_no_data to onViewClicked. The constructor fills the fields, and unbind clears them and
 * removes the click listener so the activity is no longer held.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class QCApplyStepTwoActivity_ViewBinding implements Unbinder {
  private QCApplyStepTwoActivity target;

  /**
   * Holds the rl_no_data view so unbind can remove its click listener.
   */
  private View view2131298241;

  @UiThread
  public QCApplyStepTwoActivity_ViewBinding(QCApplyStepTwoActivity target) {
    // The window's decor view is the search root, so the ids must be in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QCApplyStepTwoActivity_ViewBinding(final QCApplyStepTwoActivity target, View source) {
    this.target = target;

    View view;
    target.mStepTwoRecycle = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_step_two_recycle, "field 'mStepTwoRecycle'", RecyclerView.class);
    target.mStepTwoRlBga = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_step_two_rl_bga, "field 'mStepTwoRlBga'", BGARefreshLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // The lookup fails with a message naming the field and method if rl_no_data is missing.
    // castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data' and method 'onViewClicked'");
    target.rl_no_data = Utils.castView(view, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    view2131298241 = view;
    // The debouncing listener drops extra taps that arrive in a quick burst, so a burst of taps
    // starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QCApplyStepTwoActivity target = this.target;
    // Unbinding twice throws, because the fields were already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepTwoRecycle = null;
    target.mStepTwoRlBga = null;
    target.tv_no_data = null;
    target.rl_no_data = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view2131298241.setOnClickListener(null);
    view2131298241 = null;
  }
}
