/*
 * Supplies a ViewPager with one zoomable picture page per string in the list, loading each string
 * as an image source through Glide into a new PhotoView. Each page is built on demand in
 * instantiateItem, added to the pager's container and returned as its own key object.
 * isViewFromObject compares that key by identity, and destroyItem removes the same view again.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 图片预览内的 adapter
 */
public class PreviewPicAdapter extends PagerAdapter{
    public Context context;
    public ArrayList<String> listDatas;

    /**
     * The adapter keeps the caller's list reference, so the list passed here is the one indexed by
     * page position.
     */
    public PreviewPicAdapter(Context context, ArrayList<String> listDatas){
        this.context = context;
        this.listDatas = listDatas;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager shows nothing.
        if(listDatas != null){
            return listDatas.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is made for every page. centerCrop fills it, the placeholder shows while
        // loading, and the broken-image drawable shows if loading fails.
        PhotoView iv = new PhotoView(context);
        String imgUrl = listDatas.get(position);
        Glide.with(context)
                .load(imgUrl)
                .centerCrop()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(iv);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView)object);
    }
}
