/*
 * Converts between timestamps and formatted date strings, using the device's default time zone and
 * locale. Some methods take seconds as decimal text, and others take or return milliseconds.
 */
package com.soltera.smartschool.teacher.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/************
 * 时间与时间戳互转
 *
 **********/
public class DateUtil {
    public static String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
        // The text must be a decimal int of seconds, or NumberFormatException is thrown.
        // Multiplying by 1000L does the math in long, so large second counts do not overflow int.
        // For example, "86400" is 1970-01-02 in UTC.
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }

    public static String formatDate(String time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分");
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }

    public static long string2long(String timeStr) throws ParseException
    {
        // String类型
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Throws ParseException unless the text starts with the full "yyyy-MM-dd HH:mm:ss"
        // pattern.
        Date date = format.parse(timeStr);
        // Date--->Long
        return date.getTime();
    }

    public static long stringTwolong(String timeStr) throws ParseException
    {
        // String类型
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        // Same as string2long, but without seconds.
        Date date = format.parse(timeStr);
        // Date--->Long
        return date.getTime();
    }

    public static String long2string(long timeLong)
    {
        // Long类型
        Date date = new Date(timeLong);
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");
        return format.format(date);
    }

    /***************
     * 时间戳转时间
     **************/
    public static String string2String(String time) {
        // Gives only the hour and minute of the seconds timestamp, dropping the date.
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }

    /*****************
     * 毫秒数转为时分秒文字
     *********************/

    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;

        // Splits the milliseconds into hours, minutes and seconds, dropping any remainder under a
        // second. For example, 3723000 gives "1小时2分3秒" and 3600000 gives "1小时".
        Long hour = (ms) / hh;
        Long minute = (ms - hour * hh) / mi;
        Long second = (ms - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        // Zero parts are left out, so anything under one second gives "". A null argument throws
        // on unboxing.
        return sb.toString();
    }

}
