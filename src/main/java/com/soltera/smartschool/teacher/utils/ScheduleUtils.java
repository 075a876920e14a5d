/*
 * Static helpers for a teacher's timetable. They look up a classroom from JSON cached in the
 * shared config store and filter schedule lists by teaching week, weekday or maximum section. They
 * work out which teaching week today falls in, counted from a start timestamp, and pad
 * empty-schedule rows to a fixed number of sections. They also merge attendance records into a
 * student list and filter it by status. Each method works alone and keeps no state; the week
 * calculations rely on getDay and getCurrentDay, which both number weekdays Monday=1 through
 * Sunday=7.
 */
package com.soltera.smartschool.teacher.utils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.empty.EmptyScheduleBean;
import com.soltera.smartschool.teacher.bean.schedule.ClassRoomBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentAttendanceBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoBean;
import com.soltera.smartschool.teacher.constent.Const;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课表工具类
 */
public class ScheduleUtils {

    /**
     * 根据教室id获取教室信息
     * @param classroom_id
     * @return
     */
    public static ClassRoomBean getClassRoomBean(int classroom_id){
        // 从SharePreference中获取教室信息
        String classRoomJson = SharedPreferenceUtil.getInstance().getString(Const.CLASSROOM_INFO,"");
        // Callers never get null back: an empty default store (so new JSONObject("") fails), a
        // missing key or unparseable text raises JSONException, which is ignored, and an empty
        // ClassRoomBean is returned.
        ClassRoomBean classRoomBean = null;
        try {
            JSONObject jsonObject = new JSONObject(classRoomJson);
            // Each classroom is stored under its own key, e.g. id 12 reads
            // "building_classroom_12", whose value is itself a JSON string that fastjson turns
            // into the bean.
            String classroomStr = jsonObject.getString("building_classroom_"+classroom_id);
            classRoomBean = JSON.parseObject(classroomStr,ClassRoomBean.class);
        } catch (JSONException e) { }
        if (null == classRoomBean){
            classRoomBean = new ClassRoomBean();
        }
        return classRoomBean;
    }

    /**
     * 返回指定周次的上课信息
     * @param week_num
     * @return
     */
    public static ArrayList<ScheduleBean> getCurrentWeekSchedule(List<ScheduleBean> schedules,int week_num){
        // A null input gives a new empty list; otherwise matches keep their original order in a
        // new list, and the input is not changed.
        if (null == schedules) return new ArrayList<>();
        ArrayList<ScheduleBean> scheduleBeans = new ArrayList<>();
        for (ScheduleBean scheduleBean:schedules){
            if (scheduleBean.week_num == week_num){
                scheduleBeans.add(scheduleBean);
            }
        }
        return scheduleBeans;
    }

    /**
     * 返回指定周几的上课信息
     * @param week_no
     * @return
     */
    public static ArrayList<ScheduleBean> getCurrentDaySchedule(ArrayList<ScheduleBean> schedules,int week_no){
        if (null == schedules) return new ArrayList<>();
        ArrayList<ScheduleBean> scheduleBeans = new ArrayList<>();
        for (ScheduleBean scheduleBean:schedules){
            if (scheduleBean.week_no == week_no){
                scheduleBeans.add(scheduleBean);
            }
        }
        return scheduleBeans;
    }

    /**
     * 根据传入的时间点获取当前第几周
     * @param time 传入的时间点
     * @param weeks 课程总周数
     * @return
     */
    public static int getWeeks(long time, int weeks) {
        // Subtracting getDay(time) days (Monday=1 … Sunday=7) moves back to the Sunday before the
        // start week, at the same clock time. Now plus (7 - today) days reaches the coming Sunday.
        // The whole days between them, divided by 7, give the week. E.g. start on a Wednesday and
        // now the same Wednesday: 7 days, so week 1.
        long day = time - getDay(time) * 24 * 60 * 60 * 1000;
        int tempWeek = (int) ((new Date().getTime() + (7 - getCurrentDay())
                * 24 * 60 * 60 * 1000 - day) / (24 * 60 * 60 * 1000)) / 7;
        // A start date in the future gives zero or less, which is raised to week 1.
        if (tempWeek <= 0) tempWeek = 1;
        LogUtil.d("main","week::::::"+tempWeek);
        return tempWeek;
    }
    /**
     * Anchors on the Sunday before the start week, like getWeeks, but measures to the coming
     * Sunday with its hours, minutes and seconds zeroed and counts calendar days with daysBetween.
     * E.g. start Wednesday, today that Wednesday: daysBetween gives -7, made positive, so 7 / 7 =
     * week 1. There is no floor: a future start gives a negative betDays, and the week rounds
     * toward zero to 0 or below. A ParseException leaves 0 days, so week 0.
     */
    public static int getSpecialWeeks(long time, int weeks) {
        long day = time - getDay(time) * 24 * 60 * 60 * 1000;
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        long dayStart = date.getTime() + (7 - getCurrentDay()) * 24 * 60 * 60 * 1000;
        int betDays = 0;
        try {
            betDays = ScheduleUtils.daysBetween(new Date(dayStart),new Date(day));
            if (dayStart>day){
                betDays = Math.abs(betDays);
            }else {
                betDays = 0-betDays;
            }
        } catch (ParseException e) {
        }

        int tempWeek = betDays / 7;
        LogUtil.d("main","week::::::"+tempWeek);
        return tempWeek;
    }
    /**
    * @Description: 获取两个日期相差的天数
    * @param startData 开始时间
    * @param endData 截止时间
    */
    public static int daysBetween(Date startData, Date endData) throws ParseException {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day in the default time
        // zone, so whole calendar days are counted. The result is end minus start and is negative
        // when endData is earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date3 = sdf.parse(sdf.format(startData));
        Date date2 = sdf.parse(sdf.format(endData));
        Calendar cals = Calendar.getInstance();
        cals.setTime(date3);
        long time1 = cals.getTimeInMillis();
        cals.setTime(date2);
        long time2 = cals.getTimeInMillis();
        long diff_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(diff_days));
    }
    /**
     * 根据传入的时间点获取当前第几周
     *
     * @param time 传入的时间点
     * @param weeks
     * @return
     */
    public static int getOtherWeeks(long time, int weeks) {
        // Same count as getWeeks, then clamped to the range 1..weeks. The cap is applied first, so
        // weeks <= 0 still returns 1, and with weeks = 18 a computed 20 returns 18.
        long day = time - getDay(time) * 24 * 60 * 60 * 1000;
        int tempWeek = (int) ((new Date().getTime() + (7 - getCurrentDay())
                * 24 * 60 * 60 * 1000 - day) / (24 * 60 * 60 * 1000)) / 7;

        if (tempWeek > weeks)tempWeek = weeks;
        if (tempWeek <= 0) tempWeek = 1;
        LogUtil.d("main","week::::::"+tempWeek);
        return tempWeek;
    }
    /**
     * 获得当前日期是周几
     *
     * @param time 当前时间
     * @return
     */
    public static int getDay(long time) {

        // Uses the device's default time zone, while getCurrentDay fixes GMT+8, so near midnight
        // the two can disagree on the day.
        Date currentTime = new Date(time);
        Calendar c = Calendar.getInstance();
        c.setTime(currentTime);
        String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));// 今天是周几

        // Calendar numbers Sunday=1 … Saturday=7; this remaps to Monday=1 … Sunday=7, e.g.
        // Calendar 2 (Monday) becomes 1 and Calendar 1 (Sunday) becomes 7.
        if ("1".equals(week)) {
            week = "7";
        } else if ("2".equals(week)) {
            week = "1";
        } else if ("3".equals(week)) {
            week = "2";
        } else if ("4".equals(week)) {
            week = "3";
        } else if ("5".equals(week)) {
            week = "4";
        } else if ("6".equals(week)) {
            week = "5";
        } else if ("7".equals(week)) {
            week = "6";
        }

        return Integer.parseInt(week);
    }

    /**
     * 获得今天是周几（东八区）
     *
     * @return
     */
    public static int getCurrentDay() {

        // Reads the current instant in the GMT+8 zone, whatever the device zone is, then applies
        // the same Monday=1 … Sunday=7 remapping as getDay.
        Calendar c = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        c.setTimeZone(timeZone);
        String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));// 今天是周几

        if ("1".equals(week)) {
            week = "7";
        } else if ("2".equals(week)) {
            week = "1";
        } else if ("3".equals(week)) {
            week = "2";
        } else if ("4".equals(week)) {
            week = "3";
        } else if ("5".equals(week)) {
            week = "4";
        } else if ("6".equals(week)) {
            week = "5";
        } else if ("7".equals(week)) {
            week = "6";
        }

        return Integer.parseInt(week);
    }

    /**
     * 根据维护的最大节数来解析List的正确性
     * @param count_section
     * @param list
     * @return
     */
    public static ArrayList<ScheduleBean> getCurrentDayCorrectSchedule(int count_section, ArrayList<ScheduleBean> list) {

        // Keeps only entries whose section is within the configured section count, in their
        // original order, e.g. with count_section 8 an entry for section 10 is dropped.
        ArrayList<ScheduleBean> scheduleBeenList = new ArrayList<>();
        for (ScheduleBean scheduleBean:list){
            if (scheduleBean.section <= count_section){
                scheduleBeenList.add(scheduleBean);
            }
        }
        return scheduleBeenList;
    }

    /**
     * 给空课表填充节次
     * @param list
     * @return
     */
    public static ArrayList<EmptyScheduleBean> getEmptyScheduleData(int sectionNum,List<EmptyScheduleBean> list) {
        // Returns exactly sectionNum rows, one for each section 1..sectionNum in order. Each row
        // is the first matching bean from list, or a new bean with only section set. Entries whose
        // section is outside that range are dropped, and sectionNum <= 0 gives an empty list.
        ArrayList<EmptyScheduleBean> emptyScheduleBeenList = new ArrayList<>();
        EmptyScheduleBean scheduleBean;
        for (int i=1;i<=sectionNum;i++){
            scheduleBean = getEmptyScheduleBean(i,list);
            if (scheduleBean == null){
                EmptyScheduleBean emptyScheduleBean = new EmptyScheduleBean();
                emptyScheduleBean.section = i;
                emptyScheduleBeenList.add(emptyScheduleBean);
            }else {
                emptyScheduleBeenList.add(scheduleBean);
            }
        }
        return emptyScheduleBeenList;
    }

    public static EmptyScheduleBean getEmptyScheduleBean(int section,List<EmptyScheduleBean> list){
        // Linear search that returns the first bean with the given section; a null list or no
        // match returns null.
        if (list == null)return null;
        for (int i=0;i<list.size();i++){
            EmptyScheduleBean scheduleBean = list.get(i);
            if (section == scheduleBean.section){
                return scheduleBean;
            }
        }
        return null;
    }

    /**
     * 处理考勤给的两组数
     * @param list
     * @param listAttance
     * @return
     */
    public static ArrayList<StudentInfoBean> getStudentAttendanceList(ArrayList<StudentInfoBean> list, ArrayList<StudentAttendanceBean> listAttance){
        // The StudentInfoBean objects are changed in place and then added to a new list in the
        // same order. A student with no attendance record keeps its existing status.
        ArrayList<StudentInfoBean> listStudent = new ArrayList<>();
        if (list == null)return listStudent;
        for (StudentInfoBean infoBean:list){
            if (listAttance != null){
                for (StudentAttendanceBean attendanceBean:listAttance){
                    // There is no break, so when several records share a user_id the last one sets
                    // status and studentAttendanceBean.
                    if (infoBean.user_id.equals(attendanceBean.user_id)){
                        infoBean.status = attendanceBean.status;
                        infoBean.studentAttendanceBean = attendanceBean;
                    }
                }
                listStudent.add(infoBean);
            }else {
                listStudent.add(infoBean);
            }
        }
        return listStudent;
    }
    /**
     * Returns the students whose status equals type, in their original order; a null list gives an
     * empty list.
     */
    public static ArrayList<StudentInfoBean> getTypeStudentAttendanceList(ArrayList<StudentInfoBean> list,int type){
        ArrayList<StudentInfoBean> listStudent = new ArrayList<>();
        if (list == null)return listStudent;
        for (StudentInfoBean infoBean:list){
            if (type == infoBean.status){
                listStudent.add(infoBean);
            }
        }
        return listStudent;
    }
}
