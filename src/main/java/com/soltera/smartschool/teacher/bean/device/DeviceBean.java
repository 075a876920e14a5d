/*
 * One device record with ids, session and identity strings, and online, bind and isDefault held as
 * ints rather than booleans.
 */
package com.soltera.smartschool.teacher.bean.device;

public class DeviceBean {

    public int id;
    public String oui;
    public String sessId;
    public int type;
    public int online;
    public String identify;
    public int bind;
    public int isDefault;
    public String username;
    public String remarks;
    public int appId;
    public int merchantId;
    public int groupId;
}
