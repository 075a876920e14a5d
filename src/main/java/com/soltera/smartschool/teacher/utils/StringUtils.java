/*
 * String helpers. One prefixes image addresses that lack a scheme, one builds a composite key for
 * a schedule entry, and two map weekday numbers to Chinese numeral characters, one using
 * Calendar's Sunday-first numbering and one using Monday=1 … Sunday=7.
 */
package com.soltera.smartschool.teacher.utils;

import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;

import java.util.Calendar;

/**
 * 字符操作方法类
 */
public class StringUtils{

    /**
     * 图片address前面添加http
     * @param avatarImageUrl
     * @return
     */
    public static String addHttp(String avatarImageUrl) {
        // Any value that already starts with "http" (which includes "https") is returned as is; a
        // value beginning with "//" gains "http:" in front. A null argument throws
        // NullPointerException.
        if (avatarImageUrl.startsWith("http")){
            return avatarImageUrl;
        }
        return "http:"+avatarImageUrl;
    }

    public static String getSavekey(ScheduleBean data) {
        // Joins six fields with "-", e.g. course 3, class 5, teacher 9, week 2, weekday 4, section
        // 1 gives "3-5-9-2-4-1", so two entries share a key only if all six match.
        return data.course_id + "-" + data.major_class_id + "-" + data.teacher_id
                + "-" + data.week_num + "-" + data.week_no + "-" + data.section;
    }

    /**
     * Expects Calendar constants (Sunday=1 … Saturday=7); any other value falls back to "一".
     */
    public static String getWeek(int i) {
        String week = "一";
        switch (i) {
            case Calendar.SUNDAY:
                week = "日";
                break;
            case Calendar.MONDAY:
                week = "一";
                break;
            case Calendar.TUESDAY:
                week = "二";
                break;
            case Calendar.WEDNESDAY:
                week = "三";
                break;
            case Calendar.THURSDAY:
                week = "四";
                break;
            case Calendar.FRIDAY:
                week = "五";
                break;
            case Calendar.SATURDAY:
                week = "六";
                break;
        }
        return week;
    }
    /**
     * Expects Monday=1 … Sunday=7, as returned by ScheduleUtils.getDay; 0, values above 7 and
     * negatives fall back to "一".
     */
    public static String getWeek2(int weedday) {
        String result = "一";
        switch (weedday){
            case 7:
                result = "日";
                break;
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
        }
        return result;
    }
}
