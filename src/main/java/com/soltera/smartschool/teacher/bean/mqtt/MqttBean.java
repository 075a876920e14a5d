/*
 * Message payload whose content field carries nested JSON as raw text, while alertTitle and
 * alertBody are separate top-level fields.
 */
package com.soltera.smartschool.teacher.bean.mqtt;

public class MqttBean {


    /**
     * action : 1
     * msgId : 123
     * project : 2
     * content : {"alertTitle":"签到","alertBody":"晚上有没有时间"}
     */

    public String action;
    public String msgId;
    public String project;
    public String content;
    public String alertTitle;
    public String alertBody;
}
