/*
 * Caches two unrelated values in static fields, each backed by its own shared-preferences entry:
 * the pulled app configuration as JSON under "splash_config", and the chosen school as a
 * SchoolBean.ListBean under Const.SCHOOL_INFORMATION. Each setter stores the text and the parsed
 * value together, and each getter reparses its entry only while its field is null. Only the pull
 * configuration has a clean method.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.mutischool.SchoolBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * 获取拉取配置信息
 */
public class PullConfigContext {
    public static PullConfigDataBean mPullAppConfig;
    /**
     * This field is managed apart from mPullAppConfig. cleanPullAppConfig leaves it and its stored
     * entry alone, so clearing the pull config keeps the saved school.
     */
    public static SchoolBean.ListBean mschoolBean;

    public static void initPullConfigDataBean() {
        String pullData = SharedPreferenceUtil.getInstance().getString("splash_config");
        mPullAppConfig = JSON.parseObject(pullData, PullConfigDataBean.class);
    }

    /**
     * 保存本地学校信息
     */
    public static void setSchoolInformation(String data) {
        SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_INFORMATION, data);
        mschoolBean = JSON.parseObject(data, SchoolBean.ListBean.class);
    }

    /**
     * Within this class only setSchoolInformation replaces a loaded school, so after the first
     * successful read the same object is returned until a new school is saved.
     */
    public static SchoolBean.ListBean getSchoolInformation() {
        if (mschoolBean == null) {
            String schoolData = SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_INFORMATION, "");
            mschoolBean = JSON.parseObject(schoolData, SchoolBean.ListBean.class);
        }
        return mschoolBean;
    }

    /**
     * 保存数据
     */
    public static void setPullConfigDataBean(String data) {
        SharedPreferenceUtil.getInstance().setString("splash_config", data);
        mPullAppConfig = JSON.parseObject(data, PullConfigDataBean.class);
    }

    /**
     * 保存数据
     */
    public static void setPullConfigDataBean(PullConfigDataBean data) {
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString("splash_config", jsonData);
        mPullAppConfig = data;
    }

    /**
     * This may return null when "splash_config" is empty, for example right after
     * cleanPullAppConfig.
     */
    public static PullConfigDataBean getPullConfigDataBean() {
        if (mPullAppConfig == null) {
            String pullData = SharedPreferenceUtil.getInstance().getString("splash_config", "");
            mPullAppConfig = JSON.parseObject(pullData, PullConfigDataBean.class);
        }
        return mPullAppConfig;
    }

    /**
     * 清除拉取数据
     */
    public static void cleanPullAppConfig() {
        SharedPreferenceUtil.getInstance().setString("splash_config", "");
        mPullAppConfig = null;
    }

    public static void destroy() {
    }

}
