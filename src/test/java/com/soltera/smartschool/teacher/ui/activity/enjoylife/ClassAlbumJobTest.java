/*
 * Signs in as teacher03, opens the class album from the first fragment's photo entry, and expects
 * the backend's two photos in the grid. A tap on the second cell is handed to the preview through
 * a parceled copy of its intent. Deleting there sends the photo id, shrinks the album and triggers
 * one more page query. Permissions are then granted and two generated JPEG files are returned as
 * the picker result. After the upload the grid holds three photos, and the first one shows today's
 * date and the signed-in uploader.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bramerel.lib.PhotoPicker;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 the class album from the EnjoyLife tab: its photos, a tapped photo in the preview, deleted there, and two photos uploaded by the signed-in teacher03 (李老师). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassAlbumJobTest extends BackendJobTest {

    @Test
    public void albumListsTheClassPhotosPreviewsAndDeletesTheTappedOne() throws Exception {
        MainActivity main = JobTestSupport.signIn("teacher03", "123456");
        settle();
        // Fragment index 0 is taken to be the screen holding the photo entry, so a change in
        // fragment order breaks this lookup.
        main.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.ll_class_notice_photo).performClick();
        ClassActivity album = Robolectric.buildActivity(ClassActivity.class, next(main)).setup().get();
        settle();
        assertEquals("一年级1班", album.tv_center_title.getText().toString());
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recyclerview_class);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The grid has no window here, so it is measured and laid out by hand at 480 by 800;
        // without this, findViewHolderForAdapterPosition gives null and the cells have no bounds
        // to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // Tapping 5 pixels inside the cell's top-left corner goes through the grid's touch
        // handling rather than clicking the item view directly.
        JobTestSupport.tap(grid, second.getLeft() + 5, second.getTop() + 5);
        // Handed over as Android hands it: the photo list is a copy, not the album's own list.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back pushes the extras through
        // serialization, so the preview works on its own copy of the photo list.
        next(album).writeToParcel(parcel, 0);
        // The read position must go back to 0 before createFromParcel, or reading starts at the
        // end of the written data.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        ClassPreImageActivity preview = Robolectric.buildActivity(ClassPreImageActivity.class, intent).setup().get();
        // Current page 1 matches the tapped second cell.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewpager_class)).getCurrentItem());
        String who = ((TextView) preview.findViewById(R.id.tv_upload_people)).getText().toString();
        assertTrue(who, who.endsWith("周老师"));

        // Deleted from the preview, the picture leaves the album.
        preview.findViewById(R.id.tv_right_title_layout).performClick();
        settle();
        // The deleted second photo is sent with id 12.
        assertEquals("12", lastSent("/exam/file/delete").get("id"));
        assertEquals(1, grid.getAdapter().getItemCount());
        // A count of 2 allows exactly one further page request after the initial load.
        assertEquals(2, backend.received("/exam/file/query/page").size());

        // Two picked photos are uploaded in one request: the album shows both, each with today's date.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        album.findViewById(R.id.iv_class_upload).performClick();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[] {"desk.jpg", "board.jpg"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A 64 by 48 bitmap compressed at quality 90 gives each file real JPEG bytes;
                // native graphics mode makes the compression real.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(picture.getPath());
        }
        // Answers the picker intent started by the upload click, with the two file paths under
        // PhotoPicker's selected-photos key.
        shadowOf(album).receiveResult(next(album), Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        settle();
        // 3 is the one remaining photo plus the two uploaded.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Laid out again so the new cells have bounds; the tap at 5,5 lands on the first cell.
        grid.layout(0, 0, 480, 800);
        JobTestSupport.tap(grid, 5, 5);
        preview = Robolectric.buildActivity(ClassPreImageActivity.class, next(album)).setup().get();
        String when = ((TextView) preview.findViewById(R.id.tv_upload_time)).getText().toString();
        // The date is formatted as yyyy-MM-dd from the test's own clock and matched with contains,
        // so any time part in the label is allowed.
        assertTrue(when, when.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertTrue(((TextView) preview.findViewById(R.id.tv_upload_people)).getText().toString().endsWith("李老师")); // teacher03 uploaded
    }
}
