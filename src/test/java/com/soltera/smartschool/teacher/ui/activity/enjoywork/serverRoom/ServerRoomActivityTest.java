/*
 * Checks the server-room page against a local MockWebServer whose dispatcher answers the login
 * check with a session id and every other path with the number 3. The test points the app
 * interface config, the hybrid base URL and a user bean at that server, then builds the activity.
 * It polls until the WebView has loaded a URL and the right title shows text. It then asserts the
 * loaded URL's path, the session in its query and the waiting count in the title. Tear-down clears
 * the two static contexts and stops the server.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.serverRoom;

import android.os.Looper;
import android.webkit.WebView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.ConsUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerRoomActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        PullConfigContext.mPullAppConfig = null;
        UserIdInfoContext.mUserBean = null;
        server.shutdown();
    }

    /** From the work tab: the session opens the server-room page, and the waiting count shows. */
    @Test
    public void opensTheServerRoomPageWithTheSessionAndShowsWaitingCount() throws Exception {
        // A dispatcher routes by path, so the login check and the count request each get their own
        // answer whatever order they arrive in.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/user/loginCheck")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":\"{\\\"sessionId\\\":\\\"s42\\\"}\"}");
                }
                return new MockResponse().setBody("{\"code\":200,\"data\":\"3\"}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = "http://127.0.0.1:" + server.getPort();
        PullConfigDataBean config = new PullConfigDataBean();
        config.app_interface = base;
        PullConfigContext.mPullAppConfig = config;
        // The page URL is built on this base, which is why the assertion below expects base plus
        // /hybrid in front of SERVER_ROOM_PAGE.
        ConsUrl.SCHOOL_APP_HYBRID_Url = base + "/hybrid";
        UserIdInfoContext.mUserBean = new UserIdInfoBean();
        UserIdInfoContext.mUserBean.userId = "u1";

        ServerRoomActivity activity = Robolectric.buildActivity(ServerRoomActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.work_server_room_webview);
        // The loop waits for both the page load and the count, which arrive separately; it gives
        // up after 100 rounds of 30 ms, about three seconds, leaving the assertions to report what
        // is missing.
        for (int i = 0; i < 100 && (shadowOf(web).getLastLoadedUrl() == null || activity.tv_right_title.getText().length() == 0); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the part before '?' is compared exactly; of the query, only the session parameter
        // is checked.
        assertEquals(base + "/hybrid" + ServerRoomActivity.SERVER_ROOM_PAGE, url.substring(0, url.indexOf('?')));
        assertEquals(true, url.contains("sessionId=s42"));
        // The dispatcher's data value 3 appears in the title after the label and a space.
        assertEquals("待处理 3", activity.tv_right_title.getText().toString());
    }
}
