/*
 * Holds the post-login SSO user data as an SsoUserBean in a static field, persisted as JSON under
 * Const.SSO_USER_INFO_CONFIG, with Const.init() run before each use of that key. The setters
 * update the store and the field together, and getSsoUserBean loads lazily and never returns null.
 * cleanSsoUserBean empties both copies, while setSsoUserBeanNull clears only the field, forcing a
 * reparse on the next get.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * <pre>
 *    desc   : 登录后的认证信息
 * </pre>
 */
public class SsoUserInfoContext {
    public static SsoUserBean mSsoUserBean;

    /**
     * 初始化数据
     */
    public static void initSsoUserBean() {
        Const.init();
        String ssoUserData = SharedPreferenceUtil.getInstance().getString(Const.SSO_USER_INFO_CONFIG);
        mSsoUserBean = JSON.parseObject(ssoUserData, SsoUserBean.class);
    }

    /**
     * 保存数据
     */
    public static void setSsoUserBean(String data) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.SSO_USER_INFO_CONFIG, data);
        mSsoUserBean = JSON.parseObject(data, SsoUserBean.class);
    }

    /**
     * 保存数据
     */
    public static void setSsoUserBean(SsoUserBean data) {
        Const.init();
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString(Const.SSO_USER_INFO_CONFIG, jsonData);
        mSsoUserBean = data;
    }

    public static SsoUserBean getSsoUserBean() {
        Const.init();
        if (mSsoUserBean == null) {
            String ssoUserData = SharedPreferenceUtil.getInstance().getString(Const.SSO_USER_INFO_CONFIG, "");
            mSsoUserBean = JSON.parseObject(ssoUserData, SsoUserBean.class);
            // An empty or cleared entry gives an empty bean rather than null. That bean is cached
            // but not saved, so the store still reads empty until a setter runs.
            if (mSsoUserBean == null) {
                mSsoUserBean = new SsoUserBean();
            }
        }
        return mSsoUserBean;
    }

    /**
     * 清除数据
     */
    public static void cleanSsoUserBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.SSO_USER_INFO_CONFIG, "");
        mSsoUserBean = null;
    }

    /**
     * 清空SsoUserBean
     */
    public static void setSsoUserBeanNull() {
        // The stored JSON is untouched here, unlike cleanSsoUserBean.
        mSsoUserBean = null;
    }

    public static void destroy() {
    }

}
