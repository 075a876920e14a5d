/*
 * Binds a list of notice comments into RecyclerView rows and turns taps on a row into reply or
 * delete actions. Every item maps to one view type, so each row is a NoticeImageViewHolder
 * inflated from notice_circle_item. onBindViewHolder fills in the author's avatar, name, time and
 * URL-decoded text, then hands the same bean to the nested NoticeCommentListView as its only row.
 * Taps go through showComment, which checks the notice's allowDelete flag and whether the comment
 * belongs to the logged-in user. It then either opens the reply editor through the CirclePresenter
 * or offers a bottom dialog whose delete choice leads to showDeleteDialog. The presenter is set
 * after construction, and every use of it is skipped while it is null.
 */
package com.soltera.smartschool.teacher.notice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.base.BottomDataBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeCommentBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.circle.adapter.BaseRecycleViewAdapter;
import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.bean.User;
import com.soltera.smartschool.teacher.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.teacher.circle.utils.GlideCircleTransform;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.notice.adapter.viewholder.NoticeCircleViewHolder;
import com.soltera.smartschool.teacher.notice.adapter.viewholder.NoticeImageViewHolder;
import com.soltera.smartschool.teacher.utils.CircleUtils;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.photo.BottomStyleDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class NoticeCommentAdapter extends BaseRecycleViewAdapter {

    /**
     * Receives reply and delete requests; it may stay null, and then those actions do nothing.
     */
    private CirclePresenter presenter;
    private Activity mContext;
    /**
     * Read once in the constructor, so a later change of the logged-in user is not seen by this
     * adapter; its userId must be non-null because equals is called on it.
     */
    private UserIdInfoBean mUserIdInfoBean;//当前登录用户
    /**
     * Only its allowDelete flag is consulted, in showComment.
     */
    private NoticeTwoBean mNoticeTwoBean;

    public void setCirclePresenter(CirclePresenter presenter){
        this.presenter=presenter;
    }

    /**
     * 适配器 构造方法
     *
     * @param context
     */
    public NoticeCommentAdapter(Activity context, NoticeTwoBean noticeTwoBean) {
        this.mContext = context;
        this.mUserIdInfoBean = UserIdInfoContext.getUserBean();
        this.mNoticeTwoBean = noticeTwoBean;
    }

    @Override
    public int getItemViewType(int position) {
        NoticeCommentBean circleItem= (NoticeCommentBean)datas.get(position);
        // Every position yields TYPE_IMAGE, so onCreateViewHolder always takes the image branch.
        return NoticeCircleViewHolder.TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NoticeCircleViewHolder holder=null;
        // The row layout uses the parent for its layout params but is not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_circle_item, viewGroup, false);
        switch (viewType) {
            case NoticeCircleViewHolder.TYPE_IMAGE:
                holder = new NoticeImageViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int circlePosition) {
        final NoticeCircleViewHolder circleHolder = (NoticeCircleViewHolder) holder;
        final NoticeCommentBean circleItem = (NoticeCommentBean)datas.get(circlePosition);
        String com_user_id=circleItem.com_user_id;
        String com_real_name=circleItem.com_real_name;
        String com_head_image=circleItem.com_head_image;
        String comment=circleItem.comment;
        long comment_time=circleItem.comment_time;
        // Type 1 hides the nested reply block for this row; any other type shows it.
        boolean isAllowComment = circleItem.type != 1;
        /**
         *设置名字和图片
         */
        Glide.with(mContext).load(Utils.replaceImageUrl(com_head_image)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header).transform(new GlideCircleTransform(mContext)).into(circleHolder.iv_class_circle_header);
        circleHolder.tv_class_circle_name.setText(com_real_name);

        // Comments written by the logged-in user show the name in blue and others in gray; both
        // branches set a color because a recycled holder keeps the previous row's color.
        if (mUserIdInfoBean.userId.equals(circleItem.com_user_id)){
            circleHolder.tv_class_circle_name.setTextColor(UIUtils.getColor(R.color.comm_blue));
        }else{
            circleHolder.tv_class_circle_name.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }

        circleHolder.tv_class_circle_time.setText(CircleUtils.getTimeFormatText(comment_time));
        if(!TextUtils.isEmpty(comment)){
            String content;
            try {
                // Comment text arrives URL-encoded: for example "a%20b%21" decodes to "a b!", and
                // a '+' also becomes a space. If UTF-8 were reported unsupported, the raw text is
                // shown instead.
                content = URLDecoder.decode(comment,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                content = comment;
            }
            circleHolder.tv_class_circle_content.setText(content);
        }
        // Visibility is set on every bind, so an empty comment hides the view even though setText
        // was skipped and a recycled holder still holds older text.
        circleHolder.tv_class_circle_content.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
        // The whole row and the nested reply block both lead to the same showComment call with
        // this item and position.
        circleHolder.ll_notice_circle_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComment(circleItem, circlePosition);
            }
        });
        if(isAllowComment) {
            circleHolder.commentlistview_class_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showComment(circleItem, circlePosition);
                }
            });
            // The nested list clears its rows and shows this single bean, rendered as a reply
            // line.
            circleHolder.commentlistview_class_circle.setDatas(circleItem);
            circleHolder.ll_class_circle_comment.setVisibility(View.VISIBLE);
        } else {
            circleHolder.ll_class_circle_comment.setVisibility(View.GONE);
        }

        // The bottom tip area is never shown in this list.
        circleHolder.ll_circle_item_bottom_tip.setVisibility(View.GONE);
    }

    /**
     * Chooses the tap action from two checks. If the notice does not allow deletion, the reply
     * editor opens directly. If it does, a bottom dialog offers delete for the user's own comment,
     * or reply and delete for anyone else's.
     */
    private void showComment(NoticeCommentBean circleItem, int circlePosition){
        if (mNoticeTwoBean.allowDelete){//作为老师被允许删除班级圈的操作
            //判断是否是本人的圈子动态内容
            if (mUserIdInfoBean.userId.equals(circleItem.com_user_id)){//属于当前登录人的，可以删除
                ArrayList<BottomDataBean> list=new ArrayList<>();
                BottomDataBean delete=new BottomDataBean(UIUtils.getString(R.string.delete),2);//添加 删除
                list.add(delete);
                (new BottomStyleDialog(mContext,list)).setOnclickItemListener(new BottomStyleDialog.OnClickItemListener() {
                    @Override
                    public void onClick(int i) {
                        switch (i) {
                            case 1:
                                showDeleteDialog(circlePosition,circleItem.id);
                                break;
                        }
                    }
                });
            }else{//属于其他人的，可以回复，可以删除
                ArrayList<BottomDataBean> list=new ArrayList<>();
                BottomDataBean reply=new BottomDataBean(UIUtils.getString(R.string.reply),1);//添加 回复
                list.add(reply);
                BottomDataBean delete=new BottomDataBean(UIUtils.getString(R.string.delete),2);//添加 删除
                list.add(delete);
                (new BottomStyleDialog(mContext,list)).setOnclickItemListener(new BottomStyleDialog.OnClickItemListener() {
                    @Override
                    public void onClick(int i) {
                        switch (i) {
                            case 1:
                                if (presenter != null) {
                                    // The reply config records the adapter position plus the
                                    // replied comment's id and author name, and is handed to
                                    // presenter.showEditTextBody.
                                    CommentConfig config = new CommentConfig();
                                    config.circlePosition = circlePosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    User replyUser = new User();
                                    replyUser.commentId = circleItem.id;
                                    replyUser.name = circleItem.com_real_name;
                                    config.replyUser = replyUser;
                                    LogUtil.d("main", "回复：" + config.replyUser.name);
                                    presenter.showEditTextBody(config);
                                }
                                break;
                            case 2:
                                showDeleteDialog(circlePosition,circleItem.id);
                                break;
                        }
                    }
                });
            }
        }else{//不允许删除，只可以回复
            // This builds the same reply config as the dialog's reply branch, without asking
            // first; nothing happens when no presenter has been set.
            if (presenter != null) {
                CommentConfig config = new CommentConfig();
                config.circlePosition = circlePosition;
                config.commentType = CommentConfig.Type.REPLY;
                User replyUser = new User();
                replyUser.commentId = circleItem.id;
                replyUser.name = circleItem.com_real_name;
                config.replyUser =replyUser;
                LogUtil.d("main","回复："+config.replyUser.name);
                presenter.showEditTextBody(config);
            }
        }
    }

    /**
     * 弹出删除 对话框
     * @param position
     * @param commentId
     */
    public void showDeleteDialog(final int position, final String commentId){
        AlertCustomDialog dalog = new AlertCustomDialog(mContext).builder();
        dalog.setTitle(UIUtils.getString(R.string.tip));
        dalog.setMsg(UIUtils.getString(R.string.notice_detail_comment_delete_tip));
        dalog.setPositiveButton(UIUtils.getString(R.string.delete),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(presenter != null) {
                            presenter.deleteComment(position,commentId);
                        }
                    }
                });
        // The cancel listener is empty, so cancelling sends no request.
        dalog.setNegativeButton(UIUtils.getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dalog.show();
    }

    @Override
    public int getItemCount() {
        // Counts the inherited datas list, which getItemViewType and onBindViewHolder index
        // directly, so each element must be a NoticeCommentBean.
        return datas.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
