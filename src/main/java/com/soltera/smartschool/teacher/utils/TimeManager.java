/*
 * Process-wide singleton that turns one server timestamp into a running server clock.
 * initServerTime stores the gap between that timestamp and SystemClock.elapsedRealtime.
 * getServiceTime then adds the gap to elapsedRealtime, so the result advances with real elapsed
 * time and ignores changes to the device's wall clock. Until the first sync it returns local wall
 * time. Both methods are synchronized on the instance.
 */
package com.soltera.smartschool.teacher.utils;

import android.os.SystemClock;

import com.soltera.smartschool.teacher.app.SmartSchoolApp;

/**
 * 时间计算类，目前用于计算服务器时间
 *
 */
public class TimeManager {

    private static TimeManager instance;

    /**
     * Server time minus elapsedRealtime at the moment of sync; kept only in memory, so it is gone
     * when the process ends.
     */
    private long differenceTime;//相差的时间

    private boolean isServerTime;//是否已经同步到服务器的时间

    private TimeManager(){

    }

    public static TimeManager getInstance(){

        if (instance == null){
            // Double-checked creation that locks on the application class object.
            synchronized (SmartSchoolApp.class){
                if (instance == null){
                    instance = new TimeManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取服务时间
     * @return
     */
    public synchronized long getServiceTime() {
        //说明没有同步服务器时间，直接返回本地时间
        if (!isServerTime) {
            return System.currentTimeMillis();
        } else {
            // E.g. server 1,000,000 and elapsedRealtime 400 at sync give a difference of 999,600;
            // later, at elapsedRealtime 1,400, this returns 1,001,000.
            return SystemClock.elapsedRealtime() + differenceTime;
        }
    }

    /**
     * 初始化服务器时间差
     *
     * @param serverTime
     */
    public synchronized long initServerTime(long serverTime) {
        this.differenceTime = serverTime - SystemClock.elapsedRealtime();
        this.isServerTime = true;
        // Returns its argument unchanged, so callers can store the synced time and keep using it
        // in one expression.
        return serverTime;
    }

}
