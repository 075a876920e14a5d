/*
 * Holds the widgets shared by every notice comment row, looking each one up by id once when the
 * holder is built so binding code can set them directly. It also records the row's view type.
 * Subclasses supply initSubView to inflate type-specific content into a ViewStub.
 */
package com.soltera.smartschool.teacher.notice.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.notice.wedgets.NoticeCommentListView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public abstract class NoticeCircleViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is the only type constant here; NoticeCommentAdapter returns it for every position and
     * creates a NoticeImageViewHolder for it.
     */
    public static final int TYPE_IMAGE=2;//图片
    /**外层布局*/
    public LinearLayout ll_notice_circle_item;
    /**头像*/
    public ImageView iv_class_circle_header;
    /**名字*/
    public TextView tv_class_circle_name;
    /**内容*/
    public EmojiconTextView tv_class_circle_content;
    /**时间*/
    public TextView tv_class_circle_time;
    /**评论*/
    public LinearLayout ll_class_circle_comment;
    /**评论布局*/
    public NoticeCommentListView commentlistview_class_circle;
    /**底部提示布局*/
    public LinearLayout ll_circle_item_bottom_tip;

    //当前的布局类型
    public int viewType;

    //ViewHolder 构造方法
    public NoticeCircleViewHolder(View itemView,int type) {
        super(itemView);
        this.viewType = type;
        // Each cast assumes the layout's widget for that id has this class. A missing id leaves
        // the field null, and a widget of a different class throws ClassCastException here.
        ll_notice_circle_item = (LinearLayout) itemView.findViewById(R.id.ll_notice_circle_item);
        iv_class_circle_header=(ImageView)itemView.findViewById(R.id.iv_class_circle_header);
        tv_class_circle_name=(TextView)itemView.findViewById(R.id.tv_class_circle_name);
        tv_class_circle_content=(EmojiconTextView)itemView.findViewById(R.id.tv_class_circle_content);
        tv_class_circle_time=(TextView)itemView.findViewById(R.id.tv_class_circle_time);
        ll_class_circle_comment=(LinearLayout) itemView.findViewById(R.id.ll_class_circle_comment);
        commentlistview_class_circle=(NoticeCommentListView) itemView.findViewById(R.id.commentlistview_class_circle);
        ll_circle_item_bottom_tip = (LinearLayout) itemView.findViewById(R.id.ll_circle_item_bottom_tip);
    }

    /**
     * 初始化 子类View 内部布局
     * @param viewType 当前布局的类型
     * @param viewStub 当前的viewStub
     */
    public abstract void initSubView(int viewType, ViewStub viewStub);
}
