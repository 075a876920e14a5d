/*
 * Middle node of the expandable list. It sits under LeftLevelItem0, owns LeftLevelItem2 children
 * and holds one FloorsBean. It also carries a buildId that is stored apart from the FloorsBean and
 * set by the caller. Both its item type and its level return TYPE_LEVEL_1.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.adpter.BedRoomLeftAdapter;

public class LeftLevelItem1 extends AbstractExpandableItem<LeftLevelItem2> implements MultiItemEntity {
    /**
     * Defaults to 0 until setBuildId is called; nothing here links it to the values inside
     * floorsBean.
     */
    private int buildId;
    private BedRoomBeanTwo.FloorsBean floorsBean;
    @Override
    public int getItemType() {
        return BedRoomLeftAdapter.TYPE_LEVEL_1;
    }

    @Override
    public int getLevel() {
        return BedRoomLeftAdapter.TYPE_LEVEL_1;
    }

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public BedRoomBeanTwo.FloorsBean getFloorsBean() {
        return floorsBean;
    }

    public void setFloorsBean(BedRoomBeanTwo.FloorsBean floorsBean) {
        this.floorsBean = floorsBean;
    }
}
