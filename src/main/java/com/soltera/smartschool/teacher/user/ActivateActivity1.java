/*
 * Binds a phone number to an account whose login was not yet activated, then finishes that login.
 * The user types a phone and a code; the send and submit buttons check the input locally and send
 * requests through RequestUtils with this activity as the FinalNetCallBack. Every answer comes
 * back to finalOnSucess, which branches on the task code. After a bind succeeds, the code either
 * shows a dialog that leads back to a login screen or chains a login ticket, an optional server
 * ticket and a login check, which stores the session and opens ActivateActivity2. mVcodeBean and
 * mNewPhone carry state between these calls.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.bean.user.LoginUserInfoBean;
import com.soltera.smartschool.teacher.bean.user.OrganizeBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.bean.vcode.VcodeBean;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.qiyukf.unicorn.api.Unicorn;

import okhttp3.Request;

/**
 * 绑定手机号
 */
public class ActivateActivity1 extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, FinalNetCallBack {
    private TextView tv_activate_userinfo_tip;
    private TextView tv_activate_tip_one_desc;
    private EditText et_activate_phone;
    private EditText et_activate_phone_vcode;
    private ImageView iv_activate_phone;
    private ImageView iv_activate_phone_vcode;
    private TimeButton btn_activate_phone_send_vcode;
    private Button btn_activate_phone_submit;
    private TextView tv_activate_phone_cancel;

    /**
     * Comes from the "bean" extra; its userInfo supplies the userId sent with the code and bind
     * requests.
     */
    private LoginUserInfoBean loginUserInfoBean;
    private UserIdInfoBean userIdInfoBean;
    /**
     * Set only when a code request answers 200 or 2342; until then it stays null, and a successful
     * bind always takes the ticket path.
     */
    private VcodeBean mVcodeBean;
    /**
     * Written by both dealSendCode and dealBindPhone; read by the repeat-bind dialog and passed on
     * to ActivateActivity2.
     */
    private String mNewPhone;
    private String mVcode;
    /**
     * Login type from preferences (default 0); skipLogin maps 0, 1 and 2 to LoginActivity1, 2 and
     * 3.
     */
    private int mType;
    private String mSchoolNumber;
    private String mUsername;
    /**
     * Sent with the server ticket request, and stored encoded once the login check succeeds.
     */
    private String mPassword;
    private String mLoginId;

    /**
     * Opens this screen after a login answered 201 (not yet activated): the login id and the user
     * info that login gave, as the "bean" read here, and the account and password to log in again.
     */
    public static Intent activation(Context context, String loginId, UserIdInfoBean userInfo, String username, String pass) {
        LoginUserInfoBean bean = new LoginUserInfoBean();
        bean.loginId = loginId;
        bean.userInfo = userInfo;
        return new Intent(context, ActivateActivity1.class).putExtra("bean", bean)
                .putExtra("username", username).putExtra("pass", pass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate1);
        // Views must be looked up first, because initParams writes into the tip text views and
        // initListeners attaches to the buttons and fields.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        tv_activate_userinfo_tip = (TextView) findViewById(R.id.tv_activate_userinfo_tip);
        tv_activate_tip_one_desc = (TextView) findViewById(R.id.tv_activate_tip_one_desc);

        et_activate_phone = (EditText) findViewById(R.id.et_activate_phone);
        et_activate_phone_vcode = (EditText) findViewById(R.id.et_activate_phone_vcode);
        iv_activate_phone = (ImageView) findViewById(R.id.iv_activate_phone);
        iv_activate_phone_vcode = (ImageView) findViewById(R.id.iv_activate_phone_vcode);
        btn_activate_phone_send_vcode = (TimeButton) findViewById(R.id.btn_activate_phone_send_vcode);
        btn_activate_phone_submit = (Button) findViewById(R.id.btn_activate_phone_submit);

        tv_activate_phone_cancel = (TextView) findViewById(R.id.tv_activate_phone_cancel);
    }


    @Override
    protected void initParams() {
        // Written as true each time this screen opens.
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", true);//用户是否已存在
        mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
        mSchoolNumber = getIntent().getExtras().getString("school_number", SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_NUMBER, ""));//学校标识, the login's kept one where the intent has none (activation())
        mUsername = getIntent().getStringExtra("username");//用户名
        mPassword = getIntent().getStringExtra("pass");
        // The intent must carry extras and a "bean" whose userInfo is non-null, as activation()
        // builds it; the next lines dereference both.
        loginUserInfoBean = (LoginUserInfoBean) getIntent().getSerializableExtra("bean");//当前登录用户信息

        userIdInfoBean = loginUserInfoBean.userInfo;
        mLoginId = loginUserInfoBean.loginId;

        OrganizeBean organizeBean = userIdInfoBean.organize;
        UserInfoBean userInfoBean = userIdInfoBean.userInfo;
        // The summary is built only when both organize and userInfo are present; otherwise the tip
        // keeps its layout text.
        if (null != organizeBean && null != userInfoBean) {
            StringBuilder sb = new StringBuilder();
            sb.append(UIUtils.getString(R.string.activate_userinfo_before))
                    .append(userIdInfoBean.campusName).append("\n")
                    .append(organizeBean.departmentName).append("\n")
                    .append(userInfoBean.realName)
                    .append(UIUtils.getString(R.string.activate_userinfo_end));
            tv_activate_userinfo_tip.setText(sb.toString());
        }
        String tipOne = UIUtils.getString(R.string.activate_tip_one_desc);
        Spannable spanText = new SpannableString(tipOne);
        // Colours the text from character index 18 to the end, so the string must be at least 18
        // characters long or setSpan throws.
        spanText.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_blue)), 18, tipOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_activate_tip_one_desc.setText(spanText);
    }


    @Override
    protected void initListeners() {
        btn_activate_phone_send_vcode.setOnClickListener(this);
        btn_activate_phone_submit.setOnClickListener(this);

        tv_activate_phone_cancel.setOnClickListener(this);

        setInputListener(et_activate_phone);
        setInputListener(et_activate_phone_vcode);

        et_activate_phone.setOnFocusChangeListener(this);
        et_activate_phone_vcode.setOnFocusChangeListener(this);
    }

    /**
     * 手机号、验证码  输入监听
     */
    public void setInputListener(final EditText inputET) {
        // Both fields share this watcher class; onTextChanged tells them apart by the view id of
        // the EditText it was created for.
        inputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                switch (inputET.getId()) {
                    case R.id.et_activate_phone://手机号
                        dealPhoneInput(input);
                        break;
                    case R.id.et_activate_phone_vcode://验证码
                        dealCodeInput(input);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 处理手机号输入事件
     */
    private void dealPhoneInput(String input) {
        // Any edit resets the field to the focus shape, which clears a red error shape left by a
        // failed check.
        EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理验证码输入事件
     */
    private void dealCodeInput(String input) {
        EditTextUtils.setBackground(et_activate_phone_vcode, R.drawable.custom_editext_focus_shape);
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus swaps in the selected icon and the focus border; losing focus restores the
        // plain icon and the normal border.
        switch (view.getId()) {
            case R.id.et_activate_phone:
                if (hasFocus) {
                    iv_activate_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_focus_shape);

                } else {
                    iv_activate_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_activate_phone_vcode:
                if (hasFocus) {
                    iv_activate_phone_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_activate_phone_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_activate_phone_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_activate_phone_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_activate_phone_send_vcode:
                dealSendCode();
                break;
            case R.id.btn_activate_phone_submit:
                dealBindPhone();
                break;
            case R.id.tv_activate_phone_cancel:
                dealCancel();
                break;
            default:
                break;
        }
    }

    /**
     * 取消
     */
    private void dealCancel() {
        // Ignores a tap that comes too soon after the previous one; the send and submit handlers
        // use the same guard.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        skipLogin();

    }

    /**
     * 跳转登录页面
     */
    private void skipLogin() {
        Intent intent = null;
        // Only types 0 to 2 select a login screen; the chosen screen is started and this one is
        // finished, so Back does not return here.
        if (mType == 0) {
            intent = new Intent(ActivateActivity1.this, LoginActivity1.class);
        } else if (mType == 1) {
            intent = new Intent(ActivateActivity1.this, LoginActivity2.class);
        } else if (mType == 2) {
            intent = new Intent(ActivateActivity1.this, LoginActivity3.class);
        }

        startActivity(intent);
        finish();
    }

    /**
     * 绑定手机号
     */
    private void dealBindPhone() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mNewPhone = et_activate_phone.getText().toString().trim();
        mVcode = et_activate_phone_vcode.getText().toString().trim();
        // Only the first failing check is reported, and the phone check comes first: with a bad
        // phone and a bad code, only the phone toast appears and only the phone box turns red.
        if (!Utils.isMobile(mNewPhone) || !Utils.isVcode(mVcode)) {
            if (!Utils.isMobile(mNewPhone)) {
                String errorTip = getString(R.string.phone_style_error);
                CustomToast.show(errorTip, Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isVcode(mVcode)) {
                String errorTip = getString(R.string.vcode_style_error);
                CustomToast.show(errorTip, Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_activate_phone_vcode, R.drawable.custom_editext_error_shape);
            }
            return;
        }
        // requestSubmit reads both fields again, trimmed the same way, rather than using mNewPhone
        // and mVcode.
        requestSubmit();
    }


    /**
     * 发送验证码
     */
    private void dealSendCode() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        //Tip:验证手机号
        mNewPhone = et_activate_phone.getText().toString().trim();
        // Only the phone is checked here; the code field may be empty when a code is requested.
        if (!Utils.isMobile(mNewPhone)) {
            String errorTip = getString(R.string.phone_style_error);
            CustomToast.show(errorTip, Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_error_shape);
            return;
        }
        requestSendVcode();
    }

    /**
     * 请求获取验证码
     */
    private void requestSendVcode() {
        // Uses the userId from the login's user info; finalOnSucess handles the answer under
        // LOGIN_BIND_PHONE_SEND_CODE_FLAG.
        RequestUtils.newBuilder(this).requestLoginBindPhoneVcode(null, mNewPhone, userIdInfoBean.userId);
    }

    /**
     * 绑定手机
     */
    private void requestSubmit() {
        String inputPhone = et_activate_phone.getText().toString().trim();
        String vcode = et_activate_phone_vcode.getText().toString().trim();
        // finalOnSucess handles the answer under RESET_PHONE_FLAG.
        RequestUtils.newBuilder(this).requestResetPhone(vcode, inputPhone, userIdInfoBean.userId);

    }

    //请求SSO服务票据
    private void requestGetLoginTicketZhihui() {
        // Also called again whenever the ticket answer is 302, so this request can repeat.
        RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
    }

    //请求获取服务票据
    private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean) {
        // Sends the login id and password that came in the intent.
        RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean, mLoginId, mPassword);
    }

    //请求登录智慧平台
    private void requestCheckLoginZhiHui(String authority) {
        // The authority is the data string of a 200 answer to either ticket request.
        RequestUtils.newBuilder(this).requestCheckLoginZhiHui(authority);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        btn_activate_phone_send_vcode.clearTimer();
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip comes from BaseActivity; it is shown or hidden as the network
        // state changes.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int taskcode) {
        // Each request opens the progress dialog. Branches that start the next request in the
        // chain leave it up, and every branch that ends the chain removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object bean, int taskCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + taskCode);

        // Every answer is treated as a BaseBean; code picks the branch, desc is shown to the user,
        // and data holds the JSON or string payload.
        BaseBean baseBean = (BaseBean) bean;
        if (taskCode == FlagUtils.LOGIN_BIND_PHONE_SEND_CODE_FLAG) {//获取验证码
            removeProgressDialog();
            // Both 200 and 2342 count as sent: the payload is kept and the button starts a
            // countdown of 120. Other codes show desc and leave the button as it was.
            if (baseBean.code == 200 || baseBean.code == 2342) {
                mVcodeBean = JSON.parseObject(baseBean.data, VcodeBean.class);

                btn_activate_phone_send_vcode.setAllTime(120);
                btn_activate_phone_send_vcode.startTimer(btn_activate_phone_send_vcode);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (taskCode == FlagUtils.RESET_PHONE_FLAG) {//绑定手机
            // Any answer to the bind resets the countdown, so a new code can be requested at once.
            btn_activate_phone_send_vcode.resetTimer();
            if (baseBean.code == 200) {
                // With no ssoUserId, including when no code answer was ever parsed, login
                // continues with the ticket chain; with one, the dialog sends the user back to a
                // login screen.
                if (mVcodeBean == null || TextUtils.isEmpty(mVcodeBean.ssoUserId)) {
                    requestGetLoginTicketZhihui();
                } else {
                    removeProgressDialog();
                    showRepeatBindFinishDialog();
                }

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (taskCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {//请求获取SSO服务票据
            // 301 parses a ticket and asks for a server ticket; 200 passes data straight to the
            // login check; 302 repeats this request; any other code ends the chain with desc.
            if (baseBean.code == 301) {
                LoginTicketBean loginTicketBean = JSON.parseObject(baseBean.data, LoginTicketBean.class);
                requestGetServerTicketZhihui(loginTicketBean);
            } else if (baseBean.code == 200) {//请求成功直接登录
                requestCheckLoginZhiHui(baseBean.data);
            } else if (baseBean.code == 302) {
                requestGetLoginTicketZhihui();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (taskCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {//请求获取服务票据
            // Only 200 continues to the login check; 501 and every other code end the chain the
            // same way, with desc shown.
            if (baseBean.code == 200) {
               requestCheckLoginZhiHui(baseBean.data);
            } else if (baseBean.code == 501) {

                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (taskCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {//请求登录
            removeProgressDialog();
            // The progress dialog is already removed above, so a failed check leaves the user on
            // this screen with only the toast.
            if (baseBean.code == 200) {
                UserIdInfoBean loginIdInfoBean = JSON.parseObject(baseBean.data, UserIdInfoBean.class);

                //记录用户名前，先与上一次登录的用户名比较
                String old_username = SharedPreferenceUtil.getInstance().getString("username", "");
                // The old name must be read before this write, or the comparison below would
                // always see the new name.
                SharedPreferenceUtil.getInstance().setString("username", mUsername);
                SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER, mSchoolNumber);
                // The password is passed through Utils.encode before it is stored.
                SharedPreferenceUtil.getInstance().setString("password", Utils.encode(mPassword));//记住密码

                if (!mUsername.equals(old_username)) {
                    //注销在线客服的用户身份
                    Unicorn.setUserInfo(null);
                }

                //初始化
                Const.init();

                // The three contexts are filled from the freshly parsed login result after
                // Const.init() runs.
                UserIdInfoContext.setUserBean(loginIdInfoBean);
                UserAccountContext.setUserBean(loginIdInfoBean.account);
                UserInfoContext.setUserBean(loginIdInfoBean.userInfo);
                Intent intent = new Intent(ActivateActivity1.this, ActivateActivity2.class);
                // The next screen gets the user info this screen received in its intent, not the
                // login check's result, together with the newly bound phone.
                intent.putExtra("bean", userIdInfoBean);
                intent.putExtra("phone", mNewPhone);
                startActivity(intent);
                finish();
            } else if (baseBean.code == 501 || baseBean.code == 422) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int taskCode) {
        // Resets the countdown and removes the dialog so the user can retry; the network-failure
        // callback below does the same cleanup with a different message.
        btn_activate_phone_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int taskCode) {
        btn_activate_phone_send_vcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }


    /**
     * 显示重复绑定手机的提醒
     */
    private void showRepeatBindFinishDialog() {
        StringBuilder sb = new StringBuilder();
        // The message is the bound phone placed between two string resources.
        sb.append(UIUtils.getString(R.string.activate_tip_one_phone_before_tip))
                .append(mNewPhone)
                .append(UIUtils.getString(R.string.activate_tip_one_phone_after_tip));
        AlertCustomDialog alertDialog = new AlertCustomDialog(ActivateActivity1.this).builder();
        alertDialog.setTitle(UIUtils.getString(R.string.tip));
        alertDialog.setMsg(sb.toString());
        // The dialog cannot be cancelled, so its button, which calls skipLogin, is the only way
        // out.
        alertDialog.setCancelable(false);
        alertDialog
                .setPositiveButton(UIUtils.getString(R.string.repeat_login),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                skipLogin();
                            }
                        }).show();
    }
}
