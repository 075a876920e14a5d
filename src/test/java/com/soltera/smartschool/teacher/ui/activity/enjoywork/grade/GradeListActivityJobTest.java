package com.soltera.smartschool.teacher.ui.activity.enjoywork.grade;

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

/** J39: from the exam list, through the teacher's class, to the students' grades in a subject. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradeListActivityJobTest {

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
    public void showsClassGrades() throws Exception {
        GradeListActivity exams = Robolectric.buildActivity(GradeListActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_query_grade)).setup().get();
        JobTestSupport.settle();
        ListView list = exams.findViewById(R.id.lv_grade_list);
        assertNotNull(JobTestSupport.find(list, "期中考试"));
        list.performItemClick(list.getChildAt(0), 0, 0);

        SelfClassGradeActivity classes = Robolectric.buildActivity(SelfClassGradeActivity.class,
                JobTestSupport.next(exams)).setup().get();
        JobTestSupport.settle();
        ListView classList = classes.findViewById(R.id.lv_self_class_grade_list);
        classList.performItemClick(classList.getChildAt(0), 0, 0);

        GradeDetailActivity detail = Robolectric.buildActivity(GradeDetailActivity.class,
                JobTestSupport.next(classes)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(detail, "j39-grades");
        assertNotNull(JobTestSupport.find(detail.getWindow().getDecorView(), "数学"));
        assertNotNull(JobTestSupport.find(detail.findViewById(R.id.listview_grade_detail), "李华"));
    }
}
