/*
 * Serializable classroom record with campus, building and floor numbers, room number, people_num,
 * a fixeded flag, area and building name.
 */
package com.soltera.smartschool.teacher.bean.empty;

import java.io.Serializable;

public class ClassRoomBean implements Serializable {

    public int campus_id;
    public int id;
    public String classroom_no;
    public int build_id;
    public int floor_num;
    public int people_num;
    public boolean fixeded;
    public String area;
    public String building_name;
}
