/*
 * Holds the teacher's class list as TeacherClassBean items in a static field, stored as a JSON
 * array under Const.TEACHER_CLASS_INFO after Const.init() has run. The string setter stores the
 * text and caches the parsed list, and the list setter serialises first and then caches the same
 * list object. getTeacherClassBean parses lazily, cleanTeacherClassBean blanks both, and
 * setTeacherClassBeanNull clears only the cache.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * <pre>
 *    desc   : 班级信息
 * </pre>
 */
public class TeacherClassInfoContext {
    public static List<TeacherClassBean> mTeacherClassBean;

    /**
     * 初始化数据
     */
    public static void initTeacherClassBean() {
        Const.init();
        String teacherClassData = SharedPreferenceUtil.getInstance().getString(Const.TEACHER_CLASS_INFO);
        mTeacherClassBean = JSON.parseArray(teacherClassData, TeacherClassBean.class);
    }

    /**
     * 保存数据
     */
    public static void setTeacherClassBean(String data) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.TEACHER_CLASS_INFO, data);
        // The raw text is saved before parsing. If it is not a valid JSON array, parseArray
        // throws, and the bad text is already in the store.
        mTeacherClassBean = JSON.parseArray(data, TeacherClassBean.class);
    }

    /**
     * 保存数据
     */
    public static void setTeacherClassBean(List<TeacherClassBean> data) {
        Const.init();
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString(Const.TEACHER_CLASS_INFO, jsonData);
        mTeacherClassBean = data;
    }

    public static List<TeacherClassBean> getTeacherClassBean() {
        Const.init();
        if (mTeacherClassBean == null) {
            String teacherClassData = SharedPreferenceUtil.getInstance().getString(Const.TEACHER_CLASS_INFO, "");
            // This may return null when the entry is empty, because no default list is
            // substituted.
            mTeacherClassBean = JSON.parseArray(teacherClassData, TeacherClassBean.class);
        }
        return mTeacherClassBean;
    }

    /**
     * 清除数据
     */
    public static void cleanTeacherClassBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.TEACHER_CLASS_INFO, "");
        mTeacherClassBean = null;
    }

    /**
     * 清空班级数据
     */
    public static void setTeacherClassBeanNull() {
        // The next getTeacherClassBean reparses the stored array, which is unaffected here.
        mTeacherClassBean = null;
    }

    public static void destroy() {
    }

}
