/*
 * Drives a grouped RecyclerView of class notices. Each NoticeOneBean is a group with a date
 * header, its NoticeTwoBean list supplies the children, and no group has a footer. The overrides
 * supply counts and layout ids, and the bind methods fill headers and children. Binding a child
 * sets the separator, the delete area, the image, the read counts, the unread badge and the
 * description. It also wires click handlers that pass the group and child positions to the
 * OnEventClickListener. The adapter keeps the list it was given and reads it on every bind.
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
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;

import java.util.ArrayList;

public class ClassNoticeAdapter extends GroupedRecyclerViewAdapter {

    private ArrayList<NoticeOneBean> mGroups;
    private OnEventClickListener listener;

    private int type = 0;


    public ClassNoticeAdapter(Context context, ArrayList<NoticeOneBean> list) {
        super(context);
        this.mGroups = list;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    /**
     * A group whose bean or child list is null counts as having no children instead of throwing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        NoticeOneBean oneItem = mGroups.get(groupPosition);
        if (oneItem != null && oneItem.list != null) {
            return oneItem.list.size();
        } else {
            return 0;
        }

    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_notice_header;
    }

    /**
     * 0 stands for no layout, which matches hasFooter returning false for every group.
     */
    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_class_notice_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        LogUtil.d("main", "onBindHeaderViewHolder:::::" + groupPosition);

        LinearLayout llHeader = holder.get(R.id.ll_notice_header);
        TextView tvHeaderTime = holder.get(R.id.tv_notice_header_time);

        // The header background and date are set on every bind because header views are reused
        // across groups.
        llHeader.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
        tvHeaderTime.setText(mGroups.get(groupPosition).date);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        LogUtil.d("main", "onBindChildViewHolder:::::" + groupPosition + "::::onBindChildViewHolder" + childPosition);
        final ArrayList<NoticeTwoBean> list = mGroups.get(groupPosition).list;
        NoticeTwoBean oneItem = list.get(childPosition);
        LinearLayout llBottom = holder.get(R.id.ll_class_notice_bottom_container);//是否有背景
        BGABadgeTextView tvTitle = holder.get(R.id.tv_class_notice_title);//标题
        TextView tvDesc = holder.get(R.id.tv_class_notice_desc);//内容
        TextView tvReadTip = holder.get(R.id.tv_class_notice_had_read_tip);//是否显示已读人数
        LinearLayout llReadStatus = holder.get(R.id.ll_class_notice_read_status);
        final LinearLayout llDelete = holder.get(R.id.ll_class_notice_delete);

        final RoundedImageView ivNotice = holder.get(R.id.iv_class_notice);//图片
        TextView tvHadRead = holder.get(R.id.tv_class_notice_had_read);//已读人数
        TextView tvTotalRead = holder.get(R.id.tv_class_notice_total_read);//总数人数
        View viewLine = holder.get(R.id.view_class_notice_line);

        // The separator is hidden only under the last child of each group. With 3 children, child
        // 2 has no separator and children 0 and 1 show one.
        if (childPosition == (list.size() - 1)) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

        // Each visibility is set in both branches because child views are recycled across notices,
        // and a stale state would otherwise carry over.
        if (oneItem.allowDelete) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }

        // With no title image, the image is hidden and one background drawable is used. With an
        // image, a different drawable is used and the image is loaded. The top padding is 5 dp in
        // both cases.
        if (TextUtils.isEmpty(oneItem.title_img)) {
            ivNotice.setVisibility(View.GONE);
            llBottom.setBackgroundResource(R.drawable.white_ten_radius_shape);
            llBottom.setPadding(0, UIUtils.dip2Px(5), 0, 0);
        } else {
            llBottom.setBackgroundResource(R.drawable.white_bottom_ten_radius_shape);
            llBottom.setPadding(0, UIUtils.dip2Px(5), 0, 0);
            ivNotice.setVisibility(View.VISIBLE);
            // The URL goes through Utils.replaceImageUrl before loading. The bitmap is loaded
            // through a target bound to the image view.
            Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(oneItem.title_img))
                    .asBitmap()
                    .error(R.mipmap.default_notice_bg)
                    .placeholder(R.mipmap.default_notice_bg)
                    .into(new BitmapImageViewTarget(ivNotice));
        }


        // With receipt set, the read count is shown first and "/" plus the total is appended to
        // it, so 12 and 40 give "12/40" after the read-people label. Without receipt, the read
        // count is hidden and only a space and the total follow the other label, giving " 40". The
        // read count text is still written into the hidden view.
        if (oneItem.receipt) {
            tvReadTip.setText(UIUtils.getString(R.string.notice_read_people));
            tvHadRead.setVisibility(View.VISIBLE);
            tvHadRead.setText(oneItem.readed_num);
            tvTotalRead.setText("/" + oneItem.total_received_num);
        } else {
            tvReadTip.setText(UIUtils.getString(R.string.notice_people));
            tvHadRead.setVisibility(View.GONE);
            tvHadRead.setText(oneItem.readed_num);
            tvTotalRead.setText(" " + oneItem.total_received_num);
        }

        // A readed value of 0 shows a circle point badge on the title, and any other value hides
        // it, so a reused view never keeps an old badge.
        if (oneItem.readed == 0) {
            tvTitle.showCirclePointBadge();
        } else {
            tvTitle.hiddenBadge();
        }
        tvTitle.setText(oneItem.title);
        // Empty or null content hides the description so it takes no space.
        if (TextUtils.isEmpty(oneItem.content)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(oneItem.content);
        }

        // Both handlers are rebuilt on every bind and capture the group and child positions
        // current at that time. When no listener is set, a click does nothing.
        llReadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickReadStatus(groupPosition, childPosition);
                }
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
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

    public void setOnEventClickListener(OnEventClickListener l) {
        this.listener = l;
    }

    public interface OnEventClickListener {
        void onClickReadStatus(int groupPosition, int childPosition);

        void onClickDelete(int groupPosition, int childPosition);
    }
}
