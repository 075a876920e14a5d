/*
 * Drives the teacher-leave screens end to end under Robolectric, one screen at a time. A tile tap
 * on the work tab yields the intent for the list screen, and every later screen is built from the
 * intent its predecessor started: next reads that intent, and the screen is then set up and
 * settled before anything is read. Views are clicked directly, popups are read from the
 * application's latest popup window and dialogs from the latest dialog. Results are checked on
 * screen and in the values lastSent reports for a backend path. Signing in again as teacher03
 * switches the user, so the same leave is seen from the colleague's side.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramerel.lib.PhotoPicker;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterDetailInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterShareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static com.soltera.smartschool.teacher.JobTestSupport.shot;
import static com.soltera.smartschool.teacher.JobTestSupport.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21 teacher leave from the EnjoyWork tab: the own leave list, a new leave of a day and three hours with a picture
 * attached (the gallery's pick handed back as the picker returns it) submitted, listed and opened with its days, attachment and CC colleague, who finds it unread under 抄送我的 and opens it; a second teacher's leave by course, from her lessons of the day, in her own list and audit tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherLeaveJobTest extends BackendJobTest {

    @Test
    public void aLeaveWithTypeAndTimeIsSubmittedListedAndOpened() throws Exception {
        TeacherLeaveListActivity leaves = Robolectric.buildActivity(TeacherLeaveListActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_teacherleave)).setup().get();
        settle();
        // The list opens with one leave already in it, so the later count of 2 proves that exactly
        // one leave was added.
        assertEquals(1, ((RecyclerView) leaves.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        leaves.findViewById(R.id.leave_add).performClick();
        // The intent is kept as toAdd because the add screen's result is later handed back to the
        // list against this same request.
        Intent toAdd = next(leaves);
        TeacherLeaveAddActivity add = Robolectric.buildActivity(TeacherLeaveAddActivity.class, toAdd).setup().get();
        settle();
        add.findViewById(R.id.leave_submit).performClick();
        // Submitting before anything is chosen must be refused with the type prompt, even though
        // time, reason and the other fields are still empty, so the type check is the one
        // reported.
        assertEquals("请选择请假类型！", ShadowToast.getTextOfLatestToast());

        // Positions in the popup count from 0, so 1 picks the second entry, the one that then
        // shows as 病假.
        pickInPopup(add, R.id.layout_leave_type, R.id.recycler_view, 1);
        assertEquals("病假", ((TextView) add.findViewById(R.id.leave_type)).getText().toString());

        // 李老师 is copied in from the picker's list.
        add.findViewById(R.id.tv_leave_cc_btn).performClick();
        settle();
        // The CC picker is a popup window rather than a view of the activity, so it is read from
        // the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView people = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_view_person);
        // A RecyclerView creates its child rows only during layout, so it is measured and laid out
        // at 480 by 800 first; without this, getChildAt(1) would return null.
        people.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 480, 800);
        assertEquals(2, people.getAdapter().getItemCount());
        // Of the two people listed, the second, at index 1, is the one the CC line then shows as
        // 李老师.
        people.getChildAt(1).performClick();
        popup.getContentView().findViewById(R.id.ok_action).performClick();
        assertEquals("李老师", ((TextView) add.findViewById(R.id.tv_leave_cc_list)).getText().toString());
        add.findViewById(R.id.leave_reason).performClick();
        View reason = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) reason.findViewById(R.id.edit_text_leave_reason)).setText("家中有事");
        // The reason popup is confirmed with the same ok_action id the CC popup uses.
        reason.findViewById(R.id.ok_action).performClick();
        // a picture picked as the attachment is uploaded and shown beside 附件
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permissions granted above, tapping the attachment icon starts the picker, and
        // its intent is read so that a result can be returned against it.
        add.findViewById(R.id.iv_leave_file).performClick();
        Intent picker = next(add);
        // A real 64 by 48 JPEG is written to the cache directory, so the picked path points at a
        // file that can be decoded; its width of 64 is what the preview and the detail report
        // later.
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(note)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer is fed back as if the picker activity had returned: RESULT_OK with a
        // one-path list under PhotoPicker.KEY_SELECTED_PHOTOS.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(note.getPath()))));
        settle();
        // This only rules out the upload-failure toast; the upload's success is shown by the tag,
        // the drawable and the file value checked below.
        assertNotEquals("附件上传失败！", ShadowToast.getTextOfLatestToast());
        ImageView attached = (ImageView) add.findViewById(R.id.iv_leave_file_view);
        assertEquals("ready", attached.getTag());
        assertEquals(64, ((BitmapDrawable) attached.getDrawable()).getBitmap().getWidth());
        // The value lastSent reports as file for the upload path must start with the backend's URL
        // plus /files/; it is kept so it can be compared with the leave's applyFile at submission.
        String file = lastSent("/school/multipartFile/upload").get("file");
        assertTrue(file.startsWith(backend.url() + "/files/"));

        add.findViewById(R.id.layout_leave_time_begin).performClick();
        // The start-time dialog is confirmed at once with tv_finish, so the start time is whatever
        // the dialog holds when it opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        settle();
        // a leave of 1 day and 3 hours
        add.findViewById(R.id.layout_leave_time_length).performClick();
        View length = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) length.findViewById(R.id.edit_text_leave_time_day)).setText("1");
        ((EditText) length.findViewById(R.id.edit_text_leave_time_hour)).setText("3");
        length.findViewById(R.id.ok_action).performClick();
        shot(add, "j21-leave-add");
        // each chosen value shows on its label's row
        assertTrue(within(add.findViewById(R.id.leave_type), add.findViewById(R.id.layout_leave_type)));
        assertTrue(within(add.findViewById(R.id.leave_time_begin), add.findViewById(R.id.layout_leave_time_begin)));
        add.findViewById(R.id.leave_submit).performClick();
        settle();
        // Once type, CC, reason, attachment, start and length are filled in, the same submit that
        // was refused before succeeds.
        assertEquals("已提交申请！", ShadowToast.getTextOfLatestToast());
        // str1 carries the chosen type's text; informUserIdList is a JSON array holding one id,
        // matching the one colleague picked; applyFile equals the value read at the upload step.
        assertEquals("病假", lastSent("/user/unionapply/apply/add").get("str1"));
        assertEquals("[\"T0003\"]", lastSent("/user/unionapply/apply/add").get("informUserIdList"));
        assertEquals(file, lastSent("/user/unionapply/apply/add").get("applyFile"));

        // Back on the list (it reloads on any return), the new leave is listed first and opens.
        shadowOf(leaves).receiveResult(toAdd, Activity.RESULT_CANCELED, null);
        // The add screen's result reaches the list as cancelled, with no data, and the list still
        // reloads, as the count rising from 1 to 2 shows.
        settle();
        RecyclerView list = (RecyclerView) leaves.findViewById(R.id.recyclerView);
        // Two rows: the leave listed at the start and the new one, which sits at position 0.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A length of 1 day and 3 hours shows as 1.125天, because 3 of 24 hours is 0.125 of a day;
        // the list puts no space before 天, while the detail does.
        assertEquals("1.125天", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leave_time_length)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking row 0 starts the detail, and next returns the intent for it.
        TeacherLeaveDetail detail = Robolectric.buildActivity(TeacherLeaveDetail.class, next(leaves)).setup().get();
        settle();
        assertEquals("病假", ((TextView) detail.findViewById(R.id.leave_type)).getText().toString());
        assertEquals("1.125 天", ((TextView) detail.findViewById(R.id.leave_time_length)).getText().toString());
        // The detail asks for the leave by id; the id must parse as an integer of at least 1000,
        // and the assertion's failure message is the id itself.
        String id = lastSent("/user/unionapply/apply/info").get("id");
        assertTrue(id, Integer.parseInt(id) >= 1000);
        // The detail's list, which in the revoke test holds the applicant's and the approver's
        // rows, holds a single row here.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("李老师", ((TextView) detail.findViewById(R.id.tv_leave_cc)).getText().toString());
        // The attachment is loaded again in the detail, with the same ready tag and the same
        // 64-pixel width as the add screen's preview.
        ImageView shownFile = (ImageView) detail.findViewById(R.id.iv_leave_file);
        assertEquals("ready", shownFile.getTag());
        assertEquals(64, ((BitmapDrawable) shownFile.getDrawable()).getBitmap().getWidth());

        // 李老师 finds it under 抄送我的 → 教师请假审核, counted, its row unread, and opens it; read, its count goes.
        AuditCenterActivity center = Robolectric.buildActivity(AuditCenterActivity.class,
                WorkTabSupport.openTile(JobTestSupport.signInAgain("teacher03", "123456"), R.id.rl_enjoy_work_auditcenter)).setup().get();
        // From here on the signed-in user is teacher03, and the audit center shows that
        // colleague's view of the leave.
        settle();
        JobTestSupport.tapOn(center, center.llMsgCenterAll);
        View tile = center.findViewById(R.id.teacher_leave_center);
        TextView count = (TextView) center.findViewById(R.id.iv_teacher_leave_center_num_id);
        // The badge must be shown, its tile must lie inside the window and the badge inside its
        // tile, so a badge drawn off its tile fails even when its text is right.
        assertTrue(count.isShown() && within(tile, center.getWindow().getDecorView()) && within(count, tile));
        assertEquals("1", count.getText().toString());
        JobTestSupport.tapOn(center, tile);
        AuditCenterShareDetailActivity shared = Robolectric.buildActivity(AuditCenterShareDetailActivity.class, next(center)).setup().get();
        settle();
        // The share-detail screen asks for notices whose applyTypeCode is TeacherLeaveApply.
        assertEquals("TeacherLeaveApply", lastSent("/user/unionapply/apply-message/teacher/notice/page").get("applyTypeCode"));
        assertEquals("false", lastSent("/user/unionapply/apply-message/teacher/notice/page").get("readed")); // 未读
        ListView rows = (ListView) shared.findViewById(R.id.list_msg_center);
        // Only row 0 is checked: the leave filed by 王老师, with its type and its reason in brackets
        // after 请假事由:.
        View row = rows.getChildAt(0);
        assertTrue(within(row, rows) && within(rows, shared.getWindow().getDecorView()));
        for (String shown : new String[]{"王老师", "病假", "请假事由:  [家中有事]"}) {
            assertTrue(shown, JobTestSupport.find(row, shown).isShown() && within(JobTestSupport.find(row, shown), row));
        }
        shot(shared, "j21-cc-shared");
        JobTestSupport.tapOn(shared, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list takes the tap once its pressed state has shown
        // The detail-info screen is built from the intent that the tap on the row started.
        AuditCenterDetailInfoActivity info = Robolectric.buildActivity(AuditCenterDetailInfoActivity.class, next(shared)).setup().get();
        settle();
        shot(info, "j21-cc-detail");
        // Each value must be on screen with a height above zero, which a collapsed view would
        // fail.
        for (String shown : new String[]{"王老师", "病假", "家中有事"}) {
            TextView text = JobTestSupport.find(info.getWindow().getDecorView(), shown);
            assertTrue(shown, text.isShown() && text.getHeight() > 0 && within(text, info.getWindow().getDecorView()));
        }
        // Once the leave has been read, tapping the all tab again must leave the badge hidden;
        // count is the same view that was read before.
        JobTestSupport.tapOn(center, center.llMsgCenterAll);
        assertFalse(count.isShown());
    }

    @Test
    public void aSecondTeachersCourseLeaveIsMadeFromHerLessonsOfTheDay() throws Exception {
        // Signs in as teacher03, the colleague copied in by the first test, whose own list is
        // empty.
        MainActivity main = JobTestSupport.signIn("teacher03", "123456");
        TeacherLeaveListActivity leaves = Robolectric.buildActivity(TeacherLeaveListActivity.class,
                WorkTabSupport.openTile(main, R.id.rl_enjoy_work_teacherleave)).setup().get();
        settle();
        assertEquals(0, ((RecyclerView) leaves.findViewById(R.id.recyclerView)).getAdapter().getItemCount()); // 王老师's leave is not hers
        leaves.findViewById(R.id.leave_add).performClick();
        Intent toAdd = next(leaves);
        TeacherLeaveAddActivity add = Robolectric.buildActivity(TeacherLeaveAddActivity.class, toAdd).setup().get();
        settle();
        // Picks the entry at position 0 of the type popup; this test does not check that type's
        // text.
        pickInPopup(add, R.id.layout_leave_type, R.id.recycler_view, 0);

        // 按课程请假 shows the date and course rows in place of the time rows, and 按时间请假 back
        assertTrue(add.findViewById(R.id.layout_leave_time_begin).isShown());
        assertFalse(add.findViewById(R.id.layout_leave_time_course_date).isShown());
        // Choosing 按课程请假 swaps the visible rows straight away, before any settle.
        add.findViewById(R.id.select_leave_time_course).performClick();
        assertFalse(add.findViewById(R.id.layout_leave_time_begin).isShown());
        assertTrue(add.findViewById(R.id.layout_leave_time_course_date).isShown());
        assertTrue(add.findViewById(R.id.layout_leave_time_course_set).isShown());
        settle();
        shot(add, "j21-leave-by-course");

        // 2025-12-31 picked on the date picker's wheels; that day's lessons are hers only (王老师's of the day left out)
        add.findViewById(R.id.layout_leave_time_course_date).performClick();
        // The first NumberPicker found in the date dialog is taken as the year, and its siblings
        // at indexes 1 and 2 are set as month and day, giving 2025-12-31.
        NumberPicker year = JobTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        year.setValue(2025);
        ((NumberPicker) ((ViewGroup) year.getParent()).getChildAt(1)).setValue(12);
        ((NumberPicker) ((ViewGroup) year.getParent()).getChildAt(2)).setValue(31);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        settle();
        // Confirming the date makes the form load that day's lessons, requested with the date in
        // yyyy-MM-dd form.
        assertEquals("2025-12-31", lastSent("/course/schedule/teacher/someday/list").get("date"));
        // Only one lesson comes back for teacher03 that day, and it is picked at position 0.
        RecyclerView courses = pickInPopup(add, R.id.layout_leave_time_course_set, R.id.recycler_view, 0);
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("班会", ((TextView) add.findViewById(R.id.leave_time_course_set)).getText().toString());
        // The course count shows with a space here (1 节), but the list row below shows it without
        // one (1节).
        assertEquals("1 节", ((TextView) add.findViewById(R.id.leave_time_course_length)).getText().toString());
        add.findViewById(R.id.leave_submit).performClick();
        settle();
        assertEquals("已提交申请！", ShadowToast.getTextOfLatestToast());
        // A leave by course goes out with applyTypeSubCode TeacherLeaveApplyClass and with 32 as
        // str2.
        assertEquals("TeacherLeaveApplyClass", lastSent("/user/unionapply/apply/add").get("applyTypeSubCode"));
        assertEquals("32", lastSent("/user/unionapply/apply/add").get("str2"));

        // As in the first test, a cancelled result with no data still makes the list reload, now
        // to her single leave.
        shadowOf(leaves).receiveResult(toAdd, Activity.RESULT_CANCELED, null);
        settle();
        RecyclerView list = (RecyclerView) leaves.findViewById(R.id.recyclerView);
        JobTestSupport.lay(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(JobTestSupport.find(list.getChildAt(0), "2025-12-31"));
        assertNotNull(JobTestSupport.find(list.getChildAt(0), "1节"));

        // her audit center tab (我的申请) counts and lists her leave only
        AuditCenterActivity center = Robolectric.buildActivity(AuditCenterActivity.class,
                WorkTabSupport.openTile(main, R.id.rl_enjoy_work_auditcenter)).setup().get();
        settle();
        // The tab is clicked and then settled before the badge is read, so its counts have loaded.
        center.findViewById(R.id.ll_msg_center_had_readed).performClick();
        settle();
        // The badge counts only her own pending leave: 1.
        assertEquals("1", ((TextView) center.findViewById(R.id.iv_teacher_leave_center_num_id)).getText().toString());
        center.findViewById(R.id.teacher_leave_center).performClick();
        AuditCenterDetailActivity mine = Robolectric.buildActivity(AuditCenterDetailActivity.class, next(center)).setup().get();
        settle();
        ListView rows = (ListView) mine.findViewById(R.id.list_msg_center);
        assertEquals(1, rows.getAdapter().getCount()); // 王老师's pending leave is not listed
    }

    @Test
    public void aLeavesApprovalRowsShowOnceScrolledAndRevokedItLeavesMyPendingApplications() throws Exception {
        // Row 0 of the list is opened below, so the user signed in here must already have a leave
        // listed; its steps name 王老师 as applicant.
        MainActivity main = JobTestSupport.signIn();
        TeacherLeaveListActivity leaves = Robolectric.buildActivity(TeacherLeaveListActivity.class,
                WorkTabSupport.openTile(main, R.id.rl_enjoy_work_teacherleave)).setup().get();
        settle();
        RecyclerView list = (RecyclerView) leaves.findViewById(R.id.recyclerView);
        // lay makes the list create its rows, so that getChildAt(0) returns one.
        JobTestSupport.lay(list);
        list.getChildAt(0).performClick();
        TeacherLeaveDetail detail = Robolectric.buildActivity(TeacherLeaveDetail.class, next(leaves)).setup().get();
        settle();
        // below the fields, the applicant's and the approver's rows show on the screen once it is scrolled
        View window = detail.getWindow().getDecorView();
        RecyclerView steps = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The first ScrollView in the window is scrolled to the bottom of the steps list, so its
        // rows are on screen before within is checked.
        JobTestSupport.first(window, ScrollView.class).scrollTo(0, steps.getBottom());
        for (String row : new String[]{"申请人 | 王老师", "审批人 | 李校长"}) {
            TextView shown = JobTestSupport.find(steps, row);
            assertTrue(row, shown.getHeight() > 0 && within(shown, window));
            View item = steps.findContainingItemView(shown), marker = item.findViewById(R.id.tv_shape);
            // For example, in a row 400 pixels wide the marker must be narrower than 100, a
            // quarter of the row.
            assertTrue(row, marker.getHeight() > 0 && marker.getWidth() * 4 < item.getWidth() && within(marker, item)); // a small marker on its row
        }
        detail.findViewById(R.id.leave_revoke).performClick();
        settle();
        // After the revoke settles, the same button reads 已撤销.
        assertEquals("已撤销", ((TextView) detail.findViewById(R.id.leave_revoke)).getText().toString());

        // 审核中心 → 我的申请 neither counts nor lists the revoked leave as pending
        AuditCenterActivity center = Robolectric.buildActivity(AuditCenterActivity.class,
                WorkTabSupport.openTile(main, R.id.rl_enjoy_work_auditcenter)).setup().get();
        settle();
        center.findViewById(R.id.ll_msg_center_had_readed).performClick();
        settle();
        // The badge is not just empty but GONE once nothing is pending.
        assertEquals(View.GONE, center.findViewById(R.id.iv_teacher_leave_center_num_id).getVisibility());
        center.findViewById(R.id.teacher_leave_center).performClick();
        AuditCenterDetailActivity mine = Robolectric.buildActivity(AuditCenterDetailActivity.class, next(center)).setup().get();
        settle();
        // No rows at all, so the revoked leave is not listed among her pending applications.
        assertEquals(0, ((ListView) mine.findViewById(R.id.list_msg_center)).getAdapter().getCount());
    }

    @Test
    public void tappingTheEmptyAttachmentPreviewKeepsTheForm() throws Exception {
        TeacherLeaveListActivity leaves = Robolectric.buildActivity(TeacherLeaveListActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_teacherleave)).setup().get();
        settle();
        leaves.findViewById(R.id.leave_add).performClick();
        TeacherLeaveAddActivity add = Robolectric.buildActivity(TeacherLeaveAddActivity.class, next(leaves)).setup().get();
        settle();
        add.findViewById(R.id.iv_leave_file_view).performClick(); // the slot beside 附件, nothing attached yet
        settle();
        // isFinishing is false, so the tap on the empty slot did not close the add screen.
        assertFalse(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity()); // no viewer for a missing picture
    }

    /** Taps ROW of ACTIVITY, picks the POSITION-th entry of the popup's list LIST and confirms; the list is handed back. */
    private static RecyclerView pickInPopup(Activity activity, int row, int list, int position) throws Exception {
        activity.findViewById(row).performClick();
        settle();
        // The popup is read as the application's latest popup window, so the tap on row must open
        // one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView entries = (RecyclerView) popup.getContentView().findViewById(list);
        // Without lay, the entries would have no child views and getChildAt(position) would return
        // null.
        JobTestSupport.lay(entries);
        // position counts from 0 among the rows laid out, so it must fall within the rows that fit
        // the laid-out list.
        entries.getChildAt(position).performClick();
        popup.getContentView().findViewById(R.id.ok_action).performClick();
        // Returning the list lets a caller count its entries, as the course pick does.
        return entries;
    }
}
