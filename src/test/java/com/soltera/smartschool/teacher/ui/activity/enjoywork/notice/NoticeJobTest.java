package com.soltera.smartschool.teacher.ui.activity.enjoywork.notice;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J41: school notices from the work tab, and a notice's detail with its comments. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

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
    public void listsNoticesByDayAndOpensOne() throws Exception {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_notice)).setup().get();
        JobTestSupport.settle();
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.lv_notice_list);
        for (int i = 0; i < 10 && list.getChildCount() < 2; i++) {
            JobTestSupport.settle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobTestSupport.find(list.getChildAt(i), "春游通知") != null) {
                list.getChildAt(i).performClick();
            }
        }
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, JobTestSupport.next(notices)).setup().get();
        JobTestSupport.settle();
        assertEquals("春游通知", ((TextView) detail.findViewById(R.id.tv_notice_detail_title)).getText().toString());
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.tv_notice_detail_edit_person)).getText().toString());
        assertTrue(backend.paths().contains("/user/message/comment/page"));
    }
}
