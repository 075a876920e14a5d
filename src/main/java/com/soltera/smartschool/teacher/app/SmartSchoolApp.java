package com.soltera.smartschool.teacher.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.cookie.CookieJarImpl;
import com.djn.http.okhttp.cookie.MemoryCookieStore;
import com.soltera.smartschool.teacher.bean.devicecontroller.SeletedBuildBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: holds the app context, the main-thread handler and id that UIUtils hands out,
 * and sets up the OkHttp client (with the cookie jar DataLoader and Utils read) at start.
 */
public class SmartSchoolApp extends Application {
    private static Context mContext;
    private static Handler mMainHandler;
    private static int mMainId;
    private static SeletedBuildBean mBuildBean;
    private static final List<String> mTempMqttIdList = new ArrayList<>();

    /** Last network type seen by NetworkChangeBroadcastReceiver (-1 none). */
    public static int mNetworkState;
    /** True while the lost-session dialog is up, so repeated 401s show one dialog. */
    public static boolean isShowLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mMainHandler = new Handler();
        mMainId = Process.myTid();
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build());
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getMainHandler() {
        return mMainHandler;
    }

    public static int getMainId() {
        return mMainId;
    }

    /** The building picked on the bind-location screens, read by PullConfigActivity. */
    public static SeletedBuildBean getBuildBean() {
        return mBuildBean;
    }

    public static void setBuildBean(SeletedBuildBean buildBean) {
        mBuildBean = buildBean;
    }

    /** Ids of push messages already handled, so a message delivered twice is handled once. */
    public static List<String> getTempMqttIdList() {
        return mTempMqttIdList;
    }
}
