/*
 * Serializable floor entry with id, storey and building name.
 */
package com.soltera.smartschool.teacher.bean.empty;

import java.io.Serializable;

public class FloorBean implements Serializable{

    public int id;
    public int storey;
    public String building_name;
}
