/*
 * Robolectric tests of the About screen, opened from the My tab by openAbout. They cover the
 * version check through to the install intent, the call button, and feedback sent from About.
 * Results are read from the next started intent, toasts, and the requests the backend recorded,
 * including the fields sent.
 */
package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: About shows the installed version, checks for a new one, the user accepts, the package
 * downloads and installs. J7: feedback sent from About.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityJobTest extends BackendJobTest {

    private static AboutActivity openAbout() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        main.findViewById(R.id.rl_my_about).performClick();
        // The screen is built from the intent the My tab actually started, so it gets the same
        // extras the app passes.
        return Robolectric.buildActivity(AboutActivity.class, next(main)).setup().get();
    }

    @Test
    public void updatesToNewVersion() throws Exception {
        AboutActivity about = openAbout();
        // The label shows the installed version name with its fixed prefix.
        assertEquals("当前版本：V1.1.24", ((TextView) about.findViewById(R.id.tv_about_version_name)).getText().toString());
        about.findViewById(R.id.tv_about_check_new_version).performClick();
        // Settling lets the version check reply arrive and its update dialog appear.
        settle();
        // Storage read and write permissions are granted on the application before the update is
        // accepted, which is the step that downloads the package.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialogs.tap(about.getString(R.string.update_dialog_current_update));
        // The next intent after the download must hand the package to the system installer:
        // ACTION_VIEW with the APK MIME type.
        Intent install = next(about);
        // The backend must have served the package path, so the download really went over the
        // network.
        assertTrue(backend.paths().contains("/app.apk"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void callButtonOpensTheDialer() throws Exception {
        AboutActivity about = openAbout();
        about.findViewById(R.id.btn_about_call_phone).performClick();
        // The button only opens the dialer with ACTION_DIAL, without placing a call.
        assertEquals(Intent.ACTION_DIAL, next(about).getAction());
    }

    @Test
    public void sendsFeedback() throws Exception {
        AboutActivity about = openAbout();
        about.findViewById(R.id.btn_about_check_suggestion_feedback).performClick();
        // The feedback screen is built from the intent About started.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next(about)).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback_suggestion_content)).setText("课表页面加载慢");
        // Settling lets the submit request complete before the toast and the finishing state are
        // checked.
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        settle();
        assertEquals(feedback.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The typed text must arrive unchanged as the "details" field of the first recorded
        // feedback request.
        assertEquals("课表页面加载慢", backend.received("/app/feedback/add").get(0).get("details"));
    }
}
