/*
 * Top node of a three-level expandable list, holding a BedRoomBeanTwo. Through
 * AbstractExpandableItem it owns LeftLevelItem1 children. BedRoomLeftAdapter uses the item type to
 * pick the row view and the level to place the row in the tree.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.adpter.BedRoomLeftAdapter;

public class LeftLevelItem0 extends AbstractExpandableItem<LeftLevelItem1> implements MultiItemEntity {
    private BedRoomBeanTwo bedRoomBeanTwo;
    /**
     * Item type and level both return TYPE_LEVEL_0, so the row's view type and its depth in the
     * tree stay the same number.
     */
    @Override
    public int getItemType() {
        return BedRoomLeftAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return BedRoomLeftAdapter.TYPE_LEVEL_0;
    }

    public BedRoomBeanTwo getBedRoomBeanTwo() {
        return bedRoomBeanTwo;
    }

    public void setBedRoomBeanTwo(BedRoomBeanTwo bedRoomBeanTwo) {
        this.bedRoomBeanTwo = bedRoomBeanTwo;
    }
}
