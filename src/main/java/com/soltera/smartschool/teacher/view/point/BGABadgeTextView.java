package com.soltera.smartschool.teacher.view.point;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for bga-badgeview's BGABadgeTextView (showCirclePointBadge, showTextBadge, hiddenBadge). */
public class BGABadgeTextView extends cn.bingoogolapple.badgeview.BGABadgeTextView {
    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
