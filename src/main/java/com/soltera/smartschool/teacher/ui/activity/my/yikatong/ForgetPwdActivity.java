/*
 * Lets a user who forgot the payment password prove identity with an ID card number and a
 * verification code before setting a new password. The screen puts the signed-in user's phone into
 * a hint, restyles both inputs while typing and on focus, and sends two requests through
 * RequestUtils: one for the code and one that checks the ID and code together. Replies come back
 * through the FinalNetCallBack methods and are told apart by requestCode. A delivered code starts
 * a countdown of 120 on the send button, and a passed check opens YikatongResetPwdActivity with
 * type 8 and closes this screen; failures reset the countdown, and onDestroy clears it.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.vcode.VcodeBean;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

/**
 * 忘记支付密码
 * 
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnFocusChangeListener, FinalNetCallBack{

    /**
     * 身份证号输入框
     */
    private EditText etYikatongResetPwdInputId;
    /**
     * 输入的身份证内容布局
     */
    private RelativeLayout rlYikatongResetPwdInputId;
    /**
     * 输入的身份证图标
     */
    private ImageView ivYikatongResetPwdInputId;
    /**
     * 输入身份证号，校验手机号码的提示
     */
    private TextView ivYikatongResetPwdCheckPhoneTip;
    /**
     * 发送验证码按钮
     */
    private TimeButton btnYikatongResetPwdSendVcode;
    /**
     * 验证码输入框
     */
    private EditText etYikatongResetPwdVcode;
    /**
     * 验证码输入框图标
     */
    private ImageView ivYikatongResetPwdVcode;
    /**
     * 确认按钮
     */
    private Button btnYikatongResetPwdConfirm;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_paypwd);
        // initViews must run first, because initParams and initListeners both dereference the view
        // fields it assigns and would throw NullPointerException if the order changed.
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
        rlYikatongResetPwdInputId = (RelativeLayout) findViewById(R.id.rl_yikatong_reset_pwd_input_id);
        etYikatongResetPwdInputId = (EditText) findViewById(R.id.et_yikatong_reset_pwd_input_id);
        ivYikatongResetPwdInputId = (ImageView) findViewById(R.id.iv_yikatong_reset_pwd_input_id);
        ivYikatongResetPwdCheckPhoneTip = (TextView) findViewById(R.id.tv_yikatong_reset_pwd_check_phone_tip);
        btnYikatongResetPwdSendVcode = (TimeButton) findViewById(R.id.btn_yikatong_reset_pwd_send_vcode);
        etYikatongResetPwdVcode = (EditText) findViewById(R.id.et_yikatong_reset_pwd_vcode);
        ivYikatongResetPwdVcode = (ImageView) findViewById(R.id.iv_yikatong_reset_pwd_vcode);
        btnYikatongResetPwdConfirm = (Button) findViewById(R.id.btn_yikatong_reset_pwd_confirm);
    }
    
    /**
     * 初始化参数
     */
    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_reset_pwd_title));
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // The hint is filled only when a signed-in user bean exists; otherwise the tip keeps its
        // layout text. The phone goes through Utils.hidePhone and is placed between the before and
        // after strings.
        if (ssoUserBean != null) {
            ivYikatongResetPwdCheckPhoneTip.setText(getString(R.string.yikatong_reset_pwd_input_id_desc_before) 
                    + Utils.hidePhone(ssoUserBean.phone) + getString(R.string.yikatong_reset_pwd_input_id_desc_after));
        }
        
        // 设置默认获取焦点的输入框
        etYikatongResetPwdInputId.requestFocus();
    }
    
    /**
     * 设置监听事件
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        btnYikatongResetPwdSendVcode.setOnClickListener(this);
        btnYikatongResetPwdConfirm.setOnClickListener(this);
        // One watcher factory serves both fields and dispatches on view id, so any new field needs
        // its own case in onTextChanged.
        setInputListener(etYikatongResetPwdInputId);
        setInputListener(etYikatongResetPwdVcode);
        // Focus changes on both fields come back to onFocusChange here, which swaps icons and
        // backgrounds.
        etYikatongResetPwdInputId.setOnFocusChangeListener(this);
        etYikatongResetPwdVcode.setOnFocusChangeListener(this);
    }
    
    /**
     * 设置监听输入框兼容各情况
     * @param editText：输入框
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // The watcher branches on the captured field's id rather than on the text, because
                // the same anonymous class is installed on two fields.
                switch (editText.getId()) {
                case R.id.et_yikatong_reset_pwd_input_id:
                    dealIdInput(input);
                    break;
                case R.id.et_yikatong_reset_pwd_vcode:
                    dealCodeInput(input);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
            
        });
    }
    
    /**
     * 处理身份证号输入：过滤空格并改变背景
     * @param input：输入框内容
     */
    private void dealIdInput(String input) {
        // 1、将空格过滤去掉
        if (input.contains(" ")) {
            // Calling setText inside onTextChanged fires this watcher again with the space-free
            // text, which skips this branch, so there is exactly one extra pass. For example,
            // "1101 05" becomes "110105", and the cursor is moved to index 6, the end of the new
            // text.
            etYikatongResetPwdInputId.setText(input.replace(" ", ""));
            etYikatongResetPwdInputId.setSelection(input.replace(" ", "").length());
        }
        
        // 2、改变背景色
        EditTextUtils.setBackground(etYikatongResetPwdInputId, R.drawable.custom_editext_focus_shape);
    }
    
    /**
     * 输入验证码
     * @param input：验证码内容
     */
    private void dealCodeInput(String input) {
        // Typing only restores the focus background, replacing any error background set by
        // dealClickSubmit; the code text itself is not inspected here. dealIdInput does the same
        // for the ID field.
        EditTextUtils.setBackground(etYikatongResetPwdVcode, R.drawable.custom_editext_focus_shape);
    }
    
    /**
     * 焦点变化时切换图标和背景
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A field gaining focus gets the selected icon and focus background, and losing focus
        // restores the plain icon and normal background, so an error highlight disappears once
        // focus moves.
        switch (v.getId()) {
        case R.id.et_yikatong_reset_pwd_input_id:
            if (hasFocus) {
                ivYikatongResetPwdInputId.setImageResource(R.mipmap.input_card_id_icon_select);
                EditTextUtils.setBackground(etYikatongResetPwdInputId, R.drawable.custom_editext_focus_shape);
            } else {
                ivYikatongResetPwdInputId.setImageResource(R.mipmap.input_card_id_icon);
                EditTextUtils.setBackground(etYikatongResetPwdInputId, R.drawable.custom_editext_normal_shape);
            }
            break;
        case R.id.et_yikatong_reset_pwd_vcode:
            if (hasFocus) {
                ivYikatongResetPwdVcode.setImageResource(R.mipmap.input_code_select);
                EditTextUtils.setBackground(etYikatongResetPwdVcode, R.drawable.custom_editext_focus_shape);
            } else {
                ivYikatongResetPwdVcode.setImageResource(R.mipmap.input_code);
                EditTextUtils.setBackground(etYikatongResetPwdVcode, R.drawable.custom_editext_normal_shape);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the two button ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_yikatong_reset_pwd_send_vcode:
            dealClickSendCode();
            break;
        case R.id.btn_yikatong_reset_pwd_confirm:
            dealClickSubmit();
            break;
        default:
            break;
        }
    }
    
    /**
     * 点击发送验证码的处理
     */
    private void dealClickSendCode() {
        // No form data goes with the code request, and the countdown does not start here but only
        // in finalOnSucess after a reply with code 200.
        RequestUtils.newBuilder(this).requestYikatongResetPwdVcode();
    }
    
    /**
     * 点击确定按钮后的处理
     */
    private void dealClickSubmit() {
        // Both values are trimmed, so leading or trailing spaces never fail validation; spaces
        // inside the ID were already stripped by dealIdInput.
        String id = etYikatongResetPwdInputId.getText().toString().trim();
        String vcode = etYikatongResetPwdVcode.getText().toString().trim();
        
        if (Utils.isVcode(vcode) && Utils.isIdCard(id)) {
            requestSubmit(id, vcode);
        } else if (!Utils.isVcode(vcode)) {
            // If both inputs are invalid, only this code error is shown and highlighted; the ID
            // error appears only once the code passes Utils.isVcode.
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(etYikatongResetPwdVcode, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isIdCard(id)) {
            CustomToast.show(getString(R.string.id_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(etYikatongResetPwdInputId, R.drawable.custom_editext_error_shape);
        }
    }
    
    /**
     * 请求校验提交
     * @param idCard
     * @param code
     */
    private void requestSubmit(String idCard, String code) {
        // The ID card and code are sent together, and the reply is matched by
        // ONECARD_USERINFO_CHECK_FLAG.
        RequestUtils.newBuilder(this).requestYikatongUserCheck(idCard, code);
    }
    
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // One progress dialog covers both requests, and every success and failure path removes it.
        showProgressDialog(null);
    }
    
    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        // The dialog closes before the requestCode branches, so it is removed even for an
        // unrecognised code.
        removeProgressDialog();
        // The cast expects every response here to be a BaseBean; code 200 counts as success, and
        // desc is shown to the user on both outcomes.
        BaseBean baseBean = (BaseBean) obj;
        if (requestCode == FlagUtils.ONECARD_VCARD_VCODE_FLAG) { // 验证码
            if (baseBean.code == 200) {
                if (baseBean.code == 200) {
                    /// 发送验证码成功
                    VcodeBean vcodeBean = JSON.parseObject(baseBean.data, VcodeBean.class);
                    // The total of 120 is set on the button before startTimer is called with the
                    // button itself.
                    btnYikatongResetPwdSendVcode.setAllTime(120L);
                    btnYikatongResetPwdSendVcode.startTimer(btnYikatongResetPwdSendVcode);
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == FlagUtils.ONECARD_USERINFO_CHECK_FLAG) { // 校验
            // The countdown is reset on every check reply, whether or not the check passes.
            btnYikatongResetPwdSendVcode.resetTimer();
            if (baseBean.code == 200) {
                /// 校验通过，跳转设置新密码
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
                Intent intent = new Intent(ForgetPwdActivity.this, YikatongResetPwdActivity.class);
                // The extra "type" is 8 here, while ModifyPayPwdActivity opens the same screen
                // with 7 after verifying the old password.
                intent.putExtra("type", 8);
                startActivity(intent);
                // finish removes this screen from the back stack, so pressing back on the reset
                // screen does not return here.
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Any server error, for either request, resets the countdown, shows a generic message and
        // closes the dialog.
        btnYikatongResetPwdSendVcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // A network failure is handled the same way, except that the net_error message is shown.
        btnYikatongResetPwdSendVcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The send button's timer is cleared as the activity is torn down.
        btnYikatongResetPwdSendVcode.clearTimer();
    }
}
