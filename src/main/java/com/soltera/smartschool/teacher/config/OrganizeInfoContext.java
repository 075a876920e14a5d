/*
 * Holds the user's organisation data as an OrganizeBean in a static field, persisted as JSON under
 * Const.ORGANIZE_INFO_CONFIG, with Const.init() run before each use of that key. The setters write
 * the store and the field together, and getOrganizesBean parses the stored text only while the
 * field is null. cleanOrganizesBean blanks both, while setOrganizesBeanNull clears just the cache.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.user.OrganizeBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * <pre>
 *    desc   : 用户组织信息
 * </pre>
 */
public class OrganizeInfoContext {
    public static OrganizeBean mOrganizesBean;

    /**
     * 初始化数据
     */
    public static void initOrganizesBean() {
        Const.init();
        String organizeData = SharedPreferenceUtil.getInstance().getString(Const.ORGANIZE_INFO_CONFIG);
        mOrganizesBean = JSON.parseObject(organizeData, OrganizeBean.class);
    }

    /**
     * 保存数据
     */
    public static void setOrganizesBean(String data) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.ORGANIZE_INFO_CONFIG, data);
        mOrganizesBean = JSON.parseObject(data, OrganizeBean.class);
    }

    /**
     * 保存数据
     */
    public static void setOrganizesBean(OrganizeBean data) {
        Const.init();
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString(Const.ORGANIZE_INFO_CONFIG, jsonData);
        mOrganizesBean = data;
    }

    public static OrganizeBean getOrganizesBean() {
        Const.init();
        if (mOrganizesBean == null) {
            String organizeData = SharedPreferenceUtil.getInstance().getString(Const.ORGANIZE_INFO_CONFIG, "");
            // Unlike the education and SSO getters there is no empty-bean fallback. With an empty
            // entry the field stays null, so the result may be null and the next call tries the
            // read again.
            mOrganizesBean = JSON.parseObject(organizeData, OrganizeBean.class);
        }
        return mOrganizesBean;
    }

    /**
     * 清除数据
     */
    public static void cleanOrganizesBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.ORGANIZE_INFO_CONFIG, "");
        mOrganizesBean = null;
    }

    /**
     * 清空OrganizeBean
     */
    public static void setOrganizesBeanNull() {
        // Only the cached copy goes. The stored JSON survives, so the next getOrganizesBean
        // rebuilds the bean from it.
        mOrganizesBean = null;
    }

    public static void destroy() {
    }

}
