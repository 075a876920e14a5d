package com.soltera.smartschool.teacher.view.widght.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for bga-refreshlayout's refresh layout. Its delegate is handed this class, and
 * mStickyNavLayout is the sticky header child, when the layout holds one.
 */
public class BGARefreshLayout extends cn.bingoogolapple.refreshlayout.BGARefreshLayout {
    public BGAStickyNavLayout mStickyNavLayout;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BGAStickyNavLayout) {
                mStickyNavLayout = (BGAStickyNavLayout) getChildAt(i);
            }
        }
    }

    public void setDelegate(final BGARefreshLayoutDelegate delegate) {
        super.setDelegate(new cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(cn.bingoogolapple.refreshlayout.BGARefreshLayout layout) {
                delegate.onBGARefreshLayoutBeginRefreshing(BGARefreshLayout.this);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(cn.bingoogolapple.refreshlayout.BGARefreshLayout layout) {
                return delegate.onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout.this);
            }
        });
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns false when there is nothing more to load. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
