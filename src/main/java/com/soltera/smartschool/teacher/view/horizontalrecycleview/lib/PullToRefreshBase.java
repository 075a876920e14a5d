/*
 * Turns a leftward drag on the wrapped view into a pull when the view already shows its end.
 * onInterceptTouchEvent claims the gesture once the finger has moved left past the touch slop, and
 * onTouchEvent then shifts the view left by half the drag. On release past the trigger distance
 * the listener is called, and the view is animated back straight after.
 */
package com.soltera.smartschool.teacher.view.horizontalrecycleview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a view that can be pulled sideways past its end: released far enough, it asks its
 * OnRefreshListener to refresh; onRefreshComplete() lets it spring back.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
    public enum Mode { DISABLED, PULL_FROM_END }

    protected final T mRefreshableView;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private Mode mMode = Mode.PULL_FROM_END;
    private OnRefreshListener<T> mListener;
    private float mDownX;
    private boolean mPulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels: at density 2 the view must move 120px, which takes a 240px drag because
        // the drag is halved.
        mTriggerDistance = 60 * getResources().getDisplayMetrics().density;
        // Runs from this constructor before any subclass field initialisers, so
        // createRefreshableView may rely only on its argument.
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** True when the view shows its last item, so a further pull is a refresh. */
    protected abstract boolean isReadyForPullEnd();

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshableView.animate().translationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mMode == Mode.PULL_FROM_END
                && mDownX - ev.getX() > mTouchSlop && isReadyForPullEnd()) {
            // Reached only in pull mode, with the finger more than the slop left of where it went
            // down and the view at its end.
            mPulling = true;
        }
        // Returning true takes the gesture from the child, which gets ACTION_CANCEL; the rest of
        // the gesture goes to onTouchEvent.
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Half the drag, never positive: a 100px drag left gives -50, and dragging back right
            // past the start stops at 0.
            mRefreshableView.setTranslationX(Math.min(0, (ev.getX() - mDownX) / 2));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            // Only a release, not a cancel, with the view more than mTriggerDistance to the left
            // calls the listener.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && -mRefreshableView.getTranslationX() > mTriggerDistance
                    && mListener != null) {
                mListener.onRefresh(this);
            }
            // Springs back whether or not the listener fired.
            onRefreshComplete();
        }
        return true;
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
