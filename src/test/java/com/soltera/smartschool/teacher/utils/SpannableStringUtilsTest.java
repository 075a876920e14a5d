/*
 * Checks that SpannableStringUtils' builder gives each colour only to the piece appended just
 * before it, leaving the prefix uncoloured.
 */
package com.soltera.smartschool.teacher.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpannableStringUtilsTest {

    @Test
    public void colourAppliesOnlyToThePieceGivenLast() {
        SpannableStringBuilder text = SpannableStringUtils.getBuilder("应归:")
                .append("12").setForegroundColor(Color.BLUE)
                .append("人").setForegroundColor(Color.GRAY)
                .create();

        assertEquals("应归:12人", text.toString());
        // The prefix 应归: has 3 characters, so 12 spans indices 3 to 5 and 人 spans 5 to 6; there
        // are only two spans because the prefix got no colour.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Color.BLUE, spans[0].getForegroundColor());
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals(Color.GRAY, spans[1].getForegroundColor());
        assertEquals(5, text.getSpanStart(spans[1]));
        assertEquals(6, text.getSpanEnd(spans[1]));
    }
}
