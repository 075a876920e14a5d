/*
 * Reserves a strip of divHeight pixels below each RecyclerView row and paints a flat band of the
 * same height into it. getItemOffsets and onDraw both decide through hasDivider, so the space and
 * the band always go to the same rows. Only the last row can be left without one.
 */
package com.soltera.smartschool.teacher.circle.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A grey line of divHeight px under each row; under the last row only when hasLastDivider.
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {
    private final int divHeight;
    private final boolean hasLastDivider;
    private final Paint paint = new Paint();

    public DivItemDecoration(int divHeight, boolean hasLastDivider) {
        this.divHeight = divHeight;
        this.hasLastDivider = hasLastDivider;
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(view);
        // The last row sits at itemCount - 1. For example, with 5 items, rows 0 to 3 always get a
        // divider, and row 4 gets one only when hasLastDivider is true.
        return hasLastDivider || pos < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? divHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            // The band starts below the child's bottom margin, which is where the reserved offset
            // begins. It spans the parent's width inside its left and right padding.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divHeight, paint);
        }
    }
}
