/*
 * Looks up the views of an attendance details screen inside a root view, stores each one in a
 * field of AttendanceDetailsAcvtivity, and clears those fields again in unbind. Every lookup uses
 * ButterKnife's required-view helpers. A missing id or a view of the wrong class stops
 * construction with an exception whose message names the field. No listeners are attached here, so
 * the activity must wire up any behaviour itself. unbind may run only once per instance.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class AttendanceDetailsAcvtivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. It also serves as the bound flag: unbind sets it to null and
     * refuses to run when it already is.
     */
    private AttendanceDetailsAcvtivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or every required lookup fails.
     */
    public AttendanceDetailsAcvtivity_ViewBinding(AttendanceDetailsAcvtivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below searches source by id and casts to the given class. The quoted text only
     * feeds the error message; for example, a missing head_bg reports field 'headBg'.
     */
    public AttendanceDetailsAcvtivity_ViewBinding(AttendanceDetailsAcvtivity target, View source) {
        this.target = target;

        target.headBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", ImageView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.leaveCount = Utils.findRequiredViewAsType(source, R.id.leave_count, "field 'leaveCount'", TextView.class);
        // The leave, sign, unsign, late and leaveearly groups each bind a count TextView followed
        // by an ImageView from the matching _bottom id.
        target.leaveBottom = Utils.findRequiredViewAsType(source, R.id.leave_bottom, "field 'leaveBottom'", ImageView.class);
        target.signCount = Utils.findRequiredViewAsType(source, R.id.sign_count, "field 'signCount'", TextView.class);
        target.signBottom = Utils.findRequiredViewAsType(source, R.id.sign_bottom, "field 'signBottom'", ImageView.class);
        target.unsignCount = Utils.findRequiredViewAsType(source, R.id.unsign_count, "field 'unsignCount'", TextView.class);
        target.unsignBottom = Utils.findRequiredViewAsType(source, R.id.unsign_bottom, "field 'unsignBottom'", ImageView.class);
        target.lateCount = Utils.findRequiredViewAsType(source, R.id.late_count, "field 'lateCount'", TextView.class);
        target.lateBottom = Utils.findRequiredViewAsType(source, R.id.late_bottom, "field 'lateBottom'", ImageView.class);
        target.leaveearlyCount = Utils.findRequiredViewAsType(source, R.id.leaveearly_count, "field 'leaveearlyCount'", TextView.class);
        target.leaveearlyBottom = Utils.findRequiredViewAsType(source, R.id.leaveearly_bottom, "field 'leaveearlyBottom'", ImageView.class);
        target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        // The RecyclerView and the BGARefreshLayout are only stored here; no adapter, layout
        // manager or refresh delegate is set on them in this class.
        target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
        // The five RelativeLayout rows are stored as plain fields without click listeners, so any
        // tap handling on them must be attached by the activity.
        target.rlLeave = Utils.findRequiredViewAsType(source, R.id.rl_leave, "field 'rlLeave'", RelativeLayout.class);
        target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
        target.rlUnsign = Utils.findRequiredViewAsType(source, R.id.rl_unsign, "field 'rlUnsign'", RelativeLayout.class);
        target.rlLate = Utils.findRequiredViewAsType(source, R.id.rl_late, "field 'rlLate'", RelativeLayout.class);
        target.rlLeaveearly = Utils.findRequiredViewAsType(source, R.id.rl_leaveearly, "field 'rlLeaveearly'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the field can be nulled first. A second call then hits
        // the null check and throws IllegalStateException instead of passing silently.
        AttendanceDetailsAcvtivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every one of these fields in the activity reads null, so the activity no
        // longer keeps those views reachable through them.
        target.headBg = null;
        target.back = null;
        target.userHead = null;
        target.courseName = null;
        target.userName = null;
        target.leaveCount = null;
        target.leaveBottom = null;
        target.signCount = null;
        target.signBottom = null;
        target.unsignCount = null;
        target.unsignBottom = null;
        target.lateCount = null;
        target.lateBottom = null;
        target.leaveearlyCount = null;
        target.leaveearlyBottom = null;
        target.ivNoDataTip = null;
        target.tvNoData = null;
        target.rlTempNoData = null;
        target.rlNoData = null;
        target.statisticsRec = null;
        target.bgaRefershlayout = null;
        target.rlLeave = null;
        target.rlSign = null;
        target.rlUnsign = null;
        target.rlLate = null;
        target.rlLeaveearly = null;
    }
}
