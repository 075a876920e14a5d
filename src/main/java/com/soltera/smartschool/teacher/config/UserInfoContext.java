/*
 * Caches the current user's UserInfoBean in a static field backed by a JSON string in
 * SharedPreferences. Setters update both copies, and getUserBean loads from storage only while the
 * field is null. cleanUserBean empties both copies, while setUserBeanNull drops only the field, so
 * the next get reloads it.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * @描述：用户Info配置管理
 */
public class UserInfoContext {

    /**
     * Null means not yet loaded, and getUserBean then reads storage.
     */
    public static UserInfoBean mUserBean;

    /**
     * 初始化静态变量
     */
    public static void initUserIdInfoBean(){
        // Rebuilds the username-prefixed keys before storage is touched, so reads and writes reach
        // the entry of whoever is logged in now.
        Const.init();
        String userBeanStr = SharedPreferenceUtil.getInstance().getString(Const.USER_INFO_CONFIG);
        mUserBean = JSON.parseObject(userBeanStr, UserInfoBean.class);
    }

    /**
     * 解析并缓存用户信息
     * @param uerInfoJson 用户信息JSON
     */
    public static void setUserBean(String uerInfoJson){
        Const.init();
        try {
            // Parsing runs before the write, so if it throws, storage keeps its earlier string.
            mUserBean = JSON.parseObject(uerInfoJson, UserInfoBean.class);
            SharedPreferenceUtil.getInstance().setString(Const.USER_INFO_CONFIG, uerInfoJson);
        }catch (Exception e){

        }
    }

    /**
     * 缓存用户信息
     * @param uerBean 用户信息
     */
    public static void setUserBean(UserInfoBean uerBean){
        Const.init();
        try {
            String uerInfoJson = JSON.toJSONString(uerBean);
            SharedPreferenceUtil.getInstance().setString(Const.USER_INFO_CONFIG, uerInfoJson);
            mUserBean = uerBean;
        }catch (Exception e){

        }

    }

    /**
     * 获取用户信息
     * @return 返回当前用户信息
     */
    public static UserInfoBean getUserBean(){
        Const.init();
        if(mUserBean == null){
            String userBeanStr = SharedPreferenceUtil.getInstance().getString(Const.USER_INFO_CONFIG, "");
            try {
                mUserBean = JSON.parseObject(userBeanStr, UserInfoBean.class);
            }catch (Exception e){}
            // A parse that throws or yields null leaves the field null, so an empty bean is cached
            // instead and this method never returns null.
            if(mUserBean == null){
                mUserBean = new UserInfoBean();
            }
        }
        return mUserBean;
    }

    /**
     * 清除用户信息
     */
    public static void cleanUserBean(){
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_INFO_CONFIG, "");
        mUserBean = null;
    }

    /**
     * 清空静态变量，不要清除缓存的用户信息
     */
    public static void setUserBeanNull(){
        mUserBean = null;
    }

    public static void destroy(){}

}
