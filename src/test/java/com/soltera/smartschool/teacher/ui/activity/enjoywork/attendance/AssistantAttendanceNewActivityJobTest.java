package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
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

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: the teacher clocks in; the test hands the AMap location client's fix
 * in, as the device would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantAttendanceNewActivityJobTest {

    private CampusBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobTestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        System.out.println("backend answered: " + backend.paths());
        backend.stop();
    }

    @Test
    public void clocksIn() throws Exception {
        Intent intent = WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant_attendace);
        AssistantAttendanceNewActivity activity = Robolectric.buildActivity(AssistantAttendanceNewActivity.class, intent).setup().get();
        JobTestSupport.settle();
        assertTrue(backend.paths().contains("/user/attendRecords/setting/detail/new"));
        JobTestSupport.shot(activity, "j32-attendance");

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
        assertTrue(backend.paths().contains("/user/attendRecords/add_v2"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.assistent_attendance_in_scope),
                ((TextView) activity.findViewById(R.id.tv_assistant_attendance_top_is_scope)).getText().toString());
    }
}
