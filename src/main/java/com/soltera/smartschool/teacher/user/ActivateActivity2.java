/*
 * Drives an account-activation step where the user binds an email address by requesting and then
 * submitting a verification code. The intent supplies the phone number and a user bean whose
 * campus, department and real name fill the tip text. Both network requests pass this activity as
 * the callback, so each reply comes back through the final* methods and is routed by its request
 * code. A successful bind and the skip link both open the same non-cancelable dialog, whose button
 * starts ResetPwdActivity and closes this screen.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.OrganizeBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.dialog.ActivateFinishDialog;
import com.soltera.smartschool.teacher.view.edit.XEditText;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

/**
 * 激活设置邮箱到信息页面
 */
public class ActivateActivity2 extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener,FinalNetCallBack {

    /**
     * Phone number from the launching intent, kept only to be forwarded to ResetPwdActivity when
     * the finish dialog is confirmed.
     */
    private String mPhone;
    /**
     * Trimmed email and code, refreshed from the fields on each send or submit click before
     * validation.
     */
    private String mEmail;
    private String mVcode;

    private EditText et_activate_email_vcode;
    private XEditText et_activate_email;
    private Button btn_activate_email_submit;
    private TextView tv_activate_no_bind;
    private TextView tv_activate_userinfo_tip;
    private ImageView iv_activate_email;
    private ImageView iv_activate_email_vcode;
    private TimeButton btn_activate_email_send_vcode;

    /**
     * Deserialized bean from the "bean" extra; its organize and userInfo parts feed the tip text.
     */
    private UserIdInfoBean userIdInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate2);
        // Views are looked up first because initParams writes into the tip TextView and
        // initListeners attaches to the fields; reordering would hit unassigned fields.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        tv_activate_userinfo_tip = (TextView) findViewById(R.id.tv_activate_userinfo_tip);
        et_activate_email = (XEditText) findViewById(R.id.et_activate_email);
        et_activate_email_vcode = (EditText) findViewById(R.id.et_activate_email_vcode);
        iv_activate_email = (ImageView) findViewById(R.id.iv_activate_email);
        iv_activate_email_vcode = (ImageView) findViewById(R.id.iv_activate_email_vcode);
        btn_activate_email_send_vcode = (TimeButton) findViewById(R.id.btn_activate_email_send_vcode);
        tv_activate_no_bind = (TextView) findViewById(R.id.tv_activate_no_bind);
        btn_activate_email_submit = (Button) findViewById(R.id.btn_activate_email_submit);
    }

    @Override
    protected void initParams() {
        // Writes false under the "is_user_exsit" key in shared preferences each time this screen
        // is created.
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", false);
        mPhone = getIntent().getStringExtra("phone");
        userIdInfoBean = (UserIdInfoBean) getIntent().getSerializableExtra("bean");
        OrganizeBean bean = userIdInfoBean.organize;
        UserInfoBean infoBean = userIdInfoBean.userInfo;
        // If either nested bean is missing, the tip keeps whatever text the layout defines.
        if (bean == null || infoBean == null) {
            return;
        }
        StringBuilder tipBuilder = new StringBuilder();
        // Tip is built as the leading string, campus name, department name and real name on
        // separate lines, then the trailing string.
        tipBuilder.append(UIUtils.getString(R.string.activate_userinfo_before)).append(userIdInfoBean.campusName).append("\n").append(bean.departmentName).append("\n").append(infoBean.realName).append(UIUtils.getString(R.string.activate_userinfo_end));
        tv_activate_userinfo_tip.setText(tipBuilder.toString());
    }

    @Override
    protected void initListeners() {
        btn_activate_email_send_vcode.setOnClickListener(this);
        btn_activate_email_submit.setOnClickListener(this);
        tv_activate_no_bind.setOnClickListener(this);
        // Typing in either field restores the focused background, which clears any red error
        // background left by a failed validation.
        setInputListener(et_activate_email);
        setInputListener(et_activate_email_vcode);
        et_activate_email.setOnFocusChangeListener(this);
        et_activate_email_vcode.setOnFocusChangeListener(this);
    }

    /**
     * Adds a watcher whose onTextChanged checks the field's id, so one method can serve both
     * inputs; fields with other ids are ignored.
     */
    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String changeTxt = s.toString();
                switch (editText.getId()) {
                    case R.id.et_activate_email:
                        dealEmailInput(changeTxt);
                        break;

                    case R.id.et_activate_email_vcode:
                        dealCodeInput(changeTxt);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void dealEmailInput(String changeTxt) {
        EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_focus_shape);
    }

    private void dealCodeInput(String changeTxt) {
        EditTextUtils.setBackground(et_activate_email_vcode, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps the field's icon and background between selected and normal states depending on
        // whether the field gained or lost focus.
        switch (v.getId()) {
            case R.id.et_activate_email:
                if (hasFocus) {
                    iv_activate_email.setImageResource(R.mipmap.input_email_icon_select);
                    EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_activate_email.setImageResource(R.mipmap.input_email_icon);
                    EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_activate_email_vcode:
                if (hasFocus) {
                    iv_activate_email_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_activate_email_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_activate_email_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_activate_email_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, then the click is routed by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_activate_email_send_vcode://重新发送验证码
                dealSendCode();
                break;
            case R.id.btn_activate_email_submit://提交绑定邮箱
                dealBindEmail();
                break;
            case R.id.tv_activate_no_bind://暂不绑定
                showFinishDialog();
                break;
        }
    }

    /**
     * 处理设置及验证邮箱
     */
    private void dealBindEmail() {
        // Repeated taps in quick succession are dropped, so one submit request goes out per burst.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mEmail = et_activate_email.getText().toString().trim();
        mVcode = et_activate_email_vcode.getText().toString().trim();
        // Email is checked before the code, so when both are invalid only the email error is shown
        // and marked; the code error appears only once the email passes.
        if (Utils.isEmail(mEmail) && Utils.isVcode(mVcode)) {
            requestSubmit();
        } else if (!Utils.isEmail(mEmail)) {
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isVcode(mVcode)) {
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_activate_email_vcode, R.drawable.custom_editext_error_shape);
        }

    }

    /**
     * 处理发送验证码
     */
    private void dealSendCode() {
        // Sending a code needs only a valid email; the code field is not looked at here.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mEmail = et_activate_email.getText().toString().trim();
        if (Utils.isEmail(mEmail)) {
            requestSendVcode();
        } else {
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * 请求服务器发送验证码
     */
    private void requestSendVcode() {
        // Result arrives in finalOnSucess under USER_BIND_EMAIL_SEND_CODE_FLAG.
        RequestUtils.newBuilder(this).requestResetEmailVcode(null, mEmail);
    }


    /**
     * 提交邮箱及验证码
     */
    private void requestSubmit() {
        // The fields are re-read and trimmed here, which gives the same values just validated in
        // dealBindEmail; note the call takes the code first and the email second.
        String userName = et_activate_email.getText().toString().trim();
        String vcode = et_activate_email_vcode.getText().toString().trim();
        RequestUtils.newBuilder(this).requestResetEmail(vcode, userName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the send button's countdown when the screen is destroyed.
        btn_activate_email_send_vcode.clearTimer();
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip is inherited from BaseActivity; it is hidden while a network is
        // available and shown when it is lost.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Opens the progress dialog that each of the three result callbacks removes.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        removeProgressDialog();
        // Send-code reply: on code 200 the button gets 120 as its total time and starts counting;
        // any other code only shows the server's desc message.
        if (requestCode == FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG) {//发送邮箱验证码
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200) {
                btn_activate_email_send_vcode.setAllTime(120L);
                btn_activate_email_send_vcode.startTimer(btn_activate_email_send_vcode);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.USER_BIND_EMAIL_FLAG) {//设置并验证邮箱
            // The countdown is reset on every bind reply, whether it succeeded or not, so the user
            // can request a fresh code straight away.
            btn_activate_email_send_vcode.resetTimer();
            BaseBean baseBean = (BaseBean) result;
            // Code 200 means the email is bound and activation continues through the same dialog
            // as the skip link.
            if (baseBean.code == 200) {
                showFinishDialog();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);

            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // On a server error or a network failure the countdown is reset and the progress dialog
        // closed, so the user can retry at once.
        btn_activate_email_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        btn_activate_email_send_vcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    public void showFinishDialog() {
        ActivateFinishDialog dialog = new ActivateFinishDialog(ActivateActivity2.this).builder();
        // Being non-cancelable, the dialog can only be left through its confirm button.
        dialog.setCancelable(false);
        dialog.setPositiveButton(UIUtils.getString(R.string.activate_finish_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number and type 2 are passed on to ResetPwdActivity, and finish
                // removes this screen so back does not return to it.
                Intent intent = new Intent(ActivateActivity2.this, ResetPwdActivity.class);
                intent.putExtra("phone", mPhone);
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }
}
