/*
 * Represents one building as a level-0, type-0 expandable row whose sub-items are its
 * ItemLevelStorey rows; getData returns null until setData is called.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.bean.dormitory.byfloor.FloorBean;

 class ItemLevelFloor extends AbstractExpandableItem<ItemLevelStorey> implements MultiItemEntity {

    @Override
    public int getLevel() {
        return FloorAdapter.ITEM_TYPE_0;
    }

    @Override
    public int getItemType() {
        return FloorAdapter.ITEM_TYPE_0;
    }

    private FloorBean floorBean;

    public FloorBean getData() {
        return floorBean;
    }

    public void setData(FloorBean floorBean) {
        this.floorBean = floorBean;
    }


}
