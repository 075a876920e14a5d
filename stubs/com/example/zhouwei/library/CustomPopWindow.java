// Stand-in for CustomPopWindow (com.example.zhouwei.library, not served): a builder around the
// framework PopupWindow that can dim the activity behind it while it shows.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animationStyle = -1;
    private boolean backgroundDark;
    private boolean outsideDismiss = true;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            window.animationStyle = animationStyle;
            return this;
        }

        /** Dims the activity behind the window while it shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        /** A touch outside the window closes it (the default). */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            window.outsideDismiss = dismiss;
            return this;
        }

        public CustomPopWindow create() {
            return window.build();
        }
    }

    private CustomPopWindow build() {
        popupWindow = new PopupWindow(contentView, width, height);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // With outside dismissal turned off, this makes the window unfocusable. The library
        // instead keeps it focusable, clears its background and intercepts touches outside the
        // content so that they do not close it.
        popupWindow.setFocusable(outsideDismiss);
        popupWindow.setOutsideTouchable(outsideDismiss);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(false);
            }
        });
        return this;
    }

    private void dim(boolean dark) {
        if (backgroundDark && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = dark ? 0.7f : 1f;
            window.setAttributes(params);
        }
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        dim(true);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        dim(true);
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    /** Closes the window (if still open) and undoes the dimming. */
    public void dissmiss() {
        dim(false);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
