/*
 * Robolectric journey test for exam arrangements reached from the EnjoyWork tab. Each screen is
 * built by hand: the test clicks in one activity, takes the intent that activity started with
 * JobTestSupport.next, and builds the next activity from that intent, so the extras arrive as the
 * app sent them. settle() is called after each screen opens and before its lists are read. Later
 * steps reuse the classes activity and its classList, so the steps must run in this order.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.arrange;

import android.widget.ListView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J38: from the exam list, through the teacher's class, to the class's exam arrangements; the
 * teacher's own invigilation list and the all-exams picker open from the class list, whose classes follow the major picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamArrangeActivityJobTest extends BackendJobTest {

    @Test
    public void showsClassArrangement() throws Exception {
        ExamArrangeActivity exams = Robolectric.buildActivity(ExamArrangeActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_exam_arrange)).setup().get();
        JobTestSupport.settle();
        ListView list = exams.findViewById(R.id.lv_exam_arrange_list);
        assertNotNull(JobTestSupport.find(list, "期中考试"));
        // performItemClick calls the list's item listener for row 0 directly, without any touch.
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
        // isShown makes sure the start-to-end time line is visible, not only present in the view
        // tree.
        assertTrue(JobTestSupport.find(detail.getWindow().getDecorView(), "2023-11-15 09:00至11:00").isShown()); // starts before it ends

        // The class list's right title opens the teacher's own invigilation list, whose query must
        // carry examId 21.
        classes.findViewById(R.id.tv_right_title_layout).performClick();
        MyClassExamDetailActivity mine = Robolectric.buildActivity(MyClassExamDetailActivity.class,
                JobTestSupport.next(classes)).setup().get();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(mine.getWindow().getDecorView(), "数学"));
        assertEquals("21", backend.received("/exam/arrange/queryTeacherArrange").get(0).get("examId"));

        // The all-exams button inside row 1 opens the picker. Clicking the row itself would not.
        classList.getChildAt(1).findViewById(R.id.btn_all_exam).performClick();
        SelectExamArrangeActivity all = Robolectric.buildActivity(SelectExamArrangeActivity.class,
                JobTestSupport.next(classes)).setup().get();
        JobTestSupport.settle();
        ListView levels = all.findViewById(R.id.listview_add_review);
        // The picker goes down one level per tap in the same list: college, major, grade, class.
        // Each level's expected name must be on screen before row 0 is tapped.
        for (String level : new String[] {"理学院", "理科", "2026级", "高一1班"}) {
            JobTestSupport.settle();
            assertNotNull(level, JobTestSupport.find(levels, level));
            levels.performItemClick(levels.getChildAt(0), 0, 0);
        }
        ExaminationsDetailActivity picked = Robolectric.buildActivity(ExaminationsDetailActivity.class,
                JobTestSupport.next(all)).setup().get();
        JobTestSupport.settle();
        // get(1) is the second class query. The first came from the row tap earlier, so this one,
        // for majorClassId 5, belongs to the pick.
        assertEquals("5", backend.received("/exam/arrange/queryClassArrange").get(1).get("majorClassId"));
        assertNotNull(JobTestSupport.find(picked.getWindow().getDecorView(), "英语(李老师)"));
        assertNull(JobTestSupport.find(picked.getWindow().getDecorView(), "语文(王老师)"));

        // The picker again, through the college's other major: that major's classes only.
        classList.getChildAt(1).findViewById(R.id.btn_all_exam).performClick();
        // A fresh picker is built from the new intent, and its list is looked up again because the
        // earlier list belongs to the old activity.
        all = Robolectric.buildActivity(SelectExamArrangeActivity.class, JobTestSupport.next(classes)).setup().get();
        levels = all.findViewById(R.id.listview_add_review);
        // Rows 0, 1, 0 pick the same college, its second major, then that major's first grade. The
        // class catalog request must carry id 3 and list 高一2班 in place of 高一1班.
        for (int row : new int[] {0, 1, 0}) {
            JobTestSupport.settle();
            levels.performItemClick(levels.getChildAt(row), row, 0);
        }
        JobTestSupport.settle();
        assertEquals("3", lastSent("/edu/edu/class/catalog").get("id"));
        assertNotNull(JobTestSupport.find(levels, "高一2班"));
        assertNull(JobTestSupport.find(levels, "高一1班"));
    }
}
