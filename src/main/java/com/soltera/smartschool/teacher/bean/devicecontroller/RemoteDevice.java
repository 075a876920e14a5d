/*
 * One flat holder for a device's identity, state, charge and location, with getters and setters
 * only. It is Serializable, and its fields are primitives, Strings or a Double, so the whole
 * object passes through Java serialization.
 */
package com.soltera.smartschool.teacher.bean.devicecontroller;

import java.io.Serializable;

/** A beacon device, as the backend lists it or as a scan found it nearby. */
public class RemoteDevice implements Serializable {
    /**
     * mac and uuid are strings, null until set.
     */
    private String mac;
    private String uuid;
    private String password;
    private int status;
    /**
     * A Double rather than a double, so it may be null; unboxing a null distance throws a
     * NullPointerException.
     */
    private Double distance;
    /**
     * battery is an int and elecResidual a double. They are separate fields, and neither is
     * derived from the other.
     */
    private int battery;
    private int signal;
    private double elecResidual;
    /**
     * A long stored as given; its unit is not fixed here.
     */
    private long elecUpdateTime;
    /**
     * Location ids and labels are independent fields; setting an id does not update its name.
     */
    private int buildingId;
    private String buildingName;
    private int classroomId;
    private String classroomNo;
    private String remark;
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Double getDistance() { return distance; }
    public void setDistance(Double distance) { this.distance = distance; }
    public int getBattery() { return battery; }
    public void setBattery(int battery) { this.battery = battery; }
    public int getSignal() { return signal; }
    public void setSignal(int signal) { this.signal = signal; }
    public double getElecResidual() { return elecResidual; }
    public void setElecResidual(double elecResidual) { this.elecResidual = elecResidual; }
    public long getElecUpdateTime() { return elecUpdateTime; }
    public void setElecUpdateTime(long elecUpdateTime) { this.elecUpdateTime = elecUpdateTime; }
    public int getBuildingId() { return buildingId; }
    public void setBuildingId(int buildingId) { this.buildingId = buildingId; }
    public String getBuildingName() { return buildingName; }
    public void setBuildingName(String buildingName) { this.buildingName = buildingName; }
    public int getClassroomId() { return classroomId; }
    public void setClassroomId(int classroomId) { this.classroomId = classroomId; }
    public String getClassroomNo() { return classroomNo; }
    public void setClassroomNo(String classroomNo) { this.classroomNo = classroomNo; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
