package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J31: the assistant overview shows an application waiting for review, and the teacher approves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantActivityJobTest {

    private CampusBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void approvesWaitingLeave() throws Exception {
        Intent intent = WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant);
        AssistantActivity activity = Robolectric.buildActivity(AssistantActivity.class, intent).setup().get();
        JobTestSupport.settle();
        ListView waiting = activity.findViewById(R.id.list_assistant_wait_review);
        TextView who = waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_application_people);
        assertEquals("李老师", who.getText().toString());
        assertEquals("家中有事", ((TextView) waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_reason)).getText().toString());
        JobTestSupport.shot(activity, "j31-assistant");

        waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_agreen).performClick();
        JobTestSupport.tapInDialog(activity.getString(R.string.confirm));
        assertTrue(backend.paths().contains("/school/apply/process"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
    }
}
