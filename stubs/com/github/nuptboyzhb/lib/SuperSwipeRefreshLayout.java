// Stand-in for SuperSwipeRefreshLayout (com.github.nuptboyzhb.lib, not served): a layout around one
// scrolling view that shows the caller's header when the view is pulled down at its top (refresh)
// and the caller's footer when pushed up at its end (load more), and tells the listeners.
package com.github.nuptboyzhb.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private View header;
    private View footer;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private int triggerDistance;
    private boolean targetScrollWithLayout = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;
    private int mode; // 1 pulling down, -1 pushing up, 0 none
    private int offset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View view) {
        header = replace(header, view);
    }

    public void setFooterView(View view) {
        footer = replace(footer, view);
    }

    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /** Whether the scrolling view moves with the header/footer (else only they move). */
    public void setTargetScrollWithLayout(boolean withLayout) {
        targetScrollWithLayout = withLayout;
    }

    /** Pixels to pull (or push) before letting go refreshes (or loads more). */
    public void setDistanceToTriggerSync(int distance) {
        triggerDistance = distance;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveTo(refreshing ? height(header) : 0);
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
        moveTo(loadMore ? -height(footer) : 0);
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /**
     * The header, footer and target jump straight to the new offset with no animation. The library
     * animates them into place, and back to zero when refreshing or loading more ends.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        if (header != null) header.setTranslationY(offset);
        if (footer != null) footer.setTranslationY(offset);
        View target = target();
        if (target != null) target.setTranslationY(targetScrollWithLayout ? offset : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int heightSpec = child == header || child == footer
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childTop = child == header ? top - child.getMeasuredHeight()
                    : child == footer ? b - t - getPaddingBottom() : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (!isEnabled() || refreshing || loadingMore || target == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            mode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mode == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && pullListener != null && !target.canScrollVertically(-1)) {
                mode = 1;
            } else if (dy < -touchSlop && pushListener != null && !target.canScrollVertically(1)) {
                mode = -1;
            }
        }
        return mode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (mode == 0) {
                    onInterceptTouchEvent(ev);
                }
                if (mode == 1) {
                    moveTo((int) Math.max(0, dy / 2));
                    pullListener.onPullDistance(offset);
                    pullListener.onPullEnable(offset >= triggerDistance);
                } else if (mode == -1) {
                    moveTo((int) Math.min(0, dy / 2));
                    pushListener.onPushDistance(-offset);
                    pushListener.onPushEnable(-offset >= triggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == 1 && offset >= triggerDistance) {
                    setRefreshing(true);
                    pullListener.onRefresh();
                } else if (mode == -1 && -offset >= triggerDistance) {
                    setLoadMore(true);
                    pushListener.onLoadMore();
                } else {
                    moveTo(0);
                }
                mode = 0;
                return true;
            default:
                return true;
        }
    }
}
