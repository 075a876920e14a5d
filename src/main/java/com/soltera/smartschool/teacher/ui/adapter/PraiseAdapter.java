/*
 * Lists the people who praised an item, each row showing the praiser's avatar, name and a time
 * text from CircleUtils.getTimeFormatText. Avatars load asynchronously through Glide into a
 * SimpleTarget. The image URL stored as the ImageView's tag decides whether a finished load still
 * belongs to the row, since ListView reuses row views while loads are still running.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.soltera.smartschool.teacher.bean.circle.PraiseBean;
import com.soltera.smartschool.teacher.utils.CircleUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

public class PraiseAdapter extends BaseAdapter {

    /**
     * May be null; the count is then 0.
     */
    private ArrayList<PraiseBean> listData;
    private Context context;

    public PraiseAdapter(Context context, ArrayList<PraiseBean> listData) {
        super();
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_praise, null);
            //初始化ViewHolder
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            //获取ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PraiseBean praiseBean = listData.get(position);
        // Tagging the avatar view with this row's image URL before loading lets the callbacks
        // compare against it later; a recycled view gets the new row's URL here, which replaces
        // the old one.
        viewHolder.iv_praise_people.setTag(praiseBean.prasier_image);
        final ViewHolder finalHolder = viewHolder;
        // The URL is rewritten by Utils.replaceImageUrl and decoded as a Bitmap, and the result
        // goes to the callbacks below instead of straight into the view.
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(praiseBean.prasier_image)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // only apply if the view has not been recycled for another item meanwhile
                if (finalHolder.iv_praise_people.getTag() != null && finalHolder.iv_praise_people.getTag().equals(praiseBean.prasier_image)) {
                    // For example, a view bound to URL A and then rebound to URL B carries tag B,
                    // so when A's bitmap arrives the tags differ and the bitmap is dropped; a null
                    // URL leaves the tag null, so this branch never applies it.
                    finalHolder.iv_praise_people.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // On failure the default header is set only if the view still belongs to this item.
                if (praiseBean.prasier_image == null ? finalHolder.iv_praise_people.getTag() == null : praiseBean.prasier_image.equals(finalHolder.iv_praise_people.getTag())) {
                    // The comparison handles null, so a row whose image is null still matches a
                    // null tag and ends up showing the default header.
                    finalHolder.iv_praise_people.setImageResource(R.mipmap.default_header);
                }
            }
        });
        // Name and time are set synchronously and need no tag check.
        finalHolder.tv_praise_name.setText(praiseBean.prasier_name);
        finalHolder.tv_praise_data.setText(CircleUtils.getTimeFormatText(praiseBean.time));

        return convertView;
    }


    /**
     * Caches the item_praise child views, looked up once per inflated row.
     */
    public static class ViewHolder {

        public View rootView;
        public ImageView iv_praise_people;
        public TextView tv_praise_name;
        public TextView tv_praise_data;

        public ViewHolder(View view) {
            this.rootView = view;
            iv_praise_people = (ImageView) view.findViewById(R.id.iv_praise_people);
            tv_praise_name = (TextView) view.findViewById(R.id.tv_praise_name);
            tv_praise_data = (TextView) view.findViewById(R.id.tv_praise_data);

        }
    }
}
