package com.soltera.smartschool.teacher.ui.activity.enjoywork.notice;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41: school notices and announcements from the work tab, each tab counting its unread ones; a notice's detail reads first and counts the comment
 * added, shown whole below it under the name of the account that wrote it (the class teacher, teacher03). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // a phone's height, with room below the list for the send row, the comment box and the no-data tip
public class NoticeJobTest extends BackendJobTest {

    @Test
    public void listsNoticesByTabAndCountsACommentOnOne() throws Exception {
        ActivityController<NoticeActivity> opened = Robolectric.buildActivity(NoticeActivity.class,
                WorkTabSupport.openTile(JobTestSupport.signIn("teacher03", "123456"), R.id.rl_enjoy_work_notice)).setup();
        NoticeActivity notices = opened.get();
        JobTestSupport.settle();
        assertTrue(((BGABadgeImageView) notices.findViewById(R.id.tv_notice_one)).isShowBadge()); // the unread notice
        assertFalse(((BGABadgeImageView) notices.findViewById(R.id.tv_notice_two)).isShowBadge()); // the announcement is read
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.lv_notice_list);
        notices.findViewById(R.id.ll_notice_two).performClick();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(list, "停电公告"));
        notices.findViewById(R.id.ll_notice_one).performClick();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(list, "期中考试安排"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobTestSupport.find(list.getChildAt(i), "期中考试安排") != null) {
                list.getChildAt(i).performClick();
            }
        }
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, JobTestSupport.next(notices)).setup().get();
        JobTestSupport.settle();
        assertEquals(detail.getString(R.string.notice_detail_notice_title), detail.tv_center_title.getText().toString());
        assertEquals("期中考试安排", ((TextView) detail.findViewById(R.id.tv_notice_detail_title)).getText().toString());
        assertEquals("2024-05-08", ((TextView) detail.findViewById(R.id.tv_notice_detail_time)).getText().toString());
        assertEquals("sn1", backend.received("/user/message/app/msg/read").get(0).get("msgId"));
        opened.pause().stop().restart().start().resume(); // back on the list, the notice read: its tab's count is gone
        JobTestSupport.settle();
        assertFalse(((BGABadgeImageView) notices.findViewById(R.id.tv_notice_one)).isShowBadge());

        ((EditText) detail.findViewById(R.id.et_notice_edit_comment)).setText("收到，按时参加");
        detail.findViewById(R.id.tv_notice_edit_send).performClick();
        JobTestSupport.settle();
        assertEquals("sn1", backend.received("/user/message/comment/add").get(0).get("msgId"));
        assertEquals(String.format(detail.getString(R.string.notice_detail_total_comment), "1"),
                ((TextView) detail.findViewById(R.id.tv_notice_detail_total_comment)).getText().toString());
        // as the window lays it out a frame later: the notice reads first, its comments below it, each shown whole
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerview_notice_detail_list);
        int[] count = new int[2];
        int[] below = new int[2];
        detail.findViewById(R.id.tv_notice_detail_total_comment).getLocationInWindow(count);
        comments.getLocationInWindow(below);
        assertTrue(count[1] < below[1]);
        assertTrue(JobTestSupport.within(JobTestSupport.find(comments, "收到，按时参加"), comments));
        assertEquals("李老师", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_class_circle_name)).getText().toString());
        assertNotNull(JobTestSupport.find(comments, detail.getString(R.string.just_before)));

        // read by teacher03 only: teacher01 still has it unread, counted on the tile and the tab and marked on its row
        MainActivity main = JobTestSupport.signInAgain("teacher01", "123456");
        NoticeActivity mine = Robolectric.buildActivity(NoticeActivity.class, WorkTabSupport.openTile(main, R.id.rl_enjoy_work_notice)).setup().get();
        JobTestSupport.settle();
        assertTrue(((BGABadgeRelativeLayout) main.findViewById(R.id.bga_enjoy_work_notice)).isShowBadge());
        assertTrue(((BGABadgeImageView) mine.findViewById(R.id.tv_notice_one)).isShowBadge());
        assertTrue(((BGABadgeTextView) JobTestSupport.find(mine.findViewById(R.id.lv_notice_list), "期中考试安排")).isShowBadge());
    }
}
