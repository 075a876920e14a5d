/*
 * Supplies PullToRefreshBase with a RecyclerView laid out in a horizontal LinearLayoutManager, and
 * tells it a pull may start only once that list cannot scroll further right. Adapters are set
 * through this wrapper onto the inner list.
 */
package com.soltera.smartschool.teacher.view.horizontalrecycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.soltera.smartschool.teacher.view.horizontalrecycleview.lib.PullToRefreshBase;

/** A horizontal RecyclerView that can be pulled past its last item (see PullToRefreshBase). */
public class PullRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // canScrollHorizontally(1) asks about scrolling right; false means the list's end is in
        // view, which also holds for an empty list or one shorter than the view.
        return !mRefreshableView.canScrollHorizontally(1);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }
}
