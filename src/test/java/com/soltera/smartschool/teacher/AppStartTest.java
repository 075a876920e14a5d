package com.soltera.smartschool.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.http.ConsUrl;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.SplashActivity;
import com.soltera.smartschool.teacher.user.LoginActivity1;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: SplashActivity against the backend stand-in, the login as a user types it, and
 * MainActivity with its four tabs. Each screen reached is written to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private CampusBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = CampusBackend.start();
        ConsUrl.SCHOOL_BASE_URL = backend.url();
        ConsUrl.GET_SCHOOL_BASE_URL = backend.url();
        SharedPreferenceUtil.getInstance().setBoolean("is_first_enter", false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startLogsInAndOpensEachTab() throws Exception {
        LoginActivity1 login = toLogin();
        typeLogin(login, "teacher01", "123456");
        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        int[] tabs = {R.id.tv_main_enjoy_life, R.id.tv_main_enjoy_teach, R.id.tv_main_enjoy_work, R.id.tv_main_my};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(true, activity.findViewById(tabs[i]).isSelected());
            shot(activity, "03-main-tab" + (i + 1));
        }
    }

    @Test
    public void failedLoginShowsServerMessageAndStays() throws Exception {
        LoginActivity1 login = toLogin();
        typeLogin(login, "teacher01", "wrong-password");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** Splash pulls the configs and routes to the account login, which is started as Android would. */
    private LoginActivity1 toLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "01-splash");
        Intent intent = next(splash);
        assertEquals(LoginActivity1.class.getName(), intent.getComponent().getClassName());
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class, intent).setup().get();
        settle();
        return login;
    }

    private void typeLogin(LoginActivity1 login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.activity_login_rb_agreement)).setChecked(true);
        shot(login, "02-login");
        login.findViewById(R.id.btn_login_commit).performClick();
        settle();
    }

    /** Runs the main looper until the activity starts another one (requests answer on other threads). */
    private Intent next(Activity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started after " + activity.getClass().getSimpleName() + "; backend saw " + backend.paths());
    }

    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shot(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
