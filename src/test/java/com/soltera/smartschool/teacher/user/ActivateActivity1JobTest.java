/*
 * Robolectric tests of account activation for an account the seed leaves unactivated. Each test
 * starts from a login, either the default one or the staff-number one that staffNumberLogin
 * drives. Each then builds every next screen from the intent the previous screen started, so
 * extras pass along as in the app. Checks read screen text, toasts, the requests recorded by the
 * backend, and the user context or login fields left behind. activatesFromA201LoginToMain walks
 * the full chain to MainActivity and then signs in again with the new password.
 */
package com.soltera.smartschool.teacher.user;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J5: the seed's not yet activated account (teacher02) logs in; the server answers 201, so the
 * login screen opens the activation: bind the phone (then log in again), bind an email, set a new
 * password and land in MainActivity; a later login with that password shows its own profile.
 * Logging in by staff number answers 2032 for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateActivity1JobTest extends BackendJobTest {

    /**
     * Sets text directly on the EditText with that id, without key events, and throws
     * ClassCastException if the view is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void activatesFromA201LoginToMain() throws Exception {
        LoginActivity1 login = JobTestSupport.toLogin();
        // The login reply for this account is 201, so the next intent must open ActivateActivity1
        // instead of MainActivity.
        JobTestSupport.typeLogin(login, "teacher02", "123456");
        Intent toOne = next(login);
        assertEquals(ActivateActivity1.class.getName(), toOne.getComponent().getClassName());
        ActivateActivity1 one = Robolectric.buildActivity(ActivateActivity1.class, toOne).setup().get();
        // The tip shows the account's real name, which proves the login reply's user data reached
        // the activation screen.
        assertTrue(((TextView) one.findViewById(R.id.tv_activate_userinfo_tip)).getText().toString().contains("周老师"));
        assertTrue(JobTestSupport.find(one.getWindow().getDecorView(), "激活账号").isShown());

        type(one, R.id.et_activate_phone, "13800000002");
        one.findViewById(R.id.btn_activate_phone_send_vcode).performClick();
        settle();
        // A sent code is confirmed by a toast once the request completes.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(one, R.id.et_activate_phone_vcode, "1234");
        // Submitting the phone bind must start ActivateActivity2, send the typed phone, and log in
        // again with the same username, read with lastSent as the latest /login request.
        one.findViewById(R.id.btn_activate_phone_submit).performClick();
        Intent toTwo = next(one);
        assertEquals(ActivateActivity2.class.getName(), toTwo.getComponent().getClassName());
        assertEquals("13800000002", backend.received("/uup/ssoUser/phone").get(0).get("phone"));
        assertEquals("teacher02", lastSent("/login").get("username"));

        ActivateActivity2 two = Robolectric.buildActivity(ActivateActivity2.class, toTwo).setup().get();
        // Settling after setup lets the screen's startup requests finish before its views are
        // checked.
        settle();
        assertTrue(JobTestSupport.find(two.getWindow().getDecorView(), "激活账号").isShown());
        type(two, R.id.et_activate_email, "li@school.cn");
        two.findViewById(R.id.btn_activate_email_send_vcode).performClick();
        settle();
        type(two, R.id.et_activate_email_vcode, "5678");
        two.findViewById(R.id.btn_activate_email_submit).performClick();
        settle();
        assertEquals("li@school.cn", backend.received("/uup/ssoUser/email").get(0).get("email"));
        // The email bind ends with a dialog whose confirm button starts the password reset,
        // passing the bound phone as the "phone" extra.
        Dialogs.tap(two.getString(R.string.activate_finish_confirm));
        Intent toReset = next(two);
        assertEquals("13800000002", toReset.getStringExtra("phone"));

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, toReset).setup().get();
        // Submit is pressed three times: with nothing typed, with only the code, and with the code
        // and both passwords; MainActivity is expected as the next intent only after the last
        // press.
        reset.findViewById(R.id.btn_reset_pwd_submit).performClick();
        type(reset, R.id.et_reset_pwd_vcode, "1234");
        reset.findViewById(R.id.btn_reset_pwd_submit).performClick();
        type(reset, R.id.et_reset_pwd_pwd, "654321");
        type(reset, R.id.et_reset_pwd_again_pwd, "654321");
        reset.findViewById(R.id.btn_reset_pwd_submit).performClick();
        Intent main = next(reset);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The reset request is made for the activated account's userId.
        assertEquals("T0002", backend.received("/uup/ssoUser/reset/pass").get(0).get("userId"));
        // Building MainActivity from that intent and settling must leave the activated account in
        // UserIdInfoContext.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        settle();
        assertEquals("T0002", UserIdInfoContext.getUserBean().userId);

        // After signing in again with the new password, the profile shows the bound email and
        // phone through the same Utils masking the app uses, so the test does not hard-code the
        // mask format.
        BasicInfoActivity info = BasicInfoActivityJobTest.openBasicInfo(JobTestSupport.signInAgain("teacher02", "654321"));
        assertEquals("teacher02", ((TextView) info.findViewById(R.id.tv_basic_info_username)).getText().toString());
        assertEquals("周老师", ((TextView) info.findViewById(R.id.tv_basic_info_realname)).getText().toString());
        assertEquals(Utils.hideEmail("li@school.cn"), ((TextView) info.findViewById(R.id.tv_basic_info_repeat_bind_email)).getText().toString());
        assertEquals(Utils.hidePhone("13800000002"), ((TextView) info.findViewById(R.id.tv_basic_info_repeat_bind_phone)).getText().toString());
    }

    /** A code got before the screen was recreated: no send-code reply on this screen, the bind still logs in again. */
    @Test
    public void bindsWithACodeSentBeforeThisScreen() throws Exception {
        LoginActivity1 login = JobTestSupport.toLogin();
        JobTestSupport.typeLogin(login, "teacher02", "123456");
        // No send-code click happens on this screen, so the bind relies only on the typed code.
        ActivateActivity1 one = Robolectric.buildActivity(ActivateActivity1.class, next(login)).setup().get();
        type(one, R.id.et_activate_phone, "13800000002");
        type(one, R.id.et_activate_phone_vcode, "1234");
        one.findViewById(R.id.btn_activate_phone_submit).performClick();
        assertEquals(ActivateActivity2.class.getName(), next(one).getComponent().getClassName());
    }

    /** Related at the staff-number login, then activated: the school number that login kept stays after the new login. */
    @Test
    public void keepsTheSchoolNumberOfTheRelatingLogin() throws Exception {
        // Account T0001 at the staff-number login leads to the relation screen, which lists
        // accounts to relate.
        LoginActivity2 login = staffNumberLogin("T0001");
        LoginRelationActivity relation = Robolectric.buildActivity(LoginRelationActivity.class, next(login)).setup().get();
        settle();
        ((ViewGroup) relation.findViewById(R.id.list_login_relation_user)).getChildAt(1).performClick();
        type(relation, R.id.et_login_relation_pwd, "123456");
        relation.findViewById(R.id.btn_login_relation_submit).performClick();
        ActivateActivity1 one = Robolectric.buildActivity(ActivateActivity1.class, next(relation)).setup().get();
        settle();
        type(one, R.id.et_activate_phone, "13800000002");
        type(one, R.id.et_activate_phone_vcode, "1234");
        one.findViewById(R.id.btn_activate_phone_submit).performClick();
        assertEquals(ActivateActivity2.class.getName(), next(one).getComponent().getClassName());
        // A freshly built staff-number login must show the school number "1" that the relating
        // login stored, even after the activation's own login.
        LoginActivity2 again = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertEquals("1", ((EditText) again.findViewById(R.id.et_login_school_number)).getText().toString());
    }

    @Test
    public void staffNumberLoginAnswers2032AndOpensActivation() throws Exception {
        // The staff-number login for T0002 answers 2032, which must open the activation screen
        // directly.
        LoginActivity2 login = staffNumberLogin("T0002");
        Intent toOne = next(login);
        assertEquals(ActivateActivity1.class.getName(), toOne.getComponent().getClassName());
        ActivateActivity1 one = Robolectric.buildActivity(ActivateActivity1.class, toOne).setup().get();
        // The tip carries department text from the staff-number login's reply.
        assertTrue(((TextView) one.findViewById(R.id.tv_activate_userinfo_tip)).getText().toString().contains("信息系"));
    }

    /** Logs in as USER with the staff-number login, as a teacher picks it on the login screen. */
    private static LoginActivity2 staffNumberLogin(String user) throws Exception {
        // Switches to the staff-number style through the bottom link and the dialog option, then
        // builds LoginActivity2 from the intent that starts.
        LoginActivity1 login1 = JobTestSupport.toLogin();
        login1.findViewById(R.id.tv_login_bottom_style_one).performClick();
        Dialogs.tap(login1.getString(R.string.login_teacher_id_style));
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class, next(login1)).setup().get();
        settle();
        type(login, R.id.et_login_user, user);
        type(login, R.id.et_login_password, "123456");
        ((CheckBox) login.findViewById(R.id.activity_login_rb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login_commit).performClick();
        return login;
    }
}
