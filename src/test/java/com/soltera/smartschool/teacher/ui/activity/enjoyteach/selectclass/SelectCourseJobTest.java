/*
 * Robolectric journey tests for the elective-course screens reached from the EnjoyTeach tab, run
 * against the backend that BackendJobTest provides. Each test starts from TeachJobs.teachTab() and
 * moves between screens with open(). open() takes the launching activity and the view to tap, and
 * returns the next activity of the named class. shown() asserts that a text is on screen. Requests
 * are checked afterwards: backend.received(path) gives, in order, the parameter maps sent to that
 * path, and lastSent(path) gives the latest one.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** J29: the teacher's elective courses of the current term, a course's class times, all electives of the term, a course's grades and another course's times, and the electives of the term before. */
@RunWith(RobolectricTestRunner.class)
public class SelectCourseJobTest extends BackendJobTest {

    @Test
    public void electivesListTheCourseAndItsTimes() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        SelectClassActivity courses = open(main, main.findViewById(R.id.rl_enjoy_study_select_class), SelectClassActivity.class);
        shown(courses, "2026-2027学年(第一学期)");
        shown(courses, "书法");
        shown(courses, "艺术楼-201");
        ListView list = courses.findViewById(R.id.listview_select_class);
        // The time link is read from the list's first child row, so the times shown belong to the
        // course drawn there.
        SelectCourseTimeActivity times = open(courses, list.getChildAt(0).findViewById(R.id.ll_select_class_time), SelectCourseTimeActivity.class);
        shown(times, "第3周");
        shown(times, "14:00~15:30");
    }

    @Test
    public void allElectivesListTheTermsCoursesAndACoursesGrades() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        SelectClassActivity courses = open(main, main.findViewById(R.id.rl_enjoy_study_select_class), SelectClassActivity.class);
        TextView select = courses.findViewById(R.id.tv_right_title); // 选课, read against the bar under it
        // The 选课 label's text colour must differ from the title bar's background colour, or the
        // label would not be seen on the bar. The cast requires the bar's background to be a plain
        // ColorDrawable.
        assertNotEquals(((ColorDrawable) courses.findViewById(R.id.rl_title).getBackground()).getColor(), select.getCurrentTextColor());
        AllSelectCourseActivity all = TeachJobs.tapOpen(courses, select, AllSelectCourseActivity.class);
        // The all-electives list is asked for the current term, sent as termId 1.
        assertEquals("1", backend.received("/course/elective/all/course/list").get(0).get("termId"));
        shown(all, "书法");
        shown(all, "围棋");
        ListView list = all.findViewById(R.id.lv_all_select_course);
        CourseGradeActivity grades = open(all, list.getChildAt(0).findViewById(R.id.ll_all_select_course_see_grade), CourseGradeActivity.class);
        // Row 0's grade link sends course id 21. The grades screen must list only that course's
        // students, so 张华 must be absent.
        assertEquals("21", backend.received("/course/elective/student/score/list").get(0).get("electiveCourseId"));
        shown(grades, "李明");
        shown(grades, "92.00分");
        assertNull(JobTestSupport.find(grades.getWindow().getDecorView(), "张华"));

        // Row 1 opens a second course, so the times fetched next must carry its id, 22, and not
        // show the first course's 14:00~15:30.
        CourseDetailActivity detail = open(all, list.getChildAt(1).findViewById(R.id.ll_all_select_course_see_detail), CourseDetailActivity.class);
        shown(detail, "围棋");
        SelectCourseTimeActivity times = open(detail, detail.findViewById(R.id.rl_course_detail_time), SelectCourseTimeActivity.class);
        assertEquals("22", backend.received("/course/elective/course/timers").get(0).get("ecourseId"));
        shown(times, "第4周");
        shown(times, "16:00~17:30");
        assertNull(JobTestSupport.find(times.getWindow().getDecorView(), "14:00~15:30")); // 书法's times

        // The term before lists its own electives.
        all.findViewById(R.id.tv_center_title_layout).performClick();
        // The centre title opens a term chooser. Picking the earlier term must ask again with
        // termId 2 and replace the rows rather than add to them, so 书法 is gone.
        TeachJobs.tapRow("2025-2026学年(第二学期)");
        assertEquals("2", lastSent("/course/elective/all/course/list").get("termId"));
        shown(all, "篆刻");
        assertNull(JobTestSupport.find(all.getWindow().getDecorView(), "书法"));
    }
}
