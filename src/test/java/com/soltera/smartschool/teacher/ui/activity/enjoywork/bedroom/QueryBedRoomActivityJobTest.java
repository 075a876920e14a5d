package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom;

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

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J36: the dorm return records show today's counts and the students' return status. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueryBedRoomActivityJobTest {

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
    public void showsReturnCountsAndRecords() throws Exception {
        QueryBedRoomActivity activity = Robolectric.buildActivity(QueryBedRoomActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_guiqing)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(activity, "j36-bedroom");
        assertEquals("应归:2人", ((TextView) activity.findViewById(R.id.activity_query_bedroom_yinggui)).getText().toString());
        assertEquals("未归:1", ((TextView) activity.findViewById(R.id.activity_query_bedroom_weigui)).getText().toString());
        assertNotNull(JobTestSupport.find(activity.findViewById(R.id.left_recycler), "一号宿舍楼"));
        assertNotNull(JobTestSupport.find(activity.findViewById(R.id.right_recycler), "张小明"));
    }
}
