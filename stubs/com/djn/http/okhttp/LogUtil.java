// Stand-in for the com.djn.http.okhttp helper library's LogUtil (not served by any registry).
package com.djn.http.okhttp;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
