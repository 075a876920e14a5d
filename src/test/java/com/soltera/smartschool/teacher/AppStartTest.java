/*
 * Each test runs against the backend that BackendJobTest starts before it and stops after it, with
 * the app's base URLs pointed there by JobTestSupport. The helpers move from splash to login to
 * MainActivity the way the screens hand each other on. The tests cover tab selection, hidden
 * splash buttons, splash routing to login when the school config fails, the password eye, and a
 * failed login that stays put and shows the server's message. tearDown prints the paths the
 * backend answered.
 */
package com.soltera.smartschool.teacher;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.soltera.smartschool.teacher.http.ConsUrl;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.SplashActivity;
import com.soltera.smartschool.teacher.user.LoginActivity1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static com.soltera.smartschool.teacher.JobTestSupport.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: SplashActivity against the backend stand-in, the login as a user types it, and
 * MainActivity with its four tabs. Each screen reached is written to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends BackendJobTest {

    @After
    public void tearDown() {
        // JUnit runs a subclass's @After before the superclass's, so the backend is still running
        // when this reads its paths.
        System.out.println("backend answered: " + backend.paths());
    }

    @Test
    public void startLogsInAndOpensEachTab() throws Exception {
        // signIn goes through splash and login with the seed account and asserts that login starts
        // MainActivity.
        MainActivity activity = JobTestSupport.signIn();
        int[] tabs = {R.id.tv_main_enjoy_life, R.id.tv_main_enjoy_teach, R.id.tv_main_enjoy_work, R.id.tv_main_my};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Lets the tab switch and any requests it triggers finish before the selection check.
            settle();
            assertTrue(activity.findViewById(tabs[i]).isSelected());
            shot(activity, "03-main-tab" + (i + 1));
        }
    }

    @Test
    public void splashKeepsTheServerButtonsHidden() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse(splash.findViewById(R.id.btn1).isShown());
        assertFalse(splash.findViewById(R.id.btn7).isShown());
    }

    @Test
    public void splashGoesOnToLoginWhenTheSchoolConfigAnswersAnError() throws Exception {
        // the school directory answers app-config with its "unknown" code, not 200 or 201
        ConsUrl.GET_SCHOOL_BASE_URL = backend.url() + "/gone";
        // toLogin asserts that splash's next screen is LoginActivity1, so the test passes only if
        // splash still moves on after the error.
        JobTestSupport.toLogin();
    }

    @Test
    public void firstEyeTapShowsThePassword() throws Exception {
        LoginActivity1 login = JobTestSupport.toLogin();
        login.findViewById(R.id.iv_login_eye).performClick();
        EditText password = login.findViewById(R.id.et_login_password);
        // HideReturnsTransformationMethod shows the characters, so one tap must switch the field
        // from hidden to shown.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void failedLoginShowsServerMessageAndStays() throws Exception {
        LoginActivity1 login = JobTestSupport.toLogin();
        JobTestSupport.typeLogin(login, "teacher01", "wrong-password");
        // No next screen means the login activity did not move on.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The toast must carry the server's message text exactly.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
