/*
 * Exercises push handling end to end. push builds a broadcast in the push SDK's extra-map shape,
 * sends it to the app's own package, then settles. The first test opens the message center through
 * the My tab and takes the list size as a baseline. One push must add one row, cause exactly one
 * unread-count request and set the badge; a second push with the same id must change nothing. The
 * second test sends the opened action after finished screens are destroyed and reads the detail
 * intent from the application. The third connects the MQTT client through the roll-call screen
 * before anything is published on the broker.
 */
package com.soltera.smartschool.teacher.push;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.TeachJobs;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.ClassAttendanceNewActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.msg.MessageActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.msg.MessageDetailActivity;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: a push notification (sent as the push stand-in's broadcast) reaches the open message
 * center through EventBus as a new unread item, and the app refreshes the unread counts; a
 * repeated message id is ignored; its row, or the opened notification, shows its detail. A notice
 * the campus publishes on broadcast/notify reaches the app's MQTT handling once a screen has
 * connected to the broker.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverJobTest extends BackendJobTest {

    /**
     * Request path counted in backend.paths() to prove each new push triggers exactly one
     * unread-count refresh.
     */
    private static final String COUNT = "/user/message/notRead/count";

    private static void push(String msgId) throws Exception {
        // Default shape: a plain notification arrival, not an opened one.
        push(MessageReceiver.ACTION_NOTIFICATION, msgId);
    }

    /** The push stand-in's broadcast of a notification (ACTION) carrying a school notice. */
    private static void push(String action, String msgId) throws Exception {
        // The notice JSON is escaped twice because it is nested as a string value inside the
        // extra-map JSON built below, so after one parse the content field holds the notice as
        // text.
        String content = "{\\\"id\\\":\\\"7\\\",\\\"title\\\":\\\"新通知\\\",\\\"content\\\":\\\"明天开会\\\",\\\"actionType\\\":4}";
        // setPackage keeps delivery to receivers of the app under test.
        Intent intent = new Intent(action)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "新通知")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"msgId\":\"" + msgId + "\",\"content\":\"" + content + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Settling here lets the receiver and whatever it posts run before the caller asserts.
        settle();
    }

    @Test
    public void notificationAddsUnreadMessageOnce() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_my).performClick();
        settle();
        main.findViewById(R.id.rl_my_msg_center).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next(main)).setup().get();
        settle();
        ListView list = (ListView) messages.findViewById(R.id.list_msg_center);
        // Counting before the push makes the checks hold however many messages the backend already
        // returned.
        int before = list.getAdapter().getCount();

        push("m-1");
        assertEquals(before + 1, list.getAdapter().getCount());
        // The pushed message is expected at position 0, the head of the list.
        assertEquals("新通知", ((MsgBean) list.getAdapter().getItem(0)).title);
        assertEquals(1, Collections.frequency(backend.paths(), COUNT));
        assertTrue(((BGABadgeRelativeLayout) main.findViewById(R.id.rl_my_msg_center)).isShowBadge()); // the two unread messages kept

        // Same msgId m-1 again: the row count and the number of unread-count requests must both
        // stay as they were.
        push("m-1");
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals(1, Collections.frequency(backend.paths(), COUNT));

        // A null view with position 0 opens the pushed row, whose detail assertDetail checks.
        list.performItemClick(null, 0, 0);
        assertDetail(next(messages));
    }

    @Test
    public void openedNotificationShowsItsDetail() throws Exception {
        JobTestSupport.signIn();
        // With finished screens destroyed, the started detail screen is read from the
        // application's shadow rather than from an activity.
        JobTestSupport.destroyFinished();
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "m-2");
        assertDetail(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Shared check: the intent targets MessageDetailActivity, and the built screen shows the title
     * and content carried inside the notice JSON.
     */
    private static void assertDetail(Intent intent) throws Exception {
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("新通知", ((TextView) detail.findViewById(R.id.tv_msg_detail_title)).getText().toString());
        assertEquals("明天开会", ((TextView) detail.findViewById(R.id.tv_msg_detail_content)).getText().toString());
    }

    @Test
    public void broadcastNoticeReachesTheAppsMqttHandling() throws Exception {
        MainActivity main = TeachJobs.teachTab();
        // the roll-call screen connects the app's client to the broker named by mqtt_url
        TeachJobs.open(main, main.findViewById(R.id.btn_class_attendnce), ClassAttendanceNewActivity.class);
        settle();
        // The topic ends in /1, and heard is asked about the same string, so the two must change
        // together.
        backend.broker().publish("broadcast/notify/1", "{\"title\":\"新通知\",\"content\":\"明天开会\"}");
        settle();
        assertTrue(JobTestSupport.heard("broadcast/notify/1"));
    }
}
