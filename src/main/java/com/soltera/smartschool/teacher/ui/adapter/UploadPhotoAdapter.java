/*
 * Shows a list of photo path strings in a RecyclerView, with an optional extra "add" cell after
 * the photos. getItemCount adds one slot when hasSelectView is true, and getItemViewType gives
 * TYPE_ADD to that slot, which sits at index photoPaths.size(). onCreateViewHolder then inflates
 * the matching layout. onBindViewHolder only loads images for TYPE_PHOTO cells, treating each path
 * as a remote URL when isNet is true or as a local file otherwise; both cases load through Glide
 * with the same crop, thumbnail, placeholder and error settings. The two flags are only read while
 * counting and binding, so after changing them the caller has to refresh the list.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.utils.Utils;
import com.bramerel.lib.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 班级相册图片展示列表适配器
 */

public class UploadPhotoAdapter extends RecyclerView.Adapter<UploadPhotoAdapter.PhotoViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, not a copy, so additions
     * the caller makes show up once the adapter is refreshed.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Defaults to true, so one trailing add cell is counted until setShowSelectView(false) is
     * called.
     */
    private boolean hasSelectView = true;
    private Context mContext;
    private LayoutInflater inflater;
    final static int TYPE_ADD = 1;// 添加图片按钮
    final static int TYPE_PHOTO = 2;// 图片
    /**
     * False by default, meaning paths are local file paths; when true they are passed to
     * Utils.replaceImageUrl and loaded as remote addresses.
     */
    private boolean isNet;

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean net) {
        isNet = net;
    }

    public UploadPhotoAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        // getItemViewType only returns TYPE_PHOTO or TYPE_ADD, so one of these two cases always
        // sets itemView.
        switch (viewType) {
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.item_class_photo, parent, false);
                break;
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                break;
        }
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Add cells match no case here, so nothing is bound to them.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_PHOTO:
                // The remote branch returns early so the local-file code below does not run for
                // it.
                if (isNet) {
                    String photoPath = photoPaths.get(position);
                    Glide.with(mContext)
                            .load(Utils.replaceImageUrl(photoPath))
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)
                            .into(holder.ivPhoto);
                    return;
                }
                Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
                // Debug log of the local file's formatted size; it has no effect on what is
                // displayed.
                LogUtil.d("main", "after::" + Utils.getFormatSize(Utils.getFileSize(new File(photoPaths.get(position)))));
                // When AndroidLifecycleUtils.canLoadImage reports false for the image view's
                // context, no Glide request is made for this cell.
                if (!AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                    return;
                }
                Glide.with(mContext)
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.ivPhoto);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Example: with 3 paths and the add cell shown, the count is 4 and position 3 is the add
        // cell.
        if (hasSelectView) {
            return photoPaths.size() + 1;
        } else {
            return photoPaths.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to photoPaths.size() only exists when hasSelectView adds the extra
        // slot, so every other position is a photo.
        return (hasSelectView && position == photoPaths.size()) ? TYPE_ADD : TYPE_PHOTO;
    }

    /**
     * set the select view show
     *
     * @param hasSelectView
     */
    public void setShowSelectView(boolean hasSelectView) {
        this.hasSelectView = hasSelectView;
    }

    public boolean showSelectView() {
        return hasSelectView;
    }

    /**
     * The same holder type serves both layouts and looks up the view with id iv_class_item_photo
     * once, when the row is created.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_class_item_photo);
        }
    }

}
