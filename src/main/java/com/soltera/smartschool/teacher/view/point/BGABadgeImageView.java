package com.soltera.smartschool.teacher.view.point;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for bga-badgeview's BGABadgeImageView (showCirclePointBadge, showTextBadge, hiddenBadge). */
public class BGABadgeImageView extends cn.bingoogolapple.badgeview.BGABadgeImageView {
    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
