/*
 * Shows one equal-width TextView per ViewPager page inside a horizontal scroller and listens to
 * the pager itself. When a page is selected, the tabs are recoloured and the selected tab is
 * scrolled toward the centre. Page scrolling stores a position and an offset that onDraw uses to
 * slide a 2dp underline from one tab to the next. Tabs are built only in setViewPager, so it must
 * be called again after the adapter's page count changes.
 */
package com.soltera.smartschool.teacher.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; the selected tab is coloured and underlined, the line following the swipe.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Holds the tabs in page order, so child i is the tab for page i.
     */
    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    /**
     * The page at the left of the current scroll, and how far the pager has moved toward the next
     * page (from 0 to 1).
     */
    private int mScrollPosition;
    private float mScrollOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the scroller's width when the tabs are narrower, so the
        // weighted tabs fill it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this a ViewGroup skips onDraw, and the underline would never be drawn.
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.comm_blue));
        // 2dp converted to pixels; for example, 6 on a screen of density 3.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing first keeps this listener from being added twice when the same pager is set
        // again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mTabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gets no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so the click goes to whichever pager was set last.
                    mViewPager.setCurrentItem(page);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Places the underline under the current page before any scroll is reported.
        mScrollPosition = viewPager.getCurrentItem();
        mScrollOffset = 0;
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == mViewPager.getCurrentItem() ? R.color.comm_blue : R.color.comm_font_gray));
        }
        // Redraws the underline.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabColors();
        View tab = mTabs.getChildAt(position);
        if (tab != null) {
            // Scroll x that centres the tab. For example, a tab at left 300 with width 100 in a
            // 400-wide scroller gives 300 - 150 = 150. HorizontalScrollView keeps the target
            // within its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mScrollPosition);
        // With no tab at the scroll position, as before setViewPager or with no pages, no line is
        // drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = mTabs.getChildAt(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0) {
            // Moves both edges toward the next tab. With offset 0.5 between tabs at 0–100 and
            // 100–200, the line is drawn from 50 to 150.
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        // Covers the bottom mIndicatorHeight pixels of the view.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
