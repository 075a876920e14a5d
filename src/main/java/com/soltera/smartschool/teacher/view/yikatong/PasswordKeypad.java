/*
 * Builds a bottom-anchored payment-password sheet entirely in code: a title bar with a close mark,
 * a row of digit boxes, an error line, a forget link and a 4×3 keypad. Each key calls press, which
 * edits input, and refresh mirrors input onto the boxes. When input reaches passwordCount, press
 * sets waiting and hands the digits to the callback. The caller's answer through setPasswordState
 * either reports success or clears both input and waiting for another try. passwordCount must be
 * set before the dialog is created, because build sizes the box array from it.
 */
package com.soltera.smartschool.teacher.view.yikatong;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom keypad for the card's payment password. Each digit fills one box (shown as a dot);
 * once all boxes are full (setPasswordCount, six in every caller) the digits go to
 * Callback.onInputCompleted and further keys are ignored until the caller answers with
 * setPasswordState: true reports onPasswordCorrectly, false empties the boxes for a new try and
 * shows the reason. The close mark, or Back, reports onCancel; the link reports onForgetPassword.
 * The callbacks do not close the keypad: the callers dismiss it.
 */
public class PasswordKeypad extends DialogFragment {

    /**
     * press compares each key's label with this value, so the delete key's label is also its
     * command.
     */
    private static final String DELETE = "删除";

    /**
     * Read when build creates the boxes and again on every press, so set it before the dialog is
     * shown, or the box count and the completion length disagree.
     */
    private int passwordCount = 6;
    private Callback callback;
    /**
     * Reused across shows and cleared in onCreateDialog, so a re-shown keypad starts empty.
     */
    private final StringBuilder input = new StringBuilder();
    /** Set while the full password waits for the caller's verdict. */
    private boolean waiting;
    /**
     * Stays null until build runs; refresh and setPasswordState check for null, so they may be
     * called before the dialog exists.
     */
    private TextView[] boxes;
    private TextView txt_error;

    public void setPasswordCount(int count) {
        passwordCount = count;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPasswordState(boolean correct) {
        setPasswordState(correct, null);
    }

    /**
     * On true, waiting stays set, so keys remain ignored and the dots stay on screen in the
     * success colour. On false, input is cleared and the boxes are emptied. press has already
     * hidden the error line on the completing key, so a null msg leaves no reason visible.
     */
    public void setPasswordState(boolean correct, String msg) {
        if (correct) {
            if (boxes != null) {
                for (TextView box : boxes) {
                    box.setTextColor(0xFF2BB24C);
                }
            }
            if (callback != null) {
                callback.onPasswordCorrectly();
            }
            return;
        }
        waiting = false;
        input.setLength(0);
        refresh();
        if (txt_error != null && msg != null) {
            txt_error.setText(msg);
            txt_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Clearing here stops a previous attempt's digits or waiting flag from carrying into a
        // newly created dialog.
        input.setLength(0);
        waiting = false;
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // build also assigns boxes and txt_error, so the state methods only take effect from this
        // point.
        dialog.setContentView(build(getActivity()));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // Full width with wrapped height, combined with bottom gravity, makes the dialog sit
            // as a sheet along the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Pressing Back cancels the dialog and lands here, so Back is reported as onCancel just
        // like the close mark.
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }

    /** Callers may dismiss twice (from a callback and after it) or after the screen stopped. */
    @Override
    public void dismiss() {
        // isAdded makes a second dismiss, or one after the fragment has been removed, do nothing.
        // Allowing state loss lets it run after the activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Example with a count of 6 and "12345" typed: pressing "7" makes input six long, refresh
     * draws six dots, waiting is set and onInputCompleted("123457") fires. Any further press
     * returns at once. The blank key fails the length check, and DELETE on empty input removes
     * nothing.
     */
    void press(String key) {
        if (waiting) {
            return;
        }
        if (DELETE.equals(key)) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else if (key.length() > 0 && input.length() < passwordCount) {
            input.append(key);
        }
        // Every key, including DELETE and the blank slot, hides the previous error.
        if (txt_error != null) {
            txt_error.setVisibility(View.GONE);
        }
        refresh();
        // Equality means completion fires only on the press that reaches the count.
        if (input.length() == passwordCount) {
            waiting = true;
            if (callback != null) {
                callback.onInputCompleted(input.toString());
            }
        }
    }

    /**
     * Resetting every box to black also undoes the success colour from setPasswordState(true).
     */
    private void refresh() {
        if (boxes == null) {
            return;
        }
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < input.length() ? "●" : "");
            boxes[i].setTextColor(Color.BLACK);
        }
    }

    private View build(Context c) {
        // Converts dp to pixels; at density 2, dp8 is 16px and each box is 5 × dp8, i.e. 80px
        // square.
        float density = c.getResources().getDisplayMetrics().density;
        int dp8 = (int) (8 * density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout head = new FrameLayout(c);
        TextView title = text(c, "请输入支付密码", 17, Color.BLACK);
        title.setPadding(0, dp8 * 2, 0, dp8 * 2);
        head.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = text(c, "×", 24, Color.GRAY);
        close.setPadding(dp8 * 2, dp8, dp8 * 2, dp8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set, the close mark only reports onCancel and leaves dismissing
                // to the caller; without one, it closes the dialog itself.
                if (callback != null) {
                    callback.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        // In the FrameLayout the close mark overlays the left end of the full-width centred title.
        head.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        root.addView(head);

        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER);
        boxes = new TextView[passwordCount];
        for (int i = 0; i < passwordCount; i++) {
            boxes[i] = text(c, "", 20, Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            // The stroke width is density truncated to an int, about 1dp.
            border.setStroke((int) density, 0xFFCCCCCC);
            boxes[i].setBackground(border);
            row.addView(boxes[i], new LinearLayout.LayoutParams(dp8 * 5, dp8 * 5));
        }
        root.addView(row);

        txt_error = text(c, "", 14, Color.RED);
        txt_error.setPadding(0, dp8, 0, 0);
        txt_error.setVisibility(View.GONE);
        root.addView(txt_error);

        TextView forget = text(c, "忘记密码？", 14, 0xFF3A8EF6);
        forget.setGravity(Gravity.END);
        forget.setPadding(dp8 * 2, dp8, dp8 * 3, dp8 * 2);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onForgetPassword();
                }
            }
        });
        root.addView(forget);

        // Three keys per row gives four rows: 1–3, 4–6, 7–9, then blank, 0 and DELETE.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout keyRow = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at i = 0, 3, 6 and 9; because i starts at 0, keyRow is set before
            // its first use.
            if (i % 3 == 0) {
                keyRow = new LinearLayout(c);
                root.addView(keyRow);
            }
            final String key = keys[i];
            TextView k = text(c, key, 22, Color.BLACK);
            k.setPadding(0, dp8 * 2, 0, dp8 * 2);
            // Only one-character labels, the digits, get white; the blank slot and DELETE get
            // grey.
            k.setBackgroundColor(key.length() == 1 ? Color.WHITE : 0xFFEEEEEE);
            k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            // Zero width with weight 1 splits each row into three equal cells; the 1px margins let
            // the grey root show through as grid lines.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(1, 1, 1, 1);
            keyRow.addView(k, lp);
        }
        // Every section except the keypad is painted white, so the grey shows only between the
        // keys.
        root.setBackgroundColor(0xFFDDDDDD);
        head.setBackgroundColor(Color.WHITE);
        row.setBackgroundColor(Color.WHITE);
        txt_error.setBackgroundColor(Color.WHITE);
        forget.setBackgroundColor(Color.WHITE);
        return root;
    }

    private static TextView text(Context c, String s, int sp, int color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        return t;
    }
}
