/*
 * Robolectric journey tests for the office assistant opened from the EnjoyWork tab: reviewing,
 * handing on and submitting applications against the test backend. openOverview signs a user in,
 * or takes an already signed-in MainActivity, then builds AssistantActivity from the tile's
 * intent. It returns the controller so a test can pause and resume the overview to make it reload.
 * Each later screen is built from the intent its parent started, read through JobTestSupport.next,
 * and the reviewer picker's result is fed back with receiveResult. pickFromTree and pickTime hold
 * the two form steps the leave tests share. As the assertions show, teacher01 is 王老师 and teacher03
 * is 李老师.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramerel.lib.PhotoPicker;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AskLeaveDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AssetDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseCarDetailActivity;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: the overview shows what waits for the teacher's review, what they decided and what they applied for, each
 * opening its detail; the teacher approves from the scrolled overview, or hands an application on to another reviewer;
 * a leave form with picked times and a reviewer from the tree (decided by that reviewer, each seeing the other's name),
 * and an asset repair with a photo and a reviewer found by name, are submitted, listed and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantActivityJobTest extends BackendJobTest {

    @Test
    public void overviewItemsOpenTheirDetailsAndTheWaitingOneIsApproved() throws Exception {
        AssistantActivity activity = openOverview("teacher01").get();
        ListView waiting = activity.findViewById(R.id.list_assistant_wait_review);
        TextView who = waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_application_people);
        // Row 0 of the waiting list names the applicant 周老师 with the reason 家中有事. The later
        // approval taps this same row.
        assertEquals("周老师", who.getText().toString());
        assertEquals("家中有事", ((TextView) waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_reason)).getText().toString());
        JobTestSupport.shot(activity, "j31-assistant");
        // each header stands right over its own list
        assertEquals(activity.findViewById(R.id.rl_assistant_wait_review_see_more).getBottom(), waiting.getTop());
        assertEquals(activity.findViewById(R.id.rl_assistant_had_review_see_more).getBottom(), activity.findViewById(R.id.list_assistant_had_review).getTop());

        // Toasts are cleared here, so the zero count after both detail screens shows that neither
        // of them raised a toast.
        ShadowToast.reset();
        waiting.performItemClick(waiting.getChildAt(0), 0, 0);
        AskLeaveDetailActivity leave = Robolectric.buildActivity(AskLeaveDetailActivity.class, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(leave.findViewById(R.id.listview_comm_detail), "家中有事"));
        // The first decided row is a car request, whose detail must show 市教育局.
        ListView done = activity.findViewById(R.id.list_assistant_had_review);
        done.performItemClick(done.getChildAt(0), 0, 0);
        UseCarDetailActivity car = Robolectric.buildActivity(UseCarDetailActivity.class, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(car.findViewById(R.id.listview_comm_detail), "市教育局"));
        assertEquals(0, ShadowToast.shownToastCount());
        activity.findViewById(R.id.rl_assistant_had_review_see_more).performClick();
        HadReviewActivity had = Robolectric.buildActivity(HadReviewActivity.class, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(had.findViewById(R.id.lv_had_review_list), "市教育局"));

        View agree = waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_agreen);
        View window = activity.getWindow().getDecorView();
        assertFalse(JobTestSupport.within(agree, window)); // below the screen's foot until the overview is scrolled
        // Scrolling the overview's first ScrollView to the waiting list's top brings the agree
        // control inside the window so it can be tapped.
        JobTestSupport.first(window, ScrollView.class).scrollTo(0, waiting.getTop());
        assertTrue(JobTestSupport.within(agree, window));
        JobTestSupport.tapOn(activity, agree);
        // Approval asks for confirmation. Confirming sends auditStatus 2, toasts 审核成功, hides the
        // emptied waiting list and moves the leave into the decided list.
        JobTestSupport.tapInDialog(activity.getString(R.string.confirm));
        assertEquals("2", lastSent("/school/apply/process").get("auditStatus"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, waiting.getVisibility());
        assertNotNull(JobTestSupport.find(done, "家中有事"));
    }

    @Test
    public void handsAWaitingApplicationOnToAnotherReviewer() throws Exception {
        AssistantActivity assistant = openOverview("teacher01").get();
        assistant.findViewById(R.id.rl_assistant_wait_review_see_more).performClick();
        ActivityController<WaitReviewActivity> control = Robolectric.buildActivity(WaitReviewActivity.class, JobTestSupport.next(assistant)).setup();
        JobTestSupport.settle();
        ListView list = control.get().findViewById(R.id.lv_wait_review_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AskLeaveDetailActivity detail = Robolectric.buildActivity(AskLeaveDetailActivity.class, JobTestSupport.next(control.get())).setup().get();
        JobTestSupport.settle();
        ListView rows = detail.findViewById(R.id.listview_comm_detail);
        // Position 1 in the department is 周老师, and the id later sent to changeAuditer must be
        // T0002.
        pickFromTree(detail, rows.getChildAt(0).findViewById(R.id.rl_comm_add_review), 1, "周老师");
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_comm_desc)).setText("请李老师审批");
        // On this detail the agree control submits the hand-on together with the typed note.
        // Success toasts 改派成功 and closes the detail.
        detail.findViewById(R.id.tv_comm_review_detail_agreen).performClick();
        JobTestSupport.settle();
        assertEquals("改派成功", ShadowToast.getTextOfLatestToast());
        assertEquals("T0002", lastSent("/school/apply/changeAuditer").get("auditUserId"));
        assertTrue(detail.isFinishing());
        // Pausing and resuming the waiting list makes it load again. With the item handed on, the
        // empty-state view must show.
        control.pause().resume();
        JobTestSupport.settle();
        assertEquals(View.VISIBLE, control.get().findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void submitsLeaveToAPickedReviewerWhoDecidesItAndEachSeesTheOthersName() throws Exception {
        ActivityController<AssistantActivity> control = openOverview("teacher03");
        AssistantActivity assistant = control.get();
        // teacher03 has applied for nothing yet, so the my-application header starts hidden, and
        // nothing waits for her either.
        assertEquals(View.GONE, assistant.findViewById(R.id.rl_assistant_my_application_see_more).getVisibility());
        assertEquals(View.GONE, assistant.findViewById(R.id.list_assistant_wait_review).getVisibility()); // none waits for teacher03
        assistant.findViewById(R.id.rl_assistant_leave_application).performClick();
        AskLeaveActivity leave = Robolectric.buildActivity(AskLeaveActivity.class, JobTestSupport.next(assistant)).setup().get();
        ((EditText) leave.findViewById(R.id.et_ask_leave_reason)).setText("参加教研会");
        // pickTime returns the exact text each field shows. The request must send those same
        // strings as startTime and endTime.
        String start = pickTime(leave, R.id.tv_ask_leave_start_time, 8);
        String end = pickTime(leave, R.id.tv_ask_leave_end_time, 17);

        // Position 0 in the tree is 王老师, and the auditUserId sent must be T0001.
        pickFromTree(leave, leave.findViewById(R.id.rl_ask_leave_add_review), 0, "王老师");
        assertEquals("王老师", ((TextView) leave.findViewById(R.id.tv_ask_leave_review_people)).getText().toString());
        JobTestSupport.shot(leave, "j31-ask-leave");

        leave.findViewById(R.id.btn_ask_leave_submit).performClick();
        JobTestSupport.settle();
        Map<String, String> sent = backend.received("/school/apply/leave/add").get(0);
        assertEquals(start, sent.get("startTime"));
        assertEquals(end, sent.get("endTime"));
        assertEquals("T0001", sent.get("auditUserId"));
        assertTrue(leave.isFinishing());

        // Resuming the overview reloads it, so the new application now brings up the
        // my-application header.
        control.pause().resume();
        JobTestSupport.settle();
        assertEquals(View.VISIBLE, assistant.findViewById(R.id.rl_assistant_my_application_see_more).getVisibility());
        assistant.findViewById(R.id.rl_assistant_my_application_see_more).performClick();
        MyApplicationActivity mine = Robolectric.buildActivity(MyApplicationActivity.class, JobTestSupport.next(assistant)).setup().get();
        JobTestSupport.settle();
        ListView list = mine.findViewById(R.id.lv_my_application_list);
        assertNotNull(JobTestSupport.find(list, "参加教研会"));
        ShadowToast.reset();
        list.performItemClick(list.getChildAt(0), 0, 0);
        AskLeaveDetailActivity detail = Robolectric.buildActivity(AskLeaveDetailActivity.class, JobTestSupport.next(mine)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(detail, "j31-leave-detail");
        assertNotNull(JobTestSupport.find(detail.findViewById(R.id.listview_comm_detail), "参加教研会"));
        // The detail heading names the applicant, 李老师, while a row in the list names the reviewer
        // chosen, 王老师.
        assertEquals("李老师", ((TextView) detail.findViewById(R.id.tv_ask_leave_detail_name)).getText().toString());
        assertNotNull(JobTestSupport.find(detail.findViewById(R.id.listview_comm_detail), "王老师"));
        assertEquals(0, ShadowToast.shownToastCount());

        // 王老师 (teacher01) finds it waiting under the applicant's name and rejects it from its detail
        AssistantActivity reviewer = openOverview(again("teacher01")).get();
        // again() logs teacher01 in from the welcome page, so the same backend now answers for the
        // reviewer. The leave waits under the applicant's name.
        ListView waiting = reviewer.findViewById(R.id.list_assistant_wait_review);
        assertEquals("李老师", ((TextView) waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_application_people)).getText().toString());
        assertEquals("参加教研会", ((TextView) waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_reason)).getText().toString());
        waiting.performItemClick(waiting.getChildAt(0), 0, 0);
        AskLeaveDetailActivity decide = Robolectric.buildActivity(AskLeaveDetailActivity.class, JobTestSupport.next(reviewer)).setup().get();
        JobTestSupport.settle();
        assertEquals("李老师", ((TextView) decide.findViewById(R.id.tv_ask_leave_detail_name)).getText().toString());
        // Rejecting also asks for confirmation, and the auditStatus sent is 3, against 2 for an
        // approval.
        decide.findViewById(R.id.tv_comm_review_detail_reject).performClick();
        JobTestSupport.tapInDialog(decide.getString(R.string.confirm));
        assertEquals("3", lastSent("/school/apply/process").get("auditStatus"));

        // teacher03, at the next login, sees the decision under the reviewer's name
        AssistantActivity applicant = openOverview(again("teacher03")).get();
        ListView applied = applicant.findViewById(R.id.list_assistant_my_application);
        applied.performItemClick(applied.getChildAt(0), 0, 0);
        AskLeaveDetailActivity decided = Robolectric.buildActivity(AskLeaveDetailActivity.class, JobTestSupport.next(applicant)).setup().get();
        JobTestSupport.settle();
        // The row holding the reviewer's name is found, and its parent view holds the result text,
        // which must be the rejected string.
        View reviewRow = JobTestSupport.find(decided.findViewById(R.id.listview_comm_detail), "王老师");
        assertNotNull(reviewRow);
        assertEquals(decided.getString(R.string.assistant_had_reject),
                ((TextView) ((View) reviewRow.getParent()).findViewById(R.id.tv_comm_review_result)).getText().toString());
    }

    @Test
    public void anApplicationToHerselfWaitsInTheOverview() throws Exception {
        ActivityController<AssistantActivity> control = openOverview("teacher03");
        AssistantActivity assistant = control.get();
        assistant.findViewById(R.id.rl_assistant_leave_application).performClick();
        AskLeaveActivity leave = Robolectric.buildActivity(AskLeaveActivity.class, JobTestSupport.next(assistant)).setup().get();
        ((EditText) leave.findViewById(R.id.et_ask_leave_reason)).setText("自己审批的假");
        pickTime(leave, R.id.tv_ask_leave_start_time, 8);
        pickTime(leave, R.id.tv_ask_leave_end_time, 17);
        // Position 2 in the tree is 李老师, teacher03 herself, so the new application both belongs to
        // her and waits for her review.
        pickFromTree(leave, leave.findViewById(R.id.rl_ask_leave_add_review), 2, "李老师");
        leave.findViewById(R.id.btn_ask_leave_submit).performClick();
        JobTestSupport.settle();
        control.pause().resume();
        JobTestSupport.settle();
        // her latest application is also the first waiting for her: the 待审批 section shows it, drawn on the scrolled overview
        ListView waiting = assistant.findViewById(R.id.list_assistant_wait_review);
        View window = assistant.getWindow().getDecorView();
        // The scroll brings the waiting list into the window. Both isShown and within must hold,
        // so the row is visible on screen and not merely laid out.
        JobTestSupport.first(window, ScrollView.class).scrollTo(0, waiting.getTop());
        TextView reason = waiting.getChildAt(0).findViewById(R.id.tv_assistant_ask_leave_reason);
        assertEquals("自己审批的假", reason.getText().toString());
        assertTrue(reason.isShown() && JobTestSupport.within(reason, window));
    }

    @Test
    public void submitsAssetRepairWithPhotoToAReviewerFoundByName() throws Exception {
        ActivityController<AssistantActivity> control = openOverview("teacher01");
        AssistantActivity assistant = control.get();
        assistant.findViewById(R.id.rl_assistant_asset_application).performClick();
        AssetActivity asset = Robolectric.buildActivity(AssetActivity.class, JobTestSupport.next(assistant)).setup().get();
        // Camera and storage permissions are granted before the photo cell is tapped, because that
        // tap starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = asset.findViewById(R.id.recyclerview_asset_upload);
        // lay() runs before the tap by coordinates, which needs the first cell's position inside
        // the RecyclerView; 5 pixels in from its corner lands on the cell.
        JobTestSupport.lay(photos);
        JobTestSupport.tap(photos, photos.getChildAt(0).getLeft() + 5, photos.getChildAt(0).getTop() + 5);
        Intent picker = JobTestSupport.next(asset);
        // A real 64 by 48 JPEG is written to the cache directory and returned as the picker's
        // result, a one-element list of paths under PhotoPicker.KEY_SELECTED_PHOTOS.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chair.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(asset).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(picture.getPath()))));
        ((EditText) asset.findViewById(R.id.et_asset_desc)).setText("椅子坏了");

        asset.findViewById(R.id.rl_asset_add_review).performClick();
        Intent pick = JobTestSupport.next(asset);
        AddReviewActivity review = Robolectric.buildActivity(AddReviewActivity.class, pick).setup().get();
        JobTestSupport.settle();
        ((EditText) review.findViewById(R.id.et_add_review_content)).setText("孙");
        // Searching for 孙 must list 孙校长 and leave out 王老师. performItemClick with a null view picks
        // row 0 through the listener alone.
        review.findViewById(R.id.iv_add_review_search).performClick();
        JobTestSupport.settle();
        ListView found = review.findViewById(R.id.listview_add_review);
        assertNull(JobTestSupport.find(found, "王老师"));
        assertNotNull(JobTestSupport.find(found, "孙校长"));
        found.performItemClick(null, 0, 0);
        // The picker's result code and intent are passed back to the asset form by hand, under the
        // same intent the form started.
        shadowOf(asset).receiveResult(pick, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        asset.findViewById(R.id.btn_asset_submit).performClick();
        JobTestSupport.settle();
        assertTrue(asset.isFinishing());
        // The reviewer found by name is sent as T0004. imageUrl must be a JSON array whose first
        // URL lies under the backend's /files/ path.
        assertEquals("T0004", lastSent("/school/apply/repair/add").get("auditUserId"));
        assertTrue(lastSent("/school/apply/repair/add").get("imageUrl").startsWith("[\"" + backend.url() + "/files/"));

        control.pause().resume();
        JobTestSupport.settle();
        ShadowToast.reset();
        ListView mine = assistant.findViewById(R.id.list_assistant_my_application);
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        AssetDetailActivity detail = Robolectric.buildActivity(AssetDetailActivity.class, JobTestSupport.next(assistant)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(detail, "j31-asset-detail");
        View row = ((ListView) detail.findViewById(R.id.listview_comm_detail)).getChildAt(0);
        assertEquals("椅子坏了", ((TextView) row.findViewById(R.id.tv_asset_detail_desc)).getText().toString());
        String time = ((TextView) row.findViewById(R.id.tv_asset_detail_time)).getText().toString();
        // The shown time must begin with today's date in yyyy-MM-dd, taken from the device clock,
        // so the detail carries the day the form was submitted.
        assertTrue(time, time.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_asset_detail_pic).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * A quantity of 1.5 must raise the quantity message, send nothing to office/add and leave the
     * form open.
     */
    @Test
    public void aQuantityThatIsNotAWholeNumberIsRefusedWithoutACrash() throws Exception {
        AssistantActivity assistant = openOverview("teacher01").get();
        assistant.findViewById(R.id.rl_assistant_office_application).performClick();
        OfficeActivity office = Robolectric.buildActivity(OfficeActivity.class, JobTestSupport.next(assistant)).setup().get();
        ((EditText) office.findViewById(R.id.et_office_name)).setText("订书机");
        ((EditText) office.findViewById(R.id.et_office_quantity)).setText("1.5");
        office.findViewById(R.id.btn_office_submit).performClick();
        JobTestSupport.settle();
        assertEquals(office.getString(R.string.ele_device_quantity_is_zero), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("/school/apply/office/add").isEmpty());
        assertFalse(office.isFinishing());
    }

    /** Taps ADDER on FROM and, in the reviewer tree it starts, opens the department and picks the teacher NAME at POSITION; FROM gets the pick back. */
    private static void pickFromTree(Activity from, View adder, int position, String name) throws Exception {
        // The first performItemClick opens row 0's department. The assert then checks that NAME
        // sits at POSITION before it is picked, so a changed tree fails here rather than at the id
        // sent later.
        adder.performClick();
        Intent pick = JobTestSupport.next(from);
        AddReviewActivity review = Robolectric.buildActivity(AddReviewActivity.class, pick).setup().get();
        JobTestSupport.settle();
        ListView tree = review.findViewById(R.id.listview_add_review);
        tree.performItemClick(null, 0, 0);
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(tree.getChildAt(position), name));
        tree.performItemClick(null, position, 0);
        // The tree's result goes back to FROM by hand under the original intent, so FROM's
        // onActivityResult fills in the reviewer.
        shadowOf(from).receiveResult(pick, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
    }

    /** The assistant overview opened from its EnjoyWork tile, signed in as USER, its requests answered. */
    private static ActivityController<AssistantActivity> openOverview(String user) throws Exception {
        // Every account in these tests signs in with the same password, 123456.
        return openOverview(JobTestSupport.signIn(user, "123456"));
    }

    /** The assistant overview opened from the EnjoyWork tile of the signed-in MAIN, its requests answered. */
    private static ActivityController<AssistantActivity> openOverview(MainActivity main) throws Exception {
        // setup() takes the activity through create, start and resume. settle() follows so the
        // overview's requests are answered before the controller is returned.
        ActivityController<AssistantActivity> control = Robolectric.buildActivity(AssistantActivity.class,
                WorkTabSupport.openTile(main, R.id.rl_enjoy_work_assistant)).setup();
        JobTestSupport.settle();
        return control;
    }

    /** MainActivity after USER logs in again from the welcome page. */
    private static MainActivity again(String user) throws Exception {
        return JobTestSupport.signInAgain(user, "123456");
    }

    /** Taps the time field, turns the date dialog's hour wheel to HOUR and confirms; returns the time shown. */
    private static String pickTime(AskLeaveActivity leave, int field, int hour) throws Exception {
        leave.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the wheels. The second child group's fourth wheel takes
        // the hour, which is set directly without scrolling.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) ((ViewGroup) wheels).getChildAt(1)).getChildAt(3)).setValue(hour);
        JobTestSupport.tapInDialog("确定");
        String shown = ((TextView) leave.findViewById(field)).getText().toString();
        // The field must read yyyy-MM-dd HH:mm with the chosen hour zero-padded. For example, hour
        // 8 must appear as 08 after the space.
        assertTrue(shown, shown.matches("\\d{4}-\\d{2}-\\d{2} " + String.format("%02d", hour) + ":\\d{2}"));
        return shown;
    }
}
