/*
 * Runs the account-and-password login screen: it wires the input views, trims leading and trailing
 * spaces as the user types, checks the form on submit, and then drives a chain of network requests
 * whose replies all come back through finalOnSucess, told apart by the request id. The chain
 * starts with a login ticket request and may pass through a server ticket request built from that
 * ticket, the login id and the password. It ends with a login check whose data is cached in the
 * user contexts before the main or activation screen opens. dealLogin captures mUsername,
 * mPassword and mLoginId, and the later steps read them. A progress dialog stays up until a step
 * ends the chain.
 */
package com.soltera.smartschool.teacher.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 账号密码登录
 */
public class LoginActivity1 extends AbsLoginActivity {
    /**
     * Header picture that the focus listeners switch between the open-eye and closed-eye images.
     */
    private ImageView iv_login_header;
    private RelativeLayout rl_login_user, rl_login_password;
    private ImageView iv_login_user, iv_login_password;
    private EditText et_login_user, et_login_password;
    private LinearLayout ll_login_remember_me;
    private ImageView iv_login_remember_me;
    private TextView tv_forget_password;
    private Button btn_login_commit;
    private ImageView iv_login_eye;
    /**
     * True means the password is masked and the closed-eye icon is shown; false shows the text
     * plainly. initParams reads it from preferences and every toggle saves it back.
     */
    private boolean mPwdIsVisible=false;
    private TextView tv_login_bottom_style_one;
    /**
     * Trimmed field values captured by dealLogin. The password is later sent with the server
     * ticket request and stored encoded after a successful check.
     */
    private String mUsername,mPassword;
    /**
     * Copied from mUsername just before the ticket chain starts, then passed to the server ticket
     * request and the activation screen.
     */
    private String mLoginId;

    //其他校园&教师号 信息
    private UserIdInfoBean mUserIdInfoBean = null;
    /**
     * Labels for the login style dialog; cleared and refilled on each opening so entries do not
     * pile up.
     */
    private ArrayList<String> mStyleDatas = new ArrayList<>();
    private LoginStyleDialog loginStyleDialog;//多样式登录dialog
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before initParams, which sets the eye icon and the password
        // transformation, and before the listeners attach to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_login_header= (ImageView) findViewById(R.id.iv_login_header);
        rl_login_user= (RelativeLayout) findViewById(R.id.rl_login_user);
        rl_login_password= (RelativeLayout) findViewById(R.id.rl_login_password);
        iv_login_user= (ImageView) findViewById(R.id.iv_login_user);
        et_login_user= (EditText) findViewById(R.id.et_login_user);
        iv_login_password= (ImageView) findViewById(R.id.iv_login_password);
        et_login_password= (EditText) findViewById(R.id.et_login_password);
        ll_login_remember_me= (LinearLayout) findViewById(R.id.ll_login_remember_me);
        iv_login_remember_me= (ImageView) findViewById(R.id.iv_login_remember_me);
        tv_forget_password= (TextView) findViewById(R.id.tv_forget_password);
        btn_login_commit= (Button) findViewById(R.id.btn_login_commit);
        iv_login_eye= (ImageView) findViewById(R.id.iv_login_eye);
        tv_login_bottom_style_one= (TextView) findViewById(R.id.tv_login_bottom_style_one);
        // OR-ing the underline bit keeps whatever paint flags the text view already had.
        tv_forget_password.getPaint().setFlags(tv_forget_password.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Each time the screen is set up, the login type is reset to 0 and the stored username and
        // password are blanked.
        SharedPreferenceUtil.getInstance().setInt(Const.LOGIN_TYPE,0);
        SharedPreferenceUtil.getInstance().setString("username","");
        SharedPreferenceUtil.getInstance().setString("password","");
        // Defaults to true, so with no saved choice the password starts masked.
        mPwdIsVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.PWD_IS_VISIBLE,true);
        if(mPwdIsVisible){
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            //设置Edittext为隐藏的
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            //设置Edittext为可见的
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    protected void initListeners() {
        // Every click listener is this activity, so all taps are dispatched by view id in onClick.
        ll_login_remember_me.setOnClickListener(this);
        iv_login_eye.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        btn_login_commit.setOnClickListener(this);
        tv_login_bottom_style_one.setOnClickListener(this);



        //输入内容改变监听
        setInputListener(et_login_user);
        setInputListener(et_login_password);



        //焦点改变监听
        et_login_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the username shows the open-eye header and leaving it shows the
                // closed-eye one; the password field below does the opposite.
                if (hasFocus) {
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                } else {
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                }
            }
        });
        et_login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                } else {
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                }
            }
        });
    }

    /**
     * One watcher type serves both fields; afterTextChanged picks the handler by the id of the
     * captured EditText, so any other EditText passed here gets no handling.
     */
    private void setInputListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                switch (editText.getId()){
                    case R.id.et_login_user:
                        dealLoginUserInput(content);
                        break;
                    case R.id.et_login_password:
                        dealPwdInput(content);
                        break;
                }

            }
        });
    }

    /**
     * 密码输入处理
     * @param content
     */
    private void dealPwdInput(String content) {
        // Rewrites only when the text starts or ends with a space; interior spaces keep
        // equals(trim) true. E.g. " ab " becomes "ab" with the cursor at 2. setText fires
        // afterTextChanged again, but the trimmed text no longer differs, so the rewrite does not
        // repeat.
        if(content.contains(" ") && !content.equals(content.trim())){
            et_login_password.setText(content.trim());
            et_login_password.setSelection(content.trim().length());
        }
    }

    /**
     * 用户输入处理
     * @param content
     */
    private void dealLoginUserInput(String content) {
        // Same trimming rule as the password field, e.g. "abc " becomes "abc" with the cursor at
        // 3.
        if(content.contains(" ") && !content.equals(content.trim())){
            et_login_user.setText(content.trim());
            et_login_user.setSelection(content.trim().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
            default:
                break;
        }
    }
    /**
     *多样式登录
     */
    private void dealMoreLogin() {
        mStyleDatas.clear();
        //配置登录方式数据
        mStyleDatas.add(UIUtils.getString(R.string.login_teacher_id_style));
        mStyleDatas.add(UIUtils.getString(R.string.login_idcard_style));
        // A new dialog and listener are built on every tap of the bottom text.
        loginStyleDialog = new LoginStyleDialog(this, mStyleDatas);
        loginStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
            @Override
            public void onClick(int position) {
                // Position 1 opens LoginActivity2 and position 2 opens LoginActivity3; any other
                // position does nothing.
                switch (position) {

                    case 1:
                        dealStudentIdLogin();
                        break;
                    case 2:
                        dealIdcardLogin();
                        break;
                }
            }
        });

    }

    /**
     * 学生号登录
     */
    private void dealStudentIdLogin() {
        Intent intent = new Intent(this, LoginActivity2.class);
        startActivity(intent);
        // Turning off the transition animation and finishing this screen makes the login screens
        // replace one another instead of stacking.
        overridePendingTransition(0, 0);
        finish();
    }
    /**
     * 身份证登录
     */
    private void dealIdcardLogin() {
        Intent intent = new Intent(this, LoginActivity3.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void tempLogin() {
        // Sends a GET tagged with this activity. Any response is logged and opens MainActivity,
        // while an error is only logged.
        OkHttpUtils.get().url("http://203.0.113.10/cjc?s=26")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("main","Exception::::::"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("main","temp::::::"+response);
                        Intent intent = new Intent(LoginActivity1.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 记住密码
     */
    private void dealRememberPwd(){

    }

    /**
     * 登录操作
     */
    private void dealLogin() {
        // Returns early when CommUtils reports a fast double click, so one burst of taps does not
        // start the chain twice.
        if(CommUtils.isFastDoubleClick()){
            return;
        }

        // These clears run before validation, so they happen even when the checks below reject the
        // input.
        Utils.clearLocalShare();
        Utils.clearCookies();
        mUsername=et_login_user.getText().toString().trim();
        mPassword = et_login_password.getText().toString().trim();

        // hasInputSchool is inherited; when it returns true the user is asked to choose a school
        // and nothing is sent.
        if(hasInputSchool()){//是否有输入学校
            CustomToast.show("请选择学校", Toast.LENGTH_LONG);
            return;
        }

        // An empty username is reported first; the password message appears only when the username
        // is filled in.
        if(TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword)){
            if(TextUtils.isEmpty(mUsername)){
                //用户名为空
                CustomToast.show(getString(R.string.username_not_null), Toast.LENGTH_LONG);
            }else{
                //密码为空
                CustomToast.show(getString(R.string.pwd_not_null), Toast.LENGTH_LONG);
            }
          return;
        }

        // A password in the wrong format is rejected locally before any request goes out.
        if(!Utils.isCheckPassword(mPassword)){
            //密码格式不正确
            CustomToast.show(getString(R.string.pwd_other_style_error),Toast.LENGTH_LONG);
            return;
        }

		// mRbAgreement is an inherited checkbox; the network chain starts only while it is ticked.
		if (mRbAgreement.isChecked()) {// 是否勾选用户协议
			requestUserLoginBefore();//真正登录
		}else{
			CustomToast.show(getString(R.string.login_agreement_is_not_check), Toast.LENGTH_LONG);
		}

    }

    /**
     * 注册操作
     */
    private void dealRegist() {
        // This screen is not finished here, so going back returns to the login form.
        Intent intent = new Intent(this, RegistActivity.class);
        startActivity(intent);
    }

    /**
     * 找回密码操作
     */
    private void dealFoundPwd() {
        // Opens password recovery without finishing, so this screen stays underneath.
        Intent intent = new Intent(this, FoundPwdActivity.class);
        startActivity(intent);
    }

    /**
     * 显示影藏密码
     */
    private void dealClickShowHidePwd() {
        mPwdIsVisible=!mPwdIsVisible;
        if(mPwdIsVisible){
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            //设置Edittext为隐藏的
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            //设置Edittext为可见的
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        //保存用户选择状态 如果不保存状态 切换页面时 状态就会恢复
        SharedPreferenceUtil.getInstance().setBoolean(Const.PWD_IS_VISIBLE,mPwdIsVisible);
    }


    //=======================================开启网络请求==============================================================
    private void requestUserLoginBefore(){
        // The login id is fixed here, before the first request, because the server ticket step and
        // the activation screen read it later.
        mLoginId=mUsername;
        requestGetLoginTicketZhihui();
    }
    //获取登录票根,前二次请求
    private void requestGetLoginTicketZhihui() {
        // finalOnSucess handles the reply in its login ticket branch, which moves on to the server
        // ticket or the login check.
        RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
    }
    //前三次 第一次获取服务器票根
    private void requestGetServerTicketZhihui(LoginTicketBean dataBean) {
        RequestUtils.newBuilder(this).requestGetServericketZhihui(dataBean, mLoginId, mPassword);
    }
    //第二次校验登录
    private void requestCheckLoginZhiHui(String tokenBean) {
        RequestUtils.newBuilder(this).requestCheckLoginZhiHui(tokenBean);
    }
    //==============================================================================================================

    //网络请求--------------------------------------------------
    @Override
    public void finalPreExecute(Request request, int id) {
    	// Shown as each request starts. The intermediate successes never remove it, so it stays up
    	// across the whole chain until a final branch or an error removes it.
    	showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int id) {
        LogUtil.d("main","成功。。。。。。。。。。。。。"+id);
        BaseBean baseBean = (BaseBean) response;
        LogUtil.d("main","response。。。"+baseBean.code+"。。。。。。。。"+baseBean.data);
        // onSuccessNetwork is inherited and runs for every reply before the id-specific branches.
        onSuccessNetwork(id, baseBean);
        if (id == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {
            // Ticket codes: 301 parses the data as a LoginTicketBean and asks for a server ticket,
            // 200 passes the data straight to the login check, 302 asks for the ticket again with
            // the dialog still up, and any other code ends the chain.
            if (baseBean.code == 301) {//第一次票根获取成功,跳过后台登录
                LoginTicketBean dataBean = JSON.parseObject(baseBean.data,LoginTicketBean.class);
                requestGetServerTicketZhihui(dataBean);
            }else if (baseBean.code == 200) {//第二次票根获取成功
                requestCheckLoginZhiHui(baseBean.data);
            }else if(baseBean.code== 302){//前二次登录获取票根处理, 请求异常.场景许久未登录登陆异常
                //前二次登录获取票根,因请求异常失败重新请求获取票根
                requestGetLoginTicketZhihui();
            }else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if (id == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
          // Only 200 continues to the login check. Every other code, 501 included, removes the
          // dialog and shows the server's desc.
          if (baseBean.code == 200) {//login&账号逻辑判断
            requestCheckLoginZhiHui(baseBean.data);
          } else if (baseBean.code == 501) {//密码异常
            removeProgressDialog();
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
          } else {
            removeProgressDialog();
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
          }
        } else if (id == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
            // The login check is the last step, so the dialog is removed before any outcome is
            // handled.
            removeProgressDialog();
            // Codes 200 and 201 both cache the user data. Then 200 opens MainActivity and 201
            // opens the activation screen with the login id, user bean, username and plain
            // password.
            if (baseBean.code == 200 || baseBean.code == 201) {//登录成功
                mUserIdInfoBean = JSON.parseObject(baseBean.data,UserIdInfoBean.class);
                // Read before the overwrite below, so the comparison is against the previously
                // stored name.
                String localUsername=SharedPreferenceUtil.getInstance().getString("username","");
                SharedPreferenceUtil.getInstance().setString("username", mUsername);
                // The password is saved only after passing through Utils.encode.
                SharedPreferenceUtil.getInstance().setString("password", Utils.encode(mPassword));
                //非同一个用户，则更新用户信息
                if(!mUsername.equals(localUsername)){
                    // When the name differs from the stored one, the Unicorn user info is reset to
                    // null.
                    Unicorn.setUserInfo(null);
                }
                // Runs after the credentials are saved and before the user contexts are filled.
                Const.init();
                // 缓存数据
                UserIdInfoContext.setUserBean(mUserIdInfoBean);
                // The parsed bean's account and userInfo parts go to their own contexts alongside
                // the whole bean.
                UserAccountContext.setUserBean(mUserIdInfoBean.account);
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
                if (baseBean.code == 200) {//登录成功
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = ActivateActivity1.activation(this, mLoginId, mUserIdInfoBean, mUsername, mPassword);//保存老师信息
                    startActivity(intent);
                    finish();
                }
            } else if (baseBean.code==422) {//request param is inValidate
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else if (baseBean.code==501) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
          }
        }
    }

    @Override
    public void finalOnException(int errorCode, int id) {
        // Error code 10000 gets the app_is_not_exsit message and every other code gets the generic
        // server exception text.
        if (errorCode == 10000) {
            requestError(UIUtils.getString(R.string.app_is_not_exsit));
        } else {
            requestError(UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int id) {
        // Any network failure ends the chain with the net_error message.
        requestError(UIUtils.getString(R.string.net_error));
    }


    /**
     * Both exception callbacks end here, so a failed request also clears the progress dialog.
     */
    public void requestError(String reason) {
        CustomToast.show(reason,Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    //===================================获取应用签名==============================================================

    /**
     * 获取应用签名 SHA256
     */
    public String getSignatures(Activity context) {
        try {
            // Only the first signing certificate in the package info is hashed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();
            // A SHA-256 digest is 32 bytes, so the finished string has 64 hex digits and 31
            // colons, 95 characters in all.
            byte[] publicKey = MessageDigest.getInstance("SHA256").digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "FF"
                // rather than "FFFFFFFF". A single digit is padded, e.g. 0x0A gives "A" and then
                // "0A".
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Dropping the last character removes the trailing colon, e.g. "0A:FF:" becomes
            // "0A:FF". The "SHA256:" prefix appears only in the log, not in the return value.
            String key = "SHA256" + ":"
                    + result.substring(0, result.length() - 1);
            Log.d("main", "-------------" + key);
            return result.substring(0, result.length() - 1);
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only after one of the caught exceptions, so callers must handle null.
        return null;
    }
    //=======================================================================================================================

}
