/*
 * Feeds a grouped RecyclerView of draft notices: each NoticeOneBean in mGroups is one group, shown
 * as a header carrying its date, and each NoticeTwoBean in that group's list is one child card.
 * Every group has a header and none has a footer. Binding a child sets the divider and the image,
 * title and description areas from the bean. It also wires the publish, edit and delete buttons to
 * the one OnEventClickListener held by the adapter, passing the group and child indexes.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.djn.http.okhttp.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.notice.NoticeOneBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class DraftClassNoticeAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Held by reference from the constructor, so the count and bind methods always read the
     * caller's current list.
     */
    private ArrayList<NoticeOneBean> mGroups;
    private int type = 0;
    /**
     * Stays null until setOnEventClickListener is called; every click handler checks it first, so
     * taps before that do nothing.
     */
    private OnEventClickListener listener;

    public DraftClassNoticeAdapter(Context context, ArrayList<NoticeOneBean> mGroups) {
        super(context);
        this.mGroups = mGroups;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null child list gives zero children; a group whose list holds 3 beans
        // gives 3.
        NoticeOneBean noticeOneBean = mGroups.get(groupPosition);
        if (noticeOneBean != null && noticeOneBean.list != null) {
            return noticeOneBean.list.size();
        }
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, which onBindHeaderViewHolder fills with the group's date.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // Footers are turned off, so the footer layout and footer binding below are left empty.
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_notice_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_class_notice_draft_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        LogUtil.d("main", "onBindHeaderViewHolder:::::" + groupPosition);
        ((TextView) holder.get(R.id.tv_notice_header_time)).setText(mGroups.get(groupPosition).date);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        LogUtil.d("main", "onBindChildViewHolder:::::" + groupPosition + "::::" + "onBindChildViewHolder" + childPosition);
        // Child positions index into this group's own list, and the same list's size decides the
        // divider below.
        ArrayList<NoticeTwoBean> list = mGroups.get(groupPosition).list;
        NoticeTwoBean noticeTwoBean = list.get(childPosition);
        final RoundedImageView iv_class_notice_draft = (RoundedImageView) holder.get(R.id.iv_class_notice_draft);
        LinearLayout ll_class_notice_draft_bottom_container = (LinearLayout) holder.get(R.id.ll_class_notice_draft_bottom_container);
        TextView tv_class_notice_draft_title = (TextView) holder.get(R.id.tv_class_notice_draft_title);
        TextView tv_class_notice_draft_desc = (TextView) holder.get(R.id.tv_class_notice_draft_desc);
        LinearLayout ll_class_notice_draft_publish = (LinearLayout) holder.get(R.id.ll_class_notice_draft_publish);
        LinearLayout ll_class_notice_draft_edit = (LinearLayout) holder.get(R.id.ll_class_notice_draft_edit);
        LinearLayout ll_class_notice_draft_delete = (LinearLayout) holder.get(R.id.ll_class_notice_draft_delete);
        View view_line = holder.get(R.id.view_class_notice_line);
        // The divider is hidden only under the last child of a group: with 3 children, child 2 has
        // no line and children 0 and 1 show it. Both branches set visibility because recycled
        // holders keep the state of their last bind.
        if (childPosition == list.size() - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // With no title image the image view is hidden and the container takes the
        // white_ten_radius_shape background. With an image it takes white_bottom_ten_radius_shape
        // under the picture. Both branches use 10dp padding on the left, top and right and none at
        // the bottom.
        if (TextUtils.isEmpty(noticeTwoBean.title_img)) {
            iv_class_notice_draft.setVisibility(View.GONE);
            ll_class_notice_draft_bottom_container.setBackgroundResource(R.drawable.white_ten_radius_shape);
            ll_class_notice_draft_bottom_container.setPadding(UIUtils.dip2Px(10), UIUtils.dip2Px(10), UIUtils.dip2Px(10), 0);
        } else {
            ll_class_notice_draft_bottom_container.setBackgroundResource(R.drawable.white_bottom_ten_radius_shape);
            ll_class_notice_draft_bottom_container.setPadding(UIUtils.dip2Px(10), UIUtils.dip2Px(10), UIUtils.dip2Px(10), 0);
            iv_class_notice_draft.setVisibility(View.VISIBLE);
            // The URL goes through Utils.replaceImageUrl first. The loaded bitmap is assigned by
            // a view target bound to the image view.
            Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(noticeTwoBean.title_img))
                    .asBitmap()
                    .error(R.mipmap.default_notice_bg)
                    .placeholder(R.mipmap.default_notice_bg)
                    .into(new BitmapImageViewTarget(iv_class_notice_draft));
        }
        tv_class_notice_draft_title.setText(noticeTwoBean.title);
        // A null or empty content string hides the description instead of leaving a blank line.
        if (TextUtils.isEmpty(noticeTwoBean.content)) {
            tv_class_notice_draft_desc.setVisibility(View.GONE);
        } else {
            tv_class_notice_draft_desc.setVisibility(View.VISIBLE);
            tv_class_notice_draft_desc.setText(noticeTwoBean.content);
        }
        
        //发布
        ll_class_notice_draft_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPublish(groupPosition, childPosition);
                }
            }
        });
        //编辑
        ll_class_notice_draft_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickEdit(groupPosition, childPosition);
                }
            }
        });
        //删除
        ll_class_notice_draft_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDelete(groupPosition, childPosition);
                }
            }
        });
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Callbacks for the three action buttons of a draft card; each gets the group index into
     * mGroups and the child index into that group's list.
     */
    public interface OnEventClickListener {
        void onClickPublish(int groupPosition, int childPosition);

        void onClickEdit(int groupPosition, int childPosition);

        void onClickDelete(int groupPosition, int childPosition);
    }

    /**
     * Replaces any earlier listener; passing null makes the buttons do nothing.
     */
    public void setOnEventClickListener(OnEventClickListener listener) {
        this.listener = listener;
    }

}
