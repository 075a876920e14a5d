/*
 * Debug-logs msg; a null msg is logged as the text "null".
 */
package com.soltera.smartschool.teacher.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
