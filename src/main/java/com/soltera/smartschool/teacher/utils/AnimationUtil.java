package com.soltera.smartschool.teacher.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for a view that enters from or leaves to the bottom of its own height.
 */
public class AnimationUtil {
    private static final long DURATION = 500;

    /** Slides the view up from one view-height below into its place. */
    public static TranslateAnimation moveToViewLocation() {
        return slide(1f, 0f);
    }

    /** Slides the view down from its place to one view-height below. */
    public static TranslateAnimation moveToViewBottom() {
        return slide(0f, 1f);
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
