package com.soltera.smartschool.teacher.utils;

import android.util.Log;

/**
 * Logs long texts (e.g. whole responses) in pieces, since logcat cuts a line at about 4000 chars.
 */
public class LogT {
    public static void LogShitou(String tag, String msg) {
        String s = String.valueOf(msg);
        for (int i = 0; i < s.length(); i += 3000) {
            Log.d(tag, s.substring(i, Math.min(s.length(), i + 3000)));
        }
    }
}
