/*
 * Robolectric tests for a countdown button placed in a real activity. The clock is advanced by
 * idling the main looper, and the tests check the button's enabled state, its text and how many
 * times the finish listener runs.
 */
package com.soltera.smartschool.teacher.view.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The send-code countdown: disabled while it runs, one second less each second, then back. */
@RunWith(RobolectricTestRunner.class)
public class TimeButtonTest {
    private TimeButton button;
    /**
     * Counts onFinish calls within one test; the reset test expects it to stay 0.
     */
    private int finished;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new TimeButton(activity);
        // The label set before the countdown starts is the text expected back once it ends or is
        // reset.
        button.setText("获取验证码");
        activity.setContentView(button);
        button.setOnFinishListener(new TimeButton.OnFinishListener() {
            @Override
            public void onFinish() {
                finished++;
            }
        });
    }

    private void seconds(int s) {
        // Runs the main-looper tasks due within s seconds, so the countdown moves on as if that
        // much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void countsDownDisabledThenComesBackAndReportsTheEnd() {
        button.setAllTime(3);
        button.startTimer(button);
        assertFalse(button.isEnabled());
        // The remaining seconds show at once, before any time passes.
        assertEquals("3秒", button.getText().toString());
        seconds(1);
        assertEquals("2秒", button.getText().toString());
        // With the 1 s already run, this reaches the 3 s total, so the button is enabled again and
        // finish has run exactly once.
        seconds(2);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        assertEquals(1, finished);
    }

    @Test
    public void resetStopsTheCountdownAtOnceWithoutFinishing() {
        button.setAllTime(120);
        button.startTimer(button);
        seconds(1);
        button.resetTimer();
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        // Idling well past the 120 s length shows that no tick left over from before the reset
        // changes the text or calls finish.
        seconds(200);
        assertEquals("获取验证码", button.getText().toString());
        assertEquals(0, finished);
    }
}
