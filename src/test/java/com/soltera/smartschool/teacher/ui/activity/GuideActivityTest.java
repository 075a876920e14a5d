/*
 * Checks the first-run guide: the enter button stays hidden until the pager reaches its last page,
 * and clicking it starts the login activity and finishes the guide.
 */
package com.soltera.smartschool.teacher.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.user.LoginActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** First run: the guide pages lead to the account login. */
    @Test
    public void lastGuidePageEntersTheLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.screens_viewpager_guide);
        View enter = guide.findViewById(R.id.screens_bt_guide_enter);
        assertEquals(View.GONE, enter.getVisibility());

        // Jumping straight to the last index, count minus one, must be enough to reveal the
        // button; the pages between are never visited.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity1.class.getName(), next.getComponent().getClassName());
        // isFinishing being true means the guide called finish after starting the login.
        assertEquals(true, guide.isFinishing());
    }
}
