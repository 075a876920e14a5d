/*
 * Drives the forgot-password screen through every step in one test against the test backend. The
 * steps are: find the account by phone number, send and enter an SMS code, then set a new
 * password. Each step is submitted with the same button, and the step containers' visibility shows
 * which step is active. At the end the login screen that opened the recovery refuses the old
 * password and accepts the new one.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J4: a user who forgot the password recovers it from the login screen in three steps, found by the
 * phone number (an unknown account gets the server's message); the new one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundPwdActivityJobTest extends BackendJobTest {

    @Test
    public void recoversPasswordBySmsCode() throws Exception {
        // The login activity is kept so that the final password checks run on the same screen that
        // started the recovery.
        LoginActivity1 login = JobTestSupport.toLogin();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent intent = next(login);
        FoundPwdActivity found = Robolectric.buildActivity(FoundPwdActivity.class, intent).setup().get();

        ((EditText) found.findViewById(R.id.et_found_pwd_username)).setText("nobody_here");
        found.findViewById(R.id.btn_found_pwd_submit).performClick();
        settle();
        // An unknown name must stop at the first step: the expected toast appears and the second
        // container stays GONE.
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, found.findViewById(R.id.ll_found_pwd_container_two).getVisibility());
        ((EditText) found.findViewById(R.id.et_found_pwd_username)).setText("13800000000");
        found.findViewById(R.id.btn_found_pwd_submit).performClick();
        settle();
        assertEquals(View.VISIBLE, found.findViewById(R.id.ll_found_pwd_container_two).getVisibility());
        String tips = ((TextView) found.findViewById(R.id.tv_found_pwd_two_tips)).getText().toString();
        // The tips must begin with the masked username and contain the masked phone, both built
        // with the same Utils helpers the app uses, so the check follows their format rather than
        // fixed text.
        assertTrue(tips, tips.startsWith(Utils.hideUserName("teacher01")) && tips.contains(Utils.hidePhone("13800000000")));

        found.findViewById(R.id.btn_found_pwd_send_vcode).performClick();
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) found.findViewById(R.id.et_found_pwd_vcode)).setText("1234");
        found.findViewById(R.id.btn_found_pwd_submit).performClick();
        settle();
        // Submitting with the code moves on to the third step, and only then are the two password
        // fields filled.
        assertEquals(View.VISIBLE, found.findViewById(R.id.ll_found_pwd_container_three).getVisibility());

        ((EditText) found.findViewById(R.id.et_found_pwd_pwd)).setText("654321");
        ((EditText) found.findViewById(R.id.et_found_pwd_again_pwd)).setText("654321");
        found.findViewById(R.id.btn_found_pwd_submit).performClick();
        settle();
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(found.isFinishing());
        // The reset request must carry the id of the account found by phone, not the typed number.
        assertEquals("T0001", lastSent("/uup/pass/resetBySms").get("userId"));

        // The old password is tried first to show that the reset took effect; then the new one
        // leads to MainActivity.
        JobTestSupport.typeLogin(login, "teacher01", "123456");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        JobTestSupport.typeLogin(login, "teacher01", "654321");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
