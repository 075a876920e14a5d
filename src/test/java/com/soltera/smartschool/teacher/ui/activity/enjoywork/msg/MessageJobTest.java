/*
 * Checks the message center, which each test reaches through openCenter. openCenter signs in,
 * opens the My tab, asserts its badge, taps the message center row and builds MessageActivity from
 * the started Intent, then asserts two unread rows. The field main keeps the MainActivity of the
 * latest sign-in, so later badge checks read that window. Badge state is checked both with
 * isShowBadge and with badgeDrawn, which scans the rendered view for red pixels.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40: the message center from the My tab, a message's detail (marked read) and a form message's page;
 * the tabs list by read state, and "全部已读" moves the unread messages to the read tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest extends BackendJobTest {

    @Test
    public void listsUnreadMessagesOpensOneAndItsFormPage() throws Exception {
        MessageActivity center = openCenter();
        ListView list = (ListView) center.findViewById(R.id.list_msg_center);

        // Position 1 with id 1 picks the second row, without passing a view; the detail title
        // asserted next belongs to that row.
        list.performItemClick(null, 1, 1);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, JobTestSupport.next(center)).setup().get();
        JobTestSupport.settle();
        assertEquals("用车申请待审批", ((TextView) detail.findViewById(R.id.tv_msg_detail_title)).getText().toString());
        // Opening a detail must send the read request for that message.
        assertTrue(backend.paths().contains("/user/message/app/msg/read"));

        detail.findViewById(R.id.btn_msg_detail_go_see).performClick();
        Intent form = JobTestSupport.next(detail);
        // The form page's Intent carries the message id as the extra msgId.
        assertEquals("88", form.getStringExtra("msgId"));
        MessageFormDetailActivity page = Robolectric.buildActivity(MessageFormDetailActivity.class, form).setup().get();
        JobTestSupport.settle();
        String url = shadowOf((WebView) page.findViewById(R.id.work_server_room_webview)).getLastLoadedUrl();
        // The URL must carry the session id, then the msgId and appType at its end; the url is
        // passed as the failure message.
        assertTrue(url, url.contains("/app/appMsgDetail?sessionId=S-d2") && url.endsWith("&msgId=88&appType=android"));
    }

    @Test
    public void readsAllAndTabsListByReadState() throws Exception {
        MessageActivity center = openCenter();
        ListView list = (ListView) center.findViewById(R.id.list_msg_center);
        // The first page request asks for unread messages (readed "0").
        assertEquals("0", backend.received("/user/message/userMsg/Page").get(0).get("readed"));
        center.findViewById(R.id.ll_msg_center_had_readed).performClick();
        JobTestSupport.settle();
        // The read tab holds a single message before anything is read here.
        assertEquals(1, list.getAdapter().getCount());

        center.findViewById(R.id.ll_msg_center_no_readed).performClick();
        JobTestSupport.settle();
        // Read-all is tapped from the unread tab, which then has nothing left, so its list is
        // hidden.
        center.findViewById(R.id.allreaded).performClick();
        JobTestSupport.settle();
        assertTrue(backend.paths().contains("/user/message/app/msg/readAll"));
        assertEquals(View.GONE, list.getVisibility());
        center.findViewById(R.id.ll_msg_center_had_readed).performClick();
        JobTestSupport.settle();
        // The read tab now lists 3: the one already read plus the two just read.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Switching to another tab and back to My reloads the badge state.
        main.findViewById(R.id.tv_main_enjoy_work).performClick();
        main.findViewById(R.id.tv_main_my).performClick(); // the My tab again: its unread badge is gone
        JobTestSupport.settle();
        assertEquals(false, badge(main).isShowBadge());
    }

    /** J9/J11: each account reads for itself; teacher01 reads all, teacher03 still sees the badge and both unread (bold) until she reads them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMessageReadByOneAccountStaysUnreadForAnother() throws Exception {
        // The default account reads everything before the second account signs in.
        openCenter().findViewById(R.id.allreaded).performClick();
        JobTestSupport.settle();
        MessageActivity center = openCenter(JobTestSupport.signInAgain("teacher03", "123456"));
        for (String title : new String[] {"用车申请待审批", "成绩录入提醒"}) {
            // The badge is checked at the start of each pass, so it must still be drawn while the
            // second message is unread.
            assertTrue(badgeDrawn(main));
            ListView list = (ListView) center.findViewById(R.id.list_msg_center);
            TextView row = JobTestSupport.find(list, title);
            // A bold typeface marks a row as unread; the row must also be on screen.
            assertTrue(title, row.isShown() && row.getTypeface().isBold());
            list.performItemClick(row, list.getPositionForView(row), 0); // the row where it is drawn
            // Building the detail is what sends the read request for this account.
            Robolectric.buildActivity(MessageDetailActivity.class, JobTestSupport.next(center)).setup();
            JobTestSupport.settle();
            main.findViewById(R.id.tv_main_enjoy_work).performClick();
            main.findViewById(R.id.tv_main_my).performClick();
            JobTestSupport.settle();
        }
        // Once both messages are read, the badge is gone and the unread tab shows its no-data
        // view.
        assertEquals(false, badgeDrawn(main));
        assertEquals(View.VISIBLE, center.findViewById(R.id.rl_no_data).getVisibility());
    }

    /** Whether the My tab's 消息中心 row is drawn with the badge's red point. */
    private static boolean badgeDrawn(MainActivity main) {
        // The view is rendered to a bitmap and checked pixel by pixel. The result is true only if
        // some pixel is exactly Color.RED and the view is shown; it is false if no pixel matches.
        Bitmap b = JobTestSupport.drawn(badge(main));
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (b.getPixel(x, y) == Color.RED) {
                    return badge(main).isShown();
                }
            }
        }
        return false;
    }

    /**
     * The My tab's message center row is the badge view; the cast depends on the layout declaring
     * it as BGABadgeRelativeLayout.
     */
    private static cn.bingoogolapple.badgeview.BGABadgeRelativeLayout badge(MainActivity main) {
        return (cn.bingoogolapple.badgeview.BGABadgeRelativeLayout) main.findViewById(R.id.rl_my_msg_center);
    }

    /**
     * Set by openCenter on each sign-in; the badge helpers and tab clicks use it.
     */
    private MainActivity main;

    /** The message center from the My tab (its badge showing), listing the two unread messages. */
    private MessageActivity openCenter() throws Exception {
        // Signs in with the default account.
        return openCenter(JobTestSupport.signIn());
    }

    /**
     * The order matters: the My tab must be shown and settled before its badge is asserted and its
     * message center row is tapped. The signed-in account must have unread messages, or the badge
     * and count assertions fail.
     */
    private MessageActivity openCenter(MainActivity signedIn) throws Exception {
        main = signedIn;
        main.findViewById(R.id.tv_main_my).performClick();
        JobTestSupport.settle();
        assertTrue(badge(main).isShowBadge());
        main.findViewById(R.id.rl_my_msg_center).performClick();
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class, JobTestSupport.next(main)).setup().get();
        JobTestSupport.settle();
        assertEquals(2, ((ListView) center.findViewById(R.id.list_msg_center)).getAdapter().getCount());
        return center;
    }
}
