/*
 * Drives a student scan from the signed-in main screen through to the student web page. The test
 * taps the My tab and its scan row, checks that the scanner intent carries isscan, and starts the
 * scanner, which finishes at once with a toast. It then hands main a scanned value as an activity
 * result. Finally it follows the intent main starts next and reads the URL the student page's
 * WebView loaded.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.scanStudent;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J44: "scan" on the My tab opens the scanner (the camera stand-in, which has no camera); the
 * result a scanner hands back opens the student page with the session asked of the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanStudentJobTest extends BackendJobTest {

    @Test
    public void aScannedStudentCodeOpensTheStudentPage() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_my).performClick();
        JobTestSupport.settle();
        main.findViewById(R.id.rl_my_scan).performClick();
        Intent scan = JobTestSupport.next(main);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("isscan", false));
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Setup ends with the scanner already finishing under Robolectric, so it never returns a
        // result itself and the result below has to be delivered by hand.
        assertTrue(camera.isFinishing());
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());

        // what a scanner hands back for a student's code
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "S0001"));
        // receiveResult returns the original scan intent with RESULT_OK and a result extra of
        // S0001, so main's result handling runs as if the scanner had answered; the next intent it
        // starts is the student page.
        Intent student = JobTestSupport.next(main);
        assertEquals(ScanStudentInfoActivity.class.getName(), student.getComponent().getClassName());
        ScanStudentInfoActivity page = Robolectric.buildActivity(ScanStudentInfoActivity.class, student).setup().get();
        JobTestSupport.settle();
        String url = shadowOf((WebView) page.findViewById(R.id.work_server_room_webview)).getLastLoadedUrl();
        // Two substrings are checked instead of the whole URL, so the order of any other query
        // parameters does not matter; the & on each side of userId keeps a longer id such as
        // S00010 from matching.
        assertTrue(url, url.contains("/studentDetail/detailIndex?sessionId=S-d2") && url.contains("&userId=S0001&"));
    }
}
