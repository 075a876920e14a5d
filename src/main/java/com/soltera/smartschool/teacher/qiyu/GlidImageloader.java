package com.soltera.smartschool.teacher.qiyu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlidImageloader implements UnicornImageLoader {
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {

        return null;
    }

    @Override
    public void loadImage(final String uri, final int width, final int height, final ImageLoaderListener listener) {
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                BitmapRequestBuilder<String, Bitmap> builder = Glide.with(UIUtils.getContext())
                        .load(uri)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                if (width > 0 && height > 0) {
                    builder.override(width, height);
                }
                builder.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        listener.onLoadComplete(bitmap.copy(Bitmap.Config.RGB_565, true));
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Glide may report a failure without an exception
                        listener.onLoadFailed(e != null ? e.getCause() : null);
                    }
                });
            }
        });
    }
}
