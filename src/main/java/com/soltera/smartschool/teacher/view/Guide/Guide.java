/*
 * Dims the whole activity except a rounded hole around one target view. show() turns the target's
 * location into a padded hole, builds a Mask holding the builder's components and adds it over the
 * decor view; dismiss() takes it off again. The builder's fields are read while the mask draws and
 * handles touches.
 */
package com.soltera.smartschool.teacher.view.Guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A mask over the whole activity with a lit hole around the target view and the builder's
 * components below it, until dismiss().
 */
public class Guide {
    private final GuideBuilder mBuilder;
    private boolean mCheckLocInWindow;
    private View mMask;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    /** true: place the hole by the target's place in the window, else on the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        mCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        View target = activity.findViewById(mBuilder.mTargetViewId);
        // Calling show while the mask is up, or with a target id missing from the layout, does
        // nothing.
        if (mMask != null || target == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int[] loc = new int[2];
        if (mCheckLocInWindow) {
            target.getLocationInWindow(loc);
        } else {
            target.getLocationOnScreen(loc);
        }
        float padding = mBuilder.mPaddingDp * density;
        // With 5 dp padding at density 2 and a 50x40 target at (100, 200), the hole spans (90,
        // 190) to (160, 250).
        RectF hole = new RectF(loc[0] - padding, loc[1] - padding,
                loc[0] + target.getWidth() + padding, loc[1] + target.getHeight() + padding);
        Mask mask = new Mask(activity, hole, mBuilder.mCornerDp * density);
        for (GuideBuilder.Component component : mBuilder.mComponents) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Every component gets the same top-centred gravity and a margin 10 dp below the hole,
            // so several components stack on one another.
            lp.topMargin = (int) (hole.bottom + 10 * density);
            mask.addView(component.getView(activity), lp);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMask = mask;
    }

    public void dismiss() {
        if (mMask != null && mMask.getParent() != null) {
            ((ViewGroup) mMask.getParent()).removeView(mMask);
        }
        mMask = null;
    }

    private class Mask extends FrameLayout {
        private final RectF mHole;
        private final float mCorner;
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context, RectF hole, float corner) {
            super(context);
            mHole = hole;
            mCorner = corner;
            // Black with the builder's alpha in the top byte: an alpha of 150 gives 0x96000000.
            mPaint.setColor(mBuilder.mAlpha << 24);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mPath.reset();
            // Even-odd filling leaves unpainted the area covered by both the full rectangle and
            // the rounded hole, which cuts the hole out.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, w, h, Path.Direction.CW);
            mPath.addRoundRect(mHole, mCorner, mCorner, Path.Direction.CW);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawn before the children so the dim layer lies under the components; dispatchDraw
            // runs even though a ViewGroup skips onDraw by default.
            canvas.drawPath(mPath, mPaint);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets the views under the mask take the touch. Inside the hole that
            // happens when mOverlayTarget is false; outside it, when mOutsideTouchable is true.
            if (mHole.contains(event.getX(), event.getY())) {
                return mBuilder.mOverlayTarget;
            }
            return !mBuilder.mOutsideTouchable;
        }
    }
}
