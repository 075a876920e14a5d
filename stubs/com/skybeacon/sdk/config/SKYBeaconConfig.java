// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served): the settings to write to a beacon.
package com.skybeacon.sdk.config;

/**
 * These setters only store values. SKYBeaconCommunication.configSKYBeacon in this stub never reads
 * the config, so none of it is written to a beacon, as the SDK would do.
 */
public class SKYBeaconConfig {
    String proximityUUID;
    int major;
    int minor;
    int measuredPower;
    int txpower;
    long intervalMillisecond;
    int locked;
    String lockedKey;
    boolean encrypted;
    boolean ledState;

    public void setProximityUUID(String proximityUUID) {
        this.proximityUUID = proximityUUID;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setMeasuredPower(int measuredPower) {
        this.measuredPower = measuredPower;
    }

    public void setTxpower(int txpower) {
        this.txpower = txpower;
    }

    public void setIntervalMillisecond(long intervalMillisecond) {
        this.intervalMillisecond = intervalMillisecond;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setLockedKey(String lockedKey) {
        this.lockedKey = lockedKey;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setLedState(boolean ledState) {
        this.ledState = ledState;
    }
}
