/*
 * Binds the class assessment screen's views to fields of a QuantizationClassActivity and wires the
 * status row's click to its onViewClicked method, using ButterKnife's Unbinder and lookup helpers.
 * The constructor looks up each view once under a source view and assigns it to its field. unbind
 * reverses this by nulling every field and detaching the click listener, and it may run only once
 * per binding.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class QuantizationClassActivity_ViewBinding implements Unbinder {
    private QuantizationClassActivity target;

    /**
     * Kept so unbind can remove the click listener from the status row after the target fields are
     * cleared.
     */
    private View statusView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set when this runs.
     */
    public QuantizationClassActivity_ViewBinding(QuantizationClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuantizationClassActivity_ViewBinding(final QuantizationClassActivity target, View source) {
        this.target = target;

        // Each findRequired call throws an exception naming the field when the id is missing or
        // the view has another type. A layout change that drops one of these ids therefore crashes
        // binding instead of leaving a null field.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.relativeLayoutDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'relativeLayoutDate'", RelativeLayout.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
        target.tvMenuBg = Utils.findRequiredViewAsType(source, R.id.tv_menu_bg, "field 'tvMenuBg'", TextView.class);
        target.rightRecycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'rightRecycler'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.relative_layout_status, "field 'relativeLayoutStatus' and method 'onViewClicked'");
        target.relativeLayoutStatus = Utils.castView(view, R.id.relative_layout_status, "field 'relativeLayoutStatus'", RelativeLayout.class);
        statusView = view;
        // The debouncing listener ignores clicks that arrive before its re-enable, queued on the
        // main thread, has run, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvCountSign = Utils.findRequiredViewAsType(source, R.id.tv_count_sign, "field 'tvCountSign'", TextView.class);
        target.tvCountUnsign = Utils.findRequiredViewAsType(source, R.id.tv_count_unsign, "field 'tvCountUnsign'", TextView.class);

        target.relativeLayoutWeek = Utils.findRequiredViewAsType(source, R.id.relative_layout_week, "field 'relativeLayoutWeek'", RelativeLayout.class);
        target.spinnerWeek = Utils.findRequiredViewAsType(source, R.id.spinner_week, "field 'spinnerWeek'", Spinner.class);

        target.relativeLayoutMonth = Utils.findRequiredViewAsType(source, R.id.relative_layout_month, "field 'relativeLayoutMonth'", RelativeLayout.class);
        target.spinnerMonth = Utils.findRequiredViewAsType(source, R.id.spinner_month, "field 'spinnerMonth'", Spinner.class);

        target.relativeLayoutTerm = Utils.findRequiredViewAsType(source, R.id.relative_layout_term, "field 'relativeLayoutTerm'", RelativeLayout.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        QuantizationClassActivity target = this.target;
        // A second unbind throws here. The target reference is dropped before the fields so this
        // binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.relativeLayoutDate = null;
        target.tvMenu = null;
        target.tvMenuBg = null;
        target.rightRecycler = null;
        target.bgaRefershlayout = null;
        target.tvStatus = null;
        target.relativeLayoutStatus = null;
        target.tvCount = null;
        target.tvCountSign = null;
        target.tvCountUnsign = null;
        target.relativeLayoutWeek = null;
        target.spinnerWeek = null;
        target.relativeLayoutMonth = null;
        target.spinnerMonth = null;
        target.relativeLayoutTerm = null;
        target.rlNoData = null;
        target.tvNoData = null;

        // The listener captured target, so removing it stops the status view from keeping the
        // activity reachable after unbind.
        statusView.setOnClickListener(null);
        statusView = null;
    }
}
