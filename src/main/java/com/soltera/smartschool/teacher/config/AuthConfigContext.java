/*
 * Keeps the auth settings as an AuthBean in one static field, mirrored as JSON under the
 * "auth_config" shared-preferences key. Both setters write the store and the field together,
 * getAuthBean fills the field from the store only when it is null, and cleanAuthBean blanks both.
 * The field and the stored text therefore stay in step as long as callers go through these
 * methods.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * 获取认证配置信息
 */
public class AuthConfigContext {
    public static AuthBean mAuthBean;

    /**
     * 初始化数据
     */
    public static void initAuthBean() {
        String authData = SharedPreferenceUtil.getInstance().getString("auth_config");
        mAuthBean = JSON.parseObject(authData, AuthBean.class);
    }

    /**
     * 保存数据
     */
    public static void setAuthBean(String data) {
        SharedPreferenceUtil.getInstance().setString("auth_config", data);
        mAuthBean = JSON.parseObject(data, AuthBean.class);
    }

    /**
     * 保存数据
     */
    public static void setAuthBean(AuthBean data) {
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString("auth_config", jsonData);
        mAuthBean = data;
    }

    public static AuthBean getAuthBean() {
        if (mAuthBean == null) {
            // After cleanAuthBean the entry is the empty string, which parses to no bean, so
            // callers must handle a null result here.
            String authData = SharedPreferenceUtil.getInstance().getString("auth_config", "");
            mAuthBean = JSON.parseObject(authData, AuthBean.class);
        }
        return mAuthBean;
    }

    /**
     * 清除数据
     */
    public static void cleanAuthBean() {
        SharedPreferenceUtil.getInstance().setString("auth_config", "");
        mAuthBean = null;
    }

    public static void destroy() {
    }
}
