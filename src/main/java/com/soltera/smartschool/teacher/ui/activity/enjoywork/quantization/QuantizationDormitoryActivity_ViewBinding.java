/*
 * Binds the dormitory activity's view fields and attaches a click handler to the status row. The
 * handler forwards clicks to the activity's onViewClicked. Construction finds each required view
 * by id and stores the status row separately so its listener can be detached later. unbind nulls
 * every bound field, removes that listener, and fails if called a second time.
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

public class QuantizationDormitoryActivity_ViewBinding implements Unbinder {
    private QuantizationDormitoryActivity target;

    /**
     * Holds the raw status view only so unbind can remove its click listener; it is not exposed to
     * the activity.
     */
    private View relativeLayoutStatusView;

    public QuantizationDormitoryActivity_ViewBinding(QuantizationDormitoryActivity target) {
        // Looks views up from the window's decor view, which requires the activity's layout to be
        // set beforehand.
        this(target, target.getWindow().getDecorView());
    }

    public QuantizationDormitoryActivity_ViewBinding(QuantizationDormitoryActivity target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.relativeLayoutDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'relativeLayoutDate'", RelativeLayout.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
        target.tvMenuBg = Utils.findRequiredViewAsType(source, R.id.tv_menu_bg, "field 'tvMenuBg'", TextView.class);
        target.rightRecycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'rightRecycler'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        View view;
        // The view is fetched as a plain View first so the same reference serves both the typed
        // field and the listener. Its error text names both the field and the click method that
        // depend on it.
        view = Utils.findRequiredView(source, R.id.relative_layout_status, "field 'relativeLayoutStatus' and method 'onViewClicked'");
        target.relativeLayoutStatus = Utils.castView(view, R.id.relative_layout_status, "field 'relativeLayoutStatus'", RelativeLayout.class);
        relativeLayoutStatusView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so rapid double taps reach the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so the activity can tell which view fired.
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
        QuantizationDormitoryActivity target = this.target;
        // Calling unbind twice throws, because the target reference is already gone.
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

        // Removing the listener stops the view from keeping the binding and the activity alive
        // after unbind.
        relativeLayoutStatusView.setOnClickListener(null);
        relativeLayoutStatusView = null;
    }
}
