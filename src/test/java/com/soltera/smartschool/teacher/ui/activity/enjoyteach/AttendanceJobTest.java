/*
 * Checks the attendance board and a lesson's detail against the test backend: TeachJobs helpers
 * open screens through their views, find text with shown, pick rows in popups with tapRow and open
 * a lesson's detail with lesson. The first test punches today's lesson before the board opens, so
 * the board's first row reflects that punch. The second test punches and marks a student late on
 * lesson 8, then checks that lesson 7 is left unchanged.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.view.View;
import android.widget.ListView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.soltera.smartschool.teacher.JobTestSupport.find;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.lesson;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J24: the attendance board of the teacher's lessons from the EnjoyTeach tab, with its year, term
 * and week pickers; and a lesson's detail and student attendance, which no screen of the program
 * opens: the host starts the detail with the lesson it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest extends BackendJobTest {

    @Test
    public void boardShowsThePunchOnItsLessonAndPickersLoadAnotherWeeksLessons() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        // The first argument is the scheduleId the detail sends, as 8 shows below; the fifth is
        // today's ISO weekday, 1 for Monday through 7 for Sunday.
        shown(lesson(main, 7, "高等数学", 6, java.time.LocalDate.now().getDayOfWeek().getValue(), 1), "签到").performClick(); // today's lesson punched
        settle();
        AttendanceActivity board = open(main, main.findViewById(R.id.rl_enjoy_study_attendance), AttendanceActivity.class);
        shown(board, "2026-2027学年");
        shown(board, "第6周");
        ListView list = board.findViewById(R.id.lv_attendance_list);
        // getView builds row 0 straight from the adapter, so the row can be read without the list
        // laying it out.
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(find(row, "高等数学"));
        assertNotNull(find(row, "已打卡"));
        // The punched row must carry today's date in LocalDate's yyyy-MM-dd form.
        assertNotNull(find(row, java.time.LocalDate.now().toString()));

        board.findViewById(R.id.rl_attendance_year).performClick();
        tapRow("2026-2027学年");
        tapRow("2026-2027-1");
        View weeks = shown("第1周");
        // Climbs from the 第1周 text up to the ListView holding it, because only the list can be
        // scrolled to a later week.
        while (!(weeks instanceof ListView)) {
            weeks = (View) weeks.getParent();
        }
        ((ListView) weeks).setSelection(4); // the 200dp popup scrolled down to week 5
        tapRow("第5周");
        // Picking the year and term makes the board ask querySetting, and the week pick then sends
        // weekNum 5.
        assertTrue(backend.paths().contains("/edu/edu/teach/querySetting"));
        assertEquals("5", lastSent("/course/schedule/atten/page").get("weekNum"));
        shown(board, "第5周");
        // Row 0 is built again, because the earlier row view still holds the old week's data.
        row = list.getAdapter().getView(0, null, list);
        assertNotNull(find(row, "线性代数"));
        assertNotNull(find(row, "未打卡")); // not punched
    }

    @Test
    public void lessonDetailPunchesAndAStudentsChangedStatusIsKeptOnItsLesson() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        ScheduleDetailActivity detail = lesson(main, 8, "线性代数", 5, 3, 3);
        shown(detail, "签到").performClick();
        settle();
        // The first punchCard request carries the lesson's scheduleId, 8.
        assertEquals("8", backend.received("/course/atten/punchCard").get(0).get("scheduleId"));
        shown(detail, "已签到");
        // Opening the lesson again reads the punch back, so 已签到 must survive in a new detail
        // screen.
        detail = lesson(main, 8, "线性代数", 5, 3, 3); // reopened
        shown(detail, "已签到");

        ScheduleStuAttendanceActivity students = open(detail, detail.findViewById(R.id.tv_schedule_detail_stu_attendance), ScheduleStuAttendanceActivity.class);
        assertEquals("11", backend.received("/user/student/attend/list").get(0).get("classId"));
        shown(students, "全部(2)");
        shown(students, "操作").performClick();
        // Marking 迟到 sends status 2 for student S001.
        tapRow("迟到");
        Map<String, String> change = backend.received("/user/student/attend/change").get(0);
        assertEquals("S001", change.get("userId"));
        assertEquals("2", change.get("status"));
        // The late filter then counts one student and shows 李明.
        students.findViewById(R.id.rb_schedule_stu_attendance_late).performClick();
        shown(students, "迟到(1)");
        shown(students, "李明");

        // The same late filter on lesson 7 shows 0, so the change stays with lesson 8.
        ScheduleDetailActivity other = lesson(main, 7, "高等数学", 6, java.time.LocalDate.now().getDayOfWeek().getValue(), 1);
        shown(other, "签到");
        students = open(other, other.findViewById(R.id.tv_schedule_detail_stu_attendance), ScheduleStuAttendanceActivity.class);
        students.findViewById(R.id.rb_schedule_stu_attendance_late).performClick();
        shown(students, "迟到(0)");
    }
}
