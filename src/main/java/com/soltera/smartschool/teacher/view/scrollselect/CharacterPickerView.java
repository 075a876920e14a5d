/*
 * Option picker that can be placed in a layout; it inflates its own item layout and forwards every
 * call to a WheelOptions built around itself. Data goes in through setPicker with one to three
 * levels of lists, and the selection through setSelectOptions or setCurrentItems. The chosen
 * positions come back from getCurrentItems or through the changed-listener.
 */
package com.soltera.smartschool.teacher.view.scrollselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soltera.smartschool.teacher.R;

import java.util.List;

/**
 * 自定义选项选择器（非Dialog）
 */
public class CharacterPickerView extends FrameLayout {

    /**
     * Set in every constructor via init, so it is non-null for all the public methods.
     */
    private WheelOptions wheelOptions;

    public CharacterPickerView(Context context) {
        super(context);
        init(context);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CharacterPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CharacterPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.j_picker_items, this);
        // Created after the inflate, so the view handed to WheelOptions already contains the
        // picker layout.
        wheelOptions = new WheelOptions(this);
    }

    /**
     * 设置选项的数据源
     *
     * @param options1 选项1
     */
    public void setPicker(List<String> options1) {
        // The second and third levels are passed as null; how a null level is shown is left to
        // WheelOptions.
        wheelOptions.setPicker(options1, null, null);
    }

    /**
     * 设置选项的数据源
     *
     * @param options1 选项1
     * @param options2 选项2
     */
    public void setPicker(List<String> options1, List<List<String>> options2) {
        wheelOptions.setPicker(options1, options2, null);
    }

    /**
     * 设置选项的数据源
     *
     * @param options1 选项1
     * @param options2 选项2
     * @param options3 选项3
     */
    public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        wheelOptions.setPicker(options1, options2, options3);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置
     */
    public void setSelectOptions(int option1) {
        // Unused levels are set to position 0, so setSelectOptions(2) equals setCurrentItems(2, 0,
        // 0).
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置1
     * @param option2 位置2
     */
    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置1
     * @param option2 位置2
     * @param option3 位置3
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    /**
     * 是否可循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置1
     * @param option2 位置2
     * @param option3 位置3
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        // Same call as the three-argument setSelectOptions.
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    /**
     * 返回当前选中的结果对应的位置数组 因为支持三级联动效果，分三个级别索引，0，1，2。
     */
    public int[] getCurrentItems() {
        // CharacterPickerWindow reads indexes 0 to 2 of this array, one position per level.
        return wheelOptions.getCurrentItems();
    }

    /**
     * 设置item选中监听事件
     */
    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        wheelOptions.setOnOptionChangedListener(listener);
    }

}
