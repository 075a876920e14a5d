/*
 * Binds QCApplyStepOneActivity's view fields to views found in its layout by id and routes taps on
 * rl_no_data to onViewClicked. The constructor fills the fields, and unbind clears them and
 * removes the click listener so the activity is no longer referenced.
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

public class QCApplyStepOneActivity_ViewBinding implements Unbinder {
  private QCApplyStepOneActivity target;

  /**
   * Holds the rl_no_data view so unbind can remove its click listener.
   */
  private View view2131298241;

  @UiThread
  public QCApplyStepOneActivity_ViewBinding(QCApplyStepOneActivity target) {
    // Uses the window's decor view as the root, so every id below must exist in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QCApplyStepOneActivity_ViewBinding(final QCApplyStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.mStepOneRecycle = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_step_one_recycle, "field 'mStepOneRecycle'", RecyclerView.class);
    target.mStepOneRlBga = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_step_one_rl_bga, "field 'mStepOneRlBga'", BGARefreshLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // findRequiredView and findRequiredViewAsType fail when an id is missing or the view is the
    // wrong type. The error text names the field and the method it belongs to.
    view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data' and method 'onViewClicked'");
    target.rl_no_data = Utils.castView(view, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    view2131298241 = view;
    // DebouncingOnClickListener ignores extra taps that arrive in a quick burst, so one burst of
    // taps starts only one reload.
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
    QCApplyStepOneActivity target = this.target;
    // A second unbind throws instead of failing silently on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepOneRecycle = null;
    target.mStepOneRlBga = null;
    target.tv_no_data = null;
    target.rl_no_data = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131298241.setOnClickListener(null);
    view2131298241 = null;
  }
}
