/*
 * Holds the education data as an EduInfoBean in a static field, persisted as JSON under the
 * Const.EDU_INFO_CONFIG key. Each method that touches that key calls Const.init() before reading
 * it. The setters update the store and the field together, and getEduInfoBean loads lazily and
 * never hands back null. cleanEduInfoBean empties both copies, while setEduNull drops only the
 * field so the next get reparses the stored text.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

/**
 * 教育数据信息
 */

public class EduInfoContext {
    public static EduInfoBean mEduInfoBean;

    /**
     * 初始化数据
     */
    public static void initEduInfoBean() {
        Const.init();
        String eduData = SharedPreferenceUtil.getInstance().getString(Const.EDU_INFO_CONFIG);
        mEduInfoBean = JSON.parseObject(eduData, EduInfoBean.class);
    }

    /**
     * 保存数据
     */
    public static void setEduInfoBean(String data) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.EDU_INFO_CONFIG, data);
        mEduInfoBean = JSON.parseObject(data, EduInfoBean.class);
    }

    /**
     * 保存数据
     */
    public static void setEduInfoBean(EduInfoBean data) {
        Const.init();
        String jsonData = JSON.toJSONString(data);
        SharedPreferenceUtil.getInstance().setString(Const.EDU_INFO_CONFIG, jsonData);
        mEduInfoBean = data;
    }

    public static EduInfoBean getEduInfoBean() {
        Const.init();
        if (mEduInfoBean == null) {
            String eduData = SharedPreferenceUtil.getInstance().getString(Const.EDU_INFO_CONFIG, "");
            mEduInfoBean = JSON.parseObject(eduData, EduInfoBean.class);
            // If nothing usable is stored, an empty bean is returned instead, so callers can read
            // fields without a null check. This default lives only in the field and is not written
            // to the store.
            if (mEduInfoBean == null) {
                mEduInfoBean = new EduInfoBean();
            }
        }
        return mEduInfoBean;
    }

    /**
     * 清除数据
     */
    public static void cleanEduInfoBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.EDU_INFO_CONFIG, "");
        mEduInfoBean = null;
    }

    /**
     * 清空EduInfoBean
     */
    public static void setEduNull() {
        mEduInfoBean = null;
    }

    public static void destroy() {
    }
}
