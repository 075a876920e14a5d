/*
 * Runs the master teacher's edit of the class introduction against the test backend from
 * BackendJobTest, starting and ending on the EnjoyLife tab of a signed-in MainActivity. The tab's
 * 修改 title action starts the editor, which the test builds from the intent that next returns. A
 * camera result is fed back by hand and is expected to trigger one upload. Saving then sends the
 * new text and the uploaded picture's address. Switching tabs away and back must make the same tab
 * view show both.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 the class introduction: shown on the EnjoyLife tab, edited by the class's master teacher (its text and its header picture). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassIntroduceJobTest extends BackendJobTest {

    @Test
    public void theMasterTeacherSavesANewIntroduction() throws Exception {
        MainActivity main = ClassNoticeJobTest.lifeTab();
        View life = ClassNoticeJobTest.lifeView(main);
        String shown = ((TextView) life.findViewById(R.id.tv_class_notice_introduce)).getText().toString();
        assertTrue(shown, shown.contains("团结友爱的班级"));

        // Android starts only declared screens: the 修改 tap opens the editor as a device does
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, Robolectric throws instead of recording a start when no
        // activity resolves the intent, so the camera intent below only starts because a camera
        // component is registered for it.
        shadowOf(app).checkActivities(true);
        life.findViewById(R.id.tv_right_title_layout).performClick();
        ModifyClassIntroduceActivity edit = Robolectric.buildActivity(ModifyClassIntroduceActivity.class, next(main)).setup().get();
        EditText content = (EditText) edit.findViewById(R.id.et_modify_class_introduce_content);
        assertEquals("团结友爱的班级", content.getText().toString());

        // The header picture taken with the device's camera, which writes it where it is asked to, is uploaded and shown.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A camera component with an IMAGE_CAPTURE filter. CATEGORY_DEFAULT is needed because an
        // implicit intent passed to startActivity only matches filters that declare it; without
        // the filter the 拍照 tap would fail to resolve.
        ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        edit.findViewById(R.id.rl_modify_class_introduce_header).performClick();
        JobTestSupport.tapInDialog("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The editor put an EXTRA_OUTPUT uri on the capture intent, and a camera that is given one
        // returns no data. The test therefore writes a 64x48 JPEG to that uri itself and then
        // reports RESULT_OK with null data.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
        // Exactly one call to file/every, so the picture is uploaded once, as a single file.
        assertEquals(1, backend.received("/school/school/file/every").size());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // A width of 64 matches the picture written above, so the header shows the taken photo
        // rather than its default image.
        assertEquals(64, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_modify_class_introduce_header)).getDrawable()).getBitmap().getWidth());

        content.setText("勤奋好学的班级");
        edit.findViewById(R.id.tv_right_title_layout).performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the editor.
        assertTrue(edit.isFinishing());
        assertEquals("勤奋好学的班级", lastSent("/edu/edu/classNotice/modifyById").get("classDes"));
        // classImg has to start with the backend's /files/ address, so the save carries the
        // uploaded file's address and not the local uri.
        String classImg = lastSent("/edu/edu/classNotice/modifyById").get("classImg");
        assertTrue(classImg, classImg.startsWith(backend.url() + "/files/"));

        // Back on the tab (shown again), the saved introduction is the one it shows.
        main.findViewById(R.id.tv_main_enjoy_work).performClick();
        main.findViewById(R.id.tv_main_enjoy_life).performClick();
        settle();
        shown = ((TextView) life.findViewById(R.id.tv_class_notice_introduce)).getText().toString();
        assertTrue(shown, shown.contains("勤奋好学的班级"));
        assertEquals(64, ((BitmapDrawable) ((ImageView) life.findViewById(R.id.iv_class_notice_header)).getDrawable()).getBitmap().getWidth()); // the header picture
    }
}
