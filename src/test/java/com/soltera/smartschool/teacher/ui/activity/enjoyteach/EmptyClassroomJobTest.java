package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.Intent;
import android.widget.ListView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CampusBackend;

import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertEquals;

/**
 * J28: empty classrooms and one classroom's lessons of the day. No view of the program opens
 * EmptyActivity (EnjoyWorkFragment.dealClickEmptyClass has no caller), so the test starts it with
 * the plain Intent that method builds, after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyClassroomJobTest {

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
    public void emptyClassroomsListRoomsAndARoomsLessons() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        EmptyActivity rooms = Robolectric.buildActivity(EmptyActivity.class, new Intent(main, EmptyActivity.class)).setup().get();
        JobTestSupport.settle();
        shown(rooms, "60座");
        ListView list = rooms.findViewById(R.id.lv_empty_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(shown(rooms, "教学楼-101"), 0, 0);
        Intent intent = JobTestSupport.next(rooms);
        assertEquals(EmptyDetailActivity.class.getName(), intent.getComponent().getClassName());
        EmptyDetailActivity room = Robolectric.buildActivity(EmptyDetailActivity.class, intent).setup().get();
        JobTestSupport.settle();
        shown(room, "101");
        shown(room, "高等数学");
        shown(room, "第2节");
        shown(room, "无");
    }
}
