/*
 * Tests CirclePresenter against a fake screen, Screen, that logs each call it gets as a short
 * string. The first three tests call the presenter directly and compare the log with the expected
 * order. The fourth binds one circle row through CircleAdapter and clicks its praise and comment
 * areas. The last starts ClassNoticeDetailActivity against a local MockWebServer and reads each
 * comment request the screen sends. Static user and config contexts are set before the screen
 * needs them.
 */
package com.soltera.smartschool.teacher.circle.mvp.presenter;

import com.soltera.smartschool.teacher.JobTestSupport;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.circle.CommentBean;
import com.soltera.smartschool.teacher.bean.circle.TalkBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;

import com.soltera.smartschool.teacher.circle.adapter.CircleAdapter;
import com.soltera.smartschool.teacher.circle.adapter.viewholder.ImageViewHolder;
import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.ClassNoticeDetailActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the presenter hands to the screen for each action of the circle and notice rows, and, on a
 * class notice's detail screen, the comment requests that follow (against a local server).
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePresenterTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty log and
     * its own presenter.
     */
    private final Screen screen = new Screen();
    private final CirclePresenter presenter = new CirclePresenter(screen);

    /**
     * Each presenter call is expected to reach the screen once, in call order, with the same row
     * position and id.
     */
    @Test
    public void praiseDeleteAndLoadReachTheScreenWithTheirRow() {
        presenter.addFavort(3);
        presenter.deleteFavort(4);
        presenter.deleteCircle("d9", 5);
        presenter.deleteComment(6, "c7");
        presenter.loadData(2);
        assertEquals("[praise 3, unpraise 4, deleteCircle d9@5, deleteComment c7@6, load 2]", screen.log.toString());
    }

    /**
     * A config with commentPosition -1 and type PUBLIC means a comment on the row itself; a REPLY
     * config points at comment 0 of row 1.
     */
    @Test
    public void commentsGoOutAsType1AndRepliesAsType2WithTheirConfig() {
        CommentConfig comment = new CommentConfig();
        comment.circlePosition = 1;
        comment.commentPosition = -1;
        comment.commentType = CommentConfig.Type.PUBLIC;
        presenter.showEditTextBody(comment);
        // The presenter is expected to pass the same config object on, not a copy.
        assertSame(comment, screen.shown);
        presenter.addComment("hi", comment);

        CommentConfig reply = new CommentConfig();
        reply.circlePosition = 1;
        reply.commentPosition = 0;
        reply.commentType = CommentConfig.Type.REPLY;
        presenter.addComment("ok", reply);
        // A null config is expected to log nothing: the expected list below holds only two comment
        // entries.
        presenter.addComment("lost", null);
        // The expected log shows a PUBLIC config going out as type 1 and a REPLY config as type 2,
        // both on row 1.
        assertEquals("[box " + View.VISIBLE + ", comment hi type 1@1, comment ok type 2@1]", screen.log.toString());
    }

    @Test
    public void afterRecycleNothingReachesTheScreen() {
        // After recycle, every later call, including one with an empty config, is expected to
        // leave the log empty.
        presenter.recycle();
        presenter.addFavort(1);
        presenter.addComment("x", new CommentConfig());
        presenter.deleteCircle("d", 1);
        assertEquals(0, screen.log.size());
    }

    @Test
    public void aClassCircleRowPraisesCommentsAndShowsItsPraisesAndComments() {
        // The signed-in user, u1, differs from the releaser, u2, so the row is expected to hide
        // its delete action.
        UserIdInfoBean me = new UserIdInfoBean();
        me.userId = "u1";
        UserIdInfoContext.setUserBean(me);
        TalkBean talk = new TalkBean();
        talk.id = "d1";
        talk.releaser_id = "u2";
        talk.content = "hello";
        // img_url and praise are JSON array strings; each praise item is itself a JSON object
        // encoded as a string, so its quotes are escaped twice.
        talk.img_url = "[\"http://127.0.0.1/a.jpg\",\"http://127.0.0.1/b.jpg\"]";
        talk.praise = "[\"{\\\"prasier_name\\\":\\\"Li\\\",\\\"prasier_id\\\":\\\"u2\\\"}\"]";
        CommentBean comment = new CommentBean();
        comment.com_user_id = "u2";
        comment.com_user_name = "Li";
        comment.comment = "nice";
        talk.commentBeanArrayList = new ArrayList<>(Arrays.asList(comment));
        // The adapter is driven by hand with createViewHolder and bindViewHolder, so no layout
        // pass is needed; the RecyclerView only serves as the parent.
        CircleAdapter adapter = new CircleAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        adapter.setCirclePresenter(presenter);
        adapter.setDatas(new ArrayList<>(Arrays.asList(talk)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        ImageViewHolder row = (ImageViewHolder) holder;

        assertEquals(View.GONE, row.tv_class_circle_delete.getVisibility());
        assertTrue(row.praiseview_class_circle.getText().toString().contains("Li"));
        assertEquals("Li: nice", ((TextView) row.commentlistview_class_circle.findViewById(R.id.tv_comment)).getText().toString());
        // Two image URLs are expected to give two children inside the first child of the
        // multi-image view.
        assertEquals(2, ((ViewGroup) row.multiImageView.getChildAt(0)).getChildCount());
        row.rl_class_circle_praise.performClick();
        row.rl_class_circle_comment.performClick();
        // The praise click is expected to reach the screen with row 0, and the comment click to
        // open the input box.
        assertEquals("[praise 0, box " + View.VISIBLE + "]", screen.log.toString());
        assertEquals(CommentConfig.Type.PUBLIC, screen.shown.commentType);
        assertEquals(-1, screen.shown.commentPosition);
    }

    @Test
    public void noticeCommentReplyAndDeleteGoThroughThePresenterToTheServer() throws Exception {
        // Single quotes keep the literal readable; the replace below turns them into double
        // quotes. The page then goes into data as a JSON string nested inside the reply.
        String page = "{'currentPage':1,'pageNum':1,'totalCount':1,'list':[{'id':'c1','com_user_id':'u2',"
                + "'com_real_name':'Li','comment':'hello','type':1}]}";
        final JSONObject pageReply = new JSONObject();
        pageReply.put("code", 200);
        pageReply.put("data", page.replace('\'', '"'));
        MockWebServer server = new MockWebServer();
        // The dispatcher answers page requests with the single-comment page. Every other path,
        // such as add or delete, gets a plain code 200 reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean isPage = request.getPath().startsWith("/user/message/comment/page");
                return new MockResponse().setBody(isPage ? pageReply.toJSONString() : "{\"code\":200,\"desc\":\"ok\"}");
            }
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PullConfigDataBean config = new PullConfigDataBean();
        // The screen builds its request URLs from app_interface, so pointing it at the server
        // sends them here.
        config.app_interface = "http://127.0.0.1:" + server.getPort();
        PullConfigContext.setPullConfigDataBean(config);
        UserIdInfoBean me = new UserIdInfoBean();
        me.userId = "u1";
        UserIdInfoContext.setUserBean(me);
        try {
            NoticeTwoBean notice = new NoticeTwoBean();
            notice.id = "n1";
            notice.readed = 1;
            notice.comment_total = 1;
            notice.allowDelete = true;
            // setup() runs the activity through create, start and resume. At once it asks for page
            // 1 of the notice's comments, and the next line checks that.
            ClassNoticeDetailActivity screen = Robolectric.buildActivity(ClassNoticeDetailActivity.class,
                    new Intent().putExtra("bean", notice)).setup().get();
            assertTrue(take(server).getPath().startsWith("/user/message/comment/page?page=1"));
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_notice_detail_list);
            // Waits up to 100 idle rounds for the page reply to fill the list; the row clicks
            // below need an adapter item.
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) idle();
            EditText box = (EditText) screen.findViewById(R.id.et_notice_edit_comment);
            View send = screen.findViewById(R.id.tv_notice_edit_send);

            // A comment on the notice: type 1, no target; the screen then reloads the comments.
            box.setText("hi");
            send.performClick();
            RecordedRequest add = take(server);
            // The query string is stripped so that only the path is compared.
            assertEquals("/user/message/comment/add", add.getPath().replaceAll("\\?.*", ""));
            String body = add.getBody().readUtf8();
            assertTrue(body, body.contains("msgId=n1") && body.contains("type=1") && !body.contains("commentId"));
            // After an add, the screen is expected to reload comments from page 1.
            assertTrue(take(server).getPath().startsWith("/user/message/comment/page?page=1"));

            // A reply chosen on someone else's comment row: type 2 with the comment's id.
            firstRow(list).performClick();
            clickText(ShadowDialog.getLatestDialog(), UIUtils.getString(R.string.reply));
            box.setText("ok");
            send.performClick();
            body = take(server).getBody().readUtf8();
            assertTrue(body, body.contains("type=2") && body.contains("commentId=c1"));
            // Consumes the reload after the reply, so the next take gets the delete request.
            take(server);

            // Delete, confirmed: the comment's id goes to the delete path.
            firstRow(list).performClick();
            // The first click picks delete in the action dialog. The second hits the confirm
            // button of the dialog that the first one opened, which is now the latest.
            clickText(ShadowDialog.getLatestDialog(), UIUtils.getString(R.string.delete));
            clickText(ShadowDialog.getLatestDialog(), UIUtils.getString(R.string.delete));
            RecordedRequest del = take(server);
            assertEquals("/user/message/comment/del", del.getPath().replaceAll("\\?.*", ""));
            assertTrue(del.getBody().readUtf8().contains("commentId=c1"));
        } finally {
            // Runs even when an assertion fails, so the config and the server do not outlive this
            // test.
            PullConfigContext.cleanPullAppConfig();
            server.shutdown();
        }
    }

    /**
     * Idling runs queued main-thread work, and the sleep gives OkHttp's background threads time to
     * move on.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /** The next request the server gets, letting the main looper run meanwhile and after. */
    private static RecordedRequest take(MockWebServer server) throws InterruptedException {
        // Each round takes about 40 ms, 20 ms of sleep plus a 20 ms poll, so 250 rounds give about
        // 10 s before the null check fails.
        RecordedRequest request = null;
        for (int i = 0; i < 250 && request == null; i++) {
            idle();
            request = server.takeRequest(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no request within 10 s", request);
        // Extra rounds let the screen handle the reply on the main thread before the caller clicks
        // again.
        for (int i = 0; i < 10; i++) idle();
        return request;
    }

    /** The first comment row's clickable body, after a layout pass. */
    private static View firstRow(RecyclerView list) {
        // The list has no window, so it never lays out by itself. Measuring and laying it out at
        // 480 by 800 creates the holders; without that, findViewHolderForAdapterPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_notice_circle_item);
    }

    /** Clicks the first view of the dialog showing the given text. */
    private static void clickText(Dialog dialog, String text) {
        View view = JobTestSupport.find(dialog.getWindow().getDecorView(), text);
        // The text serves as the failure message, so a missing label is named.
        assertNotNull(text, view);
        view.performClick();
    }

    /**
     * Screen records each callback in log, in a fixed format the tests compare against. The config
     * from the last box call is kept in shown.
     */
    static class Screen implements CircleContract.View {
        final List<String> log = new ArrayList<>();
        CommentConfig shown;

        @Override
        public void update2DeleteCircle(String circleId, int circlePosition) {
            log.add("deleteCircle " + circleId + "@" + circlePosition);
        }

        @Override
        public void update2AddFavorite(int circlePosition) {
            log.add("praise " + circlePosition);
        }

        @Override
        public void update2DeleteFavort(int circlePosition) {
            log.add("unpraise " + circlePosition);
        }

        @Override
        public void update2AddComment(CommentConfig config, String content, String commentType) {
            log.add("comment " + content + " type " + commentType + "@" + config.circlePosition);
        }

        @Override
        public void update2DeleteComment(int circlePosition, String commentId) {
            log.add("deleteComment " + commentId + "@" + circlePosition);
        }

        @Override
        public void updateEditTextBodyVisible(int visibility, CommentConfig config) {
            shown = config;
            log.add("box " + visibility);
        }

        @Override
        public void update2loadData(int loadType) {
            log.add("load " + loadType);
        }
    }
}
