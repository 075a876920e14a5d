/*
 * Builds its whole layout in code: a header with a centred title, Clear on the left and Confirm on
 * the right, above a row of five equal NumberPicker wheels. Everything sits inside a Dialog
 * anchored to the bottom of the window at full width. The wheels start at the time this object is
 * created, not when it is shown. One instance can be shown again and again, and its wheels keep
 * their positions between shows.
 */
package com.soltera.smartschool.teacher.view.timeSelector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with wheels for year, month, day, hour and minute, starting at the current time.
 * Confirm hands the choice as "yyyy-MM-dd HH:mm" to getDateTime and leaves the dialog open, since
 * the callers check it against the other end of a range and close it through dismissDialog.
 * Clear calls clearData and closes the dialog.
 */
public class DateChooseWheelViewDialog {

    private final Dialog dialog;
    private final TextView title;
    /**
     * These are read only when Confirm is tapped. month holds 1–12, not Calendar's 0–11.
     */
    private final NumberPicker year, month, day, hour, minute;

    public DateChooseWheelViewDialog(Context context, final DateChooseInterface dateChooseInterface) {
        Calendar now = Calendar.getInstance();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout head = new FrameLayout(context);
        title = button(context, "", Color.BLACK);
        // The title spans the whole header. The two buttons added after it sit on top of it at
        // either end.
        head.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView clear = button(context, "清空", Color.GRAY);
        head.addView(clear, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START));
        TextView confirm = button(context, "确定", 0xFF3A8EF6);
        head.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        root.addView(head);

        LinearLayout wheels = new LinearLayout(context);
        // Ten years either side of the current one, which gives 21 values.
        year = wheel(wheels, now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10, now.get(Calendar.YEAR));
        // Calendar months start at 0, so adding 1 gives the 1–12 shown.
        month = wheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1);
        // The day range fits the current month when the dialog is created. monthLength updates it
        // after the year or month is turned.
        day = wheel(wheels, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        hour = wheel(wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        minute = wheel(wheels, 0, 59, now.get(Calendar.MINUTE));
        root.addView(wheels);

        // The day wheel follows the month's length, e.g. 29 days for February 2024.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // clear() resets every field, and day 1 exists in every month, so getActualMaximum
                // reads the chosen month's length.
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                // NumberPicker lowers a day above the new maximum; for example, 31 becomes 30 when
                // moving to April.
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        // The year matters as well, because February's length depends on it.
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-padded under Locale.US, so the digits stay ASCII whatever the device
                // locale; month 3 and minute 5 come out as "03" and "05".
                dateChooseInterface.getDateTime(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                        year.getValue(), month.getValue(), day.getValue(), hour.getValue(),
                        minute.getValue()), false);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateChooseInterface.clearData();
                // The listener runs before the dialog closes.
                dismissDialog();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // A tap outside closes the dialog without calling either interface method.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The bottom placement and full width are applied only when a window exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setDateDialogTitle(String text) {
        title.setText(text);
    }

    public void showDateChooseDialog() {
        // Calling this while the dialog is already showing does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    private static TextView button(Context context, String text, int color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(16);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        // 14dp converted to pixels; for example, 42 at density 3. The int cast drops any fraction.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private static NumberPicker wheel(LinearLayout row, int min, int max, int value) {
        NumberPicker p = new NumberPicker(row.getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        // The range is set before the value because NumberPicker clamps the value to its current
        // range.
        p.setValue(value);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                // At least two digits, so 5 shows as 05; years keep all four digits.
                return String.format(Locale.US, "%02d", v);
            }
        });
        row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    public interface DateChooseInterface {
        /** longTimeChecked is always false: this picker offers no "long term" choice. */
        void getDateTime(String time, boolean longTimeChecked);

        void clearData();
    }
}
