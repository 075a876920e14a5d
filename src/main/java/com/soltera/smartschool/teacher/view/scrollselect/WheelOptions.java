/*
 * Lays three NumberPicker wheels side by side in a row added to the given view, which must be a
 * ViewGroup. setPicker keeps the second and third level lists and fills the first wheel. relink
 * then refills the lower wheels from the positions above them. Each wheel turn relinks the wheels
 * below it before the positions are read and reported.
 */
package com.soltera.smartschool.teacher.view.scrollselect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Up to three linked wheels added to the given view: the second level lists the items under the
 * first wheel's position, the third those under the first two. A level without items is hidden
 * and reads as position 0. Every turn of a wheel is reported to the OnOptionChangedListener.
 */
public class WheelOptions {

    /**
     * Index is the level (0, 1, 2). The wheels are created once in the constructor and only
     * refilled afterwards by fill.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * Indexed by the first wheel's position. When this is null or too short for that position, the
     * second wheel is left empty.
     */
    private List<List<String>> items2;
    /**
     * Indexed by the first position and then the second.
     */
    private List<List<List<String>>> items3;
    /**
     * fill applies this again to each wheel it refills, so a wheel refilled later keeps the
     * setting.
     */
    private boolean cyclic = true;
    private OnOptionChangedListener listener;

    public WheelOptions(View view) {
        LinearLayout row = new LinearLayout(view.getContext());
        for (int i = 0; i < 3; i++) {
            final int level = i;
            NumberPicker p = new NumberPicker(view.getContext());
            // Keeps the picker's inner text field from taking focus, so a value can only be chosen
            // by turning the wheel.
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Only levels 0 and 1 have wheels below them. Relinking first makes the
                    // positions reported below match the refilled lists.
                    if (level < 2) {
                        relink(level + 1);
                    }
                    if (listener != null) {
                        int[] c = getCurrentItems();
                        listener.onOptionChanged(c[0], c[1], c[2], null);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the visible wheels. A GONE wheel
            // gives its share to the others.
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = p;
        }
        ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * options2 and options3 are kept by reference and read again on every relink. Either may be
     * null.
     */
    public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        items2 = options2;
        items3 = options3;
        fill(0, options1);
        relink(1);
    }

    /**
     * The order matters: each level is relinked before the next value is set, so option2 is
     * applied to the list under option1.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        relink(1);
        wheels[1].setValue(option2);
        relink(2);
        wheels[2].setValue(option3);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        for (NumberPicker p : wheels) {
            p.setWrapSelectorWheel(cyclic);
        }
    }

    /**
     * A hidden level reads 0 because fill sets its range to 0..0.
     */
    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        this.listener = listener;
    }

    /** Refills the wheels from level (1 or 2) on, following the positions above them. */
    private void relink(int level) {
        int[] cur = getCurrentItems();
        if (level == 1) {
            // A first position beyond items2 leaves the second wheel empty and hidden.
            fill(1, items2 == null || cur[0] >= items2.size() ? null : items2.get(cur[0]));
            // Read again because fill may have moved the second wheel's position, which indexes
            // the third level.
            cur = getCurrentItems();
        }
        // Runs for both level 1 and level 2, so the third wheel always follows the current first
        // two positions.
        List<List<String>> third = items3 == null || cur[0] >= items3.size() ? null : items3.get(cur[0]);
        fill(2, third == null || cur[1] >= third.size() ? null : third.get(cur[1]));
    }

    private void fill(int level, List<String> items) {
        NumberPicker p = wheels[level];
        // The position before refilling, kept if it is still in range.
        int keep = p.getValue();
        // Displayed values go first, since the range may not outgrow them.
        p.setDisplayedValues(null);
        p.setMinValue(0);
        // An empty or null level becomes the range 0..0, which is what makes it read as position
        // 0.
        if (items == null || items.isEmpty()) {
            p.setMaxValue(0);
            p.setVisibility(View.GONE);
            return;
        }
        p.setMaxValue(items.size() - 1);
        p.setDisplayedValues(items.toArray(new String[0]));
        // Clamped to the new last index; for example, position 4 on a 3-item list becomes 2.
        p.setValue(Math.min(keep, items.size() - 1));
        p.setWrapSelectorWheel(cyclic);
        p.setVisibility(View.VISIBLE);
    }
}
