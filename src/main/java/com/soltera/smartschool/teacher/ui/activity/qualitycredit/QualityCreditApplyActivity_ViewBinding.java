/*
 * Binds the views of the quality credit application screen to fields of QualityCreditApplyActivity
 * using ButterKnife, and sends clicks on five of those views to the activity's onViewClicked
 * method. The constructor looks up each view under a source view and stores it on the activity.
 * For each clickable view it also keeps its own reference, so that unbind can later detach the
 * listener. unbind may run only once. It nulls the activity's view fields and releases the held
 * click targets.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

/**
 * Describe: 质量信用申请
 */

public class QualityCreditApplyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private QualityCreditApplyActivity target;

  /**
   * These five views are held only so that unbind can remove their click listeners; no other bound
   * view gets a listener.
   */
  private View view2131296355;

  private View view2131296362;

  private View view2131296356;

  private View view2131296364;

  private View view2131296357;

  /**
   * Uses the activity window's decor view as the search root, so every bound id must exist
   * somewhere in the activity's content.
   */
  public QualityCreditApplyActivity_ViewBinding(QualityCreditApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityCreditApplyActivity_ViewBinding(final QualityCreditApplyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type, so a layout change shows up at bind time rather than as a later null
    // field.
    target.mApplyEdReason = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_ed_reason, "field 'mApplyEdReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_add_project, "field 'mRlAddProject' and method 'onViewClicked'");
    target.mRlAddProject = Utils.castView(view, R.id.activity_quality_credit_apply_add_project, "field 'mRlAddProject'", RelativeLayout.class);
    view2131296355 = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores rapid repeat clicks. All
    // five listeners forward to the same onViewClicked, which has to tell the views apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_tv_one, "field 'mTvOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_tv_one_del, "field 'mTvOneDel' and method 'onViewClicked'");
    target.mTvOneDel = Utils.castView(view, R.id.activity_quality_credit_apply_tv_one_del, "field 'mTvOneDel'", TextView.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlOne = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_rl_one, "field 'mRlOne'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_add_teacher, "field 'mAddTeacher' and method 'onViewClicked'");
    target.mAddTeacher = Utils.castView(view, R.id.activity_quality_credit_apply_add_teacher, "field 'mAddTeacher'", RelativeLayout.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_tv_two_del, "field 'mTvTwoDel' and method 'onViewClicked'");
    target.mTvTwoDel = Utils.castView(view, R.id.activity_quality_credit_apply_tv_two_del, "field 'mTvTwoDel'", TextView.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTwo = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_rl_two, "field 'mRlTwo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_btn_apply, "field 'mBtnApply' and method 'onViewClicked'");
    target.mBtnApply = Utils.castView(view, R.id.activity_quality_credit_apply_btn_apply, "field 'mBtnApply'", Button.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    QualityCreditApplyActivity target = this.target;
    // A second unbind throws here instead of failing on the already-null click targets below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyEdReason = null;
    target.mRlAddProject = null;
    target.mTvOne = null;
    target.mTvOneDel = null;
    target.mRlOne = null;
    target.mAddTeacher = null;
    target.mTvTwo = null;
    target.mTvTwoDel = null;
    target.mRlTwo = null;
    target.mBtnApply = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so a view
    // that outlives the activity no longer keeps it reachable.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
