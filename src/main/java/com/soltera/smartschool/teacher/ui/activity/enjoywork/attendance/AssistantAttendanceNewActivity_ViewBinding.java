/*
 * Looks up the activity's radio group, its two radio buttons and the main view by id and stores
 * them in its fields, then clears those fields again on unbind.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class AssistantAttendanceNewActivity_ViewBinding implements Unbinder {
    private AssistantAttendanceNewActivity target;

    public AssistantAttendanceNewActivity_ViewBinding(AssistantAttendanceNewActivity target) {
        // With no root view given, the activity's decor view is used, so every id is searched in
        // the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public AssistantAttendanceNewActivity_ViewBinding(AssistantAttendanceNewActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, naming the field in its
        // message.
        target.mainV = Utils.findRequiredView(source, R.id.main_v, "field 'mainV'");
        target.radioAttendance = Utils.findRequiredViewAsType(source, R.id.radio_attendance, "field 'radioAttendance'", RadioButton.class);
        target.radioStatistics = Utils.findRequiredViewAsType(source, R.id.radio_statistics, "field 'radioStatistics'", RadioButton.class);
        target.assistantAttendanceRg = Utils.findRequiredViewAsType(source, R.id.assistant_attendance_rg, "field 'assistantAttendanceRg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        AssistantAttendanceNewActivity target = this.target;
        // A second unbind throws because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainV = null;
        target.radioAttendance = null;
        target.radioStatistics = null;
        target.assistantAttendanceRg = null;
    }
}
