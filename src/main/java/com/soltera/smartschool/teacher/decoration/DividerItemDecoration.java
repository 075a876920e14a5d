package com.soltera.smartschool.teacher.decoration;

import android.content.Context;

/** The app's name for the support library's divider between RecyclerView rows (orientation 1 = vertical). */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
