package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.v7.widget.RecyclerView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Map;

import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.open;
import static com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J27: a student's leave approved from the roll-call screen's menu, and a face re-collection
 * refused and approved from the EnjoyTeach tab's to-do list. Each decision is posted and the item asked again,
 * no longer pending.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screenshots
@Config(qualifiers = "h1000dp") // a tall phone: the roll-call screen's stacked header leaves its list room
public class StudentApprovalJobTest extends BackendJobTest {

    @Test
    public void approvingALeavePostsItAndReloadsTheList() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        ClassAttendanceNewActivity call = open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        StatisticsApprovalActivity menu = open(call, call.findViewById(R.id.check_in_more), StatisticsApprovalActivity.class);
        StudentLeaveApprovalActivity leaves = open(menu, menu.findViewById(R.id.student_leave_approval), StudentLeaveApprovalActivity.class);
        shown(leaves, "申请人: 张华");
        shown(leaves, "感冒发烧");
        JobTestSupport.shot(leaves, "j27-leaves");
        RecyclerView rows = leaves.findViewById(R.id.recycle);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leave_true).performClick();
        JobTestSupport.settle();
        Map<String, String> audit = backend.received("/course/rollcall/leave/audit").get(0);
        assertEquals("31", audit.get("leaveId"));
        assertEquals("1", audit.get("status"));
        assertEquals(2, Collections.frequency(backend.paths(), "/course/rollcall/leave/page"));
        android.view.View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(android.view.View.GONE, row.findViewById(R.id.leave_has_approva).getVisibility());
        assertTrue(row.findViewById(R.id.leave_status).isShown()); // the approval stamp in place of its buttons
    }

    @Test
    public void approvingAFaceRecollectionPostsItAndAsksTheApplyAgain() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        android.view.ViewGroup todo = main.findViewById(R.id.recycleview_wait_deal);
        ((RecyclerView) todo.getChildAt(0)).scrollToPosition(1); // the to-do row swiped on to its second item
        StudentFaceApprovalActivity face = open(main, shown(main, "人脸重新采集"), StudentFaceApprovalActivity.class);
        // opened a second time before it is decided, for the other decision
        StudentFaceApprovalActivity again = open(main, shown(main, "人脸重新采集"), StudentFaceApprovalActivity.class);
        shown(face, "李明");
        shown(face, "换了发型");
        shown(face, "待审核");
        assertEquals(android.view.View.VISIBLE, face.findViewById(R.id.photo).getVisibility()); // the new photo to judge
        JobTestSupport.shot(face, "j27-face");
        // 审批驳回 and 审批通过 lie side by side: a tap where each shows refuses, or approves.
        JobTestSupport.tapOn(face, face.findViewById(R.id.approval_false));
        assertEquals("reject", backend.received("/user/employee/student-photo-apply/handle").get(0).get("status"));
        shown(face, "已驳回");
        JobTestSupport.tapOn(again, again.findViewById(R.id.approval_true));
        Map<String, String> handle = backend.received("/user/employee/student-photo-apply/handle").get(1);
        assertEquals("41", handle.get("applyId"));
        assertEquals("accept", handle.get("status"));
        assertEquals(4, Collections.frequency(backend.paths(), "/user/unionapply/apply/info"));
        shown(again, "已通过");
        main.findViewById(R.id.tv_main_enjoy_life).performClick();
        main.findViewById(R.id.tv_main_enjoy_teach).performClick(); // the tab asks its to-dos again
        JobTestSupport.settle();
        assertEquals("false", lastSent("/user/waido/page").get("processed"));
        shown(main, "全部待办（3）"); // the two credit applications and the credit leave still wait
        assertEquals(null, JobTestSupport.find(main.getWindow().getDecorView(), "人脸重新采集"));
    }
}
