package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.user.LoginUserInfoBean;
import com.soltera.smartschool.teacher.bean.user.OrganizeBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.CampusBackend;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J5: a not yet activated account binds its phone (then logs in), binds an email and is sent on
 * to set a new password. ActivateActivity1 gets the Intent a login screen sends when the server
 * answers 2032 (the seed answers /user/user/loginBefor with 2031 for J6, one answer per path).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateActivity1JobTest {

    private CampusBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void activatesWithPhoneAndEmail() throws Exception {
        JobTestSupport.toLogin();
        UserIdInfoBean user = new UserIdInfoBean();
        user.userId = "T0001";
        user.campusName = "示范校区";
        user.organize = new OrganizeBean();
        user.organize.departmentName = "信息系";
        user.userInfo = new UserInfoBean();
        user.userInfo.realName = "王老师";
        LoginUserInfoBean bean = new LoginUserInfoBean();
        bean.loginId = "teacher01";
        bean.userInfo = user;
        Intent intent = new Intent().putExtra("bean", bean).putExtra("school_number", "1")
                .putExtra("username", "teacher01").putExtra("pass", "123456");
        ActivateActivity1 one = Robolectric.buildActivity(ActivateActivity1.class, intent).setup().get();
        assertTrue(((TextView) one.findViewById(R.id.tv_activate_userinfo_tip)).getText().toString().contains("王老师"));

        ((EditText) one.findViewById(R.id.et_activate_phone)).setText("13800000002");
        one.findViewById(R.id.btn_activate_phone_send_vcode).performClick();
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) one.findViewById(R.id.et_activate_phone_vcode)).setText("1234");
        one.findViewById(R.id.btn_activate_phone_submit).performClick();
        Intent toTwo = next(one);
        assertEquals(ActivateActivity2.class.getName(), toTwo.getComponent().getClassName());
        assertTrue(backend.paths().contains("/uup/ssoUser/phone"));

        ActivateActivity2 two = Robolectric.buildActivity(ActivateActivity2.class, toTwo).setup().get();
        settle();
        ((EditText) two.findViewById(R.id.et_activate_email)).setText("wang@school.cn");
        two.findViewById(R.id.btn_activate_email_send_vcode).performClick();
        settle();
        ((EditText) two.findViewById(R.id.et_activate_email_vcode)).setText("5678");
        two.findViewById(R.id.btn_activate_email_submit).performClick();
        settle();
        assertTrue(backend.paths().contains("/uup/ssoUser/email"));
        Dialogs.tap(two.getString(R.string.activate_finish_confirm));
        Intent reset = next(two);
        assertEquals(ResetPwdActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13800000002", reset.getStringExtra("phone"));
    }
}
