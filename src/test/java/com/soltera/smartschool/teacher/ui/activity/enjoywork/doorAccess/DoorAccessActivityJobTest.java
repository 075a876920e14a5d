/*
 * Runs the door access screens end to end against the test backend under Robolectric, starting
 * from the work tab tile and building each next screen from the intent the previous tap started.
 * One flow signs in as teacher03, fills the request form through its popups and dialogs, and
 * attaches a generated JPEG handed back as the picker's result. It then submits, checks that the
 * audit detail echoes the chosen area and picture, and checks that the pass records follow that
 * teacher. Another flow, on the default account, checks the code image, opens a door, and walks
 * the open, pass and audit lists, including a pass query for a picked day. A third tap-tests the
 * preview before any picture exists.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bramerel.lib.PhotoPicker;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: the teacher requests door access authorisation for a door, a start time and a length, with a picture attached
 * (the gallery's pick handed back as the picker returns it), and its detail names the door's place and shows the picture; the QR code shows, a door opens, and the open records of a chosen door, the pass records and an authorisation's detail
 * list their rows. The pass records are the signed-in teacher's of the week shown (the door just opened among
 * them), then of a picked day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoorAccessActivityJobTest extends BackendJobTest {

    @Test
    public void requestsAuthorisation() throws Exception {
        // Signing in as teacher03 makes the code, the applicant and the pass query carry T0003;
        // the one-argument openTile in the other tests yields T0001 instead.
        DoorAccessActivity door = Robolectric.buildActivity(DoorAccessActivity.class,
                WorkTabSupport.openTile(JobTestSupport.signIn("teacher03", "123456"), R.id.rl_enjoy_work_doorAccess)).setup().get();
        JobTestSupport.settle();
        // The decoded code text starts with the signed-in teacher's number and a dash, tying the
        // code to that user.
        assertTrue(JobTestSupport.decoded(door.findViewById(R.id.iv_door_access_opr_img_ecard_codeImg)).startsWith("T0003-"));
        door.findViewById(R.id.rl_door_access_applition).performClick();
        // Building from the started intent hands the form whatever the tap put in that intent.
        DoorAccessAddActivity add = Robolectric.buildActivity(DoorAccessAddActivity.class, JobTestSupport.next(door)).setup().get();
        JobTestSupport.settle();

        // Each bottom popup needs an entry tapped and OK pressed before the form takes the choice.
        add.findViewById(R.id.layout_leave_type).performClick();
        pickFirstAndConfirm();
        add.findViewById(R.id.layout_area_type).performClick();
        pickFirstAndConfirm();
        // The first area's name shown here is the value the audit detail must echo later.
        assertEquals("教学楼东门", ((TextView) add.findViewById(R.id.area_type)).getText().toString());
        add.findViewById(R.id.layout_leave_time_begin).performClick();
        // Confirming the time dialog unchanged keeps its preset start time.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        add.findViewById(R.id.layout_leave_time_length).performClick();
        // The length input is a popup window rather than a dialog, so it is read through the
        // application's latest popup.
        View length = popup();
        ((EditText) length.findViewById(R.id.edit_text_leave_time_hour)).setText("2");
        length.findViewById(R.id.ok_action).performClick();
        // The hour typed into the popup must be copied back onto the form once OK is pressed.
        assertEquals("2", ((TextView) add.findViewById(R.id.leave_time_hour)).getText().toString());
        // The permissions are granted before the tap that starts the picker, whose intent is
        // captured next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.iv_leave_file).performClick();
        Intent picker = JobTestSupport.next(add);
        // A real 56 by 40 JPEG is written to the cache, so the later width checks of 56 pass only
        // if this very file is shown.
        File permit = new File(RuntimeEnvironment.getApplication().getCacheDir(), "permit.jpg");
        try (FileOutputStream out = new FileOutputStream(permit)) {
            Bitmap.createBitmap(56, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The reply has the picker's own shape: a list of chosen paths under
        // PhotoPicker.KEY_SELECTED_PHOTOS, here holding the single cache file.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(permit.getPath()))));
        JobTestSupport.settle();
        // The latest toast must not be the attachment upload failure message.
        assertNotEquals("附件上传失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(56, shownWidth(add.findViewById(R.id.iv_leave_file_view)));
        // The uploaded file comes back as a URL under the backend's /files/ path; it is kept to
        // compare with what the submit sends.
        String file = lastSent("/school/multipartFile/upload").get("file");
        assertTrue(file.startsWith(backend.url() + "/files/"));
        JobTestSupport.shot(add, "j34-door-access-add");

        // Submitting must reach the apply endpoint, show the submitted toast and close the form.
        add.findViewById(R.id.leave_submit).performClick();
        JobTestSupport.settle();
        assertTrue(backend.paths().contains("/user/unionapply/apply/add"));
        assertEquals("已提交申请！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The apply request carries the upload's returned URL as applyFile.
        assertEquals(file, lastSent("/user/unionapply/apply/add").get("applyFile"));

        door.findViewById(R.id.rl_door_access_audit_list).performClick();
        DoorAccessAuditListActivity audits = Robolectric.buildActivity(DoorAccessAuditListActivity.class, JobTestSupport.next(door)).setup().get();
        JobTestSupport.settle();
        RecyclerView list = audits.findViewById(R.id.recyclerView);
        JobTestSupport.lay(list);
        // The first row is expected to be the request just made; its area must match the one
        // chosen on the form.
        list.getChildAt(0).performClick();
        DoorAccessAuditDetail detail = Robolectric.buildActivity(DoorAccessAuditDetail.class, JobTestSupport.next(audits)).setup().get();
        // The area is checked before settling, so it must already be set when the detail is set
        // up.
        assertEquals("教学楼东门", ((TextView) detail.findViewById(R.id.leave_area)).getText().toString());
        JobTestSupport.settle();
        // After settling, the detail shows the same 56-pixel-wide picture that was attached.
        assertEquals(56, shownWidth(detail.findViewById(R.id.iv_leave_file)));
        JobTestSupport.lay(detail.findViewById(R.id.recyclerView));
        // Handler rows read as a label, a bar and a name; the applicant row names the teacher
        // signed in here.
        assertNotNull(JobTestSupport.find(detail.findViewById(R.id.recyclerView), "申请人 | 李老师"));

        door.findViewById(R.id.rl_door_access_pass_record).performClick();
        View passes = screen(door, DoorAccessPassListActivity.class);
        // The pass query names T0003, and the first door, which shows for T0001 in the other test,
        // is absent here, so the list follows the user id.
        assertEquals("T0003", lastSent("/school/person/teacher/recognition/page").get("userId"));
        assertNotNull(JobTestSupport.find(passes, "宿舍楼北门 |"));
        assertNull(JobTestSupport.find(passes, "教学楼东门 |"));
    }

    @Test
    public void showsQrCodeAndRecords() throws Exception {
        DoorAccessActivity door = Robolectric.buildActivity(DoorAccessActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_doorAccess)).setup().get();
        JobTestSupport.settle();
        // The code drawable must carry more than 100 pixels of width.
        assertTrue(((ImageView) door.findViewById(R.id.iv_door_access_opr_img_ecard_codeImg)).getDrawable().getIntrinsicWidth() > 100);
        View qr = door.findViewById(R.id.iv_door_access_opr_img_ecard_codeImg);
        // 200 dp is converted by the screen density and rounded, so at density 1.5 the view must
        // be 300 pixels wide.
        assertEquals(Math.round(200 * door.getResources().getDisplayMetrics().density), qr.getWidth()); // a size a scanner reads
        assertTrue(JobTestSupport.decoded(qr).startsWith("T0001-"));
        // The validity note is found by its text and must be white.
        TextView note = JobTestSupport.find(door.getWindow().getDecorView(), "二维码时效为1分钟,如失效请手动刷新");
        assertEquals(android.graphics.Color.WHITE, note.getCurrentTextColor()); // on its block's dark background
        // Color.luminance runs from 0 to 1, so under 0.1 means near black; the cast fails if the
        // parent's background is not a plain ColorDrawable.
        assertTrue(android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) ((View) note.getParent()).getBackground()).getColor()) < 0.1f);
        JobTestSupport.shot(door, "j34-door-qr");
        // Picking the first device sets the door that the open request names by its sn.
        door.findViewById(R.id.ll_door_access_opr_selectdevice).performClick();
        pickFirstAndConfirm();
        door.findViewById(R.id.iv_door_access_opr_img).performClick();
        JobTestSupport.settle();
        assertEquals("DOOR01", lastSent("/school/device/door/open-right").get("sn"));
        // The second section must be visible once the open has run.
        assertEquals(View.VISIBLE, door.findViewById(R.id.ll_door_access_sec).getVisibility());
        door.findViewById(R.id.tv_door_access_open_list).performClick();
        // The open list must show both a remote and a password open, and its first page request
        // names the chosen door.
        View open = screen(door, DoorAccessOpenListActivity.class);
        assertNotNull(JobTestSupport.find(open, "远程开门 |"));
        assertNotNull(JobTestSupport.find(open, "密码开门 |"));
        assertEquals("DOOR01", backend.received("/school/person/user/openDoor/page").get(0).get("sn"));

        door.findViewById(R.id.rl_door_access_pass_record).performClick();
        // Built again from the door screen, the pass list queries as T0001 for the week shown.
        DoorAccessPassListActivity passes = Robolectric.buildActivity(DoorAccessPassListActivity.class, JobTestSupport.next(door)).setup().get();
        JobTestSupport.settle();
        assertEquals("T0001", lastSent("/school/person/teacher/recognition/page").get("userId"));
        assertNotNull(JobTestSupport.find(passes.getWindow().getDecorView(), "教学楼东门 |")); // the door just opened
        assertNotNull(JobTestSupport.find(passes.getWindow().getDecorView(), "宿舍楼北门 |"));
        assertNull(JobTestSupport.find(passes.getWindow().getDecorView(), "图书馆南门 |")); // ten days back
        passes.findViewById(R.id.relative_layout_date).performClick();
        // The first NumberPicker in the date dialog is the year; month and day are its siblings at
        // indexes 1 and 2, so this depends on that layout order.
        NumberPicker year = JobTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        year.setValue(2025);
        ((NumberPicker) ((ViewGroup) year.getParent()).getChildAt(1)).setValue(12);
        ((NumberPicker) ((ViewGroup) year.getParent()).getChildAt(2)).setValue(15);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        JobTestSupport.settle();
        // The picked year, month and day reach the pass query as beginTime in year-month-day form.
        assertEquals("2025-12-15", lastSent("/school/person/teacher/recognition/page").get("beginTime"));
        // After the pick, only that day's records remain: the first door still shows and the
        // second no longer does.
        assertNotNull(JobTestSupport.find(passes.getWindow().getDecorView(), "教学楼东门 |"));
        assertNull(JobTestSupport.find(passes.getWindow().getDecorView(), "宿舍楼北门 |"));

        door.findViewById(R.id.rl_door_access_audit_list).performClick();
        DoorAccessAuditListActivity audits = Robolectric.buildActivity(DoorAccessAuditListActivity.class, JobTestSupport.next(door)).setup().get();
        JobTestSupport.settle();
        RecyclerView list = audits.findViewById(R.id.recyclerView);
        JobTestSupport.lay(list);
        // The audit list must hold a row with the temporary authorisation label.
        assertNotNull(JobTestSupport.find(list, "临时授权"));
        list.getChildAt(0).performClick();
        DoorAccessAuditDetail detail = Robolectric.buildActivity(DoorAccessAuditDetail.class, JobTestSupport.next(audits)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(detail, "j34-door-audit-detail");
        RecyclerView handlers = detail.findViewById(R.id.recyclerView);
        JobTestSupport.lay(handlers);
        // The handler list of the first audit's detail includes the approver row.
        assertNotNull(JobTestSupport.find(handlers, "审批人 | 赵主任"));
    }

    @Test
    public void previewTappedBeforeAnyPicture() throws Exception {
        DoorAccessActivity door = Robolectric.buildActivity(DoorAccessActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_doorAccess)).setup().get();
        JobTestSupport.settle();
        door.findViewById(R.id.rl_door_access_applition).performClick();
        DoorAccessAddActivity add = Robolectric.buildActivity(DoorAccessAddActivity.class, JobTestSupport.next(door)).setup().get();
        JobTestSupport.settle();
        add.findViewById(R.id.iv_leave_file_view).performClick(); // nothing to preview yet
        JobTestSupport.settle();
        // No activity was started, so tapping the empty preview does nothing and does not crash.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** The width of the bitmap IMAGE shows (0 where it shows none). */
    private static int shownWidth(View image) {
        // Any other drawable, or none, counts as 0, so the width checks fail instead of throwing
        // when no picture is shown.
        return ((ImageView) image).getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth() : 0;
    }

    /** Builds the screen FROM started of class TYPE, lets it load, and hands back its window. */
    private static View screen(DoorAccessActivity from, Class<? extends android.app.Activity> type) throws Exception {
        android.app.Activity next = Robolectric.buildActivity(type, JobTestSupport.next(from)).setup().get();
        JobTestSupport.settle();
        return next.getWindow().getDecorView();
    }

    private static View popup() {
        // Returns the content of the application's most recent popup window, so it must be read
        // right after the tap that opened the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the first entry of the open bottom list and its OK button. */
    private static void pickFirstAndConfirm() {
        View content = popup();
        // The list is laid out first so its first child exists to be tapped; the choice only
        // counts once OK is pressed.
        RecyclerView list = content.findViewById(R.id.recycler_view);
        JobTestSupport.lay(list);
        list.getChildAt(0).performClick();
        content.findViewById(R.id.ok_action).performClick();
    }
}
