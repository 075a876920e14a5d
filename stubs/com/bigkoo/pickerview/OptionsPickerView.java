// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): a bottom
// dialog with up to three linked option wheels (the second and third follow the choice before them);
// submit hands the chosen positions to the OnOptionsSelectListener (-1 for a wheel with no entries).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private String cancel = "取消";
        private String submit = "确定";
        private boolean outsideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSubmitText(String submit) {
            this.submit = submit;
            return this;
        }

        /** Look only; the framework wheels keep their own text colour. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Look only; the framework wheels keep their own divider. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        /** Look only; the framework wheels keep their own text size. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    /**
     * The wheels here are Android's own NumberPicker, while Android-PickerView draws its own wheel
     * views, so these wheels look and scroll as the platform widget does.
     */
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.outsideCancelable);
        listener = builder.listener;
        addDefaultBar(builder.cancel, builder.title, builder.submit);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            pickers[i] = i < count ? addWheel() : null;
        }
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refill(picker == pickers[0] ? 1 : 2);
            }
        };
        PickerDialog.setEntries(pickers[0], texts(options1));
        pickers[0].setOnValueChangedListener(follow);
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(follow);
        }
        refill(1);
    }

    /** Refills the wheels from index `from` on to match the choice on the wheels before. */
    private void refill(int from) {
        if (from <= 1 && pickers[1] != null) {
            PickerDialog.setEntries(pickers[1], texts(at(options2, selected(0))));
        }
        if (pickers[2] != null) {
            PickerDialog.setEntries(pickers[2], texts(at(at(options3, selected(0)), selected(1))));
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] values = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            if (pickers[i] != null) {
                pickers[i].setValue(values[i]);
                refill(i + 1);
            }
        }
    }

    /** The position chosen on wheel i, or -1 when that wheel has no entries. */
    private int selected(int i) {
        if (pickers[i] == null) {
            return -1;
        }
        List<?> list = i == 0 ? options1 : i == 1 ? at(options2, selected(0)) : at(at(options3, selected(0)), selected(1));
        return list == null || list.isEmpty() ? -1 : pickers[i].getValue();
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static String[] texts(List<?> list) {
        if (list == null) {
            return new String[0];
        }
        String[] texts = new String[list.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(list.get(i));
        }
        return texts;
    }

    @Override
    public void returnData() {
        listener.onOptionsSelect(selected(0), selected(1), selected(2), root);
    }
}
