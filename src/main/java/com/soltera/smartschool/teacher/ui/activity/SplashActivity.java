/*
 * Decides where the app goes at launch: it fetches the school's config, may offer an app update,
 * then pulls the general config and routes to the guide, main or a login screen. Control is
 * callback-driven: onCreate sends the school-config request, and finalOnSucess chains from that
 * reply into checkUpdateState and then into the general config request. Whatever the outcome,
 * skipTime is the single routing point. On request failure a one-second timer delays skipTime, and
 * mFlag records the failure so saved cookies can still admit the user. A payload from a tapped
 * notification is held in mMsgBean and forwarded to MainActivity.
 */
package com.soltera.smartschool.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BasePopActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.bean.mutischool.SchoolBean;
import com.soltera.smartschool.teacher.bean.mutischool.SchoolConfig;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.ConstTime;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.ConsUrl;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.qiyu.OpenUtils;
import com.soltera.smartschool.teacher.user.LoginActivity1;
import com.soltera.smartschool.teacher.user.LoginActivity2;
import com.soltera.smartschool.teacher.user.LoginActivity3;
import com.soltera.smartschool.teacher.user.LoginActivity4;
import com.soltera.smartschool.teacher.utils.MsgUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UpdateManager;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.updateview.UpdateDialog;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public class SplashActivity extends BasePopActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    /**
     * Read while the timer field below is built, so it must stay declared above that field. 500 ms
     * gives a countdown label of 500 / 1000 = 0 seconds in integer division.
     */
    private Integer startTime = 500;
    private ImageView iv_splash_one;
    private RelativeLayout rl_splash_two;
    private ImageView iv_splash_two;
    private TextView tv_splash_time;
    private RelativeLayout rl_tiao;
    /**
     * Saved login name; together with a stored user bean it sends skipLogin to LoginActivity4.
     */
    private String username;
    /**
     * Stored login type, default 0; skipLogin maps 0, 1 and 2 to LoginActivity1, 2 and 3.
     */
    private int mType;
    private Button btn1;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private LinearLayout ll_splash_select;
    /**
     * Set back to 0 by a failed request of either kind; skipTime then lets the user into
     * MainActivity only if cookies are saved.
     */
    private int mFlag = 1;//1,成功从服务器加载数据.0,从服务器拉取数据失败,用本地配置
    /**
     * Non-null only after a 200 config reply; a non-empty sessionId here sends skipTime straight
     * to MainActivity.
     */
    private PullConfigDataBean mPullConfigDataBean;
    private boolean getUpdateConfigSuccess = false;
    /**
     * Parsed school config; its URL is used both by the update dialog and by onPermissionsGranted
     * for the download.
     */
    private SchoolConfig mUpdateConfig;
    private boolean getConfigSuccess = false;
    /**
     * Notification payload passed to MainActivity as "extraMap"; taken from the launch intent, and
     * replaced by onSysNoticeOpened.
     */
    private MsgBean mMsgBean;

    /**
     * Ad countdown, started by startTime; each tick shows whole seconds left, and on finishing it
     * routes through skipTime.
     */
    private CountDownTimer timer = new CountDownTimer(startTime, ConstTime.INTERVALTIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_splash_time.setText(getString(R.string.splash_time_left) + millisUntilFinished / 1000 + getString(R.string.splash_time_right));
        }

        @Override
        public void onFinish() {
            skipTime();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and initParams and
        // initListeners rely on those views.
        setContentView(R.layout.activity_splash);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        parseIntent();
        LogUtil.d("main", "SplashActivity......");
        initViews();
        initParams();
        initListeners();
        mMsgBean = MsgUtils.getStringMsgBean(getIntent());
        // The server-choice panel is hidden, so startup goes straight to the school-config
        // request.
        ll_splash_select.setVisibility(View.GONE);

        initUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that parseIntent, which reads getIntent(), sees the new
        // extras rather than the launch ones.
        setIntent(intent);
        parseIntent();
    }

    /**
     * 处理通知栏打开的在线客服消息
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // This extra marks a launch from an online customer service notification; in that case the
        // customer service screen is opened.
        if(intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")){
            //在线客服
            OpenUtils.initQiyuCustomer(this);
        }
    }


    @Override
    protected void initViews() {
        iv_splash_one = findViewById(R.id.iv_splash_one);
        rl_splash_two = findViewById(R.id.rl_splash_two);
        iv_splash_two = findViewById(R.id.iv_splash_two);
        tv_splash_time = findViewById(R.id.tv_tiao);
        rl_tiao = findViewById(R.id.rl_tiao);

        ll_splash_select = findViewById(R.id.ll_splash_select);
        btn1 = findViewById(R.id.btn1);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Read once here; skipLogin uses these values later to pick the login screen.
        username = SharedPreferenceUtil.getInstance().getString("username");
        mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);

        Utils.initScreenSize(this);

        // Clears any held auth data so that nothing from a previous session carries into this
        // launch.
        AuthConfigContext.cleanAuthBean();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tiao:
                // Cancelled first so the timer's onFinish cannot call skipTime a second time after
                // this skip.
                timer.cancel();
                skipTime();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
        rl_tiao.setOnClickListener(this);
        // Each server button sets both the API base and the server root, then changeUrl decides
        // whether stored data must be wiped.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsUrl.BaseUrl = "https://edu.host-one.example:4431";
                ConsUrl.ServerUrl = "https://edu.host-one.example";
                changeUrl();
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsUrl.BaseUrl = "http://telnet.host-two.example:10201";
                ConsUrl.ServerUrl = "http://telnet.host-two.example";
                changeUrl();
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsUrl.BaseUrl = "http://campustest.host-two.example:10201";
                ConsUrl.ServerUrl = "http://campustest.host-two.example";
                changeUrl();
            }
        });
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsUrl.BaseUrl = "http://campus.host-one.example:80";
                ConsUrl.ServerUrl = "http://campus.host-one.example";
                changeUrl();
            }
        });

    }

    /**
     * Switching to a different base URL wipes all preferences, so skipTime then sees
     * is_first_enter at its default true and opens the guide. Picking the same URL keeps the data
     * and reruns the normal update check.
     */
    private void changeUrl() {
        ll_splash_select.setVisibility(View.GONE);
        String url = SharedPreferenceUtil.getInstance().getString("baseUrl", "");
        LogUtil.d("main", "url:::::::::::::" + url + "::::::::::::BaseUrl:::::::" + ConsUrl.BaseUrl);
        if (!url.equals(ConsUrl.BaseUrl)) {
            LogUtil.d("main", "清空。。。。。。。。。。。。。");
            // The wipe must come before the new baseUrl is saved, or the saved value would be
            // erased with everything else.
            SharedPreferenceUtil.getInstance().clearData();
            Utils.initScreenSize(this);
            SharedPreferenceUtil.getInstance().setString("baseUrl", ConsUrl.BaseUrl);
            LogUtil.d("main", "BaseUrl:::::::" + ConsUrl.BaseUrl);
            LogUtil.d("main", "ServerUrl:::::::" + ConsUrl.ServerUrl);
            skipTime();
        } else {
            initUpdate();
        }
    }

    private void initUpdate() {
        // A saved school sends its id; with none saved, -1 is sent instead. The reply arrives in
        // finalOnSucess as GET_SCHOOL_CONFIG.
        SchoolBean.ListBean schoolInformation = PullConfigContext.getSchoolInformation();
        if(schoolInformation != null){
            RequestUtils.newBuilder(this).requestSchoolConfig(schoolInformation.getId());
        }else {
            RequestUtils.newBuilder(this).requestSchoolConfig(-1);
        }

    }

    private void loadAdPic() {
        // Glide must not be started for an activity that is already closing.
        if(isFinishing()){
            return;
        }
        String adsImg = SharedPreferenceUtil.getInstance().getString("boot_ads");
        // With no cached ad URL, routing happens at once; otherwise the timer starts only after
        // the image loads, and a failed load routes at once.
        if(TextUtils.isEmpty(adsImg)){
            skipTime();
        }else {
            Glide.with(this).load(adsImg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    LogUtil.d("main", "。。。。onResourceReady");
                    iv_splash_two.setImageBitmap(resource);
                    startTime();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    LogUtil.d("main", "。。。。onLoadFailed");
                    skipTime();
                }
            });
        }
    }

    private void startTime() {
        tv_splash_time.setText(getString(R.string.splash_time_left) + startTime / 1000 + getString(R.string.splash_time_right));
        timer.start();
    }

    /**
     * 跳过
     */
    public void skipTime() {
        // The flag defaults to true, so the guide shows on the first launch and again after the
        // preferences are cleared.
        boolean isFirstEnter = SharedPreferenceUtil.getInstance().getBoolean("is_first_enter", true);
        if (isFirstEnter) {
            SharedPreferenceUtil.getInstance().setBoolean("is_first_enter", false);
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            boolean isUserExsit = SharedPreferenceUtil.getInstance().getBoolean("is_user_exsit", false);
            if (!isUserExsit) {
                //跳转到主页面
                if (mPullConfigDataBean != null && !TextUtils.isEmpty(mPullConfigDataBean.sessionId)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("extraMap",mMsgBean);
                    startActivity(intent);
                    finish();
                    return;
                }
                String cookies = SharedPreferenceUtil.getInstance().getString("cookies", "");
                // Offline fallback: after a failed request, saved cookies still allow entry.
                // Example: school config fails, mFlag is 0, cookies are saved, so MainActivity
                // opens.
                if (mFlag == 0 && !TextUtils.isEmpty(cookies)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("extraMap",mMsgBean);
                    startActivity(intent);
                    finish();
                } else {
                    //清除cookie
                    Utils.clearCookies();
                    skipLogin();
                }
            } else {
                //清除cookie
                Utils.clearCookies();
                skipLogin();
            }
        }
    }

    private void skipLogin() {
        Const.init();
        // A known user with a saved name goes to LoginActivity4 whatever the login type.
        if (UserIdInfoContext.getUserBean() != null && !TextUtils.isEmpty(username)) {
            Intent intent = new Intent(SplashActivity.this, LoginActivity4.class);
            startActivity(intent);
            finish();
            return;
        }
        Intent intent = null;
        if (mType == 0) {
            intent = new Intent(SplashActivity.this, LoginActivity1.class);
        } else if (mType == 1) {
            intent = new Intent(SplashActivity.this, LoginActivity2.class);
        } else if (mType == 2) {
            intent = new Intent(this, LoginActivity3.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so that a pending onFinish cannot call skipTime on a destroyed
        // activity.
        timer.cancel();
        timerForStartPic.cancel();
    }

    @Override
    public void finalPreExecute(Request request, int reqtype) {
        // The dialog stays up until one of the three result callbacks removes it.
        showProgressDialog(null);
        LogUtil.d("main", "开始加载。。。。。。。。。。。。。" + reqtype);
    }

    @Override
    public void finalOnSucess(Object o, int reqtype) {
        removeProgressDialog();
        LogUtil.d("main", "成功。。。。。。。。。。。。。" + reqtype);
        if (reqtype == FlagUtils.PULL_CONFIG_FLAG) {
            // A config reply counts as success here even when its code is not 200, so the cookie
            // fallback in skipTime is not used.
            mFlag = 1;
            BaseBean baseBean = (BaseBean) o;
            getConfigSuccess = true;
            if (baseBean.code == 200) {
                mPullConfigDataBean = JSON.parseObject(baseBean.data, PullConfigDataBean.class);
                LogUtil.d("main", "s获取配置:::" + baseBean.data);
                PullConfigContext.setPullConfigDataBean(mPullConfigDataBean);
                // Only the ad URL is cached, after Utils.replaceImageUrl rewrites it; loadAdPic
                // reads it under "boot_ads".
                if (mPullConfigDataBean != null && !TextUtils.isEmpty(mPullConfigDataBean.startImageUrl)) {
                    SharedPreferenceUtil.getInstance().setString("boot_ads", Utils.replaceImageUrl(mPullConfigDataBean.startImageUrl));
                }
                // Every config reply ends in skipTime; a 426 or any other code also shows the
                // server's message first.
                skipTime();
            } else if (baseBean.code == 426) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
                skipTime();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
                skipTime();
            }
        } else if (reqtype == FlagUtils.GET_SCHOOL_CONFIG) {
            BaseBean baseBean = (BaseBean) o;
            if (baseBean.code == 200) {
                mUpdateConfig = JSON.parseObject(baseBean.data, SchoolConfig.class);
                // Sets the school-specific service and hybrid page URLs for later requests.
                ConsUrl.SCHOOL_BASE_URL = mUpdateConfig.getApp_service_url();
                ConsUrl.SCHOOL_APP_HYBRID_Url = mUpdateConfig.getApp_hybrid_applet_url();
                SchoolBean.ListBean schoolInformation = PullConfigContext.getSchoolInformation();
                // With no school saved, a stub holding only the campus name is stored as JSON.
                if(schoolInformation == null){
                    schoolInformation = new SchoolBean.ListBean();
                    schoolInformation.setCampus_name(mUpdateConfig.getCampus_name());
                    PullConfigContext.setSchoolInformation(JSON.toJSONString(schoolInformation));
                }
                checkUpdateState();
            } else {
                // A non-200 school reply skips the update check. mFlag is still 1 and no config
                // has been pulled, so skipTime ends at a login screen.
                skipTime();
            }
        }


    }

    @Override
    public void finalOnException(int code, int reqtype) {
        removeProgressDialog();
        LogUtil.d("main", "s获取配置:::" + reqtype);
        if (reqtype == FlagUtils.PULL_CONFIG_FLAG || reqtype == FlagUtils.GET_SCHOOL_CONFIG) {
            // Both request types share this path: mark failure and route after the one-second
            // timer.
            mFlag = 0;
            timerForStartPic.start();
        }
    }

    @Override
    public void finalOnNetworkException(int reqtype) {
        removeProgressDialog();
        LogUtil.d("main", "s获取配置:::" + reqtype);
        if (reqtype == FlagUtils.PULL_CONFIG_FLAG || reqtype == FlagUtils.GET_SCHOOL_CONFIG) {
            mFlag = 0;
            timerForStartPic.start();
        }
    }

    /**
     * One-shot one-second delay used only after failed requests; its ticks do nothing.
     */
    private CountDownTimer timerForStartPic = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            skipTime();
        }
    };

    /**
     * is_new true means the app is current, so the config pull continues. Otherwise a dialog
     * opens, forced or optional according to force_update; for example is_new false with
     * force_update true gives the forced dialog.
     */
    private void checkUpdateState() {
        if (!mUpdateConfig.isIs_new()) {
            if (!mUpdateConfig.isForce_update()) {
                updateDialog(mUpdateConfig.getUrl(), false);
            } else {
                updateDialog(mUpdateConfig.getUrl(), true);
            }
        } else {
            RequestUtils.newBuilder(this).requestConfig();
        }

    }

    private void updateDialog(String apkUrl, boolean forcedUpdate) {
        // Neither form of the dialog can be cancelled, so a button is the only way out. The forced
        // form has only the update button.
        UpdateDialog update = new UpdateDialog(this).builder();
        if (forcedUpdate) {
            update.setMsg(getString(R.string.update_dialog_forced_update));
            update.setCancelable(false);
            update.setPositiveButton(getString(R.string.update_dialog_immediately_play), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            update.disMiss();
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                            /******判断读写权限****/
                            if (EasyPermissions.hasPermissions(SplashActivity.this, perms)) {
                                // Download can start only with both storage permissions; otherwise
                                // a request with code 1001 is made, and the answer comes back
                                // through onRequestPermissionsResult to onPermissionsGranted or
                                // onPermissionsDenied.
                                new UpdateManager(SplashActivity.this, apkUrl).showDownloadDialog();
                            } else {//申请授权
                                EasyPermissions.requestPermissions(SplashActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission), 1001, perms);
                            }
                        }
                    });
        } else {
            update.setMsg(getString(R.string.update_dialog_select_update));
            update.setCancelable(false);
            update.setPositiveButton(getString(R.string.update_dialog_current_update), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            update.disMiss();

                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                            /******判断读写权限****/
                            if (EasyPermissions.hasPermissions(SplashActivity.this, perms)) {
                                new UpdateManager(SplashActivity.this, apkUrl).showDownloadDialog();
                            } else {//申请授权
                                EasyPermissions.requestPermissions(SplashActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission), 1001, perms);
                            }
                        }
                    });
            update.setNegativeButton(getString(R.string.update_dialog_later_play), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "Later" continues startup: if the config was not pulled yet it is
                            // requested now, and its reply calls skipTime; otherwise skipTime runs
                            // at once.
                            if(mPullConfigDataBean == null){
                                RequestUtils.newBuilder(SplashActivity.this).requestConfig();
                            }else {
                                skipTime();
                            }
                        }
                    });
        }
        update.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // mUpdateConfig.getUrl() is the same URL that was passed to updateDialog, so the download
        // matches the offered update.
        new UpdateManager(this, mUpdateConfig.getUrl()).showDownloadDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
        alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
        alertCustomDialog.setMsg(UIUtils.getString(R.string.down_need_read_fail));
        alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.setting_after_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing storage access ends the splash screen without routing anywhere.
                SplashActivity.this.finish();
            }
        }).show();
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extraMap) {
        LogUtil.d("MyMessageReceiver", "onSysNoticeOpened:::::::::::::" + extraMap);

        // Taps on a system notice replace the payload, which skipTime later hands to MainActivity.
        mMsgBean = MsgUtils.getMapMsgBean(extraMap);
    }
}
