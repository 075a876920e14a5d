package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.notice.read.NoticeReadBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.ArrayList;

/**
 * ListView adapter for notice recipients. Each row shows an avatar and a name, and optionally a
 * read or unread icon.
 */
public class NoticeReadListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NoticeReadBean> listData;
    /**
     * This is true by default. When false, every row hides the status icon. The change shows on
     * rows as they are next bound.
     */
    private boolean isStatus = true;

    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean status) {
        isStatus = status;
    }

    public NoticeReadListAdapter(Context context, ArrayList<NoticeReadBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused through the ViewHolder stored in the tag, so every field below is reset
        // on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_read, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NoticeReadBean bean = listData.get(position);
        final ViewHolder finalHolder = holder;
        // The default header image shows while loading and on failure. The bitmap goes to the
        // holder captured for this bind.
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(bean.head_img)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                finalHolder.ivNoticeReadAvatar.setImageBitmap(bitmap);
            }
        });

        // Visibility is set in both branches because the row may be reused from a different status
        // mode.
        if (isStatus()) {
            holder.ivNoticeReadStatus.setVisibility(View.VISIBLE);
            if (bean.readed) {
                holder.ivNoticeReadStatus.setImageResource(R.mipmap.had_read_icon);
            } else {
                holder.ivNoticeReadStatus.setImageResource(R.mipmap.no_read_icon);
            }
        } else {
            holder.ivNoticeReadStatus.setVisibility(View.GONE);
        }
        holder.tvNoticeReadName.setText(bean.receiver_name);
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        private CircleImageView ivNoticeReadAvatar;
        private TextView tvNoticeReadName;
        private ImageView ivNoticeReadStatus;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivNoticeReadAvatar = (CircleImageView) rootView.findViewById(R.id.iv_notice_read_Avatar);
            this.tvNoticeReadName = (TextView) rootView.findViewById(R.id.tv_notice_read_name);
            this.ivNoticeReadStatus = (ImageView) rootView.findViewById(R.id.iv_notice_read_status);
        }
    }


}
