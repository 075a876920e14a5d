/*
 * Lets a signed-in user replace their bound phone number: they type the current and the new
 * number, ask the server for a verification code, then submit the code with the new number. Both
 * button clicks check the input with Utils, mark the first bad field with an error background and
 * a toast, and otherwise send a request through RequestUtils with this activity as the callback.
 * Replies come back in finalOnSucess and are routed by request code. A code reply starts the send
 * button's countdown, and a bind reply writes the returned number into the cached SSO user and
 * closes the screen. Text and focus listeners move each field back from the error style once the
 * user edits or leaves it.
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

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.vcode.VcodeBean;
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

/**
 * @ClassName: BindNewPhoneActivity.java
 * @Description: 绑定新手机界面
 */

public class BindNewPhoneActivity extends BaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener, FinalNetCallBack {
    /**
     * Shows the masked current number between two fixed strings; it is set once in initParams.
     */
    private TextView tv_repeat_bind_new_phone_top_tip;//重新绑定新手机顶部提示
    private EditText et_repeat_bind_old_phone;//输入原手机号
    private EditText et_repeat_bind_new_phone;//输入新手机号
    /**
     * The icons beside each field switch between selected and normal images in onFocusChange.
     */
    private ImageView iv_repeat_bind_old_phone;
    private ImageView iv_repeat_bind_new_phone;
    /**
     * Its countdown starts only after the server accepts a code request. It is reset after any
     * submit reply or request failure and cleared in onDestroy.
     */
    private TimeButton btn_repeat_bind_new_phone_send_vcode;//发送验证码

    private EditText et_repeat_bind_new_phone_vcode;//输入验证码
    private ImageView iv_repeat_bind_new_phone_vcode;

    private Button btn_repeat_bind_new_phone_submit;//提交

    /**
     * These hold trimmed field text captured on each button click; the request methods read the
     * fields again instead of using these.
     */
    private String mOldPhone;
    private String mNewPhone;
    private String mVcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById needs it. initParams and
        // initListeners in turn use the views that initViews assigns, so the three calls must stay
        // in this order.
        setContentView(R.layout.activity_bind_new_phone);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_repeat_bind_new_phone_top_tip = (TextView) findViewById(R.id.tv_repeat_bind_new_phone_top_tip);
        et_repeat_bind_old_phone = (EditText) findViewById(R.id.et_repeat_bind_old_phone);
        et_repeat_bind_new_phone = (EditText) findViewById(R.id.et_repeat_bind_new_phone);

        iv_repeat_bind_old_phone = (ImageView) findViewById(R.id.iv_repeat_bind_old_phone);
        iv_repeat_bind_new_phone = (ImageView) findViewById(R.id.iv_repeat_bind_new_phone);

        btn_repeat_bind_new_phone_send_vcode = (TimeButton) findViewById(R.id.btn_repeat_bind_new_phone_send_vcode);

        et_repeat_bind_new_phone_vcode = (EditText) findViewById(R.id.et_repeat_bind_new_phone_vcode);

        iv_repeat_bind_new_phone_vcode = (ImageView) findViewById(R.id.iv_repeat_bind_new_phone_vcode);

        btn_repeat_bind_new_phone_submit = (Button) findViewById(R.id.btn_repeat_bind_new_phone_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title is a header view that comes from BaseActivity.
        tv_center_title.setText(getString(R.string.repeat_bind_phone_title));
        // The cached SSO user must already exist when this screen opens, because its phone field
        // is read directly to build the tip.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        tv_repeat_bind_new_phone_top_tip.setText(getString(R.string.repeat_bind_phone_before_tip) + Utils.hidePhone(ssoUserBean.phone) + getString
                (R.string.repeat_bind_phone_after_tip));

        // Focusing the old-number field first makes onFocusChange show its selected icon and focus
        // border.
        et_repeat_bind_old_phone.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both buttons share one onClick, which tells them apart by view id.
        btn_repeat_bind_new_phone_send_vcode.setOnClickListener(this);
        btn_repeat_bind_new_phone_submit.setOnClickListener(this);

        setInputListener(et_repeat_bind_old_phone);
        setInputListener(et_repeat_bind_new_phone);
        setInputListener(et_repeat_bind_new_phone_vcode);

        et_repeat_bind_old_phone.setOnFocusChangeListener(this);
        et_repeat_bind_new_phone.setOnFocusChangeListener(this);
        et_repeat_bind_new_phone_vcode.setOnFocusChangeListener(this);
    }

    /*********
     * 输入框监听
     *********/
    public void setInputListener(EditText editText) {

        // Only onTextChanged does any work. It dispatches on the id of the captured EditText, so
        // one watcher class serves all three fields.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content;
                content = s.toString();
                switch (editText.getId()) {
                    case R.id.et_repeat_bind_new_phone: {
                        dealPhoneInput(content);
                        break;
                    }
                    case R.id.et_repeat_bind_new_phone_vcode: {
                        dealCodeInput(content);
                        break;
                    }
                    case R.id.et_repeat_bind_old_phone: {
                        dealOldPhoneInput(content);
                        break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /****
     * 原手机号监听
     *
     * @param s
     */
    private void dealOldPhoneInput(String s) {
        // Any edit, even clearing the field, replaces an error border with the focus border; the
        // text itself is not checked here.
        EditTextUtils.setBackground(et_repeat_bind_old_phone, R.drawable.custom_editext_focus_shape);
    }

    /****
     * 新手机号监听
     *
     * @param s
     */
    private void dealPhoneInput(String s) {
        EditTextUtils.setBackground(et_repeat_bind_new_phone, R.drawable.custom_editext_focus_shape);
    }

    /****
     * 验证码监听
     *
     * @param s
     */
    private void dealCodeInput(String s) {
        EditTextUtils.setBackground(et_repeat_bind_new_phone_vcode, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus gives the selected icon and the focus border. Losing focus gives the
        // normal icon and the normal border, which also removes an error border left by
        // validation.
        switch (v.getId()) {
            case R.id.et_repeat_bind_new_phone: {
                if (hasFocus == true) {
                    iv_repeat_bind_new_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_repeat_bind_new_phone, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_new_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_repeat_bind_new_phone, R.drawable.custom_editext_normal_shape);
                }
                break;
            }

            case R.id.et_repeat_bind_new_phone_vcode: {
                if (hasFocus == true) {
                    iv_repeat_bind_new_phone_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_repeat_bind_new_phone_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_new_phone_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_repeat_bind_new_phone_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
            }

            case R.id.et_repeat_bind_old_phone: {
                if (hasFocus == true) {
                    iv_repeat_bind_old_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_repeat_bind_old_phone, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_old_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_repeat_bind_old_phone, R.drawable.custom_editext_normal_shape);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The click goes to BaseActivity first, and then to the id switch for this screen's two
        // buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_repeat_bind_new_phone_send_vcode://获取验证码
                dealSendCode();
                break;
            case R.id.btn_repeat_bind_new_phone_submit://提交
                dealBindPhone();
                break;

            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void dealBindPhone() {
        // Rapid repeated taps are ignored, so a single tap sends only one bind request.
        if (CommUtils.isFastDoubleClick()) {
            //防止双击
            return;
        }
        mOldPhone = et_repeat_bind_old_phone.getText().toString().trim();
        mNewPhone = et_repeat_bind_new_phone.getText().toString().trim();
        mVcode = et_repeat_bind_new_phone_vcode.getText().toString().trim();

        // The checks run in order: old number, new number, then code, and only the first failure
        // is marked. For example, with a valid old number, "123" as the new number and an empty
        // code, only the new-number field turns red with the phone error. The code field is
        // flagged only after the new number passes.
        if (Utils.isMobile(mOldPhone) && Utils.isMobile(mNewPhone) && Utils.isVcode(mVcode)) {
            requestSubmit();
        } else if (!Utils.isMobile(mOldPhone)) {
            CustomToast.show(getString(R.string.phone_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_old_phone, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isMobile(mNewPhone)) {
            CustomToast.show(getString(R.string.phone_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_new_phone, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isVcode(mVcode)) {
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_new_phone_vcode, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * 发送验证码
     */
    private void dealSendCode() {
        // This follows the same pattern as submit, but without the code check, since no code has
        // been sent yet.
        if (CommUtils.isFastDoubleClick()) {
            //防止双击
            return;
        }
        mOldPhone = et_repeat_bind_old_phone.getText().toString().trim();
        mNewPhone = et_repeat_bind_new_phone.getText().toString().trim();
        if (Utils.isMobile(mOldPhone) && Utils.isMobile(mNewPhone)) {
            requestSendVcode();
        } else if (!Utils.isMobile(mOldPhone)) {
            CustomToast.show(getString(R.string.phone_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_old_phone, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isMobile(mNewPhone)) {
            CustomToast.show(getString(R.string.phone_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_repeat_bind_new_phone, R.drawable.custom_editext_error_shape);
        }
    }

    /*****
     * 请求发送验证码
     */
    private void requestSendVcode() {
        // Both numbers are sent. The reply arrives in finalOnSucess under
        // FlagUtils.RESET_PHONE_VCODE_FLAG.
        String oldPhone = et_repeat_bind_old_phone.getText().toString().trim();
        String newPhone = et_repeat_bind_new_phone.getText().toString().trim();
        RequestUtils.newBuilder(this)
                .requestResetPhoneVcode(oldPhone, newPhone);
    }

    /*******
     * 请求重新绑定新手机号
     */
    private void requestSubmit() {
        // The request carries the code, the new number and the userId from UserIdInfoContext. Its
        // reply arrives under FlagUtils.RESET_PHONE_FLAG.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        String newPhone = et_repeat_bind_new_phone.getText().toString().trim();
        String vcode = et_repeat_bind_new_phone_vcode.getText().toString().trim();
        RequestUtils.newBuilder(this)
                .requestResetPhone(vcode, newPhone, userBean.userId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the send button's countdown when the activity is destroyed.
        btn_repeat_bind_new_phone_send_vcode.clearTimer();
    }


    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // The header's network banner is hidden while a network is available and shown when it is
        // lost.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    /***
     * 启动请求
     * @param request
     * @param requestCode
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // A progress dialog covers both request types. The success, exception and
        // network-exception callbacks each remove it.
        showProgressDialog(null);
    }

    /****
     * 请求成功返回数据
     * @param result
     * @param requestCode 请求码
     */
    @Override
    public void finalOnSucess(Object result, int requestCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        removeProgressDialog();
        // The request code is the only thing that tells a code reply from a bind reply, since both
        // arrive as a BaseBean.
        if (requestCode == FlagUtils.RESET_PHONE_VCODE_FLAG) {//发送验证码回调
            BaseBean baseBean = (BaseBean) result;
            // A code of 200 means the server accepted the request; any other code just shows the
            // server's desc.
            if (baseBean.code == 200) {
                VcodeBean vcodeBean = JSON.parseObject(baseBean.data, VcodeBean.class);
                // The total length must be set before startTimer. The button is passed to itself
                // so the countdown runs on this button.
                btn_repeat_bind_new_phone_send_vcode.setAllTime(120L);
                btn_repeat_bind_new_phone_send_vcode.startTimer(btn_repeat_bind_new_phone_send_vcode);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                // Concatenating with "" turns a null desc into the text "null" instead of passing
                // null to the toast.
                CustomToast.show("" + baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.RESET_PHONE_FLAG) {//提交绑定新手机号回调
            // The countdown is reset on every bind reply, whether the bind succeeded or not.
            btn_repeat_bind_new_phone_send_vcode.resetTimer();
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200) {
                SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
                // On success the data field holds the newly bound number. It is stored back into
                // SsoUserInfoContext, so later reads of the cached user get the new number.
                String phone = baseBean.data;
                ssoUserBean.phone = phone;
                SsoUserInfoContext.setSsoUserBean(ssoUserBean);

                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // The screen closes only on success. On failure it stays open so the user can
                // correct the code or the number.
                finish();
            } else {
                CustomToast.show("" + baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    /****
     * 请求异常回调
     * @param requestCode
     * @param httpCode
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        // Any server error resets the countdown and removes the dialog, then shows a generic
        // server-error toast.
        btn_repeat_bind_new_phone_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    /**
     * 网络异常
     *
     * @param requestCode
     */
    @Override
    public void finalOnNetworkException(int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        // A network failure is handled the same way as a server error, but with the network-error
        // message.
        btn_repeat_bind_new_phone_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }
}
