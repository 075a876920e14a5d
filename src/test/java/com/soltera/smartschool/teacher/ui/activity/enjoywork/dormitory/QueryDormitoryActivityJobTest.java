package com.soltera.smartschool.teacher.ui.activity.enjoywork.dormitory;

import android.widget.ListView;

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

import static org.junit.Assert.assertNotNull;

/** J35: a teacher looks up the dormitories by floor and sees who lives in the building. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueryDormitoryActivityJobTest {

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
    public void showsResidentsOfBuilding() throws Exception {
        QueryDormitoryActivity activity = Robolectric.buildActivity(QueryDormitoryActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_dormitory)).setup().get();
        JobTestSupport.settle();
        ListView buildings = activity.findViewById(R.id.lv_dormitory_list);
        assertNotNull(JobTestSupport.find(buildings, "一号宿舍楼"));
        buildings.performItemClick(buildings.getChildAt(0), 0, 0);

        ByFloorDormitoryActivity floor = Robolectric.buildActivity(ByFloorDormitoryActivity.class, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(floor, "j35-dormitory");
        assertNotNull(JobTestSupport.find(floor.findViewById(R.id.listview_dormitory_list), "张小明"));
    }
}
