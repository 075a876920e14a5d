/*
 * Connects the leave detail activity's fields to the views in its layout and sends clicks on
 * approval_false and approval_true to onViewClicked. The constructor resolves each id under the
 * source view and casts the view to the field's type, failing on the first id that is missing or
 * has the wrong type. unbind nulls every bound field and detaches both click listeners. It can run
 * only once, because it clears the target it checks.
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

public class QCApplyLeaveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; cleared by unbind, so a repeated unbind is detected by the null check.
   */
  private QCApplyLeaveDetailActivity target;

  /**
   * Kept so unbind can remove the listener from the approval_false view.
   */
  private View view2131296398;

  /**
   * Kept so unbind can remove the listener from the approval_true view.
   */
  private View view2131296399;

  public QCApplyLeaveDetailActivity_ViewBinding(QCApplyLeaveDetailActivity target) {
    // Uses the decor view as the root, which is why onCreate calls setContentView before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public QCApplyLeaveDetailActivity_ViewBinding(final QCApplyLeaveDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted field name goes into the exception message when a lookup fails, naming the field
    // that could not be bound.
    target.mDetailIv = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv, "field 'mDetailIv'", ImageView.class);
    target.mDetailTvName = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_tv_name, "field 'mDetailTvName'", TextView.class);
    target.mDetailTvTime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_tv_time, "field 'mDetailTvTime'", TextView.class);
    target.mDetailIvYuanxi = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_yuanxi, "field 'mDetailIvYuanxi'", TextView.class);
    target.mDetailIvZhuanye = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_zhuanye, "field 'mDetailIvZhuanye'", TextView.class);
    target.mDetailIvNianji = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_nianji, "field 'mDetailIvNianji'", TextView.class);
    target.mDetailIvBanji = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_banji, "field 'mDetailIvBanji'", TextView.class);
    target.mDetailIvShenqingren = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shenqingren, "field 'mDetailIvShenqingren'", TextView.class);
    target.mDetailIvType = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_type, "field 'mDetailIvType'", TextView.class);
    target.mDetailIvStart = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_start, "field 'mDetailIvStart'", TextView.class);
    target.mDetailIvEnd = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_end, "field 'mDetailIvEnd'", TextView.class);
    target.mDetailIvTime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_time, "field 'mDetailIvTime'", TextView.class);
    target.mDetailIvContent = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_content, "field 'mDetailIvContent'", TextView.class);
    target.mDetailIvStatus = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_status, "field 'mDetailIvStatus'", TextView.class);
    // Looked up untyped so one instance serves the field, the kept reference and the listener.
    view = Utils.findRequiredView(source, R.id.approval_false, "field 'approvalFalse' and method 'onViewClicked'");
    target.approvalFalse = Utils.castView(view, R.id.approval_false, "field 'approvalFalse'", TextView.class);
    view2131296398 = view;
    // The debouncing listener drops clicks that follow in quick succession, so one quick double
    // tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.approval_true, "field 'approvalTrue' and method 'onViewClicked'");
    target.approvalTrue = Utils.castView(view, R.id.approval_true, "field 'approvalTrue'", TextView.class);
    view2131296399 = view;
    // Both buttons route to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.mDetailIvPic = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_pic, "field 'mDetailIvPic'", ImageView.class);
    target.mApplyImgUrl = Utils.findRequiredViewAsType(source, R.id.applyImgUrl, "field 'mApplyImgUrl'", LinearLayout.class);
    // initpage fills mRefuseReason on every load, but makes the mRefuse row visible only for
    // status 2.
    target.mRefuseReason = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_refuse_reason, "field 'mRefuseReason'", TextView.class);
    target.mRefuse = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_ll_refuse_reason, "field 'mRefuse'", LinearLayout.class);
    target.bottomStatus = Utils.findRequiredViewAsType(source, R.id.bottomStatus, "field 'bottomStatus'", RelativeLayout.class);
    target.satusDesc = Utils.findRequiredViewAsType(source, R.id.satusDesc, "field 'satusDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be nulled after this.target is cleared.
    QCApplyLeaveDetailActivity target = this.target;
    // A second call throws here, before any field is touched.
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
    target.mDetailIvStart = null;
    target.mDetailIvEnd = null;
    target.mDetailIvTime = null;
    target.mDetailIvContent = null;
    target.mDetailIvStatus = null;
    target.approvalFalse = null;
    target.approvalTrue = null;
    target.bottom = null;
    target.mDetailIvPic = null;
    target.mApplyImgUrl = null;
    target.mRefuseReason = null;
    target.mRefuse = null;
    target.bottomStatus = null;
    target.satusDesc = null;

    // The listeners capture the activity, so removing them drops the views' reference to it.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
