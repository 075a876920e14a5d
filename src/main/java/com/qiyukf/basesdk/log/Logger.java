package com.qiyukf.basesdk.log;

import android.util.Log;

/**
 * Log output of the download helpers.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
