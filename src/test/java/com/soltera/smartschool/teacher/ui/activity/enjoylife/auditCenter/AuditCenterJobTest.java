package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.ClassNoticeJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.CampusBackend;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;

/** J20 the audit center from the EnjoyWork tab: a pending student leave agreed from its list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuditCenterJobTest {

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
    public void aPendingLeaveIsAgreedFromItsList() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_enjoy_work).performClick();
        settle();
        main.findViewById(R.id.rl_enjoy_work_auditcenter).performClick();
        AuditCenterActivity center = Robolectric.buildActivity(AuditCenterActivity.class, next(main)).setup().get();
        settle();
        View leaves = center.findViewById(R.id.student_leave_center);
        assertEquals(View.VISIBLE, leaves.getVisibility());
        assertEquals("1", ((TextView) center.findViewById(R.id.iv_student_center_num_id)).getText().toString());

        leaves.performClick();
        Intent intent = next(center);
        assertEquals("LeaveApply", intent.getStringExtra("applyTypeCode"));
        AuditCenterDetailActivity list = Robolectric.buildActivity(AuditCenterDetailActivity.class, intent).setup().get();
        settle();
        ListView rows = (ListView) list.findViewById(R.id.list_msg_center);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.tv_agreen).performClick();
        settle();
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> handled = ClassNoticeJobTest.lastSent(backend, "/user/unionapply/apply/handel");
        assertEquals("a1", handled.get("applyId"));
        assertEquals("1", handled.get("status"));
    }
}
