/*
 * Bundles a list of rooms with a separate list of beds.
 */
package com.soltera.smartschool.teacher.bean.dormitory.byfloor;

import java.util.ArrayList;

public class RoomListBean {

    public ArrayList<RoomBean> dormitorys;
    public ArrayList<OtherBedBean> beds;

}
