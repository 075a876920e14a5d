/*
 * Signs in, opens the EnjoyTeach tab and taps its notice bar. It then checks that the school-info
 * request reached the backend and that the introduction text appears on the welcome screen.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertTrue;

/** J30: the school's welcome page, opened from the notice bar of the EnjoyTeach tab. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeJobTest extends BackendJobTest {

    @Test
    public void welcomePageShowsTheSchoolsIntroduction() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        // The marquee view may have no listener itself, so open climbs to the nearest ancestor
        // that takes the click. It then asserts that the started Intent targets
        // WelcomeNewActivity.
        WelcomeNewActivity welcome = open(main, main.findViewById(R.id.rl_enjoy_study_marquee), WelcomeNewActivity.class);
        assertTrue(backend.paths().contains("/school/school/getSchInfo"));
        shown(welcome, "示范学校创办于1950年。");
    }
}
