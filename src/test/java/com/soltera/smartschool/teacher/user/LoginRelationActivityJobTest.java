package com.soltera.smartschool.teacher.user;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J6: logging in by staff number finds several accounts (server code 2031); the user picks one,
 * confirms with its password and lands in MainActivity, or in the activation for an account not
 * yet activated. A visitor relates a school identity by its ID number.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRelationActivityJobTest extends BackendJobTest {

    @Test
    public void relatesAccountAndLogsIn() throws Exception {
        LoginRelationActivity relation = openRelation();
        ((EditText) relation.findViewById(R.id.et_login_relation_pwd)).setText("123456");
        relation.findViewById(R.id.btn_login_relation_submit).performClick();
        Intent main = next(relation);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(backend.paths().contains("/user/user/account/bind"));
        // The staff-number login opened after such a login shows the school number it saved.
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertEquals("1", ((EditText) login.findViewById(R.id.et_login_school_number)).getText().toString());
    }

    /** The second account is not yet activated: its login answers 201 and the activation opens with it. */
    @Test
    public void relatingANotActivatedAccountOpensItsActivation() throws Exception {
        LoginRelationActivity relation = openRelation();
        ((ViewGroup) relation.findViewById(R.id.list_login_relation_user)).getChildAt(1).performClick();
        ((EditText) relation.findViewById(R.id.et_login_relation_pwd)).setText("123456");
        relation.findViewById(R.id.btn_login_relation_submit).performClick();
        settle();
        assertEquals("S0002", backend.received("/user/user/account/bind").get(0).get("ssoUserId"));
        Intent toOne = next(relation);
        assertEquals(ActivateActivity1.class.getName(), toOne.getComponent().getClassName());
        ActivateActivity1 one = Robolectric.buildActivity(ActivateActivity1.class, toOne).setup().get();
        assertTrue(((TextView) one.findViewById(R.id.tv_activate_userinfo_tip)).getText().toString().contains("周老师"));
    }

    /**
     * A visitor relates the school identity of its kept ID number from the My tab;
     * RelateUserInfoOneActivity (opened by no screen, started as Android starts it) leads there too.
     * Its next login is that identity: the My tab shows its name and no longer offers to relate.
     */
    @Test
    public void visitorRelatesTheIdentityOfItsIdCard() throws Exception {
        MainActivity main = JobTestSupport.signIn("visitor01", "123456");
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        main.findViewById(R.id.rl_my_no_shenfen).performClick();
        RelateUserInfoTwoActivity two = Robolectric.buildActivity(RelateUserInfoTwoActivity.class, next(main)).setup().get();
        settle();
        assertEquals("110101198805051234", lastSent("/user/user/check/info/new").get("idcard"));
        assertEquals("李老师", ((TextView) two.findViewById(R.id.tv_ll_relate_userinfo_had_data_realname)).getText().toString());
        assertEquals("T0003", ((TextView) two.findViewById(R.id.tv_ll_relate_userinfo_had_data_number)).getText().toString());
        two.findViewById(R.id.btn_relate_userinfo_one_submit).performClick();
        settle();
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        // Once the relation succeeds, the screen logs in again with the kept account.
        assertEquals(MainActivity.class.getName(), next(two).getComponent().getClassName());

        RelateUserInfoOneActivity one = Robolectric.buildActivity(RelateUserInfoOneActivity.class).setup().get();
        assertEquals(Utils.hidePhone("13700000007"), ((TextView) one.findViewById(R.id.tv_relate_userinfo_one_phone)).getText().toString());
        one.findViewById(R.id.btn_relate_userinfo_one_submit).performClick();
        assertEquals(RelateUserInfoTwoActivity.class.getName(), next(one).getComponent().getClassName());

        MainActivity again = JobTestSupport.signInAgain("visitor01", "123456");
        again.findViewById(R.id.tv_main_my).performClick();
        settle();
        assertFalse(again.findViewById(R.id.rl_my_no_shenfen).isShown());
        assertEquals("李老师", ((TextView) again.findViewById(R.id.tv_my_shenfen_realname)).getText().toString());
        assertEquals("visitor01", ((TextView) again.findViewById(R.id.tv_my_username)).getText().toString());
        assertEquals("T0003", UserIdInfoContext.getUserBean().userId);
    }

    /** Logging in by staff number finds two accounts and opens the relation screen with them. */
    private static LoginRelationActivity openRelation() throws Exception {
        LoginActivity1 login1 = JobTestSupport.toLogin();
        login1.findViewById(R.id.tv_login_bottom_style_one).performClick();
        Dialogs.tap(login1.getString(R.string.login_teacher_id_style));
        Intent intent = next(login1);
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class, intent).setup().get();
        settle();
        ((EditText) login.findViewById(R.id.et_login_user)).setText("T0001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.activity_login_rb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login_commit).performClick();
        Intent toRelation = next(login);
        assertEquals(LoginRelationActivity.class.getName(), toRelation.getComponent().getClassName());
        LoginRelationActivity relation = Robolectric.buildActivity(LoginRelationActivity.class, toRelation).setup().get();
        settle();
        return relation;
    }
}
