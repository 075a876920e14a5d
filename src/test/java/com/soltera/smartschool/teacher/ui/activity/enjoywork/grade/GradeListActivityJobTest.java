/*
 * Drives the grade screens end to end against the backend that BackendJobTest provides. Each step
 * builds the next activity from the Intent the previous screen started, using JobTestSupport.next,
 * and settles pending work before reading views. Both tests start from firstExamsClasses, which
 * opens the exam list from its work-tab tile and taps the first exam. The first test covers
 * grades, score entry, saving and reloading, and lookup by student number. The second drills into
 * the all-classes picker, which allClasses reaches from the class list's last row. The field
 * backend records requests, so the tests assert what was sent as well as what is shown.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.grade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J39: from the exam list, through the teacher's class, to the students' grades in a subject; a
 * score is entered and saved, and shows when the list opens again; a student's grades are found by
 * number (an unknown number finds none), and the all-classes picker lists
 * the colleges. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradeListActivityJobTest extends BackendJobTest {

    @Test
    public void showsClassGrades() throws Exception {
        SelfClassGradeActivity classes = firstExamsClasses();
        ListView classList = classes.findViewById(R.id.lv_self_class_grade_list);
        // Tapping the first row starts the grade detail; next(classes) below picks up the Intent
        // that tap started.
        classList.performItemClick(classList.getChildAt(0), 0, 0);

        GradeDetailActivity detail = Robolectric.buildActivity(GradeDetailActivity.class,
                JobTestSupport.next(classes)).setup().get();
        // The assertions below read views that are filled from backend responses, so queued work
        // has to finish first.
        JobTestSupport.settle();
        JobTestSupport.shot(detail, "j39-grades");
        assertNotNull(JobTestSupport.find(detail.getWindow().getDecorView(), "数学"));
        assertNotNull(JobTestSupport.find(detail.findViewById(R.id.listview_grade_detail), "李华"));

        // The right title action on the detail screen starts score entry for this class.
        detail.findViewById(R.id.tv_right_title_layout).performClick();
        EnterGradeActivity enter = Robolectric.buildActivity(EnterGradeActivity.class, JobTestSupport.next(detail)).setup().get();
        JobTestSupport.settle();
        ListView students = enter.findViewById(R.id.activity_enter_grade_lv_grade_list);
        assertNotNull(JobTestSupport.find(students, "李华"));
        // Row index 1 is the student whose score is edited; the saved body is later checked for
        // studentId "S002", so this relies on the backend's row order.
        students.getChildAt(1).findViewById(R.id.tv_item_comm_grade).performClick();
        // edit() finds the first EditText anywhere in the score dialog's view tree. Tapping 保存
        // confirms the dialog, and the page's save button then sends the batch.
        edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("88");
        JobTestSupport.tapInDialog("保存");
        enter.findViewById(R.id.activity_enter_grade_bt_save).performClick();
        JobTestSupport.settle();
        // The body of the first batchSaveScores request is a JSON array, and its first element
        // carries the edited score.
        JSONObject saved = JSON.parseArray(backend.received("/exam/score/batchSaveScores").get(0).get("body")).getJSONObject(0);
        // A delta of 0 means the score must come back exactly as 88.
        assertEquals(88.0, saved.getDoubleValue("result"), 0);
        assertEquals("S002", saved.getString("studentId"));
        // Entry is reopened from the same detail screen, so it reloads from the backend and shows
        // the saved score formatted as "88.0".
        detail.findViewById(R.id.tv_right_title_layout).performClick();
        EnterGradeActivity again = Robolectric.buildActivity(EnterGradeActivity.class, JobTestSupport.next(detail)).setup().get();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(again.findViewById(R.id.activity_enter_grade_lv_grade_list), "88.0"));

        // The class list's right title action opens the query-by-number screen.
        classes.findViewById(R.id.tv_right_title_layout).performClick();
        QueryGradeActivity query = Robolectric.buildActivity(QueryGradeActivity.class, JobTestSupport.next(classes)).setup().get();
        ((EditText) query.findViewById(R.id.et_query_grade_content)).setText("20260102");
        query.findViewById(R.id.iv_query_grade_search).performClick();
        JobTestSupport.settle();
        // lastSent shows that the typed number went out as studentId "S002".
        assertEquals("S002", lastSent("/exam/score/query/page").get("studentId"));
        assertNotNull(JobTestSupport.find(query.findViewById(R.id.listview_query_grade), "数学"));
        ((EditText) query.findViewById(R.id.et_query_grade_content)).setText("20269999");
        query.findViewById(R.id.iv_query_grade_search).performClick();
        JobTestSupport.settle();
        assertEquals(View.GONE, query.findViewById(R.id.ll_query_grade).getVisibility());

        // The picker's first level lists the colleges, 理学院 among them.
        assertNotNull(JobTestSupport.find(allClasses(classes).getWindow().getDecorView(), "理学院"));
    }

    /** The all-classes picker drilled down to a major's classes, its year tapped again in the trail:
     * that major's classes show again, and a class's grades open with grade entry for that class. */
    @Test
    public void allClassesPickerOpensAClassesGradesForEntry() throws Exception {
        SelectGradeActivity all = allClasses(firstExamsClasses());
        ListView rows = all.findViewById(R.id.listview_add_review);
        // Each level's row is found by its name, because positions change from level to level;
        // settling after each tap lets the next level load before its name is looked up.
        for (String name : new String[] {"理学院", "理科", "2026级"}) {
            rows.performItemClick(null, rows.getPositionForView(JobTestSupport.find(rows, name)), 0);
            JobTestSupport.settle();
        }
        RecyclerView trail = all.findViewById(R.id.recycleview_add_review);
        // Forcing a layout gives the trail's RecyclerView children to click.
        JobTestSupport.lay(trail);
        trail.getChildAt(3).performClick(); // 全部, 理学院, 理科, 2026级
        JobTestSupport.settle();
        // Tapping the year in the trail must bring the class rows back into view.
        assertEquals(View.VISIBLE, rows.getVisibility());
        rows.performItemClick(null, rows.getPositionForView(JobTestSupport.find(rows, "高一1班")), 0);

        GradeDetailActivity detail = Robolectric.buildActivity(GradeDetailActivity.class, JobTestSupport.next(all)).setup().get();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(detail.getWindow().getDecorView(), "数学"));
        detail.findViewById(R.id.tv_right_title_layout).performClick();
        // Entry must be opened for this class's majorClassId, which is 5; the default of 0 makes a
        // missing extra fail.
        assertEquals(5, JobTestSupport.next(detail).getIntExtra("majorClassId", 0));
    }

    /** The exam list opened from its tile, and its first exam's classes. */
    private static SelfClassGradeActivity firstExamsClasses() throws Exception {
        // openTile yields the Intent that the work tab's grade tile starts.
        GradeListActivity exams = Robolectric.buildActivity(GradeListActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_query_grade)).setup().get();
        JobTestSupport.settle();
        ListView list = exams.findViewById(R.id.lv_grade_list);
        // Confirms that the exam list has loaded before its first row is tapped.
        assertNotNull(JobTestSupport.find(list, "期中考试"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        SelfClassGradeActivity classes = Robolectric.buildActivity(SelfClassGradeActivity.class,
                JobTestSupport.next(exams)).setup().get();
        JobTestSupport.settle();
        return classes;
    }

    /** The all-classes picker, opened from the last row of CLASSES. */
    private static SelectGradeActivity allClasses(SelfClassGradeActivity classes) throws Exception {
        ListView classList = classes.findViewById(R.id.lv_self_class_grade_list);
        // getChildAt only reaches laid-out rows, so this uses the last visible row, which carries
        // btn_all_grade.
        classList.getChildAt(classList.getChildCount() - 1).findViewById(R.id.btn_all_grade).performClick();
        SelectGradeActivity all = Robolectric.buildActivity(SelectGradeActivity.class, JobTestSupport.next(classes)).setup().get();
        JobTestSupport.settle();
        return all;
    }

    /** The first EditText under ROOT. */
    private static EditText edit(View root) {
        // The search is depth-first and visits a view before its children; it returns null when
        // the tree holds no EditText.
        if (root instanceof EditText) {
            return (EditText) root;
        }
        // The instanceof test inside the loop condition means a leaf View runs no iterations.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
