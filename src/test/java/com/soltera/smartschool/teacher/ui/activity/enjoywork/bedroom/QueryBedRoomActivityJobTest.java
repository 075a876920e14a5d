/*
 * Drives the dorm return records screen from its work-tab tile against the backend. It reads the
 * counts and list rows shown, and the parameters of the last request sent to each path. One test
 * walks the flow in order: open a student's detail dialog, mark them on leave, filter to those not
 * returned, then move the date a year back and a year forward. pickYear works the date dialog and
 * returns the date text, which the assertions compare with the busiTime sent.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J36: the dorm return records show today's counts and the students' return status; a student's
 * detail dialog opens and marking them on leave is sent and shown in the list; the 未归 filter lists
 * only who has not returned; a day picked a year back has no records, and today's come back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueryBedRoomActivityJobTest extends BackendJobTest {

    @Test
    public void showsReturnCountsAndRecords() throws Exception {
        QueryBedRoomActivity activity = Robolectric.buildActivity(QueryBedRoomActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_guiqing)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(activity, "j36-bedroom");
        assertEquals("应归:2人", ((TextView) activity.findViewById(R.id.activity_query_bedroom_yinggui)).getText().toString());
        assertEquals("未归:1", ((TextView) activity.findViewById(R.id.activity_query_bedroom_weigui)).getText().toString());
        assertNotNull(JobTestSupport.find(activity.findViewById(R.id.left_recycler), "一号宿舍楼"));
        assertNotNull(JobTestSupport.find(activity.findViewById(R.id.right_recycler), "张小明"));

        RecyclerView students = activity.findViewById(R.id.right_recycler);
        JobTestSupport.lay(students);
        // Only rows already laid out by lay are searched, and each row that holds the student's
        // name is clicked.
        for (int i = 0; i < students.getChildCount(); i++) {
            if (JobTestSupport.find(students.getChildAt(i), "张小明") != null) {
                students.getChildAt(i).performClick();
            }
        }
        View one = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("已签到", ((TextView) one.findViewById(R.id.dialog_bedroom_step_one_status)).getText().toString());
        assertEquals("理科", ((TextView) one.findViewById(R.id.dialog_bedroom_step_one_major)).getText().toString());
        JobTestSupport.tapInDialog("更换状态");
        ((View) JobTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请假").getParent()).performClick();
        JobTestSupport.settle();
        Map<String, String> sent = backend.received("/course/rollcallbed/rollcallbed/app/teacher/signstatus/update").get(0);
        assertEquals("S001", sent.get("userId"));
        // Marking the student on leave sends that student's id with signStatus 2.
        assertEquals("2", sent.get("signStatus"));
        JobTestSupport.lay(students);
        assertNotNull(JobTestSupport.find(students, "请假"));

        activity.findViewById(R.id.activity_query_bedroom_status).performClick();
        // The filter menu is a popup window. Its third option sends signStatus 0 on the next page
        // request, and the list then holds the student not returned but not the one marked on
        // leave.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_bedroom_three).performClick();
        JobTestSupport.settle();
        assertEquals("0", lastSent("/course/rollcallbed/rollcallbed/app/teacher/build/record/page").get("signStatus"));
        JobTestSupport.lay(students);
        assertNotNull(JobTestSupport.find(students, "李华"));
        assertNull(JobTestSupport.find(students, "张小明"));

        String today = ((TextView) activity.findViewById(R.id.activity_query_bedroom_date)).getText().toString();
        // The date text shown after the pick must equal the busiTime of both the page request and
        // the statistic request.
        String yearBack = pickYear(activity, -1);
        assertEquals(yearBack, lastSent("/course/rollcallbed/rollcallbed/app/teacher/build/record/page").get("busiTime"));
        assertEquals(yearBack, lastSent("/course/rollcallbed/rollcallbed/app/teacher/build/statistic").get("busiTime"));
        assertEquals("应归:0人", ((TextView) activity.findViewById(R.id.activity_query_bedroom_yinggui)).getText().toString());
        JobTestSupport.lay(students);
        assertNull(JobTestSupport.find(students, "李华"));
        // Turning the year forward again gives back the starting date text, and both the counts
        // and the rows return.
        assertEquals(today, pickYear(activity, 1));
        assertEquals("应归:2人", ((TextView) activity.findViewById(R.id.activity_query_bedroom_yinggui)).getText().toString());
        JobTestSupport.lay(students);
        assertNotNull(JobTestSupport.find(students, "李华"));
    }

    /** Opens the date picker, turns its year wheel by YEARS and confirms; hands back the date shown. */
    private static String pickYear(QueryBedRoomActivity activity, int years) throws Exception {
        activity.relativeLayout.performClick();
        // The first NumberPicker in the dialog is taken as the year wheel. setValue does not
        // notify listeners, so confirming with tv_finish is what makes the pick take effect.
        NumberPicker year = JobTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + years);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        JobTestSupport.settle();
        return ((TextView) activity.findViewById(R.id.activity_query_bedroom_date)).getText().toString();
    }
}
