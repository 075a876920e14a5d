/*
 * Wires the teacher-and-student picker screen's views into QCApplyTeacherActivity and later
 * releases them. The constructor looks up every view by id and stores it in the activity's fields;
 * seven of those views are click targets, and every one of them forwards to the activity's single
 * onViewClicked(View). Each click target is also kept in a field of this binder so that unbind can
 * detach its listener. unbind must be called at most once, after which the activity's view fields
 * are null.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class QCApplyTeacherActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value is how a second unbind call
   * is detected.
   */
  private QCApplyTeacherActivity target;

  /**
   * Each of these fields holds one view that received a click listener, so unbind can remove that
   * listener; their names are taken as they stand.
   */
  private View view2131298241;

  private View view2131296386;

  private View view2131296625;

  private View view2131296934;

  private View view2131297816;

  private View view2131296616;

  private View view2131297590;

  /**
   * Convenience form that uses the activity window's decor view as the root, so all ids are
   * searched in the whole window content.
   */
  public QCApplyTeacherActivity_ViewBinding(QCApplyTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout lacking any of these ids makes binding fail with an
   * exception naming the field, before the activity can use a half-bound screen.
   */
  public QCApplyTeacherActivity_ViewBinding(final QCApplyTeacherActivity target, View source) {
    this.target = target;

    View view;
    target.mChoiceTeacherRecycle = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_choice_teacher_recycle, "field 'mChoiceTeacherRecycle'", RecyclerView.class);
    target.mChoiceStudentRecycle = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_choice_student_recycle, "field 'mChoiceStudentRecycle'", RecyclerView.class);
    target.mChoiceTeahcerRlBga = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_choice_teahcer_rl_bga, "field 'mChoiceTeahcerRlBga'", BGARefreshLayout.class);
    target.mChoiceStudentRlBga = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_choice_student_rl_bga, "field 'mChoiceStudentRlBga'", BGARefreshLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // The no-data panel is both a field and a click target: the view is found once, cast to
    // RelativeLayout for the field, remembered for unbind, then given the listener.
    view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data' and method 'onViewClicked'");
    target.rl_no_data = Utils.castView(view, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    view2131298241 = view;
    // The debouncing listener drops rapid repeated taps before calling doClick, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_teacher_ed, "field 'mEditText'", EditText.class);
    // The filter rows (all, college, major, grade, classname) share one handler, so onViewClicked
    // must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", LinearLayout.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.college, "field 'college' and method 'onViewClicked'");
    target.college = Utils.castView(view, R.id.college, "field 'college'", LinearLayout.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.major, "field 'major' and method 'onViewClicked'");
    target.major = Utils.castView(view, R.id.major, "field 'major'", LinearLayout.class);
    view2131297816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade, "field 'grade' and method 'onViewClicked'");
    target.grade = Utils.castView(view, R.id.grade, "field 'grade'", LinearLayout.class);
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classname, "field 'classname' and method 'onViewClicked'");
    target.classname = Utils.castView(view, R.id.classname, "field 'classname'", LinearLayout.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collegeText = Utils.findRequiredViewAsType(source, R.id.collegeText, "field 'collegeText'", TextView.class);
    target.majorText = Utils.findRequiredViewAsType(source, R.id.majorText, "field 'majorText'", TextView.class);
    target.gradeText = Utils.findRequiredViewAsType(source, R.id.gradeText, "field 'gradeText'", TextView.class);
    target.classText = Utils.findRequiredViewAsType(source, R.id.classText, "field 'classText'", TextView.class);
    // The search row is bound for its click only; the activity has no field for it, so unbind has
    // nothing to null for it on the activity.
    view = Utils.findRequiredView(source, R.id.ll_contacts_search, "method 'onViewClicked'");
    view2131297590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QCApplyTeacherActivity target = this.target;
    // Calling unbind twice throws here instead of failing later on the already-cleared listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChoiceTeacherRecycle = null;
    target.mChoiceStudentRecycle = null;
    target.mChoiceTeahcerRlBga = null;
    target.mChoiceStudentRlBga = null;
    target.tv_no_data = null;
    target.rl_no_data = null;
    target.mEditText = null;
    target.all = null;
    target.college = null;
    target.major = null;
    target.grade = null;
    target.classname = null;
    target.collegeText = null;
    target.majorText = null;
    target.gradeText = null;
    target.classText = null;

    // Listeners are removed before the references are dropped, so a view that outlives the
    // activity no longer calls back into it.
    view2131298241.setOnClickListener(null);
    view2131298241 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131297816.setOnClickListener(null);
    view2131297816 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131297590.setOnClickListener(null);
    view2131297590 = null;
  }
}
