/*
 * Caches the current user's YikatongDetailBean in a static field mirrored as JSON in
 * SharedPreferences, in the same way as the user-info context. No method here catches exceptions,
 * so parse errors reach the caller.
 */
package com.soltera.smartschool.teacher.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

public class YikatongInfoContext {

    /**
     * Null until loaded, or after either clear method; getYikatongDetailBean reloads it from
     * storage then.
     */
    public static YikatongDetailBean mYikatongBean;

    /**
     * 初始化静态变量
     */
    public static void initYikatongDetailBean(){
        Const.init();
        String yikatongData = SharedPreferenceUtil.getInstance().getString(Const.YIKATONG_INFO_CONFIG);
        mYikatongBean = JSON.parseObject(yikatongData, YikatongDetailBean.class);
    }

    /**
     * 缓存并解析一卡通详情
     * @param yikatongInfoJson 一卡通详情JSON
     */
    public static void setYikatongDetailBean(String yikatongInfoJson){
        Const.init();
        // Storage is written before parsing, so the string is kept even if parseObject then throws
        // and the field is left unchanged.
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_INFO_CONFIG, yikatongInfoJson);
        mYikatongBean = JSON.parseObject(yikatongInfoJson, YikatongDetailBean.class);
    }

    /**
     * 缓存一卡通详情
     * @param yikatongInfoBean 一卡通详情
     */
    public static void setYikatongDetailBean(YikatongDetailBean yikatongInfoBean){
        Const.init();
        String yikatongInfoJson = JSON.toJSONString(yikatongInfoBean);
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_INFO_CONFIG, yikatongInfoJson);
        mYikatongBean = yikatongInfoBean;

    }

    /**
     * 获取一卡通中用户信息
     * @return 返回当前用户的一卡通详情
     */
    public static YikatongDetailBean getYikatongDetailBean(){
        Const.init();
        // Unlike getUserBean, this makes no empty fallback: if the stored string parses to null,
        // this returns null, so callers must check.
        if(mYikatongBean == null){
            String yikatongData = SharedPreferenceUtil.getInstance().getString(Const.YIKATONG_INFO_CONFIG, "");
            mYikatongBean = JSON.parseObject(yikatongData, YikatongDetailBean.class);
        }
        return mYikatongBean;
    }

    /**
     * 清除一卡通中用户信息
     */
    public static void cleanYikatongDetailBean(){
        Const.init();
        // Writes an empty string rather than removing the key and also drops the field, so the
        // next get parses that empty value.
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_INFO_CONFIG, "");
        mYikatongBean = null;
    }

    /**
     * 清空静态变量，不要清除缓存的用户信息
     */
    public static void setYikatongDetailBeanNull(){
        mYikatongBean = null;
    }

    public static void destroy(){}

}
