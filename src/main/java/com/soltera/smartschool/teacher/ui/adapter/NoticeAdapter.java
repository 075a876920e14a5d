package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.notice.NoticeOneBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;

import java.util.ArrayList;

/**
 * Grouped list of notices: each NoticeOneBean is one group with a date header and its
 * NoticeTwoBean children. Groups have no footer. The type field picks a single child layout for
 * the whole list.
 */
public class NoticeAdapter extends GroupedRecyclerViewAdapter {


    /**
     * The two child view types only need to differ from each other. getChildViewType and
     * getChildLayout must use the same pair.
     */
    private static final int TYPE_CHILD_1 = 11;
    private static final int TYPE_CHILD_2 = 22;
    /**
     * 当前类型：0 显示通知条目，其他显示公告条目
     */
    private int type = 0;

    private ArrayList<NoticeOneBean> mGroups;

    public NoticeAdapter(Context context, ArrayList<NoticeOneBean> mGroups) {
        super(context);
        this.mGroups = mGroups;
    }


    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups, so an adapter built with null shows nothing.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        NoticeOneBean bean = mGroups.get(groupPosition);
        // A null group or a null child list gives zero children. The group's header is still
        // shown.
        return bean != null && bean.list != null ? bean.list.size() : 0;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // The view type comes from the adapter-wide type, not from the item, so all children share
        // one layout. setType does not refresh the list by itself.
        if (getType() == 0) {
            return TYPE_CHILD_1;
        } else {
            return TYPE_CHILD_2;
        }
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, even a group with no children.
        return true;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        // This is never inflated because hasFooter is always false.
        return 0;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.item_notice_header;
    }

    @Override
    public int getChildLayout(int viewType) {
        if (viewType == TYPE_CHILD_1) {
            return R.layout.item_notice_child;
        } else {
            return R.layout.item_announcement_child;
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        LogUtil.d("main","onBindHeaderViewHolder:::::"+ groupPosition);
        TextView tvHeader = (TextView) holder.get(R.id.tv_notice_header_time);
        tvHeader.setText(mGroups.get(groupPosition).date);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        int childViewType = getChildViewType(groupPosition, childPosition);
        LogUtil.d("main","onBindChildViewHolder:::::"+ groupPosition+"::::onBindChildViewHolder"+childPosition);
        ArrayList<NoticeTwoBean> list = mGroups.get(groupPosition).list;

        NoticeTwoBean twoBean = list.get(childPosition);
        if (childViewType == TYPE_CHILD_1) {
            LinearLayout llBottomContainer = (LinearLayout) holder.get(R.id.ll_notice_bottom_container);
            BGABadgeTextView tvTitle = (BGABadgeTextView) holder.get(R.id.tv_notice_title);
            TextView tvDesc = (TextView) holder.get(R.id.tv_notice_desc);
            LinearLayout llReadStatus = (LinearLayout) holder.get(R.id.ll_notice_read_status);
            RoundedImageView ivBg = (RoundedImageView) holder.get(R.id.iv_notice);
            TextView tvNoticeReadNum = (TextView) holder.get(R.id.tv_notice_had_read);
            TextView tvNoticeTotalNum = (TextView) holder.get(R.id.tv_notice_total_read);
            View noticeLine = holder.get(R.id.view_notice_line);
            // The divider is hidden under the last child of each group, so a group never ends with
            // a line.
            if (childPosition == list.size() - 1) {
                noticeLine.setVisibility(View.GONE);
            } else {
                noticeLine.setVisibility(View.VISIBLE);
            }
            // Background, padding and visibility are set in both branches because holders are
            // recycled and would otherwise keep the previous item's state. Without an image the
            // container is fully rounded. With one, only its bottom corners are rounded so it
            // joins the image above.
            if (TextUtils.isEmpty(twoBean.title_img)) {
                ivBg.setVisibility(View.GONE);
                llBottomContainer.setBackgroundResource(R.drawable.white_ten_radius_shape);
                llBottomContainer.setPadding(0, UIUtils.dip2Px(5), 0, 0);
            } else {
                llBottomContainer.setBackgroundResource(R.drawable.white_bottom_ten_radius_shape);
                llBottomContainer.setPadding(0, UIUtils.dip2Px(5), 0, 0);
                ivBg.setVisibility(View.VISIBLE);
                // The default notice background shows while loading and if the load fails. The
                // target sets the loaded bitmap on the view itself.
                Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(twoBean.title_img)).asBitmap().error(R.mipmap.default_notice_bg).placeholder(R.mipmap.default_notice_bg).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivBg.setImageBitmap(bitmap);
                    }
                });
            }
            // readed == 0 means unread and shows the dot badge. Any other value hides it.
            if (twoBean.readed == 0) {
                tvTitle.showCirclePointBadge();
            } else {
                tvTitle.hiddenBadge();
            }
            tvTitle.setText(twoBean.title);
            if (TextUtils.isEmpty(twoBean.title_desc)) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(twoBean.title_desc);
            }
            // The read and total counts are passed straight to setText.
            tvNoticeReadNum.setText(twoBean.readed_num);
            tvNoticeTotalNum.setText(twoBean.total_received_num);

            // Positions are captured at bind time. Each bind replaces the click listener on the
            // reused view. With no listener set, a tap does nothing.
            llReadStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickReadStatus(groupPosition, childPosition);
                    }
                }
            });
        } else {
            LinearLayout llBottomContainer = (LinearLayout) holder.get(R.id.ll_notice_bottom_container);
            BGABadgeTextView tvTitle = (BGABadgeTextView) holder.get(R.id.tv_notice_title);
            RoundedImageView ivBg = (RoundedImageView) holder.get(R.id.iv_notice);
            TextView tvDesc = (TextView) holder.get(R.id.tv_notice_desc);
            TextView tvTime = (TextView) holder.get(R.id.tv_notice_time);
            View noticeLine = holder.get(R.id.view_notice_line);
            if (childPosition == list.size() - 1) {
                noticeLine.setVisibility(View.GONE);
            } else {
                noticeLine.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(twoBean.title_img)) {
                ivBg.setVisibility(View.GONE);
                llBottomContainer.setBackgroundResource(R.drawable.white_ten_radius_shape);
                llBottomContainer.setPadding(0, UIUtils.dip2Px(5), 0, 0);
            } else {
                llBottomContainer.setBackgroundResource(R.drawable.white_bottom_ten_radius_shape);
                llBottomContainer.setPadding(0, UIUtils.dip2Px(5), 0, 0);
                ivBg.setVisibility(View.VISIBLE);
                Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(twoBean.title_img)).asBitmap().error(R.mipmap.default_notice_bg).placeholder(R.mipmap.default_notice_bg).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivBg.setImageBitmap(bitmap);
                    }
                });
            }

            if (twoBean.readed == 0) {
                tvTitle.showCirclePointBadge();
            } else {
                tvTitle.hiddenBadge();
            }
            tvTitle.setText(twoBean.title);
            if (TextUtils.isEmpty(twoBean.title_desc)) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(twoBean.title_desc);
            }
            // push_time is turned into a string for getLaterTimes, and the result fills the
            // notice_time format.
            tvTime.setText(String.format(UIUtils.getString(R.string.notice_time), Utils.getLaterTimes(String.valueOf(twoBean.push_time))));

        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //创建一个点击回调接口
    public interface OnEventClickListener {
        void onClickReadStatus(int groupPosition, int childPosition);
    }
    private OnEventClickListener listener;
    public void setOnEventClickListener(OnEventClickListener listener) {
        this.listener = listener;
    }
}
