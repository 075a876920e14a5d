/*
 * Checks that surrogate-pair characters are removed both on setText and on a later insert into the
 * Editable, while Chinese text, punctuation and address-like text stay. A maxLength given through
 * attributes must still cut longer text.
 */
package com.soltera.smartschool.teacher.view.edit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Emoji never get into the field; ordinary text and the XML length limit are kept. */
@RunWith(RobolectricTestRunner.class)
public class XEditTextTest {

    @Test
    public void dropsEmojiAndKeepsOrdinaryText() {
        XEditText et = new XEditText(RuntimeEnvironment.getApplication());
        et.setText("班级\uD83D\uDE00通知 a.b@c.cn");
        assertEquals("班级通知 a.b@c.cn", et.getText().toString());
        // Only the full-width comma survives the insert at index 2, so it lands between the two
        // words.
        et.getText().insert(2, "\uD83D\uDC4D，");
        assertEquals("班级，通知 a.b@c.cn", et.getText().toString());
    }

    @Test
    public void keepsTheMaxLengthSetInXml() {
        XEditText et = new XEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "5").build());
        et.setText("abcdefg");
        assertEquals("abcde", et.getText().toString());
    }
}
