package com.soltera.smartschool.teacher.view.widght.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

/** bga-refreshlayout's sticky header layout that also reports how far its header has scrolled. */
public class BGAStickyNavLayout extends cn.bingoogolapple.refreshlayout.BGAStickyNavLayout {
    private OnScrollTopListener mOnScrollTopListener;

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollTopListener(OnScrollTopListener listener) {
        mOnScrollTopListener = listener;
    }

    /** Brings the header fully back into view. */
    public void reset() {
        scrollTo(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (mOnScrollTopListener != null) {
            mOnScrollTopListener.onScrollTop(getScrollY());
        }
    }

    public interface OnScrollTopListener {
        /** currentScrollY: pixels of the header scrolled away, 0 at the top. */
        void onScrollTop(int currentScrollY);
    }
}
