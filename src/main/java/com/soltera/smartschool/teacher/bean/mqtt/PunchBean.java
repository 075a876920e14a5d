package com.soltera.smartschool.teacher.bean.mqtt;

/**
 * Only notifyMsg is mapped; ret and msg of the response are not kept.
 */
public class PunchBean {
    /**
     * notifyMsg : 晚上有没有时间啊
     * msg : 打卡信息
     * ret : 0
     */

    public String notifyMsg;
}
