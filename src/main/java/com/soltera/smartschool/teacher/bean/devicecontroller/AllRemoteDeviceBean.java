package com.soltera.smartschool.teacher.bean.devicecontroller;

import java.util.List;

/** One page of the school's beacon devices. */
public class AllRemoteDeviceBean {
    private List<RemoteDevice> list;
    public List<RemoteDevice> getList() { return list; }
    public void setList(List<RemoteDevice> list) { this.list = list; }
}
