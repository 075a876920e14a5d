/*
 * Adapts a flat list of three kinds of left-panel entries to a RecyclerView, and each kind has its
 * own row layout registered under TYPE_LEVEL_0, TYPE_LEVEL_1 or TYPE_LEVEL_2. convert() first
 * colours the row text by comparing the row's position with currentClickLeftPosition. It then
 * fills the text from the bean that matches the row's view type. The shown code never changes
 * currentClickLeftPosition, so whoever sets it must rebind rows for the new colour to appear.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.adpter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.LeftLevelItem0;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.LeftLevelItem1;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.LeftLevelItem2;

import java.util.List;

/**
 * 左侧适配器
 */

public class BedRoomLeftAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 第一个等级布局
     */
    public static final int TYPE_LEVEL_0 = 0;

    /**
     * 第二个等级布局
     */
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * 第三个等级布局
     */
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * 记录当前点击左侧选项的位置
     */
    public int currentClickLeftPosition = -1;

    /**
     * Each item's view type picks its layout, and convert() casts by that same constant. The item
     * class must match its type (LeftLevelItem0 for 0, and so on), or a ClassCastException
     * follows.
     */
    public BedRoomLeftAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_recycer_bedroom_left_type0);
        addItemType(TYPE_LEVEL_1, R.layout.item_recycler_bedroom_left_type1);
        addItemType(TYPE_LEVEL_2, R.layout.item_recycler_bedroom_left_type2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // For example, with currentClickLeftPosition 3, row 3 turns comm_blue and every other row
        // turns comm_font_gray.
        int adapterPosition = helper.getAdapterPosition();
        // -1 means no row is selected, so all rows are gray. Every branch sets a colour because
        // holders are reused and would otherwise keep an earlier row's blue.
        if (currentClickLeftPosition != -1) {
            if (currentClickLeftPosition != adapterPosition) {
                helper.setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.comm_font_gray));
            } else {
                helper.setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.comm_blue));
            }
        } else {
            helper.setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.comm_font_gray));
        }
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                LeftLevelItem0 leftLevelItem0 = (LeftLevelItem0) item;
                helper.setText(R.id.content, leftLevelItem0.getBedRoomBeanTwo().getBuildingName());
                break;
            case TYPE_LEVEL_1:
                LeftLevelItem1 leftLevelItem1 = (LeftLevelItem1) item;
                // Floor rows show the floor number followed by 楼, so floor 5 reads "5楼".
                helper.setText(R.id.content, leftLevelItem1.getFloorsBean().getFloorNum() + "楼");
                break;
            case TYPE_LEVEL_2:
                LeftLevelItem2 leftLevelItem2 = (LeftLevelItem2) item;
                helper.setText(R.id.content, leftLevelItem2.getDormsBean().getDormNo());
                break;
        }
    }
}
