// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served), for Bluetooth beacon scanning:
// the scan service connects at once, and ranging reports (on the main thread) only the beacons
// handed in with setScannedBeacons, again each time new ones are handed in; those are the ones in
// reach, which SKYBeaconCommunication can connect to and configure.
package com.skybeacon.sdk.locate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.skybeacon.sdk.RangingBeaconsListener;
import com.skybeacon.sdk.ScanServiceStateCallback;

import java.util.ArrayList;
import java.util.List;

public class SKYBeaconManager {
    private static final SKYBeaconManager INSTANCE = new SKYBeaconManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SKYBeacon> scanned = new ArrayList<>();
    private RangingBeaconsListener listener;
    private boolean ranging;
    private SKYRegion region;

    public static SKYBeaconManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setCacheTimeMillisecond(long millis) {
    }

    public void setScanTimerIntervalMillisecond(long millis) {
    }

    public void setDecryptScan(boolean decrypt) {
    }

    public void startScanService(final ScanServiceStateCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceConnected();
            }
        });
    }

    public void stopScanService() {
        ranging = false;
    }

    public void setRangingBeaconsListener(RangingBeaconsListener listener) {
        this.listener = listener;
    }

    /** A null region ranges every beacon. */
    public void startRangingBeacons(SKYRegion region) {
        this.region = region != null ? region : new SKYRegion();
        ranging = true;
        report();
    }

    public void stopRangingBeasons(SKYRegion region) {
        ranging = false;
    }

    /** For tests: the beacons that are in reach from now on. */
    public void setScannedBeacons(List<SKYBeacon> beacons) {
        synchronized (scanned) {
            scanned.clear();
            scanned.addAll(beacons);
        }
        report();
    }

    /** The beacon handed in with DEVICEADDRESS, or null where none is in reach. */
    public SKYBeacon inReach(String deviceAddress) {
        synchronized (scanned) {
            for (SKYBeacon beacon : scanned) {
                if (beacon.getDeviceAddress().equals(deviceAddress)) {
                    return beacon;
                }
            }
        }
        return null;
    }

    private void report() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ranging || listener == null) {
                    return;
                }
                List<SKYBeacon> found;
                synchronized (scanned) {
                    found = new ArrayList<>(scanned);
                }
                listener.onRangedBeacons(region, found);
            }
        });
    }
}
