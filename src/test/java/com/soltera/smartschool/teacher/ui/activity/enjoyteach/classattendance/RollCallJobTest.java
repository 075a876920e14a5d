package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs;
import com.soltera.smartschool.teacher.ui.fragment.classattendance.TeacherAttendanceFragment;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static com.soltera.smartschool.teacher.JobTestSupport.heard;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: roll call for today's lesson from the EnjoyTeach tab's roll-call button. Starting it asks
 * the server, whose start, a student marked and the stop then come live from the broker stand-in;
 * the start reaches the screen also when it subscribes after it was sent (on its next 5 s check).
 * Marking a student and stopping a started roll call are answered by the server; a student's name
 * shows the student's sex, phone and class. The 统计 tab counts the course's marks and clocks the
 * teacher in only near the room's beacon, the result coming live from the broker stand-in.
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
        // marked before the start: the lesson keeps the teachingId handed out, so the screen opened again reads the marks
        ClassAttendanceNewActivity again = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        rows = again.findViewById(R.id.rec_student_list);
        assertEquals("迟到", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.student_status));
        assertEquals("请假", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.student_status));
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

    @Test
    public void aTeacherWithNoLessonTodayTapsTheLessonAndStartAndNothingIsAsked() throws Exception {
        MainActivity main = JobTestSupport.signIn("teacher03", "123456"); // 李老师 teaches no lesson today
        main.findViewById(R.id.tv_main_enjoy_teach).performClick();
        settle();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        call.findViewById(R.id.ll_schedule_message).performClick();
        call.findViewById(R.id.ll_start_attendance).performClick();
        settle();
        assertTrue(backend.received("/course/rollcall/teacher/start/clock").isEmpty());
    }

    @Test
    public void aStudentsNameShowsTheStudentsSexPhoneAndClass() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        RecyclerView rows = call.findViewById(R.id.rec_student_list);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.student_name).performClick();
        settle();
        assertEquals("S002", backend.received("/user/get/student/userinfo").get(0).get("userId"));
        TextView phone = shown("13900000002"); // 张华's phone
        View popup = phone.getRootView();
        assertEquals("数学1班", ((TextView) popup.findViewById(R.id.student_message_name)).getText().toString());
        assertTrue(whole(phone));
        assertTrue(whole(popup.findViewById(R.id.student_message_name)));
        ImageView sex = popup.findViewById(R.id.student_message_bg);
        assertNotNull(sex.getDrawable());
        assertEquals(0xFFF05A8C, JobTestSupport.drawn(sex).getPixel(sex.getWidth() / 2, sex.getHeight() / 2)); // kept as sex 2: the pink (woman's) icon
    }

    @Test
    public void statisticsTabCountsTheMarksAndClocksTheTeacherInOnlyNearTheRoomsBeacon() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        SKYBeaconManager.getInstance().setScannedBeacons(Collections.<SKYBeacon>emptyList()); // the radio hears no beacon yet
        MainActivity main = TeachJobs.teachTab();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        call.findViewById(R.id.radio_statistics).performClick();
        settle();
        View tab = null;
        for (Fragment f : call.getSupportFragmentManager().getFragments()) {
            tab = f instanceof TeacherAttendanceFragment ? f.getView() : tab;
        }
        // the course's kept marks: 李明 signed, late and on leave in past weeks and unsigned today, 张华 on leave today
        assertEquals("4", backend.received("/course/rollcall/course/count").get(0).get("courseId"));
        assertEquals("5", text(tab, R.id.check_in_schedule_number));
        // each status: its share (with its label) where the code sets it, its count beside it on the same row, its bar
        int[][] ids = {{R.id.check_in_success_percentage, R.id.check_in_success_count, R.id.check_in_success_progress, 20},
                {R.id.check_in_fail_percentage, R.id.check_in_fail_count, R.id.check_in_fail_progress, 20},
                {R.id.check_in_leave_percentage, R.id.check_in_leave_count, R.id.check_in_leave_progress, 40},
                {R.id.check_in_late_percentage, R.id.check_in_late_count, R.id.check_in_late_progress, 20},
                {R.id.check_in_leaveearly_percentage, R.id.check_in_leaveearly_count, R.id.check_in_leaveearly_progress, 0}};
        String[] shares = {"已签到 20.00%", "未签到 20.00%", "请假 40.00%", "迟到 20.00%", "早退 0.00%"};
        String[] counts = {"1次", "1次", "2次", "1次", "0次"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shares[i], text(tab, ids[i][0]));
            assertEquals(counts[i], text(tab, ids[i][1]));
            assertSame(shares[i], tab.findViewById(ids[i][0]).getParent(), tab.findViewById(ids[i][1]).getParent());
            assertEquals(shares[i], ids[i][3], ((ProgressBar) tab.findViewById(ids[i][2])).getProgress());
        }
        // the lesson's room, 教学楼 101, and the teacher not yet clocked in
        Map<String, String> room = backend.received("/building/ibeacon/equipment/course/list").get(0);
        assertEquals("2", room.get("buildingId"));
        assertEquals("5", room.get("classroomId"));
        assertEquals("考勤中", text(tab, R.id.check_in_status));
        TextView status = tab.findViewById(R.id.check_in_status);
        int ready = status.getCurrentTextColor();
        assertTrue(readable(tab, status));

        tab.findViewById(R.id.ll_start_attendance).performClick(); // away from the room
        settle();
        TextView why = shown("当前手机不在本节课的教室内，无法考勤");
        TextView know = shown("知道了");
        assertTrue(whole(why) && why.getRootView() == know.getRootView() && why.getBottom() <= know.getTop()); // above 知道了
        know.performClick();
        assertTrue(backend.received("/course/rollcall/teacherClock").isEmpty());

        SKYBeaconManager.getInstance().setScannedBeacons(Collections.singletonList(new SKYBeacon("AC:23:3F:00:00:01", 80, -60, 1.2, 1, 1)));
        settle();
        int counted = backend.received("/course/rollcall/course/count").size();
        tab.findViewById(R.id.ll_start_attendance).performClick();
        for (int i = 0; i < 100 && "考勤中".equals(text(tab, R.id.check_in_status)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("正在请求考勤…", text(tab, R.id.check_in_status));
        assertEquals("7", backend.received("/course/rollcall/teacherClock").get(0).get("scheduleId"));
        settle();
        settle();
        assertTrue(heard("campus/rollcall/schedule/7/T0001"));
        assertEquals("结束考勤", text(tab, R.id.check_in_status));
        assertTrue(readable(tab, status));
        assertNotEquals(ready, status.getCurrentTextColor()); // dimmed once clocked in
        assertTrue(backend.received("/course/rollcall/course/count").size() > counted);
        JobTestSupport.shot(call, "j25-teacher-clocked");
        SKYBeaconManager.getInstance().setScannedBeacons(Collections.<SKYBeacon>emptyList()); // left the room
    }

    /** Whether STATUS's text contrasts with the clock-in button's fill as drawn beside it. */
    private static boolean readable(View tab, TextView status) {
        View button = tab.findViewById(R.id.ll_start_attendance);
        int fill = JobTestSupport.drawn(button).getPixel(button.getWidth() - 1, status.getTop() + status.getHeight() / 2);
        return ColorUtils.calculateContrast(status.getCurrentTextColor(), fill) >= 3;
    }

    /** Whether TEXT is drawn whole: on one line that fits its view, the view within its window. */
    private static boolean whole(TextView text) {
        return text.getLayout().getLineCount() == 1 && text.getLayout().getLineWidth(0) <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight()
                && JobTestSupport.within(text, text.getRootView());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
