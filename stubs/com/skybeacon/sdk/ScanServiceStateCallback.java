// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served, a Bluetooth beacon device): hears
// whether the scan service is up.
package com.skybeacon.sdk;

public interface ScanServiceStateCallback {
    void onServiceConnected();

    void onServiceDisconnected();
}
