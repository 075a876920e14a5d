// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served): told when an
// image the SDK asked for has loaded.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
