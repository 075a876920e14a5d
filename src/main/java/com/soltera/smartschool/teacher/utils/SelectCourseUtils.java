/*
 * Turns server course-selection periods into display rows. Each CourseTimerBean becomes one
 * ReCourseTimerBean for its week, with a detail entry for each weekday whose JSON field is
 * non-empty, in Monday-to-Sunday order. Each entry gets a localized weekday label, a "begin~end"
 * time taken from the first parsed slot, and a calendar date from getDataTime. getDataTime counts
 * from begin_date using ScheduleUtils.getDay's Monday=1 numbering.
 */
package com.soltera.smartschool.teacher.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.courseselect.CourseTimerBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseTimerDetailBean;
import com.soltera.smartschool.teacher.bean.courseselect.ReCourseTimerBean;
import com.soltera.smartschool.teacher.bean.courseselect.ReCourseTimerDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课工具类
 */

public class SelectCourseUtils {

    /**
     * 解析出选课时间段
     * @param list
     */
    public static ArrayList<ReCourseTimerBean> getCourseTime(List<CourseTimerBean> list,long begin_date){
        ArrayList<ReCourseTimerBean> listTime = new ArrayList<>();
        // A null input gives an empty list; otherwise there is one output row per input row, in
        // order.
        if (list == null)return listTime;
        for (CourseTimerBean courseTimerBean:list){
            ReCourseTimerBean reCourseTimerBean = new ReCourseTimerBean();
            // week_id is both the displayed week number and the week index handed to getDataTime
            // for date arithmetic.
            reCourseTimerBean.week_number = courseTimerBean.week_id;
            ArrayList<ReCourseTimerDetailBean> detailBeens = new ArrayList<>();
            List<CourseTimerDetailBean> timerDetailBeens;
            // An empty or null field skips that weekday completely, so a week's list can have
            // anywhere from zero to seven entries.
            if (!TextUtils.isEmpty(courseTimerBean.course_time_mon)){
                ReCourseTimerDetailBean bean = new ReCourseTimerDetailBean();
                bean.week=1;
                bean.weekTip=UIUtils.getString(R.string.select_course_time_one);
                timerDetailBeens = null;
                try {
                    // A parse failure is ignored and leaves the list null, so time falls back to
                    // "".
                    timerDetailBeens = JSON.parseArray(courseTimerBean.course_time_mon,
                            CourseTimerDetailBean.class);
                } catch (Exception e) { }
                if (timerDetailBeens != null && timerDetailBeens.size()>0){
                    // Only the first slot is shown: for slots with begin "08:00" and end "09:00"
                    // followed by more, time becomes "08:00~09:00" and the rest are ignored.
                    bean.time = timerDetailBeens.get(0).begin+"~"+timerDetailBeens.get(0).end;
                }else {
                    bean.time = "";
                }
                // The weekday number passed here (1 = Monday) must match the Monday=1 numbering
                // used by ScheduleUtils.getDay inside getDataTime.
                bean.date = getDataTime(begin_date,courseTimerBean.week_id,1);
                detailBeens.add(bean);
            }
            // Tuesday through Sunday repeat the Monday block with week 2 to 7, their own label
            // resource and field, so a change to one block needs the same change in the other six.
            if (!TextUtils.isEmpty(courseTimerBean.course_time_tues)){
                ReCourseTimerDetailBean bean = new ReCourseTimerDetailBean();
                bean.week=2;
                bean.weekTip=UIUtils.getString(R.string.select_course_time_two);
                timerDetailBeens = null;
                try {
                    timerDetailBeens = JSON.parseArray(courseTimerBean.course_time_tues,
                            CourseTimerDetailBean.class);
                } catch (Exception e) { }
                if (timerDetailBeens != null && timerDetailBeens.size()>0){
                    bean.time = timerDetailBeens.get(0).begin+"~"+timerDetailBeens.get(0).end;
                }else {
                    bean.time = "";
                }
                bean.date = getDataTime(begin_date,courseTimerBean.week_id,2);
                detailBeens.add(bean);
            }
            if (!TextUtils.isEmpty(courseTimerBean.course_time_wednes)){
                ReCourseTimerDetailBean bean = new ReCourseTimerDetailBean();
                bean.week=3;
                bean.weekTip=UIUtils.getString(R.string.select_course_time_three);
                timerDetailBeens = null;
                try {
                    timerDetailBeens = JSON.parseArray(courseTimerBean.course_time_wednes,
                            CourseTimerDetailBean.class);
                } catch (Exception e) { }
                if (timerDetailBeens != null && timerDetailBeens.size()>0){
                    bean.time = timerDetailBeens.get(0).begin+"~"+timerDetailBeens.get(0).end;
                }else {
                    bean.time = "";
                }
                bean.date = getDataTime(begin_date,courseTimerBean.week_id,3);
                detailBeens.add(bean);
            }
            if (!TextUtils.isEmpty(courseTimerBean.course_time_thurs)){
                ReCourseTimerDetailBean bean = new ReCourseTimerDetailBean();
                bean.week=4;
                bean.weekTip=UIUtils.getString(R.string.select_course_time_four);
                timerDetailBeens = null;
                try {
                    timerDetailBeens = JSON.parseArray(courseTimerBean.course_time_thurs,
                            CourseTimerDetailBean.class);
                } catch (Exception e) { }
                if (timerDetailBeens != null && timerDetailBeens.size()>0){
                    bean.time = timerDetailBeens.get(0).begin+"~"+timerDetailBeens.get(0).end;
                }else {
                    bean.time = "";
                }
                bean.date = getDataTime(begin_date,courseTimerBean.week_id,4);
                detailBeens.add(bean);
            }
            if (!TextUtils.isEmpty(courseTimerBean.course_time_fri)){
                ReCourseTimerDetailBean bean = new ReCourseTimerDetailBean();
                bean.week=5;
                bean.weekTip=UIUtils.getString(R.string.select_course_time_five);
                timerDetailBeens = null;
                try {
                    timerDetailBeens = JSON.parseArray(courseTimerBean.course_time_fri,
                            CourseTimerDetailBean.class);
                } catch (Exception e) { }
                if (timerDetailBeens != null && timerDetailBeens.size()>0){
                    bean.time = timerDetailBeens.get(0).begin+"~"+timerDetailBeens.get(0).end;
                }else {
                    bean.time = "";
                }
                bean.date = getDataTime(begin_date,courseTimerBean.week_id,5);
                detailBeens.add(bean);
            }
            if (!TextUtils.isEmpty(courseTimerBean.course_time_satur)){
                ReCourseTimerDetailBean bean = new ReCourseTimerDetailBean();
                bean.week=6;
                bean.weekTip=UIUtils.getString(R.string.select_course_time_six);
                timerDetailBeens = null;
                try {
                    timerDetailBeens = JSON.parseArray(courseTimerBean.course_time_satur,
                            CourseTimerDetailBean.class);
                } catch (Exception e) { }
                if (timerDetailBeens != null && timerDetailBeens.size()>0){
                    bean.time = timerDetailBeens.get(0).begin+"~"+timerDetailBeens.get(0).end;
                }else {
                    bean.time = "";
                }
                bean.date = getDataTime(begin_date,courseTimerBean.week_id,6);
                detailBeens.add(bean);
            }
            if (!TextUtils.isEmpty(courseTimerBean.course_time_sun)){
                ReCourseTimerDetailBean bean = new ReCourseTimerDetailBean();
                bean.week=7;
                bean.weekTip=UIUtils.getString(R.string.select_course_time_seven);
                timerDetailBeens = null;
                try {
                    timerDetailBeens = JSON.parseArray(courseTimerBean.course_time_sun,
                            CourseTimerDetailBean.class);
                } catch (Exception e) { }
                if (timerDetailBeens != null && timerDetailBeens.size()>0){
                    bean.time = timerDetailBeens.get(0).begin+"~"+timerDetailBeens.get(0).end;
                }else {
                    bean.time = "";
                }
                bean.date = getDataTime(begin_date,courseTimerBean.week_id,7);
                detailBeens.add(bean);
            }
            // The week row is added even when no weekday had data, in which case its list is
            // empty.
            reCourseTimerBean.list = detailBeens;
            listTime.add(reCourseTimerBean);
        }
        return listTime;
    }

    /**
     * Returns "" when begin_date is 0 or negative. Otherwise the date is begin_date + ((week_num -
     * 1) * 7 + (day - weekday of begin_date)) days, and every branch applies that same formula.
     * E.g. begin_date on a Wednesday (3), week 1, day 1: 2 days back, the Monday of that week.
     * Week 2, day 5: 7 + 2 = 9 days ahead, the Friday of the next week. The arithmetic is done in
     * long, and begin_date's time of day is kept.
     */
    public static String getDataTime(long begin_date, long week_num, long day){
        String dataTime = "";
        if (begin_date>0){
            int beginDay = ScheduleUtils.getDay(begin_date);
            // 第一周
            if (week_num == 1){
                if (day >= beginDay){
                    long data = begin_date + (day-beginDay)*24*60*60*1000;
                    dataTime = Utils.getYearAndDate(data);
                }else {
                    long data = begin_date + (day-beginDay)*24*60*60*1000;
                    dataTime = Utils.getYearAndDate(data);
                }
            }else if (week_num > 1){
                long data = begin_date + ((week_num-1)*7+(day-beginDay))*24*60*60*1000;
                dataTime = Utils.getYearAndDate(data);
            }else {
                long data = begin_date + ((week_num-1)*7+(day-beginDay))*24*60*60*1000;
                dataTime = Utils.getYearAndDate(data);
            }
        }
        return dataTime;
    }
}
