package com.soltera.smartschool.teacher.circle.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.circle.widgets.MultiImageView;

/**
 * viewType==2: a row with an image grid (R.id.multiImagView, as in the notice row's viewstub_img).
 */
public class ImageViewHolder extends CircleViewHolder {
    public MultiImageView multiImageView;//多图布局

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
        multiImageView = (MultiImageView) itemView.findViewById(R.id.multiImagView);
        // CircleAdapter always binds the grid; a layout without one gets it under the text.
        if (multiImageView == null) {
            multiImageView = new MultiImageView(itemView.getContext());
            ViewGroup parent = (ViewGroup) tv_class_circle_content.getParent();
            parent.addView(multiImageView, parent.indexOfChild(tv_class_circle_content) + 1);
        }
    }
}
