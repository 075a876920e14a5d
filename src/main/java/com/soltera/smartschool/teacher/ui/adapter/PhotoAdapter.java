/*
 * Binds class photos to a RecyclerView, inflating item_class_photo for each holder and loading
 * each ClassPhotoBean's download_path into it with Glide after the URL passes through
 * Utils.replaceImageUrl.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.classes.ClassPhotoBean;
import com.soltera.smartschool.teacher.utils.Utils;
import com.bramerel.lib.utils.AndroidLifecycleUtils;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    /**
     * Public, and replaced by the constructor argument, which may be null; getItemCount reports 0
     * in that case.
     */
    public ArrayList<ClassPhotoBean> photoPaths = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    public PhotoAdapter(Context mContext, ArrayList<ClassPhotoBean> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params from
        // item_class_photo and leaves attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.item_class_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        ClassPhotoBean photoBean = photoPaths.get(position);
        // The load starts only when AndroidLifecycleUtils.canLoadImage accepts the holder view's
        // context; otherwise no request is made.
        if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
            // centerCrop fills the view, thumbnail(0.1f) shows a tenth-size version while the full
            // image loads, and the placeholder and broken-image drawables cover the loading and
            // failure states.
            Glide.with(mContext)
                    .load(Utils.replaceImageUrl(photoBean.download_path))
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(holder.ivPhoto);


        }

    }


    @Override
    public int getItemCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_class_item_photo);
        }
    }

}
