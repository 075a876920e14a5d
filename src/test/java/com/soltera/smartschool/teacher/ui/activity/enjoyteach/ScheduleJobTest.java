package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CampusBackend;

import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertTrue;

/** J23: the teacher's class schedule from the EnjoyTeach tab, and a lesson's detail. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {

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
    public void scheduleShowsTheWeeksLessonAndItsDetail() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        ClassScheduleActivity schedule = open(main, main.findViewById(R.id.rl_enjoy_study_class_schedul), ClassScheduleActivity.class);
        assertTrue(backend.paths().contains("/course/schedule/list"));
        shown(schedule, "第18周");
        ScheduleDetailNewActivity detail = open(schedule, shown(schedule, "高等数学"), ScheduleDetailNewActivity.class);
        shown(detail, "教学楼-1-101");
        shown(detail, "带好教材");
    }
}
