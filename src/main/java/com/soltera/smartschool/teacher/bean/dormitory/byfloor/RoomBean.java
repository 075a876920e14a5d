/*
 * One dormitory room with a numeric id and type plus its number as text.
 */
package com.soltera.smartschool.teacher.bean.dormitory.byfloor;

public class RoomBean {

    public int id;
    public int type;
    public String dormitory_no;
}
