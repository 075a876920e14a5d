/*
 * Lets the user in SsoUserInfoContext replace their bound email by entering the old email, a new
 * email and a verification code. The two buttons route through onClick to dealSendCode or
 * dealBindEmail. Each checks the format, stores the trimmed text in the m-fields and starts a
 * request through RequestUtils, with this activity as the callback. Replies come back to the
 * FinalNetCallBack methods and are told apart by requestCode. A sent code starts the send button's
 * countdown; a successful bind writes the returned email into the cached SsoUserBean and closes
 * the screen.
 */
package com.soltera.smartschool.teacher.user;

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
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.edit.XEditText;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

/**
 * One instance acts as click listener, focus listener for all three inputs and network callback
 * for both requests, so every handler switches on a view id or a requestCode to tell its cases
 * apart.
 */
public class BindNewEmailActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, FinalNetCallBack {
    private TextView tv_repeat_bind_new_email_top_tip;//头部提醒
    private XEditText et_repeat_bind_old_email;//原来的邮箱
    private XEditText et_repeat_bind_new_email;//新邮箱
    private ImageView iv_repeat_bind_old_email;//原来的邮箱图标
    private ImageView iv_repeat_bind_new_email;//新邮箱icon
    private TimeButton btn_repeat_bind_new_email_send_vcode;//发送验证码按钮
    private EditText et_repeat_bind_new_email_vcode;//新邮箱旁边的验证码
    private ImageView iv_repeat_bind_new_email_vcode;//验证码图标
    private Button btn_repeat_bind_new_email_submit;//提交按钮


    /**
     * Filled with trimmed field text on each button press. The request methods read these fields
     * rather than the views, so they must be set just before a request is built.
     */
    private String mOldEmail;//修改前的邮箱
    private String mNewEmail;//修改后的邮箱
    private String mVcode;//验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_email);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_repeat_bind_new_email_top_tip = (TextView) findViewById(R.id.tv_repeat_bind_new_email_top_tip);
        et_repeat_bind_old_email = (XEditText) findViewById(R.id.et_repeat_bind_old_email);
        et_repeat_bind_new_email = (XEditText) findViewById(R.id.et_repeat_bind_new_email);
        iv_repeat_bind_old_email = (ImageView) findViewById(R.id.iv_repeat_bind_old_email);
        iv_repeat_bind_new_email = (ImageView) findViewById(R.id.iv_repeat_bind_new_email);
        btn_repeat_bind_new_email_send_vcode = (TimeButton) findViewById(R.id.btn_repeat_bind_new_email_send_vcode);
        et_repeat_bind_new_email_vcode = (EditText) findViewById(R.id.et_repeat_bind_new_email_vcode);
        iv_repeat_bind_new_email_vcode = (ImageView) findViewById(R.id.iv_repeat_bind_new_email_vcode);
        btn_repeat_bind_new_email_submit = (Button) findViewById(R.id.btn_repeat_bind_new_email_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        //设置头部标题
        tv_center_title.setText(getString(R.string.repeat_bind_email_title));
        // The bean is dereferenced without a null check, so a cached user must exist when this
        // screen opens.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // The tip shows the currently bound email passed through Utils.hideEmail, placed between
        // two string resources.
        tv_repeat_bind_new_email_top_tip.setText(getString(R.string.repeat_bind_email_before_tip) + Utils.hideEmail(ssoUserBean.email) + getString(R.string.repeat_bind_email_after_tip));
        et_repeat_bind_old_email.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_repeat_bind_new_email_send_vcode.setOnClickListener(this);
        btn_repeat_bind_new_email_submit.setOnClickListener(this);
        setInputListener(et_repeat_bind_old_email);
        setInputListener(et_repeat_bind_new_email);
        setInputListener(et_repeat_bind_new_email_vcode);
        et_repeat_bind_old_email.setOnFocusChangeListener(this);
        et_repeat_bind_new_email.setOnFocusChangeListener(this);
        et_repeat_bind_new_email_vcode.setOnFocusChangeListener(this);
    }

    /**
     * Adds one watcher per field and dispatches on the captured field's id. Any edit puts that
     * field back on the focus shape, which clears an error shape left by a failed check.
     */
    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String et_content = s.toString();
                switch (editText.getId()) {
                    case R.id.et_repeat_bind_old_email:
                        dealOldEmailInput(et_content);
                        break;
                    case R.id.et_repeat_bind_new_email:
                        dealEmailInput(et_content);
                        break;
                    case R.id.et_repeat_bind_new_email_vcode:
                        dealCodeInput(et_content);
                        break;
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * The typed text is not inspected. Only the background changes, so editing a field flagged as
     * wrong removes the flag at once.
     */
    private void dealOldEmailInput(String inputString) {
        EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_focus_shape);
    }


    private void dealEmailInput(String inputString) {
        EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_focus_shape);

    }

    private void dealCodeInput(String inputString) {
        EditTextUtils.setBackground(et_repeat_bind_new_email_vcode, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 什么时候调用这个方法
     * 1.输入框获取焦点
     * 2.输入框失去焦点
     *
     * @param v
     * @param hasFocus
     */

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field is paired with its own icon. Gaining focus sets the highlighted icon and the
        // focus shape; losing focus sets the plain icon and the normal shape, which also drops any
        // error shape.
        switch (v.getId()) {
            case R.id.et_repeat_bind_old_email:
                if (hasFocus) {
                    iv_repeat_bind_old_email.setImageResource(R.mipmap.input_email_icon_select);
                    EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_old_email.setImageResource(R.mipmap.input_email_icon);
                    EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_repeat_bind_new_email:
                if (hasFocus) {
                    iv_repeat_bind_new_email.setImageResource(R.mipmap.input_email_icon_select);
                    EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_new_email.setImageResource(R.mipmap.input_email_icon);
                    EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_normal_shape);
                }
                break;

            case R.id.et_repeat_bind_new_email_vcode:
                if (hasFocus) {
                    iv_repeat_bind_new_email_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_repeat_bind_new_email_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_new_email_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_repeat_bind_new_email_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click reaches BaseActivity's handler first, then this switch handles only the
        // send-code and submit buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repeat_bind_new_email_send_vcode://发送验证码
                dealSendCode();
                break;
            case R.id.btn_repeat_bind_new_email_submit://提交
                dealBindEmail();
                break;
        }

    }

    private void dealBindEmail() {
        // Drops a tap that CommUtils judges too close to the previous one, so one press cannot
        // start two requests.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mOldEmail = et_repeat_bind_old_email.getText().toString().trim();
        mNewEmail = et_repeat_bind_new_email.getText().toString().trim();
        mVcode = et_repeat_bind_new_email_vcode.getText().toString().trim();
        // Checks run in field order and only the first failure is reported. For example, if both
        // emails fail, only the old email field gets the error shape and one toast appears; the
        // code field is not checked until both emails pass.
        if (Utils.isEmail(mOldEmail) && Utils.isEmail(mNewEmail) && Utils.isVcode(mVcode)) {
            requestSubmit();

        } else if (!Utils.isEmail(mOldEmail)) {
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isEmail(mNewEmail)) {
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isVcode(mVcode)) {
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_new_email_vcode, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * Same steps as submitting, minus the code check. A code can be requested once both email
     * fields pass Utils.isEmail.
     */
    private void dealSendCode() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mOldEmail = et_repeat_bind_old_email.getText().toString().trim();
        mNewEmail = et_repeat_bind_new_email.getText().toString().trim();
        if (Utils.isEmail(mOldEmail) && Utils.isEmail(mNewEmail)) {//发送验证码
            requestSendVcode();
        } else if (!Utils.isEmail(mOldEmail)) {
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isEmail(mNewEmail)) {
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_error_shape);
        }
    }

    private void requestSendVcode() {
        // Both emails go with the code request, so the old address can be checked alongside the
        // new one.
        RequestUtils.newBuilder(this).requestResetEmailVcode(mOldEmail, mNewEmail);
    }

    private void requestSubmit() {
        // Submission sends only the code and the new email; the old email is checked here for
        // format alone.
        RequestUtils.newBuilder(this).requestResetEmail(mVcode, mNewEmail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the send button's countdown when the screen is destroyed.
        btn_repeat_bind_new_email_send_vcode.clearTimer();
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip comes from BaseActivity; it is hidden while the network is up
        // and shown when it drops.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request shows the dialog, and each success and failure path below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object t, int requestCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        removeProgressDialog();
        // t is cast to BaseBean without a type check, so both request types must deliver a
        // BaseBean. A code of 200 counts as success, and the server's desc text is shown either
        // way.
        if (requestCode == FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG) {//发送验证码
            BaseBean baseBean = (BaseBean) t;
            if (baseBean.code == 200) {
                // The countdown total is set before startTimer, and the button passes itself as
                // the view to count on.
                btn_repeat_bind_new_email_send_vcode.setAllTime(120L);
                btn_repeat_bind_new_email_send_vcode.startTimer(btn_repeat_bind_new_email_send_vcode);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.USER_BIND_EMAIL_FLAG) {//修改绑定邮箱
            // Runs before the result code is read, so any answer to a bind request, success or
            // not, resets the send button so a new code can be requested.
            btn_repeat_bind_new_email_send_vcode.resetTimer();
            BaseBean baseBean = (BaseBean) t;
            if (baseBean.code == 200) {
                SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
                // The email in the user cache is replaced with the value the server returns in
                // data, not the text typed here. The bean is then stored back before the screen
                // closes.
                ssoUserBean.email = baseBean.data;
                SsoUserInfoContext.setSsoUserBean(ssoUserBean);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }

        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // requestCode is only logged. Both requests get the same cleanup: reset the send timer,
        // drop the dialog and show a generic server-error message.
        LogUtil.d("main", "s获取配置:::" + requestCode);
        btn_repeat_bind_new_email_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);

    }


    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same cleanup as a server error, but with the network-error message.
        LogUtil.d("main", "s获取配置:::" + requestCode);
        btn_repeat_bind_new_email_send_vcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();

    }

}
