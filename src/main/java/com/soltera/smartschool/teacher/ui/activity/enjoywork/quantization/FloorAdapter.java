/*
 * Draws an expandable two-level menu of buildings and their storeys and highlights the current
 * selection. ItemLevelFloor rows (type 0) show a building name and an expand arrow. Their
 * ItemLevelStorey children (type 1) show a storey number. The highlight comes from the public
 * fields currentFloor and currentStorey, which are read on every bind.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.R;

import java.util.List;

public class FloorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int ITEM_TYPE_0 = 0;
    public static final int ITEM_TYPE_1 = 1;

    /**
     * -1 means nothing is selected. A building row is highlighted only when its id equals
     * currentFloor and currentStorey is -1. A storey row is highlighted only when both its
     * building id and storey number match. So with currentFloor 5 and currentStorey 3, only storey
     * 3 of building 5 is highlighted.
     */
    public int currentFloor = -1;
    public int currentStorey = -1;


    public FloorAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_TYPE_0, R.layout.quantization_menu_item0);
        addItemType(ITEM_TYPE_1, R.layout.quantization_menu_item1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_0:
                ItemLevelFloor itemLevelFloor = (ItemLevelFloor) item;
                holder.setText(R.id.content, itemLevelFloor.getData().building_name);
                if (currentFloor == itemLevelFloor.getData().id && currentStorey == -1) {
                    holder.setBackgroundRes(R.id.container, R.color.qualtization_bg2);
                } else {
                    holder.setBackgroundRes(R.id.container, 0);
                }
                holder.setImageResource(R.id.imageView, itemLevelFloor.isExpanded() ? R.mipmap.quantization_23 : R.mipmap.quantization_24);
                break;
            case ITEM_TYPE_1:
                ItemLevelStorey itemLevelStorey = (ItemLevelStorey) item;
                if (currentFloor == itemLevelStorey.getFloor().id && currentStorey == itemLevelStorey.getStorey()) {
                    holder.setBackgroundRes(R.id.container, R.color.qualtization_bg2);
                } else {
                    holder.setBackgroundRes(R.id.container, 0);
                }
                holder.setText(R.id.content, itemLevelStorey.getStorey() + " 楼");
                break;
        }
    }

    public void exprandOrCollapse() {

    }
}
