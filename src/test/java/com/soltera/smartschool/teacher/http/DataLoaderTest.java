/*
 * Sends requests through RequestUtils to a MockWebServer on loopback and records what reaches
 * FinalNetCallBack. setUp points the static ConsUrl.SCHOOL_BASE_URL at the server and clears the
 * pulled config; tearDown restores both and stops the server. Each test queues replies, fires a
 * request, and blocks in Recorder.await until enough callbacks arrive. It then checks the request
 * the server got and the ids, beans or error codes that came back.
 */
package com.soltera.smartschool.teacher.http;

import android.os.Looper;

import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The request path as the app joins it: RequestUtils -> HttpBuilder -> DataLoader -> OkHttpUtils
 * -> a MockWebServer on 127.0.0.1, and DataLoader's rules on what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
    private MockWebServer server;
    private String base;
    private String oldBase;
    private final Recorder rec = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();
        // The base URL is a static field shared by every test, so the old value is kept to be
        // restored in tearDown.
        oldBase = ConsUrl.SCHOOL_BASE_URL;
        ConsUrl.SCHOOL_BASE_URL = base;
        // Clears any pulled config left by another test, so no stale sso_api or service values
        // carry over.
        PullConfigContext.cleanPullAppConfig();
    }

    @After
    public void tearDown() throws Exception {
        ConsUrl.SCHOOL_BASE_URL = oldBase;
        PullConfigContext.cleanPullAppConfig();
        server.shutdown();
    }

    @Test
    public void requestConfigDeliversParsedBaseBeanUnderFlag1() throws Exception {
        // data is a JSON string nested inside the reply, and the bean is expected to keep it as
        // that raw string.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"mess\":\"ok\",\"data\":\"{\\\"is_new\\\":true}\"}"));
        RequestUtils.newBuilder(rec).requestConfig();
        rec.await(1);

        RecordedRequest req = server.takeRequest();
        assertEquals("POST", req.getMethod());
        // Fixed query parameters are expected on the URL, and the form fields in the POST body.
        assertTrue(req.getPath(), req.getPath().startsWith(ConsUrl.REQUEST_CONFIG + "?format=json&appClientType=campus"));
        assertTrue(req.getBody().readUtf8().contains("type=1"));
        assertEquals("[1]", rec.successIds.toString());
        BaseBean bean = (BaseBean) rec.successes.get(0);
        assertEquals(200, bean.code);
        assertEquals("ok", bean.mess);
        assertEquals("{\"is_new\":true}", bean.data);
        // The pre-execute callback is expected once, for the one request.
        assertEquals(1, rec.preIds.size());
        assertTrue("callbacks arrive on the main thread", rec.onMain);
    }

    @Test
    public void replyThatIsNotJsonIsSentOnceMoreThenReportedAsException() throws Exception {
        // Two non-JSON replies are queued: the first for the request, the second for the single
        // expected resend.
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        RequestUtils.newBuilder(rec).requestConfig();
        rec.await(1);

        assertEquals(2, server.getRequestCount());
        // The expected result is code 0 for request id 1.
        assertEquals("[0:1]", rec.exceptions.toString());
        assertTrue(rec.successes.isEmpty());
    }

    @Test
    public void code401And307TakeTheLostSessionPath() throws Exception {
        // A fresh Recorder for each code keeps the two runs' callbacks apart, while the server's
        // request count keeps growing.
        for (int code : new int[]{401, 307}) {
            Recorder r = new Recorder();
            server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"mess\":\"gone\"}"));
            RequestUtils.newBuilder(r).requestConfig();
            r.await(1);
            assertEquals("[0:1]", r.exceptions.toString());
            assertTrue(r.successes.isEmpty());
        }
        // Not resent: one request per code.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void jsonpRepliesAreUnwrappedForIds103And105() throws Exception {
        // Both the SSO and service addresses point at the server, so the two login calls reach it.
        PullConfigDataBean config = new PullConfigDataBean();
        config.sso_api = base;
        config.service = base;
        PullConfigContext.setPullConfigDataBean(config);
        // Each body is wrapped in a JSONP-style call, and the test expects it unwrapped before it
        // is parsed.
        server.enqueue(new MockResponse().setBody("jsonp1({\"code\":200,\"mess\":\"lt\"})"));
        server.enqueue(new MockResponse().setBody("jsonp2({\"code\":200,\"mess\":\"st\"})"));

        RequestUtils.newBuilder(rec).requestGetLoginTicketZhihui();
        rec.await(1);
        LoginTicketBean ticket = new LoginTicketBean();
        RequestUtils.newBuilder(rec).requestGetServericketZhihui(ticket, "t1", "pw");
        rec.await(2);

        assertEquals("[103, 105]", rec.successIds.toString());
        assertEquals("lt", ((BaseBean) rec.successes.get(0)).mess);
        assertEquals("st", ((BaseBean) rec.successes.get(1)).mess);
        // takeRequest returns the earliest request, here the login-ticket call.
        assertTrue(server.takeRequest().getPath().startsWith("/login?getlt=true"));
    }

    /** Records what reaches the app's FinalNetCallBack. */
    static class Recorder implements FinalNetCallBack {
        final List<Object> successes = new ArrayList<>();
        final List<Integer> successIds = new ArrayList<>();
        final List<Integer> preIds = new ArrayList<>();
        final List<String> exceptions = new ArrayList<>();
        /**
         * Starts true and is AND-ed on each success, so a single success off the main thread
         * leaves it false.
         */
        boolean onMain = true;

        @Override
        public void finalPreExecute(Request request, int id) {
            preIds.add(id);
        }

        @Override
        public void finalOnSucess(Object object, int id) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            successes.add(object);
            successIds.add(id);
        }

        @Override
        public void finalOnException(int code, int id) {
            exceptions.add(code + ":" + id);
        }

        @Override
        public void finalOnNetworkException(int id) {
            exceptions.add("network:" + id);
        }

        /** Runs the main looper until n results have arrived, then a little longer for strays. */
        void await(int n) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (successes.size() + exceptions.size() < n && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("no result within 10 s", successes.size() + exceptions.size() >= n);
        }
    }
}
