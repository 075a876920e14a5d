package com.soltera.smartschool.teacher.circle.mvp.presenter;

import android.view.View;

import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.mvp.contract.CircleContract;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** What the presenter hands to the screen for each action of the circle and notice rows. */
public class CirclePresenterTest {
    private final Screen screen = new Screen();
    private final CirclePresenter presenter = new CirclePresenter(screen);

    @Test
    public void praiseDeleteAndLoadReachTheScreenWithTheirRow() {
        presenter.addFavort(3);
        presenter.deleteFavort(4);
        presenter.deleteCircle("d9", 5);
        presenter.deleteComment(6, "c7");
        presenter.loadData(2);
        assertEquals("[praise 3, unpraise 4, deleteCircle d9@5, deleteComment c7@6, load 2]", screen.log.toString());
    }

    @Test
    public void commentsGoOutAsType1AndRepliesAsType2WithTheirConfig() {
        CommentConfig comment = new CommentConfig();
        comment.circlePosition = 1;
        comment.commentPosition = -1;
        comment.commentType = CommentConfig.Type.PUBLIC;
        presenter.showEditTextBody(comment);
        assertSame(comment, screen.shown);
        presenter.addComment("hi", comment);

        CommentConfig reply = new CommentConfig();
        reply.circlePosition = 1;
        reply.commentPosition = 0;
        reply.commentType = CommentConfig.Type.REPLY;
        presenter.addComment("ok", reply);
        presenter.addComment("lost", null);
        assertEquals("[box " + View.VISIBLE + ", comment hi type 1@1, comment ok type 2@1]", screen.log.toString());
    }

    @Test
    public void afterRecycleNothingReachesTheScreen() {
        presenter.recycle();
        presenter.addFavort(1);
        presenter.addComment("x", new CommentConfig());
        presenter.deleteCircle("d", 1);
        assertEquals(0, screen.log.size());
    }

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
