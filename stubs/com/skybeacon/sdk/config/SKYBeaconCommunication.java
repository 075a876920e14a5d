// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served), for the Bluetooth link to a
// beacon: a beacon in reach (one handed to SKYBeaconManager.setScannedBeacons) connects and takes
// a config; any other fails to connect, and configuring with none connected fails, on the main
// thread as with a device that is not there.
package com.skybeacon.sdk.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.skybeacon.sdk.ConfigCallback;
import com.skybeacon.sdk.ConnectionStateCallback;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;

public class SKYBeaconCommunication {
    public static final int ERROR_NOT_FOUND = 1;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SKYBeacon connected;

    public SKYBeaconCommunication(Context context) {
    }

    public void connect(final SKYBeacon beacon, final ConnectionStateCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                connected = SKYBeaconManager.getInstance().inReach(beacon.getDeviceAddress());
                if (connected != null) {
                    callback.onConnectedSuccess(connected);
                } else {
                    callback.onConnectedFailed(new SKYBeaconConfigException(ERROR_NOT_FOUND,
                            "beacon not found: " + beacon.getDeviceAddress()));
                }
            }
        });
    }

    public void configSKYBeacon(SKYBeaconConfig config, final ConfigCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (connected != null && SKYBeaconManager.getInstance().inReach(connected.getDeviceAddress()) != null) {
                    callback.onConfigSuccess();
                } else {
                    callback.onConfigFailed(new SKYBeaconConfigException(ERROR_NOT_FOUND, "no beacon connected"));
                }
            }
        });
    }

    public void disconnect() {
        connected = null;
    }
}
