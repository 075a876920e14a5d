/*
 * Connects the activity's layout views to its fields and sends clicks on the approval_false and
 * approval_true views to the activity's onViewClicked. The two-argument constructor looks up each
 * id under the given root view, casts the view to the field's type and assigns it. The
 * one-argument form uses the activity window's decor view as that root. The two clickable views
 * are kept in fields, so unbind can null the activity's view fields and then detach both
 * listeners; unbind works only once per binding.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class QCApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private QCApplyDetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on the approval_false view.
   */
  private View view2131296398;

  /**
   * Kept so unbind can remove the click listener set on the approval_true view.
   */
  private View view2131296399;

  public QCApplyDetailActivity_ViewBinding(QCApplyDetailActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public QCApplyDetailActivity_ViewBinding(final QCApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id under source and casts it; the quoted text names the field
    // in the exception thrown when the id is missing or has another type.
    target.mDetailIv = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv, "field 'mDetailIv'", ImageView.class);
    target.mDetailTvName = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_tv_name, "field 'mDetailTvName'", TextView.class);
    target.mDetailTvTime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_tv_time, "field 'mDetailTvTime'", TextView.class);
    target.mDetailIvYuanxi = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_yuanxi, "field 'mDetailIvYuanxi'", TextView.class);
    target.mDetailIvZhuanye = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_zhuanye, "field 'mDetailIvZhuanye'", TextView.class);
    target.mDetailIvNianji = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_nianji, "field 'mDetailIvNianji'", TextView.class);
    target.mDetailIvBanji = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_banji, "field 'mDetailIvBanji'", TextView.class);
    target.mDetailIvShenqingren = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shenqingren, "field 'mDetailIvShenqingren'", TextView.class);
    target.mDetailIvType = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_type, "field 'mDetailIvType'", TextView.class);
    target.mDetailIvScore = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_score, "field 'mDetailIvScore'", TextView.class);
    target.mDetailIvCurrentScore = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_current_score, "field 'mDetailIvCurrentScore'", TextView.class);
    target.mDetailIvStatus = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_status, "field 'mDetailIvStatus'", TextView.class);
    target.mDetailIvDesc = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_desc, "field 'mDetailIvDesc'", TextView.class);
    // Found untyped first, so the same instance can be cast for the field, stored for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.approval_false, "field 'approvalFalse' and method 'onViewClicked'");
    target.approvalFalse = Utils.castView(view, R.id.approval_false, "field 'approvalFalse'", TextView.class);
    view2131296398 = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same steps for approval_true; both views share one handler, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.approval_true, "field 'approvalTrue' and method 'onViewClicked'");
    target.approvalTrue = Utils.castView(view, R.id.approval_true, "field 'approvalTrue'", TextView.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.bottomStatus = Utils.findRequiredViewAsType(source, R.id.bottomStatus, "field 'bottomStatus'", RelativeLayout.class);
    target.satusDesc = Utils.findRequiredViewAsType(source, R.id.satusDesc, "field 'satusDesc'", TextView.class);
    target.mDetailIvPic = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_pic, "field 'mDetailIvPic'", ImageView.class);
    target.mApplyImgUrl = Utils.findRequiredViewAsType(source, R.id.applyImgUrl, "field 'mApplyImgUrl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields can still be
    // nulled after this.target is gone.
    QCApplyDetailActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailIv = null;
    target.mDetailTvName = null;
    target.mDetailTvTime = null;
    target.mDetailIvYuanxi = null;
    target.mDetailIvZhuanye = null;
    target.mDetailIvNianji = null;
    target.mDetailIvBanji = null;
    target.mDetailIvShenqingren = null;
    target.mDetailIvType = null;
    target.mDetailIvScore = null;
    target.mDetailIvCurrentScore = null;
    target.mDetailIvStatus = null;
    target.mDetailIvDesc = null;
    target.approvalFalse = null;
    target.approvalTrue = null;
    target.bottom = null;
    target.bottomStatus = null;
    target.satusDesc = null;
    target.mDetailIvPic = null;
    target.mApplyImgUrl = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // a reference to it.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
