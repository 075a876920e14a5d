/*
 * Robolectric tests for the password keypad dialog, shown in a FragmentActivity. Keys are tapped
 * by their visible labels, and the filled boxes are counted as views whose text is "●". The
 * callback appends each event to a list, so one string comparison checks both which events came
 * and their order. setPasswordState gives the outcome of a check, and the tests follow what the
 * keypad does with each outcome.
 */
package com.soltera.smartschool.teacher.view.yikatong;

import com.soltera.smartschool.teacher.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Six-digit entry: digits fill the boxes, the sixth hands them over, the answer unlocks or clears. */
@RunWith(RobolectricTestRunner.class)
public class PasswordKeypadTest {
    private final List<String> events = new ArrayList<>();
    private PasswordKeypad keypad;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        keypad = new PasswordKeypad();
        keypad.setPasswordCount(6);
        keypad.setCallback(new Callback() {
            @Override public void onForgetPassword() { events.add("forget"); }
            @Override public void onInputCompleted(CharSequence password) { events.add("input " + password); }
            @Override public void onPasswordCorrectly() { events.add("correct"); }
            @Override public void onCancel() { events.add("cancel"); }
        });
        keypad.show(activity.getSupportFragmentManager(), "PasswordKeypad");
        // Idling lets the show transaction commit, so the dialog and its window exist before any
        // key is looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String... keys) {
        for (String k : keys) {
            JobTestSupport.find(keypad.getDialog().getWindow().getDecorView(), k).performClick();
        }
    }

    /**
     * Counts this view if it is a TextView with exactly that text, then adds the counts of all its
     * descendants.
     */
    private int count(View v, String text) {
        int n = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += count(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    private int dots() {
        return count(keypad.getDialog().getWindow().getDecorView(), "●");
    }

    @Test
    public void sixthDigitHandsOverTheDigitsOnceAndWrongAnswerClearsForANewTry() {
        // Traced: 1 and 2 fill two boxes, delete empties one, then 3, 4 and 5 bring it to four.
        tap("1", "2", "删除", "3", "4", "5");
        assertEquals(4, dots());
        // The 6 completes 134567 and reports it once; the 7, the 8 and the delete after it change
        // neither the boxes nor the events.
        tap("6", "7", "8", "删除");
        assertEquals("[input 134567]", events.toString());
        assertEquals(6, dots());

        // A wrong answer empties every box and shows the given message.
        keypad.setPasswordState(false, "密码错误");
        assertEquals(0, dots());
        assertEquals(View.VISIBLE, JobTestSupport.find(keypad.getDialog().getWindow().getDecorView(), "密码错误").getVisibility());
        // After the clear, a full new entry is reported as a second input event.
        tap("6", "5", "4", "3", "2", "1");
        assertEquals("input 654321", events.get(1));
    }

    @Test
    public void correctAnswerCloseMarkAndForgetLinkReachTheCallback() {
        tap("1", "1", "1", "1", "1", "1");
        keypad.setPasswordState(true);
        // The close mark gives cancel and the link gives forget, after the input and correct
        // events.
        tap("×", "忘记密码？");
        assertEquals("[input 111111, correct, cancel, forget]", events.toString());
    }
}
