package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.Chronometer;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Map;

import static com.soltera.smartschool.teacher.JobTestSupport.heard;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: roll call for today's lesson from the EnjoyTeach tab's roll-call button. Starting it asks
 * the server, whose start, a student marked and the stop then come live from the broker stand-in;
 * the start reaches the screen also when it subscribes after it was sent (on its next 5 s check).
 * Marking a student and stopping a started roll call are answered by the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screenshots
@Config(qualifiers = "h1000dp") // a tall phone: the stacked header and buttons leave the student list room
public class RollCallJobTest extends BackendJobTest {

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Test
    public void rollCallGoesStartedMarkedStoppedFromLiveMessages() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        shown(call, "高等数学▼");
        shown(call, "应到:2人");
        shown(call, "李明");
        shown(call, "未开始");
        call.findViewById(R.id.ll_start_attendance).performClick();
        call.findViewById(R.id.ll_start_attendance).performClick();
        settle();
        shown("开始").performClick();
        settle();
        assertEquals("7", backend.received("/course/rollcall/teacher/start/clock").get(0).get("scheduleId"));
        // the screen subscribes its lesson's start topic on its next 5 s check, after the start was sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertTrue(heard("campus/rollcall/started/7/1"));
        shown(call, "进行中");
        shown(call, "停止考勤");

        shown(call, "未签到").performClick();
        settle();
        shown("已签到").performClick();
        settle();
        settle();
        String id = backend.received("/course/rollcall/teacher/student/clock").get(0).get("teachingId");
        assertTrue(heard("campus/rollcall/teaching/" + id + "/S001"));
        shown(call, "已签到");
        shown(call, "0人");
        shown(call, "未签到:");
        JobTestSupport.shot(call, "j25-rollcall-running");

        call.findViewById(R.id.ll_start_attendance).performClick();
        settle();
        assertEquals(id, backend.received("/course/rollcall/teacher/stop/clock").get(0).get("teachingId"));
        assertTrue(heard("campus/rollcall/stoped/" + id));
        shown(call, "已停止");
        shown(call, "开始考勤");
    }

    @Test
    public void markingAStudentPostsTheStatusAndTheReloadedListShowsIt() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        RecyclerView rows = call.findViewById(R.id.rec_student_list);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.student_status).performClick();
        settle();
        shown("迟到").performClick();
        settle();
        Map<String, String> clock = backend.received("/course/rollcall/teacher/student/clock").get(0);
        assertEquals("S001", clock.get("userId"));
        assertEquals("3", clock.get("signStatus"));
        assertEquals("7", clock.get("teacherScheduleId"));
        shown(call, "应到:2人");
        TextView status = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.student_status);
        assertEquals("迟到", status.getText().toString());
    }

    @Test
    public void aStartedRollCallShowsRunningAndStopsOnTheServer() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        call.findViewById(R.id.ll_start_attendance).performClick();
        call.findViewById(R.id.ll_start_attendance).performClick();
        settle();
        shown("开始").performClick();
        settle();
        ClassAttendanceNewActivity again = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        shown(again, "进行中");
        shown(again, "停止考勤");
        Chronometer clock = again.findViewById(R.id.chronometer);
        long counted = SystemClock.elapsedRealtime() - clock.getBase();
        assertTrue(clock.getText() + " " + counted, counted >= 0 && counted < 10000); // since the start
        JobTestSupport.shot(again, "j25-rollcall-reopened");
        again.findViewById(R.id.ll_start_attendance).performClick();
        settle();
        assertEquals(36, backend.received("/course/rollcall/teacher/stop/clock").get(0).get("teachingId").length());
        shown(again, "已停止");
        shown(again, "开始考勤");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // subscribed now: no start left over
        settle();
        shown(again, "已停止");
    }
}
