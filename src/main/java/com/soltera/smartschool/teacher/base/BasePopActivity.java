/*
 * Counterpart of BaseActivity for screens that extend the push SDK's AndroidPopupActivity, with
 * the same creation and teardown. On create it registers with ActivityUtil and EventBus and runs
 * Const.init and PathStorage.init. On destroy it unregisters, cancels tagged OkHttp requests and
 * closes the progress dialog. onMessageEvent sends a narrower set of MessageEvent types, on the
 * main thread, to overridable hooks, and dealMqtt routes only billPay and notify topics. initViews
 * looks up the title bar and must run before initListeners. One lazily created progress dialog
 * backs the show, query and remove methods.
 */
package com.soltera.smartschool.teacher.base;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.djn.http.okhttp.OkHttpUtils;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.utils.ActivityUtil;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.view.progressdialog.MyProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础类
 */
public abstract class BasePopActivity extends AndroidPopupActivity implements View.OnClickListener {

    /**
     * 标记
     */
    protected static final String TAG = "main";

    // 加载数据时的提示框
    private MyProgressDialog mProgressDialog;

    /**
     * Title bar views stay null until initViews finds them in the content view; subclasses then
     * change them directly.
     */
    protected LinearLayout tv_right_title_layout;
    protected LinearLayout tv_center_title_layout;
    public RelativeLayout rl_title;
    public RelativeLayout tv_left_title_layout;
    public ImageView iv_center_title;
    public ImageView iv_right_title;
    public ImageView iv_left_title;
    public TextView tv_center_title;
    public TextView tv_header_status;

    public View view_stroke;
    public TextView tv_right_title;

    /**
     * 网络异常布局
     */
    public LinearLayout ll_header_net_state_tip;
    public LinearLayout ll_header_status_tip;
    public TextView tv_header_net_state_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy.
        ActivityUtil.addActivity(this);

        // Events reach the activity from creation to destruction, also while it is paused, on the
        // main thread as the subscriber annotation requires.
        EventBus.getDefault().register(this);

        LogUtil.d(TAG, getClass().getName());
        // Logs the stored username, or "default" if none is stored.
        LogUtil.d(TAG, "初始化姓名路径:::::::::::::" + SharedPreferenceUtil.getInstance().getString("username", "default"));

        // 初始化常量
        Const.init();

        // 初始化路径
        PathStorage.init();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Handles a smaller set than BaseActivity: unread count, message item and set-read events
        // fall to default and are dropped here.
        switch (messageEvent.messageType) {
            case NOT_NETWORK:
                // 断网了
                dealNoNetWork();
                break;
            case HAVE_NETWORK:
                // 有网络
                dealHaveNetWork();
                break;
            case HAVE_NOREAD_MSG:
                // 有消息未读
                dealHaveMsg();
                break;
            case HAVE_NOT_NOTREAD_MSG:
                // 无消息未读
                dealHaveNotMsg();
                break;
            case PUBLIC_TO_MAIN:
                dealPublicSwitchMain();
                break;
            case MAIN_TO_MAIN:
                dealMainSwitchMain();
                break;
            case MAIN_TO_PUBLIC:
                dealMainSwitchPublic();
                break;
            case DELETE_IMAGE:
                // Only the event's data is passed; this class does not use its flag.
                dealDeleteImages(messageEvent.data);
                break;
            case USER_STATE:
                dealUserState(messageEvent.userBean);
                break;
            case MQTT_MSG:
                dealMqtt(messageEvent.topic, messageEvent.msg);
                break;
            default:
                break;
        }

    }

    /**
     * Unlike BaseActivity, only two topic kinds are routed and the billPay test comes first, so a
     * topic containing both substrings goes to dealPayCodeMqtt. For example, "school/billPay/9"
     * reaches dealPayCodeMqtt and "x/broadcast/notify" reaches dealAttendMqtt.
     * "campus/rollcall/started" matches neither test and is dropped. A null topic throws
     * NullPointerException.
     */
    protected void dealMqtt(String topic, String msg) {

        LogUtil.d("mqtt", "topic::::::::" + topic + "::::::::::msg::::" + msg);

        if (topic.contains("billPay")) {
            dealPayCodeMqtt(topic, msg);
        } else if (topic.contains("broadcast/notify")) {
            // 通知消息
            dealAttendMqtt(topic, msg);
        }

    }

    protected void dealUserState(UserBean data) {
        // By default this only logs; the bean is not read.
        LogUtil.d(TAG, "dealUserState:::::::::data:");
    }

    protected void dealIntent() {

    }

    /**
     * Empty hooks here and below; subclasses override the ones whose events they handle.
     */
    protected void dealMainSwitchMain() {

    }

    protected void dealMainSwitchPublic() {

    }

    /**
     * 删除点击的图片的操作
     *
     * @param data
     */
    protected void dealDeleteImages(int data) {

    }

    /**
     * Receives only topics containing billPay, unlike the catch-all hook in BaseActivity.
     */
    protected void dealPayCodeMqtt(String topic, String msg) {

    }

    protected void dealAttendMqtt(String topic, String msg) {

    }

    protected void dealPublicSwitchMain() {

    }

    protected void dealHaveNotMsg() {

    }

    protected void dealHaveMsg() {

    }

    protected void dealHaveNetWork() {

    }

    protected void dealNoNetWork() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After super: stop events, cancel OkHttp requests tagged with this activity, close the
        // dialog and remove the activity from ActivityUtil.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
        removeProgressDialog();
        ActivityUtil.removeActivity(this);
    }

    /**
     * Must follow initViews, since both layouts are null before it runs.
     */
    protected void initListeners() {
        tv_left_title_layout.setOnClickListener(this);
        // The right layout is registered too, but onClick below acts only on the left one unless a
        // subclass overrides it.
        tv_right_title_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The left title area closes the screen; other ids fall through.
        switch (v.getId()) {
            case R.id.tv_left_title_layout:
                finish();
                break;
        }
    }

    protected void initParams() {

    }

    /**
     * Call after setContentView with a layout that holds these ids; a missing tv_header_status
     * makes the underline line throw NullPointerException.
     */
    protected void initViews() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_left_title_layout = (RelativeLayout) findViewById(R.id.tv_left_title_layout);
        tv_center_title_layout = (LinearLayout) findViewById(R.id.tv_center_title_layout);
        tv_right_title_layout = (LinearLayout) findViewById(R.id.tv_right_title_layout);
        iv_left_title = (ImageView) findViewById(R.id.iv_left_title);
        iv_right_title = (ImageView) findViewById(R.id.iv_right_title);
        tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        iv_center_title = (ImageView) findViewById(R.id.iv_center_title);
        tv_center_title = (TextView) findViewById(R.id.tv_center_title);
        view_stroke = findViewById(R.id.view_stroke);
        tv_header_status = (TextView) findViewById(R.id.tv_header_status);
        // The OR adds underlining without clearing other paint flags.
        tv_header_status.getPaint().setFlags(tv_header_status.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        ll_header_net_state_tip = (LinearLayout) findViewById(R.id.ll_header_net_state_tip);
        tv_header_net_state_tip = (TextView) findViewById(R.id.tv_header_net_state_tip);
        ll_header_status_tip = (LinearLayout) findViewById(R.id.ll_header_status_tip);
    }

    /**
     * 显示提示对话框
     *
     * @param cancelListener
     */
    public final void showProgressDialog(DialogInterface.OnCancelListener cancelListener) {
        // Created lazily and reused afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }
        // Neither the back key nor an outside tap can close the dialog; removeProgressDialog does.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // A null listener keeps whatever listener was set before.
        if (cancelListener != null) {
            mProgressDialog.setOnCancelListener(cancelListener);
        }
        // Keeps repeated calls from showing the dialog twice.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 提示对话框是否正在显示
     *
     * @return
     */
    public final boolean isProgressShowing() {
        // Returns false if the dialog was never created.
        boolean isShowing = false;
        if (mProgressDialog != null) {
            isShowing = mProgressDialog.isShowing();
        }
        return isShowing;
    }

    /**
     * 移除提示框
     */
    public final void removeProgressDialog() {
        // Does nothing before the first show; the instance stays for the next show.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
