/*
 * Describes a dormitory layout as a tree: a building holds FloorsBean floors, and each floor holds
 * DormsBean rooms. Every level implements Serializable, so the whole tree can be passed as an
 * Intent or Bundle extra.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean;

import java.io.Serializable;
import java.util.List;

/** A dormitory building with its floors and their rooms. */
public class BedRoomBeanTwo implements Serializable {
    private int buildingId;
    private String buildingName;
    /**
     * The getter hands out this list itself, so changes made through it alter the bean.
     */
    private List<FloorsBean> floors;
    public int getBuildingId() { return buildingId; }
    public void setBuildingId(int buildingId) { this.buildingId = buildingId; }
    public String getBuildingName() { return buildingName; }
    public void setBuildingName(String buildingName) { this.buildingName = buildingName; }
    public List<FloorsBean> getFloors() { return floors; }
    public void setFloors(List<FloorsBean> floors) { this.floors = floors; }

    public static class FloorsBean implements Serializable {
        private int floorNum;
        /**
         * The dorms on one floor; like floors, the list is returned as is.
         */
        private List<DormsBean> dorms;
        public int getFloorNum() { return floorNum; }
        public void setFloorNum(int floorNum) { this.floorNum = floorNum; }
        public List<DormsBean> getDorms() { return dorms; }
        public void setDorms(List<DormsBean> dorms) { this.dorms = dorms; }

        public static class DormsBean implements Serializable {
            private int dormId;
            /**
             * dormNo is the displayed room label kept as text, while dormId is the numeric key.
             */
            private String dormNo;
            public int getDormId() { return dormId; }
            public void setDormId(int dormId) { this.dormId = dormId; }
            public String getDormNo() { return dormNo; }
            public void setDormNo(String dormNo) { this.dormNo = dormNo; }
        }
    }
}
