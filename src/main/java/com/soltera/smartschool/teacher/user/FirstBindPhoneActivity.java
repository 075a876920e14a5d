/*
 * Screen where the user types a mobile number, requests a verification code and then submits both
 * to bind the number. onCreate sets the layout and then runs initViews, initParams and
 * initListeners in that order, because the later two use the view fields that initViews fills.
 * Clicks on the two buttons pass through onClick into the deal methods, which call RequestUtils
 * with this activity as the FinalNetCallBack. finalOnSucess tells the two responses apart by their
 * what flag: a code response starts the resend countdown, and a bind response saves the returned
 * phone into the SSO user and closes the screen. Both failure callbacks reset the countdown and
 * remove the progress dialog.
 */
package com.soltera.smartschool.teacher.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

public class FirstBindPhoneActivity extends BaseActivity implements View.OnClickListener
        , View.OnFocusChangeListener, FinalNetCallBack {

    // 控件相关

    private EditText et_bind_new_phone;
    private ImageView iv_bind_new_phone;
    private TimeButton btn_bind_new_phone_send_vcode;
    private EditText et_bind_new_phone_vcode;
    private ImageView iv_bind_new_phone_vcode;
    private Button btn_bind_new_phone_submit;

    // 变量相关

    private String mPhone;
    /**
     * mVcode is the trimmed code read on submit; mPhone is rewritten from the phone field on each
     * send or submit click.
     */
    private String mVcode;

    // 生命周期相关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_first_phone);

        // The order matters: initParams and initListeners dereference fields that initViews
        // assigns.
        initViews();
        initParams();
        initListeners();

    }

    // 初始化相关

    @Override
    protected void initViews() {
        super.initViews();

        et_bind_new_phone = (EditText) findViewById(R.id.et_bind_new_phone);
        iv_bind_new_phone = (ImageView) findViewById(R.id.iv_bind_new_phone);
        btn_bind_new_phone_send_vcode = (TimeButton) findViewById(R.id.btn_bind_new_phone_send_vcode);
        et_bind_new_phone_vcode = (EditText) findViewById(R.id.et_bind_new_phone_vcode);
        iv_bind_new_phone_vcode = (ImageView) findViewById(R.id.iv_bind_new_phone_vcode);
        btn_bind_new_phone_submit = (Button) findViewById(R.id.btn_bind_new_phone_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();

        // tv_center_title is not declared here, so it comes from the base class's own view setup.
        tv_center_title.setText(getString(R.string.bind_phone_title));

        et_bind_new_phone.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        btn_bind_new_phone_send_vcode.setOnClickListener(this);
        btn_bind_new_phone_submit.setOnClickListener(this);

        // 编辑框监听
        setInputListener(et_bind_new_phone);
        setInputListener(et_bind_new_phone_vcode);

        et_bind_new_phone.setOnFocusChangeListener(this);
        et_bind_new_phone_vcode.setOnFocusChangeListener(this);
    }

    // 编辑框输入监听相关

    public void setInputListener(final EditText editText) {
        // Each field gets its own watcher, and the watcher picks its branch from the captured
        // editText's id.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit restores the focus background, which clears a red error shape that
                // dealBindPhone left on that field.
                String text = s.toString();
                switch (editText.getId()) {
                    case R.id.et_bind_new_phone:
                        dealPhoneInput(text);
                        break;
                    case R.id.et_bind_new_phone_vcode:
                        dealCodeInput(text);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void dealPhoneInput(String text) {
        EditTextUtils.setBackground(et_bind_new_phone, R.drawable.custom_editext_focus_shape);
    }

    private void dealCodeInput(String text) {
        EditTextUtils.setBackground(et_bind_new_phone_vcode, R.drawable.custom_editext_focus_shape);
    }


    // 监听相关

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus swaps both the leading icon and the background between their selected and normal
        // forms, separately for each of the two fields.
        switch (v.getId()) {
            case R.id.et_bind_new_phone:
                if (hasFocus) {
                    iv_bind_new_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_bind_new_phone, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_bind_new_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_bind_new_phone, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_bind_new_phone_vcode:
                if (hasFocus) {
                    iv_bind_new_phone_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_bind_new_phone_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_bind_new_phone_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_bind_new_phone_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    // 重写点击事件相关

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first, and then this switch handles only the send-code and
        // submit buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_bind_new_phone_send_vcode:
                dealSendCode();
                break;
            case R.id.btn_bind_new_phone_submit:
                dealBindPhone();
                break;
        }
    }

    private void dealBindPhone() {
        // Rapid repeat taps return early, so one tap sends at most one bind request.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        mPhone = et_bind_new_phone.getText().toString().trim();
        mVcode = et_bind_new_phone_vcode.getText().toString().trim();

        // The phone check wins: if both inputs are invalid, only the phone error toast appears and
        // only the phone field turns red. The code error shows only once the phone passes.
        if ((Utils.isMobile(mPhone) && Utils.isVcode(mVcode))) {
            requestSubmit(mVcode, mPhone);
        } else if (!(Utils.isMobile(mPhone))) {
            CustomToast.show(getString(R.string.phone_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_bind_new_phone, R.drawable.custom_editext_error_shape);
        } else if (!(Utils.isVcode(mVcode))) {
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_bind_new_phone_vcode, R.drawable.custom_editext_error_shape);
        }
    }

    private void dealSendCode() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        // Only the phone is read here, and the value in mPhone is what requestSendVcode sends.
        mPhone = et_bind_new_phone.getText().toString().trim();

        requestSendVcode();
    }


    // 请求数据相关

    private void requestSendVcode() {
        // The first argument is passed as null, and the response is delivered to this activity's
        // callbacks.
        RequestUtils.newBuilder(this).requestResetPhoneVcode(null, mPhone);
    }

    private void requestSubmit(String reVcode, String rePhone) {
        // The user id comes from the locally stored UserIdInfoBean, so that bean must already be
        // set when submit is pressed.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        RequestUtils.newBuilder(this).requestResetPhone(reVcode, rePhone, userBean.userId);
    }


    // 重写生命周期相关

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the send button's countdown when the screen is destroyed.
        btn_bind_new_phone_send_vcode.clearTimer();
    }


    // 网络相关

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip is inherited: it is hidden while a network is available and
        // shown when none is.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    // 请求数据回调相关

    @Override
    public void finalPreExecute(Request request, int what) {
        // A progress dialog opens before every request, and each of the three outcome callbacks
        // removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int what) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + what);
        removeProgressDialog();

        // Both requests report to this one callback, so the what flag is the only thing that
        // separates a code response from a bind response.
        if (what == FlagUtils.RESET_PHONE_VCODE_FLAG) {
            BaseBean baseBean = (BaseBean) result;

            // Only code 200 counts as success, and the server's desc text is shown whatever the
            // code.
            if (baseBean.code == 200) {
                // 加载延迟时间两分钟
                btn_bind_new_phone_send_vcode.setAllTime(120L);
                // setAllTime must come before startTimer so that the countdown runs from 120.
                btn_bind_new_phone_send_vcode.startTimer(btn_bind_new_phone_send_vcode);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                // Concatenating with "" turns a null desc into the text "null" rather than passing
                // null to the toast.
                CustomToast.show("" + baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (what == FlagUtils.RESET_PHONE_FLAG) {
            // The countdown is reset before the result code is checked, so any bind response lets
            // the user ask for a new code.
            btn_bind_new_phone_send_vcode.resetTimer();
            BaseBean baseBean = (BaseBean) result;

            if (baseBean.code == 200) {

                // 更新本地用户信息

                // sso
                SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
                // The phone number stored is baseBean.data as returned by the server, not the text
                // typed on this screen, and setSsoUserBean then stores the edited bean.
                ssoUserBean.phone = baseBean.data;
                SsoUserInfoContext.setSsoUserBean(ssoUserBean);

                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);

                // The screen closes only on success; on a failure code the user stays here to
                // correct the input and retry.
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void finalOnException(int errorCode, int what) {
        // Both failure paths do the same three things and differ only in the message shown: server
        // exception here, network error in the next callback.
        btn_bind_new_phone_send_vcode.resetTimer();// 失败重置按钮
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int what) {
        btn_bind_new_phone_send_vcode.resetTimer();// 失败重置按钮
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }
}
