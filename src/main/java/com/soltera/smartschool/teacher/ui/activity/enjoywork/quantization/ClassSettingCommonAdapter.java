/*
 * Renders a class's check items as rows, each with a name and a pair of qualified/unqualified
 * buttons styled from the item's checkStatus. Rows come from CommonSectionEntry, whose t field
 * holds the item. Taps on either button are registered here and reach whatever item-child click
 * listener the owning screen sets on the adapter.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;

import java.util.List;

public class ClassSettingCommonAdapter extends BaseSectionQuickAdapter<CommonSectionEntry,BaseViewHolder> {

    /**
     * The layout is fixed: the same row layout is passed as both the item layout and the
     * section-head layout.
     */
    public ClassSettingCommonAdapter(int layoutResId, int sectionHeadResId, List<CommonSectionEntry> data) {
        super(R.layout.item_recycler_quantization_class_setting_common,R.layout.item_recycler_quantization_class_setting_common,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonSectionEntry item) {
        ListBean.ClassBean.CheckItemMap checkItemMap = item.t;
        helper.setText(R.id.name,checkItemMap.checkItem);

        // Each branch sets text colour and background on both buttons so a recycled row loses an
        // earlier highlight. Status 1 fills the qualified button, 2 fills the unqualified one, and
        // 0 fills neither. A value outside 0 to 2 changes nothing, so the row keeps whatever
        // styling it last had.
        if (checkItemMap.checkStatus==0){
            helper.setTextColor(R.id.tv_btn_common_item_qualified, Color.rgb(0,0,0));
            helper.setBackgroundRes(R.id.tv_btn_common_item_qualified,R.drawable.quantization_shape_5);
            helper.setTextColor(R.id.tv_btn_common_item_unqualified,Color.rgb(0,0,0));
            helper.setBackgroundRes(R.id.tv_btn_common_item_unqualified,R.drawable.quantization_shape_5);
        }else if (checkItemMap.checkStatus==1){
            helper.setTextColor(R.id.tv_btn_common_item_qualified,Color.rgb(255,255,255));
            helper.setBackgroundRes(R.id.tv_btn_common_item_qualified,R.drawable.quantization_shape_6);
            helper.setTextColor(R.id.tv_btn_common_item_unqualified,Color.rgb(0,0,0));
            helper.setBackgroundRes(R.id.tv_btn_common_item_unqualified,R.drawable.quantization_shape_5);
        }else if (checkItemMap.checkStatus==2){
            helper.setTextColor(R.id.tv_btn_common_item_qualified,Color.rgb(0,0,0));
            helper.setBackgroundRes(R.id.tv_btn_common_item_qualified,R.drawable.quantization_shape_5);
            helper.setTextColor(R.id.tv_btn_common_item_unqualified,Color.rgb(255,255,255));
            helper.setBackgroundRes(R.id.tv_btn_common_item_unqualified,R.drawable.quantization_shape_8);
        }
        helper.addOnClickListener(R.id.tv_btn_common_item_qualified);
        helper.addOnClickListener(R.id.tv_btn_common_item_unqualified);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommonSectionEntry item) {

    }
}
