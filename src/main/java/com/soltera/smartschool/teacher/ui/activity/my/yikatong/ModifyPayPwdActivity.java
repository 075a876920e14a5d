/*
 * Asks for the current 6-digit payment password in a PasswordKeypad dialog shown as soon as the
 * screen opens, and checks it with the server before the user may set a new one. A completed entry
 * goes to requestCheckPwd, and the reply sets the keypad's pass or fail state. onPasswordCorrectly
 * opens YikatongResetPwdActivity with type 7. The forget link and the keypad's forget callback
 * both lead to ForgetPwdActivity, the remember link leads to RememberPwdActivity, and each of
 * these exits finishes this screen.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.yikatong.PasswordKeypad;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

/**
 * 修改支付密码
 * 
 */
public class ModifyPayPwdActivity extends BaseActivity implements com.soltera.smartschool.teacher.view.yikatong.Callback, FinalNetCallBack{

    /**
     * 忘记密码
     */
    private TextView yikatongResetPwdForget;
    /**
     * 记住密码
     */
    private TextView tvYikatongResetPwdRemember;
    
    /**
     * The keypad is created and shown in initParams, is dismissed before the screen leaves, and
     * reports back to this activity as its Callback.
     */
    private PasswordKeypad mKeypad;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_paypwd);
        initViews();
        initParams();
        initListeners();
    }

    /**
     * 实例化操作
     */
    @Override
    protected void initViews() {
        super.initViews();
        yikatongResetPwdForget = (TextView) findViewById(R.id.yikatong_reset_pwd_forget);
        tvYikatongResetPwdRemember = (TextView) findViewById(R.id.tv_yikatong_reset_pwd_remember);
    }
    
    /**
     * 初始化参数
     */
    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_reset_pwd_title));
        
        // 初始化框
        mKeypad = new PasswordKeypad();
        // The keypad takes 6 characters and hands the entered text to onInputCompleted.
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(this);
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }
    
    /**
     * 设置监听事件
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        yikatongResetPwdForget.setOnClickListener(this);
        tvYikatongResetPwdRemember.setOnClickListener(this);
    }
    
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.yikatong_reset_pwd_forget:
            dealClickForget();
            break;
        case R.id.tv_yikatong_reset_pwd_remember:
            dealClickRemember();
            break;
        default:
            break;
        }
    }
    
    /**
     * 忘记密码的处理
     */
    private void dealClickForget() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        startActivity(intent);
        finish();
    }
    
    /**
     * 记住密码的处理
     */
    private void dealClickRemember() {
        Intent intent = new Intent(this, RememberPwdActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 校验当前密码是否正确
     */
    public void requestCheckPwd(CharSequence text) {
        // The entered text is trimmed and sent with the fixed second argument "3"; the reply is
        // matched by ONECARD_VCARD_CHECKPASS_FLAG.
        RequestUtils.newBuilder(this).requestCheckYikatongPwd(text.toString().trim(), "3");
    }
    
    /**
     * 忘记密码的回调
     */
    @Override
    public void onForgetPassword() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
        finish();
    }

    @Override
    public void onInputCompleted(CharSequence str) {
        requestCheckPwd(str);
    }

    @Override
    public void onPasswordCorrectly() {
        // The keypad is dismissed before the reset screen is opened with type 7; ForgetPwdActivity
        // opens the same screen with 8.
        mKeypad.dismiss();
        Intent intent = new Intent(this, YikatongResetPwdActivity.class);
        intent.putExtra("type", 7);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCancel() {
        // Cancelling the keypad also finishes the activity, so the user goes back to the previous
        // screen.
        mKeypad.dismiss();
        finish();
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        // Only the password-check reply is handled. With no progress dialog here, the keypad state
        // is the only feedback, and on failure it shows the server's desc.
        if (requestCode == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            BaseBean baseBean = (BaseBean) obj;
            if (baseBean.code == 200) {
                mKeypad.setPasswordState(true);
            } else {
                mKeypad.setPasswordState(false, baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server and network failures mark the entry wrong with a fixed local message instead of a
        // server desc.
        mKeypad.setPasswordState(false, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        mKeypad.setPasswordState(false, UIUtils.getString(R.string.net_error));
    }

    /**
     * No progress dialog is opened before a request, unlike the other two screens, which call
     * showProgressDialog here.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        
    }
}
