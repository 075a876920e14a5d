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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: the teacher clocks in (the test hands the AMap location client's fix in, as the device
 * would); the month statistics, the calendar, my applications and the review list show rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantAttendanceNewActivityJobTest extends BackendJobTest {

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        System.out.println("backend answered: " + backend.paths());
    }

    @Test
    public void clocksIn() throws Exception {
        Intent intent = WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant_attendace);
        AssistantAttendanceNewActivity activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class, intent).setup().get();
        JobTestSupport.settle();
        assertTrue(backend.paths().contains("/user/attendRecords/setting/detail/new"));
        JobTestSupport.shot(activity, "j32-attendance");
        // the work hours on their 上班 / 下班 rows; the punch control on screen with its state's word drawn on it
        assertEquals("06:13", time(activity, "上班", R.id.tv_assistant_attendance_time_before, R.id.tv_assistant_attendance_time_after));
        assertEquals("14:33", time(activity, "下班", R.id.tv_assistant_attendance_time_before2, R.id.tv_assistant_attendance_time_after2));
        android.view.View punch = activity.findViewById(R.id.tv_assistant_attendance_punch);
        assertTrue(punch.isShown() && JobTestSupport.within(punch, activity.findViewById(R.id.scroll_have_data)));
        java.util.BitSet goWord = strokes(punch);

        activity.findViewById(R.id.tv_assistant_attendance_punch).performClick();
        // The location client answers as the device would: a fix inside the seed's attendance area.
        AMapLocation here = new AMapLocation("gps");
        here.setErrorCode(0);
        here.setLatitude(39.92);
        here.setLongitude(116.38);
        here.setAddress("示范校区教学楼");
        ((AMapLocationListener) activity.getSupportFragmentManager()
                .findFragmentById(R.id.assistant_attendance_container)).onLocationChanged(here);
        JobTestSupport.settle();
        assertEquals("39.92", backend.received("/user/attendRecords/add_v2").get(0).get("lx"));
        assertEquals("116.38", backend.received("/user/attendRecords/add_v2").get(0).get("ly"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) activity.findViewById(R.id.tv_assistant_attendance_bottom_left_time)).getText().length() > 0); // the kept punch, read back
        assertEquals(activity.getString(R.string.assistent_attendance_in_scope),
                ((TextView) activity.findViewById(R.id.tv_assistant_attendance_top_is_scope)).getText().toString());
        java.util.BitSet offWord = strokes(punch); // 下班打卡 now, in place of 上班打卡
        assertTrue(goWord.cardinality() > 100 && offWord.cardinality() > 100 && !offWord.equals(goWord));
    }

    /** The hour:minute shown by HOUR and MINUTE, each asserted on the row of the label LABEL. */
    private static String time(AssistantAttendanceNewActivity activity, String label, int hour, int minute) {
        android.view.View shown = JobTestSupport.find(activity.getWindow().getDecorView(), label);
        TextView h = activity.findViewById(hour);
        TextView m = activity.findViewById(minute);
        assertTrue(JobTestSupport.beside(h, shown) && JobTestSupport.beside(m, shown));
        return h.getText() + ":" + m.getText();
    }

    /** The white and near-white pixels of VIEW as drawn: the strokes of the word on the punch circle. */
    private static java.util.BitSet strokes(android.view.View view) {
        android.graphics.Bitmap b = JobTestSupport.drawn(view);
        java.util.BitSet white = new java.util.BitSet();
        for (int i = 0; i < b.getWidth() * b.getHeight(); i++) {
            white.set(i, android.graphics.Color.red(b.getPixel(i % b.getWidth(), i / b.getWidth())) > 200);
        }
        return white;
    }

    @Test
    public void showsStatisticsCalendarApplicationsAndReviews() throws Exception {
        AssistantAttendanceNewActivity activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant_attendace)).setup().get();
        JobTestSupport.settle();
        activity.findViewById(R.id.radio_statistics).performClick();
        JobTestSupport.settle();
        assertEquals("1天 1次", counts(activity));
        activity.findViewById(R.id.ass_count_late_ll).performClick(); // the month's late day (the 2nd), not its normal day (the 1st)
        JobTestSupport.settle();
        android.view.ViewGroup late = activity.findViewById(R.id.ass_count_late_rec);
        JobTestSupport.lay(late);
        assertEquals(1, late.getChildCount());
        assertTrue(((TextView) late.findViewById(R.id.detail_title)).getText().toString().startsWith(java.time.LocalDate.now().withDayOfMonth(2).toString()));
        activity.findViewById(R.id.time_month).performClick(); // the month before, as the wheels pick it (in January, December of the year before)
        android.widget.NumberPicker years = JobTestSupport.first(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.NumberPicker.class);
        android.widget.NumberPicker months = (android.widget.NumberPicker) ((android.view.ViewGroup) years.getParent()).getChildAt(1);
        if (months.getValue() == 0) {
            years.setValue(years.getValue() - 1);
            shadowOf(years).getOnValueChangeListener().onValueChange(years, years.getValue() + 1, years.getValue());
            months.setValue(months.getMaxValue());
        } else {
            months.setValue(months.getValue() - 1);
        }
        JobTestSupport.tapInDialog("选定");
        assertEquals("2天 0次", counts(activity));
        activity.findViewById(R.id.statis_canlendar).performClick();
        AttendanceMyAttendanceNewActivity calendar = Robolectric.buildActivity(AttendanceMyAttendanceNewActivity.class,
                JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(calendar, "j32-calendar");
        assertTrue(backend.paths().containsAll(java.util.Arrays.asList("/user/attendRecords/query/daily/status",
                "/user/attend/rest/day/month", "/user/attendRecords/get/detail")));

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
        return ((TextView) activity.findViewById(R.id.ass_count_normal_tv)).getText() + " " + ((TextView) activity.findViewById(R.id.ass_count_late_tv)).getText();
    }

    /** Opens the more menu, taps ROW and hands back the window of the screen it starts. */
    private static android.view.View open(AssistantAttendanceNewActivity activity, int row, Class<? extends android.app.Activity> screen) throws Exception {
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_right_title_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        android.app.Activity next = Robolectric.buildActivity(screen, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        return next.getWindow().getDecorView();
    }
}
