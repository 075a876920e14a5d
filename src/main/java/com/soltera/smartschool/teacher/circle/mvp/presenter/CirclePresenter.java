package com.soltera.smartschool.teacher.circle.mvp.presenter;

import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.mvp.contract.CircleContract;

/**
 * Hands the adapters' and screens' praise, comment and delete actions to the view, which keeps
 * the row position and sends the request through RequestUtils. After recycle() nothing is passed on.
 */
public class CirclePresenter {
    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    public void loadData(int loadType) {
        if (view != null) view.update2loadData(loadType);
    }

    public void deleteCircle(String circleId, int circlePosition) {
        if (view != null) view.update2DeleteCircle(circleId, circlePosition);
    }

    public void addFavort(int circlePosition) {
        if (view != null) view.update2AddFavorite(circlePosition);
    }

    public void deleteFavort(int circlePosition) {
        if (view != null) view.update2DeleteFavort(circlePosition);
    }

    /** A config without a type or with PUBLIC is a comment on the post ("1"), REPLY a reply ("2"). */
    public void addComment(String content, CommentConfig config) {
        if (view == null || config == null) return;
        view.update2AddComment(config, content, config.commentType == CommentConfig.Type.REPLY ? "2" : "1");
    }

    public void deleteComment(int circlePosition, String commentId) {
        if (view != null) view.update2DeleteComment(circlePosition, commentId);
    }

    public void showEditTextBody(CommentConfig config) {
        if (view != null) view.updateEditTextBodyVisible(android.view.View.VISIBLE, config);
    }

    public void recycle() {
        view = null;
    }
}
