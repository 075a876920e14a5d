/*
 * Robolectric tests of the My tab in MainActivity, run against the recording backend that
 * BackendJobTest provides. Each test signs in through JobTestSupport and reaches the tab with
 * myTab. It then clicks one row and checks what follows: the next started intent, a toast, the
 * request paths the backend recorded, or the saved preferences. settle runs after clicks whose
 * effect comes through queued work, so the assertions see the finished state.
 */
package com.soltera.smartschool.teacher.ui.fragment;

import android.content.Intent;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.user.AgreementActivity;
import com.soltera.smartschool.teacher.user.Dialogs;
import com.soltera.smartschool.teacher.user.LoginActivity4;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The My tab: J2's log-out, J12's online customer service (a stand-in with no service) and the privacy policy row. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentJobTest extends BackendJobTest {

    /**
     * Signs in, clicks the tab button, then settles so the tab's rows are laid out before a caller
     * looks them up by id.
     */
    private static MainActivity myTab() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        return main;
    }

    @Test
    public void logOutReturnsToSavedAccountLogin() throws Exception {
        MainActivity main = myTab();
        // Log-out asks for confirmation first, so the test taps the dialog button carrying the
        // exit string.
        main.findViewById(R.id.btn_exist).performClick();
        Dialogs.tap(main.getString(R.string.exit));
        Intent intent = next(main);
        assertEquals(LoginActivity4.class.getName(), intent.getComponent().getClassName());
        // The sign-out call and the device record update must both reach the backend, not just the
        // screen change.
        assertTrue(backend.paths().contains("/uup/v1/lout"));
        assertTrue(backend.paths().contains("/user/user/login/device/edit"));
        // The default "x" makes this fail if the password key was removed rather than overwritten
        // with an empty string.
        assertEquals("", SharedPreferenceUtil.getInstance().getString("password", "x"));
    }

    @Test
    public void cacheSizeAndIdentityShowOnTheirRows() throws Exception {
        MainActivity main = myTab();
        android.view.View cache = main.findViewById(R.id.tv_my_cache_size);
        android.view.View name = main.findViewById(R.id.tv_my_shenfen_realname);
        // A fresh test install has nothing cached, so the size row reads zero kilobytes.
        assertEquals("0KB", ((android.widget.TextView) cache).getText().toString());
        assertEquals("王老师", ((android.widget.TextView) name).getText().toString());
        // beside checks placement, not just text: each value must sit next to its label, and the
        // name's label is searched for only inside the identity block.
        assertTrue(JobTestSupport.beside(cache, JobTestSupport.find(main.getWindow().getDecorView(), "清除缓存")));
        assertTrue(JobTestSupport.beside(name, JobTestSupport.find(main.findViewById(R.id.ll_my_have_shenfen), main.getString(R.string.relate_info_title))));
    }

    @Test
    public void onlineCustomerServiceSaysItIsUnavailable() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.rl_my_customer).performClick();
        settle();
        assertEquals("客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyRowOpensThePrivacyPolicy() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.rl_my_user_private).performClick();
        // The row's intent is used to build AgreementActivity, and its centre title shows which
        // agreement opened.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next(main)).setup().get();
        assertEquals(main.getString(R.string.login_agreement_privacy_protocol),
                ((android.widget.TextView) agreement.findViewById(R.id.tv_center_title)).getText().toString());
    }
}
