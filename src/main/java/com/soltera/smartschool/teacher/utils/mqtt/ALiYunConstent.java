/*
 * Static MQTT connection settings. The client id gets a hyphen-free random UUID once per class
 * load, and pos serves as the subscription QoS.
 */
package com.soltera.smartschool.teacher.utils.mqtt;

import java.util.UUID;

public class ALiYunConstent {
    public static String URL = "tcp://mqtt-test.cn-qingdao.aliyuncs.com:1883";
    public static String password = "guest";
    public static String userName = "guest";
    public static String clientId = "GID_TERMINAL" + "@@@" + UUID.randomUUID().toString().replace("-", "");
    public static String topic = "test_cloudbill_trade";
    public static int pos = 0;
}
