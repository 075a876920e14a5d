/*
 * Holds one scanned device reading: a MAC text, battery and signal integers and a distance, each
 * with a getter and setter. The constructor fills all four at once.
 */
package com.soltera.smartschool.teacher.bean.devicecontroller;

/**
 * 扫描到的ibeacon设备
 */

public class IbeaconnBean {
    private String Mac;
    private int Battery;
    private int signal;
    /**
     * Boxed Double, so it may hold null, and unboxing a null distance to double throws
     * NullPointerException.
     */
    private Double distance;

    public IbeaconnBean(String mac, int battery, int signal, Double distance) {
        Mac = mac;
        Battery = battery;
        this.signal = signal;
        this.distance = distance;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public int getBattery() {
        return Battery;
    }

    public void setBattery(int battery) {
        Battery = battery;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
