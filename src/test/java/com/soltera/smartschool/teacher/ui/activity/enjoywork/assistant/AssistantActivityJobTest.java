package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AskLeaveDetailActivity;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: the assistant overview shows an application waiting for review, and the teacher approves it;
 * a leave form with picked times and a reviewer picked from the tree is submitted and listed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantActivityJobTest extends BackendJobTest {

    @Test
    public void approvesWaitingLeave() throws Exception {
        Intent intent = WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant);
        AssistantActivity activity = Robolectric.buildActivity(AssistantActivity.class, intent).setup().get();
        JobTestSupport.settle();
        ListView waiting = activity.findViewById(R.id.list_assistant_wait_review);
        TextView who = waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_application_people);
        assertEquals("李老师", who.getText().toString());
        assertEquals("家中有事", ((TextView) waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_reason)).getText().toString());
        JobTestSupport.shot(activity, "j31-assistant");

        waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_agreen).performClick();
        JobTestSupport.tapInDialog(activity.getString(R.string.confirm));
        assertTrue(backend.paths().contains("/school/apply/process"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitsLeaveWithPickedReviewerAndListsIt() throws Exception {
        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_assistant)).setup().get();
        JobTestSupport.settle();
        assistant.findViewById(R.id.rl_assistant_leave_application).performClick();
        AskLeaveActivity leave = Robolectric.buildActivity(AskLeaveActivity.class, JobTestSupport.next(assistant)).setup().get();
        ((EditText) leave.findViewById(R.id.et_ask_leave_reason)).setText("参加教研会");
        String start = pickTime(leave, R.id.tv_ask_leave_start_time, 8);
        String end = pickTime(leave, R.id.tv_ask_leave_end_time, 17);

        leave.findViewById(R.id.rl_ask_leave_add_review).performClick();
        Intent pick = JobTestSupport.next(leave);
        AddReviewActivity review = Robolectric.buildActivity(AddReviewActivity.class, pick).setup().get();
        JobTestSupport.settle();
        ListView tree = review.findViewById(R.id.listview_add_review);
        tree.performItemClick(null, 0, 0);
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(tree, "赵主任"));
        tree.performItemClick(null, 0, 0);
        shadowOf(leave).receiveResult(pick, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertEquals("赵主任", ((TextView) leave.findViewById(R.id.tv_ask_leave_review_people)).getText().toString());
        JobTestSupport.shot(leave, "j31-ask-leave");

        leave.findViewById(R.id.btn_ask_leave_submit).performClick();
        JobTestSupport.settle();
        Map<String, String> sent = backend.received("/school/apply/leave/add").get(0);
        assertEquals(start, sent.get("startTime"));
        assertEquals(end, sent.get("endTime"));
        assertEquals("T0002", sent.get("auditUserId"));
        assertTrue(leave.isFinishing());

        assistant.findViewById(R.id.rl_assistant_my_application_see_more).performClick();
        MyApplicationActivity mine = Robolectric.buildActivity(MyApplicationActivity.class, JobTestSupport.next(assistant)).setup().get();
        JobTestSupport.settle();
        ListView list = mine.findViewById(R.id.lv_my_application_list);
        assertNotNull(JobTestSupport.find(list, "参加教研会"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        AskLeaveDetailActivity detail = Robolectric.buildActivity(AskLeaveDetailActivity.class, JobTestSupport.next(mine)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(detail, "j31-leave-detail");
        assertNotNull(JobTestSupport.find(detail.findViewById(R.id.listview_comm_detail), "参加教研会"));
    }

    /** Taps the time field, turns the date dialog's hour wheel to HOUR and confirms; returns the time shown. */
    private static String pickTime(AskLeaveActivity leave, int field, int hour) throws Exception {
        leave.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) ((ViewGroup) wheels).getChildAt(1)).getChildAt(3)).setValue(hour);
        JobTestSupport.tapInDialog("确定");
        String shown = ((TextView) leave.findViewById(field)).getText().toString();
        assertTrue(shown, shown.matches("\\d{4}-\\d{2}-\\d{2} " + String.format("%02d", hour) + ":\\d{2}"));
        return shown;
    }
}
