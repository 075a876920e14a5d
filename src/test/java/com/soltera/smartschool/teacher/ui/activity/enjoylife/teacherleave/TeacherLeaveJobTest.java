package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static com.soltera.smartschool.teacher.JobTestSupport.shot;
import static com.soltera.smartschool.teacher.JobTestSupport.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 teacher leave from the EnjoyWork tab: the own leave list, a new leave submitted, listed and opened with its CC colleague. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherLeaveJobTest extends BackendJobTest {

    @Test
    public void aLeaveWithTypeAndTimeIsSubmittedListedAndOpened() throws Exception {
        TeacherLeaveListActivity leaves = Robolectric.buildActivity(TeacherLeaveListActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_teacherleave)).setup().get();
        settle();
        assertEquals(1, ((RecyclerView) leaves.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        leaves.findViewById(R.id.leave_add).performClick();
        Intent toAdd = next(leaves);
        TeacherLeaveAddActivity add = Robolectric.buildActivity(TeacherLeaveAddActivity.class, toAdd).setup().get();
        settle();
        add.findViewById(R.id.leave_submit).performClick();
        assertEquals("请选择请假类型！", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.layout_leave_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_view);
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 480, 800);
        types.getChildAt(1).performClick();
        popup.getContentView().findViewById(R.id.ok_action).performClick();
        assertEquals("病假", ((TextView) add.findViewById(R.id.leave_type)).getText().toString());

        // A colleague is copied in from the picker's list.
        add.findViewById(R.id.tv_leave_cc_btn).performClick();
        settle();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView people = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_view_person);
        people.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 480, 800);
        assertEquals(2, people.getAdapter().getItemCount());
        people.getChildAt(0).performClick();
        popup.getContentView().findViewById(R.id.ok_action).performClick();
        assertEquals("李老师", ((TextView) add.findViewById(R.id.tv_leave_cc_list)).getText().toString());

        add.findViewById(R.id.layout_leave_time_begin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        settle();
        shot(add, "j21-leave-add");
        // each chosen value shows on its label's row
        assertTrue(within(add.findViewById(R.id.leave_type), add.findViewById(R.id.layout_leave_type)));
        assertTrue(within(add.findViewById(R.id.leave_time_begin), add.findViewById(R.id.layout_leave_time_begin)));
        add.findViewById(R.id.leave_submit).performClick();
        settle();
        assertEquals("已提交申请！", ShadowToast.getTextOfLatestToast());
        assertEquals("病假", lastSent("/user/unionapply/apply/add").get("str1"));
        assertEquals("[\"T0002\"]", lastSent("/user/unionapply/apply/add").get("informUserIdList"));
        assertFalse(lastSent("/user/unionapply/apply/add").containsKey("des"));

        // Back on the list (it reloads on any return), the new leave is listed first and opens.
        shadowOf(leaves).receiveResult(toAdd, Activity.RESULT_CANCELED, null);
        settle();
        RecyclerView list = (RecyclerView) leaves.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TeacherLeaveDetail detail = Robolectric.buildActivity(TeacherLeaveDetail.class, next(leaves)).setup().get();
        settle();
        assertEquals("病假", ((TextView) detail.findViewById(R.id.leave_type)).getText().toString());
        String id = lastSent("/user/unionapply/apply/info").get("id");
        assertTrue(id, Integer.parseInt(id) >= 1000);
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("李老师", ((TextView) detail.findViewById(R.id.tv_leave_cc)).getText().toString());
    }
}
