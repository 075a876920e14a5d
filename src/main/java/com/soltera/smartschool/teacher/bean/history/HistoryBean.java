package com.soltera.smartschool.teacher.bean.history;

/**
 * One online session of a device. Times are "yyyy-MM-dd HH:mm:ss" text. type is text though the
 * sample gives 3 as a number. outputoctets is an int.
 */
public class HistoryBean {
    /**
     * deviceId : 24
     * identify : 6033524C0EB1
     * startTime : 2017-12-01 13:50:52
     * stopTime : 2017-12-01 14:11:05
     * outputoctets : 40538
     * oui : 4C9EFF
     * type : 3
     * remarks : 192.168.1.242
     */

    /**
     * 设备id
     */
    public int deviceId;
    /**
     * 用于认证的设备mac地址
     */
    public String identify;
    /**
     * 开始时间, 上网记录
     */
    public String startTime;
    /**
     * 停止时间, 上网记录
     */
    public String stopTime;
    /**
     * 总上传下载流量
     */
    public int outputoctets;
    /**
     * mac地址前缀, 设备商标识
     */
    public String oui;
    /**
     * 设备类型, 默认是3
     */
    public String type;
    /**
     * 备注    设备ip地址
     */
    public String remarks;

    /**
     * 所属用户
     */
    public String username;
    /**
     * 动作类型：1 认证 2 报文
     */
    public int packType;
}
