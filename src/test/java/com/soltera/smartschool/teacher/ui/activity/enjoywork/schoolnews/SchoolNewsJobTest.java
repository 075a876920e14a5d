/*
 * Follows school news through the shared test backend rather than a private server. One test opens
 * SchoolNewsActivity from the work tab's tile and taps the first row of the AllFragment list. It
 * then checks the detail built from the next started intent, and visits each remaining tab to find
 * one known title in that tab's fragment view. The other test starts NewsListActivity directly
 * with a type extra. It checks that the backend received that type, that one row shows, and that
 * the detail's title bar suits the type.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.schoolnews;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;
import com.soltera.smartschool.teacher.ui.fragment.schoolnews.AllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J42 (the rest of SchoolNewsActivityTest): from the work tab each tab lists its news and an item opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsJobTest extends BackendJobTest {

    @Test
    public void opensANewsItemFromTheWorkTab() throws Exception {
        SchoolNewsActivity news = Robolectric.buildActivity(SchoolNewsActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_school_news)).setup().get();
        JobTestSupport.settle();
        // The fragment manager's list is filtered by class so that only the AllFragment's list
        // gets the click on its first row.
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllFragment) {
                ((ListView) f.getView().findViewById(R.id.lv_news_list)).performItemClick(null, 0, 0);
            }
        }
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, JobTestSupport.next(news)).setup().get();
        assertEquals("开学典礼", ((TextView) detail.findViewById(R.id.tv_news_detail_title)).getText().toString());
        String content = ((TextView) detail.findViewById(R.id.tv_news_detail_content)).getText().toString();
        assertTrue(content, content.contains("新学期开学典礼在体育馆举行"));

        // titles[tab - 1] pairs tab 1 with the first title and tab 4 with the last; tab 0, the all
        // tab, was checked through the detail above.
        String[] titles = {"校运动会圆满落幕", "科研成果发布", "春季招聘会", "新生报到指南"};
        ViewPager pager = (ViewPager) news.findViewById(R.id.viewpager_school_news);
        for (int tab = 1; tab <= 4; tab++) {
            pager.setCurrentItem(tab);
            JobTestSupport.settle();
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            assertNotNull(titles[tab - 1], JobTestSupport.find(shown.getView(), titles[tab - 1]));
        }
    }

    /** NewsListActivity, which no screen opens, started by the host with the type it reads. */
    @Test
    public void newsListOfATypeOpensAnItem() throws Exception {
        JobTestSupport.signIn();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra("type", 2)).setup().get();
        JobTestSupport.settle();
        // received gives the parameters of each request to that path in order; index 0 is the
        // first, and the int extra 2 must reach the backend as the string "2".
        assertEquals("2", backend.received("/school/school/information/page").get(0).get("type"));
        ListView rows = (ListView) list.findViewById(R.id.lv_news_list);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, JobTestSupport.next(list)).setup().get();
        // The title bar text depends on the type extra: type 2 must show the school-offer title
        // string, while the body shows the item's own title.
        assertEquals(detail.getString(R.string.news_detail_school_offer_title), detail.tv_center_title.getText().toString());
        assertEquals("春季招聘会", ((TextView) detail.findViewById(R.id.tv_news_detail_title)).getText().toString());
    }
}
