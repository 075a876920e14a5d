/*
 * Follows face capture for teacher03 from the profile screen through FirstBindFaceActivity and the
 * camera screen to FaceShowSeleteActivity. After a fresh login it returns to the profile, where
 * the change screen loads the stored photo. Tapping the camera's shutter starts nothing, so the
 * test writes its own JPEG and builds the upload Intent with the filePath and isfirst extras
 * itself. A second test checks that a denied camera permission keeps capture closed. Native
 * graphics lets that JPEG decode to real pixel sizes.
 */
package com.soltera.smartschool.teacher.user.face;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.user.BasicInfoActivity;
import com.soltera.smartschool.teacher.user.BasicInfoActivityJobTest;
import com.soltera.smartschool.teacher.user.FirstBindFaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8: the teacher (teacher03) starts face capture from the profile; the camera is a stand-in that takes no
 * picture, so the upload screen gets the Intent the camera screen sends with a photo, and the
 * uploaded address becomes the teacher's photo; at the next login the profile still shows it enabled and opens
 * the change screen, which asks for the last photo and shows it. Native graphics, so that the taken photo is
 * really decoded and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceShowSeleteActivityJobTest extends BackendJobTest {

    @Test
    public void capturesAndUploadsFace() throws Exception {
        BasicInfoActivity info = BasicInfoActivityJobTest.openBasicInfo(JobTestSupport.signIn("teacher03", "123456"));
        info.findViewById(R.id.rl_basic_info_repeat_bind_face).performClick();
        Intent intent = next(info);
        assertEquals(FirstBindFaceActivity.class.getName(), intent.getComponent().getClassName());
        FirstBindFaceActivity first = Robolectric.buildActivity(FirstBindFaceActivity.class, intent).setup().get();
        // The camera permission is granted before the tap, so the face button goes on to start the
        // camera screen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        first.findViewById(R.id.stat_get_face).performClick();
        Intent toCamera = next(first);
        FaceDetectExpActivity camera = Robolectric.buildActivity(FaceDetectExpActivity.class, toCamera).setup().get();
        camera.findViewById(R.id.activity_base_face_detect_bt_take_photo).performClick();
        settle();
        // No activity follows the shutter tap, which is why the next steps build the upload Intent
        // by hand.
        assertNull(shadowOf(camera).getNextStartedActivity());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 60 by 80 bitmap saved as a quality-80 JPEG; its height of 80 is what the preview
            // check reads back.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Intent shot = new Intent(camera, FaceShowSeleteActivity.class).putExtra("filePath", photo.getPath())
                .putExtra("isfirst", toCamera.getBooleanExtra("isfirst", false));
        FaceShowSeleteActivity upload = Robolectric.buildActivity(FaceShowSeleteActivity.class, shot).setup().get();
        ImageView preview = upload.findViewById(R.id.face_show);
        // A height of 80 shows the preview holds the bitmap decoded from the written file.
        assertEquals(80, ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight());
        upload.findViewById(R.id.use_get_face).performClick();
        settle();
        assertTrue(backend.paths().contains("/user/student/photo/upload"));
        assertTrue(backend.paths().contains("/user/employee/photo/update"));
        String address = UserIdInfoContext.getUserBean().teacherPhoto;
        // The stored address must lie under the backend's /files/ path and must equal the address
        // the update request sent.
        assertTrue(address.startsWith(backend.url() + "/files/"));
        assertEquals(address, lastSent("/user/employee/photo/update").get("photo"));

        BasicInfoActivity again = BasicInfoActivityJobTest.openBasicInfo(JobTestSupport.signInAgain("teacher03", "123456"));
        // After signing in again the address is unchanged, so it comes back with the new login.
        assertEquals(address, UserIdInfoContext.getUserBean().teacherPhoto);
        assertEquals("已启用", ((TextView) again.findViewById(R.id.tv_basic_info_repeat_bind_face)).getText().toString());
        again.findViewById(R.id.rl_basic_info_repeat_bind_face).performClick();
        Intent change = next(again);
        assertEquals(FaceShowChangeActivity.class.getName(), change.getComponent().getClassName());
        FaceShowChangeActivity shown = Robolectric.buildActivity(FaceShowChangeActivity.class, change).setup().get();
        settle();
        assertEquals(1, backend.received("/user/student/last-photo").size());
        // Cutting the backend's base URL off the address leaves its path, for example /files/x;
        // finding that path among the requests shows the change screen fetched the photo.
        assertTrue(backend.paths().contains(address.substring(backend.url().length())));
        assertTrue(((ImageView) shown.findViewById(R.id.face_show)).getDrawable() instanceof GlideBitmapDrawable);
    }

    /** Camera denied while storage is granted: the face capture does not open. */
    @Test
    public void deniedCameraDoesNotOpenCapture() throws Exception {
        FirstBindFaceActivity first = Robolectric.buildActivity(FirstBindFaceActivity.class).setup().get();
        // Request code 99 with the camera denied and storage granted; with this result no activity
        // starts.
        first.onRequestPermissionsResult(99, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
