/*
 * Measuring decides all placement. onMeasure walks the children in order, stores each one's offset
 * and a shown flag in its FlowLayout.LayoutParams, and onLayout only reads them back, so it relies
 * on onMeasure having run for the current children. Children that are gone or fall past the line
 * limit keep shown false and get a zero-size layout.
 */
package com.soltera.smartschool.teacher.view.label;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next one does not fit;
 * children on lines past setMaxLines are not shown.
 */
public class FlowLayout extends ViewGroup {
    private int mMaxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        // Lines are counted in onMeasure, so a new limit needs a fresh measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit every child fits on the first line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Reset on every pass so that a child left out before comes back once it fits again.
            lp.shown = false;
            if (child.getVisibility() == GONE || lines > mMaxLines) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                // After the limit is passed, lines stays above mMaxLines, so every later child is
                // skipped by the check above.
                if (++lines > mMaxLines) {
                    continue;
                }
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            lp.shown = true;
            lp.x = x + lp.leftMargin;
            lp.y = y + lp.topMargin;
            x += w;
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, h);
        }
        // Height is the top of the last line plus its tallest child; resolveSize fits each size to
        // the parent's spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.shown) {
                int left = getPaddingLeft() + lp.x, top = getPaddingTop() + lp.y;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                // An empty rectangle leaves unshown children no area on screen.
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends MarginLayoutParams {
        boolean shown;
        int x, y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
