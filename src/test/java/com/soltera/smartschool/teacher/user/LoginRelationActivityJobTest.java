package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J6: logging in by staff number finds several accounts (server code 2031); the user picks one,
 * confirms with its password and lands in MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRelationActivityJobTest extends BackendJobTest {

    @Test
    public void relatesAccountAndLogsIn() throws Exception {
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
        ((EditText) relation.findViewById(R.id.et_login_relation_pwd)).setText("123456");
        relation.findViewById(R.id.btn_login_relation_submit).performClick();
        Intent main = next(relation);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(backend.paths().contains("/user/user/account/bind"));
    }
}
