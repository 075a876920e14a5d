/*
 * Represents one storey of a building as a type-1 row, holding both the building and the storey
 * number so FloorAdapter can compare them with its selection.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.bean.dormitory.byfloor.FloorBean;

 class ItemLevelStorey implements MultiItemEntity {

    @Override
    public int getItemType() {
        return FloorAdapter.ITEM_TYPE_1;
    }

    public int getStorey() {
        return storey;
    }

    public FloorBean getFloor() {
        return floorBean;
    }

    private FloorBean floorBean;

    private int storey ;

    public void setData(FloorBean    floorBean,int storey) {
        this.floorBean = floorBean;
        this.storey = storey;
    }

}
