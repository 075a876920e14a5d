package com.soltera.smartschool.teacher.view.groupadapter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;

/**
 * Wraps a RecyclerView with a GroupedRecyclerViewAdapter and keeps the header of the group at the
 * top pinned over the list; the next group's header pushes it up as it arrives.
 */
public class StickyHeaderLayout extends FrameLayout {
    private RecyclerView mRecyclerView;
    private BaseViewHolder mSticky;
    private int mStickyGroup = -1;
    private RecyclerView.Adapter mObserved;
    private boolean mDataChanged;
    /** notifyDataSetChanged sends no scroll when the same positions stay in view: the header is rebound after the next layout. */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
        }
    };

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!(getChildAt(0) instanceof RecyclerView)) {
            return;
        }
        mRecyclerView = (RecyclerView) getChildAt(0);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dx == dy == 0 comes after a new layout, when the data may have changed.
                updateSticky(dx == 0 && dy == 0);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDataChanged) {
            mDataChanged = false;
            updateSticky(true);
        }
    }

    /** Scrolls as its list does, for a refresh layout around it that asks whether the list is at its top or end. */
    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView != null ? mRecyclerView.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    private void updateSticky(boolean rebind) {
        if (!(mRecyclerView.getAdapter() instanceof GroupedRecyclerViewAdapter)) {
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) mRecyclerView.getAdapter();
        if (mObserved != adapter) {
            adapter.registerAdapterDataObserver(mObserver);
            mObserved = adapter;
        }
        View first = mRecyclerView.getChildAt(0);
        int group = first == null ? -1 : adapter.getGroupPositionForPosition(mRecyclerView.getChildAdapterPosition(first));
        if (group < 0 || !adapter.hasHeader(group)) {
            if (mSticky != null) {
                mSticky.itemView.setVisibility(GONE);
            }
            return;
        }
        if (mSticky == null) {
            mSticky = adapter.onCreateViewHolder(this, GroupedRecyclerViewAdapter.TYPE_HEADER);
            addView(mSticky.itemView);
            rebind = true;
        }
        if (rebind || group != mStickyGroup) {
            adapter.onBindHeaderViewHolder(mSticky, group);
            mStickyGroup = group;
        }
        mSticky.itemView.setVisibility(VISIBLE);
        float offset = 0;
        int height = mSticky.itemView.getHeight();
        for (int i = 1; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int position = mRecyclerView.getChildAdapterPosition(child);
            if (child.getTop() > 0 && child.getTop() < height && position >= 0
                    && adapter.getItemViewType(position) == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                offset = child.getTop() - height;
            }
        }
        mSticky.itemView.setTranslationY(offset);
    }
}
