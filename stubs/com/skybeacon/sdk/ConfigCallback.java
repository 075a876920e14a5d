// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served): hears how writing a config went.
package com.skybeacon.sdk;

import com.skybeacon.sdk.config.SKYBeaconConfigException;

public interface ConfigCallback {
    void onConfigSuccess();

    void onConfigFailed(SKYBeaconConfigException e);
}
