// Stand-in for the SKYBeacon SDK (com.skybeacon.sdk, not served): why a connection or config failed.
package com.skybeacon.sdk.config;

public class SKYBeaconConfigException extends Exception {
    private final int code;

    public SKYBeaconConfigException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
