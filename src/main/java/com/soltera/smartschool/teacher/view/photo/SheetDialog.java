/*
 * Builds its whole view in the constructor: a vertical list of centred white rows on a light grey
 * back, one row per item plus a last row for cancel, in a window pinned to the bottom at full
 * width. The constructor ends with show(), which runs before any subclass constructor body, so
 * subclass fields are set only afterwards; onItem is called later from a click.
 */
package com.soltera.smartschool.teacher.view.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom sheet listing its items above a cancel button; it shows itself when made. Tapping an
 * item closes it and reports the item's place counted from 1.
 */
abstract class SheetDialog extends Dialog {

    SheetDialog(Context context, List<String> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEEEEEE);
        // Runs items.size() + 1 times, and the extra last pass makes the cancel row; with an empty
        // list only cancel appears.
        for (int i = 0; i <= items.size(); i++) {
            // Counts from 1: with items [a, b], a reports 1 and b reports 2, and the cancel row's
            // 3 is never sent.
            final int which = i + 1;
            boolean cancel = i == items.size();
            TextView t = new TextView(context);
            t.setText(cancel ? "取消" : items.get(i));
            t.setTextSize(16);
            t.setTextColor(cancel ? Color.GRAY : Color.BLACK);
            t.setGravity(Gravity.CENTER);
            // 14dp in pixels; half of it sets the cancel row apart from the items.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            t.setPadding(0, pad, 0, pad);
            t.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 1px top margin lets the grey back show as a thin line between rows.
            lp.topMargin = cancel ? pad / 2 : 1;
            root.addView(t, lp);
            t.setOnClickListener(cancel ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            } : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onItem(which);
                }
            });
        }
        setContentView(root);
        // A tap outside, like the cancel row, closes the sheet without calling onItem.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Transparent window background so that only the list's own colours show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    abstract void onItem(int which);
}
