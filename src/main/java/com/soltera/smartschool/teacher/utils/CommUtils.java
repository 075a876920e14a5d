/*
 * Reports whether a click comes less than one second after the last accepted one; the shared
 * timestamp only advances when a click is accepted.
 */
package com.soltera.smartschool.teacher.utils;

/**
 * 防止一秒内的快速重复点击
 */
public class   CommUtils {
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();

        long timeD = time - lastClickTime;

        if ( 0 < timeD && timeD < 1000) {

            return true;

        }

        lastClickTime = time;

        return false;   

    }
}
