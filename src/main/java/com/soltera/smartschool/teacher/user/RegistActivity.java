/*
 * Runs the registration screen, which collects a phone number, username, SMS verification code and
 * password, checks them locally, and sends requests through RequestUtils with this activity as the
 * callback. Every response arrives in finalOnSucess, finalOnException or finalOnNetworkException,
 * and the request code picks the branch. A successful registration starts a chain: a login ticket
 * request, sometimes a server ticket request, then a check-login request. Its final success stores
 * the credentials, fills the context holders and opens MainActivity. mUsername and mPassword are
 * captured at submit and reused across that chain. After a code is sent, loseFocus locks the phone
 * and username fields, and getFocus unlocks them when the countdown ends or registration fails.
 */
package com.soltera.smartschool.teacher.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.vcode.VcodeBean;
import com.soltera.smartschool.teacher.config.OrganizeInfoContext;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.utils.ActivityUtil;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.qiyukf.unicorn.api.Unicorn;

import okhttp3.Request;

/**
 * Implementing FinalNetCallBack lets every RequestUtils.newBuilder(this) report back here; each
 * callback's requestCode says which request finished.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, FinalNetCallBack {

    private EditText et_regist_phone;
    private ImageView iv_regist_phone;
    private EditText et_regist_username;
    private ImageView iv_regist_username;
    private TimeButton btn_regist_send_vcode;
    private EditText et_regist_vcode;
    private ImageView iv_regist_vcode;
    private EditText et_regist_pwd;
    private ImageView iv_regist_pwd;
    private Button btn_regist_submit;

    /**
     * Starts true, so the agreement counts as accepted by default. The checkbox image toggles it,
     * the dialog's confirm button forces it true, and dealRegistSubmit refuses to register while
     * it is false.
     */
    private boolean isAgree = true;
    private TextView tv_register_agree_agreement;
    private ImageView iv_register_agree_agreement;

    /**
     * Set only on the CHECK_LOGIN_ZHIHUI_FLAG success branch, where its account, userInfo and
     * organize parts go into the context holders.
     */
    private UserIdInfoBean mUserIdInfoBean = null;
    /**
     * These four are captured by dealRegistSubmit (phone and username also by dealSendVcode).
     * mUsername and mPassword are later read by the server-ticket request and the login
     * completion, so they must still hold the values from the submit that started the chain.
     */
    private String mPhone;
    private String mUsername;
    private String mVcode;
    private String mPassword;
    /**
     * Holds the agreement dialog so its two click listeners can dismiss it; each call to
     * showSuccessDialog replaces it with a new instance.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Order matters: initParams and initListeners use the view fields that initViews assigns,
        // so calling them earlier would hit null fields.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_regist_phone = (EditText) findViewById(R.id.et_regist_phone);
        iv_regist_phone = (ImageView) findViewById(R.id.iv_regist_phone);
        et_regist_username = (EditText) findViewById(R.id.et_regist_username);
        iv_regist_username = (ImageView) findViewById(R.id.iv_regist_username);
        btn_regist_send_vcode = (TimeButton) findViewById(R.id.btn_regist_send_vcode);
        et_regist_vcode = (EditText) findViewById(R.id.et_regist_vcode);
        iv_regist_vcode = (ImageView) findViewById(R.id.iv_regist_vcode);
        et_regist_pwd = (EditText) findViewById(R.id.et_regist_pwd);
        iv_regist_pwd = (ImageView) findViewById(R.id.iv_regist_pwd);
        btn_regist_submit = (Button) findViewById(R.id.btn_regist_submit);
        iv_register_agree_agreement = (ImageView) findViewById(R.id.iv_register_agree_agreement);
        tv_register_agree_agreement = (TextView) findViewById(R.id.tv_register_agree_agreement);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title and tv_right_title_layout are inherited from BaseActivity; this screen
        // sets its own title and hides the right-hand title area.
        tv_center_title.setText(getString(R.string.regist_title));
        tv_right_title_layout.setVisibility(View.GONE);

        et_regist_phone.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_regist_send_vcode.setOnClickListener(this);
        btn_regist_submit.setOnClickListener(this);
        iv_register_agree_agreement.setOnClickListener(this);
        tv_register_agree_agreement.setOnClickListener(this);

        // All four fields share one watcher shape, which dispatches on the field's id to the
        // matching deal*Input handler.
        setInputListener(et_regist_phone);
        setInputListener(et_regist_username);
        setInputListener(et_regist_vcode);
        setInputListener(et_regist_pwd);

        // Each focus listener swaps the field's icon and background between the selected and
        // normal variants, so only the focused field looks active.
        et_regist_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_regist_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_regist_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_normal_shape);
                }
            }
        });
        et_regist_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_regist_username.setImageResource(R.mipmap.input_user_icon_selected);
                    EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_regist_username.setImageResource(R.mipmap.input_user_icon);
                    EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_normal_shape);
                }
            }
        });
        et_regist_vcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_regist_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_regist_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_regist_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_regist_vcode, R.drawable.custom_editext_normal_shape);
                }
            }
        });
        et_regist_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_regist_pwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(et_regist_pwd, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_regist_pwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(et_regist_pwd, R.drawable.custom_editext_normal_shape);
                }
            }
        });
        // When the countdown ends, getFocus re-enables the phone and username fields that
        // loseFocus disabled after a successful code request.
        btn_regist_send_vcode.setOnFinishListener(new TimeButton.OnFinishListener() {
            @Override
            public void onFinish() {
                getFocus();
            }
        });
    }

    /**
     * Only onTextChanged does work. An EditText whose id is not one of the four cases matches no
     * branch, so its input is ignored.
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                switch (editText.getId()){
                    case R.id.et_regist_phone:
                        dealPhoneInput(input);
                        break;
                    case R.id.et_regist_username:
                        dealUserNameInput(input);
                        break;
                    case R.id.et_regist_vcode:
                        dealVcodeInput(input);
                        break;
                    case R.id.et_regist_pwd:
                        dealPwdInput(input);
                        break;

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

    /**
     * Any typing in the phone field resets it to the focus background, which clears an error shape
     * left by validation. The username field goes back to normal.
     */
    private void dealPhoneInput(String input) {
        EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_focus_shape);
        EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_normal_shape);
    }

    private void dealUserNameInput(String input) {
        // Removing spaces with setText fires this watcher again with the cleaned text. That text
        // has no spaces, so the second pass only sets backgrounds. The cursor is then placed at
        // the end: for "ab c" the text becomes "abc" and the selection goes to 3.
        if (input.contains(" ")) {
            et_regist_username.setText(input.replace(" ", ""));
            et_regist_username.setSelection(input.replace(" ", "").length());
        }
        EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_focus_shape);
        EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_normal_shape);
    }

    /**
     * Unlike the username and password fields, the code field is not filtered; only its error or
     * normal background is replaced.
     */
    private void dealVcodeInput(String input) {
        EditTextUtils.setBackground(et_regist_vcode, R.drawable.custom_editext_focus_shape);
    }
    private void dealPwdInput(String input){
        // Strips spaces the same way as the username field: the setText call triggers one more
        // watcher pass, and the cursor moves to the end of the cleaned text.
        if (input.contains(" ")) {
            et_regist_pwd.setText(input.replace(" ", ""));
            et_regist_pwd.setSelection(input.replace(" ", "").length());
        }
        EditTextUtils.setBackground(et_regist_pwd, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseActivity can handle its shared views before this
        // screen's ids are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_regist_send_vcode:
                dealSendVcode();
                break;
            case R.id.btn_regist_submit:
                dealRegistSubmit();
                break;
            case R.id.iv_register_agree_agreement:
                dealInternetConvent();
                break;
            case R.id.tv_register_agree_agreement:
                dealPopWindown();
                break;
        }
    }
    /**
     * Flips isAgree and the checkbox image together, so the image always shows the current state.
     */
    private void dealInternetConvent(){
        if (isAgree){
            iv_register_agree_agreement.setBackgroundResource(R.mipmap.register_agree_agreement_nomarl);
            isAgree = false;
        }else{
            iv_register_agree_agreement.setBackgroundResource(R.mipmap.register_agree_agreement_select);
            isAgree = true;
        }
    }
    private void dealPopWindown(){
        showSuccessDialog();
    }
    /**
     * Builds a new dialog on every tap of the agreement text. The online_offline_bt button closes
     * it and marks the agreement accepted if it was not. The dismiss icon only closes it and
     * leaves isAgree unchanged.
     */
    private void showSuccessDialog() {
        dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_agree);
        TextView mBtn = (TextView) dialog.findViewById(R.id.online_offline_bt);
        ImageView agree_dismiss = (ImageView) dialog.findViewById(R.id.agree_dialog_dismiss_iv);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!isAgree) {
                    iv_register_agree_agreement.setBackgroundResource(R.mipmap.register_agree_agreement_select);
                    isAgree = true;
                }
            }
        });
        agree_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void dealRegistSubmit(){
        // A rapid repeat tap, as judged by CommUtils.isFastDoubleClick, returns before anything is
        // read or sent.
        if (CommUtils.isFastDoubleClick()){
            return;
        }
        // Local shared data and cookies are cleared on every submit attempt that passes the
        // double-click guard, even if validation then fails.
        Utils.clearLocalShare();
        Utils.clearCookies();
        mPhone = et_regist_phone.getText().toString().trim();
        mUsername = et_regist_username.getText().toString().trim();
        mVcode = et_regist_vcode.getText().toString().trim();
        mPassword = et_regist_pwd.getText().toString().trim();
        // Only when all four fields are valid and the agreement is accepted is the request sent.
        // Otherwise the else-if chain reports just the first failing check, in the order phone,
        // username, code, password, agreement. For example, a bad phone plus an empty password
        // shows only the phone error.
        if (Utils.isMobile(mPhone) && Utils.isUserName(mUsername) && Utils.isVcode(mVcode) && Utils.isPassword(mPassword)&&isAgree){
            requestRegist();
        }else if(!Utils.isMobile(mPhone)){
            CustomToast.show(getString(R.string.phone_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_regist_phone,R.drawable.custom_editext_error_shape);
        }else if (!Utils.isUserName(mUsername)){
            CustomToast.show(getString(R.string.username_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_regist_username,R.drawable.custom_editext_error_shape);
        }else if (!Utils.isVcode(mVcode)){
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_regist_vcode,R.drawable.custom_editext_error_shape);
        }else if (!Utils.isPassword(mPassword)){
            CustomToast.show(getString(R.string.pwd_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_regist_pwd,R.drawable.custom_editext_error_shape);
        }else if (!isAgree){
            CustomToast.show(getString(R.string.regist_please_agree_net_des), Toast.LENGTH_LONG);
        }
    }
    private void dealSendVcode() {
        if (CommUtils.isFastDoubleClick()){
            return;
        }
        mPhone = et_regist_phone.getText().toString().trim();
        mUsername = et_regist_username.getText().toString().trim();
        // A code is requested only when both the phone and the username pass their format checks.
        if (Utils.isMobile(mPhone) && Utils.isUserName(mUsername)) {
            // A username that is itself a valid mobile number must equal the phone. For example,
            // phone 13800000000 with username 13900000000 is rejected, and both fields get the
            // error shape.
            if (Utils.isMobile(mUsername) && !mPhone.equals(mUsername)) {
                CustomToast.show(getString(R.string.regist_top_error_tip), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_error_shape);
                EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_error_shape);
                return;
            }
            requestSendVcode();
        } else {
            // Both fields are filled but at least one is malformed; the phone is checked first, so
            // only one error shows.
            if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mUsername)) {
                if (!Utils.isMobile(mPhone)) {
                    CustomToast.show(getString(R.string.phone_style_error), Toast.LENGTH_LONG);
                    EditTextUtils.setBackground(et_regist_phone,R.drawable.custom_editext_error_shape);
                    return;
                }
                if (!Utils.isUserName(mUsername)) {
                    CustomToast.show(getString(R.string.username_style_error), Toast.LENGTH_LONG);
                    EditTextUtils.setBackground(et_regist_username,R.drawable.custom_editext_error_shape);
                    return;
                }
            } else {
                // At least one field is empty. The phone is checked first, so if both are empty
                // only the phone message appears.
                if (TextUtils.isEmpty(mPhone)) {
                    CustomToast.show(getString(R.string.phone_not_null), Toast.LENGTH_LONG);
                    EditTextUtils.setBackground(et_regist_phone,R.drawable.custom_editext_error_shape);
                }else{
                    CustomToast.show(getString(R.string.username_not_null), Toast.LENGTH_LONG);
                    EditTextUtils.setBackground(et_regist_username,R.drawable.custom_editext_error_shape);
                }
            }
        }
    }

    /**
     * Disables the phone and username fields and greys them out, so their text cannot be edited
     * while the code countdown runs. The icons and backgrounds are reset to normal because a
     * disabled field no longer shows focus.
     */
    public void loseFocus() {
        et_regist_phone.setEnabled(false);
        et_regist_phone.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_normal_shape);

        et_regist_username.setEnabled(false);
        et_regist_username.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_normal_shape);

        iv_regist_phone.setImageResource(R.mipmap.input_phone_icon);
        iv_regist_username.setImageResource(R.mipmap.input_user_icon);
    }

    /**
     * Reverses loseFocus: it re-enables both fields, restores black text and resets icons and
     * backgrounds. It is called when the timer finishes and when registration fails.
     */
    public void getFocus() {
        et_regist_phone.setEnabled(true);
        et_regist_phone.setTextColor(UIUtils.getColor(R.color.comm_black));
        EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_normal_shape);

        et_regist_username.setEnabled(true);
        et_regist_username.setTextColor(UIUtils.getColor(R.color.comm_black));
        EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_normal_shape);

        iv_regist_phone.setImageResource(R.mipmap.input_phone_icon);
        iv_regist_username.setImageResource(R.mipmap.input_user_icon);
    }

    /**
     * 请求发送注册短信验证码
     */
    private void requestSendVcode() {
        // Reads the fields again instead of using mPhone and mUsername. dealSendVcode trimmed the
        // same text just before calling this, so the values match.
        String phone = et_regist_phone.getText().toString().trim();
        String username = et_regist_username.getText().toString().trim();
        RequestUtils.newBuilder(this).requestRegistSendVcode(phone, username);
    }

    /**
     * 请求注册
     */
    private void requestRegist() {
        // Also rereads all four fields; dealRegistSubmit has just validated the same trimmed
        // values.
        String phone = et_regist_phone.getText().toString().trim();
        String username = et_regist_username.getText().toString().trim();
        String vcode = et_regist_vcode.getText().toString().trim();
        String password = et_regist_pwd.getText().toString().trim();
        RequestUtils.newBuilder(this).requestRegist(phone, username, vcode, password);
    }

    /**
     * 请求登录票据
     */
    private void requestGetLoginTicketZhihui() {
        RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
    }

    /**
     * 请求服务票据
     */
    private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean) {
        // Uses the stored mUsername and mPassword, not the fields, so the login chain works with
        // the credentials from the registration submit.
        RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean, mUsername, mPassword);
    }

    /**
     * 请求被智慧平台登录
     */
    private void requestCheckLoginZhiHui(String ssoUserInfoStr) {
        RequestUtils.newBuilder(this).requestCheckLoginZhiHui(ssoUserInfoStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the countdown timer so it stops with the activity.
        btn_regist_send_vcode.clearTimer();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request shows the progress dialog. Only terminal branches remove it, so it stays
        // visible across the ticket and login chain, and each next request's pre-execute shows it
        // again.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object resut, int requestCode) {
        // The cast assumes every successful result for these request codes is a BaseBean; data
        // holds the payload as a JSON string.
        BaseBean baseBean = (BaseBean) resut;
        String data = baseBean.data;
        if (requestCode == FlagUtils.REGIST_VCODE_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                VcodeBean vcodeBean = JSON.parseObject(data, VcodeBean.class);
                // On a successful code request, the countdown is armed with 120, started and the
                // phone and username fields are locked.
                btn_regist_send_vcode.setAllTime(120L);
                btn_regist_send_vcode.startTimer(btn_regist_send_vcode);
                loseFocus();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.REGIST_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // A successful registration leads straight into the login-ticket request, whose
                // finalPreExecute shows the progress dialog again.
                requestGetLoginTicketZhihui();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // On failure, the fields are unlocked and the countdown is reset so the user can
                // correct the input and request a new code.
                getFocus();
                btn_regist_send_vcode.resetTimer();
            }
        } else if (requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {
            // Login-ticket response. Code 301 parses a LoginTicketBean and requests a server
            // ticket with the stored credentials. Code 200 passes data straight to the check-login
            // request. Code 302 requests the login ticket again. Any other code shows desc and
            // removes the progress dialog through requestError.
            if (baseBean.code == 301) {
                requestGetServerTicketZhihui(JSON.parseObject(baseBean.data, LoginTicketBean.class));
            } else if (baseBean.code == 200) {
                requestCheckLoginZhiHui(baseBean.data);
            } else if (baseBean.code == 302) {
                requestGetLoginTicketZhihui();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                requestError();
            }


        } else if (requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
            // Server-ticket response. Code 200 continues to check-login with the returned data.
            // Code 501 shows desc and keeps the user on this screen. Other codes show desc and
            // remove the dialog.
            if (baseBean.code == 200) {
                requestCheckLoginZhiHui(baseBean.data);
            } else if (baseBean.code == 501) {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                requestError();
            }
        } else if (requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
            if (baseBean.code == 200) {
                mUserIdInfoBean = JSON.parseObject(baseBean.data,UserIdInfoBean.class);
                // The previous username is read before it is overwritten, so the comparison below
                // uses the last stored account, not the new one.
                String lastUsername = SharedPreferenceUtil.getInstance().getString("username", "");
                SharedPreferenceUtil.getInstance().setString("username", mUsername);
                // The password is stored after passing through Utils.encode, not as typed.
                SharedPreferenceUtil.getInstance().setString("password", Utils.encode(mPassword));
                if (!mUsername.equals(lastUsername)) {
                    Unicorn.setUserInfo(null);
                }
                // Const.init runs, then each context holder is filled from the matching part of
                // the parsed bean.
                Const.init();
                UserIdInfoContext.setUserBean(mUserIdInfoBean);
                UserAccountContext.setUserBean(mUserIdInfoBean.account);
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
                OrganizeInfoContext.setOrganizesBean(mUserIdInfoBean.organize);

                startActivity(new Intent(this,MainActivity.class));
                // finish removes the registration screen, so going back from MainActivity does not
                // return here.
                finish();
                removeProgressDialog();
            }else if (baseBean.code == 501 || baseBean.code == 422){
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }else{
                requestError();
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Error code 10000 selects the app_is_not_exsit message; every other error code gets the
        // generic server-exception message.
        if (errorCode == 10000) {
            CustomToast.show(UIUtils.getString(R.string.app_is_not_exsit), Toast.LENGTH_LONG);
        } else {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
        // If registration fails, the fields are unlocked and the countdown is reset. If any step
        // of the ticket or login chain fails, LoginActivity1 opens with the username and
        // ActivityUtil.removeAll runs. A failed code request only shows the toast, since the
        // countdown starts only on success.
        if (requestCode == FlagUtils.REGIST_FLAG) {
            getFocus();
            btn_regist_send_vcode.resetTimer();
        } else if (requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG
                || requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG
                || requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG
                || requestCode == FlagUtils.YJF_LOGIN_FLAG
                ) {
            Intent intent = new Intent(this, LoginActivity1.class);
            intent.putExtra("username", mUsername);
            startActivity(intent);
            ActivityUtil.removeAll();
        }

    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        // Same routing as finalOnException, but with the network-error message for every failing
        // request.
        if (requestCode == FlagUtils.REGIST_FLAG) {
            getFocus();
            btn_regist_send_vcode.resetTimer();
        } else if (requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG
                || requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG
                || requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG
                || requestCode == FlagUtils.YJF_LOGIN_FLAG
                ) {
            Intent intent = new Intent(this, LoginActivity1.class);
            intent.putExtra("username", mUsername);
            startActivity(intent);
            ActivityUtil.removeAll();
        }
    }

    /**
     * Only removes the progress dialog. Failure branches that do not finish the login chain call
     * it.
     */
    public void requestError(){
        removeProgressDialog();
    }

}
