// Stand-in for Google's CameraView sample library (com.google.android.cameraview, not served), for
// the camera: there is no camera here, so start() opens none, no callback is called and
// takePicture() takes nothing; the view only says that no camera is available.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private int facing = FACING_BACK;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView note = new TextView(context);
        note.setText("没有可用的相机");
        note.setTextColor(Color.WHITE);
        addView(note, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** No camera to open. */
    public void start() {
    }

    public void stop() {
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    /** No camera, no picture. */
    public void takePicture() {
    }
}
