/*
 * One pass record: location, photo, int door and mode codes, and a boxed Long time.
 */
package com.soltera.smartschool.teacher.bean.doorAccess;

public class PassListBean {
    public String device_location_name;
    public String id;
    public int in_door;
    public int out_door;
    public String photourl;
    public int rec_mode;
    public String sn;
    public Long time;
}
