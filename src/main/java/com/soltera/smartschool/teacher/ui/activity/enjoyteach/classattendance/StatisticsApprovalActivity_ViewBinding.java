/*
 * Binds the four views of StatisticsApprovalActivity and routes clicks on each of them to its
 * onViewClicked method. The constructor looks up each view by id, stores it both in the activity
 * field and in a private field here, and attaches a listener that forwards the clicked view.
 * unbind later uses those private references to detach the listeners and clear the fields.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class StatisticsApprovalActivity_ViewBinding implements Unbinder {
    private StatisticsApprovalActivity target;

    /**
     * Kept apart from the activity fields so unbind can still reach the views and remove their
     * listeners after those fields are set to null.
     */
    private View myAtatisticsView;
    private View studentAtatisticsView;
    private View studentLeaveApprovalView;
    private View closeView;

    @UiThread
    public StatisticsApprovalActivity_ViewBinding(StatisticsApprovalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsApprovalActivity_ViewBinding(final StatisticsApprovalActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView then checks the type, so a
        // mismatched layout fails at bind time. The message text, which names both the field and
        // the method, is what that exception reports.
        view = Utils.findRequiredView(source, R.id.my_atatistics, "field 'myAtatistics' and method 'onViewClicked'");
        target.myAtatistics = Utils.castView(view, R.id.my_atatistics, "field 'myAtatistics'", LinearLayout.class);
        myAtatisticsView = view;
        // ButterKnife's debouncing listener ignores a click that arrives right after one it has
        // just handled, so a fast double tap on an entry does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method, and onViewClicked tells them apart by
                // view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.student_leave_approval, "field 'studentLeaveApproval' and method 'onViewClicked'");
        target.studentLeaveApproval = Utils.castView(view, R.id.student_leave_approval, "field 'studentLeaveApproval'", LinearLayout.class);
        studentLeaveApprovalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.student_atatistics, "field 'studentAtatistics' and method 'onViewClicked'");
        target.studentAtatistics = Utils.castView(view, R.id.student_atatistics, "field 'studentAtatistics'", LinearLayout.class);
        studentAtatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StatisticsApprovalActivity target = this.target;
        // target is set to null first, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myAtatistics = null;
        target.studentLeaveApproval = null;
        target.studentAtatistics = null;
        target.close = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        myAtatisticsView.setOnClickListener(null);
        myAtatisticsView = null;
        studentLeaveApprovalView.setOnClickListener(null);
        studentLeaveApprovalView = null;
        studentAtatisticsView.setOnClickListener(null);
        studentAtatisticsView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
