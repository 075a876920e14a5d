// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served): the region a scan covers.
package com.skybeacon.sdk.locate;

public class SKYRegion {
}
