/*
 * Wires TeacherLeaveListActivity's view fields to the views in its layout by id, and clears them
 * again on unbind. The one-argument constructor looks the views up from the activity's decor view.
 * The two-argument constructor does the work and fails fast with a descriptive message when a
 * required view is missing or has the wrong type.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class TeacherLeaveListActivity_ViewBinding implements Unbinder {
    private TeacherLeaveListActivity target;

    public TeacherLeaveListActivity_ViewBinding(TeacherLeaveListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherLeaveListActivity_ViewBinding(TeacherLeaveListActivity target, View source) {
        this.target = target;

        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.leave_add, "field 'tvAdd'", ImageView.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", LinearLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    }

    @Override
    public void unbind() {
        TeacherLeaveListActivity target = this.target;
        // A second unbind throws rather than doing nothing; target is cleared before the fields so
        // this check catches repeats.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdd = null;
        target.layoutData = null;
        target.layoutNoData = null;
        target.recyclerView = null;
        target.bgaRefershlayout = null;
    }
}
