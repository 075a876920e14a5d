/*
 * Drives the quality-credit screens under Robolectric: it signs in, builds each screen from the
 * Intent the previous screen started, and checks both what the views show and the parameters that
 * lastSent, inherited from BackendJobTest, reports for each backend path. The order of steps
 * matters, because each activity is built only after its opener has been tapped and the looper has
 * settled. laidOut and tapFirst advance the main looper so recycler rows exist before they are
 * read or clicked. pendingItems, openPending and notPending walk the pending-items list that the
 * two approval tests share.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.waitdeal.WaitDealActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.waitdeal.WaitDealJobTest;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J47: a quality-credit deduction applied through both item steps and the drill-down to a student
 * shows in the list with the student and today, and not in another teacher's; of two pending
 * applications, opened from the pending items, one is refused and the other approved by a tap where
 * each shows, and both move to the handled ones; a pending credit leave is refused with a reason.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QualityCreditJobTest extends BackendJobTest {

    /** The recycler RECYCLER on FROM once its next layout pass (a frame away) has run. */
    private static RecyclerView laidOut(Activity from, int recycler) {
        // Idling the main looper for 100 ms runs pending frame work so the recycler has laid out
        // its rows; before that, getChildAt can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (RecyclerView) from.findViewById(recycler);
    }

    /** Taps the first row of the recycler RECYCLER on FROM and hands back the Intent it starts, or null. */
    private static Intent tapFirst(Activity from, int recycler) throws Exception {
        // getChildAt(0) is the first visible row, and with an empty adapter it is null, so
        // performClick would throw a NullPointerException.
        laidOut(from, recycler).getChildAt(0).performClick();
        JobTestSupport.settle();
        // getNextStartedActivity takes the Intent off the shadow's queue, so a second call does
        // not see it again; it is null when the tap started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void appliedDeductionShowsInTheList() throws Exception {
        // openTile gives the Intent that the work tab's quality-credit tile starts, so the list
        // opens as a signed-in teacher reaches it; setup runs create, start and resume.
        ActivityController<QualityCreditActivity> credits = Robolectric.buildActivity(QualityCreditActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_quality_credit)).setup();
        JobTestSupport.settle();
        RecyclerView records = (RecyclerView) credits.get().findViewById(R.id.activity_quality_credit_recycle);
        // One record is present before applying, and the later count of 2 depends on this
        // baseline.
        assertEquals(1, records.getAdapter().getItemCount());

        credits.get().findViewById(R.id.activity_quality_credit_bt_apply).performClick();
        ActivityController<QualityCreditApplyActivity> apply = Robolectric.buildActivity(QualityCreditApplyActivity.class,
                JobTestSupport.next(credits.get())).setup();
        apply.get().findViewById(R.id.activity_quality_credit_apply_add_project).performClick();
        QCApplyStepOneActivity one = Robolectric.buildActivity(QCApplyStepOneActivity.class, JobTestSupport.next(apply.get())).setup().get();
        JobTestSupport.settle();
        // Step two is built from the Intent that the first category row of step one starts; the
        // two title checks then show both steps use one heading.
        QCApplyStepTwoActivity two = Robolectric.buildActivity(QCApplyStepTwoActivity.class,
                tapFirst(one, R.id.activity_qc_apply_step_one_recycle)).setup().get();
        JobTestSupport.settle();
        assertEquals("选择学分项目", one.tv_center_title.getText().toString());
        assertEquals("选择学分项目", two.tv_center_title.getText().toString());
        // step two's row is the sub-item with its score drawn on it, not the category again
        View item = laidOut(two, R.id.activity_qc_apply_step_two_recycle).getChildAt(0);
        TextView score = item.findViewById(R.id.recycle_item_qc_apply_tv_score);
        assertEquals("迟到", ((TextView) item.findViewById(R.id.recycle_item_qc_apply_name)).getText().toString());
        assertEquals("2分", score.getText().toString());
        // isShown, a nonzero width and within together prove the score is actually drawn inside
        // its row, not only set as text.
        assertTrue(score.isShown() && score.getWidth() > 0 && JobTestSupport.within(score, item));
        // newIntent hands step two's result to the already-running apply screen, which fills its
        // first summary line by joining category, sub-item and score with " > ".
        apply.newIntent(tapFirst(two, R.id.activity_qc_apply_step_two_recycle));
        assertEquals("纪律 > 迟到 > 2分", ((TextView) apply.get().findViewById(R.id.activity_quality_credit_apply_tv_one)).getText().toString());

        apply.get().findViewById(R.id.activity_quality_credit_apply_add_teacher).performClick();
        QCApplyTeacherActivity who = Robolectric.buildActivity(QCApplyTeacherActivity.class, JobTestSupport.next(apply.get())).setup().get();
        JobTestSupport.settle();
        // Each of the four levels is asserted present in the same recycler, and then its first row
        // is tapped to move one level down, in the order listed.
        for (String level : new String[]{"信息学院", "软件工程", "2023年级", "软件1班"}) {
            assertNotNull(level, JobTestSupport.find(laidOut(who, R.id.activity_qc_apply_choice_teacher_recycle), level));
            tapFirst(who, R.id.activity_qc_apply_choice_teacher_recycle);
        }
        // Students appear in a separate recycler; its first row's Intent fills the second summary
        // line with the class and the student.
        apply.newIntent(tapFirst(who, R.id.activity_qc_apply_choice_student_recycle));
        assertEquals("软件1班 > 陈同学", ((TextView) apply.get().findViewById(R.id.activity_quality_credit_apply_tv_two)).getText().toString());

        ((EditText) apply.get().findViewById(R.id.activity_quality_credit_apply_ed_reason)).setText("上课迟到");
        // The submit button is pressed only after both summary lines and the reason are filled.
        apply.get().findViewById(R.id.activity_quality_credit_apply_btn_apply).performClick();
        JobTestSupport.settle();
        // isFinishing shows the apply screen closed itself once the submit went through.
        assertTrue(apply.get().isFinishing());
        // Pausing and resuming the list screen is expected to reload it: the count goes from 1 to
        // 2 and row 0 becomes the new application.
        credits.pause().resume();
        JobTestSupport.settle();
        assertEquals(2, records.getAdapter().getItemCount());
        View row = laidOut(credits.get(), R.id.activity_quality_credit_recycle).getChildAt(0);
        assertEquals("迟到", ((TextView) row.findViewById(R.id.recycle_item_quality_tv_event)).getText().toString());
        assertEquals("陈同学", ((TextView) row.findViewById(R.id.recycle_item_quality_tv_name)).getText().toString());
        // The date column must equal today's date in yyyy-MM-dd form in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) row.findViewById(R.id.recycle_item_quality_tv_date)).getText().toString());

        // signed in as teacher03, the list holds its own applications: none of teacher01's
        MainActivity other = JobTestSupport.signInAgain("teacher03", "123456");
        // Opening the same tile under the second account must show zero records, which shows the
        // list holds only the signed-in teacher's applications.
        QualityCreditActivity theirs = Robolectric.buildActivity(QualityCreditActivity.class,
                WorkTabSupport.openTile(other, R.id.rl_enjoy_work_quality_credit)).setup().get();
        JobTestSupport.settle();
        assertEquals(0, ((RecyclerView) theirs.findViewById(R.id.activity_quality_credit_recycle)).getAdapter().getItemCount());
    }

    /** Starts SCREEN, which no screen opens, as Android starts a registered activity after sign-in. */
    private static <T extends Activity> T startedAfterSignIn(Class<T> screen) throws Exception {
        // Signing in first gives the screen a session; the main activity serves only as the
        // Intent's context.
        MainActivity main = JobTestSupport.signIn();
        T started = Robolectric.buildActivity(screen, new Intent(main, screen)).setup().get();
        JobTestSupport.settle();
        return started;
    }

    @Test
    public void aTypedNameSearchesTheStudents() throws Exception {
        QCApplyTeacherActivityBak2 search = startedAfterSignIn(QCApplyTeacherActivityBak2.class);
        ((EditText) search.findViewById(R.id.activity_qc_apply_teacher_ed)).setText("陈");
        // Settling lets the typed text trigger the search. The three parameters below show it asks
        // for page 1 with 15 per page and the typed name.
        JobTestSupport.settle();
        assertEquals("陈", lastSent("/user/student/appPage").get("realName"));
        assertEquals("1", lastSent("/user/student/appPage").get("page"));
        assertEquals("15", lastSent("/user/student/appPage").get("num"));
        assertNotNull(JobTestSupport.find(laidOut(search, R.id.activity_qc_apply_choice_teacher_recycle), "陈同学"));
    }

    @Test
    public void aNameTypedDuringARefreshIsAskedWhenTheRefreshEnds() throws Exception {
        QCApplyTeacherActivityBak search = startedAfterSignIn(QCApplyTeacherActivityBak.class);
        BGARefreshLayout pull = (BGARefreshLayout) search.findViewById(R.id.activity_qc_apply_choice_teahcer_rl_bga);
        // beginRefreshing puts the layout into a refresh before the name is typed, so the search
        // has to wait until that refresh ends.
        pull.beginRefreshing();
        ((EditText) search.findViewById(R.id.activity_qc_apply_teacher_ed)).setText("张");
        JobTestSupport.settle();
        // IDLE after settling means the refresh ended; the later request carried the typed name,
        // and a visible rl_no_data means that search matched no student.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, pull.getCurrentRefreshStatus());
        assertEquals("张", lastSent("/user/student/appPage").get("realName"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_no_data).getVisibility());
    }

    /** Signs in and opens all pending items from the teach tab, as a teacher does. */
    private static WaitDealActivity pendingItems() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        // The teach tab must be showing before ll_wait_deal_all can be tapped.
        main.findViewById(R.id.tv_main_enjoy_teach).performClick();
        JobTestSupport.settle();
        main.findViewById(R.id.ll_wait_deal_all).performClick();
        WaitDealActivity pending = Robolectric.buildActivity(WaitDealActivity.class, JobTestSupport.next(main)).setup().get();
        JobTestSupport.settle();
        return pending;
    }

    /** Taps the first pending item titled TITLE and opens the SCREEN it starts. */
    private static <T extends Activity> T openPending(WaitDealActivity pending, String title, Class<T> screen) throws Exception {
        ListView list = (ListView) pending.findViewById(R.id.list_wait_deal);
        // The row index from pendingRow is passed as both position and id, with no row view, which
        // is enough for the list's item listener.
        int row = WaitDealJobTest.pendingRow(list, title);
        list.performItemClick(null, row, row);
        T detail = Robolectric.buildActivity(screen, JobTestSupport.next(pending)).setup().get();
        JobTestSupport.settle();
        return detail;
    }

    /** Asks the pending tab of PENDING again and fails where it still lists an item titled TITLE. */
    private static void notPending(WaitDealActivity pending, String title) throws Exception {
        // Tapping the pending tab first means the adapter holds what that tab lists after the
        // decision, not the list from before it.
        pending.findViewById(R.id.ll_wait_deal_no_dealed).performClick();
        JobTestSupport.settle();
        ListView list = (ListView) pending.findViewById(R.id.list_wait_deal);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every entry is cast to WaitDoBean, so an adapter holding other item types would fail
            // here with a ClassCastException.
            assertNotEquals(title, ((WaitDoBean) list.getAdapter().getItem(i)).title);
        }
    }

    private static String text(Activity a, int id) {
        // An id that does not name a TextView fails with a ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void twoPendingApplicationsAreRefusedAndApproved() throws Exception {
        WaitDealActivity pending = pendingItems();
        // The first item titled this way opens the detail for one student's application, checked
        // by name and type.
        QCApplyDetailActivity detail = openPending(pending, "素质学分待审批", QCApplyDetailActivity.class);
        assertEquals("陈同学的素质学分申请", text(detail, R.id.activity_qc_apply_detail_tv_name));
        assertEquals("纪律->迟到", text(detail, R.id.activity_qc_apply_detail_iv_type));

        JobTestSupport.shot(detail, "j47-detail");
        // 审批驳回 and 审批通过 lie side by side: a tap where each shows refuses, or approves.
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.approval_false));
        // The refusal sends id 9 with status 2, while the approval below sends id 10 with status
        // 1, so on this path 2 refuses and 1 approves.
        assertEquals("9", lastSent("/user/quality/apply/handle").get("id"));
        assertEquals("2", lastSent("/user/quality/apply/handle").get("status"));
        assertEquals("已驳回", text(detail, R.id.activity_qc_apply_detail_iv_status));
        // refused, it has left the pending items: the next pending application opens
        pending.findViewById(R.id.ll_wait_deal_no_dealed).performClick();
        JobTestSupport.settle();
        QCApplyDetailActivity next = openPending(pending, "素质学分待审批", QCApplyDetailActivity.class);
        JobTestSupport.settle();
        assertEquals("张同学的素质学分申请", text(next, R.id.activity_qc_apply_detail_tv_name));
        JobTestSupport.tapOn(next, next.findViewById(R.id.approval_true));
        // A toast confirms the approval before the status text changes.
        assertEquals("已处理", ShadowToast.getTextOfLatestToast());
        assertEquals("10", lastSent("/user/quality/apply/handle").get("id"));
        assertEquals("1", lastSent("/user/quality/apply/handle").get("status"));
        assertEquals("已通过", text(next, R.id.activity_qc_apply_detail_iv_status));
        // decided, both leave the pending tab for the handled one
        notPending(pending, "素质学分待审批");
        pending.findViewById(R.id.ll_wait_deal_had_dealed).performClick();
        JobTestSupport.settle();
        // The returned index is discarded; the call is made only for pendingRow's lookup of that
        // title in the handled tab.
        WaitDealJobTest.pendingRow((ListView) pending.findViewById(R.id.list_wait_deal), "素质学分待审批");
    }

    @Test
    public void pendingCreditLeaveIsRefusedWithAReason() throws Exception {
        WaitDealActivity pending = pendingItems();
        QCApplyLeaveDetailActivity leave = openPending(pending, "素质学分请假待审批", QCApplyLeaveDetailActivity.class);
        // Opening the leave detail asks for the application with id 61, the id that the later
        // handle request repeats.
        assertEquals("61", lastSent("/user/student/leave/apply/info").get("id"));
        assertEquals("赵同学的请假申请", text(leave, R.id.activity_qc_apply_detail_tv_name));
        assertEquals("病假", text(leave, R.id.activity_qc_apply_detail_iv_type));
        assertEquals("待审核", text(leave, R.id.activity_qc_apply_detail_iv_status));

        // the buttons lie below the fold: scrolled to, 审批驳回 is tapped where it shows and a reason typed
        ScrollView page = JobTestSupport.first(leave.getWindow().getDecorView(), ScrollView.class);
        // Scrolling by the content child's full height brings the buttons into view, so tapOn hits
        // approval_false where it is drawn.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        JobTestSupport.tapOn(leave, leave.findViewById(R.id.approval_false));
        // The refusal opens a dialog, and its first EditText takes the reason before the confirm
        // button is tapped.
        JobTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("请补交病历");
        JobTestSupport.tapInDialog("确定");
        // The handle request carries the same id 61 with status 2, as in the credit refusal.
        assertEquals("61", lastSent("/user/student/leave/apply/handle").get("id"));
        assertEquals("2", lastSent("/user/student/leave/apply/handle").get("status"));
        assertEquals("已驳回", text(leave, R.id.activity_qc_apply_detail_iv_status));
        // The typed reason is shown back on the detail once the refusal succeeds.
        assertEquals("请补交病历", text(leave, R.id.activity_qc_apply_detail_iv_refuse_reason));
        // The refused leave must no longer appear in the pending tab.
        notPending(pending, "素质学分请假待审批");
    }
}
