package com.soltera.smartschool.teacher.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * PopupWindow that dims its screen while shown: a layer of the dark colour is laid over the
 * activity's window, either whole or, after darkBelow, only below the given view, and is removed
 * on dismiss. A dark style other than -1 fades the layer in. showAtLocation also accepts a parent
 * that is not attached yet (callers pass the popup's own content view): the activity's window is
 * used then.
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

    private int darkColor = 0x80000000;
    private int darkStyle = -1;
    private View darkBelow;
    private View darkView;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setDarkStyle(int style) {
        darkStyle = style;
    }

    public void setDarkColor(int color) {
        darkColor = color;
    }

    /** Dims the whole window again. */
    public void resetDarkPosition() {
        darkBelow = null;
    }

    /** Dims only the part of the window below view. */
    public void darkBelow(View view) {
        darkBelow = view;
    }

    @Override
    public void showAsDropDown(View anchor) {
        showDark(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        View root = parent.getWindowToken() != null ? parent.getRootView() : activityRoot();
        showDark(root);
        super.showAtLocation(root, gravity, x, y);
    }

    @Override
    public void dismiss() {
        if (darkView != null && darkView.getParent() != null) {
            ((ViewGroup) darkView.getParent()).removeView(darkView);
        }
        darkView = null;
        super.dismiss();
    }

    private View activityRoot() {
        Context c = getContentView().getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ((Activity) c).getWindow().getDecorView();
    }

    private void showDark(View anyInWindow) {
        if (darkView != null || !(anyInWindow.getRootView() instanceof FrameLayout)) {
            return;
        }
        FrameLayout root = (FrameLayout) anyInWindow.getRootView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (darkBelow != null) {
            int[] at = new int[2];
            darkBelow.getLocationInWindow(at);
            lp.topMargin = at[1] + darkBelow.getHeight();
        }
        darkView = new View(root.getContext());
        darkView.setBackgroundColor(darkColor);
        root.addView(darkView, lp);
        if (darkStyle != -1) {
            AlphaAnimation fade = new AlphaAnimation(0, 1);
            fade.setDuration(200);
            darkView.startAnimation(fade);
        }
    }
}
