// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served): receives the beacons a scan found.
package com.skybeacon.sdk;

import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYRegion;

import java.util.List;

public interface RangingBeaconsListener {
    void onRangedBeacons(SKYRegion region, List<SKYBeacon> beacons);

    void onRangedBeaconsMultiIDs(SKYRegion region, List<SKYBeacon> beacons);

    void onRangedNearbyBeacons(SKYRegion region, List<SKYBeacon> beacons);
}
