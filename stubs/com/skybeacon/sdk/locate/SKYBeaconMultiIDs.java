// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served): a beacon sending several ids.
package com.skybeacon.sdk.locate;

public class SKYBeaconMultiIDs {
}
