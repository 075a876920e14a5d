/*
 * Binds the views of DoorAccessAddActivity's layout to its fields, following ButterKnife's
 * Unbinder contract. The one-argument constructor searches the window's decor view, so it must run
 * after the activity has set its layout; the two-argument form takes any root view. unbind sets
 * each bound field back to null so the activity no longer holds views after teardown, and it may
 * only be called once.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class DoorAccessAddActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; setting it to null also marks the bindings as cleared.
     */
    private DoorAccessAddActivity target;

    public DoorAccessAddActivity_ViewBinding(DoorAccessAddActivity target) {
        // The decor view is the window's root, so every view in the content layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public DoorAccessAddActivity_ViewBinding(DoorAccessAddActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view is of another type; the quoted field description only feeds that
        // error message.
        target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.leave_type, "field 'tvLeaveType'", TextView
                .class);
        target.tvLeaveTypeImg = Utils.findRequiredViewAsType(source, R.id.leave_type_img, "field 'tvLeaveTypeImg'",
                TextView.class);
        target.layoutLeaveType = Utils.findRequiredViewAsType(source, R.id.layout_leave_type, "field " +
                "'layoutLeaveType'", LinearLayout.class);
        target.tvAreaType = Utils.findRequiredViewAsType(source, R.id.area_type, "field 'tvAreaType'", TextView
                .class);
        target.tvLeaveAreaImg = Utils.findRequiredViewAsType(source, R.id.leave_area_img, "field 'tvLeaveAreaImg'",
                TextView.class);
        target.layoutAreaType = Utils.findRequiredViewAsType(source, R.id.layout_area_type, "field " +
                "'layoutAreaType'", LinearLayout.class);
        target.tvLeaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.leave_time_begin, "field " +
                "'tvLeaveTimeBegin'", TextView.class);
        target.tvLeaveTimeBeginImg = Utils.findRequiredViewAsType(source, R.id.leave_time_begin_img, "field " +
                "'tvLeaveTimeBeginImg'", TextView.class);
        target.layoutLeaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_begin, "field " +
                "'layoutLeaveTimeBegin'", LinearLayout.class);
        target.tvLeaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.leave_time_end, "field 'tvLeaveTimeEnd'",
                TextView.class);
        target.tvLeaveTimeEndImg = Utils.findRequiredViewAsType(source, R.id.leave_time_end_img, "field " +
                "'tvLeaveTimeEndImg'", TextView.class);
        target.layoutLeaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_end, "field " +
                "'layoutLeaveTimeEnd'", LinearLayout.class);
        // Each lookup is independent, so the order of these assignments does not matter, but each
        // id must exist in the activity's layout.
        target.layoutLeaveTimeLength = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_length, "field " +
                "'layoutLeaveTimeLength'", LinearLayout.class);
        target.tvLeaveTimeLengthImg = Utils.findRequiredViewAsType(source, R.id.leave_time_length_img, "field " +
                "'tvLeaveTimeLengthImg'", TextView.class);
        target.tvLeaveTimeDay = Utils.findRequiredViewAsType(source, R.id.leave_time_day, "field 'tvLeaveTimeDay'",
                TextView.class);
        target.tvLeaveTimeHour = Utils.findRequiredViewAsType(source, R.id.leave_time_hour, "field 'tvLeaveTimeHour'",
                TextView.class);
        target.tvLeaveTimeMin = Utils.findRequiredViewAsType(source, R.id.leave_time_min, "field 'tvLeaveTimeMin'",
                TextView.class);
        target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.leave_reason, "field 'tvLeaveReason'",
                TextView.class);
        target.tvLeaveReasonImg = Utils.findRequiredViewAsType(source, R.id.leave_reason_img, "field " +
                "'tvLeaveReasonImg'", TextView.class);
        target.ivLeaveFile = Utils.findRequiredViewAsType(source, R.id.iv_leave_file, "field 'ivLeaveFile'",
                ImageView.class);
        target.ivLeaveFileView = Utils.findRequiredViewAsType(source, R.id.iv_leave_file_view, "field " +
                "'ivLeaveFileView'", ImageView.class);
        target.leaveFileStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_file_status, "field " +
                "'leaveFileStatus'", TextView.class);
        // After this point every listed field is non-null; a new bound field needs both a lookup
        // here and a matching reset in unbind.
        target.leaveSubmit = Utils.findRequiredViewAsType(source, R.id.leave_submit, "field 'leaveSubmit'", TextView
                .class);
    }

    @Override
    public void unbind() {
        DoorAccessAddActivity target = this.target;
        // A second unbind, or one after the target was cleared, fails fast instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        // Resets the same fields the constructor filled, so the activity drops its view
        // references; reading any of them after this gives null.
        target.tvLeaveType = null;
        target.tvLeaveTypeImg = null;
        target.layoutLeaveType = null;
        target.tvAreaType = null;
        target.tvLeaveAreaImg = null;
        target.layoutAreaType = null;
        target.tvLeaveTimeBegin = null;
        target.tvLeaveTimeBeginImg = null;
        target.layoutLeaveTimeBegin = null;
        target.tvLeaveTimeEnd = null;
        target.tvLeaveTimeEndImg = null;
        target.layoutLeaveTimeEnd = null;
        target.layoutLeaveTimeLength = null;
        target.tvLeaveTimeLengthImg = null;
        target.tvLeaveTimeDay = null;
        target.tvLeaveTimeHour = null;
        target.tvLeaveTimeMin = null;
        target.tvLeaveReason = null;
        target.tvLeaveReasonImg = null;
        target.ivLeaveFile = null;
        target.ivLeaveFileView = null;
        target.leaveFileStatus = null;
        target.leaveSubmit = null;
    }
}
