/*
 * Signs in, starts SchoolActivitiesActivity directly with an explicit intent, and checks its title
 * and its ten rows. It then clicks row 3 and builds the detail activity from the intent that click
 * started, checking the detail title.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.content.Intent;
import android.widget.ListView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * J19 school activities: no screen of the app opens the list, so after sign-in it is started as
 * Android starts a registered activity; a row opens the activity's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolActivitiesJobTest extends BackendJobTest {

    @Test
    public void aListedActivityOpensItsDetail() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        // An explicit intent from the main screen, the same one Android would use to start the
        // registered activity.
        SchoolActivitiesActivity list = Robolectric.buildActivity(SchoolActivitiesActivity.class,
                new Intent(main, SchoolActivitiesActivity.class)).setup().get();
        assertEquals("校园活动", list.tv_center_title.getText().toString());
        ListView rows = (ListView) list.findViewById(R.id.lv_school_activities_list);
        // Ten rows are expected from the list's load.
        assertEquals(10, rows.getAdapter().getCount());

        // A null view with position 3 and id 3; the check only needs this row to start the detail
        // screen.
        rows.performItemClick(null, 3, 3);
        Intent intent = JobTestSupport.next(list);
        assertEquals(ActivitiesDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class, intent).setup().get();
        assertEquals("活动详情", detail.tv_center_title.getText().toString());
    }
}
