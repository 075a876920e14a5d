/*
 * Full-screen image pager. A caller passes a list of image addresses, a start index and display
 * options through startImagePagerActivity. onCreate reads them back from the intent extras, and
 * initParams builds the pager through showPages. tempPosition tracks the page on screen: it starts
 * from the intent, the page listener updates it, and the title and deletion both read it. When
 * deleting is allowed, the right title button removes the current address, posts a DELETE_IMAGE
 * MessageEvent with that index and the caller's flag, rebuilds the pager, and finishes once no
 * image is left.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 图片预览：一组图片地址（网络地址或本地路径）从指定位置起全屏翻看；可删除时删除结果经
 * MessageEvent(DELETE_IMAGE) 交回打开者的 dealDeleteImages。
 */
public class CirclePreImageActivity extends BaseActivity {
    /**
     * Extra keys written by startImagePagerActivity and read back in onCreate, so both sides must
     * use these same names.
     */
    public static final String INTENT_FLAG = "flag";
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";
    public static final String INTENT_SHOW_SMALL = "show_small";
    public static final String INTENT_CAN_DELETE = "can_delete";
    public static final String INTENT_IS_LOCAL = "is_local";

    private ViewPager viewPager;
    /**
     * Each DELETE_IMAGE index refers to this list after earlier deletions have shortened it, so a
     * caller that applies the removals in the same order stays in step.
     */
    private ArrayList<String> imgUrls;
    /**
     * May be null, in which case every page fills the screen even when showSmall is set.
     */
    private ImageSize imageSize;
    private int flag;//打开者的列表标记，删除时原样带回
    private boolean showSmall;//先按点击的缩略图大小居中显示，加载完再铺满
    private boolean canDelete;
    private boolean isLocal;//本地文件路径，不经 replaceImageUrl
    /**
     * Index of the page on screen; showPages resets it to 0 if it falls outside imgUrls.
     */
    private int tempPosition;

    /**
     * Same as the full overload with flag 0.
     */
    public static void startImagePagerActivity(Context context, List<String> list, int pos, ImageSize imageSize,
                                               boolean showSmall, boolean canDelete, boolean isLocal) {
        startImagePagerActivity(context, 0, list, pos, imageSize, showSmall, canDelete, isLocal);
    }

    /**
     * @param flag 回传给 dealDeleteImages 的列表标记
     * @param pos  起始图片位置
     */
    public static void startImagePagerActivity(Context context, int flag, List<String> list, int pos, ImageSize imageSize,
                                               boolean showSmall, boolean canDelete, boolean isLocal) {
        Intent intent = new Intent(context, CirclePreImageActivity.class);
        // The list is copied into a new ArrayList because putStringArrayListExtra takes only an
        // ArrayList, while callers may pass any List.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(list));
        intent.putExtra(INTENT_FLAG, flag);
        intent.putExtra(INTENT_POSITION, pos);
        // ImageSize is Serializable, so it travels as a serializable extra and onCreate reads it
        // back with getSerializableExtra.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        intent.putExtra(INTENT_SHOW_SMALL, showSmall);
        intent.putExtra(INTENT_CAN_DELETE, canDelete);
        intent.putExtra(INTENT_IS_LOCAL, isLocal);
        // 适配器里的 context 可能不是 Activity
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_circle_preimage);
        Intent intent = getIntent();
        imgUrls = intent.getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra becomes an empty list, so getCount, showTitle and the delete check never
        // see null.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        flag = intent.getIntExtra(INTENT_FLAG, 0);
        tempPosition = intent.getIntExtra(INTENT_POSITION, 0);
        imageSize = (ImageSize) intent.getSerializableExtra(INTENT_IMAGESIZE);
        showSmall = intent.getBooleanExtra(INTENT_SHOW_SMALL, false);
        canDelete = intent.getBooleanExtra(INTENT_CAN_DELETE, false);
        isLocal = intent.getBooleanExtra(INTENT_IS_LOCAL, false);
        // The extras must be read before initParams, which checks canDelete and builds the pages
        // from imgUrls.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (ViewPager) findViewById(R.id.screens_viewpager_preimage);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The delete button appears only when the caller allowed deleting; onClick checks
        // canDelete again before acting.
        if (canDelete) {
            tv_right_title_layout.setVisibility(View.VISIBLE);
            tv_right_title.setText(UIUtils.getString(R.string.delete));
            tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
        }
        showPages();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        // Keeps tempPosition on the visible page so the title counter and dealDelete act on the
        // image the user sees.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tempPosition = position;
                showTitle();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The size check avoids a remove on an empty list, which would throw.
        if (v.getId() == R.id.tv_right_title_layout && canDelete && imgUrls.size() > 0) {
            dealDelete();
        }
    }

    /**
     * 删除当前图片：通知打开者，再显示前一张；删完即关闭
     */
    private void dealDelete() {
        // The image is removed first, so the posted index is that of the removed image.
        imgUrls.remove(tempPosition);
        EventBus.getDefault().post(new MessageEvent(MessageType.DELETE_IMAGE, tempPosition, flag));
        if (imgUrls.isEmpty()) {
            finish();
            return;
        }
        // Steps back to the previous image, but at index 0 it stays put and shows the image that
        // moved into slot 0. Example: with three images, deleting index 2 shows index 1, and
        // deleting index 0 shows the former index 1, now at 0.
        if (tempPosition > 0) {
            tempPosition--;
        }
        showPages();
    }

    private void showPages() {
        if (tempPosition < 0 || tempPosition >= imgUrls.size()) {
            tempPosition = 0;
        }
        // A fresh adapter rebuilds every page. ImageAdapter keeps PagerAdapter's default
        // getItemPosition, so notifyDataSetChanged alone would leave pages already built
        // unchanged.
        viewPager.setAdapter(new ImageAdapter());
        viewPager.setCurrentItem(tempPosition);
        // The title is refreshed here as well as in the page listener, because the pager has just
        // been rebuilt.
        showTitle();
    }

    private void showTitle() {
        // The label is followed by a 1-based counter; the second of five images reads (2/5).
        tv_center_title.setText(UIUtils.getString(R.string.class_circle_pre_pic)
                + " (" + (tempPosition + 1) + "/" + imgUrls.size() + ")");
    }

    /**
     * Builds pages on demand. Each page is a FrameLayout holding one ImageView, and that
     * FrameLayout is also the key object that isViewFromObject and destroyItem receive.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            final ImageView imageView = new ImageView(container.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With showSmall and a known thumbnail size, the image starts centered at that size;
            // otherwise it fills the page from the start.
            if (showSmall && imageSize != null) {
                params = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight(), Gravity.CENTER);
            }
            page.addView(imageView, params);
            String url = imgUrls.get(position);
            // Local paths load as File objects, while remote addresses are first passed through
            // Utils.replaceImageUrl.
            Object model = isLocal ? new File(url) : Utils.replaceImageUrl(url);
            // Glide caches both the source and the resized image on disk, and shows the same photo
            // icon while loading and on error.
            Glide.with(CirclePreImageActivity.this).load(model)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_photo_black_48dp)
                    .into(new GlideDrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            // Once the image is ready it is widened to fill the page, replacing
                            // the centered thumbnail-sized params. A failed load keeps the initial
                            // size.
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    });
            // The page must be added to the container before it is returned; destroyItem later
            // removes this same view.
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 点击的缩略图大小
     */
    public static class ImageSize implements Serializable {
        /**
         * Width and height in pixels, passed straight into FrameLayout.LayoutParams.
         */
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
