package com.soltera.smartschool.teacher.view.scrollviewconfict;

import android.support.v7.widget.StaggeredGridLayoutManager;

/** A staggered grid for a RecyclerView inside a ScrollView: the grid takes its full height and leaves vertical scrolling to the ScrollView. */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
