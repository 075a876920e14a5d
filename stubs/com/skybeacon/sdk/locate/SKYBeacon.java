// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served): one beacon as a scan reports it.
// Tests make them with the full constructor and hand them to SKYBeaconManager.setScannedBeacons.
package com.skybeacon.sdk.locate;

public class SKYBeacon {
    private final String deviceAddress;
    private int battery;
    private int rssi;
    private double distance;
    private int major;
    private int minor;

    public SKYBeacon(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public SKYBeacon(String deviceAddress, int battery, int rssi, double distance, int major, int minor) {
        this(deviceAddress);
        this.battery = battery;
        this.rssi = rssi;
        this.distance = distance;
        this.major = major;
        this.minor = minor;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public int getBattery() {
        return battery;
    }

    public int getRssi() {
        return rssi;
    }

    public double getDistance() {
        return distance;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMeasuredPower() {
        return -59;
    }

    public int getTxpower() {
        return 0;
    }

    public long getIntervalMillisecond() {
        return 1000;
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean getLedState() {
        return false;
    }
}
