/*
 * Robolectric tests of the profile screen and the bind screens it opens, each run against the
 * recording backend. openBasicInfo reaches the profile the way a user does and is also used from
 * other test classes. Picture steps are handled by the test: it writes a JPEG of known size where
 * the app's intent asked, then returns the result with receiveResult. shownWidth then reads the
 * width back from an ImageView, so a width identifies which picture is shown. Several tests build
 * a fresh BasicInfoActivity afterwards to check that the server-side change is what the profile
 * reloads.
 */
package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J7 and J5 from the profile (opened from the My tab): the nickname and the avatar (kept to the next login), the
 * ID card with its photo, a new phone and a first email, each shown beside its label or sent as the teacher typed it.
 * The gallery, the crop and the camera are the device's: the test hands back what they would (a picture written
 * where the app asked for it).
 */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityJobTest extends BackendJobTest {

    /** Signs in and opens the profile as the My tab's row does. */
    public static BasicInfoActivity openBasicInfo() throws Exception {
        // Uses the default signIn account and returns the profile once its loading has settled.
        return openBasicInfo(JobTestSupport.signIn());
    }

    /** Opens the profile from the My tab of the signed-in MAIN. */
    public static BasicInfoActivity openBasicInfo(MainActivity main) throws Exception {
        // The tab must settle before its profile row can be clicked.
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        main.findViewById(R.id.rl_my_basic_info).performClick();
        Intent intent = next(main);
        BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
        // A second settle lets the profile's data requests fill its rows before the caller reads
        // them.
        settle();
        return info;
    }

    @Test
    public void changesNicknameAndTheNextLoginShowsIt() throws Exception {
        BasicInfoActivity info = openBasicInfo(JobTestSupport.signIn("teacher03", "123456"));
        assertEquals("teacher03", ((TextView) info.findViewById(R.id.tv_basic_info_username)).getText().toString());
        assertEquals(Utils.hidePhone("13800000003"), ((TextView) info.findViewById(R.id.tv_basic_info_repeat_bind_phone)).getText().toString());
        info.findViewById(R.id.rl_basic_info_nickname).performClick();
        // Dialogs.field returns the edit field of the dialog the nickname row opened.
        Dialogs.field().setText("三班李Sir");
        Dialogs.tap(info.getString(R.string.tip_confirm));
        settle();
        TextView nickname = info.findViewById(R.id.tv_basic_info_nickname);
        assertEquals("三班李Sir", nickname.getText().toString());
        // within checks that the value is drawn inside its own row, not just set somewhere.
        assertTrue(JobTestSupport.within(nickname, info.findViewById(R.id.rl_basic_info_nickname)));
        assertEquals("三班李Sir", backend.received("/user/user/nickName/update").get(0).get("nickName"));

        // A fresh sign-in reloads the nickname from the backend, so both the My tab and the
        // profile must show the saved value.
        MainActivity main = JobTestSupport.signInAgain("teacher03", "123456");
        BasicInfoActivity again = openBasicInfo(main);
        assertEquals("三班李Sir", ((TextView) main.findViewById(R.id.tv_my_nickname)).getText().toString());
        assertEquals("三班李Sir", ((TextView) again.findViewById(R.id.tv_basic_info_nickname)).getText().toString());
    }

    /** A picture picked from the gallery and cropped becomes the avatar, on the profile and the My tab, and stays it at the next login. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picksAnAvatarThatStaysAtTheNextLogin() throws Exception {
        BasicInfoActivity info = openBasicInfo();
        // Camera and storage permissions are granted on the application before the header is
        // tapped.
        grantCameraAndStorage();
        info.findViewById(R.id.rl_basic_info_header_container).performClick();
        Dialogs.tap("从相册选择");
        Intent gallery = next(info);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery result is a 120x160 JPEG in the cache directory, returned as a file URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(out, 120, 160);
        }
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop request must take the picked URI as its data and name an output file in
        // EXTRA_OUTPUT; a 96x96 picture is written there, so a width of 96 later means the cropped
        // image is shown, not the 120-wide original.
        Intent crop = next(info);
        assertEquals(Uri.fromFile(picked), crop.getData());
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            photo(out, 96, 96);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();
        // The first head update request carries the uploaded file's address on the backend.
        String address = backend.received("/user/user/head/update").get(0).get("file");
        assertTrue(address.startsWith(backend.url() + "/files/"));
        assertEquals("头像已修改", ShadowToast.getTextOfLatestToast());
        assertEquals(96, shownWidth(info.findViewById(R.id.iv_basic_info_header)));
        // The address's path part must appear among the fetched paths, so the profile loaded the
        // image from that address.
        assertTrue(backend.paths().contains(address.substring(backend.url().length()))); // shown from its address

        // Signing in again and still seeing width 96 on both headers shows the avatar comes from
        // the stored address, not from state left on the first screen.
        MainActivity main = JobTestSupport.signInAgain("teacher01", "123456");
        BasicInfoActivity again = openBasicInfo(main);
        assertEquals(96, shownWidth(main.findViewById(R.id.iv_my_header)));
        assertEquals(96, shownWidth(again.findViewById(R.id.iv_basic_info_header)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bindsIdCard() throws Exception {
        BasicInfoActivity info = openBasicInfo();
        info.findViewById(R.id.rl_basic_info_verified).performClick();
        BindCardIdActivity bind = Robolectric.buildActivity(BindCardIdActivity.class, next(info)).setup().get();
        // the ID photo, taken with the camera: it writes the shot where the app asked
        grantCameraAndStorage();
        // Tapping the ID image opens the chooser, and the camera option must start
        // ACTION_IMAGE_CAPTURE.
        bind.findViewById(R.id.iv_bind_id_id_img).performClick();
        Dialogs.tap("拍照");
        Intent camera = next(bind);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's output URI is written through the content resolver; the 160x100 shot's
        // width of 160 identifies it.
        try (OutputStream out = bind.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo(out, 160, 100);
        }
        // The result intent is null because the picture is already at the output URI.
        shadowOf(bind).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        assertEquals(bind.getString(R.string.bind_card_submit_pic_success), ShadowToast.getTextOfLatestToast());
        assertEquals(160, shownWidth(bind.findViewById(R.id.iv_bind_id_id_img)));
        // The upload request's "files" field is the photo's address, and the later submit must
        // send that same address as photoUrl.
        String photoUrl = backend.received("/uup/ssoAudit/uploadAuditPhoto").get(0).get("files");
        assertTrue(photoUrl.startsWith(backend.url() + "/files/"));
        ((EditText) bind.findViewById(R.id.et_bind_id_real_name)).setText("王晓明");
        ((EditText) bind.findViewById(R.id.et_bind_id_real_id)).setText("110101199003071234");
        bind.findViewById(R.id.btn_bind_id_bind).performClick();
        settle();
        assertEquals(bind.getString(R.string.bind_card_submit_id_success), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertEquals("110101199003071234", backend.received("/uup/ssoAudit/setUserinfo").get(0).get("cardid"));
        assertEquals(photoUrl, backend.received("/uup/ssoAudit/setUserinfo").get(0).get("photoUrl"));
        // A new profile built without an intent reloads from the backend and shows the ID masked
        // by Utils.hideID and the new real name.
        BasicInfoActivity again = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        settle();
        assertEquals(Utils.hideID("110101199003071234"), ((TextView) again.findViewById(R.id.tv_basic_info_verified)).getText().toString());
        assertEquals("王晓明", ((TextView) again.findViewById(R.id.tv_basic_info_realname)).getText().toString());
    }

    private static void grantCameraAndStorage() {
        // Permissions are granted on the application shadow, so every activity in the test sees
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A WIDTH x HEIGHT picture as a gallery or a camera stores it (JPEG). */
    private static void photo(OutputStream out, int width, int height) {
        // A blank ARGB_8888 bitmap at JPEG quality 90; only the dimensions are read back.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** The width of the bitmap IMAGE shows (0 where it shows none). */
    private static int shownWidth(ImageView image) {
        // Returns 0 when there is no drawable or when the drawable is not a BitmapDrawable, for
        // example a placeholder.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void rebindsPhoneAndTheProfileShowsIt() throws Exception {
        BasicInfoActivity info = openBasicInfo();
        info.findViewById(R.id.rl_basic_info_repeat_bind_phone).performClick();
        BindNewPhoneActivity bind = Robolectric.buildActivity(BindNewPhoneActivity.class, next(info)).setup().get();
        ((EditText) bind.findViewById(R.id.et_repeat_bind_old_phone)).setText("13800000000");
        ((EditText) bind.findViewById(R.id.et_repeat_bind_new_phone)).setText("13900000009");
        bind.findViewById(R.id.btn_repeat_bind_new_phone_send_vcode).performClick();
        settle();
        // The send-code request must carry the new number typed, as newPhone.
        assertEquals("13900000009", backend.received("/uup/captcha/updPhone/send").get(0).get("newPhone"));
        ((EditText) bind.findViewById(R.id.et_repeat_bind_new_phone_vcode)).setText("1234");
        bind.findViewById(R.id.btn_repeat_bind_new_phone_submit).performClick();
        settle();
        // A successful submit finishes the bind screen.
        assertTrue(bind.isFinishing());
        BasicInfoActivity again = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        settle();
        // The reloaded profile shows the new number masked by Utils.hidePhone.
        assertEquals(Utils.hidePhone("13900000009"),
                ((TextView) again.findViewById(R.id.tv_basic_info_repeat_bind_phone)).getText().toString());
    }

    /** An account with no email (the visitor's) binds one first from the profile; the profile shows it. */
    @Test
    public void firstBindsEmailAndTheProfileShowsIt() throws Exception {
        // This account has no email, so its email row opens the first-bind screen, not a rebind.
        BasicInfoActivity info = openBasicInfo(JobTestSupport.signIn("visitor01", "123456"));
        info.findViewById(R.id.rl_basic_info_repeat_bind_email).performClick();
        FirstBindEmailActivity bind = Robolectric.buildActivity(FirstBindEmailActivity.class, next(info)).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_new_email)).setText("guest@school.cn");
        ((EditText) bind.findViewById(R.id.et_bind_new_email_vcode)).setText("1234");
        bind.findViewById(R.id.btn_bind_new_email_submit).performClick();
        settle();
        assertTrue(bind.isFinishing());
        // The email bind request is made for this account's userId, read from the latest request
        // to that path.
        assertEquals("V0001", lastSent("/uup/ssoUser/email").get("userId"));
        BasicInfoActivity again = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        settle();
        TextView email = again.findViewById(R.id.tv_basic_info_repeat_bind_email);
        assertEquals(Utils.hideEmail("guest@school.cn"), email.getText().toString());
        assertTrue(JobTestSupport.within(email, again.findViewById(R.id.rl_basic_info_repeat_bind_email)));
    }
}
