/*
 * Holds the current user's YikatongPayBean in a static field mirrored as JSON in SharedPreferences
 * under Const.YIKATONG_PAY_CONFIG. Setters update both copies, and getYikatongPayBean loads lazily
 * from storage. cleanYikatongPayBean empties both, and setYikatongPayBeanNull drops only memory.
 * No method catches parse exceptions.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongPayBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

public class YikatongPayContext {

    public static YikatongPayBean mYikatongPayBean;

    /**
     * 初始化静态变量
     */
    public static void initYikatongPayBean(){
        Const.init();
        String yikatongPayBeanStr = SharedPreferenceUtil.getInstance().getString(Const.YIKATONG_PAY_CONFIG);
        // Overwrites the field even with a null result, discarding any bean already held.
        mYikatongPayBean = JSON.parseObject(yikatongPayBeanStr, YikatongPayBean.class);
    }

    /**
     * 缓存并解析一卡通支付信息
     * @param yikatongPayInfoJson 一卡通支付信息JSON
     */
    public static void setYikatongPayBean(String yikatongPayInfoJson){
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_PAY_CONFIG, yikatongPayInfoJson);
        // Runs after the write, so a parse exception leaves the new string stored but the old bean
        // in memory.
        mYikatongPayBean = JSON.parseObject(yikatongPayInfoJson, YikatongPayBean.class);
    }

    /**
     * 缓存一卡通支付信息
     * @param yikatongPayInfoBean 一卡通支付信息
     */
    public static void setYikatongPayBean(YikatongPayBean yikatongPayInfoBean){
        Const.init();
        String yikatongPayInfoJson = JSON.toJSONString(yikatongPayInfoBean);
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_PAY_CONFIG, yikatongPayInfoJson);
        // Keeps the caller's own instance; later changes to it reach memory but not storage unless
        // this is called again.
        mYikatongPayBean = yikatongPayInfoBean;

    }

    /**
     * 获取一卡通支付信息
     * @return 返回当前用户的一卡通支付信息
     */
    public static YikatongPayBean getYikatongPayBean(){
        Const.init();
        // Returns null when the stored string parses to null; there is no default bean.
        if(mYikatongPayBean == null){
            String yikatongPayInfoJson = SharedPreferenceUtil.getInstance().getString(Const.YIKATONG_PAY_CONFIG, "");
            mYikatongPayBean = JSON.parseObject(yikatongPayInfoJson, YikatongPayBean.class);
        }
        return mYikatongPayBean;
    }

    /**
     * 清除一卡通支付信息
     */
    public static void cleanYikatongPayBean(){
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_PAY_CONFIG, "");
        mYikatongPayBean = null;
    }

    /**
     * 清空静态变量，不要清除缓存的支付信息
     */
    public static void setYikatongPayBeanNull(){
        mYikatongPayBean = null;
    }

    public static void destroy(){}
}
