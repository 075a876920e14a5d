/*
 * Holds the schedule as a list of ScheduleBean in a static field, stored as a JSON array under
 * Const.SCHEDULE_INFO after Const.init() has run. The setters write the store and the list
 * together, and getScheduleInfo parses the array only while the list is null. cleanScheduleInfo
 * blanks both, while setStudentInfoNull drops just the cached list.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * <pre>
 *    desc   : 课表信息
 * </pre>
 */
public class ScheduleInfoContext {
    public static List<ScheduleBean> mSchedule;

    /**
     * 初始化数据
     */
    public static void initScheduleInfoBean() {
        Const.init();
        String scheduleData = SharedPreferenceUtil.getInstance().getString(Const.SCHEDULE_INFO);
        mSchedule = JSON.parseArray(scheduleData, ScheduleBean.class);
    }

    /**
     * 保存数据
     */
    public static void setScheduleInfo(String data) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.SCHEDULE_INFO, data);
        mSchedule = JSON.parseArray(data, ScheduleBean.class);
    }

    /**
     * 保存数据
     */
    public static void setScheduleInfo(List<ScheduleBean> data) {
        Const.init();
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString(Const.SCHEDULE_INFO, jsonData);
        // The caller's list is cached by reference. Later edits to it show up through
        // getScheduleInfo but reach the stored JSON only when setScheduleInfo is called again.
        mSchedule = data;
    }

    public static List<ScheduleBean> getScheduleInfo() {
        Const.init();
        if (mSchedule == null) {
            String scheduleData = SharedPreferenceUtil.getInstance().getString(Const.SCHEDULE_INFO, "");
            // No empty-list fallback: an empty entry leaves the field null and the result may be
            // null.
            mSchedule = JSON.parseArray(scheduleData, ScheduleBean.class);
        }
        return mSchedule;
    }

    /**
     * 清除数据
     */
    public static void cleanScheduleInfo() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.SCHEDULE_INFO, "");
        mSchedule = null;
    }

    /**
     * 清空课表数据
     */
    public static void setStudentInfoNull() {
        // The stored array is kept, so the next getScheduleInfo reparses it.
        mSchedule = null;
    }

    public static void destroy() {
    }

}
