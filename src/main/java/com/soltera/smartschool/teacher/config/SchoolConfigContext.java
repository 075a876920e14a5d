/*
 * Caches the school configuration as a SchoolConfigBean in a static field, backed by JSON under
 * the "school_config" shared-preferences key. Both setters write the stored text and the field
 * together, and getSchoolConfigBean parses the stored text only while the field is null.
 * cleanSchoolConfigBean blanks both.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.config.SchoolConfigBean;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * <pre>
 *    desc   : SchoolConfigContext
 * </pre>
 */

public class SchoolConfigContext {
    public static SchoolConfigBean mSchoolConfigBean;

    /**
     * 初始化数据
     */
    public static void initSchoolConfigBean() {
        String schoolData = SharedPreferenceUtil.getInstance().getString("school_config");
        mSchoolConfigBean = JSON.parseObject(schoolData, SchoolConfigBean.class);
    }

    /**
     * 保存数据
     */
    public static void setSchoolConfigBean(String data) {
        SharedPreferenceUtil.getInstance().setString("school_config", data);
        mSchoolConfigBean = JSON.parseObject(data, SchoolConfigBean.class);

    }

    /**
     * 保存数据
     */
    public static void setSchoolConfigBean(SchoolConfigBean data) {
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString("school_config", jsonData);
        // The stored JSON is a snapshot taken above, while the field holds the caller's object
        // itself. Later edits to data reach the cache but not the store.
        mSchoolConfigBean = data;
    }

    public static SchoolConfigBean getSchoolConfigBean() {
        if (mSchoolConfigBean == null) {
            String schoolData = SharedPreferenceUtil.getInstance().getString("school_config", "");
            // After cleanSchoolConfigBean the entry is empty, so this may leave the field null and
            // return null.
            mSchoolConfigBean = JSON.parseObject(schoolData, SchoolConfigBean.class);
        }
        return mSchoolConfigBean;
    }

    /**
     * 清除数据
     */
    public static void cleanSchoolConfigBean() {
        SharedPreferenceUtil.getInstance().setString("school_config", "");
        mSchoolConfigBean = null;
    }

    public static void destroy() {
    }

}
