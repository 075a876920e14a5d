/*
 * Base for the app's regular activities that ties each screen into shared app services. onCreate
 * adds the activity to ActivityUtil, registers it with EventBus and runs Const.init and
 * PathStorage.init. onDestroy undoes the registrations, cancels OkHttp requests tagged with the
 * activity and dismisses the progress dialog. MessageEvent posts arrive in onMessageEvent on the
 * main thread and go by type to overridable hooks, most of them empty; MQTT messages are routed
 * again by topic in dealMqtt. Subclasses call initViews after setting a layout with the shared
 * title bar, then initListeners, which uses a view that initViews assigns. One lazily created
 * progress dialog backs the show, query and remove methods.
 */
package com.soltera.smartschool.teacher.base;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.djn.http.okhttp.OkHttpUtils;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.bean.msg.MsgNoNumBean;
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
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 标记
     */
    protected static final String TAG = "main";

    // 加载数据时的提示框
    private MyProgressDialog mProgressDialog;

    /**
     * Shared title bar views; each stays null until initViews finds it in the content view, and
     * subclasses set their text, icons and visibility directly.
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
    /**
     * Assigned in initViews together with the network tip views beside it.
     */
    public LinearLayout ll_header_status_tip;
    public TextView tv_header_net_state_tip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the activity to ActivityUtil; onDestroy removes it again, so the two calls stay
        // paired.
        ActivityUtil.addActivity(this);

        // Registered from creation to destruction, so events also reach the activity while it is
        // paused or stopped; onMessageEvent is the subscriber method EventBus finds here.
        EventBus.getDefault().register(this);

        LogUtil.d(TAG, getClass().getName());
        // Logs the saved username, or "default" when none is stored.
        LogUtil.d(TAG, "初始化姓名路径:::::::::::::" + SharedPreferenceUtil.getInstance().getString("username", "default"));

        // 初始化常量
        Const.init();

        // 初始化路径
        PathStorage.init();

    }

    /**
     * ThreadMode.MAIN delivers on the UI thread whatever thread posted the event, so the hooks may
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Each type calls one hook and reads only the event fields that type uses; types not
        // listed reach default and are ignored.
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
                // The event's data is passed as the first argument and its flag as delIndex.
                dealDeleteImages(messageEvent.data, messageEvent.flag);
                break;
            case USER_STATE:
                dealUserState(messageEvent.userBean);
                break;
            case MQTT_MSG:
                dealMqtt(messageEvent.topic, messageEvent.msg);
                break;
            case MSG_UN_READ_NUM:
                // 消息未读数
                dealMsgUnreadNum(messageEvent.msgNoNumBean);
                break;
            case MSG_ITEM:
                //消息项
                dealMsgAddMsg(messageEvent.msgBean);
                break;
            case MSG_SET_READED:
                // 设置已读的消息
                dealSetReaded(messageEvent.msg);
                break;
            default:
                break;
        }

    }

    /**
     * 处理消息未读数
     *
     * @param msgNoNumBean
     */
    public void dealMsgUnreadNum(MsgNoNumBean msgNoNumBean) {

    }

    /**
     * 设置已读的消息
     *
     * @param msg
     */
    public void dealSetReaded(String msg) {

    }

    /**
     * 处理消息项
     *
     * @param msgBean
     */
    public void dealMsgAddMsg(MsgBean msgBean) {

    }

    /**
     * Tests run in order and the first match wins: the notify test matches anywhere in the topic,
     * the rollcall tests only as prefixes. For "campus/rollcall/teaching/7" the first three tests
     * fail and the fourth sends it to dealAttendanceStudentMqtt. A topic matching none of them
     * goes to dealPayCodeMqtt. A null topic throws NullPointerException at the first test.
     */
    protected void dealMqtt(String topic, String msg) {

        LogUtil.d("mqtt", "topic::::::::" + topic + "::::::::::msg::::" + msg);

        if (topic.contains("broadcast/notify")) {
            // 通知消息
            dealAttendMqtt(topic, msg);
        } else if (topic.startsWith("campus/rollcall/started")) {
            // 考勤开始
            dealAttendanceMqtt(topic, msg);
        } else if (topic.startsWith("campus/rollcall/stoped")) {
            // 考勤停止
            dealAttendanceStopMqtt(topic, msg);
        } else if (topic.startsWith("campus/rollcall/teaching/")) {
            // 学生考勤
            dealAttendanceStudentMqtt(topic, msg);
        }  else {
            dealPayCodeMqtt(topic, msg);
        }

    }

    /**
     * By default this only logs; the bean itself is not read.
     */
    protected void dealUserState(UserBean data) {
        LogUtil.d(TAG, "dealUserState:::::::::data:");
    }

    protected void dealIntent() {

    }

    /**
     * This hook and the other empty hooks do nothing here; a subclass overrides only the ones for
     * the events it handles.
     */
    protected void dealMainSwitchMain() {

    }

    protected void dealMainSwitchPublic() {

    }

    /**
     * 删除点击的图片的操作
     *
     * @param data
     * @param delIndex
     */
    protected void dealDeleteImages(int data, int delIndex) {

    }

    /**
     * Also receives every MQTT topic that no earlier branch of dealMqtt matched.
     */
    protected void dealPayCodeMqtt(String topic, String msg) {

    }

    protected void dealAttendMqtt(String topic, String msg) {

    }

    protected void dealAttendanceStudentMqtt(String topic, String msg) {
    }

    protected void dealAttendanceStopMqtt(String topic, String msg) {
    }

    protected void dealAttendanceMqtt(String topic, String msg) {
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
        // Teardown after super: stop event delivery, cancel OkHttp requests tagged with this
        // activity, dismiss the progress dialog, then drop the activity from ActivityUtil.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
        removeProgressDialog();
        ActivityUtil.removeActivity(this);
    }

    /**
     * Needs initViews first; before that tv_left_title_layout is null and this throws
     * NullPointerException.
     */
    protected void initListeners() {
        tv_left_title_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title area is handled here, and it closes the screen; other ids fall
        // through, so subclasses override onClick for their own views.
        switch (v.getId()) {
            case R.id.tv_left_title_layout:
                finish();
                break;
        }
    }

    protected void initParams() {

    }

    /**
     * Looks views up in the current content view, so call it after setContentView with a layout
     * that holds these ids; a missing tv_header_status gives null and the underline line throws.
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
        // The OR keeps the existing paint flags and adds underlining.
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
        // Created once and then reused by later calls and by isProgressShowing and
        // removeProgressDialog.
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }
        // With both set to false, neither the back key nor an outside tap closes the dialog; only
        // removeProgressDialog or code that cancels it does.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // A null listener leaves any listener set earlier in place.
        if (cancelListener != null) {
            mProgressDialog.setOnCancelListener(cancelListener);
        }
        // Skips show when the dialog is already visible, so repeated calls put up one dialog.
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
        // Returns false when the dialog was never created.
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
        // Does nothing before the first show; the instance is kept for reuse after dismiss.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
