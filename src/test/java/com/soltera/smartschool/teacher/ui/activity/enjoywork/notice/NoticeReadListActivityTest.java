/*
 * Runs NoticeReadListActivity against a local MockWebServer. setUp starts the server on a free
 * loopback port and points the static PullConfigContext config's app_interface at it. tearDown
 * clears that config and shuts the server down. The single test queues one JSON reply and opens
 * the activity with a receipt notice. It checks the request's path and query, then the receivers
 * listed and the read count shown.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.notice;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.notice.read.NoticeReadBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeReadListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port; getPort reads it back to build the base
        // address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PullConfigDataBean config = new PullConfigDataBean();
        config.app_interface = "http://127.0.0.1:" + server.getPort();
        // The config is static, so it must be in place before any activity is built.
        PullConfigContext.mPullAppConfig = config;
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the config keeps later tests from reaching this server once it is stopped.
        PullConfigContext.mPullAppConfig = null;
        server.shutdown();
    }

    /** The notice list opens the read list of a receipt notice: receivers with their read state and the counts. */
    @Test
    public void showsTheReceiversOfTheHandedNotice() throws Exception {
        // "data" is a JSON string nested inside the outer object, hence the double escaping.
        // readedCount says 1 of 2 have read, and list holds two receivers, the first read and the
        // second not.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"{\\\"currentPage\\\":1,\\\"pageNum\\\":1,"
                + "\\\"readedCount\\\":{\\\"readed\\\":1,\\\"all\\\":2,\\\"notReaded\\\":1},\\\"list\\\":["
                + "{\\\"receiver_name\\\":\\\"张老师\\\",\\\"readed\\\":true},{\\\"receiver_name\\\":\\\"李老师\\\",\\\"readed\\\":false}]}\"}"));
        NoticeTwoBean notice = new NoticeTwoBean();
        notice.id = "n7";
        notice.receipt = true;
        Intent intent = new Intent().putExtra("bean", notice);
        NoticeReadListActivity activity = Robolectric.buildActivity(NoticeReadListActivity.class, intent).setup().get();

        // takeRequest blocks until the activity's request arrives, so the path can be checked
        // before any rows exist.
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/user/message/msgRelation/readPpage?page=1"));
        assertTrue(request.getPath().contains("msgId=n7"));
        ListView list = (ListView) activity.findViewById(R.id.screens_lv_notice_read);
        // The reply is handled off the main thread, so this polls up to 100 times at 30 ms, about
        // 3 s. Each pass idles the main looper, so a posted UI update can run and fill the
        // adapter.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        // Row order follows the reply's list order, so index 1 is the unread receiver.
        assertEquals("李老师", ((NoticeReadBean) list.getAdapter().getItem(1)).receiver_name);
        // The read tab's label carries readedCount.readed, which is 1.
        assertEquals("已读(1)", ((RadioButton) activity.findViewById(R.id.screens_rb_notice_read)).getText().toString());
    }
}
