package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.widget.TextView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CampusBackend;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;

/** J7: the teacher opens the profile from the My tab and changes the nickname. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityJobTest {

    private CampusBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs in and opens the profile as the My tab's row does. */
    public static BasicInfoActivity openBasicInfo() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        main.findViewById(R.id.rl_my_basic_info).performClick();
        Intent intent = next(main);
        BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
        settle();
        return info;
    }

    @Test
    public void changesNickname() throws Exception {
        BasicInfoActivity info = openBasicInfo();
        assertEquals("teacher01", ((TextView) info.findViewById(R.id.tv_basic_info_username)).getText().toString());
        info.findViewById(R.id.rl_basic_info_nickname).performClick();
        Dialogs.field().setText("小王老师");
        Dialogs.tap(info.getString(R.string.tip_confirm));
        settle();
        assertEquals("小王老师", ((TextView) info.findViewById(R.id.tv_basic_info_nickname)).getText().toString());
    }
}
