/*
 * Three tests walk the attendance statistics screens as a signed-in teacher, going screen to
 * screen through TeachJobs.open, which taps a view, asserts which activity starts and builds it
 * from that Intent. Backend requests are checked by their parameters, and screens by text,
 * visibility, view parents and window positions. The first test depends on its own order: 李明 is
 * marked signed on today's lesson first, and week 6's row later counts that mark. The helpers top,
 * week and search shorten the position, week-wheel and search steps.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26: the students' attendance statistics per lesson, from the roll-call screen's menu down to one
 * lesson's students and a student's records by status, an empty week over a full one; the teacher's
 * own statistics after its punch, and its records;
 * and the search for a lesson's student.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screenshots
@Config(qualifiers = "h1000dp") // a tall phone: the roll-call screen's stacked header leaves its list room
public class AttendanceStatisticsJobTest extends BackendJobTest {

    /**
     * A single long walk, so the activities opened early (lessons, records) stay alive and are
     * checked again later. The order of the week changes (3, 1, 6) matters for the cover check.
     */
    @Test
    public void statisticsListLessonsThenALessonsStudents() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        ((RecyclerView) call.findViewById(R.id.rec_student_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.student_status).performClick();
        JobTestSupport.settle();
        // shown without an activity searches every window newest first, so the status popup's 已签到
        // option is found rather than a row's own status text.
        TeachJobs.shown("已签到").performClick(); // 李明 signed in on today's lesson (J25)
        JobTestSupport.settle();
        // check_in_more on the roll-call screen starts the menu, whose student_atatistics entry
        // leads to the per-lesson list.
        StatisticsApprovalActivity menu = open(call, call.findViewById(R.id.check_in_more), StatisticsApprovalActivity.class);
        StudentAtatisticsActivity lessons = open(menu, menu.findViewById(R.id.student_atatistics), StudentAtatisticsActivity.class);
        shown(lessons, "高等数学");
        // The lesson row's total, written with a leading slash beside the signed count.
        shown(lessons, "/2");
        RecyclerView rows = lessons.findViewById(R.id.statistics_rec);
        // Row 0 is the lesson just marked; tapping it lists that lesson's students.
        StudentAtatisticsListActivity students = open(lessons, rows.findViewHolderForAdapterPosition(0).itemView, StudentAtatisticsListActivity.class);
        shown(students, "/4"); // today's lesson and three past ones
        // The name's TextView has no listener, so open climbs to the row that takes the tap.
        AttendanceDetailsAcvtivity records = open(students, shown(students, "李明"), AttendanceDetailsAcvtivity.class);
        // The first records request carries the student's id and signStatus 2. The list it fills
        // shows week 5's 请假 record, checked just below.
        Map<String, String> asked = backend.received("/course/rollcallsta/user/rollCall/page").get(0);
        assertEquals("S001", asked.get("userId"));
        assertEquals("2", asked.get("signStatus"));
        shown(records, "第5学周");
        shown(records, "请假");
        assertTrue(top(records, R.id.leave_count) < top(records, R.id.statistics_rec)); // the summary above the list
        // rl_sign switches the records to the signed ones, so week 4's 已签到 record replaces week
        // 5's.
        records.findViewById(R.id.rl_sign).performClick();
        JobTestSupport.settle();
        shown(records, "第4学周");
        shown(records, "已签到");
        assertEquals("1", ((android.widget.TextView) records.findViewById(R.id.late_count)).getText().toString());
        // The late filter; the summary's late_count of 1 must match the single week 3 record
        // listed after it.
        records.findViewById(R.id.rl_late).performClick();
        JobTestSupport.settle();
        shown(records, "第3学周"); // the one late record the summary counts
        shown(records, "迟到");
        JobTestSupport.shot(records, "j26-records-late");

        // The lessons screen is still alive under the later screens, so it can be driven again.
        shown(lessons, "学生考勤统计"); // the title bar's text
        week(lessons, 3);
        shown(lessons, "/1"); // week 3's late record
        week(lessons, 1);
        // The request after picking week 1 carries that week number. An empty answer must then
        // raise the no-data cover.
        assertEquals("1", lastSent("/course/rollcallsta/stu/listForTch").get("weekNum"));
        View noData = lessons.findViewById(R.id.rl_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility()); // no lesson that week
        assertEquals(noData, shown(lessons, "最近没有考勤记录").getParent());
        assertEquals(lessons.findViewById(R.id.bga_refershlayout).getHeight(), noData.getHeight()); // week 3's row lies under it
        // Cleared so that the null check below sees only what the tap under the cover starts.
        shadowOf(lessons).clearNextStartedActivities();
        JobTestSupport.tapOn(lessons, rows.findViewHolderForAdapterPosition(0).itemView); // a tap where week 3's row was
        assertNull(shadowOf(lessons).getNextStartedActivity());
        // Week 6 holds today's lesson: the cover hides again and exactly one row comes back.
        week(lessons, 6);
        assertEquals("6", lastSent("/course/rollcallsta/stu/listForTch").get("weekNum"));
        assertEquals(View.GONE, lessons.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.sign_count)).getText().toString()); // the mark just given
        assertEquals("/2", ((TextView) row.findViewById(R.id.all_count)).getText().toString());
        // Opening week 6's row asks the sub-list endpoint with that same week number, so both
        // students of the lesson are listed.
        students = open(lessons, row, StudentAtatisticsListActivity.class);
        assertEquals("6", lastSent("/course/rollcallsta/stu/listForTchSub").get("weekNum"));
        shown(students, "李明");
        shown(students, "张华");
        TextView count = students.findViewById(R.id.student_sign_num);
        TextView total = students.findViewById(R.id.student_should_num);
        assertEquals(top(students, R.id.student_sign_num), top(students, R.id.student_should_num)); // "1 /1" in reading order
        // The count must end at or before the total's left edge, so the two never overlap on their
        // shared row.
        assertTrue(count.getRight() <= total.getLeft());
    }

    /**
     * Before the statistics open, the teacher punches in on a detail screen built for lesson 7 in
     * week 6, on today's weekday. That punch is why row 0 later counts 1.
     */
    @Test
    public void myStatisticsFollowTheTeachersPunchThenListItsRecords() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        // The detail screen has no opener, so TeachJobs.lesson builds it from an Intent carrying
        // the lesson; its 签到 text is then clicked.
        shown(TeachJobs.lesson(main, 7, "高等数学", 6, java.time.LocalDate.now().getDayOfWeek().getValue(), 1), "签到").performClick(); // the teacher's own punch on today's lesson
        JobTestSupport.settle();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        StatisticsApprovalActivity menu = open(call, call.findViewById(R.id.check_in_more), StatisticsApprovalActivity.class);
        MyAtatisticsActivity mine = open(menu, menu.findViewById(R.id.my_atatistics), MyAtatisticsActivity.class);
        // The first request to the teacher's own statistics carries termId 1.
        assertEquals("1", backend.received("/course/rollcallsta/tch/listForTch").get(0).get("termId"));
        shown(mine, "我的考勤统计");
        RecyclerView rows = mine.findViewById(R.id.statistics_rec);
        assertEquals(2, rows.getAdapter().getItemCount()); // the teacher's two courses
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("线性代数", ((TextView) row.findViewById(R.id.schedu_name)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.sign_count)).getText().toString()); // week 5's lesson not punched
        row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.sign_count)).getText().toString()); // the punch just made
        assertEquals("/1", ((TextView) row.findViewById(R.id.all_count)).getText().toString());
        // Opening the row asks for the teacher's records, with userType 4 and the course id of
        // that row.
        TeacherAttendanceDetailsAcvtivity records = open(mine, row, TeacherAttendanceDetailsAcvtivity.class);
        Map<String, String> asked = backend.received("/course/rollcallsta/user/rollCall/page").get(0);
        assertEquals("T0001", asked.get("userId"));
        assertEquals("4", asked.get("userType"));
        assertEquals("4", asked.get("courseId"));
        JobTestSupport.shot(records, "j26-teacher-records");
        shown(records, "第6学周");
        shown(records, "已签到");
        // the counts under the title bar, each with its label, above the list
        assertEquals("1", ((android.widget.TextView) records.findViewById(R.id.sign_count)).getText().toString());
        assertEquals("1", ((android.widget.TextView) records.findViewById(R.id.all_count)).getText().toString());
        // Each count must share a parent with its label, so every number sits beside its own
        // caption.
        assertEquals(records.findViewById(R.id.all_count).getParent(), shown(records, "应到").getParent());
        assertEquals(records.findViewById(R.id.sign_count).getParent(), shown(records, "已签到").getParent());
        assertEquals(records.findViewById(R.id.unsign_count).getParent(), shown(records, "未签到").getParent());
        assertTrue(top(records, R.id.unsign_count) < top(records, R.id.statistics_rec));
        // The back button must finish the records screen.
        records.findViewById(R.id.back).performClick();
        assertTrue(records.isFinishing());
    }

    /** Where the view ID of SCREEN starts, down from the window's top. */
    private static int top(android.app.Activity screen, int id) {
        int[] at = new int[2];
        // getLocationInWindow fills x at index 0 and y at index 1, relative to the window. Views
        // under different parents can therefore be compared by their returned y.
        screen.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    /**
     * "李" matches 李明. "王" matches nothing, and the no-data cover must then fill the refresh layout
     * so that the earlier match stays hidden under it.
     */
    @Test
    public void searchingStudentsShowsAMatchAndCoversTheListOnAMiss() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        StudentSearchActivity search = open(call, call.findViewById(R.id.tv_search_student), StudentSearchActivity.class);
        View noData = search.findViewById(R.id.rl_no_data);
        search(search, "李");
        assertEquals(View.GONE, noData.getVisibility());
        shown(search, "李明");
        search(search, "王");
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(noData, shown(search, "没有找到相关学生").getParent());
        assertEquals(search.findViewById(R.id.bga_refershlayout).getHeight(), noData.getHeight()); // the old match lies under it
    }

    /** Picks week N on the statistics' week wheel and confirms. */
    private static void week(StudentAtatisticsActivity lessons, int n) throws Exception {
        // Tapping the week area opens a dialog holding a NumberPicker; the newest dialog is the
        // one searched.
        lessons.findViewById(R.id.statistics_eduinfo_ll).performClick();
        JobTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(n);
        // Confirms with the dialog's 选定 button, which triggers the new statistics request for the
        // picked week.
        JobTestSupport.tapInDialog("选定");
    }

    /**
     * Types NAME, taps the search button and settles, so the answer's rows or the no-data cover
     * are laid out before any check.
     */
    private static void search(StudentSearchActivity search, String name) throws Exception {
        ((EditText) search.findViewById(R.id.search_student)).setText(name);
        search.findViewById(R.id.search).performClick();
        JobTestSupport.settle();
    }
}
