package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.CampusBackend;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: About checks for a new version, the user accepts, the package downloads and installs. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityJobTest {

    private CampusBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void updatesToNewVersion() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        main.findViewById(R.id.rl_my_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(main)).setup().get();
        about.findViewById(R.id.tv_about_check_new_version).performClick();
        settle();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialogs.tap(about.getString(R.string.update_dialog_current_update));
        Intent install = next(about);
        assertTrue(backend.paths().contains("/app.apk"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
