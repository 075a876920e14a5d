/*
 * Nests three levels: a building holds a list of floors, and each floor holds a list of
 * classrooms. Every list is null until set, so a walk down the tree must check each level.
 */
package com.soltera.smartschool.teacher.bean.devicecontroller;

import java.util.List;

/** A building with its floors and their classrooms, for the location picker. */
public class BuildBean {
    private int id;
    private String buildingName;
    private List<FloorListBean> floorList;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getBuildingName() { return buildingName; }
    public void setBuildingName(String buildingName) { this.buildingName = buildingName; }
    public List<FloorListBean> getFloorList() { return floorList; }
    public void setFloorList(List<FloorListBean> floorList) { this.floorList = floorList; }

    public static class FloorListBean {
        /**
         * The floor is a string label, not a number.
         */
        private String floor;
        private List<ClassroomListBean> classroomList;
        public String getFloor() { return floor; }
        public void setFloor(String floor) { this.floor = floor; }
        public List<ClassroomListBean> getClassroomList() { return classroomList; }
        public void setClassroomList(List<ClassroomListBean> classroomList) { this.classroomList = classroomList; }

        public static class ClassroomListBean {
            /**
             * An int id; the classroom's label is held separately in classroomNo.
             */
            private int id;
            private String classroomNo;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getClassroomNo() { return classroomNo; }
            public void setClassroomNo(String classroomNo) { this.classroomNo = classroomNo; }
        }
    }
}
