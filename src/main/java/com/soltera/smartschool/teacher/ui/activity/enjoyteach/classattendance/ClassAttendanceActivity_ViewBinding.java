/*
 * Binds the views of a class check-in screen into ClassAttendanceActivity and routes taps on two
 * of them to the activity's onViewClicked. Construction looks up each required id in the root
 * view. The back image and the schedule message layout also get a DebouncingOnClickListener that
 * forwards the tapped view, so the activity tells them apart by id. Those two raw views are kept
 * in their own fields so unbind can detach the listeners after clearing the activity's fields.
 * unbind may run only once.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class ClassAttendanceActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind uses that to reject a second call.
     */
    private ClassAttendanceActivity target;

    /**
     * Kept only so unbind can remove the click listener. The activity's checkInBack field is
     * cleared separately.
     */
    private View viewCheckInBack;

    private View viewScheduleMessage;

    /**
     * Searches from the window's decor view, so the activity's content view must be set before
     * this constructor runs.
     */
    public ClassAttendanceActivity_ViewBinding(ClassAttendanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it and call onViewClicked on
     * it.
     */
    public ClassAttendanceActivity_ViewBinding(final ClassAttendanceActivity target, View source) {
        this.target = target;

        View view;
        // Fetched as a plain View and cast in a second step because the same object is needed both
        // for the typed field and for the listener. The message names the method too, since a
        // missing id breaks both.
        view = Utils.findRequiredView(source, R.id.check_in_back, "field 'checkInBack' and method 'onViewClicked'");
        target.checkInBack = Utils.castView(view, R.id.check_in_back, "field 'checkInBack'", ImageView.class);
        viewCheckInBack = view;
        // ButterKnife's debouncing listener ignores further clicks, on any debouncing listener,
        // until a message it posts to the main thread has run, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvScheduleName = Utils.findRequiredViewAsType(source, R.id.tv_schedule_name, "field 'tvScheduleName'", TextView.class);
        target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tvScheduleTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_schedule_message, "field 'llScheduleMessage' and method 'onViewClicked'");
        target.llScheduleMessage = Utils.castView(view, R.id.ll_schedule_message, "field 'llScheduleMessage'", LinearLayout.class);
        viewScheduleMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views, including the Chronometer and the refresh layout, are only stored;
        // nothing here starts, stops or configures them.
        target.checkInMore = Utils.findRequiredViewAsType(source, R.id.check_in_more, "field 'checkInMore'", ImageView.class);
        target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
        target.checkInStatus = Utils.findRequiredViewAsType(source, R.id.check_in_status, "field 'checkInStatus'", TextView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tvStudentCount'", TextView.class);
        target.tvStudentUnsign = Utils.findRequiredViewAsType(source, R.id.tv_student_unsign, "field 'tvStudentUnsign'", TextView.class);
        target.tvStudentLeave = Utils.findRequiredViewAsType(source, R.id.tv_student_leave, "field 'tvStudentLeave'", TextView.class);
        target.tvSearchStudent = Utils.findRequiredViewAsType(source, R.id.tv_search_student, "field 'tvSearchStudent'", TextView.class);
        target.recStudentList = Utils.findRequiredViewAsType(source, R.id.rec_student_list, "field 'recStudentList'", RecyclerView.class);
        target.llStartAttendance = Utils.findRequiredViewAsType(source, R.id.ll_start_attendance, "field 'llStartAttendance'", LinearLayout.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
        target.scheduleStatus = Utils.findRequiredViewAsType(source, R.id.schedule_status, "field 'scheduleStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassAttendanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkInBack = null;
        target.tvScheduleName = null;
        target.tvScheduleTime = null;
        target.llScheduleMessage = null;
        target.checkInMore = null;
        target.ivBluetooth = null;
        target.checkInStatus = null;
        target.tvClassName = null;
        target.tvStudentCount = null;
        target.tvStudentUnsign = null;
        target.tvStudentLeave = null;
        target.tvSearchStudent = null;
        target.recStudentList = null;
        target.llStartAttendance = null;
        target.chronometer = null;
        target.bgaRefershlayout = null;
        target.scheduleStatus = null;

        // Listeners are detached after the fields are nulled. Each anonymous listener holds the
        // activity, so leaving one on its view would keep the activity reachable from that view.
        viewCheckInBack.setOnClickListener(null);
        viewCheckInBack = null;
        viewScheduleMessage.setOnClickListener(null);
        viewScheduleMessage = null;
    }
}
