/*
 * Holds a building id, its name and a classroom id. It is Serializable, and SmartSchoolApp also
 * keeps one in a static field.
 */
package com.soltera.smartschool.teacher.bean.devicecontroller;

import java.io.Serializable;

/** The building and classroom chosen in the location picker. */
public class SeletedBuildBean implements Serializable {
    private int buildingId;
    private String buildingName;
    /**
     * Only the classroom's id is kept, with no label; it reads 0 until set.
     */
    private int classroomId;
    public int getBuildingId() { return buildingId; }
    public void setBuildingId(int buildingId) { this.buildingId = buildingId; }
    public String getBuildingName() { return buildingName; }
    public void setBuildingName(String buildingName) { this.buildingName = buildingName; }
    public int getClassroomId() { return classroomId; }
    public void setClassroomId(int classroomId) { this.classroomId = classroomId; }
}
