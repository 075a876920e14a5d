package com.soltera.smartschool.teacher.bean.config;

public class PullConfigDataBean {
    public String mqtt_url;
    public String startImageUrl;//启动页图片
    public String downloadUrl;//app下载的地址
    public boolean forceUpdate;//是否强制调更新 true - 强制
    public String sessionId;
    /**
     * forceUpdate and is_new are separate flags; both read false when unset.
     */
    public boolean is_new;//是否有最新版本 true - 有
    public String black_url;//上传日志POST地址
    public String mqtt_password;//mqtt 密码
    public String mqtt_username;//mqtt 用户名
    public String yjf_front_api;
    public String yjf_api;
    public String sso_api;
    public String service; // 地址前缀
    /**
     * Minutes held as a string; parse before use.
     */
    public String interval;//测速时间  分钟
    public String app_interface;//完整请求接口
}
