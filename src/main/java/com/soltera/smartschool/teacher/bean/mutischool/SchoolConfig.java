/*
 * Holds a campus's configuration and teacher-app release details in private fields reached only
 * through getters and setters. The accessors do no checks or conversion, so unset strings read as
 * null, flags as false and app_version_no as zero.
 */
package com.soltera.smartschool.teacher.bean.mutischool;

public class SchoolConfig {
    /**
     * 应用新增跳转 小程序url
     */
    private String app_hybrid_applet_url;
    /**
     * 校区名称
     */
    private String campus_name;
    /**
     * 学生机与家长机跳转地址 即wns url
     */
    private String app_service_url;
    /**
     * 是否是新版版本，就是当前版本是否是最新的  false 表示发布了新版本
     */
    private boolean is_new;
    /**
     * 教师机app版本 如：1.0
     */
    private String app_version;
    /**
     * 教师机app版本 如：3 （比如1、2、3、4）   注意：最新app版本为最大数值
     */
    private int app_version_no;
    /**
     * 教师机app版本备注   此字段为app发布时 后台配置给app的，在有最新app版本的时候，app版本弹窗会显示，由WEB版后台的版本管理里面的添加（说明）决定
     */
    private String remarks;
    /**
     * 教师机app 版本 和二维码
     */
    private String url;
    /**
     * 是否需要强制升级  true表示强制升级
     */
    private boolean force_update;

    public String getApp_hybrid_applet_url() {
        return app_hybrid_applet_url;
    }

    public void setApp_hybrid_applet_url(String app_hybrid_applet_url) {
        this.app_hybrid_applet_url = app_hybrid_applet_url;
    }

    public String getCampus_name() {
        return campus_name;
    }

    public void setCampus_name(String campus_name) {
        this.campus_name = campus_name;
    }

    public String getApp_service_url() {
        return app_service_url;
    }

    public void setApp_service_url(String app_service_url) {
        this.app_service_url = app_service_url;
    }

    /**
     * The getter is named isIs_new because the field itself is is_new; renaming the field does not
     * rename this method.
     */
    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    /**
     * Returns the integer build number, not the dotted app_version string, so version comparisons
     * can use plain integer order.
     */
    public int getApp_version_no() {
        return app_version_no;
    }

    public void setApp_version_no(int app_version_no) {
        this.app_version_no = app_version_no;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Read as a plain boolean, so it is false both when the server says no and when the value was
     * never set.
     */
    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }
}
