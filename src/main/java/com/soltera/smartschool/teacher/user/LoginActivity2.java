/*
 * Drives the account-and-password sign-in screen: it reads the school, username and password,
 * validates them locally, then runs a chain of network requests whose results all come back
 * through finalOnSucess, keyed by request id. A successful account pre-check stores mLoginId and
 * asks for a login ticket. A login ticket is exchanged for a service ticket, and the service
 * ticket is used to verify the login, although some response codes skip or repeat steps. Fields
 * filled by dealLogin and the pre-check (mSchoolNumber, mUsername, mPassword, mLoginId) are shared
 * by every later step. The sequence ends by storing the user data and moving to the main or
 * activation screen, or by showing the server's message.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.callback.StringCallback;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.bean.user.LoginUserInfoBean;
import com.soltera.smartschool.teacher.bean.user.RelationUserBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.photo.LoginStyleDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 账号登录
 * 流程：1、登录前检查账号，返回loginId
     2、获取登录票据，再换取服务票据
     3、校验登录，保存用户信息后跳转到主页面或激活页面
 */

public class LoginActivity2 extends AbsLoginActivity {

    /**
     * Header image whose open-eye or closed-eye picture follows which input field has focus; see
     * initListeners.
     */
    private ImageView iv_login_header;
    private RelativeLayout rl_login_school_number,rl_login_user,rl_login_password;
    private LinearLayout ll_login_remember_me;
    private ImageView iv_login_school_number,iv_login_user,iv_login_password;
    private ImageView iv_login_remember_me,iv_login_eye;
    private TextView tv_forget_password,tv_login_bottom_style_one;
    private EditText et_login_school_number,et_login_user,et_login_password;

    private Button btn_login_commit;

    /**
     * Despite its name, true means the password is masked, so the field shows dots and the
     * closed-eye icon; it starts from the saved preference in initParams and is flipped in
     * dealClickShowHidePwd.
     */
    private boolean mPwdIsVisible = false;

    /**
     * Filled by dealLogin on each attempt and reused by the later ticket, check and save steps, so
     * they must not change between the button press and the final response.
     */
    private String mSchoolNumber,mUsername,mPassword;

    /**
     * Login id returned by the account pre-check; the service-ticket request needs it, so it must
     * be set before requestGetServerTicketZhihui runs.
     */
    private String mLoginId;

    /**
     * Parsed result of the final login check; its account and userInfo parts are handed to the
     * user contexts.
     */
    private UserIdInfoBean mUserIdInfoBean = null;

    //登陆方式
    private ArrayList<String> mStyleDatas= new ArrayList<>();
    /**
     * Rebuilt on every tap of the "more login styles" text, with the current contents of
     * mStyleDatas.
     */
    private LoginStyleDialog loginStyleDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);

        // Views must be bound before initParams and initListeners use them, so this order cannot
        // be swapped.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_login_header = (ImageView) findViewById(R.id.iv_login_header);

        rl_login_school_number = (RelativeLayout) findViewById(R.id.rl_login_school_number);;
        rl_login_user = (RelativeLayout) findViewById(R.id.rl_login_user);
        rl_login_password = (RelativeLayout) findViewById(R.id.rl_login_password);

        iv_login_school_number = (ImageView) findViewById(R.id.iv_login_school_number);
        et_login_school_number = (EditText) findViewById(R.id.et_login_school_number);
        iv_login_user = (ImageView) findViewById(R.id.iv_login_user);
        et_login_user = (EditText) findViewById(R.id.et_login_user);
        iv_login_password = (ImageView) findViewById(R.id.iv_login_password);
        et_login_password = (EditText) findViewById(R.id.et_login_password);

        ll_login_remember_me = (LinearLayout) findViewById(R.id.ll_login_remember_me);;
        iv_login_remember_me = (ImageView) findViewById(R.id.iv_login_remember_me);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);

        btn_login_commit = (Button) findViewById(R.id.btn_login_commit);

        iv_login_eye = (ImageView) findViewById(R.id.iv_login_eye);
        tv_login_bottom_style_one = (TextView) findViewById(R.id.tv_login_bottom_style_one);

        // Adds the underline flag on top of the paint's existing flags, so the forgot-password
        // link is drawn underlined without losing its other text settings.
        tv_forget_password.getPaint().setFlags(tv_forget_password.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected void initParams() {
        super.initParams();

        // Records 1 as the login type for this screen in shared preferences.
        SharedPreferenceUtil.getInstance().setInt(Const.LOGIN_TYPE, 1);

        //清除账号和密码，只记住学校
        SharedPreferenceUtil.getInstance().setString("username","");
        SharedPreferenceUtil.getInstance().setString("password","");

        // Only the school number survives between sessions; when one is saved it is filled in and
        // focus moves straight to the username field.
        mSchoolNumber = SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_NUMBER,"");
        if (!TextUtils.isEmpty(mSchoolNumber)){
            et_login_school_number.setText(mSchoolNumber);
            et_login_user.requestFocus();
        }

        // The preference defaults to true when it is missing, so the password starts masked.
        mPwdIsVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.PWD_IS_VISIBLE,true);
        //true是隐藏密码
        if (mPwdIsVisible){
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else {
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    protected void initListeners() {
        ll_login_remember_me.setOnClickListener(this);
        iv_login_eye.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        btn_login_commit.setOnClickListener(this);
        tv_login_bottom_style_one.setOnClickListener(this);

        // The school-number field gets no trimming watcher here; only the username and password
        // fields are trimmed.
        setInputListener(et_login_user);
        setInputListener(et_login_password);

        // Username focus shows the open-eye header, and password focus shows the closed-eye one;
        // each listener sets the opposite picture when its field loses focus.
        et_login_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                }else {
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                }
            }
        });

        et_login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                }else {
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                }
            }
        });

    }

    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field id on each change so that one watcher class can route the text
                // to the matching trim handler.
                String contents = editable.toString();
                int id = editText.getId();
                switch (id) {
                    case R.id.et_login_user:
                        dealLoginUserInput(contents);
                        break;
                    case R.id.et_login_password:
                        dealPwdInput(contents);
                        break;
                }
            }
        });
    }

    private void dealPwdInput(String contents) {
        // The text is trimmed only when it has spaces at either end. For example, " abc " becomes
        // "abc" with the cursor placed at 3, while "a b" is left alone. Calling setText fires this
        // watcher again, but the trimmed text then equals its own trim, so there is no endless
        // loop.
        if (contents.contains(" ") && !contents.equals(contents.trim())){
            et_login_password.setText(contents.trim());
            et_login_password.setSelection(contents.trim().length());
        }
    }

    private void dealSchoolNumberInput(String contents) {
        if (contents.contains(" ") && !contents.equals(contents.trim())){
            et_login_user.setText(contents.trim());
            et_login_user.setSelection(contents.trim().length());
        }
    }

    private void dealLoginUserInput(String contents) {
        if (contents.contains(" ") && !contents.equals(contents.trim())){
            et_login_user.setText(contents.trim());
            et_login_user.setSelection(contents.trim().length());
        }
    }

    @Override
    public void onClick(View view) {
        // Routes each registered click to its handler by view id; unknown ids do nothing.
        switch (view.getId()){
            case R.id.ll_login_remember_me:
                dealRememberPwd();
                break;
            case R.id.iv_login_eye:
                dealClickShowHidePwd();
                break;
            case R.id.tv_forget_password:
                dealFoundPwd();
                break;
            case R.id.btn_login_commit:
                dealLogin();
                break;
            case R.id.tv_login_bottom_style_one:
                dealMoreLogin();
                break;
        }
    }

    private void dealMoreLogin() {
        // Clearing first stops the two labels from piling up when the link is tapped more than
        // once.
        mStyleDatas.clear();
        mStyleDatas.add(UIUtils.getString(R.string.login_normal_style));
        mStyleDatas.add(UIUtils.getString(R.string.login_idcard_style));

        loginStyleDialog = new LoginStyleDialog(this, mStyleDatas);
        loginStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
            @Override
            public void onClick(int pos) {
                // The item positions are matched starting from 1: 1 opens the normal login screen
                // and 2 opens the ID-card login screen, and any other position is ignored.
                switch (pos){
                    case 1:
                        dealNormalLogin();
                        break;
                    case 2:
                        dealIdcardLogin();
                        break;
                }
            }
        });
    }

    private void dealIdcardLogin() {
        startActivity(new Intent(this,LoginActivity3.class));
        // A zero animation plus finish makes the switch look like a swap in place rather than a
        // new screen stacked on top.
        overridePendingTransition(0,0);
        finish();
    }

    private void dealNormalLogin() {
        startActivity(new Intent(this,LoginActivity1.class));
        overridePendingTransition(0,0);
        finish();
    }

    //临时登陆
    private void tempLogin() {
        OkHttpUtils.get().url("http://192.168.11.169/cjc?s=26")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.d("main","Exception::::::"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtil.d("main","temp::::::"+response);

                        Intent intent = new Intent(LoginActivity2.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    //获取登录票据
    private void requestGetLoginTicketZhihui() {
        // Step 2 of the chain; its reply comes back as GET_ZHIHUI_LOGIN_TICKET_FLAG.
        RequestUtils.newBuilder(LoginActivity2.this)
                .requestGetLoginTicketZhihui();
    }

    //获取服务票据
    private void requestGetServerTicketZhihui(LoginTicketBean loginTicket) {
        // Sends the ticket together with mLoginId and mPassword, so both must already be set by
        // the pre-check and dealLogin; the reply comes back as GET_ZHIHUI_SERVER_TICKET_FLAG.
        RequestUtils.newBuilder(LoginActivity2.this)
                .requestGetServericketZhihui(loginTicket,mLoginId,mPassword);
    }

    //用服务票据校验登录
    private void requestCheckLoginZhiHui(String serverTicket) {
        // Final step; the reply comes back as CHECK_LOGIN_ZHIHUI_FLAG.
        RequestUtils.newBuilder(LoginActivity2.this)
                .requestCheckLoginZhiHui(serverTicket);
    }

    /**
     * @describe 开始执行请求
     * @param request
     * @param requestId
     */
    @Override
    public void finalPreExecute(Request request,final int requestId) {
        // Called at the start of each request in the chain; the progress dialog stays up across
        // the chain and is removed only when a branch stops it.
        showProgressDialog(null);

    }

    /**
     * @describe 请求成功回调
     * @param response
     * @param requestId
     */
    @Override
    public void finalOnSucess(Object response,final int requestId) {
        LogUtil.d("main","成功。。。。。。。。。。。"+requestId);
        // The cast assumes every response handled here is a BaseBean, so a different type would
        // throw a ClassCastException.
        final BaseBean baseBean = (BaseBean) response;
        LogUtil.d("main","response。。。"+baseBean.code);
        // The base-class hook runs for every response before this screen's own branching.
        onSuccessNetwork(requestId,baseBean);

        if (requestId == FlagUtils.USER_LOGINBEFORE_FLAG){
            //登陆前检查账号
            if (baseBean.code == 200){
                //返回loginId
                try {
                    // The data field is parsed as a JSON object; if it is missing, is not JSON, or
                    // has no "loginId", the catch removes the dialog and shows the
                    // server-exception message instead of going on.
                    JSONObject jsonObject = new JSONObject(baseBean.data);
                    mLoginId = jsonObject.getString("loginId");
                    requestGetLoginTicketZhihui();
                }catch (Exception e){
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
                }
            }else if (baseBean.code == 230){
                removeProgressDialog();
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);

            }else if (baseBean.code == 2031){
                removeProgressDialog();
                //跳转到关联账号页面
                List<RelationUserBean> list = com.alibaba.fastjson.JSONObject.parseArray(baseBean.data, RelationUserBean.class);
                Intent intent = new Intent(LoginActivity2.this, LoginRelationActivity.class);
                intent.putExtra("list",(Serializable)list);
                intent.putExtra("school_number",mSchoolNumber);
                intent.putExtra("username",mUsername);
                startActivity(intent);
                finish();

            }else if (baseBean.code == 2032){
                removeProgressDialog();
                //跳转到激活页面
                LoginUserInfoBean userInfo = JSON.parseObject(baseBean.data, LoginUserInfoBean.class);
                // A 2032 reply with unparseable or empty data gives null here, and then only the
                // server's message is shown.
                if (userInfo != null){
                    Intent intent = new Intent(LoginActivity2.this,ActivateActivity1.class);
                    intent.putExtra("bean",userInfo);
                    intent.putExtra("school_number",mSchoolNumber);
                    intent.putExtra("username",mUsername);
                    intent.putExtra("pass",mPassword);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);

                }
            }else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }

        }else if (requestId == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG){
            //获取登录票据
            if (baseBean.code == 301){
                //得到登录票据，拿着去换服务器的票据
                LoginTicketBean loginTicketBean = JSON.parseObject(baseBean.data, LoginTicketBean.class);
                requestGetServerTicketZhihui(loginTicketBean);
            }else if (baseBean.code == 200){
                //已得到服务票据，直接校验登录
                requestCheckLoginZhiHui(baseBean.data);
            }else if (baseBean.code == 302){
                // A 302 reply asks for a new login ticket, so the dialog stays up; this repeats
                // for as long as the server keeps answering 302.
                requestGetLoginTicketZhihui();
            }else {
                removeProgressDialog();
                //其他code失败返回
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }
        }else if (requestId == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG){
            if (baseBean.code == 200){
                requestCheckLoginZhiHui(baseBean.data);
            }else if (baseBean.code == 501){
                removeProgressDialog();
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }else {
                removeProgressDialog();
                //其他code失败返回
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }

        }else if (requestId == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG){
            // This is the last step, so the dialog is removed whatever the outcome.
            removeProgressDialog();
            // Both 200 and 201 count as a verified login and save the same data; they differ only
            // in where the user is sent afterwards.
            if ((baseBean.code == 200 || baseBean.code == 201)){
                mUserIdInfoBean = JSON.parseObject(baseBean.data, UserIdInfoBean.class);

                // The previous username is read before it is overwritten, so that a change of
                // account can be detected two lines later.
                String usernameBefore = SharedPreferenceUtil.getInstance().getString("username", "");
                SharedPreferenceUtil.getInstance().setString("username",mUsername);
                SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER,mSchoolNumber);
                // The password is stored only in its Utils.encode form, never as plain text.
                SharedPreferenceUtil.getInstance().setString("password",Utils.encode(mPassword));
                //换了用户时清除客服的用户信息
                if (!mUsername.equals(usernameBefore)){
                    // Clearing the customer-service user info whenever the account changes stops
                    // the next user from seeing the previous user's session.
                    Unicorn.setUserInfo(null);
                }
                Const.init();

                UserIdInfoContext.setUserBean(mUserIdInfoBean);
                // The account and userInfo parts are read without a null check, so a 200 or 201
                // reply whose data does not parse would throw here.
                UserAccountContext.setUserBean(mUserIdInfoBean.account);
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);

                if (baseBean.code == 200){
                    //直接跳转到首页
                    startActivity(new Intent(LoginActivity2.this, MainActivity.class));
                    finish();
                }else {
                    //跳转到激活页面
                    Intent intent = ActivateActivity1.activation(LoginActivity2.this, mLoginId, mUserIdInfoBean, mUsername, mPassword);
                    startActivity(intent);
                    finish();
                }
            }else if (baseBean.code == 501){
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }else if (baseBean.code == 422){
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }else {
                //其他code失败返回
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * @describe 请求失败onFailure
     * @param code
     * @param requestId
     */
    @Override
    public void finalOnException(int code,int requestId) {
        // Code 10000 gets its own "app does not exist" message, and every other failure code gets
        // the generic server-exception text.
        if (code == 10000){
            requestError(UIUtils.getString(R.string.app_is_not_exsit));
        }else {
            requestError(UIUtils.getString(R.string.request_server_exception));
        }
    }

    /**
     * @describe 请求失败
     * @param requestId 此请求的ID
     */
    @Override
    public void finalOnNetworkException(int requestId) {
        requestError(UIUtils.getString(R.string.net_error));
    }

    public void requestError(String msg) {
        // Any request failure ends the chain, so the dialog has to be removed here as well.
        CustomToast.show(msg,Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    private void dealRegist() {
        startActivity(new Intent(this,RegistActivity.class));
    }

    private void dealFoundPwd() {
        startActivity(new Intent(this,FoundPwdActivity.class));
    }

    private void dealClickShowHidePwd() {
        // Each tap flips the flag, and the new value is saved at the end, so the choice also
        // applies the next time the screen opens.
        mPwdIsVisible = !mPwdIsVisible;
        if (mPwdIsVisible){
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else {
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        SharedPreferenceUtil.getInstance().setBoolean(Const.PWD_IS_VISIBLE,mPwdIsVisible);
    }

    private void dealRememberPwd() {
    }

    private void dealLogin() {
        // Taps that come too quickly one after another are dropped, so that two login chains
        // cannot start in parallel.
        if (CommUtils.isFastDoubleClick()){
            return;
        }

        //登录前清除本地数据与cookie
        Utils.clearLocalShare();
        Utils.clearCookies();

        //得到学校id
        if (mLoginSchool != null){
            mSchoolNumber = mLoginSchool.getId() + "";
        }else {
            mSchoolNumber = "1";
        }

        // Both values are trimmed again here, in case the watchers did not trim them.
        mUsername = et_login_user.getText().toString().trim();
        mPassword = et_login_password.getText().toString().trim();

        // When hasInputSchool() returns true, the login stops at the "please select school" prompt
        // before any further check.
        if (hasInputSchool()){
            CustomToast.show("请选择学校",Toast.LENGTH_LONG);
            return;
        }

        // All three checks must pass, and the inherited agreement checkbox must be ticked, before
        // any network request is sent.
        if (Utils.isSchoolNumber(mSchoolNumber)
                && !TextUtils.isEmpty(mUsername)
                && Utils.isCheckPassword(mPassword)
                ){

            if (mRbAgreement.isChecked()){
                //先获取登录前账号相关信息
                requestUserLoginBefore();
            }else {
                CustomToast.show(getString(R.string.login_agreement_is_not_check),Toast.LENGTH_LONG);
            }

        }else {
            // The checks are repeated in the same order, so only the first failing field's message
            // is shown.
            if (!Utils.isSchoolNumber(mSchoolNumber)){
                CustomToast.show(getString(R.string.school_number_style_error),Toast.LENGTH_LONG);
            }else if (TextUtils.isEmpty(mUsername)){
                CustomToast.show(getString(R.string.student_id_style_error),Toast.LENGTH_LONG);
            }else {
                CustomToast.show(getString(R.string.pwd_other_style_error),Toast.LENGTH_LONG);
            }
        }

    }

    private void requestUserLoginBefore(){
        // Step 1 of the chain; its reply comes back as USER_LOGINBEFORE_FLAG and, on code 200,
        // supplies mLoginId.
        RequestUtils.newBuilder(LoginActivity2.this)
                .requestUserLoginBefore(mSchoolNumber,mUsername,mPassword);
    }

}
