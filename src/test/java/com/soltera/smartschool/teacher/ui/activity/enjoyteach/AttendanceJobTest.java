package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.widget.ListView;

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
import static com.soltera.smartschool.teacher.JobTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J24: the attendance board of the teacher's lessons, opened from the EnjoyTeach tab. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {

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
    public void boardListsTheWeeksLessonsWithTheirPunchState() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        AttendanceActivity board = open(main, main.findViewById(R.id.rl_enjoy_study_attendance), AttendanceActivity.class);
        assertTrue(backend.paths().contains("/course/schedule/atten/page"));
        TeachJobs.shown(board, "2026-2027学年");
        ListView list = board.findViewById(R.id.lv_attendance_list);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertNotNull(find(row, "高等数学"));
        assertNotNull(find(row, "未打卡"));
    }
}
