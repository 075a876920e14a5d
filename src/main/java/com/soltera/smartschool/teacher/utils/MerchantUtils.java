package com.soltera.smartschool.teacher.utils;

/**
 * Device MAC and merchant id used by the campus network (cotton candy) requests when no AuthBean
 * is stored.
 */
public class MerchantUtils {
    public static String getLocalMac() {
        return Utils.getMacCode(UIUtils.getContext());
    }

    /** The merchant of the campus network this device is on; "" when unknown (no gateway here). */
    public static String getMerchant() {
        return "";
    }
}
