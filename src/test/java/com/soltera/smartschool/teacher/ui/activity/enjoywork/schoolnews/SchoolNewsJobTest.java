package com.soltera.smartschool.teacher.ui.activity.enjoywork.schoolnews;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;
import com.soltera.smartschool.teacher.ui.fragment.schoolnews.AllFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J42 (the rest of SchoolNewsActivityTest): from the work tab, a news item opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsJobTest {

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
    public void opensANewsItemFromTheWorkTab() throws Exception {
        SchoolNewsActivity news = Robolectric.buildActivity(SchoolNewsActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_school_news)).setup().get();
        JobTestSupport.settle();
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllFragment) {
                ((ListView) f.getView().findViewById(R.id.lv_news_list)).performItemClick(null, 0, 0);
            }
        }
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, JobTestSupport.next(news)).setup().get();
        assertEquals("开学典礼", ((TextView) detail.findViewById(R.id.tv_news_detail_title)).getText().toString());
        String content = ((TextView) detail.findViewById(R.id.tv_news_detail_content)).getText().toString();
        assertTrue(content, content.contains("新学期开学典礼在体育馆举行"));
    }
}
