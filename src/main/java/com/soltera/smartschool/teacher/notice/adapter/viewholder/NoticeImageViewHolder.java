/*
 * Row holder for the image view type: it fills the shared widgets through its parent. When
 * initSubView is called, it inflates viewstub_img into the given stub and keeps that layout's
 * MultiImageView.
 */
package com.soltera.smartschool.teacher.notice.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.circle.widgets.MultiImageView;

/**
 * viewType==2
 */
public class NoticeImageViewHolder extends NoticeCircleViewHolder {
    public MultiImageView multiImageView;//多图布局

    public NoticeImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        // The layout must be set before inflate, and a ViewStub can be inflated only once because
        // inflating removes it from its parent.
        viewStub.setLayoutResource(R.layout.viewstub_img);
        View rootView = viewStub.inflate();
        MultiImageView multiImageView = (MultiImageView) rootView.findViewById(R.id.multiImagView);
        if(multiImageView != null) {
            this.multiImageView = multiImageView;
        }
    }
}
