package com.soltera.smartschool.teacher.view.point;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for bga-badgeview's BGABadgeRelativeLayout (showCirclePointBadge, showTextBadge, hiddenBadge). */
public class BGABadgeRelativeLayout extends cn.bingoogolapple.badgeview.BGABadgeRelativeLayout {
    public BGABadgeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
