package com.soltera.smartschool.teacher.ui.activity.enjoywork.waitdeal;

import android.content.Intent;
import android.widget.ListView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.qualitycredit.QCApplyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;

/** J46: all pending items from the teach tab; a quality-credit item opens its approval detail. */
@RunWith(RobolectricTestRunner.class)
public class WaitDealJobTest {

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
    public void listsPendingItemsAndOpensOne() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_enjoy_teach).performClick();
        JobTestSupport.settle();
        main.findViewById(R.id.ll_wait_deal_all).performClick();
        WaitDealActivity pending = Robolectric.buildActivity(WaitDealActivity.class, JobTestSupport.next(main)).setup().get();
        JobTestSupport.settle();
        ListView list = (ListView) pending.findViewById(R.id.list_wait_deal);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent detail = JobTestSupport.next(pending);
        assertEquals(QCApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("id"));
    }
}
