/*
 * Two tests drive the class circle as teacher03 through JobTestSupport.attachCircle. The first
 * praises the first feed row and checks the praise flag sent and the toggled label. It then opens
 * the praisers list, posts a comment through the circle's shared comment bar, and checks the
 * request and the row's comment list. The second opens the upload screen, returns two generated
 * JPEGs as the picker result and posts them with a text. It reloads the feed by choosing the class
 * in a dialog, then deletes the new dynamic through a confirm dialog. The row helper lays the feed
 * out before each lookup, so holders are fetched again after every change.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.lib.PhotoPicker;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.circle.adapter.viewholder.ImageViewHolder;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.fragment.EnjoyLifeFragment_pyq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static com.soltera.smartschool.teacher.JobTestSupport.first;
import static com.soltera.smartschool.teacher.JobTestSupport.lay;
import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13 and J14 the class circle, joined to its declared host: EnjoyLifeFragment_pyq attached to the
 * MainActivity signed in as teacher03 (李老师). The feed, a praise and who praised, a comment, and a
 * dynamic posted with a picked photo, shown in the feed and deleted, each with 李老师's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassCircleJobTest extends BackendJobTest {
    @Test
    public void theFeedIsPraisedItsPraisersListedAndCommented() throws Exception {
        EnjoyLifeFragment_pyq circle = JobTestSupport.attachCircle(JobTestSupport.signIn("teacher03", "123456"));
        MainActivity main = (MainActivity) circle.getActivity();
        // The circle is the host's content, laid out and seen as a user sees it.
        assertTrue(circle.getView().isShown() && circle.getView().getHeight() > 0);
        JobTestSupport.shot(main, "j13-circle");
        // the weather map is a small strip over the circle, not half the screen
        assertTrue(circle.getView().findViewById(R.id.enjoy_life_mapview_weather).getHeight() <= circle.getView().getHeight() / 4);
        ImageViewHolder row = row(circle, 0);
        assertEquals("今天春游", row.tv_class_circle_content.getText().toString());
        // Label before praising; after the praise the same view must read the cancel text.
        assertEquals("赞", row.tv_class_circle_praise.getText().toString());

        row.rl_class_circle_praise.performClick();
        settle();
        // praiseFlag is sent as the string true for a praise.
        assertEquals("true", lastSent("/user/dynamics/praise").get("praiseFlag"));
        // The holder is fetched again after settle because the rebound row may sit in a different
        // holder.
        row = row(circle, 0);
        assertEquals("取消", row.tv_class_circle_praise.getText().toString());
        row.praiseview_class_circle.performClick();
        PraiseActivity praisers = Robolectric.buildActivity(PraiseActivity.class, next(main)).setup().get();
        settle();
        ListView list = (ListView) praisers.findViewById(R.id.listview_praise);
        // One praiser only: the praise just sent by the signed-in teacher.
        assertEquals(1, list.getAdapter().getCount());
        View praiser = list.getAdapter().getView(0, null, list);
        // The relative-time text expected for a praise made moments ago.
        assertEquals("刚刚", ((TextView) praiser.findViewById(R.id.tv_praise_data)).getText().toString());
        assertEquals("李老师", ((TextView) praiser.findViewById(R.id.tv_praise_name)).getText().toString()); // the signed-in teacher03
        // The title begins with the praiser count, 1.
        assertTrue(praisers.tv_center_title.getText().toString().startsWith("1"));

        // The row's comment button opens the fragment-level edit bar, so the text goes into the
        // circle's own EditText, not into the row.
        row.rl_class_circle_comment.performClick();
        ((EditText) circle.getView().findViewById(R.id.et_circle_edit_comment)).setText("玩得开心");
        circle.getView().findViewById(R.id.iv_circle_edit_comment_send).performClick();
        settle();
        // 301 is the dynamic id of the first feed row.
        assertEquals("301", lastSent("/user/dynamics/comment").get("dynamicsId"));
        ViewGroup comments = row(circle, 0).commentlistview_class_circle;
        // Two comments after sending; the new one is child 0, shown as name, colon and space, then
        // the text.
        assertEquals(2, comments.getChildCount());
        assertEquals("李老师: 玩得开心", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void aDynamicWithAPickedPhotoIsPostedShownAndDeleted() throws Exception {
        EnjoyLifeFragment_pyq circle = JobTestSupport.attachCircle(JobTestSupport.signIn("teacher03", "123456"));
        MainActivity main = (MainActivity) circle.getActivity();
        circle.getView().findViewById(R.id.iv_enjoy_life_take_photo).performClick();
        ClassCircleUploadActivity upload = Robolectric.buildActivity(ClassCircleUploadActivity.class, next(main)).setup().get();
        settle();
        ListView classes = (ListView) upload.findViewById(R.id.listview_class_circle_upload);
        lay(classes);
        // Child index 1 holds the class row checked here, and its no-data view must be hidden.
        assertFalse(classes.getChildAt(1).findViewById(R.id.tv_no_data).isShown());
        assertEquals("一年级1班", ((TextView) classes.getChildAt(1).findViewById(R.id.tv_class_circle_upload_class)).getText().toString());
        // Permissions are granted before the add tile is tapped so that the picker can be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = (RecyclerView) upload.findViewById(R.id.recyclerview_class_circle_upload);
        lay(photos);
        // Child 0 of the photo grid is the add tile tapped below.
        View add = photos.getChildAt(0);
        JobTestSupport.tap(photos, add.getLeft() + 5, add.getTop() + 5);
        // Kept so that receiveResult can answer this exact picker intent.
        Intent picker = next(upload);

        ArrayList<String> picked = new ArrayList<>();
        for (String name : Arrays.asList("spring.jpg", "lake.jpg")) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(picture.getPath());
        }
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        // 3 items: the two picked photos and the add tile.
        assertEquals(3, photos.getAdapter().getItemCount());
        ((EditText) upload.findViewById(R.id.et_class_circle_upload_desc)).setText("春游照片");
        upload.findViewById(R.id.tv_right_title_layout).performClick();
        settle();
        assertTrue(upload.isFinishing());
        // classIds 1 is the chosen class. images must hold two comma-separated URLs, the second
        // under the backend's /files/ path, so the photos were uploaded before the dynamic was
        // added.
        assertEquals("1", lastSent("/user/dynamics/teacher/add").get("classIds"));
        String[] images = lastSent("/user/dynamics/teacher/add").get("images").split(",");
        assertEquals(2, images.length);
        assertTrue(images[1], images[1].startsWith(backend.url() + "/files/"));

        // Choosing the class again reloads the feed: the new dynamic comes first, with both photos and none of the others' comments.
        circle.getView().findViewById(R.id.ll_enjoy_life_class).performClick();
        // The class chooser is a dialog: the first ListView in its decor view is found, and item 0
        // is clicked with a real row view.
        ListView chooser = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        chooser.performItemClick(chooser.getAdapter().getView(0, null, chooser), 0, 0);
        settle();
        RecyclerView feed = (RecyclerView) circle.getView().findViewById(R.id.recyclerview_enjoy_life);
        // Two dynamics: the one just posted and the one already there.
        assertEquals(2, feed.getAdapter().getItemCount());
        ImageViewHolder row = row(circle, 0);
        assertEquals("春游照片", row.tv_class_circle_content.getText().toString());
        assertEquals("李老师", row.tv_class_circle_name.getText().toString());
        // The first child of multiImageView holds the thumbnails, and its 2 children match the two
        // photos.
        assertEquals(2, ((ViewGroup) row.multiImageView.getChildAt(0)).getChildCount());
        // A fresh dynamic has no comments or praises, so neither section may be shown.
        assertFalse(row.commentlistview_class_circle.isShown() || row.praiseview_class_circle.isShown());

        row.tv_class_circle_delete.performClick();
        // Confirms the delete dialog; the request and the shorter feed are checked straight after,
        // without settle.
        JobTestSupport.tapInDialog("确定");
        assertTrue(backend.paths().contains("/user/dynamics/delete"));
        assertEquals(1, feed.getAdapter().getItemCount());
        // With the new dynamic gone, the one already there is first again.
        assertEquals("今天春游", row(circle, 0).tv_class_circle_content.getText().toString());
    }

    /** The feed's row at POSITION after a layout pass. */
    private static ImageViewHolder row(EnjoyLifeFragment_pyq circle, int position) {
        RecyclerView feed = (RecyclerView) circle.getView().findViewById(R.id.recyclerview_enjoy_life);
        // Layout first so the holder at POSITION exists; RecyclerView returns null for a position
        // that has no laid-out holder.
        lay(feed);
        return (ImageViewHolder) feed.findViewHolderForAdapterPosition(position);
    }
}
