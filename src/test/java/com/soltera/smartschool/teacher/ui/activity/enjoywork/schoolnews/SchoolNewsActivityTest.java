/*
 * Checks the school-news screen against a local MockWebServer instead of a shared backend. One
 * canned JSON answer is queued, and the server's address is installed as the app interface in the
 * static PullConfigContext before the activity is built. The test reads the ViewPager's adapter
 * for the tab count and titles, finds the AllFragment among the attached fragments, and polls the
 * main looper until that fragment's list fills. Tear-down clears the static config and stops the
 * server, so later tests start without either.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.schoolnews;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.ui.fragment.schoolnews.AllFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolNewsActivityTest {
    /**
     * One server per test instance; it is started inside the test, after the response is queued,
     * and shut down in tear-down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        PullConfigContext.mPullAppConfig = null;
        server.shutdown();
    }

    /** From the work tab: five news tabs, the first showing the fetched news. */
    @Test
    public void showsTheNewsTabsAndTheFetchedNews() throws Exception {
        // The data field is itself a JSON string, hence the double escaping; it holds one entry
        // under newses and one under guides, and the list below must end up with two rows for this
        // answer.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"{\\\"newses\\\":[{\\\"id\\\":1,\\\"title\\\":\\\"开学典礼\\\"}],"
                + "\\\"guides\\\":[{\\\"id\\\":2,\\\"title\\\":\\\"报到指南\\\"}]}\"}"));
        // Port 0 lets the system pick a free port, so the base URL can only be built from
        // getPort() after start, and the config must be set after this line.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PullConfigDataBean config = new PullConfigDataBean();
        config.app_interface = "http://127.0.0.1:" + server.getPort();
        PullConfigContext.mPullAppConfig = config;

        SchoolNewsActivity activity = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_school_news);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.school_news_work_guide), pager.getAdapter().getPageTitle(4));

        ListView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllFragment) {
                list = (ListView) f.getView().findViewById(R.id.lv_news_list);
            }
        }
        // The fetch completes asynchronously, so the loop sleeps and drains the main looper up to
        // 100 times of 30 ms, about three seconds, until the adapter has rows; if it never fills,
        // the count assertion below reports it.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // takeRequest returns the first recorded request, which must be the news page query asking
        // for num=3.
        assertTrue(server.takeRequest().getPath().startsWith("/school/school/publish/newses?num=3"));
        assertEquals(2, list.getAdapter().getCount());
    }
}
