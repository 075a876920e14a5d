/*
 * Class notice journeys on the EnjoyLife tab, run against the test backend. The helpers lifeTab
 * and lifeView give each test a signed-in, settled MainActivity and the tab's own view. pick,
 * picture and shows feed the picture grids through the picker's result and check that each cell
 * shows a loaded picture. springTripRow and commentOn find the 春游通知 row, open its detail and post
 * 收到, so two tests can share that setup. Each screen the app starts is built from the intent that
 * next returns, then settled so its backend calls finish before the asserts.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bramerel.lib.PhotoPicker;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.notice.NoticeReadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.soltera.smartschool.teacher.JobTestSupport.lay;
import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 class notices from the EnjoyLife tab: the list, a new notice published with its pictures, a draft published, comments, readers and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassNoticeJobTest extends BackendJobTest {

    /** Signs in and waits until the EnjoyLife tab shows the class and its notices. */
    static MainActivity lifeTab() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        // Settling after sign-in lets the tab's class and notice loads finish, so callers can read
        // the list at once.
        settle();
        return main;
    }

    /** The EnjoyLife tab's own view (the title bar ids repeat in MainActivity's title). */
    static View lifeView(MainActivity main) {
        // This relies on the EnjoyLife fragment being the first one that the manager lists.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void listShowsNoticesAndANewNoticeIsPublishedToTheChosenClass() throws Exception {
        MainActivity main = lifeTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_class_notice_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getItemCount() > 0);
        JobTestSupport.shot(main, "j16-notices");
        // the class title bar, transparent with white text, lies over the class's background image
        View life = lifeView(main);
        assertTrue(JobTestSupport.within(life.findViewById(R.id.rl_title), life.findViewById(R.id.iv_class_notice_bg)));
        assertEquals("一年级1班 ▼", ((TextView) life.findViewById(R.id.tv_center_title)).getText().toString());

        main.findViewById(R.id.iv_class_notice_new).performClick();
        NewClassNoticetivity screen = Robolectric.buildActivity(NewClassNoticetivity.class, next(main)).setup().get();
        ((EditText) screen.findViewById(R.id.et_new_class_notice_title)).setText("运动会通知");
        ((EditText) screen.findViewById(R.id.et_new_class_notice_content)).setText("下周一开运动会");
        View confirm = screen.findViewById(R.id.tv_new_class_notice_confirm);
        // Confirming before a class is picked must only show the select-class tip, and must send
        // nothing to saveAndRelease.
        confirm.performClick();
        settle();
        assertEquals(screen.getString(R.string.new_class_notice_select_class_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(!backend.paths().contains("/user/message/saveAndRelease"));

        ViewGroup classes = (ViewGroup) screen.findViewById(R.id.list_new_class_notice_class);
        classes.getChildAt(0).performClick();
        screen.findViewById(R.id.rl_new_class_notice_read_and_feedback).performClick(); // a read receipt asked
        // a title picture and two content pictures, picked as the picker hands them back: each shows in its cell
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView title = pick(screen, R.id.recycleview_new_class_notice_title, "flag.jpg");
        RecyclerView content = pick(screen, R.id.recycleview_new_class_notice_content, "track.jpg", "race.jpg");
        // The single title picture goes through file/every and the two content pictures through
        // one everylist call, each once.
        assertEquals(1, backend.received("/school/school/file/every").size());
        assertEquals(1, backend.received("/school/school/file/everylist").size());
        // The title grid holds one picture at most, so its add cell is replaced: one item. The
        // content grid keeps its add cell: 2 + 1 = 3.
        assertEquals(1, title.getAdapter().getItemCount()); // the one title picture, its add cell gone
        assertEquals(3, content.getAdapter().getItemCount()); // two pictures and the add cell
        assertTrue(shows(title.getChildAt(0)) && shows(content.getChildAt(0)) && shows(content.getChildAt(1)));
        confirm.performClick();
        settle();
        assertTrue(backend.paths().contains("/user/message/saveAndRelease"));
        String titleImg = lastSent("/user/message/saveAndRelease").get("titleImg");
        assertTrue(titleImg, titleImg.startsWith(backend.url() + "/files/"));
        // contentUrls is sent as a JSON array, one entry for each uploaded content picture.
        assertEquals(2, JSON.parseArray(lastSent("/user/message/saveAndRelease").get("contentUrls")).size());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Showing another tab and then EnjoyLife again makes the list reload with the new notice.
        main.findViewById(R.id.tv_main_enjoy_teach).performClick(); // back to the tab: the list again
        main.findViewById(R.id.tv_main_enjoy_life).performClick();
        settle();
        lay(list);
        // Row 0 is the date header, in LocalDate's yyyy-MM-dd form, and row 1 is the notice just
        // published.
        assertNotNull(JobTestSupport.find(list.getChildAt(0), java.time.LocalDate.now().toString())); // under today's date
        assertNotNull(JobTestSupport.find(list.getChildAt(1), "运动会通知"));
        assertNotNull(JobTestSupport.find(list.getChildAt(1), "/2")); // the class's two students
        View tip = list.getChildAt(1).findViewById(R.id.tv_class_notice_had_read_tip);
        // Window coordinates put the count on the label's line, with a vertical gap smaller than
        // the label's height, and to its right, with a larger x.
        int[] label = new int[2];
        int[] count = new int[2];
        tip.getLocationInWindow(label);
        list.getChildAt(1).findViewById(R.id.tv_class_notice_total_read).getLocationInWindow(count);
        assertTrue(Math.abs(count[1] - label[1]) < tip.getHeight() && count[0] > label[0]); // the count beside its label (已读人员)
        // the row shows the title picture, its detail the two content pictures
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_class_notice).getVisibility());
        list.getChildAt(1).performClick();
        ClassNoticeDetailActivity detail = Robolectric.buildActivity(ClassNoticeDetailActivity.class, next(main)).setup().get();
        settle();
        ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.listview_notice_img);
        assertEquals(2, pictures.getChildCount());
        assertTrue(shows(pictures.getChildAt(0)) && shows(pictures.getChildAt(1)));
    }

    /** Taps the add cell of the picture grid ID and hands back the pictures NAMES as the picker does; the grid laid out after the upload. */
    private static RecyclerView pick(Activity screen, int id, String... names) throws Exception {
        RecyclerView grid = (RecyclerView) screen.findViewById(id);
        lay(grid);
        // The last child is the add cell. The tap lands 5 px inside its top-left corner, so it
        // goes through the grid's touch handling as a finger would, not through performClick.
        View add = grid.getChildAt(grid.getChildCount() - 1);
        JobTestSupport.tap(grid, add.getLeft() + 5, add.getTop() + 5);
        Intent picker = next(screen);
        ArrayList<String> picked = new ArrayList<>();
        for (String name : names) {
            picked.add(picture(name).getPath());
        }
        // The picker's answer is a RESULT_OK intent listing file paths under
        // PhotoPicker.KEY_SELECTED_PHOTOS.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        // Settle so the upload finishes, lay out again because the adapter changed, then settle
        // once more for the cells' picture loads.
        settle();
        lay(grid);
        settle();
        return grid;
    }

    /** A photo NAME on the device, as a picker or camera leaves it. */
    private static File picture(String name) throws Exception {
        // Each picture is a 64x48 JPEG at quality 90 in the app's cache directory. A second use of
        // the same name overwrites the file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** Whether the picture cell CELL shows a picture loaded from the stand-in (faded in over its placeholder). */
    private static boolean shows(View cell) {
        Drawable shown = JobTestSupport.first(cell, ImageView.class).getDrawable();
        // When a picture fades in, layer 1 of the TransitionDrawable is the loaded picture and
        // layer 0 is the placeholder.
        shown = shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown;
        shown = shown == null ? null : shown.getCurrent(); // a cropped picture is drawn through a wrapper
        // A plain placeholder, or no drawable at all, fails this check.
        return shown instanceof GlideBitmapDrawable;
    }

    @Test
    public void aDraftIsPublishedFromTheDraftList() throws Exception {
        MainActivity main = lifeTab();
        main.findViewById(R.id.iv_class_notice_draft).performClick();
        Intent intent = next(main);
        DraftClassNoticeActivity drafts = Robolectric.buildActivity(DraftClassNoticeActivity.class, intent).setup().get();
        settle();
        RecyclerView list = (RecyclerView) drafts.findViewById(R.id.lv_draft_class_notice_list);
        lay(list);
        // The draft list is loaded with draft=true.
        assertEquals("true", lastSent("/user/message/userMsg/groupByTime").get("draft"));
        assertNotNull(JobTestSupport.find(list, "家长会通知"));
        // 春游通知 is a published notice, so it must not appear among the drafts.
        assertEquals(null, JobTestSupport.find(list, "春游通知"));
        View publish = null;
        // Only some rows carry a publish button, so the visible rows are scanned for the first one
        // that has it.
        for (int i = 0; publish == null && i < list.getChildCount(); i++) {
            publish = list.getChildAt(i).findViewById(R.id.ll_class_notice_draft_publish);
        }
        assertNotNull(publish);
        publish.performClick();
        JobTestSupport.tapInDialog(drafts.getString(R.string.draft_class_notice_publish_confirm));
        assertEquals("草稿已发布", ShadowToast.getTextOfLatestToast());
        // Publishing a draft goes through release with that draft's id, not through
        // saveAndRelease.
        assertEquals("d1", lastSent("/user/message/release").get("msgId"));
    }

    @Test
    public void aNoticeIsCommentedItsReadersListedAndItIsDeleted() throws Exception {
        MainActivity main = lifeTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_class_notice_list);
        lay(list);
        // The draft 家长会通知 must not show in the published list.
        assertEquals(null, JobTestSupport.find(list, "家长会通知"));
        View row = springTripRow(list);
        ClassNoticeDetailActivity detail = commentOn(main, row);
        assertEquals("n1", lastSent("/user/message/comment/add").get("msgId"));
        String total = ((TextView) detail.findViewById(R.id.tv_notice_detail_total_comment)).getText().toString();
        // After 收到, the total comment text has to include 1.
        assertTrue(total, total.contains("1"));
        ((EditText) detail.findViewById(R.id.et_notice_edit_comment)).setText("好的");
        detail.findViewById(R.id.tv_notice_edit_send).performClick();
        settle();
        // The notice's date, and below the notice every comment with the time it was made.
        assertEquals("2024-05-06", ((TextView) detail.findViewById(R.id.tv_notice_detail_time)).getText().toString());
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerview_notice_detail_list);
        assertTrue(((View) comments.getParent()).getTop() >= detail.findViewById(R.id.tv_notice_detail_total_comment).getBottom());
        lay(comments);
        // Two comments are shown. 收到, sent first, is the second row, so the later 好的 is listed
        // above it; 收到's time reads 刚刚.
        assertEquals(2, comments.getChildCount());
        assertNotNull(JobTestSupport.find(comments.getChildAt(1), "收到"));
        assertNotNull(JobTestSupport.find(comments.getChildAt(1), "刚刚"));

        // The read-status area on the main list's row opens the readers screen for that notice,
        // n1.
        row.findViewById(R.id.ll_class_notice_read_status).performClick();
        Activity readers = Robolectric.buildActivity(NoticeReadListActivity.class, next(main)).setup().get();
        settle();
        assertEquals("n1", lastSent("/user/message/msgRelation/readPpage").get("msgId"));
        assertNotNull(JobTestSupport.find(readers.findViewById(android.R.id.content), "张小明"));

        // Delete is confirmed in a dialog. The list laid out again must no longer hold the notice.
        row.findViewById(R.id.ll_class_notice_delete).performClick();
        JobTestSupport.tapInDialog(main.getString(R.string.confirm));
        assertEquals("n1", lastSent("/user/message/del").get("msgId"));
        lay(list);
        assertEquals(null, JobTestSupport.find(list, "春游通知"));
    }

    @Test
    public void theOnlyCommentDeletedLeavesNoCommentCounted() throws Exception {
        MainActivity main = lifeTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_class_notice_list);
        lay(list);
        ClassNoticeDetailActivity detail = commentOn(main, springTripRow(list));
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerview_notice_detail_list);
        lay(comments);
        // Tapping the comment leads to two dialogs, and each is answered with 删除. Exactly one
        // comment/del call must follow.
        comments.getChildAt(0).findViewById(R.id.ll_notice_circle_item).performClick();
        JobTestSupport.tapInDialog(detail.getString(R.string.delete));
        JobTestSupport.tapInDialog(detail.getString(R.string.delete));
        assertEquals(1, backend.received("/user/message/comment/del").size());
        // With the only comment gone, the total is the formatted notice_detail_total_comment text
        // with "0".
        assertEquals(detail.getString(R.string.notice_detail_total_comment, "0"),
                ((TextView) detail.findViewById(R.id.tv_notice_detail_total_comment)).getText().toString());
    }

    /** The row of LIST that holds 春游通知. */
    private static View springTripRow(RecyclerView list) {
        // The loop walks up from the title text until it reaches the list's direct child, which is
        // the whole row.
        View row = (View) JobTestSupport.find(list, "春游通知").getParent();
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** The notice of ROW opened from MAIN's list, and 收到 sent as a comment on it. */
    private static ClassNoticeDetailActivity commentOn(MainActivity main, View row) throws Exception {
        // Clicking the row opens that notice's detail. The comment is posted and settled before
        // the activity is returned.
        row.performClick();
        ClassNoticeDetailActivity detail = Robolectric.buildActivity(ClassNoticeDetailActivity.class, next(main)).setup().get();
        settle();
        ((EditText) detail.findViewById(R.id.et_notice_edit_comment)).setText("收到");
        detail.findViewById(R.id.tv_notice_edit_send).performClick();
        settle();
        return detail;
    }
}
