package com.soltera.smartschool.teacher.ui.activity.enjoywork.waitdeal;

import android.content.Intent;
import android.widget.ListView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.qualitycredit.QCApplyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J46: all pending items from the teach tab; a quality-credit item opens its approval detail. */
@RunWith(RobolectricTestRunner.class)
public class WaitDealJobTest extends BackendJobTest {

    /** The row of the pending item titled TITLE, failing when the list does not show it. */
    public static int pendingRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((WaitDoBean) list.getAdapter().getItem(i)).title)) {
                return i;
            }
        }
        throw new AssertionError(title + " not pending");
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
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight()); // the tabs sit in one row above the list: its second row shows
        int row = pendingRow(list, "素质学分待审批");
        list.performItemClick(null, row, row);
        Intent detail = JobTestSupport.next(pending);
        assertEquals(QCApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("id"));
    }
}
