/*
 * Popup holding a CharacterPickerView, a search field and two buttons, reporting both button
 * presses to one OnOptionChangedListener. The setPicker, setSelectOptions and setCyclic methods
 * only pass through to the inner picker. Search sends the trimmed search text through
 * onOptionSearch. Submit sends the three current wheel positions with that text through
 * onOptionChanged. Without a listener, both buttons do nothing, and neither closes the popup.
 */
package com.soltera.smartschool.teacher.view.scrollselect;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.soltera.smartschool.teacher.R;

import java.util.List;

/**
 * options滚轮选择器pickerView
 */
public class CharacterPickerWindow extends PopupWindow implements View.OnClickListener{

    /**
     * Tags set on the two buttons so onClick can tell them apart by tag instead of by view id.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_SEARCH = "search";

    private final View btnSubmit;
    public EditText j_search_number;
    private final View btnSearch;
    private final CharacterPickerView pickerView;
    private final View rootView;

    private OnOptionChangedListener optionsSelectListener;

    public CharacterPickerWindow(Context context) {
        super(context);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background, even an empty one, is needed for the outside-touch setting to dismiss the
        // popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.j_picker_dialog, null);

        btnSubmit = rootView.findViewById(R.id.j_btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnSubmit.setOnClickListener(this);

        btnSearch = rootView.findViewById(R.id.j_search);
        btnSearch.setTag(TAG_SEARCH);
        btnSearch.setOnClickListener(this);

        j_search_number = (EditText) rootView.findViewById(R.id.j_search_number);
        // The picker comes from the inflated layout, so its own init has already run when it is
        // found here.
        pickerView = (CharacterPickerView) rootView.findViewById(R.id.j_optionspicker);

        setContentView(rootView);
    }

    /**
     * Exposes the inner picker for calls the window does not forward, such as
     * setOnOptionChangedListener or getCurrentItems.
     */
    public CharacterPickerView getPickerView() {
        return pickerView;
    }

    /**
     * 设置选项的数据源
     *
     * @param options1 选项1
     */
    public void setPicker(List<String> options1) {
        this.pickerView.setPicker(options1, null, null);
    }

    /**
     * 设置选项的数据源
     *
     * @param options1 选项1
     * @param options2 选项2
     */
    public void setPicker(List<String> options1, List<List<String>> options2) {
        this.pickerView.setPicker(options1, options2, null);
    }

    /**
     * 设置选项的数据源
     *
     * @param options1 选项1
     * @param options2 选项2
     * @param options3 选项3
     */
    public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        this.pickerView.setPicker(options1, options2, options3);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置
     */
    public void setSelectOptions(int option1) {
        this.pickerView.setCurrentItems(option1, 0, 0);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置1
     * @param option2 位置2
     */
    public void setSelectOptions(int option1, int option2) {
        this.pickerView.setCurrentItems(option1, option2, 0);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 位置1
     * @param option2 位置2
     * @param option3 位置3
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        this.pickerView.setCurrentItems(option1, option2, option3);
    }

    /**
     * 是否可循环滚动
     */
    public void setCyclic(boolean cyclic) {
        this.pickerView.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // Any click whose tag is not "search" is handled as submit; the tag is cast to String, so
        // both buttons rely on the tags set in the constructor.
        if(((String) v.getTag()).equals(TAG_SEARCH)){
            if (optionsSelectListener != null) {
                String search = j_search_number.getText().toString().trim();
                this.optionsSelectListener.onOptionSearch(search);
            }
        }else{
            if (optionsSelectListener != null) {
                // Positions are read at click time, e.g. {3, 1, 0} means the fourth, second and
                // first items of the three levels.
                int[] optionsCurrentItems = this.pickerView.getCurrentItems();
                String search = j_search_number.getText().toString().trim();
                this.optionsSelectListener.onOptionChanged(
                        optionsCurrentItems[0], optionsCurrentItems[1],
                        optionsCurrentItems[2], search);
            }
        }
    }

    /**
     * This listener is separate from any set on the inner picker through getPickerView; only this
     * one receives the button events.
     */
    public void setOnoptionsSelectListener(OnOptionChangedListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }


}
