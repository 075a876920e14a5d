/*
 * Shows the first bound bank card of the one-card account with its number masked, and lets the
 * user unbind cards after entering the 6-digit payment password. The delete link opens a
 * PasswordKeypad, and a completed entry is sent as the password of the unbind request. On code 200
 * the card list in the shared YikatongInfoContext bean is cleared and stored back, the keypad is
 * dismissed and the screen closes. Any other outcome is reported through the keypad's failure
 * state, and a progress dialog spans each request.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.yikatong.PasswordKeypad;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

/**
 * 绑卡信息
 *
 */
public class MyBankActivity extends BaseActivity implements com.soltera.smartschool.teacher.view.yikatong.Callback, FinalNetCallBack{

    private ImageView ivMyBankBg;
    private ImageView ivMyBankIcon;
    private TextView tvMyBankName;
    private TextView tvMyBankStyle;
    private TextView tvMyBankNumber;
    private TextView tvMyBankDelete;
    
    private PasswordKeypad mKeypad;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);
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
        ivMyBankBg = (ImageView) findViewById(R.id.iv_my_bank_bg);
        ivMyBankIcon = (ImageView) findViewById(R.id.iv_my_bank_icon);
        tvMyBankName = (TextView) findViewById(R.id.tv_my_bank_name);
        tvMyBankStyle = (TextView) findViewById(R.id.tv_my_bank_style);
        tvMyBankNumber = (TextView) findViewById(R.id.tv_my_bank_number);
        tvMyBankDelete = (TextView) findViewById(R.id.tv_my_bank_delete);
        
        //初始化卡头背景图片宽高
        int screenWidth = Utils.getScreenWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivMyBankBg.getLayoutParams();
        // The height is a third of the screen width, rounded to the nearest pixel: a width of 1080
        // gives 360 + 0.5 = 360.5, cast to 360, and 1082 gives 360.67 + 0.5 = 361.17, cast to 361.
        // The cast of the existing params requires the image's parent to be a RelativeLayout.
        layoutParams.height = (int) (screenWidth * 1.0 / 3.0 + 0.5);
        ivMyBankBg.setLayoutParams(layoutParams);
        
        // 初始化密码框
        mKeypad = new PasswordKeypad();
        // The keypad is built here with 6 characters but is shown only when delete is tapped.
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(this);
        
    }
    
    /**
     * 初始化参数
     */
    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.my_bank_title));
        
        /// 设置银行卡号
        YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        // The context must hold a detail bean with at least one card number, because get(0) on an
        // empty cardNoList throws IndexOutOfBoundsException. Only the first card is displayed.
        tvMyBankNumber.setText(Utils.hideBankNumber(yikatongDetailBean.cardNoList.get(0)));
    }
    
    /**
     * 设置监听事件
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        tvMyBankDelete.setOnClickListener(this);
    }
    
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_my_bank_delete:
            dealDeleteBank();
            break;
        default:
            break;
        }
    }
    
    /**
     * 删除银行卡的处理
     */
    private void dealDeleteBank() {
        // Each tap on delete shows the keypad with the tag "PasswordKeypad".
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }
    
    /**
     * 点击忘记密码
     */
    @Override
    public void onForgetPassword() {
        // Unlike ModifyPayPwdActivity, this screen stays open after starting ForgetPwdActivity, so
        // pressing back returns here.
        mKeypad.dismiss();
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }
    
    /**
     * 请求解绑银行卡的接口
     */
    private void requestUnbindBank(String payPwd) {
        // The payment password is the only argument, and the reply is matched by
        // ONECARD_VCARD_UNBIND_BANK_FLAG.
        RequestUtils.newBuilder(this).requestYikatongUnbindBank(payPwd);
    }
    
    @Override
    public void onInputCompleted(CharSequence str) {
        // The password is passed without trimming, unlike ModifyPayPwdActivity's check.
        requestUnbindBank(str.toString());
    }

    @Override
    public void onPasswordCorrectly() {
        mKeypad.dismiss();
    }

    @Override
    public void onCancel() {
        mKeypad.dismiss();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) obj;
        if (requestCode == FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG) { // 解绑所有银行卡
            if (baseBean.code == 200) {
                // 清空银行卡号集合
                YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
                // The cached card list is cleared in place and the bean is stored back in
                // YikatongInfoContext, so the cached state matches the unbind without a refetch.
                yikatongDetailBean.cardNoList.clear();
                YikatongInfoContext.setYikatongDetailBean(yikatongDetailBean);
                
                // Success is shown on the keypad before it is dismissed and the screen finishes.
                mKeypad.setPasswordState(true);
                mKeypad.dismiss();
                finish();
            } else {
                // On a non-200 code the keypad stays up and shows the server's desc.
                mKeypad.setPasswordState(false, baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // The dialog is removed for any request code, but only an unbind failure updates the
        // keypad.
        if (requestCode == FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG) {
            mKeypad.setPasswordState(false, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG) {
            // A network failure shows the same request_server_exception text as a server error.
            mKeypad.setPasswordState(false, UIUtils.getString(R.string.request_server_exception));
        }
    }
}
