/*
 * Checks the two results SeleteActivity returns when its right title is tapped, both under result
 * code 21. In month mode the year picker's current value and month 3 come back as year-03, with
 * ismoon true. With the day radio checked, the start and end dates come back as yyyy-MM-dd
 * strings, with ismoon false.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.soltera.smartschool.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeleteActivityTest {

    /** The bill screens read back code 21 with a month or a day range. */
    @Test
    public void returnsTheChosenMonthOrDayRange() {
        SeleteActivity month = Robolectric.buildActivity(SeleteActivity.class).setup().get();
        ((NumberPicker) month.findViewById(R.id.screens_np_selete_month)).setValue(3);
        // The year is read rather than set, so the expected string holds whatever year the picker
        // starts on.
        int year = ((NumberPicker) month.findViewById(R.id.screens_np_selete_year)).getValue();
        month.findViewById(R.id.tv_right_title_layout).performClick();
        ShadowActivity shadow = shadowOf(month);
        assertEquals(21, shadow.getResultCode());
        assertEquals(true, shadow.getResultIntent().getBooleanExtra("ismoon", false));
        assertEquals(year + "-03", shadow.getResultIntent().getStringExtra("moon"));

        SeleteActivity days = Robolectric.buildActivity(SeleteActivity.class).setup().get();
        ((RadioButton) days.findViewById(R.id.screens_rb_selete_day)).setChecked(true);
        ((DatePicker) days.findViewById(R.id.screens_dp_selete_start)).updateDate(2024, 2, 5);
        ((DatePicker) days.findViewById(R.id.screens_dp_selete_end)).updateDate(2024, 2, 20);
        // DatePicker months are zero-based, so updateDate(2024, 2, 5) is 5 March and must come
        // back as 2024-03-05; the month picker above is one-based, so its 3 gives -03.
        days.findViewById(R.id.tv_right_title_layout).performClick();
        Intent data = shadowOf(days).getResultIntent();
        assertEquals(21, shadowOf(days).getResultCode());
        assertEquals(false, data.getBooleanExtra("ismoon", true));
        assertEquals("2024-03-05", data.getStringExtra("startday"));
        assertEquals("2024-03-20", data.getStringExtra("endday"));
    }
}
