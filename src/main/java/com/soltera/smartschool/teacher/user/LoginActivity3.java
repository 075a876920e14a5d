/*
 * Runs a login screen where the user types a username in ID-card format and a password, then sends
 * a chain of server requests before opening the main screen or a follow-up screen. Clicks and text
 * edits are handled by the activity itself. dealLogin checks the input and sends the pre-check,
 * and every reply comes back through finalOnSucess, which picks the next request from requestCode
 * and the reply's code. The mUsername, mPassword and mLoginId fields carry data from one reply to
 * the next request, so they must stay set while the chain runs. A progress dialog is shown before
 * each request and removed when the chain ends in success, a message or an error.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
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

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Views are looked up, set up and wired through the initViews, initParams and initListeners
 * overrides. Network replies for the requests built with RequestUtils.newBuilder(this) come back
 * to the final* overrides near the end of the class.
 */
public class LoginActivity3 extends AbsLoginActivity {

    private LoginStyleDialog loginStyleDialog;
    private TextView tv_login_bottom_style_one;
    private RelativeLayout rl_login_user;
    private ImageView iv_login_user;
    private EditText et_login_user;
    private RelativeLayout rl_login_password;
    private ImageView iv_login_password;
    private EditText et_login_password;
    private LinearLayout ll_login_remember_me;
    private ImageView iv_login_remember_me;
    private TextView tv_forget_password;
    private Button btn_login_commit;
    private ImageView iv_login_header;
    private ImageView iv_login_eye;
    /**
     * When true, the password field masks its text and the eye icon shows as closed. The value is
     * saved under Const.PWD_IS_VISIBLE, so it survives restarts.
     */
    private boolean mPwdIsVisible = false;
    /**
     * Trimmed input captured in dealLogin, reused by later requests in the chain and when saving
     * the login.
     */
    private String mUsername;
    private String mPassword;
    private UserIdInfoBean mUserIdInfoBean = null;
    /**
     * Labels for the login-style dialog, cleared and refilled on each open so entries don't pile
     * up.
     */
    private ArrayList<String> mStyleDatas = new ArrayList<>();
    /**
     * Set from the pre-check reply's data. The server-ticket request and the activation screen
     * both need it later.
     */
    private String mLoginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks views up in it. initParams and
        // initListeners then use those views, so this order can't change.
        setContentView(R.layout.activity_login3);
        initViews();
        initParams();
        initListeners();
    }


    @Override
    protected void initViews() {
        super.initViews();

        iv_login_header = (ImageView)findViewById(R.id.iv_login_header);
        rl_login_user = (RelativeLayout)findViewById(R.id.rl_login_user);
        rl_login_password = (RelativeLayout)findViewById(R.id.rl_login_password);

        iv_login_user= (ImageView)findViewById(R.id.iv_login_user);
        et_login_user= (EditText)findViewById(R.id.et_login_user);
        iv_login_password= (ImageView)findViewById(R.id.iv_login_password);
        et_login_password= (EditText)findViewById(R.id.et_login_password);

        ll_login_remember_me= (LinearLayout)findViewById(R.id.ll_login_remember_me);
        iv_login_remember_me= (ImageView)findViewById(R.id.iv_login_remember_me);
        tv_forget_password= (TextView)findViewById(R.id.tv_forget_password);
        btn_login_commit= (Button)findViewById(R.id.btn_login_commit);
        iv_login_eye = (ImageView)findViewById(R.id.iv_login_eye);
        tv_login_bottom_style_one=  (TextView)findViewById(R.id.tv_login_bottom_style_one);
        // ORs the underline flag into the current paint flags so any flags already set are kept.
        tv_forget_password.getPaint().setFlags(tv_forget_password.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Each time this screen is created, it stores login type 2 and blanks the saved username
        // and password.
        SharedPreferenceUtil.getInstance().setInt(Const.LOGIN_TYPE, 2);
        SharedPreferenceUtil.getInstance().setString("username","");
        SharedPreferenceUtil.getInstance().setString("password","");
        // Defaults to true, so on a first run the password is masked.
        mPwdIsVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.PWD_IS_VISIBLE,true);
        if(mPwdIsVisible){
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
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

        setInputListener(et_login_user);
        setInputListener(et_login_password);

        // The header picture switches between its open-eye and closed-eye images as focus moves
        // between the two fields.
        et_login_user.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                }else{
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                }
            }
        });

        et_login_password.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                }else{
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                }
            }
        });

    }

    /**
     * After each edit, the watcher checks the field's id and calls the matching space-stripping
     * handler.
     */
    private void setInputListener(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                switch (editText.getId()){
                    case R.id.et_login_user:
                        dealLoginUserInput(str);
                        break;
                    case R.id.et_login_password:
                        dealPwdInput(str);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Removes every space and puts the cursor at the end. For example, "ab c" becomes "abc" with
     * the cursor at 3. setText fires the watcher again, but the new text has no spaces, so the
     * second pass changes nothing.
     */
    private void dealPwdInput(String str) {
        if(str.contains(" ")){
            et_login_password.setText(str.replace(" ", ""));
            et_login_password.setSelection(str.replace(" ", "").length());
        }
    }

    /**
     * Same space stripping as dealPwdInput, applied to the username field.
     */
    private void dealLoginUserInput(String str) {
        if(str.contains(" ")){
            et_login_user.setText(str.replace(" ", ""));
            et_login_user.setSelection(str.replace(" ", "").length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login_remember_me:
                dealRememberPwd();
                break;
            case R.id.tv_forget_password:
                dealFoundPwd();
                break;
            case R.id.iv_login_eye:
                dealClickShowHidePwd();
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
     * Builds a dialog with two entries. Item pos 1 opens LoginActivity1, pos 2 opens
     * LoginActivity2, and any other pos does nothing.
     */
    private void dealMoreLogin() {
        mStyleDatas.clear();
        mStyleDatas.add(UIUtils.getString(R.string.login_normal_style));
        mStyleDatas.add(UIUtils.getString(R.string.login_teacher_id_style));
        loginStyleDialog = new LoginStyleDialog(LoginActivity3.this, mStyleDatas);
        loginStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
            @Override
            public void onClick(int pos) {
                switch (pos){
                    case 1:
                        dealNormalLogin();
                        break;
                    case 2:
                        dealStudentIdLogin();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Opens LoginActivity2 with no transition animation, and finish takes this screen off the back
     * stack.
     */
    private void dealStudentIdLogin() {
        Intent intent = new Intent(LoginActivity3.this, LoginActivity2.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

    private void dealNormalLogin() {
        Intent intent = new Intent(LoginActivity3.this, LoginActivity1.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

    private void tempLogin(){
        OkHttpUtils.get().url("http://203.0.113.10/cjc?s=26").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("main", "Exception::::::" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d("main", "temp::::::" + response);
                Intent intent = new Intent(LoginActivity3.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Quick repeat taps are ignored. Local shared data and cookies are cleared before the inputs
     * are read.
     */
    private void dealLogin(){
        if(CommUtils.isFastDoubleClick()){
            return;
        }
        Utils.clearLocalShare();
        Utils.clearCookies();
        mUsername = et_login_user.getText().toString().trim();
        mPassword = et_login_password.getText().toString().trim();
        // If hasInputSchool returns true, login stops with a prompt to choose a school.
        if(hasInputSchool()){
            CustomToast.show("请选择学校", Toast.LENGTH_LONG);
            return;
        }
        // The request goes out only if both formats pass and the agreement box is checked. If
        // either format fails, the username message wins. For example, a valid ID with a bad
        // password shows pwd_other_style_error.
        if(Utils.isIdCard(mUsername) && Utils.isCheckPassword(mPassword)){
            if(mRbAgreement.isChecked()){
                requestUserLoginBefore();
            }else{
                CustomToast.show(getString(R.string.login_agreement_is_not_check),Toast.LENGTH_LONG);
            }

        }else if(!Utils.isIdCard(mUsername)){
            CustomToast.show(getString(R.string.id_style_error),Toast.LENGTH_LONG);
        }else{
            CustomToast.show(getString(R.string.pwd_other_style_error),Toast.LENGTH_LONG);
        }
    }

    private void dealRegist() {
        Intent intent = new Intent(LoginActivity3.this, RegistActivity.class);
        startActivity(intent);
    }

    private void dealFoundPwd() {
        Intent intent = new Intent(LoginActivity3.this, FoundPwdActivity.class);
        startActivity(intent);
    }

    private void dealRememberPwd() {
    }

    /**
     * Flips the flag, updates the icon and masking to match, and saves the new value so initParams
     * restores it next time.
     */
    private void dealClickShowHidePwd() {
        mPwdIsVisible = !mPwdIsVisible;
        if(mPwdIsVisible){
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        SharedPreferenceUtil.getInstance().setBoolean(Const.PWD_IS_VISIBLE,mPwdIsVisible);
    }

    /**
     * First request of the chain. Its reply arrives in finalOnSucess under USER_LOGINBEFORE_FLAG.
     */
    private void requestUserLoginBefore(){
        RequestUtils.newBuilder(this).requestUserLoginBefore(null,mUsername,mPassword);
    }

    private void requestGetLoginTicketZhihui(){
        RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
    }

    private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean){
        // Sends the mLoginId saved from the pre-check reply, so this must run only after that
        // reply has been handled.
        RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean,mLoginId,mPassword);
    }

    /**
     * sugCode is the data string from the previous ticket reply.
     */
    private void requestCheckLoginZhiHui(String sugCode){
        RequestUtils.newBuilder(this).requestCheckLoginZhiHui(sugCode);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Called before each request, so a chained login shows the dialog again at every step.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        LogUtil.d("main","成功。。。。。。。。。。。。" + requestCode);
        BaseBean baseBean = (BaseBean)response;
        LogUtil.d("main","response。。。" + baseBean.code);
        // The shared handling runs first, for every request code, before the branches below.
        onSuccessNetwork(requestCode, baseBean);
        // login pre-check
        if(requestCode == FlagUtils.USER_LOGINBEFORE_FLAG){
            // On 200, loginId is read from the data JSON. A missing key or malformed data throws,
            // which ends the chain with the server-exception message.
            if(baseBean.code == 200){
                try {
                    JSONObject jsonObject = new JSONObject(baseBean.data);
                    mLoginId = jsonObject.getString("loginId");
                    requestGetLoginTicketZhihui();
                } catch (Exception e) {
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
                }
            }else if(baseBean.code == 230){
                removeProgressDialog();
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }else if(baseBean.code == 2031){
                removeProgressDialog();
                Intent intent = new Intent(LoginActivity3.this,LoginRelationActivity.class);
                intent.putExtra("list",(Serializable) com.alibaba.fastjson.JSONObject.parseArray(baseBean.data,RelationUserBean.class));
                intent.putExtra("username",mUsername);
                startActivity(intent);
                finish();
            }else if(baseBean.code == 2032){
                removeProgressDialog();
                LoginUserInfoBean loginUserInfoBean = JSON.parseObject(baseBean.data,LoginUserInfoBean.class);
                if(loginUserInfoBean != null){
                    Intent intent = new Intent(LoginActivity3.this,ActivateActivity1.class);
                    intent.putExtra("bean", loginUserInfoBean);
                    intent.putExtra("username", mUsername);
                    intent.putExtra("pass", mPassword);
                    startActivity(intent);
                    finish();
                }else{
                    CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                }
            }else{
                removeProgressDialog();
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }
        // login ticket
        }else if(requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG){
            // Code 301 turns the data into a ticket and asks for a server ticket. Code 200 passes
            // the data straight to the login check. Code 302 asks again for a login ticket.
            if(baseBean.code == 301){
                LoginTicketBean loginTicketBean = JSON.parseObject(baseBean.data,LoginTicketBean.class);
                requestGetServerTicketZhihui(loginTicketBean);
            }else if(baseBean.code == 200){
                requestCheckLoginZhiHui(baseBean.data);
            }else if(baseBean.code == 302){
                requestGetLoginTicketZhihui();
            }else{
                removeProgressDialog();
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }
        // server ticket
        }else if(requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG){
            if(baseBean.code == 200){
                requestCheckLoginZhiHui(baseBean.data);
            }else{
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        // login check, 201 means the account still needs activation
        }else if(requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG){
            // Final step of the chain: the dialog is removed whatever the outcome.
            removeProgressDialog();
            // Codes 200 and 201 both save the session and set the contexts. They differ only in
            // which screen opens next.
            if(baseBean.code == 200 || baseBean.code == 201){
                mUserIdInfoBean = JSON.parseObject(baseBean.data,UserIdInfoBean.class);
                // The previous name is read before it is overwritten. If the name changed, the
                // Unicorn user info is reset to null. Because initParams blanks this key on every
                // create, it holds only what was saved since then.
                String lastLoginName = SharedPreferenceUtil.getInstance().getString("username", "");
                SharedPreferenceUtil.getInstance().setString("username", mUsername);
                // The password is stored after passing through Utils.encode.
                SharedPreferenceUtil.getInstance().setString("password", Utils.encode(mPassword));
                if(!mUsername.equals(lastLoginName)){
                    Unicorn.setUserInfo(null);
                }
                // Const.init runs before the three contexts are given the parsed bean, its account
                // and its userInfo.
                Const.init();
                UserIdInfoContext.setUserBean(mUserIdInfoBean);
                UserAccountContext.setUserBean(mUserIdInfoBean.account);
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
                if(baseBean.code == 200){
                    Intent intent = new Intent(LoginActivity3.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    // Code 201 leads to the activation screen, built with the saved loginId, the
                    // parsed bean and both inputs.
                    Intent intent = ActivateActivity1.activation(LoginActivity3.this, mLoginId, mUserIdInfoBean, mUsername, mPassword);
                    startActivity(intent);
                    finish();
                }
            }else{
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int result, int requestCode) {
        // A result of 10000 shows the app_is_not_exsit message. Any other result shows the generic
        // server-exception message.
        if(result == 10000){
            requestError(UIUtils.getString(R.string.app_is_not_exsit));
        }else{
            requestError(UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        requestError(UIUtils.getString(R.string.net_error));
    }

    /**
     * Shared by both error callbacks: it shows the message and removes the progress dialog.
     */
    public void requestError(String remark){
        CustomToast.show(remark,Toast.LENGTH_LONG);
        removeProgressDialog();
    }

}
