/*
 * Holds the user's identity data as a UserIdInfoBean in a static field, persisted as JSON under
 * Const.USER_ID_CONFIG. The only setter takes a bean and may overwrite its schoolNumber from
 * locally saved login data before storing it. getUserBean parses lazily and can return null.
 * cleanUserBean blanks both copies, while setUserBeanNull drops just the cache.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * 用户基本信息
 */

public class UserIdInfoContext {
    public static UserIdInfoBean mUserBean;

    /**
     * 初始化数据
     */
    public static void initUserIdInfoBean() {
        Const.init();
        String userData = SharedPreferenceUtil.getInstance().getString(Const.USER_ID_CONFIG);
        mUserBean = JSON.parseObject(userData, UserIdInfoBean.class);
    }

    /**
     * 保存数据
     */
    public static void setUserBean(UserIdInfoBean data) {
        // A null bean skips the override and is serialised and cached as it is.
        if (data != null) {
            // 读取本地保存的学号
            String schoolNumber = SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_NUMBER, "");
            // 登录类型为1时，用本地学号覆盖
            int loginType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
            // For example, with LOGIN_TYPE 1 and a saved SCHOOL_NUMBER of "A12", data.schoolNumber
            // becomes "A12" whatever it held before. If no number is saved it becomes "". With
            // LOGIN_TYPE 0 or unset, the field is kept.
            if (loginType == 1) {
                data.schoolNumber = schoolNumber;
            }
        }
        Const.init();
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString(Const.USER_ID_CONFIG, jsonData);
        // The mutated object is both stored and cached, so the caller's own reference also sees
        // the replaced schoolNumber.
        mUserBean = data;
    }

    public static UserIdInfoBean getUserBean() {
        Const.init();
        if (mUserBean == null) {
            String userData = SharedPreferenceUtil.getInstance().getString(Const.USER_ID_CONFIG, "");
            LogUtil.d("main", "UserIdInfoBean:::::::::" + Const.USER_ID_CONFIG);
            // An empty entry, for example after cleanUserBean, gives null here, and no default
            // bean is substituted.
            mUserBean = JSON.parseObject(userData, UserIdInfoBean.class);
        }
        return mUserBean;
    }

    /**
     * 清除数据
     */
    public static void cleanUserBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_ID_CONFIG, "");
        mUserBean = null;
    }

    /**
     * 清空UserIdInfoBean
     */
    public static void setUserBeanNull() {
        mUserBean = null;
    }

    public static void destroy() {
    }

}
