/*
 * Gates both of ViewPager's touch entry points on one flag.
 */
package com.soltera.smartschool.teacher.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem. */
public class SlideViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting while paging is off leaves every touch to the child views.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false consumes nothing, so the touch is never turned into a swipe.
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
