package com.soltera.smartschool.teacher.view.Guide;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Settings of a Guide: which view to light up, how dark the rest, and what to show below it. */
public class GuideBuilder {
    int mTargetViewId;
    int mAlpha = 150;
    int mCornerDp;
    int mPaddingDp;
    boolean mOverlayTarget;
    boolean mOutsideTouchable;
    final List<Component> mComponents = new ArrayList<>();

    public GuideBuilder setTargetViewId(int id) {
        mTargetViewId = id;
        return this;
    }

    /** Darkness of the mask, 0 (clear) to 255 (black). */
    public GuideBuilder setAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int cornerDp) {
        mCornerDp = cornerDp;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int paddingDp) {
        mPaddingDp = paddingDp;
        return this;
    }

    /** true: the lit target is covered too; false: touches on it still reach it. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        mOverlayTarget = overlayTarget;
        return this;
    }

    /** true: touches outside the target pass through the mask; false: the mask takes them. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        mComponents.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    /** A view shown below the lit target. */
    public interface Component {
        View getView(Context context);
    }
}
