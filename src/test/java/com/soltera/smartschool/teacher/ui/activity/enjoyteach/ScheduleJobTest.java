package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.ClassAttendanceNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.soltera.smartschool.teacher.JobTestSupport.find;
import static com.soltera.smartschool.teacher.JobTestSupport.tapOn;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J23: the teacher's class schedule from the EnjoyTeach tab: this term week's lessons, today's
 * lesson's detail and its roll call, another week, a past lesson's roll call from its detail, and a
 * class's schedule with its lesson's roll call. The stand-in's term starts five weeks before this
 * week's Monday, so the run day is in week 6; its 高等数学 lesson falls on the run's weekday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone: the roll-call screen's stacked header leaves its list room
public class ScheduleJobTest extends BackendJobTest {

    @Test
    public void scheduleShowsTheWeeksLessonsTheirDetailAndRollCallAndAClassesLessons() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        shown(main, "第6周");
        ClassScheduleActivity schedule = open(main, main.findViewById(R.id.rl_enjoy_study_class_schedul), ClassScheduleActivity.class);
        assertTrue(backend.paths().contains("/course/schedule/list"));
        shown(schedule, "第6周");
        ScheduleDetailNewActivity detail = open(schedule, shown(schedule, "高等数学"), ScheduleDetailNewActivity.class);
        shown(detail, "教学楼-1-101");
        shown(detail, "带好教材");
        ClassAttendanceNewActivity today = open(detail, detail.findViewById(R.id.tv_schedule_status), ClassAttendanceNewActivity.class);
        assertEquals("7", backend.received("/course/schedule/some/day/list").get(0).get("scheduleId"));
        shown(today, "高等数学▼");
        shown(today, "未开始");
        shown(today, "李明");

        tapOn(schedule, schedule.findViewById(R.id.tv_center_title)); // the week, where it is drawn
        tapRow("第5周");
        shown(schedule, "第5周");
        assertEquals(1, mondays(schedule)); // the picked week's header in place of this week's
        assertNull(find(schedule.getWindow().getDecorView(), "高等数学"));
        ScheduleDetailNewActivity past = open(schedule, shown(schedule, "线性代数"), ScheduleDetailNewActivity.class);
        ClassAttendanceNewActivity call = open(past, past.findViewById(R.id.tv_schedule_status), ClassAttendanceNewActivity.class);
        assertEquals("8", lastSent("/course/schedule/some/day/list").get("scheduleId"));
        shown(call, "线性代数▼");
        shown(call, "第5学周 周三 3节");
        shown(call, "已结束");
        shown(call, "李明");

        tapOn(schedule, schedule.findViewById(R.id.iv_right_title)); // the class-list button, where it is drawn
        shown("我的选修课");
        tapRow("一年级1班");
        assertEquals("1", lastSent("/course/schedule/list").get("majorClassId"));
        shown(schedule, "第6周");
        ScheduleDetailNewActivity chinese = open(schedule, shown(schedule, "语文"), ScheduleDetailNewActivity.class);
        ClassAttendanceNewActivity classCall = open(chinese, chinese.findViewById(R.id.tv_schedule_status), ClassAttendanceNewActivity.class);
        assertEquals("9", lastSent("/course/rollcall/course/student/list").get("scheduleId"));
        shown(classCall, "应到:2人");
        shown(classCall, "张小明");
        shown(classCall, "李小红");
    }

    /** How many header columns of SCHEDULE's table show 周一. */
    private static int mondays(ClassScheduleActivity schedule) {
        android.view.ViewGroup table = schedule.findViewById(R.id.cursetable_view);
        int count = 0;
        for (int i = 0; i < table.getChildCount(); i++) {
            if (find(table.getChildAt(i), "周一") != null) {
                count++;
            }
        }
        return count;
    }
}
