/*
 * Drives the assistant attendance screen end to end under Robolectric, against the backend that
 * BackendJobTest supplies, and reads that backend's received requests back by path. Each test
 * builds the screen from its work-tab tile and calls JobTestSupport.settle after every action that
 * reaches the backend. It then checks both the views shown and the parameters sent. Location fixes
 * reach the screen by calling onLocationChanged on the fragment in the attendance container, after
 * the punch control has been tapped. Each follow-on screen is built from the intent the previous
 * screen started, and activity results are passed back by hand with receiveResult.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: the teacher clocks in (the test hands the AMap location client's fix in, as the device
 * would); the month statistics, the calendar (a leave day's 查看申请), my applications and the review list show rows;
 * an application for an out-of-range punch goes to a picked reviewer, who rejects it, and the applicant sees that. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantAttendanceNewActivityJobTest extends BackendJobTest {

    /**
     * Runs before each test, so every screen built below already finds fine location granted on
     * the application's shadow.
     */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Lists every path the backend answered during the test, so the output shows which requests a
     * failing test did or did not reach.
     */
    @After
    public void tearDown() {
        System.out.println("backend answered: " + backend.paths());
    }

    @Test
    public void clocksIn() throws Exception {
        // Every test here builds the screen from the intent the work tab's tile starts, not from a
        // bare intent.
        Intent intent = WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant_attendace);
        AssistantAttendanceNewActivity activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class, intent).setup().get();
        JobTestSupport.settle();
        // The settings detail request must already have been made by the time settle returns.
        assertTrue(backend.paths().contains("/user/attendRecords/setting/detail/new"));
        JobTestSupport.shot(activity, "j32-attendance");
        // the work hours on their 上班 / 下班 rows; the punch control on screen with its state's word drawn on it
        assertEquals("06:13", time(activity, "上班", R.id.tv_assistant_attendance_time_before, R.id.tv_assistant_attendance_time_after));
        assertEquals("14:33", time(activity, "下班", R.id.tv_assistant_attendance_time_before2, R.id.tv_assistant_attendance_time_after2));
        android.view.View punch = activity.findViewById(R.id.tv_assistant_attendance_punch);
        // within checks that the control lies inside the scroll area's bounds, not only that it is
        // visible.
        assertTrue(punch.isShown() && JobTestSupport.within(punch, activity.findViewById(R.id.scroll_have_data)));
        // Captured before the punch so that the word drawn in the first state can be compared with
        // the word drawn after it.
        java.util.BitSet goWord = strokes(punch);

        // The punch is tapped first and the fix is delivered afterwards, the same order in which a
        // device would report it.
        activity.findViewById(R.id.tv_assistant_attendance_punch).performClick();
        // The location client answers as the device would: a fix inside the seed's attendance area.
        AMapLocation here = new AMapLocation("gps");
        // In AMap an error code of 0 marks the fix as successful.
        here.setErrorCode(0);
        here.setLatitude(39.92);
        here.setLongitude(116.38);
        here.setAddress("示范校区教学楼");
        ((AMapLocationListener) activity.getSupportFragmentManager()
                .findFragmentById(R.id.assistant_attendance_container)).onLocationChanged(here);
        JobTestSupport.settle();
        // get(0) is the first add_v2 request; lx and ly carry the fix's latitude and longitude as
        // the strings 39.92 and 116.38.
        assertEquals("39.92", backend.received("/user/attendRecords/add_v2").get(0).get("lx"));
        assertEquals("116.38", backend.received("/user/attendRecords/add_v2").get(0).get("ly"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) activity.findViewById(R.id.tv_assistant_attendance_bottom_left_time)).getText().length() > 0); // the kept punch, read back
        assertEquals(activity.getString(R.string.assistent_attendance_in_scope),
                ((TextView) activity.findViewById(R.id.tv_assistant_attendance_top_is_scope)).getText().toString());
        java.util.BitSet offWord = strokes(punch); // 下班打卡 now, in place of 上班打卡
        // More than 100 bright pixels in each state shows that a word was actually drawn, and the
        // two sets differing shows that the word changed after the punch.
        assertTrue(goWord.cardinality() > 100 && offWord.cardinality() > 100 && !offWord.equals(goWord));
    }

    @Test
    public void appliesForAnOutOfRangePunchWhichThePickedReviewerRejects() throws Exception {
        AssistantAttendanceNewActivity activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant_attendace)).setup().get();
        JobTestSupport.settle();
        activity.findViewById(R.id.tv_assistant_attendance_punch).performClick();
        AMapLocation away = new AMapLocation("gps"); // a fix outside the seed's attendance area, as the device reports it
        away.setErrorCode(0);
        away.setLatitude(39.80);
        away.setLongitude(116.20);
        ((AMapLocationListener) activity.getSupportFragmentManager()
                .findFragmentById(R.id.assistant_attendance_container)).onLocationChanged(away);
        JobTestSupport.settle();
        android.view.View apply = activity.findViewById(R.id.tv_assistant_attendance_bottom_left_submit);
        assertTrue(apply.isShown()); // 申请 under the out-of-range punch
        apply.performClick();
        // Robolectric does not start the next activity by itself, so each follow-on screen is
        // built from JobTestSupport.next, the intent the previous screen started.
        AttendanceDesActivity desc = Robolectric.buildActivity(AttendanceDesActivity.class, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        desc.findViewById(R.id.tv_attendance_desc_actual_time).performClick();
        // Confirming the wheel dialog without turning the wheels keeps their current values. The
        // time they produce is read back from the view and later looked for in the application
        // list.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick(); // the wheels, as they stand
        String actual = ((TextView) desc.findViewById(R.id.tv_attendance_desc_actual_time)).getText().toString();
        ((android.widget.EditText) desc.findViewById(R.id.et_attendance_desc_tip)).setText("在校门口打的卡");
        desc.findViewById(R.id.rl_attendance_desc_add_review).performClick();
        Intent pick = JobTestSupport.next(desc);
        com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.AddReviewActivity review =
                Robolectric.buildActivity(com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.AddReviewActivity.class, pick).setup().get();
        JobTestSupport.settle();
        android.widget.ListView tree = review.findViewById(R.id.listview_add_review);
        // Clicking position 0 opens the first group of the reviewer tree. After settle its members
        // are listed below it, and position 2 is the reviewer checked on the next line.
        tree.performItemClick(null, 0, 0); // 教务处
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(tree.getChildAt(2), "李老师"));
        tree.performItemClick(null, 2, 0);
        // The picker's result code and intent are handed back as onActivityResult would receive
        // them, so the description screen holds the picked reviewer before submit.
        shadowOf(desc).receiveResult(pick, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        desc.findViewById(R.id.btn_attendance_desc_submit).performClick();
        JobTestSupport.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(desc.isFinishing());
        // The auditer in the first apply request is the account id of the reviewer picked in the
        // tree.
        assertEquals("T0003", backend.received("/user/attend/apply/add_v2").get(0).get("auditer"));

        // The application is found by its reason text; its row must then show the pending
        // reviewer, the out-of-range clock state and the actual time read earlier.
        android.view.View mine = open(activity, R.id.tv_assistence_attendance_my_application, AttendanceMyApplicationActivity.class);
        // find returns the text view that holds the reason; its parent is the row, so the checks
        // below stay inside that one application.
        android.view.View row = (android.view.View) JobTestSupport.find(mine, "在校门口打的卡").getParent();
        assertNotNull(JobTestSupport.find(row, "待李老师审核"));
        assertEquals("不在范围", ((TextView) row.findViewById(R.id.clock_status)).getText().toString());
        assertNotNull(JobTestSupport.find(mine, actual));

        // 李老师 (teacher03) finds it under 考勤审查 and rejects it: it leaves her pending list
        activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class, WorkTabSupport.openTile(JobTestSupport.signInAgain("teacher03", "123456"),
                R.id.rl_enjoy_work_assistant_attendace)).setup().get();
        android.view.View pending = open(activity, R.id.tv_assistence_attendance_attendance_review, AttendanceReviewActivity.class);
        android.widget.ListView list = pending.findViewById(R.id.lv_attendance_review_list);
        // Exactly one pending application, the one submitted above.
        assertEquals(1, list.getCount());
        assertNotNull(JobTestSupport.find(list.getChildAt(0), "在校门口打的卡"));
        assertNotNull(JobTestSupport.find(list.getChildAt(0), "王老师"));
        list.getChildAt(0).findViewById(R.id.tv_attendance_review_reject).performClick();
        JobTestSupport.settle();
        // The reject sends status 2 in the first audit_v2 request.
        assertEquals("2", backend.received("/user/attendApply/audit_v2").get(0).get("status"));
        assertFalse(list.isShown()); // the pending list, asked again, is empty
        assertTrue(pending.findViewById(R.id.rl_no_data).isShown());

        // 王老师 (teacher01), at the next login, sees the decision on her application
        activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class, WorkTabSupport.openTile(JobTestSupport.signInAgain("teacher01", "123456"),
                R.id.rl_enjoy_work_assistant_attendace)).setup().get();
        mine = open(activity, R.id.tv_assistence_attendance_my_application, AttendanceMyApplicationActivity.class);
        assertNotNull(JobTestSupport.find((android.view.View) JobTestSupport.find(mine, "在校门口打的卡").getParent(), "李老师已驳回"));
    }

    @Test
    public void keepsOneAttendanceTabWhenTheScreenIsRecreated() throws Exception {
        // The controller is kept rather than the activity, because recreate replaces the activity
        // and get then returns the new one.
        org.robolectric.android.controller.ActivityController<AssistantAttendanceNewActivity> controller = Robolectric.buildActivity(
                AssistantAttendanceNewActivity.class, WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant_attendace)).setup();
        JobTestSupport.settle();
        controller.recreate(); // as on a rotation
        JobTestSupport.settle();
        // A fragment added again on recreation next to the restored one would raise this count to
        // 2.
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.assistant_attendance_container)).getChildCount());
    }

    /** The hour:minute shown by HOUR and MINUTE, each asserted on the row of the label LABEL. */
    private static String time(AssistantAttendanceNewActivity activity, String label, int hour, int minute) {
        // The label is searched for across the whole window by its text, so it may sit anywhere on
        // screen.
        android.view.View shown = JobTestSupport.find(activity.getWindow().getDecorView(), label);
        TextView h = activity.findViewById(hour);
        TextView m = activity.findViewById(minute);
        assertTrue(JobTestSupport.beside(h, shown) && JobTestSupport.beside(m, shown));
        // Joins the two texts with a colon, for example 06 and 13 give 06:13.
        return h.getText() + ":" + m.getText();
    }

    /** The white and near-white pixels of VIEW as drawn: the strokes of the word on the punch circle. */
    private static java.util.BitSet strokes(android.view.View view) {
        // Draws the view into a bitmap the size of the view, so pixel coordinates start at the
        // view's own top left.
        android.graphics.Bitmap b = JobTestSupport.drawn(view);
        java.util.BitSet white = new java.util.BitSet();
        // Walks the pixels by one linear index, with x = i % width and y = i / width; for a width
        // of 100, index 250 is x 50, y 2.
        for (int i = 0; i < b.getWidth() * b.getHeight(); i++) {
            // Only the red channel is tested: a pixel counts when its red value exceeds 200, which
            // holds for white, near-white and any colour with strong red.
            white.set(i, android.graphics.Color.red(b.getPixel(i % b.getWidth(), i / b.getWidth())) > 200);
        }
        return white;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp") // a phone's size: the calendar and the day's rows fill it
    public void showsStatisticsCalendarApplicationsAndReviews() throws Exception {
        AssistantAttendanceNewActivity activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant_attendace)).setup().get();
        JobTestSupport.settle();
        // Without a month being picked, the statistics show the current month, whose late day is
        // checked below against the 2nd of this month.
        activity.findViewById(R.id.radio_statistics).performClick();
        JobTestSupport.settle();
        assertEquals("1天 1次", counts(activity));
        activity.findViewById(R.id.ass_count_late_ll).performClick(); // the month's late day (the 2nd), not its normal day (the 1st)
        JobTestSupport.settle();
        android.view.ViewGroup late = activity.findViewById(R.id.ass_count_late_rec);
        // Lays the list out so its rows exist as children before they are counted.
        JobTestSupport.lay(late);
        assertEquals(1, late.getChildCount());
        // LocalDate.toString writes yyyy-MM-dd, so the title must start with the 2nd of the
        // current month in that form.
        assertTrue(((TextView) late.findViewById(R.id.detail_title)).getText().toString().startsWith(java.time.LocalDate.now().withDayOfMonth(2).toString()));
        activity.findViewById(R.id.time_month).performClick(); // the month before, as the wheels pick it (in January, December of the year before)
        android.widget.NumberPicker years = JobTestSupport.first(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.NumberPicker.class);
        android.widget.NumberPicker months = (android.widget.NumberPicker) ((android.view.ViewGroup) years.getParent()).getChildAt(1);
        // NumberPicker.setValue does not call the change listener, so the year change is reported
        // by hand to let the month wheel follow, and then the month wheel's maximum is picked.
        // Otherwise the month index simply drops by one, for example 4 becomes 3.
        if (months.getValue() == 0) {
            years.setValue(years.getValue() - 1);
            shadowOf(years).getOnValueChangeListener().onValueChange(years, years.getValue() + 1, years.getValue());
            months.setValue(months.getMaxValue());
        } else {
            months.setValue(months.getValue() - 1);
        }
        JobTestSupport.tapInDialog("选定");
        // The month before shows two normal days and no late times.
        assertEquals("2天 0次", counts(activity));
        activity.findViewById(R.id.statis_canlendar).performClick();
        AttendanceMyAttendanceNewActivity calendar = Robolectric.buildActivity(AttendanceMyAttendanceNewActivity.class,
                JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(calendar, "j32-calendar");
        // Opening the calendar must have made the daily status, rest day and detail requests.
        assertTrue(backend.paths().containsAll(java.util.Arrays.asList("/user/attendRecords/query/daily/status",
                "/user/attend/rest/day/month", "/user/attendRecords/get/detail")));
        // the month's first day, a leave day whose record names the leave: 查看申请, scrolled to under the day's rows, lists it
        android.view.View seeApply = calendar.findViewById(R.id.ll_my_attendance_see_apply);
        android.view.View window = calendar.getWindow().getDecorView();
        // Scrolls the first ScrollView in the window to the link's bottom edge, so the link is
        // inside the window before it is tapped.
        JobTestSupport.first(window, android.widget.ScrollView.class).scrollTo(0, seeApply.getBottom());
        assertTrue(seeApply.isShown() && seeApply.getHeight() > 0 && JobTestSupport.within(seeApply, window));
        JobTestSupport.tapOn(calendar, seeApply);
        AskLeaveAndTravelActivity applies = Robolectric.buildActivity(AskLeaveAndTravelActivity.class, JobTestSupport.next(calendar)).setup().get();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(applies.getWindow().getDecorView(), "外出参加培训"));

        // The first account sees its own application and one it is asked to review. Signed in as
        // the other account, that reviewed application appears among that account's own
        // applications.
        assertNotNull(JobTestSupport.find(open(activity, R.id.tv_assistence_attendance_my_application,
                AttendanceMyApplicationActivity.class), "晨会外出忘记打卡"));
        assertNotNull(JobTestSupport.find(open(activity, R.id.tv_assistence_attendance_attendance_review,
                AttendanceReviewActivity.class), "去教育局开会"));
        activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class, WorkTabSupport.openTile(JobTestSupport.signInAgain("teacher03", "123456"),
                R.id.rl_enjoy_work_assistant_attendace)).setup().get();
        assertNotNull(JobTestSupport.find(open(activity, R.id.tv_assistence_attendance_my_application,
                AttendanceMyApplicationActivity.class), "去教育局开会"));
    }

    /** The month's normal days and late times as the statistics show them. */
    private static String counts(AssistantAttendanceNewActivity activity) {
        // The two texts are joined by one space, for example 1天 and 1次 give 1天 1次.
        return ((TextView) activity.findViewById(R.id.ass_count_normal_tv)).getText() + " " + ((TextView) activity.findViewById(R.id.ass_count_late_tv)).getText();
    }

    /** Opens the more menu, taps ROW and hands back the window of the screen it starts. */
    private static android.view.View open(AssistantAttendanceNewActivity activity, int row, Class<? extends android.app.Activity> screen) throws Exception {
        // This is a real wall-clock sleep, so each call adds about 1.1 seconds to the run.
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_right_title_layout).performClick();
        // The more menu opens as a popup window, taken as the application's latest one; the row is
        // clicked inside its content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        // The screen the row started is built from its intent, and its decor view is returned so
        // callers can search the whole window.
        android.app.Activity next = Robolectric.buildActivity(screen, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        return next.getWindow().getDecorView();
    }
}
