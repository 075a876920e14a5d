/*
 * Shows dormitory rooms grouped under section headers. Header entries use the right-header layout
 * and show their header text. Room entries show the room number and, for checked rooms, a
 * percentage rate.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;

import java.util.List;

public class DormitoryAdapter extends BaseSectionQuickAdapter<DormitorySectionEntry,BaseViewHolder> {

    public DormitoryAdapter( int layoutResId,int sectionHeadResId, List<DormitorySectionEntry> data) {
        super(R.layout.item_recycler_quantization_dormitory_body,R.layout.item_recycler_quantization_right_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DormitorySectionEntry item) {
        helper.setText(R.id.content,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DormitorySectionEntry item) {
        ListBean.ClassBean classBean = item.t;

        // When checkStatus is false, the rate text is cleared and the room cell is reset to black
        // on white, so recycled rows drop an earlier rate or highlight. For example, an
        // allScopeRate of 85 shows as 85%.
        if (classBean.checkStatus){
            helper.setText(R.id.content_1,classBean.allScopeRate+"%");
            helper.setTextColor(R.id.content_2, Color.rgb(255,255,255));
            helper.setBackgroundRes(R.id.content_2,R.drawable.quantization_shape_14);
        }else {
            helper.setText(R.id.content_1,"");
            helper.setTextColor(R.id.content_2, Color.rgb(0,0,0));
            helper.setBackgroundColor(R.id.content_2,Color.rgb(255,255,255));
        }
        helper.setText(R.id.content_2,classBean.roomNo);
    }
}
