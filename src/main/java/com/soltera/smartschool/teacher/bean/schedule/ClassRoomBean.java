package com.soltera.smartschool.teacher.bean.schedule;

/**
 * 上课地点
 */
public class ClassRoomBean {

    /**
     * id : 3
     * classroom_no : A202
     * area : 5000
     * floor_num : 2
     * people_num : 234
     * build_id : 1
     * campus_id : 5
     * status : 1
     */

    public int id;
    public String classroomNo;
    public double area;
    public int floorNum;
    public int peopleNum;
    public int buildId;
    /**
     * buildingName is not in the sample above and stays null unless the source supplies it.
     */
    public String buildingName;
    public int campusId;
    public int status;
}
