/*
 * Leaf row of the expandable list, holding one DormsBean. It implements only MultiItemEntity, not
 * AbstractExpandableItem, so it has no children and no getLevel override. It also carries a
 * buildId and a floorNum, which the caller sets separately from the DormsBean.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.adpter.BedRoomLeftAdapter;

public class LeftLevelItem2 implements MultiItemEntity {
    private int buildId;
    private int floorNum;
    private BedRoomBeanTwo.FloorsBean.DormsBean dormsBean;

    /**
     * TYPE_LEVEL_2 lets BedRoomLeftAdapter pick the leaf view for this row.
     */
    @Override
    public int getItemType() {
        return BedRoomLeftAdapter.TYPE_LEVEL_2;
    }

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public BedRoomBeanTwo.FloorsBean.DormsBean getDormsBean() {
        return dormsBean;
    }

    public void setDormsBean(BedRoomBeanTwo.FloorsBean.DormsBean dormsBean) {
        this.dormsBean = dormsBean;
    }
}
