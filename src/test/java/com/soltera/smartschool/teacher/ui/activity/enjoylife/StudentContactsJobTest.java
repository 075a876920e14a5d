/*
 * Signs in, opens the student contacts from the first fragment's contact entry, and expects two
 * students. student finds a row by name, climbs to the RecyclerView's direct child, clicks its
 * info entry and builds ContactInfo, checking the shown name. opensAsSummed clicks one summary
 * tile, builds the record screen from the started intent, and compares its row count with the
 * currentSum extra. The last stat request's userId is checked after each student opens, so the
 * summaries belong to S001 and then S002.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactClassDetailInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactDetailDoorInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactDetailDormInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactDetailInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactInfo;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactQuDetailInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.soltera.smartschool.teacher.JobTestSupport.lay;
import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18 the class's student contacts from the EnjoyLife tab: both students' records, each list as its summary counts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudentContactsJobTest extends BackendJobTest {

    @Test
    public void aStudentsRecordsOpenFromTheClassContacts() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        settle();
        // Fragment index 0 is taken to be the screen holding the contact entry.
        main.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.ll_class_notice_contact).performClick();
        StudentContactsActivity contacts = Robolectric.buildActivity(StudentContactsActivity.class, next(main)).setup().get();
        settle();
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recyclerview_contacts);
        assertEquals(2, list.getAdapter().getItemCount());
        ContactInfo info = student(contacts, "张小明");
        // The latest stat request carries S001, the student just opened.
        assertEquals("S001", lastSent("/course/quantization/user-stat").get("userId"));
        // The tile shows 3 with a count suffix, while the intent carries the bare 3 as addSum
        // along with the type.
        assertEquals("3次", ((TextView) info.findViewById(R.id.info_credit_add)).getText().toString());
        info.findViewById(R.id.ll_info_credit_add).performClick();
        Intent records = next(info);
        assertEquals(ContactDetailInfoActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("加分", records.getStringExtra("type"));
        assertEquals("3", records.getStringExtra("addSum"));

        // Each record screen lists the student's records of its kind.
        ContactDetailInfoActivity credits = Robolectric.buildActivity(ContactDetailInfoActivity.class, records).setup().get();
        settle();
        // Three rows, matching the addSum of 3.
        assertEquals(3, ((ListView) credits.findViewById(R.id.list_msg_center)).getAdapter().getCount());
        opensAsSummed(info, R.id.ll_info_class_late, ContactClassDetailInfoActivity.class);
        // Opening the late tile sends signStatus 3 in the roll-call page request.
        assertEquals("3", lastSent("/course/quantization/user-roll-call-page").get("signStatus"));
        opensAsSummed(info, R.id.ll_info_quantization_yes, ContactQuDetailInfoActivity.class);
        opensAsSummed(info, R.id.ll_info_dorm_actual, ContactDetailDormInfoActivity.class);
        opensAsSummed(info, R.id.ll_info_dooraccess_out, ContactDetailDoorInfoActivity.class);

        // The other student's records are listed as its summary counts them.
        info = student(contacts, "李小红");
        assertEquals("S002", lastSent("/course/quantization/user-stat").get("userId"));
        opensAsSummed(info, R.id.ll_info_class_late, ContactClassDetailInfoActivity.class);
        opensAsSummed(info, R.id.ll_info_leave, ContactDetailInfoActivity.class);
        opensAsSummed(info, R.id.ll_info_quantization_no, ContactQuDetailInfoActivity.class);
        opensAsSummed(info, R.id.ll_info_dorm_late, ContactDetailDormInfoActivity.class);
        opensAsSummed(info, R.id.ll_info_dooraccess_in, ContactDetailDoorInfoActivity.class);
    }

    /** The records of the student NAME, opened from its row in the class contacts. */
    private static ContactInfo student(StudentContactsActivity contacts, String name) throws Exception {
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recyclerview_contacts);
        lay(list);
        View row = JobTestSupport.find(list, name);
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(R.id.tv_contacts_info).performClick();
        ContactInfo info = Robolectric.buildActivity(ContactInfo.class, next(contacts)).setup().get();
        settle();
        assertEquals(name, ((TextView) info.findViewById(R.id.info_username)).getText().toString());
        return info;
    }

    /** Opens the record list behind the summary TILE: it shows its rows, as many as the summary counts (at least one). */
    private static void opensAsSummed(ContactInfo info, int tile, Class<? extends Activity> screen) throws Exception {
        info.findViewById(tile).performClick();
        Intent intent = next(info);
        // All five record screens share the list_msg_center id, which lets one helper serve every
        // tile.
        ListView list = (ListView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.list_msg_center);
        // settle after building so the list's data has arrived before layout and counting.
        settle();
        lay(list);
        // Requiring children after layout stops a summary of 0 from matching an empty list, so the
        // helper only suits tiles counting at least one.
        assertTrue(list.getChildCount() > 0);
        // currentSum is a string extra compared with the adapter count as text, for example "3"
        // against 3.
        assertEquals(intent.getStringExtra("currentSum"), String.valueOf(list.getAdapter().getCount()));
    }
}
