/*
 * Binds each TalkBean post to a RecyclerView row, showing the avatar, name, formatted time,
 * URL-decoded text, praise list, comments and image grid. Delete, praise toggle, comment and reply
 * actions go to the CirclePresenter set through setCirclePresenter, along with the row position.
 * While no presenter is set, those handlers do nothing. Only the current user's own posts offer
 * deletion. Tapping the praise list or an image starts PraiseActivity or the image preview.
 */
package com.soltera.smartschool.teacher.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.circle.CommentBean;
import com.soltera.smartschool.teacher.bean.circle.PraiseBean;
import com.soltera.smartschool.teacher.bean.circle.TalkBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.circle.adapter.viewholder.CircleViewHolder;
import com.soltera.smartschool.teacher.circle.adapter.viewholder.ImageViewHolder;
import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.bean.PhotoInfo;
import com.soltera.smartschool.teacher.circle.bean.User;
import com.soltera.smartschool.teacher.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.teacher.circle.utils.GlideCircleTransform;
import com.soltera.smartschool.teacher.circle.widgets.CommentListView;
import com.soltera.smartschool.teacher.circle.widgets.MultiImageView;
import com.soltera.smartschool.teacher.circle.widgets.PraiseListView;
import com.soltera.smartschool.teacher.circle.widgets.dialog.CommentDialog;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.PraiseActivity;
import com.soltera.smartschool.teacher.utils.CircleUtils;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read from the inherited datas list, and the positions sent to the presenter index into
 * that list.
 */
public class CircleAdapter extends BaseRecycleViewAdapter<TalkBean> {

    /**
     * Used for Glide loads, building dialogs and starting activities from click handlers.
     */
    private Context context;
    /**
     * May remain null. Most handlers check it first, but CommentDialog receives it as it is.
     */
    private CirclePresenter presenter;


    /**
     * Must be called before users interact with rows, or presenter-backed actions are ignored.
     */
    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public CircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every position maps to TYPE_IMAGE, so all rows share one layout and one holder kind.
     */
    @Override
    public int getItemViewType(int position) {
        TalkBean talkInfoBean = datas.get(position);
        return CircleViewHolder.TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_circle_item, parent, false);

        // TYPE_IMAGE is the only type getItemViewType yields, and it gets an ImageViewHolder.
        if (viewType == CircleViewHolder.TYPE_IMAGE) {
            return new ImageViewHolder(view);
        }
        return null;
    }

    /**
     * circlePosition is captured by every listener below, so each action uses the position this
     * row had when it was last bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int circlePosition) {
        CircleViewHolder mHolder = (CircleViewHolder) holder;
        final TalkBean talkInfoBean = datas.get(circlePosition);

        // Captured for both the delete call and the PraiseActivity extra.
        final String circleId = talkInfoBean.id;
        String name = talkInfoBean.releaser_name;
        String head = talkInfoBean.releaser_image;
        String content = talkInfoBean.content;
        long time = talkInfoBean.release_time;
        // Parsed from the raw praise field, and hasPraise below is derived from its size.
        final ArrayList<PraiseBean> praiseList = CircleUtils.getPraiseList(talkInfoBean.praise);

        LogUtil.d("main", "praiseList::::" + praiseList.size());
        final ArrayList<CommentBean> commentBeanArrayList = talkInfoBean.commentBeanArrayList;

        final boolean hasPraise = praiseList.size() > 0;
        // A null comment list counts as having no comments.
        final boolean hasComment = commentBeanArrayList != null && commentBeanArrayList.size() > 0;

        LogUtil.d("main", "commentsDatas::::" + (commentBeanArrayList != null && commentBeanArrayList.size() > 0 ? commentBeanArrayList.size() : 0));
        LogUtil.d("main", "commentsDatas::::" + (talkInfoBean.commentBeanArrayList != null && talkInfoBean.commentBeanArrayList.size() > 0 ? talkInfoBean.commentBeanArrayList.size() : 0));

        //圆形头像

        Glide.with(context).load(Utils.replaceImageUrl(head)).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_header).transform(new GlideCircleTransform(context)).into(mHolder.iv_class_circle_header);

        mHolder.tv_class_circle_name.setText(name);

        // The raw release_time is formatted by CircleUtils.getTimeFormatText.
        mHolder.tv_class_circle_time.setText(CircleUtils.getTimeFormatText(time));

        // The text is URL-decoded as UTF-8 before display, so "a%20b" and "a+b" both show as "a
        // b". If decoding throws, the undecoded text is shown instead.
        if (!TextUtils.isEmpty(content)) {
            try {
                content = URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            mHolder.tv_class_circle_content.setText(content);
        }
        // Visibility is set outside the if because setText is skipped for empty content. Hiding
        // the view keeps a recycled holder's old text from showing.
        mHolder.tv_class_circle_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        final UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        // The delete control is shown only when the logged-in user's id equals releaser_id.
        if (userIdInfoBean.userId.equals(talkInfoBean.releaser_id)) {//本人才可删除
            mHolder.tv_class_circle_delete.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_class_circle_delete.setVisibility(View.GONE);
        }

        mHolder.tv_class_circle_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//删除朋友圈
                // A confirmation dialog comes first, and only its positive button triggers
                // deletion.
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(context).builder();
                alertCustomDialog.setCancelable(true);
                alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                alertCustomDialog.setMsg(UIUtils.getString(R.string.class_circle_delete_tip));
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != presenter) {
                            // The presenter receives both the post id and the bound position, so
                            // it can remove the server record and the list row.
                            presenter.deleteCircle(circleId, circlePosition);
                        }

                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }
        });

        //是否点赞了
        final boolean isPraise = CircleUtils.checkIsPraise(talkInfoBean.praise);
        // isPraise comes from the raw praise field and decides both the label and the icon. An
        // already praised post shows class_circle_no_praise with the filled icon.
        if (isPraise) {
            mHolder.tv_class_circle_praise.setText(UIUtils.getString(R.string.class_circle_no_praise));
            mHolder.iv_class_circle_praise.setImageResource(R.mipmap.praise_yes_icon);
        } else {
            mHolder.tv_class_circle_praise.setText(UIUtils.getString(R.string.class_circle_praise));
            mHolder.iv_class_circle_praise.setImageResource(R.mipmap.praise_no_icon);
        }

        // The toggle direction uses isPraise as captured at bind time, so the row must be rebound
        // after the presenter changes praise state. Otherwise, repeated taps would send the same
        // request.
        mHolder.rl_class_circle_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter) {
                    if (!isPraise) {
                        presenter.addFavort(circlePosition);
                    } else {
                        presenter.deleteFavort(circlePosition);
                    }
                }
            }
        });

        mHolder.rl_class_circle_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != presenter) {
                    // commentPosition -1 goes with the PUBLIC type, which comments on the post
                    // itself. REPLY configs carry the tapped comment's index instead.
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = circlePosition;
                    config.commentPosition = -1;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            }
        });

        mHolder.praiseview_class_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PraiseActivity receives the post id under the "dynamicsId" extra.
                Intent intent = new Intent(context, PraiseActivity.class);
                intent.putExtra("dynamicsId", circleId);
                context.startActivity(intent);
            }
        });
        // With neither praise nor comments, the whole comment area is hidden. Otherwise, each
        // sub-view is shown or hidden on its own, so recycled rows don't keep a previous post's
        // lists.
        if (!hasPraise && !hasComment) {
            mHolder.ll_class_circle_comment.setVisibility(View.GONE);
        } else {
           //点赞
            if (hasPraise) {
                mHolder.praiseview_class_circle.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int Positon) {
                        String userName = praiseList.get(Positon).prasier_name;
                        String userId = praiseList.get(Positon).prasier_id;

                    }
                });
                // The data is set before the view is made visible, replacing whatever a recycled
                // holder showed.
                mHolder.praiseview_class_circle.setDatas(praiseList);
                mHolder.praiseview_class_circle.setVisibility(View.VISIBLE);
            } else {
                mHolder.praiseview_class_circle.setVisibility(View.GONE);
            }
            //评论
            if (hasComment) {

                final ArrayList<CommentBean> commentsDatas = commentBeanArrayList;
                mHolder.commentlistview_class_circle.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {

                        // commentPosition indexes the same list passed to setDatas below.
                        CommentBean commentBean = commentsDatas.get(commentPosition);

                        //自己的评论弹出操作框，他人的评论进行回复
                        if (userIdInfoBean.userId.equals(commentBean.com_user_id)) {//是自己发表的评论
                            // Tapping your own comment opens CommentDialog with the comment and
                            // this row's position, not a reply box.
                            CommentDialog dialog = new CommentDialog(context, presenter, commentBean, circlePosition);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();

                        } else {
                            // Tapping another user's comment starts a REPLY. The replied-to user's
                            // id, name and avatar are copied from the comment so the presenter can
                            // address the reply.
                            if (null != presenter) {
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = circlePosition;
                                config.commentPosition = commentPosition;
                                config.commentType = CommentConfig.Type.REPLY;
                                User replyUser = new User();
                                replyUser.id = commentBean.com_user_id;
                                replyUser.name = commentBean.com_user_name;
                                replyUser.headUrl = commentBean.com_user_image;
                                config.replyUser = replyUser;
                                LogUtil.d("main", "回复：" + config.replyUser.name);
                                presenter.showEditTextBody(config);
                            }
                        }
                    }
                });

                // A long press opens the same CommentDialog for any comment, whoever wrote it.
                mHolder.commentlistview_class_circle.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentBean commentBean = commentsDatas.get(commentPosition);
                        CommentDialog dialog = new CommentDialog(context, presenter, commentBean, circlePosition);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                });
                mHolder.commentlistview_class_circle.setDatas(commentsDatas);
                mHolder.commentlistview_class_circle.setVisibility(View.VISIBLE);
            } else {
                mHolder.commentlistview_class_circle.setVisibility(View.GONE);
            }

            mHolder.ll_class_circle_comment.setVisibility(View.VISIBLE);
        }

        // Both the holder's stored viewType and its runtime class are checked before the cast to
        // ImageViewHolder.
        final int viewType = mHolder.viewType;
        if (viewType == CircleViewHolder.TYPE_IMAGE && mHolder instanceof ImageViewHolder) {
            //多图片
            List<String> list = new ArrayList<>();
            // img_url is parsed as a JSON array of strings. For example, ["a.jpg","b.jpg"] yields
            // two photos. A parse failure leaves the list empty, so the grid is hidden.
            if (!TextUtils.isEmpty(talkInfoBean.img_url)) {
                try {
                    list.addAll(JSON.parseArray(talkInfoBean.img_url, String.class));
                } catch (Exception e) {
                }
            }
            List<PhotoInfo> photos = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                // Each URL goes through Utils.replaceImageUrl, the same as the avatar, before
                // display and preview.
                photoInfo.url = Utils.replaceImageUrl(list.get(i));
                photos.add(photoInfo);
            }
            // An empty photo list hides the grid, so a recycled row can't show another post's
            // images.
            if (photos.size() > 0) {

                ((ImageViewHolder) mHolder).multiImageView.setVisibility(View.VISIBLE);
                ((ImageViewHolder) mHolder).multiImageView.setList(photos);
                ((ImageViewHolder) mHolder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 图片预览
                        CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        // The full URL list is rebuilt at tap time from the photos shown in this
                        // row.
                        List<String> current_list = new ArrayList<String>();
                        for (PhotoInfo photoInfo : photos) {
                            current_list.add(photoInfo.url);
                        }
                        // The preview receives every URL plus the tapped index, so it opens at the
                        // image the user touched, sized from the tapped view's measured
                        // dimensions.
                        CirclePreImageActivity.startImagePagerActivity(context, 1, current_list, position, imageSize, true, false, false);
                    }
                });

            } else {
                ((ImageViewHolder) mHolder).multiImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the inherited datas list directly, which must match what getItemViewType and
        // onBindViewHolder index into.
        return datas.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
