/*
 * Renders a user's check items as rows, each with a name and a pair of qualified/unqualified
 * buttons styled from the item's checkStatus. Rows come from UserItemSectionEntry, whose t field
 * holds the item. Taps on both buttons are registered for the adapter's item-child click listener,
 * which the owning screen supplies.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.quantization.UserListBean;

import java.util.List;

public class ClassSettingUserAdapter extends BaseSectionQuickAdapter<UserItemSectionEntry,BaseViewHolder> {

    /**
     * The same fixed user-setting row layout is used for both items and section heads.
     */
    public ClassSettingUserAdapter(int layoutResId, int sectionHeadResId, List<UserItemSectionEntry> data) {
        super(R.layout.item_recycler_quantization_user_setting,R.layout.item_recycler_quantization_user_setting,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItemSectionEntry item) {
        UserListBean.UserBean.CheckItemMap checkItemMap = item.t;
        helper.setText(R.id.name,checkItemMap.checkItem);

        // Both buttons are restyled in every branch so recycled rows drop a stale highlight. For
        // example, status 2 turns the unqualified button white-on-shape_8 and resets the qualified
        // one to black on shape_5. Any other status leaves the previous styling in place.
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
    protected void convertHead(BaseViewHolder helper, UserItemSectionEntry item) {

    }
}
