/*
 * Zooms through the view's own scale, pivot and translation rather than an image matrix. Both
 * detectors get every touch, zoom() clamps a scale and applies it around a focus point, and the
 * scroll handler moves the scaled view within bounds. Scale X and Y are always set together, so
 * getScaleX stands for both.
 */
package com.soltera.smartschool.teacher.view.photoview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that can be zoomed: pinch to scale between 1x and 4x, double tap to zoom to 2x at the
 * tap or back to 1x, drag to move the zoomed image. At 1x touches go to the parent (a pager).
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply: at 2x a factor of 1.1 asks for 2.2, and zoom clamps the
                // result to 1 to 4.
                zoom(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1x, even 1.01, goes back to 1x; only at exactly 1x does a double
                // tap zoom to 2x.
                zoom(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScaleX() > 1f) {
                    // Bounds keep the scaled view covering its area: with the pivot at x 100 and
                    // scale 2, it may move at most 100 right and at most width - 100 left.
                    float maxX = getPivotX() * (getScaleX() - 1), maxY = getPivotY() * (getScaleY() - 1);
                    float minX = -(getWidth() - getPivotX()) * (getScaleX() - 1), minY = -(getHeight() - getPivotY()) * (getScaleY() - 1);
                    // Subtracting dx moves the view with the finger, and the scale factor speeds
                    // it up, twice as fast at 2x.
                    setTranslationX(Math.max(minX, Math.min(maxX, getTranslationX() - dx * getScaleX())));
                    setTranslationY(Math.max(minY, Math.min(maxY, getTranslationY() - dy * getScaleY())));
                }
                return true;
            }
        });
    }

    private void zoom(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
        // At 1x the view fills its area again, so any leftover pan is dropped.
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed, or with two or more fingers down, the parent may not intercept, so a pinch
        // or pan stays here; at 1x with one finger the parent may take the drag.
        boolean zoomed = getScaleX() > 1f || event.getPointerCount() > 1;
        getParent().requestDisallowInterceptTouchEvent(zoomed);
        // Returning true keeps the rest of each gesture coming here.
        return true;
    }
}
