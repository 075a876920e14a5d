/*
 * Builds the launch options for the photo picker screen and starts it for a result. Each setter
 * stores one value in a private Intent that is used only as an extras holder, and start() copies
 * those extras onto the Intent that opens PhotoPickerActivity. Any option left unset falls back to
 * the default that the activity reads: 9 photos, and camera, GIF and preview all off.
 */
package com.bramerel.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts PhotoPickerActivity for a result: {@code PhotoPicker.builder().setPhotoCount(n)...start(activity)}.
 * The caller gets RESULT_OK with request code {@link #REQUEST_CODE} and the chosen file paths as
 * the String ArrayList extra {@link #KEY_SELECTED_PHOTOS}.
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    /**
     * Only holds extras and is never launched itself; start() merges it with putExtras, so the
     * same builder can start the screen again.
     */
    private final Intent extras = new Intent();

    public static PhotoPicker builder() {
        return new PhotoPicker();
    }

    public PhotoPicker setPhotoCount(int photoCount) {
        extras.putExtra(EXTRA_MAX_COUNT, photoCount);
        return this;
    }

    public PhotoPicker setShowCamera(boolean showCamera) {
        extras.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        return this;
    }

    public PhotoPicker setShowGif(boolean showGif) {
        extras.putExtra(EXTRA_SHOW_GIF, showGif);
        return this;
    }

    public PhotoPicker setPreviewEnabled(boolean previewEnabled) {
        extras.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
        return this;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CODE);
    }

    /**
     * A caller that passes its own requestCode must match that code in its onActivityResult
     * instead of REQUEST_CODE.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }
}
