package com.soltera.smartschool.teacher.circle.mvp.contract;

import com.soltera.smartschool.teacher.circle.bean.CommentConfig;

/**
 * The screens that list posts or comments (class circle, notice details) implement View; the
 * CirclePresenter hands each user action to it, and the screen sends the request.
 */
public interface CircleContract {

    interface View {
        void update2DeleteCircle(String circleId, int circlePosition);

        void update2AddFavorite(int circlePosition);

        void update2DeleteFavort(int circlePosition);

        /** commentType is "1" for a comment on the post, "2" for a reply (RequestUtils' values). */
        void update2AddComment(CommentConfig config, String content, String commentType);

        void update2DeleteComment(int circlePosition, String commentId);

        void updateEditTextBodyVisible(int visibility, CommentConfig config);

        void update2loadData(int loadType);
    }
}
