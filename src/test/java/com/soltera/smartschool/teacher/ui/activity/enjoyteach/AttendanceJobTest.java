package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.soltera.smartschool.teacher.JobTestSupport.find;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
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
    public void boardPickersLoadAnotherWeeksLessons() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        AttendanceActivity board = open(main, main.findViewById(R.id.rl_enjoy_study_attendance), AttendanceActivity.class);
        shown(board, "2026-2027学年");
        shown(board, "第6周");
        ListView list = board.findViewById(R.id.lv_attendance_list);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(find(row, "高等数学"));
        assertNotNull(find(row, "未打卡"));

        board.findViewById(R.id.rl_attendance_year).performClick();
        tapRow("2026-2027学年");
        tapRow("2026-2027-1");
        View weeks = shown("第1周");
        while (!(weeks instanceof ListView)) {
            weeks = (View) weeks.getParent();
        }
        ((ListView) weeks).setSelection(4); // the 200dp popup scrolled down to week 5
        tapRow("第5周");
        assertTrue(backend.paths().contains("/edu/edu/teach/querySetting"));
        assertEquals("5", lastSent("/course/schedule/atten/page").get("weekNum"));
        shown(board, "第5周");
        row = list.getAdapter().getView(0, null, list);
        assertNotNull(find(row, "线性代数"));
        assertNotNull(find(row, "已打卡"));
    }

    @Test
    public void lessonDetailPunchesAndAStudentsChangedStatusIsKept() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        ScheduleBean lesson = new ScheduleBean();
        lesson.id = 7;
        lesson.course_name = "高等数学";
        lesson.teacher_id = "T0001";
        lesson.major_class_id = 11;
        lesson.week_num = 6;
        lesson.week_no = 1;
        lesson.section = 1;
        Intent intent = new Intent(main, ScheduleDetailActivity.class).putExtra("schedule_detail", lesson);
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        settle();
        shown(detail, "签到").performClick();
        settle();
        assertEquals("7", backend.received("/course/atten/punchCard").get(0).get("scheduleId"));
        shown(detail, "已签到");

        ScheduleStuAttendanceActivity students = open(detail, detail.findViewById(R.id.tv_schedule_detail_stu_attendance), ScheduleStuAttendanceActivity.class);
        assertEquals("11", backend.received("/user/student/attend/list").get(0).get("classId"));
        shown(students, "全部(2)");
        shown(students, "操作").performClick();
        tapRow("迟到");
        Map<String, String> change = backend.received("/user/student/attend/change").get(0);
        assertEquals("S001", change.get("userId"));
        assertEquals("2", change.get("status"));
        students.findViewById(R.id.rb_schedule_stu_attendance_late).performClick();
        shown(students, "迟到(1)");
        shown(students, "李明");
    }
}
