/*
 * Turns each OpenListBean in the activity's shared list into a row showing the opening time, the
 * record's content and class name, and an avatar loaded through Glide. Rows are recycled through
 * ViewHolder, and each bind cancels the holder's previous image load before starting a new one.
 * Tapping an avatar opens it alone in CirclePreImageActivity.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.doorAccess.OpenListBean;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoorAccessOpenListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OpenListBean> listData;

    public DoorAccessOpenListAdapter(Context context, ArrayList<OpenListBean> listData) {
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
        // The row's position doubles as its id.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when there is none to reuse; otherwise the holder stored in its
        // tag is taken back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_open_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OpenListBean bean = listData.get(position);
        holder.tvTime.setText(Utils.getTimes(bean.time));
        holder.tvArea.setText(bean.content + " | ");
        holder.tvGroup.setText(bean.class_name + " | ");

        // A recycled row may still have a load pending for an earlier position; clearing it stops
        // that bitmap from landing in this row.
        if (holder.avatarTarget != null) {
            Glide.clear(holder.avatarTarget);
        }
        // Resetting to the default avatar first keeps the previous row's picture from showing
        // while the new one loads.
        holder.ivStatus.setImageResource(R.mipmap.default_header);
        // The target is stored in the holder so the next bind of this row can cancel it. While
        // loading and on error, the default avatar is shown.
        holder.avatarTarget = Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(bean.head_img)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                holder.ivStatus.setImageBitmap(bitmap);
            }
        });
        // The listener is set on every bind so it always refers to this position's bean; it
        // previews only this one image, starting at index 0.
        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listPic = new ArrayList<>();
                listPic.add(Utils.replaceImageUrl(bean.head_img));
                CirclePreImageActivity.startImagePagerActivity(context, 1, listPic, 0, null, false, false, false);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        private TextView tvTime;
        private TextView tvArea;
        private TextView tvGroup;
        private CircleImageView ivStatus;
        /**
         * Current Glide target for this row; null until the first bind.
         */
        private SimpleTarget<Bitmap> avatarTarget;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            this.tvArea = (TextView) rootView.findViewById(R.id.tv_area);
            this.tvGroup = (TextView) rootView.findViewById(R.id.tv_group);
            this.ivStatus = (CircleImageView) rootView.findViewById(R.id.iv_status);
        }
    }
}
