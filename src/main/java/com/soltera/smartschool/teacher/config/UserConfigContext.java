/*
 * Holds the user profile as a UserBean in a static field, persisted as JSON under
 * Const.USER_CONFIG, with Const.init() run before each use of that key. The setters write the
 * store and the field together, and getUserBean parses the stored text only while the field is
 * null, logging the key it reads. cleanUserBean blanks both copies, and setUserBeanNull clears
 * just the cache.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * <pre>
 *    desc   : 用户信息
 * </pre>
 */
public class UserConfigContext {
    public static UserBean mUserBean;

    /**
     * 初始化数据
     */
    public static void initUserBean() {
        Const.init();
        String userData = SharedPreferenceUtil.getInstance().getString(Const.USER_CONFIG);
        mUserBean = JSON.parseObject(userData, UserBean.class);
    }

    /**
     * 保存数据
     */
    public static void setUserBean(String data) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_CONFIG, data);
        mUserBean = JSON.parseObject(data, UserBean.class);
    }

    /**
     * 保存数据
     */
    public static void setUserBean(UserBean data) {
        Const.init();
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString(Const.USER_CONFIG, jsonData);
        mUserBean = data;
    }

    public static UserBean getUserBean() {
        Const.init();
        if (mUserBean == null) {
            String userData = SharedPreferenceUtil.getInstance().getString(Const.USER_CONFIG, "");
            // Logs the key name, not the stored data, and only on a cache miss.
            LogUtil.d("main","UserBean:::::::::"+Const.USER_CONFIG);
            // No fallback bean is created here: an empty entry, for example after cleanUserBean,
            // leaves the result null.
            mUserBean = JSON.parseObject(userData, UserBean.class);
        }
        return mUserBean;
    }

    /**
     * 清除数据
     */
    public static void cleanUserBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_CONFIG, "");
        mUserBean = null;
    }

    /**
     * 清空UserBean
     */
    public static void setUserBeanNull() {
        mUserBean = null;
    }

    public static void destroy() {
    }

}
