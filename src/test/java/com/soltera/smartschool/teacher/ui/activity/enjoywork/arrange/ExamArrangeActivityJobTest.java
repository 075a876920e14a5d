package com.soltera.smartschool.teacher.ui.activity.enjoywork.arrange;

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

/** J38: from the exam list, through the teacher's class, to the class's exam arrangements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamArrangeActivityJobTest {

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
    public void showsClassArrangement() throws Exception {
        ExamArrangeActivity exams = Robolectric.buildActivity(ExamArrangeActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_exam_arrange)).setup().get();
        JobTestSupport.settle();
        ListView list = exams.findViewById(R.id.lv_exam_arrange_list);
        assertNotNull(JobTestSupport.find(list, "期中考试"));
        list.performItemClick(list.getChildAt(0), 0, 0);

        SelfClassExamArrangeActivity classes = Robolectric.buildActivity(SelfClassExamArrangeActivity.class,
                JobTestSupport.next(exams)).setup().get();
        JobTestSupport.settle();
        ListView classList = classes.findViewById(R.id.lv_self_class_exam_arrange_list);
        assertNotNull(JobTestSupport.find(classList, "一年级1班"));
        classList.performItemClick(classList.getChildAt(0), 0, 0);

        ExaminationsDetailActivity detail = Robolectric.buildActivity(ExaminationsDetailActivity.class,
                JobTestSupport.next(classes)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(detail, "j38-exam-arrange");
        assertNotNull(JobTestSupport.find(detail.getWindow().getDecorView(), "语文(王老师)"));
    }
}
