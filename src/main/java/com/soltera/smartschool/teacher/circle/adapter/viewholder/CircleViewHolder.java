/*
 * Base holder for a class-circle row. The constructor records the view type and finds each shared
 * view of the row once, so binding code reuses these fields instead of searching the view tree.
 * Subclasses pass their own type and add the views of their layout; ImageViewHolder passes
 * TYPE_IMAGE.
 */
package com.soltera.smartschool.teacher.circle.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.circle.widgets.CommentListView;
import com.soltera.smartschool.teacher.circle.widgets.PraiseListView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Shared holder of a class-circle row (layout class_circle_item): looks up the common views once.
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    /** 2 is the only view type CircleAdapter produces. */
    public static final int TYPE_IMAGE = 2;//图片

    /**
     * The fields are public so the adapter can set them directly. Each one is null when the
     * inflated layout lacks that id.
     */
    public ImageView iv_class_circle_header;//头像
    public TextView tv_class_circle_name;//名字
    public EmojiconTextView tv_class_circle_content;//内容
    public TextView tv_class_circle_time;//时间
    public TextView tv_class_circle_delete;//删除
    /**
     * The tappable praise layout is kept apart from its icon and text, so each can be changed on
     * its own.
     */
    public RelativeLayout rl_class_circle_praise;//点赞按钮
    public ImageView iv_class_circle_praise;
    public TextView tv_class_circle_praise;
    public RelativeLayout rl_class_circle_comment;//评论按钮
    public LinearLayout ll_class_circle_comment;//点赞和评论区
    public PraiseListView praiseview_class_circle;//点赞列表
    public CommentListView commentlistview_class_circle;//评论列表

    //当前的布局类型
    public int viewType;

    /**
     * type is stored as given and not checked. The casts throw ClassCastException if a view with
     * one of these ids has another class in the layout, and tv_class_circle_content must be an
     * EmojiconTextView.
     */
    public CircleViewHolder(View itemView, int type) {
        super(itemView);
        this.viewType = type;
        iv_class_circle_header = (ImageView) itemView.findViewById(R.id.iv_class_circle_header);
        tv_class_circle_name = (TextView) itemView.findViewById(R.id.tv_class_circle_name);
        tv_class_circle_content = (EmojiconTextView) itemView.findViewById(R.id.tv_class_circle_content);
        tv_class_circle_time = (TextView) itemView.findViewById(R.id.tv_class_circle_time);
        tv_class_circle_delete = (TextView) itemView.findViewById(R.id.tv_class_circle_delete);
        rl_class_circle_praise = (RelativeLayout) itemView.findViewById(R.id.rl_class_circle_praise);
        iv_class_circle_praise = (ImageView) itemView.findViewById(R.id.iv_class_circle_praise);
        tv_class_circle_praise = (TextView) itemView.findViewById(R.id.tv_class_circle_praise);
        rl_class_circle_comment = (RelativeLayout) itemView.findViewById(R.id.rl_class_circle_comment);
        ll_class_circle_comment = (LinearLayout) itemView.findViewById(R.id.ll_class_circle_comment);
        praiseview_class_circle = (PraiseListView) itemView.findViewById(R.id.praiseview_class_circle);
        commentlistview_class_circle = (CommentListView) itemView.findViewById(R.id.commentlistview_class_circle);
    }
}
