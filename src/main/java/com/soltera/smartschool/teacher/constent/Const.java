/*
 * Storage key names for SharedPreferences. The final keys are shared by all users, and the mutable
 * keys carry the logged-in username as a prefix. Prefixed keys start with "default" at class load
 * and are rebuilt by init from the stored USERNAME, so callers run init before each keyed read or
 * write.
 */
package com.soltera.smartschool.teacher.constent;

import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

public class Const {

    public final static String IDENTIFY_ID = "identify_id";
    public final static String SPLASH_CONFIG = "splash_config";//闪屏广告
    public final static String USERNAME = "username";
    public final static String PASSWORD = "password";
    public final static String COOKIES = "cookies";
    public final static String BaseUrl = "baseUrl";
    public final static String SCHOOOL_CONFIG = "school_config";
    public final static String OLD_APP_VERSION = "old_app_version";
    public final static String USER_LIST= "user_list";
    public final static String IS_FIRST_ENTER = "is_first_enter";
    public final static String BOOT_ADS= "boot_ads";
    public final static String GUIDE_ENJOY_TEACH= "guide_enjoy_teach";//使用引导页
    public final static String GUIDE_ENJOY_LIFE= "guide_enjoy_life";//使用引导页

    public final static String AUTH_CONFIG = "auth_config";
    public final static String IS_USER_EXSIT = "is_user_exsit";
    /**
     * Not final; init rewrites it with a username prefix, so it is the bare key before init and a
     * per-user key after it.
     */
    public static String YIKATONG_EXTRA_ISVISIBLE = "yikatong_extra_isvisible";
    /**
     * This and the next two are not final, yet init never changes them, so they stay global keys.
     */
    public static String SCHOOL_NUMBER = "school_number";//学校编码
    public static String SCHOOL_INFORMATION = "school_information";
    public static String LOGIN_TYPE = "login_type";//登录方式

    /**
     * Prefix for per-user keys; init sets it to the stored USERNAME, or "default" when none is
     * stored.
     */
    public static String username = "default";
    /**
     * 当前用户缓存数据，键名以用户名为前缀，由init()按当前用户刷新
     */
    public static String USER_CONFIG = username + "_user_config";

    public static String USER_ID_CONFIG = username + "_user_id_config";
    public static String USER_ACCOUNT_CONFIG = username + "_user_account_config";
    public static String USER_INFO_CONFIG = username + "_user_info_config";
    public static String YIKATONG_INFO_CONFIG = username + "yikatong_info_config";
    public static String YIKATONG_PWD_CONFIG = username + "yikatong_pwd_config";
    public static String YIKATONG_PAY_CONFIG = username + "yikatong_pay_config";
    public static String SYS_SPLASH_TIME= username + "sys_splash_time";//闪屏广告
    /**
     * Has no username prefix and init leaves it alone, so every user shares it.
     */
    public static String PAYCODE_COUNTER = "paycode_counter";

    //老师端
    public static String ORGANIZE_INFO_CONFIG = username + "_" + "organize_info_config";
    public static String SSO_USER_INFO_CONFIG = username + "_" + "sso_user_info_config";
    public static String EDU_INFO_CONFIG = username + "_" + "edu_info_config";
    public static String SCHEDULE_INFO = username + "_" + "schedule_info";
    public static String CLASSROOM_INFO = username + "_" + "classroom_info";
    public static String TEACHER_CLASS_INFO = username + "_" + "teacher_class_info";
    public static String CACHE_AUTH = username + "_" + "cache_auth"; //缓存权限
    public static String PWD_IS_VISIBLE = username + "_" + "pwd_is_visible";
    public static String IS_CURRENTPACKAGE = username + "_" + "is_currentpackage";
    public static String MERCHANT_NAME = username + "_" + "merchant_name";
    public static String IS_ONLINE = username + "_" + "is_online";
    public static String IS_QIYU_INFO = username + "_" + "is_qiyu_info";

    /**
     * Reads the stored username and rebuilds every prefixed key from literals. For example, with
     * USERNAME stored as "t01", USER_INFO_CONFIG becomes "t01_user_info_config" and
     * YIKATONG_PAY_CONFIG becomes "t01yikatong_pay_config". Each shown context calls this before
     * every storage access, so a username change is picked up on the next access.
     */
    public static void init(){
        // USERNAME is itself a global key, so it can be read before any per-user key exists.
        username = SharedPreferenceUtil.getInstance().getString(USERNAME, "default");
        USER_ID_CONFIG = username + "_user_id_config";
        USER_CONFIG = username + "_user_config";
        USER_ACCOUNT_CONFIG = username + "_user_account_config";
        USER_INFO_CONFIG = username + "_user_info_config";
        YIKATONG_INFO_CONFIG = username + "_yikatong_info_config";
        YIKATONG_PWD_CONFIG = username + "_yikatong_pwd_config";
        YIKATONG_PAY_CONFIG = username + "yikatong_pay_config";
        SYS_SPLASH_TIME= username + "sys_splash_time";

        ORGANIZE_INFO_CONFIG = username + "_" + "organize_info_config";
        SSO_USER_INFO_CONFIG = username + "_" + "sso_user_info_config";
        EDU_INFO_CONFIG = username + "_" + "edu_info_config";
        SCHEDULE_INFO = username + "_" + "schedule_info";
        CLASSROOM_INFO = username + "_" + "classroom_info";
        TEACHER_CLASS_INFO = username + "_" + "teacher_class_info";
        PWD_IS_VISIBLE = username + "_" + "pwd_is_visible";
        IS_CURRENTPACKAGE = username + "_" + "is_currentpackage";
        MERCHANT_NAME = username + "_" + "merchant_name";
        IS_ONLINE = username + "_" + "is_online";
        IS_QIYU_INFO = username + "_" + "is_qiyu_info";
        CACHE_AUTH = username + "_" + "cache_auth";
        // Built from the bare literal, not the field's previous value, so repeated calls never
        // stack prefixes.
        YIKATONG_EXTRA_ISVISIBLE = username + "_" + "yikatong_extra_isvisible";

    }

}
