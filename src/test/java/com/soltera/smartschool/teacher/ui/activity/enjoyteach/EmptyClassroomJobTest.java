/*
 * Checks the empty-classroom list, a room's lessons of the day and the room-number search popup,
 * which is reached through the activity's window field. Each test signs in, builds EmptyActivity
 * from a plain intent and settles it; the room detail is built from the intent the list's item
 * click started. After each search submit, the search test reads the classroomNo that lastSent
 * reports for /building/classroom/page, then the list's adapter.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J28: empty classrooms and one classroom's lessons of the day. No view of the program opens
 * EmptyActivity (EnjoyWorkFragment.dealClickEmptyClass has no caller), so the test starts it with
 * the plain Intent that method builds, after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyClassroomJobTest extends BackendJobTest {

    @Test
    public void emptyClassroomsListRoomsAndARoomsLessons() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        EmptyActivity rooms = Robolectric.buildActivity(EmptyActivity.class, new Intent(main, EmptyActivity.class)).setup().get();
        JobTestSupport.settle();
        shown(rooms, "60座");
        ListView list = rooms.findViewById(R.id.lv_empty_list);
        // A single room is listed.
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick is given the row view found by its 教学楼-101 text, with position 0 and id
        // 0, as a tap on that row would be.
        list.performItemClick(shown(rooms, "教学楼-101"), 0, 0);
        Intent intent = JobTestSupport.next(rooms);
        // The click must start EmptyDetailActivity and nothing else.
        assertEquals(EmptyDetailActivity.class.getName(), intent.getComponent().getClassName());
        EmptyDetailActivity room = Robolectric.buildActivity(EmptyDetailActivity.class, intent).setup().get();
        JobTestSupport.settle();
        shown(room, "101");
        shown(room, "高等数学");
        shown(room, "第2节");
        shown(room, "无");
    }

    @Test
    public void aTypedRoomNumberMustBeLettersAndDigits() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        EmptyActivity rooms = Robolectric.buildActivity(EmptyActivity.class, new Intent(main, EmptyActivity.class)).setup().get();
        JobTestSupport.settle();
        rooms.findViewById(R.id.tv_emtpy_select).performClick();
        // 1-01 contains a hyphen, so it is refused with the toast and the popup stays open; 101
        // below, letters and digits only, is accepted.
        rooms.window.j_search_number.setText("1-01");
        rooms.window.getContentView().findViewById(R.id.j_btnSubmit).performClick();
        JobTestSupport.settle();
        assertEquals("请输入正确的教室号", ShadowToast.getTextOfLatestToast());
        assertTrue(rooms.window.isShowing());
        rooms.window.j_search_number.setText("101");
        rooms.window.getContentView().findViewById(R.id.j_btnSubmit).performClick();
        JobTestSupport.settle();
        // Once the number is accepted the popup closes, and the number goes out as classroomNo.
        assertFalse(rooms.window.isShowing());
        assertEquals("101", lastSent("/building/classroom/page").get("classroomNo"));
        ListView list = rooms.findViewById(R.id.lv_empty_list);
        assertEquals(1, list.getAdapter().getCount());
        shown(rooms, "教学楼-101");
        rooms.findViewById(R.id.tv_emtpy_select).performClick();
        rooms.window.j_search_number.setText("305"); // no such room
        rooms.window.getContentView().findViewById(R.id.j_btnSubmit).performClick();
        JobTestSupport.settle();
        assertEquals("305", lastSent("/building/classroom/page").get("classroomNo"));
        // A room that is not found leaves the adapter with no rows.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getCount()); // the list was told its rows are gone
        // The empty-state view becomes VISIBLE and shows 暂无数据.
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.rl_no_data).getVisibility());
        shown(rooms, "暂无数据");
    }
}
