/*
 * Draws one band per run of equal index tags. getItemOffsets opens a gap above each row whose tag
 * differs from the row before, and onDraw paints the band into that gap beneath the rows.
 * onDrawOver then paints the first visible row's band over the rows at the top. All three read the
 * shared list through tagAt, so the list must match the adapter's order position for position.
 */
package com.soltera.smartschool.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.soltera.smartschool.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Letter headers for a list sorted by IndexBar: a band with the letter above the first row of each
 * letter, and the current letter's band held at the top while scrolling (pushed up by the next).
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexPinyinBean> mDatas;
    /**
     * 30dp converted to px and truncated; at density 2.0 this is 60. The same height sizes the
     * gap, the band and the push-up test.
     */
    private final int mTitleHeight;
    /**
     * Text inset of 16dp measured from the parent's left padding.
     */
    private final int mPaddingLeft;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this.mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mPaddingLeft = (int) (16 * density);
        bgPaint.setColor(Color.parseColor("#FFEEEEEE"));
        textPaint.setColor(Color.parseColor("#FF666666"));
        // Given in sp, so the text follows the user's font scale as well as density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * Only swaps the reference; gaps and bands change on the next layout and draw pass.
     */
    public void setmDatas(List<? extends BaseIndexPinyinBean> mDatas) {
        this.mDatas = mDatas;
    }

    private String tagAt(int position) {
        // Out-of-range positions and a null list both yield null, which lets callers probe
        // position - 1 and position + 1 without bounds checks.
        if (mDatas == null || position < 0 || position >= mDatas.size()) return null;
        return mDatas.get(position).getBaseIndexTag();
    }

    /** Whether the row starts a letter: the first row, or a row whose letter differs from the one before. */
    private boolean isGroupStart(int position) {
        String tag = tagAt(position);
        // Tags A, A, B give group starts at positions 0 and 2; a row with a null tag is never a
        // start.
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position indexes mDatas directly, the same way the draw passes do.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, isGroupStart(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The band's bottom sits at the child's top minus its margin. With top 200, margin
                // 0 and height 60, the band spans 140 to 200, which is the gap reserved above the
                // row.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, parent, bottom - mTitleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn for an empty list.
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        String tag = tagAt(position);
        if (tag == null) return;
        int top = parent.getPaddingTop();
        String next = tagAt(position + 1);
        // The next letter's band pushes this one up once the first row's bottom reaches it.
        if (next != null && !next.equals(tag) && first.getBottom() < top + mTitleHeight) {
            // With height 60, top padding 0 and the first row's bottom at 40, top becomes -20, so
            // only the band's lower 40px show.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative, so this centres the text box vertically. Height 60, fm.top -30 and
        // fm.bottom 8 give a baseline 41 below the band's top.
        c.drawText(tag, parent.getPaddingLeft() + mPaddingLeft, top + (mTitleHeight - fm.bottom - fm.top) / 2, textPaint);
    }
}
