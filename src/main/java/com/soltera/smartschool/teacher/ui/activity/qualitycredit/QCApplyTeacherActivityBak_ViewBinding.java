/*
 * Connects a QCApplyTeacherActivityBak to its layout. The constructor finds five views by id under
 * a root, which defaults to the window's decor view, and assigns them to the activity's fields. It
 * also sends clicks on the no-data view to onViewClicked through a debouncing listener. unbind may
 * be called once: it nulls those fields and takes the listener off.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class QCApplyTeacherActivityBak_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and a second unbind finds the null and throws.
     */
    private QCApplyTeacherActivityBak target;

    /**
     * Kept so unbind can take off the click listener.
     */
    private View rlNoDataView;

    @UiThread
    public QCApplyTeacherActivityBak_ViewBinding(QCApplyTeacherActivityBak target) {
        // With no root given, the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QCApplyTeacherActivityBak_ViewBinding(final QCApplyTeacherActivityBak target, View source) {
        this.target = target;

        target.mChoiceTeacherRecycle = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_choice_teacher_recycle, "field 'mChoiceTeacherRecycle'", RecyclerView.class);
        target.mChoiceTeahcerRlBga = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_choice_teahcer_rl_bga, "field 'mChoiceTeahcerRlBga'", BGARefreshLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        // Found once as a plain View so the same object can take the listener and be cast for the
        // field.
        View view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data' and method 'onViewClicked'");
        target.rl_no_data = Utils.castView(view, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        rlNoDataView = view;
        // A debouncing listener keeps a burst of taps from running onViewClicked more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_teacher_ed, "field 'mEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QCApplyTeacherActivityBak target = this.target;
        // A repeated call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChoiceTeacherRecycle = null;
        target.mChoiceTeahcerRlBga = null;
        target.tv_no_data = null;
        target.rl_no_data = null;
        target.mEditText = null;

        // Taking off the listener drops its reference to the activity.
        rlNoDataView.setOnClickListener(null);
        rlNoDataView = null;
    }
}
