/*
 * Registers the Media provider under the "media" authority so the picker's image queries return
 * the PATHS rows. The test then starts the picker through its builder with a count of 1 and builds
 * PhotoPickerActivity from the captured intent. It locates the grid and the top bar by child
 * position and lays the grid out by hand so its view holders exist. It checks both pictures, taps
 * the third view of the bar and expects only the first path back.
 */
package com.bramerel.lib;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The picker lists the device's images and hands back at most the asked number of paths. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * The test fills this with real temporary files before the provider is registered, and every
     * query reads it.
     */
    static final String[] PATHS = new String[2];

    /** The device's image list (MediaStore) with two pictures. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs exactly one value per column, so these one-value rows fit
            // only a single-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void checkedPathsComeBackUnderSelectedPhotosUpToTheCount() throws Exception {
        // Each path names an existing file holding one byte.
        for (int i = 0; i < PATHS.length; i++) {
            File file = File.createTempFile("pic", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(1);
            }
            PATHS[i] = file.getPath();
        }
        // "media" is MediaStore's authority, so the picker's queries reach Media rather than an
        // empty provider.
        Robolectric.setupContentProvider(Media.class, "media");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(true).start(caller);
        // The builder must have started an activity for result from caller; the intent it used
        // carries the builder's options into the picker.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(233, started.requestCode);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();

        // Child 0 of the layout root is the bar that holds the tapped control, and child 1 wraps
        // the grid; reordering the picker's layout breaks these lookups.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // The grid is not in a shown window, so without this measure and layout
        // findViewHolderForAdapterPosition would find no holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // With the camera shown, the camera cell takes position 0, which puts the pictures at
        // positions 1 and 2.
        assertEquals("camera cell and two pictures", 3, grid.getAdapter().getItemCount());
        // Check both pictures: the second goes past the count of 1 and stays unchecked.
        ((ViewGroup) grid.findViewHolderForAdapterPosition(1).itemView).getChildAt(1).performClick();
        ((ViewGroup) grid.findViewHolderForAdapterPosition(2).itemView).getChildAt(1).performClick();
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The extra must be a string ArrayList, and its toString for one path is "[path]".
        assertEquals("[" + PATHS[0] + "]", shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS").toString());
    }
}
