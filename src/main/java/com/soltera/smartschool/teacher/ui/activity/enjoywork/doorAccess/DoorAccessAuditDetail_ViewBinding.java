/*
 * Connects each @BindView field of DoorAccessAuditDetail to its view in the layout, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's whole decor
 * view. The two-argument constructor looks up each id under the given root through
 * findRequiredViewAsType, which fails when a view is missing or has another type. unbind nulls
 * every field and drops the target, so a second call throws.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class DoorAccessAuditDetail_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private DoorAccessAuditDetail target;

    @UiThread
    public DoorAccessAuditDetail_ViewBinding(DoorAccessAuditDetail target) {
        // The decor view is used as the root so that any view in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoorAccessAuditDetail_ViewBinding(DoorAccessAuditDetail target, View source) {
        this.target = target;

        // Each lookup passes the id, a label naming the field for the error message, and the
        // expected class. Ids and types must match the annotations in the activity.
        target.leaveType = Utils.findRequiredViewAsType(source, R.id.leave_type, "field 'leaveType'", TextView.class);
        target.leaveArea = Utils.findRequiredViewAsType(source, R.id.leave_area, "field 'leaveArea'", TextView.class);
        target.leaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.leave_time_begin, "field 'leaveTimeBegin'", TextView.class);
        target.leaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.leave_time_end, "field 'leaveTimeEnd'", TextView.class);
        target.llLeaveTimeNormal = Utils.findRequiredViewAsType(source, R.id.ll_leave_time_normal, "field 'llLeaveTimeNormal'", LinearLayout.class);
        target.llLeaveTimeCourse = Utils.findRequiredViewAsType(source, R.id.ll_leave_time_course, "field 'llLeaveTimeCourse'", LinearLayout.class);
        target.tvLeaveTimeLength = Utils.findRequiredViewAsType(source, R.id.leave_time_length, "field 'tvLeaveTimeLength'", TextView.class);
        target.tvLeaveTimeCourseLength = Utils.findRequiredViewAsType(source, R.id.leave_time_course_length, "field 'tvLeaveTimeCourseLength'", TextView.class);
        target.leaveReason = Utils.findRequiredViewAsType(source, R.id.leave_reason, "field 'leaveReason'", EditText.class);
        target.tvLeaveReasonStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason_status, "field 'tvLeaveReasonStatus'", TextView.class);
        target.leaveFile = Utils.findRequiredViewAsType(source, R.id.iv_leave_file, "field 'leaveFile'", ImageView.class);
        target.leaveFileStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_file_status, "field 'leaveFileStatus'", TextView.class);
        target.leaveRevoke = Utils.findRequiredViewAsType(source, R.id.leave_revoke, "field 'leaveRevoke'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DoorAccessAuditDetail target = this.target;
        // Guards against calling unbind twice, since the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leaveType = null;
        target.leaveArea = null;
        target.leaveTimeBegin = null;
        target.leaveTimeEnd = null;
        target.llLeaveTimeNormal = null;
        target.llLeaveTimeCourse = null;
        target.tvLeaveTimeLength = null;
        target.tvLeaveTimeCourseLength = null;
        target.leaveReason = null;
        target.tvLeaveReasonStatus = null;
        target.leaveFile = null;
        target.leaveFileStatus = null;
        target.leaveRevoke = null;
        target.recyclerView = null;
    }
}
