/*
 * Wires the class-setting activity's view fields to views in its layout, then clears them again on
 * unbind. Construction looks up each required view by id and assigns it to the matching activity
 * field. unbind nulls the same fields and may run only once per binding.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class QuantizationClassSettingActivity_ViewBinding implements Unbinder {
    private QuantizationClassSettingActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    public QuantizationClassSettingActivity_ViewBinding(QuantizationClassSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent or the view is not of the requested class.
     * The quoted field name is what the error message reports.
     */
    public QuantizationClassSettingActivity_ViewBinding(QuantizationClassSettingActivity target, View source) {
        this.target = target;

        target.tvQualified = Utils.findRequiredViewAsType(source, R.id.tv_btn_qualified, "field 'tvQualified'", TextView.class);
        target.tvUnqualified = Utils.findRequiredViewAsType(source, R.id.tv_btn_unqualified, "field 'tvUnqualified'", TextView.class);
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_btn_finish, "field 'tvDone'", TextView.class);
        target.commonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
        target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.linear_layout_common, "field 'layoutCommon'", LinearLayout.class);
        target.tvCommon = Utils.findRequiredViewAsType(source, R.id.textview_common, "field 'tvCommon'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvCountSign = Utils.findRequiredViewAsType(source, R.id.tv_count_sign, "field 'tvCountSign'", TextView.class);
        target.tvCountUnsign = Utils.findRequiredViewAsType(source, R.id.tv_count_unsign, "field 'tvCountUnsign'", TextView.class);
        target.userListRecycler = Utils.findRequiredViewAsType(source, R.id.personal_recycler, "field 'userListRecycler'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
        target.layoutPersonal = Utils.findRequiredViewAsType(source, R.id.linear_layout_personal, "field 'layoutPersonal'", LinearLayout.class);
        target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.textview_personal, "field 'tvPersonal'", TextView.class);
    }

    /**
     * Must be called once, after which the activity no longer holds references to these views.
     */
    @Override
    public void unbind() {
        QuantizationClassSettingActivity target = this.target;
        // A second call finds the target already cleared and fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the binding itself drops the activity even though the
        // fields are nulled through a local copy.
        this.target = null;

        // Every field assigned in the constructor is nulled here, and this list must stay in step
        // with that one.
        target.tvQualified = null;
        target.tvUnqualified = null;
        target.tvDone = null;
        target.commonRecycler = null;
        target.layoutCommon = null;
        target.tvCommon = null;
        target.tvCount = null;
        target.tvCountSign = null;
        target.tvCountUnsign = null;
        target.userListRecycler = null;
        target.bgaRefershlayout = null;
        target.layoutPersonal = null;
        target.tvPersonal = null;
    }
}
