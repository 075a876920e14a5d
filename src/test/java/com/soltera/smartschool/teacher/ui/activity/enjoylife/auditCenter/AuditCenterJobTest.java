package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J20 the audit center from the EnjoyWork tab: a pending student leave rejected from its list where its 驳回 is drawn, leaving the pending tab and count for the handled one with its reviewer, or opened and rejected or approved; the shared list, read all at once by teacher03 while still unread and counted for teacher01, and its detail, whose count drops once he reads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuditCenterJobTest extends BackendJobTest {

    @Test
    public void aPendingLeaveIsRejectedFromItsList() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        AuditCenterActivity center = openCenter(main);
        View leaves = center.findViewById(R.id.student_leave_center);
        assertEquals(View.VISIBLE, leaves.getVisibility());
        assertEquals("2", ((TextView) center.findViewById(R.id.iv_student_center_num_id)).getText().toString());
        // the three tabs share one row, the middle one 我的申请, with the leave row and its count on the screen below
        View mine = center.findViewById(R.id.ll_msg_center_had_readed);
        assertTrue(center.llMsgCenterNoReaded.getTop() == mine.getTop() && mine.getTop() == center.llMsgCenterAll.getTop());
        assertEquals("我的申请", ((TextView) center.findViewById(R.id.tv_msg_center_had_readed)).getText().toString());
        assertTrue(leaves.getTop() >= ((View) mine.getParent()).getBottom());
        View window = center.getWindow().getDecorView();
        assertTrue(JobTestSupport.within(leaves, window) && JobTestSupport.within(center.findViewById(R.id.iv_student_center_num_id), leaves)); // the count on its own tile

        JobTestSupport.tapOn(center, leaves);
        Intent intent = next(center);
        assertEquals("LeaveApply", intent.getStringExtra("applyTypeCode"));
        AuditCenterDetailActivity list = Robolectric.buildActivity(AuditCenterDetailActivity.class, intent).setup().get();
        settle();
        ListView rows = (ListView) list.findViewById(R.id.list_msg_center);
        assertEquals(2, rows.getAdapter().getCount());
        // its tabs share one row; both pending leaves show whole on the screen, each name with its 同意 and 驳回 beside it
        View tab = list.findViewById(R.id.ll_msg_center_had_readed);
        assertTrue(list.findViewById(R.id.ll_msg_center_no_readed).getTop() == tab.getTop() && tab.getTop() == list.findViewById(R.id.ll_msg_center_all).getTop());
        assertEquals(2, rows.getChildCount());
        for (String name : new String[] {"张小明", "李小红"}) {
            TextView shown = JobTestSupport.find(rows, name);
            View row = (View) shown.getParent().getParent();
            assertTrue(JobTestSupport.within(row, rows) && JobTestSupport.within(rows, list.getWindow().getDecorView()));
            assertTrue(JobTestSupport.beside(row.findViewById(R.id.tv_agreen), shown) && JobTestSupport.beside(row.findViewById(R.id.tv_reject), shown));
        }
        JobTestSupport.shot(list, "j20-list");
        JobTestSupport.tapOn(list, ((View) JobTestSupport.find(rows, "张小明").getParent()).findViewById(R.id.tv_reject));
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> handled = lastSent("/user/unionapply/apply/handel");
        assertEquals("21", handled.get("applyId"));
        assertEquals("2", handled.get("status"));
        assertTrue(JobTestSupport.find(rows, "张小明") == null && JobTestSupport.find(rows, "李小红").isShown()); // the reloaded pending tab shows the other leave

        // Reopened, the center counts the one left; the handled leave is listed under 已审核 with its reviewer.
        center = openCenter(main);
        assertEquals("1", ((TextView) center.findViewById(R.id.iv_student_center_num_id)).getText().toString());
        center.findViewById(R.id.student_leave_center).performClick();
        list = Robolectric.buildActivity(AuditCenterDetailActivity.class, next(center)).setup().get();
        settle();
        rows = (ListView) list.findViewById(R.id.list_msg_center);
        assertNotNull(JobTestSupport.find(rows.getAdapter().getView(0, null, rows), "李小红"));
        list.findViewById(R.id.ll_msg_center_had_readed).performClick();
        settle();
        assertEquals("true", lastSent("/user/unionapply/apply/teacher/handle/page").get("hasHandle"));
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertNotNull(JobTestSupport.find(row, "张小明"));
        rows.performItemClick(row, 0, 0);
        AuditCenterDetailInfoActivity detail = Robolectric.buildActivity(AuditCenterDetailInfoActivity.class, next(list)).setup().get();
        settle();
        assertEquals("已驳回", ((TextView) detail.findViewById(R.id.satusDesc)).getText().toString());
        JobTestSupport.lay(detail.findViewById(R.id.applyStatusView));
        assertNotNull(JobTestSupport.find(detail.findViewById(R.id.applyStatusView), "审批人 | " + UserInfoContext.getUserBean().realName)); // the signed-in reviewer
    }

    @Test
    public void aLeavesDetailIsRejectedWithARemarkAndTheOtherTabsList() throws Exception {
        AuditCenterActivity center = openCenter(JobTestSupport.signIn("teacher03", "123456")); // the class teacher
        assertTrue(center.llMsgCenterNoReaded.isShowBadge()); // two pending leaves
        center.findViewById(R.id.student_leave_center).performClick();
        AuditCenterDetailActivity list = Robolectric.buildActivity(AuditCenterDetailActivity.class, next(center)).setup().get();
        settle();
        ListView rows = (ListView) list.findViewById(R.id.list_msg_center);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        AuditCenterDetailInfoActivity detail = Robolectric.buildActivity(AuditCenterDetailInfoActivity.class, next(list)).setup().get();
        settle();
        assertEquals("21", lastSent("/user/unionapply/apply/info").get("id"));
        assertEquals("张小明", ((TextView) detail.findViewById(R.id.activity_qc_apply_detail_tv_name)).getText().toString());
        assertEquals("病假", ((TextView) detail.findViewById(R.id.activity_qc_apply_detail_iv_qingjialeixing)).getText().toString());
        assertEquals("1.0 天", ((TextView) detail.findViewById(R.id.activity_qc_apply_detail_iv_qingjiashichang)).getText().toString());
        JobTestSupport.shot(detail, "j20-detail");

        // 审批驳回 and 审批通过 lie side by side: a tap where each shows refuses, or approves.
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.approval_false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText remark = JobTestSupport.first(dialog.getWindow().getDecorView(), EditText.class);
        remark.setText("请补交病历");
        JobTestSupport.tapInDialog("确定");
        Map<String, String> handled = lastSent("/user/unionapply/apply/handel");
        assertEquals("2", handled.get("status"));
        assertEquals("请补交病历", handled.get("des2"));
        assertEquals("已驳回", ((TextView) detail.findViewById(R.id.satusDesc)).getText().toString());
        // back on the list, the other pending leave is opened and approved
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        AuditCenterDetailInfoActivity other = Robolectric.buildActivity(AuditCenterDetailInfoActivity.class, next(list)).setup().get();
        settle();
        assertEquals("李小红", ((TextView) other.findViewById(R.id.activity_qc_apply_detail_tv_name)).getText().toString());
        JobTestSupport.tapOn(other, other.findViewById(R.id.approval_true));
        JobTestSupport.tapInDialog("确定");
        assertEquals("22", lastSent("/user/unionapply/apply/handel").get("applyId"));
        assertEquals("1", lastSent("/user/unionapply/apply/handel").get("status"));
        assertEquals("已通过", ((TextView) other.findViewById(R.id.satusDesc)).getText().toString());

        // My applications and the shared tab list their own kinds.
        center.findViewById(R.id.ll_msg_center_had_readed).performClick();
        settle();
        assertEquals(View.VISIBLE, center.findViewById(R.id.teacher_leave_center).getVisibility());
        assertTrue(backend.paths().contains("/user/unionapply/apply/teacher/add/num"));
        assertShareCount(center, "1"); // one unread shared leave
        assertTrue(backend.paths().contains("/user/unionapply/apply-message/teacher/notice/num"));
        assertFalse(center.llMsgCenterNoReaded.isShowBadge()); // both pending leaves decided

        // The shared (抄送我的) student leave lists unread; 全部已读, tapped where it is drawn, reads it for her alone.
        AuditCenterShareDetailActivity shared = openShared(center);
        rows = (ListView) shared.findViewById(R.id.list_msg_center);
        View read = shared.findViewById(R.id.ll_msg_center_had_readed); // 未读, 已读 and 全部已读 share one row
        assertTrue(JobTestSupport.beside(shared.findViewById(R.id.ll_msg_center_no_readed), read) && JobTestSupport.beside(shared.findViewById(R.id.allreaded), read));
        assertTrue(JobTestSupport.find(rows.getChildAt(0), "张小明").isShown());
        JobTestSupport.tapOn(shared, shared.findViewById(R.id.allreaded));
        assertEquals("已全部标为已读", ShadowToast.getTextOfLatestToast());
        assertEquals("LeaveApply", lastSent("/user/message/app/msg/readAll").get("applyTypeCode"));
        assertEquals("false", lastSent("/user/unionapply/apply-message/teacher/notice/page").get("readed")); // 未读 reloaded: empty
        assertTrue(rows.getAdapter().getCount() == 0 && !rows.isShown() && !shared.findViewById(R.id.allreaded).isShown());
        assertTrue(JobTestSupport.find(shared.findViewById(R.id.rl_no_data), shared.getString(R.string.no_data)).isShown());
        assertShareCount(center, null);

        // teacher01 never read it: counted, and listed under 未读, until he opens it.
        center = openCenter(JobTestSupport.signInAgain("teacher01", "123456"));
        assertShareCount(center, "1");
        shared = openShared(center);
        rows = (ListView) shared.findViewById(R.id.list_msg_center);
        View row = rows.getChildAt(0);
        assertTrue(JobTestSupport.find(row, "张小明").isShown());
        rows.performItemClick(row, 0, 0);
        detail = Robolectric.buildActivity(AuditCenterDetailInfoActivity.class, next(shared)).setup().get();
        settle();
        assertEquals("21", lastSent("/user/unionapply/apply/info").get("id"));
        assertEquals("发烧", ((TextView) detail.findViewById(R.id.activity_qc_apply_detail_iv_qingjiashiyou)).getText().toString());
        // Back on the shared list, 已读 shows both read leaves whole on the screen, each row with its name.
        JobTestSupport.tapOn(shared, shared.findViewById(R.id.ll_msg_center_had_readed));
        assertEquals("true", lastSent("/user/unionapply/apply-message/teacher/notice/page").get("readed"));
        assertTrue(rows.getChildCount() >= 2 && JobTestSupport.within(rows, shared.getWindow().getDecorView()));
        for (int i = 0; i < 2; i++) {
            View shown = rows.getChildAt(i);
            assertTrue(JobTestSupport.within(shown, rows) && JobTestSupport.within(JobTestSupport.find(shown, i == 0 ? "张小明" : "李小红"), shown));
        }
        JobTestSupport.shot(shared, "j20-shared");
        assertShareCount(center, null);
    }

    /** The shared list that the 学生请假审核 tile of CENTER's 抄送我的 tab opens, on its 未读 tab. */
    private AuditCenterShareDetailActivity openShared(AuditCenterActivity center) throws Exception {
        JobTestSupport.tapOn(center, center.findViewById(R.id.student_leave_center));
        AuditCenterShareDetailActivity shared = Robolectric.buildActivity(AuditCenterShareDetailActivity.class, next(center)).setup().get();
        settle();
        assertEquals("LeaveApply", lastSent("/user/unionapply/apply-message/teacher/notice/page").get("applyTypeCode"));
        return shared;
    }

    /** CENTER's 抄送我的 tab, tapped (as on coming back): its dot and its 学生请假审核 tile's count show COUNT, or none for null. */
    private static void assertShareCount(AuditCenterActivity center, String count) throws Exception {
        JobTestSupport.tapOn(center, center.llMsgCenterAll);
        TextView num = (TextView) center.findViewById(R.id.iv_student_center_num_id);
        assertTrue(center.findViewById(R.id.student_leave_center).isShown());
        assertTrue(count == null ? !num.isShown() && !center.llMsgCenterAll.isShowBadge() : num.isShown() && count.equals(num.getText().toString()) && center.llMsgCenterAll.isShowBadge());
    }

    /** The audit center from its EnjoyWork tile of MAIN. */
    private static AuditCenterActivity openCenter(MainActivity main) throws Exception {
        AuditCenterActivity center = Robolectric.buildActivity(AuditCenterActivity.class,
                WorkTabSupport.openTile(main, R.id.rl_enjoy_work_auditcenter)).setup().get();
        settle();
        return center;
    }
}
