/*
 * A device page plus share and online counts.
 */
package com.soltera.smartschool.teacher.bean.device;

public class TotalDeviceBean {
    public PageBean page;
    public int share;
    public int onlineNum;
}
