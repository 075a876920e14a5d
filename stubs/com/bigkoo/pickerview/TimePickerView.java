// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): a bottom
// dialog with year/month/day/hour/minute/second wheels (those set in setType), kept within the range
// given to setRangDate; returnData() hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** The layout is shown above the wheels and handed to customListener to wire its buttons. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hours, minutes, seconds get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        /** Labels are shown after every value here, wherever they are asked for. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Look only; the framework wheels keep their own divider. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar initial;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context, true);
        listener = builder.listener;
        initial = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        start = builder.start;
        end = builder.end;
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            addDefaultBar("取消", "", "确定");
        }
        clamp(initial);
        int firstYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int lastYear = end != null ? end.get(Calendar.YEAR) : 2100;
        // Only the year wheel follows the range given to setRangDate. The month, day and time
        // wheels always span their full spans, so a value outside the range can be chosen and is
        // only moved to the nearer bound in returnData. The library's own wheels instead narrow
        // the months and days they offer in the first and last year of the range.
        int[][] bounds = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            NumberPicker wheel = addWheel();
            wheel.setMinValue(bounds[i][0]);
            wheel.setMaxValue(bounds[i][1]);
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (value < 10 ? "0" : "") + value + label;
                }
            });
            wheel.setValue(initial.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            pickers[i] = wheel;
        }
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDayWheel();
            }
        };
        if (pickers[0] != null) pickers[0].setOnValueChangedListener(fitDays);
        if (pickers[1] != null) pickers[1].setOnValueChangedListener(fitDays);
        fitDayWheel();
    }

    private void fitDayWheel() {
        if (pickers[2] != null) {
            pickers[2].setMaxValue(selected(false).getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /** The wheels' values; fields without a wheel keep the initial date's value. */
    private Calendar selected(boolean withDay) {
        Calendar calendar = (Calendar) initial.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && (i != 2 || withDay)) {
                calendar.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            } else if (i == 2 && withDay) {
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(initial.get(Calendar.DAY_OF_MONTH),
                        calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        return calendar;
    }

    private void clamp(Calendar calendar) {
        if (start != null && calendar.before(start)) {
            calendar.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && calendar.after(end)) {
            calendar.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Calls the listener with the chosen date, kept within the range. */
    @Override
    public void returnData() {
        Calendar calendar = selected(true);
        clamp(calendar);
        listener.onTimeSelect(calendar.getTime(), root);
    }
}
