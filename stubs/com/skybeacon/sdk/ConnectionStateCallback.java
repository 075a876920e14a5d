// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served): hears how connecting to a beacon went.
package com.skybeacon.sdk;

import com.skybeacon.sdk.config.SKYBeaconConfigException;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconMultiIDs;

public interface ConnectionStateCallback {
    void onConnectedSuccess(SKYBeacon beacon);

    void onConnectedSuccess(SKYBeaconMultiIDs beacon);

    void onConnectedFailed(SKYBeaconConfigException e);

    void onDisconnected();
}
