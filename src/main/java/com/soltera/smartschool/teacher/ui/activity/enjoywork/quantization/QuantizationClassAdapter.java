/*
 * Binds a sectioned class list in which header rows show a title and body rows show a class name,
 * highlighted with its pass rate when checked. The base section adapter sends header entries to
 * convertHead and data entries to convert. Both receive RightSectionEntry items.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;

import java.util.List;

public class QuantizationClassAdapter extends BaseSectionQuickAdapter<RightSectionEntry, BaseViewHolder> {

    public QuantizationClassAdapter(int layoutResId, int sectionHeadResId, List<RightSectionEntry> data) {
        super(R.layout.item_recycler_quantization_class_body, R.layout.item_recycler_quantization_right_header,
                data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RightSectionEntry item) {
        // Header entries carry only their header string, so this is the only text set on a header
        // row.
        helper.setText(R.id.content, item.header);
    }


    @Override
    protected void convert(BaseViewHolder helper, RightSectionEntry item) {
        ListBean.ClassBean classBean = item.t;
        // Checked classes show the rate with a percent sign (85 becomes "85%") and white text on
        // the shaped background. Unchecked classes clear the rate and use black on white. Both
        // branches must reset every property because recycled views keep the previous row's state.
        if (classBean.checkStatus) {
            helper.setText(R.id.content_1, classBean.allScopeRate + "%");
            helper.setTextColor(R.id.content_2, Color.rgb(255, 255, 255));
            helper.setBackgroundRes(R.id.content_2, R.drawable.quantization_shape_14);
        } else {
            helper.setText(R.id.content_1, "");
            helper.setTextColor(R.id.content_2, Color.rgb(0, 0, 0));
            helper.setBackgroundColor(R.id.content_2, Color.rgb(255, 255, 255));
        }
        // The class name is set after either branch, so every body row shows it whether or not it
        // is checked.
        helper.setText(R.id.content_2, classBean.className);
    }
}
