/*
 * Stores the container, the two radio buttons, the radio group and a plain view from
 * ClassAttendanceNewActivity's layout in its fields, and nulls them again in unbind, which may run
 * only once.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

public class ClassAttendanceNewActivity_ViewBinding implements Unbinder {
    private ClassAttendanceNewActivity target;

    /**
     * Searches from the decor view, so the layout must be set first; ClassAttendanceNewActivity
     * calls setContentView before ButterKnife.bind.
     */
    public ClassAttendanceNewActivity_ViewBinding(ClassAttendanceNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassAttendanceNewActivity_ViewBinding(ClassAttendanceNewActivity target, View source) {
        this.target = target;

        target.classAttendanceContainer = Utils.findRequiredViewAsType(source, R.id.class_attendance_container, "field 'classAttendanceContainer'", FrameLayout.class);
        // mainV is fetched without a cast because its field is typed as View.
        target.mainV = Utils.findRequiredView(source, R.id.main_v, "field 'mainV'");
        target.radioCheckIn = Utils.findRequiredViewAsType(source, R.id.radio_check_in, "field 'radioCheckIn'", RadioButton.class);
        target.radioStatistics = Utils.findRequiredViewAsType(source, R.id.radio_statistics, "field 'radioStatistics'", RadioButton.class);
        target.classAttendanceRg = Utils.findRequiredViewAsType(source, R.id.class_attendance_rg, "field 'classAttendanceRg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ClassAttendanceNewActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classAttendanceContainer = null;
        target.mainV = null;
        target.radioCheckIn = null;
        target.radioStatistics = null;
        target.classAttendanceRg = null;
    }
}
