/*
 * Holds the user account as a UserAccountBean in a static field, persisted as JSON under
 * Const.USER_ACCOUNT_CONFIG after Const.init(). Unlike the sibling contexts, the setters and the
 * getter swallow every exception, so bad input never propagates to callers. getUserBean loads
 * lazily and never returns null. cleanUserBean blanks both copies, and setUserBeanNull drops just
 * the cache.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * <pre>
 *    desc   : 用户账号信息
 * </pre>
 */
public class UserAccountContext {
    public static UserAccountBean mUserBean;

    /**
     * 初始化数据
     */
    public static void initUserIdInfoBean() {
        Const.init();
        String userData = SharedPreferenceUtil.getInstance().getString(Const.USER_ACCOUNT_CONFIG);
        mUserBean = JSON.parseObject(userData, UserAccountBean.class);
    }

    /**
     * 保存数据
     */
    public static void setUserBean(String data) {
        Const.init();
        // Parsing comes before storing, so if parseObject throws on bad JSON the write is skipped.
        // Both the field and the stored text then stay as they were.
        try {
            mUserBean = JSON.parseObject(data, UserAccountBean.class);
            SharedPreferenceUtil.getInstance().setString(Const.USER_ACCOUNT_CONFIG, data);
        } catch (Exception e) {

        }
    }

    /**
     * 保存数据
     */
    public static void setUserBean(UserAccountBean data) {
        Const.init();
        // Any failure in serialising or storing is ignored. Because the assignment comes last, the
        // cached bean is left unchanged in that case.
        try {
            String jsonData = JSON.toJSONString(data);
            SharedPreferenceUtil.getInstance().setString(Const.USER_ACCOUNT_CONFIG, jsonData);
            mUserBean = data;
        } catch (Exception e) {
        }
    }

    public static UserAccountBean getUserBean() {
        Const.init();
        if (mUserBean == null) {
            String userData = SharedPreferenceUtil.getInstance().getString(Const.USER_ACCOUNT_CONFIG, "");
            // A parse failure is swallowed and leaves mUserBean null, so the fallback below caches
            // an empty bean. The unreadable stored text is not overwritten.
            try {
                mUserBean = JSON.parseObject(userData, UserAccountBean.class);
            } catch (Exception e) {
            }
            if (mUserBean == null) {
                mUserBean = new UserAccountBean();
            }
        }
        return mUserBean;
    }

    /**
     * 清除数据
     */
    public static void cleanUserBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_ACCOUNT_CONFIG, "");
        mUserBean = null;
    }

    /**
     * 清空UserAccountBean
     */
    public static void setUserBeanNull() {
        mUserBean = null;
    }

    public static void destroy() {
    }

}
