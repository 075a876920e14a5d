/*
 * Callback for a click on a photo grid item.
 */
package com.bramerel.lib.event;

import android.view.View;

/**
 * 功能：图片Item点击监听
 */
public interface OnPhotoClickListener {

    void onClick(View v,int position, boolean showCamera);

}
