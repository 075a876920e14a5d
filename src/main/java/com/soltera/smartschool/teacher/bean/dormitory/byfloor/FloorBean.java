/*
 * Serializable floor entry with id, storey, start storey and building name.
 */
package com.soltera.smartschool.teacher.bean.dormitory.byfloor;

import java.io.Serializable;

public class FloorBean implements Serializable {

    public int id;
    public int storey;
    public int start_storey;
    public String building_name;
}
