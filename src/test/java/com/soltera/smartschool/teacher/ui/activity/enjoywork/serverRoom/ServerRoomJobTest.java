/*
 * Opens the server-room page the way a user does, through the work tab's tile on the shared
 * backend. The test checks that the WebView loaded the page with the backend's session in its
 * query, and that the wait-hand-count path was requested.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.serverRoom;

import android.webkit.WebView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J48 (the way in, beside ServerRoomActivityTest): the work tab's tile opens the page with the backend's session. */
@RunWith(RobolectricTestRunner.class)
public class ServerRoomJobTest extends BackendJobTest {

    @Test
    public void tileOpensTheServerRoomPage() throws Exception {
        ServerRoomActivity room = Robolectric.buildActivity(ServerRoomActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_serverRoom)).setup().get();
        JobTestSupport.settle();
        String url = shadowOf((WebView) room.findViewById(R.id.work_server_room_webview)).getLastLoadedUrl();
        // Requiring '?' right after SERVER_ROOM_PAGE confirms that the page path ends where the
        // query begins.
        assertTrue(url, url.contains(ServerRoomActivity.SERVER_ROOM_PAGE + "?") && url.contains("sessionId=S-d2"));
        assertTrue(backend.paths().contains("/school/applet/form/apply/wait-hand-count"));
    }
}
