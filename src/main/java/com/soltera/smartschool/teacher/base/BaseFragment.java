/*
 * Base for the app's fragments that turns Fragment lifecycle calls and pager visibility hints into
 * one-time initialization and visibility callbacks. onCreateView sets isPrepared. The first of
 * onActivityCreated (when the hint is true) or setUserVisibleHint then clears it and calls the
 * abstract onInits. Visibility reaches onVisibilityChangedToUser from setUserVisibleHint while
 * resumed, and from onResume and onPause while the hint is true; it updates isVisible and calls
 * onVisible or onInvisible. The fragment subscribes to EventBus from onCreate to onDestroy and
 * routes MQTT events by topic to empty hooks. A lazily created progress dialog backs the show,
 * query and remove methods.
 */
package com.soltera.smartschool.teacher.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.djn.http.okhttp.OkHttpUtils;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.view.progressdialog.MyProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must implement onInits; every other hook defaults to doing nothing.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 请求ID
     */
    protected static String requestID;
    /**
     * 提示框
     */
    private MyProgressDialog mProgressDialog;
    /**
     * 标记
     */
    protected static final String TAG = "main";

    /**
     * 是否可见
     */
    protected boolean isVisible;
    /**
     * True from onCreateView until onInits runs; limits onInits to once per
     * view creation.
     */
    private boolean isPrepared = false;


    /**
     * onInits runs here, or in onActivityCreated when the hint is already true, and only once
     * after onCreateView. Visibility is reported here only when resumed; before that
     * onResume reports it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 视图创建后首次设置可见性时初始化
        if (isPrepared) {
            // Cleared before onInits so a later hint call does not run it again; this path runs
            // onInits whether the new hint is true or false.
            isPrepared = false;
            onInits();
        }
        if (isResumed()) {
            // The true flag marks the report as coming from setUserVisibleHint, which changes only
            // the log text.
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Only MQTT_MSG is handled; every other type carried by MessageEvent is ignored by
        // fragments.
        switch (messageEvent.messageType) {
            case MQTT_MSG:
                dealMqtt(messageEvent.topic, messageEvent.msg);
                break;
            default:
                break;
        }

    }

    protected void dealMqtt(String topic, String msg) {

        LogUtil.d("mqtt", "topic::::::::" + topic + "::::::::::msg::::" + msg);

        // Same ordered tests as BaseActivity, plus a schedule prefix: "campus/rollcall/schedule/3"
        // fails the four earlier tests and goes to dealAttendanceTeacherMqtt. Anything unmatched
        // reaches dealPayCodeMqtt.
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
        } else if (topic.startsWith("campus/rollcall/schedule/")) {
            // 老师考勤
            dealAttendanceTeacherMqtt(topic, msg);
        } else {
            dealPayCodeMqtt(topic, msg);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set on every view creation, so onInits runs again after the view is destroyed and
        // recreated. A subclass that overrides onCreateView without calling super leaves this
        // false, and onInits never runs.
        isPrepared = true;
        LogUtil.d(TAG, "onCreateView............" + isPrepared);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers fragments never given a hint, because the hint defaults to true, and pager pages
        // already marked visible.
        if (isPrepared && getUserVisibleHint()) {
            isPrepared = false;
            onInits();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Off-screen pager pages have a false hint, so resuming them is not reported as shown.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume: only a page the user could see reports being hidden.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    /**
     * 对用户可见性变化时回调
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHint) {

        // isVisible is set before each hook, so it holds the new state even if the hook throws;
        // any such exception is caught and dropped.
        try {
            if (isVisibleToUser) {
                isVisible = true;
                onVisible();
                LogUtil.d(getClass().getSimpleName(), " - display - " + (isHappenedInSetUserVisibleHint ? "setUserVisibleHint" : "onResume"));
            } else {
                isVisible = false;
                onInvisible();
                LogUtil.d(getClass().getSimpleName(), " - hidden - " + (isHappenedInSetUserVisibleHint ? "setUserVisibleHint" : "onPause"));
            }
        } catch (Exception ignored) {
        }
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same teardown as the activities: stop events, cancel OkHttp requests tagged with this
        // fragment and close the dialog.
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
        removeProgressDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void initViews(View view) {
    }

    protected void initListeners() {
    }

    protected void initParams() {
    }

    /**
     * Runs at most once per created view, from onActivityCreated or from the first
     * setUserVisibleHint after it.
     */
    protected abstract void onInits();

    protected void dealPayCodeMqtt(String topic, String msg) {

    }

    protected void dealAttendanceTeacherMqtt(String topic, String msg) {
    }

    protected void dealAttendanceStudentMqtt(String topic, String msg) {
    }

    protected void dealAttendanceStopMqtt(String topic, String msg) {
    }

    protected void dealAttendanceMqtt(String topic, String msg) {
    }

    protected void dealAttendMqtt(String topic, String msg) {

    }

    public void dealIntent() {

    }


    /**
     * 显示提示对话框
     *
     * @param cancelListener
     */
    public final void showProgressDialog(DialogInterface.OnCancelListener cancelListener) {
        // The dialog is built on getActivity(), so the fragment must be attached when this first
        // runs.
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(getActivity());
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        if (cancelListener != null) {
            mProgressDialog.setOnCancelListener(cancelListener);
        }
        // Repeated calls show one dialog; a null listener keeps any listener set earlier.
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
        // Stays false until showProgressDialog has created the dialog.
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
        // Does nothing if no dialog was created; the instance is kept for reuse.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
