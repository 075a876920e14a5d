/*
 * Drives the contacts screen opened from the work tab's contacts tile against the test backend. It
 * checks that the full list shrinks to a single matching teacher after a one-character name is
 * typed and the search area is tapped, and that a teacher whose name does not match drops out.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.contact;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J43: the teacher contacts from the work tab, narrowed by a name search. */
@RunWith(RobolectricTestRunner.class)
public class TeacherContactsJobTest extends BackendJobTest {

    @Test
    public void listsTeachersAndFindsOneByName() throws Exception {
        TeacherContactsActivity contacts = Robolectric.buildActivity(TeacherContactsActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_contacts)).setup().get();
        JobTestSupport.settle();
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recyclerview_contacts);
        // The unfiltered list must hold exactly three rows, so the later count of one proves the
        // search narrowed it.
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) contacts.findViewById(R.id.et_contacts_content)).setText("李");
        // Typing alone is not what is checked; the narrowed list is expected only after this tap
        // and the settle that follows.
        contacts.findViewById(R.id.ll_contacts_search).performClick();
        JobTestSupport.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Presence and absence are both asserted, so a result that only cut the count without
        // matching by name would fail.
        assertNotNull(JobTestSupport.find(list, "李老师"));
        assertNull(JobTestSupport.find(list, "王老师"));
    }
}
