/*
 * Holds the face-recognition license file name and ID, the API key pair and the group ID as
 * mutable static strings read elsewhere.
 */
package com.soltera.smartschool.teacher.user.face;

public class Config {
    /**
     * 授权文件的名称
     */
    public static String licenseFileName = "idl-license.face-android";

    public static String licenseID = "YOUR_LICENSE_ID";

    /**
     * 请将您从官网申请的ak、sk替换此处的ak、sk
     */
    public static String apiKey = "替换为你的apiKey(ak)";
    public static String secretKey = "替换为你的secretKey(sk)";

    public static String groupID = "替换为你的人脸组groupID";
}
