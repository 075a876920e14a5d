/*
 * Two intervals in milliseconds: 1000 for refreshing and 30000 for polling.
 */
package com.soltera.smartschool.teacher.constent;

public class ConstTime {

    public static final long INTERVALTIME = 1000L; //时间刷新间隔
    public static final long  POLLINGTIME = 30 * 1000L; //轮询间隔

}
