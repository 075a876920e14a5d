package com.soltera.smartschool.teacher.ui.activity.enjoylife;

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
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactDetailInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;

/** J18 the class's student contacts from the EnjoyLife tab, a student's records and two record lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudentContactsJobTest extends BackendJobTest {

    @Test
    public void aStudentsRecordsOpenFromTheClassContacts() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        settle();
        main.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.ll_class_notice_contact).performClick();
        StudentContactsActivity contacts = Robolectric.buildActivity(StudentContactsActivity.class, next(main)).setup().get();
        settle();
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recyclerview_contacts);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if ("张小明".equals(((TextView) child.findViewById(R.id.tv_contacts_contact)).getText().toString())) row = child;
        }
        row.findViewById(R.id.tv_contacts_info).performClick();
        Intent intent = next(contacts);
        assertEquals("S001", intent.getStringExtra("studentId"));

        ContactInfo info = Robolectric.buildActivity(ContactInfo.class, intent).setup().get();
        settle();
        assertEquals("张小明", ((TextView) info.findViewById(R.id.info_username)).getText().toString());
        assertEquals("3次", ((TextView) info.findViewById(R.id.info_credit_add)).getText().toString());
        info.findViewById(R.id.ll_info_credit_add).performClick();
        Intent records = next(info);
        assertEquals(ContactDetailInfoActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("加分", records.getStringExtra("type"));
        assertEquals("3", records.getStringExtra("addSum"));
        assertEquals("S001", lastSent("/course/quantization/user-stat").get("userId"));

        // Each record screen lists the student's records of its kind.
        ContactDetailInfoActivity credits = Robolectric.buildActivity(ContactDetailInfoActivity.class, records).setup().get();
        settle();
        assertEquals(3, ((ListView) credits.findViewById(R.id.list_msg_center)).getAdapter().getCount());
        info.findViewById(R.id.ll_info_class_late).performClick();
        ContactClassDetailInfoActivity lates = Robolectric.buildActivity(ContactClassDetailInfoActivity.class, next(info)).setup().get();
        settle();
        assertEquals(1, ((ListView) lates.findViewById(R.id.list_msg_center)).getAdapter().getCount());
        assertEquals("3", lastSent("/course/quantization/user-roll-call-page").get("signStatus"));
    }
}
