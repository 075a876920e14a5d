/*
 * Builds a FilterAdapter over entries written as name&code and runs its Filter with several
 * queries. The listener's count is read after the main looper is pumped. The test checks which
 * entries match, and that converting a match to a string keeps only the part before the ampersand.
 */
package com.soltera.smartschool.teacher.fliter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {
    /** Schools are found by code or name; the chosen one fills in its name only. */
    @Test
    public void findsSchoolsByCodeOrNameAndFillsInTheName() throws Exception {
        FilterAdapter<String> adapter = new FilterAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_dropdown_item_1line, android.R.id.text1,
                Arrays.asList("第一中学&1001", "实验小学&2002", "第二中学&1002"));
        // 2002 appears only in the second entry's code, so exactly one item is left.
        assertEquals(1, filter(adapter, "2002"));
        assertEquals("实验小学&2002", adapter.getItem(0));
        assertEquals("实验小学", adapter.getFilter().convertResultToString(adapter.getItem(0)).toString());
        // The query text appears in two of the names, so both match; 3003 appears nowhere and
        // leaves none.
        assertEquals(2, filter(adapter, "中学"));
        assertEquals(0, filter(adapter, "3003"));
    }

    private int filter(FilterAdapter<String> adapter, String text) throws InterruptedException {
        // A one-slot array lets the anonymous listener write a result; -1 marks that no result has
        // come yet.
        final int[] count = {-1};
        adapter.getFilter().filter(text, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int c) {
                count[0] = c;
            }
        });
        // Filtering runs off the main thread and reports back through the main looper, so the loop
        // sleeps and idles up to 200 times, about 2 s. If the filter never finishes, the -1 fails
        // the caller's assertion.
        for (int i = 0; i < 200 && count[0] < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return count[0];
    }
}
