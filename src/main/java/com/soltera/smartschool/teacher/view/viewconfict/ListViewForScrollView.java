package com.soltera.smartschool.teacher.view.viewconfict;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView inside a ScrollView: it measures to the full height of all its rows. */
public class ListViewForScrollView extends ListView {
    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
