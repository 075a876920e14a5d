/*
 * Covers sign-up from the welcome page against the test backend. openRegist reaches RegistActivity
 * and type fills its fields. The first test sends an SMS code, submits, and then checks what the
 * server received and what the My tab shows. assertOwnAccount checks the same account right after
 * registering and again after a fresh login. A second test shows that a malformed phone number is
 * refused before any code request is sent.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J3: a new user registers with an SMS code from the welcome page and is logged in; the account
 * is kept, so a later login from the welcome page succeeds with it, and both show its own data.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityJobTest extends BackendJobTest {

    private RegistActivity openRegist() throws Exception {
        // toLogin runs first and its result is unused; the welcome screen is then built on its
        // own, and its register button must lead to RegistActivity.
        JobTestSupport.toLogin();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_welcome_regist).performClick();
        Intent intent = next(welcome);
        assertEquals(RegistActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
    }

    /**
     * The caller must pass the id of an EditText in this activity, or the cast fails.
     */
    private static void type(RegistActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithSmsCodeAndLogsInWithTheNewAccount() throws Exception {
        RegistActivity regist = openRegist();
        type(regist, R.id.et_regist_phone, "13655556666");
        type(regist, R.id.et_regist_username, "liu_teacher");
        regist.findViewById(R.id.btn_regist_send_vcode).performClick();
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Once a code is sent the phone field is disabled, so the number cannot change between the
        // code request and the submission.
        assertFalse(regist.findViewById(R.id.et_regist_phone).isEnabled());

        type(regist, R.id.et_regist_vcode, "1234");
        type(regist, R.id.et_regist_pwd, "abc12345");
        regist.findViewById(R.id.btn_regist_submit).performClick();
        Intent main = next(regist);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("13655556666", backend.received("/uup/captcha/regist/sms").get(0).get("phone"));
        // Index 1 means an earlier login request is expected before the one carrying the new
        // username.
        assertEquals("liu_teacher", backend.received("/login").get(1).get("username"));
        assertOwnAccount(Robolectric.buildActivity(MainActivity.class, main).setup().get());

        assertOwnAccount(JobTestSupport.signInAgain("liu_teacher", "abc12345"));
        // The login request count is pinned at 4 after signing in again, so an extra or missing
        // login call anywhere in the flow fails the test.
        assertEquals(4, backend.received("/login").size());
    }

    /** The My tab shows the registered account, a visitor until it is related to a school identity. */
    private static void assertOwnAccount(MainActivity main) throws Exception {
        settle();
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        assertEquals("liu_teacher", ((TextView) main.findViewById(R.id.tv_my_username)).getText().toString());
        assertTrue(main.findViewById(R.id.rl_my_no_shenfen).isShown());
        // An account with no related school identity has a user id starting with U and still shows
        // the relate entry.
        assertTrue(UserIdInfoContext.getUserBean().userId.startsWith("U"));
        assertEquals("13655556666", UserAccountContext.getUserBean().phone);
    }

    @Test
    public void badPhoneSendsNoCode() throws Exception {
        RegistActivity regist = openRegist();
        // A 7-digit number fails the phone check, so the send is refused with the format toast and
        // no request reaches the code path.
        type(regist, R.id.et_regist_phone, "1380000");
        type(regist, R.id.et_regist_username, "teacher01");
        regist.findViewById(R.id.btn_regist_send_vcode).performClick();
        settle();
        assertEquals(regist.getString(R.string.phone_style_error), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.paths().contains("/uup/captcha/regist/sms"));
    }
}
