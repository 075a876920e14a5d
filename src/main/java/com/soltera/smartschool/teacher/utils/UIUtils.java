/*
 * Static shortcuts to the application context, its resources and strings, and the main-thread id
 * and Handler kept by SmartSchoolApp. postTaskSafely runs a task at once on the main thread and
 * posts it there from any other thread, while postTaskDelay always posts. The dp/px converters use
 * the display density and round to the nearest whole number.
 */
package com.soltera.smartschool.teacher.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.soltera.smartschool.teacher.app.SmartSchoolApp;

/**
 * 跟UI相关的东西
 */
public class UIUtils {
    public static Context getContext() {
        return SmartSchoolApp.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatAtgs) {
        // formatAtgs fill the resource's format placeholders in order.
        return getResources().getString(resId, formatAtgs);
    }

    public static String[] getStringArr(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static long getMainThreadId() {
        return SmartSchoolApp.getMainId();
    }

    public static Handler getMainThreadHandler() {
        return SmartSchoolApp.getMainHandler();
    }


    /**
     * post a runnable to main looper to run
     * @param task
     */
    public static void postTaskSafely(Runnable task) {
        // Compares the calling thread's id with the main thread id stored by SmartSchoolApp. On
        // the main thread the task runs before this method returns; from another thread it is
        // queued and runs later.
        int curThreadId = android.os.Process.myTid();
        if (curThreadId == getMainThreadId()) {
            task.run();
        } else {
            getMainThreadHandler().post(task);
        }
    }

    public static int dip2Px(int dip) {
        // px/dip = density;
        float density = getResources().getDisplayMetrics().density;
        // Adding .5 before truncating rounds to the nearest pixel, e.g. 3dip at density 1.5: 4.5 +
        // 0.5 = 5px.
        return (int)(dip * density + .5f);
    }

    public static int px2Dip(int px) {
        // px/dip = density;
        float density = getResources().getDisplayMetrics().density;
        // Same rounding in reverse, e.g. 5px at density 1.5: 3.33 + 0.5 = 3.83, truncated to 3dip.
        return (int) (px / density + .5f);
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        // Always posts, even on the main thread, so the runnable never runs before delayMillis
        // have passed.
        getMainThreadHandler().postDelayed(runnable, delayMillis);
    }
}
