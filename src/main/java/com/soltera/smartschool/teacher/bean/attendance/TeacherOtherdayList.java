/*
 * Holds a schedule response: a server time value, the ScheduleBean lessons, a nested
 * TeachSettingBean with teaching settings, and a list of period timings. All state is private
 * fields behind plain getters and setters, with no logic of its own. The period list reuses
 * TeacherTodayList.TimerListBean, so its entries have the same start_time and duration shape that
 * TeacherTodayList's helpers work with.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;

import java.util.List;

public class TeacherOtherdayList {


    /**
     * Kept as a raw long; this class does no conversion or checking of it.
     */
    private long serverCurrentTime;

    private List<ScheduleBean> scheduleList;
    private TeachSettingBean teachSetting;

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public TeachSettingBean getTeachSetting() {
        return teachSetting;
    }

    public void setTeachSetting(TeachSettingBean teachSetting) {
        this.teachSetting = teachSetting;
    }

    public List<ScheduleBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleBean> scheduleList) {
        this.scheduleList = scheduleList;
    }



    /** 教学设置*/
    public static class TeachSettingBean{

        /**
         * Boolean property exposed as isDelete and setDelete, following the JavaBean naming for
         * booleans.
         */
        private boolean delete;
        private int id;
        private int termId;    //  学期Id
        private int schYearId; // 学年id
        private int schId;     // 学校id
        private long teachStartTime;//教学开始时间
        private int unityId;

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        private int section;//节次
        private int weekNum;


        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public int getWeekNum() {
            return weekNum;
        }

        public void setWeekNum(int weekNum) {
            this.weekNum = weekNum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTermId() {
            return termId;
        }

        public void setTermId(int termId) {
            this.termId = termId;
        }

        public int getSchYearId() {
            return schYearId;
        }

        public void setSchYearId(int schYearId) {
            this.schYearId = schYearId;
        }

        public int getSchId() {
            return schId;
        }

        public void setSchId(int schId) {
            this.schId = schId;
        }

        public int getUnityId() {
            return unityId;
        }

        public void setUnityId(int unityId) {
            this.unityId = unityId;
        }
        public long getTeachStartTime() {
            return teachStartTime;
        }

        public void setTeachStartTime(long teachStartTime) {
            this.teachStartTime = teachStartTime;
        }
    }


    /**
     * Declared after the nested class but still an instance field of TeacherTodayList's sibling
     * here; TeacherTodayList's helpers select such entries by position (section minus one) and
     * read start_time as HH:mm and duration as whole minutes.
     */
    private List<TeacherTodayList.TimerListBean> periods;//时间列表

    public List<TeacherTodayList.TimerListBean> getPeriods() {
        return periods;
    }

    public void setPeriods(List<TeacherTodayList.TimerListBean> periods) {
        this.periods = periods;
    }

}
