/*
 * Covers changing the password from the My tab of a signed-in teacher against the test backend.
 * openReset walks every step up to the new-password fields, so both tests start there. One test
 * sets matching passwords and logs in with the new one. The other sets differing ones and expects
 * a refusal on the screen, with no request sent.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.widget.EditText;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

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

/** J4: a logged-in teacher changes the password from the My tab with an SMS code; the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityJobTest extends BackendJobTest {

    private ResetPwdActivity openReset() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        main.findViewById(R.id.rl_my_modify_pwd).performClick();
        Intent intent = next(main);
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
        // Submit is clicked once before the code is sent and again after the code is entered; the
        // second click leaves the screen on the password step the tests fill in.
        reset.findViewById(R.id.btn_reset_pwd_submit).performClick();
        reset.findViewById(R.id.btn_reset_pwd_send_vcode).performClick();
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.et_reset_pwd_vcode)).setText("1234");
        reset.findViewById(R.id.btn_reset_pwd_submit).performClick();
        return reset;
    }

    @Test
    public void changesPasswordWithSmsCode() throws Exception {
        ResetPwdActivity reset = openReset();
        ((EditText) reset.findViewById(R.id.et_reset_pwd_pwd)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_reset_pwd_again_pwd)).setText("654321");
        reset.findViewById(R.id.btn_reset_pwd_submit).performClick();
        settle();
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // isFinishing confirms that the screen closed itself after a successful change.
        assertTrue(reset.isFinishing());
        // Logging in with the new password and reaching MainActivity shows the server stored it.
        LoginActivity1 login = JobTestSupport.logInAgain("teacher01", "654321");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void differentConfirmationIsRefused() throws Exception {
        ResetPwdActivity reset = openReset();
        ((EditText) reset.findViewById(R.id.et_reset_pwd_pwd)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_reset_pwd_again_pwd)).setText("654320");
        reset.findViewById(R.id.btn_reset_pwd_submit).performClick();
        settle();
        assertEquals(reset.getString(R.string.pwd_and_confirm_pwd_not_same), ShadowToast.getTextOfLatestToast());
        // The mismatch is caught before any request: the reset path never appears among the
        // backend's paths, and the screen stays open.
        assertFalse(backend.paths().contains("/uup/ssoUser/reset/pass"));
        assertFalse(reset.isFinishing());
    }
}
