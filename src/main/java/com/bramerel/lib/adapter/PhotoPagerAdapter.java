/*
 * Supplies ViewPager pages that each show one photo from a path list and let the user toggle that
 * photo's selection. Images load through the injected Glide RequestManager. The selection state
 * lives in the selected-photos list of the grid adapter owned by the hosting PhotoPickerActivity's
 * pickerFragment, so the Activity passed in must be that class. An optional OnItemCheckListener is
 * asked before each toggle and can veto it. Because getItemPosition rebuilds pages on
 * notifyDataSetChanged, their selection marks are re-read.
 */
package com.bramerel.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bramerel.lib.PhotoPickerActivity;
import com.bramerel.lib.R;
import com.bramerel.lib.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Cast to PhotoPickerActivity on each page build and click to reach the shared selection list.
     */
    private Activity activity;
    private List<String> paths = new ArrayList<>();
    private RequestManager mGlide;
    private OnItemCheckListener onItemCheckListener;

    public PhotoPagerAdapter(Activity activity, RequestManager requestManager, List<String> paths) {
        // The caller's list is kept as is, so getCount and page builds read it directly.
        this.paths = paths;
        this.mGlide = requestManager;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.__picker_picker_item_pager, container, false);
        ImageView iv_pager = itemView.findViewById(R.id.iv_pager);
        LinearLayout ll_pager_selected = itemView.findViewById(R.id.ll_pager_selected);
        final ImageView iv_pager_selected = itemView.findViewById(R.id.iv_pager_selected);
        final String path = paths.get(position);
        // Paths starting with "http" (which also covers https) load as URLs; anything else, e.g.
        // /sdcard/DCIM/a.jpg, is treated as a local file.
        Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
        // Loading is skipped when canLoadImage rejects the context, leaving the page without an
        // image.
        if (AndroidLifecycleUtils.canLoadImage(context)) {
            // A 0.1-size thumbnail shows first, decoding is capped at 800x800, and the placeholder
            // and error drawables cover loading and failure.
            mGlide
                    .load(uri)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .dontTransform()
                    .override(800, 800)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(iv_pager);
        }
        // Captured once per page; the click handlers below test membership against this same list
        // reference.
        final List<String> selectedPhotos = ((PhotoPickerActivity) activity).pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
        if(selectedPhotos.contains(path)){
            iv_pager_selected.setSelected(true);
        }else {
            iv_pager_selected.setSelected(false);
        }
        // The listener receives the count after the proposed change, e.g. with 3 selected it gets
        // 4 for selecting and 2 for deselecting; a false return leaves both selection and icon
        // unchanged.
        iv_pager_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean shouldChangeState = true;
                if (onItemCheckListener != null) {
                    if (selectedPhotos.contains(path))
                        // 执行取消选择
                        shouldChangeState = onItemCheckListener.onItemCheck(position, path, selectedPhotos.size() - 1);
                    else
                        // 执行选中
                        shouldChangeState = onItemCheckListener.onItemCheck(position, path, selectedPhotos.size() + 1);
                }
                if (shouldChangeState) {
                    if (selectedPhotos.contains(path)){
                        ((PhotoPickerActivity) activity).pickerFragment.getPhotoGridAdapter().getSelectedPhotos().remove(path);
                        iv_pager_selected.setSelected(false);
                    }else {
                        ((PhotoPickerActivity) activity).pickerFragment.getPhotoGridAdapter().getSelectedPhotos().add(path);
                        iv_pager_selected.setSelected(true);
                    }
                }
            }
        });
        // Same toggle as the icon, so a tap anywhere in the selection strip behaves identically.
        ll_pager_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean shouldChangeState = true;
                if (onItemCheckListener != null) {
                    if (selectedPhotos.contains(path))
                        // 执行取消选择
                        shouldChangeState = onItemCheckListener.onItemCheck(position, path, selectedPhotos.size() - 1);
                    else
                        // 执行选中
                        shouldChangeState = onItemCheckListener.onItemCheck(position, path, selectedPhotos.size() + 1);
                }
                if (shouldChangeState) {
                    if (selectedPhotos.contains(path)){
                        ((PhotoPickerActivity) activity).pickerFragment.getPhotoGridAdapter().getSelectedPhotos().remove(path);
                        iv_pager_selected.setSelected(false);
                    }else {
                        ((PhotoPickerActivity) activity).pickerFragment.getPhotoGridAdapter().getSelectedPhotos().add(path);
                        iv_pager_selected.setSelected(true);
                    }
                }
            }
        });
        // The inflated view is both added and returned as the page key, which isViewFromObject
        // relies on.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Releases any Glide request tied to the removed page.
        Glide.clear(view);
    }

    public void setOnItemCheckListener(OnItemCheckListener l) {
        onItemCheckListener = l;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager discard and recreate all pages on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Consulted before each toggle; returning false cancels it.
     */
    public interface OnItemCheckListener {
        /***
         @param pathList        已选中的图片数量
         @return enable check
         */
        boolean onItemCheck(int position, String path, int pathList);
    }

}
