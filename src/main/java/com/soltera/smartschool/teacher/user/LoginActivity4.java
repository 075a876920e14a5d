/*
 * Presents a password-only sign-in screen for an account whose school number, username and login
 * type were saved earlier, and drives a multi-step login exchange through RequestUtils. onCreate
 * wires the views, then initParams reads saved preferences and user contexts, and hands off to
 * another login activity when no saved user is available. The login button checks the password and
 * the agreement box, then requestUserLoginBefore picks the first request by mType. Each reply
 * arrives in finalOnSucess, keyed by requestCode, which starts the next request until the
 * check-login step stores the user and opens the main or activation screen. mLoginId and mPassword
 * carry state across these asynchronous callbacks.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.callback.StringCallback;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.bean.user.LoginUserInfoBean;
import com.soltera.smartschool.teacher.bean.user.RelationUserBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.circle.spannable.SpannableClickable;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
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

import qiu.niorgai.StatusBarCompat;

/**
 * 已保存账号的登录界面（只需输入密码）
 */
public class LoginActivity4 extends BaseActivity implements FinalNetCallBack {

	private ImageView iv_login_header;
	private RelativeLayout rl_login_password;
	private TextView tv_user_school;
	private ImageView iv_user_style;
    private TextView tv_user_style;
	private ImageView iv_login_password;
	private EditText et_login_password;
	private LinearLayout ll_login_remember_me;
	private ImageView iv_login_remember_me;
	private TextView tv_forget_password;
	private Button btn_login_commit;
	private ImageView iv_login_eye;
	private TextView tv_login_bottom_style_one;
	private TextView tv_login_bottom_style_two;
    /**
     * When true, the password field is masked with PasswordTransformationMethod and the close-eye
     * icon is shown; the value is loaded from and written back to Const.PWD_IS_VISIBLE.
     */
    private boolean mPwdIsVisible=false ;
    private String schoolNumber ;
    private String username ;
    /**
     * Saved login type: 0, 1 and 2 select LoginActivity1, LoginActivity2 and LoginActivity3 in
     * skipLogin, and also decide which request starts the login in requestUserLoginBefore.
     */
    private int mType ;
	private LoginStyleDialog mMoreStyleDialog;
	private LoginStyleDialog mSwitchDialog;
	/**
	 * Trimmed text captured by dealLogin, reused by the server-ticket request and the activation
	 * extras, and saved encoded after a successful check-login.
	 */
	private String mPassword;
    protected CheckBox mRbAgreement;
    /**
     * Set to username at the start of each attempt; replaced by the "loginId" from a successful
     * pre-login reply, then sent with the server-ticket request and passed to the activation
     * screen.
     */
    private String mLoginId;
    /**
     * Filled only when the check-login step returns 200 or 201, then pushed into the three user
     * contexts.
     */
    private UserIdInfoBean mUserIdInfoBean = null ;
    /**
     * Cleared and refilled each time its dialog is built, so entries never accumulate across
     * clicks.
     */
    private ArrayList<String> mSwitchDatas = new ArrayList<>();
    private ArrayList<String> mMoreStyleDatas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login4);
        StatusBarCompat.setStatusBarColor(this ,ContextCompat.getColor( this , R.color.comm_blue)) ;
        // Order matters: initParams writes into the views and may leave the screen, so initViews
        // must run first, and listeners are attached last.
        initViews() ;
        initParams() ;
        initListeners() ;
    }

    @Override
    protected void initViews() {
        iv_login_header = (ImageView) findViewById(R.id.iv_login_header);
        rl_login_password = (RelativeLayout) findViewById(R.id.rl_login_password);
        tv_user_school = (TextView) findViewById(R.id.tv_user_school);
        iv_user_style = (ImageView) findViewById(R.id.iv_user_style);
        tv_user_style = (TextView) findViewById(R.id.tv_user_style);
        iv_login_password = (ImageView) findViewById(R.id.iv_login_password);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        ll_login_remember_me = (LinearLayout) findViewById(R.id.ll_login_remember_me);
        iv_login_remember_me = (ImageView) findViewById(R.id.iv_login_remember_me);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        btn_login_commit = (Button) findViewById(R.id.btn_login_commit);
		iv_login_eye = (ImageView) findViewById(R.id.iv_login_eye);
		tv_login_bottom_style_one = (TextView) findViewById(R.id.tv_login_bottom_style_one);
		tv_login_bottom_style_two = (TextView) findViewById(R.id.tv_login_bottom_style_two);
		//设置文字下划线
		tv_forget_password.getPaint().setFlags(tv_forget_password.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        //***********************使用协议**********************************//
        mRbAgreement = (CheckBox) findViewById(R.id.activity_login_rb_agreement);
        //默认选中
        mRbAgreement.setChecked(true);
        // Must follow the lookup of mRbAgreement, since it sets that checkbox's text and movement
        // method.
        setStringAgreement();
        //***********************使用协议**********************************//
    }

    @Override
    protected void initParams() {
        super.initParams();
        // School number defaults to an empty string; for login type 1 it is sent with the
        // pre-login request and stored again after success.
        schoolNumber = SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_NUMBER , "");
        username = SharedPreferenceUtil.getInstance().getString("username");
        mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE , 0) ;
      //根据实际问题来定义这里加载什么界面（加载第几个界面。手机登录，用户校登录，身份证登录）
        //获取上一个界面登录数据接口返回来的用户固本信息
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        UserAccountBean userAccountBean = UserAccountContext.getUserBean();
        // Without a saved user context or username there is nothing to show, so skipLogin sends
        // the user to the full login screen for mType and finishes this one.
        if(userBean == null || TextUtils.isEmpty(username)){
            skipLogin();
        }else {
            tv_user_school.setText(userBean.campusName);
            tv_user_style.setText(username);
            //加载用户头像
            Glide.with(this).load(Utils.replaceImageUrl(userAccountBean.headImg)).asBitmap().error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    iv_login_header.setImageBitmap(resource);
                }
            });
        }

        //读取密码显示状态，默认隐藏密码
        mPwdIsVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.PWD_IS_VISIBLE ,true) ;
        if (mPwdIsVisible) {
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

    }

    private void setStringAgreement() {

        //***********************使用协议**********************************//
        SpannableString spannableString = new SpannableString(getString(R.string.login_agreement));
        // Each clickable span opens AgreementActivity, this one with extra "type" = "1" and the
        // next with "2", so one view can show either document.
        ClickableSpan conditionItem = new SpannableClickable() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity4.this , AgreementActivity.class);
                intent.putExtra("type" , "1") ;
                startActivity(intent);
            }
        };
        ClickableSpan privacyItem = new SpannableClickable() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity4.this , AgreementActivity.class);
                intent.putExtra("type" , "2") ;
                startActivity(intent);
            }
        };

        // The spans cover characters 2 to 7 and 8 to 13, end exclusive; the agreement string must
        // be at least 14 characters long or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(conditionItem, 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyItem, 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not get touch events, and a tap
        // would only toggle the checkbox.
        mRbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mRbAgreement.setText(spannableString);
        //***********************使用协议**********************************//
    }

    private void skipLogin() {
        Intent intent = null ;
        // Maps mType to its login screen; finish() stops Back from returning to this screen, which
        // has no saved user to show.
        if(mType == 0){
            intent = new Intent(LoginActivity4.this , LoginActivity1.class) ;
        }else if(mType == 1){
            intent = new Intent(LoginActivity4.this , LoginActivity2.class) ;
        }else if(mType == 2){
            intent = new Intent(LoginActivity4.this , LoginActivity3.class) ;
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void initListeners() {
        // Every click is routed to this activity's onClick below, which dispatches by view id.
        ll_login_remember_me.setOnClickListener(this);
		iv_login_eye.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
		btn_login_commit.setOnClickListener(this);
		tv_login_bottom_style_one.setOnClickListener(this);
		tv_login_bottom_style_two.setOnClickListener(this);
        setInputListener(et_login_password);
    }

    /**
     * 输入内容监听
     * @param editText
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged dispatches by view id, so the same watcher could serve other
                // fields; only the password field is handled now.
                String toString = s.toString();
                switch (editText.getId()){
                    case R.id.et_login_password:
                        dealPwdInput(toString);
                        break;
                }
            }
        });
    }

    /**
     * 密码输入框输入监听
     * @param toString
     */
    private void dealPwdInput(String toString) {
        // Trims only when the text has a space and differs from its trimmed form: " abc" becomes
        // "abc" with the caret moved to the end, while "ab c" is left alone. setText fires this
        // watcher again, but the trimmed text equals its own trim, so it does not loop.
        if(toString.contains(" ") && !toString.equals(toString.trim())){
            et_login_password.setText(toString.trim());
            et_login_password.setSelection(toString.trim().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.ll_login_remember_me:
				dealRememberPwd() ;
				break;
			case R.id.iv_login_eye:
                dealClickShowHidePwd() ;
				break;
			case R.id.tv_forget_password:
                dealFoundPwd() ;
				break;
			case R.id.btn_login_commit:
                //用户密码登录
                dealLogin() ;
				break;
			case R.id.tv_login_bottom_style_one:
                //点击选择其他账户
                dealSwitchCurrentLogin();
				break;
			case R.id.tv_login_bottom_style_two:
                //点击更多用户
                dealMoreLogin();
				break;
        }
    }
    /**
     * 点击选择其他账户
     */
    private void dealSwitchCurrentLogin() {
        // The dialog holds one entry; like the other dialogs, its handler treats which as the
        // 1-based position of the entry, so 1 is the clear-account item.
        mSwitchDatas.clear();
        mSwitchDatas.add(UIUtils.getString(R.string.login_clear_account_info));
        mSwitchDialog = new LoginStyleDialog(this, mSwitchDatas);
        mSwitchDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        //点击清除账号信息
                        clearAccountInfo();
                        break;
                }
            }
        });
    }


    public void clearAccountInfo() {
        //根据当前登录方式显示对应的登录界面
        if (mType == 0) {
            dealNormalLogin();
        }else if(mType == 1){
            dealStudentIdLogin() ;
        }else{
            dealIdcardLogin() ;
        }
    }


    /**
     *更多用户显示弹框操作
     */
    private void dealMoreLogin() {
        // Offers the two login methods other than the current one, in list order. For mType 1 the
        // entries are normal then ID card, so which 1 opens LoginActivity1 and which 2 opens
        // LoginActivity3.
        mMoreStyleDatas.clear();
        //根据当前登录方式显示其余的登录方式
        if (mType == 0) {
            mMoreStyleDatas.add(UIUtils.getString(R.string.login_teacher_id_style));
            mMoreStyleDatas.add(UIUtils.getString(R.string.login_idcard_style));
            mMoreStyleDialog = new LoginStyleDialog(this, mMoreStyleDatas);
            mMoreStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1:
                            //学生卡号登录
                            dealStudentIdLogin();
                            break;
                        case 2:
                            //身份证号登录
                            dealIdcardLogin();
                            break;
                    }
                }
            });
        } else if (mType == 1) {
            mMoreStyleDatas.add(UIUtils.getString(R.string.login_normal_style));
            mMoreStyleDatas.add(UIUtils.getString(R.string.login_idcard_style));
            mMoreStyleDialog = new LoginStyleDialog(this, mMoreStyleDatas);
            mMoreStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1:
                            //手机号码登录
                            dealNormalLogin();
                            break;
                        case 2:
                            //身份证号登录
                            dealIdcardLogin();
                            break;
                    }
                }
            });
        } else {
            mMoreStyleDatas.add(UIUtils.getString(R.string.login_normal_style));
            mMoreStyleDatas.add(UIUtils.getString(R.string.login_teacher_id_style));
            mMoreStyleDialog = new LoginStyleDialog(this, mMoreStyleDatas);
            mMoreStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1:
                            //手机号码登录
                            dealNormalLogin();
                            break;
                        case 2:
                            //学生卡号登录
                            dealStudentIdLogin();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 身份证登录
     */
    private void dealIdcardLogin() {
        // Unlike the other two switches, this neither suppresses the transition nor finishes, so
        // this screen stays on the back stack under the ID-card login.
        startActivity(new Intent(this, LoginActivity3.class));
    }

    /**
     * 学生卡号登录
     */
    private void dealStudentIdLogin() {
        startActivity(new Intent(this, LoginActivity2.class));
        // Called right after startActivity, so the switch runs without an animation; finish then
        // removes this screen.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 正常用户密码登录
     */
    private void dealNormalLogin() {
        startActivity(new Intent(this, LoginActivity1.class));
        overridePendingTransition(0, 0);
        finish();
    }

    private void tempLogin(){
        // Sends a GET request tagged with this activity; any response opens MainActivity no matter
        // what its body holds, and errors are only logged.
        OkHttpUtils.get().url("http://192.168.11.169/cjc?s=26").tag(this).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                LogUtil.d("main" , "Exception::::::" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtil.d("main" , "temp::::::" + response);
                Intent intent = new Intent(LoginActivity4.this , MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * 登录
     */
    private void dealLogin() {
        //防止快速点击
        if (CommUtils.isFastDoubleClick()){
            // A second tap within the fast-click window is ignored, so the login chain is not
            // started twice at once.
            return;
        }
        //清除所有Cookis保存的值
        Utils.clearCookies();

        mPassword = et_login_password.getText().toString().trim() ;
        // Three outcomes: an empty password shows a toast, a password passing
        // Utils.isCheckPassword starts the login only if the agreement is checked, and any other
        // password shows the format error.
        if(TextUtils.isEmpty(mPassword)){
			String pwdNotNull = getString(R.string.pwd_not_null);
			CustomToast.show(pwdNotNull, Toast.LENGTH_LONG);
        }else if(Utils.isCheckPassword(mPassword)){
            if (mRbAgreement.isChecked()){
                //密码符合规范，进行同步校验登录，和正常登录流程一致.
                //调用登录接口，获取用户信息统一登录.
                requestUserLoginBefore() ;
            }else{
                CustomToast.show(getString(R.string.login_agreement_is_not_check), Toast.LENGTH_LONG);
            }
        }else{
			String pwdOtherStyleError = getString(R.string.pwd_other_style_error);
			CustomToast.show(pwdOtherStyleError , Toast.LENGTH_LONG);
        }
    }

	/**
	 * 找回密码
	 */
	private void dealFoundPwd() {
		startActivity(new Intent(this , FoundPwdActivity.class));
	}
    /**
     * 是否显示密码
     */
    private void dealClickShowHidePwd() {
        // The branch reads the old flag and then flips it: from false, the field is masked and the
        // flag becomes true, which is then saved so initParams restores the same state next
        // launch.
        if (!mPwdIsVisible) {
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        mPwdIsVisible = !mPwdIsVisible;

        SharedPreferenceUtil.getInstance().setBoolean(Const.PWD_IS_VISIBLE ,mPwdIsVisible) ;
    }

    /**
     *记住密码
     */
    private void dealRememberPwd () {

    }

    //****************************统一登录流程******************************

    private void requestUserLoginBefore(){
        // Reset first so type 0 uses the username as its login id; types 1 and 2 make a pre-login
        // request, passing the school number only for type 1, whose reply may replace mLoginId.
        mLoginId = username ;
        //调用登录接口，获取用户信息统一登录.
        if(mType == 0){
            requestGetLoginTicketZhihui() ;
        }else if(mType == 1){
            RequestUtils.newBuilder(this).requestUserLoginBefore(schoolNumber , username , mPassword);
        }else{
            RequestUtils.newBuilder(this).requestUserLoginBefore(null , username , mPassword);
        }
    }
    /**请求智绘登录1:获取登录初始化信息*/
    private void requestGetLoginTicketZhihui(){
        // Its reply comes back under GET_ZHIHUI_LOGIN_TICKET_FLAG and is handled in finalOnSucess.
        RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
    }
    /**请求智绘登录2:获取登录票据 ServerTicket*/
    private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean){
        // Sends the parsed ticket with mLoginId and mPassword; its reply comes back under
        // GET_ZHIHUI_SERVER_TICKET_FLAG.
        RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean , mLoginId , mPassword);
    }
    /** 请求智绘登录3:登录*/
    private void requestCheckLoginZhiHui(String data){
        // Forwards the data from the previous step unchanged; its reply comes back under
        // CHECK_LOGIN_ZHIHUI_FLAG.
        RequestUtils.newBuilder(this).requestCheckLoginZhiHui(data);
    }

    @Override
    public void finalPreExecute(okhttp3.Request request, int requestCode) {
        // A progress dialog is shown before every request in the chain and removed only on a final
        // branch or an error, so it stays up across chained steps.
        showProgressDialog(null);
    }


    @Override
    public void finalOnSucess(Object object, int requestCode) {
        LogUtil.d("main" , "成功。。。。。。。。。。。。" + requestCode);
        // Every request code is expected to deliver a BaseBean; the code and data fields choose
        // the next step.
        BaseBean baseBean = (BaseBean) object ;

        LogUtil.d("main" , "response。。。"+ baseBean.code);
        if(requestCode == FlagUtils.USER_LOGINBEFORE_FLAG){
            if(baseBean.code == 200){
                try {
                    // The pre-login data is a JSON object whose "loginId" becomes mLoginId before
                    // the ticket request; a parse failure removes the dialog and shows the
                    // server-exception message.
                    JSONObject jsonObject = new JSONObject(baseBean.data);
                    mLoginId = jsonObject.getString("loginId");
                    requestGetLoginTicketZhihui() ;
                } catch (Exception e) {
                    //解析异常
                    removeProgressDialog() ;
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            }else if(baseBean.code == 230){
                removeProgressDialog() ;
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }else if(baseBean.code == 2031){
                //返回了多个关联用户，跳转选择
                removeProgressDialog();
                Intent intent = new Intent(LoginActivity4.this , LoginRelationActivity.class);
                // The data is parsed as a list of RelationUserBean and handed to
                // LoginRelationActivity with the username and, for type 1, the school number, so
                // the choice can finish the login there.
                intent.putExtra("list" , (Serializable) com.alibaba.fastjson.JSONObject.parseArray(baseBean.data , RelationUserBean.class));
                if(mType == 1){
                    intent.putExtra("school_number", schoolNumber);
                }
                intent.putExtra("username", username);
                startActivity(intent);
                finish();
            }else if(baseBean.code == 2032){
                removeProgressDialog() ;
                // If the data parses, the activation screen gets the bean, username and password;
                // a null bean leaves the user here with the server's desc.
                LoginUserInfoBean loginUserInfoBean =  JSON.parseObject(baseBean.data, LoginUserInfoBean.class);
                if(loginUserInfoBean !=null){
                    Intent intent = new Intent(LoginActivity4.this , ActivateActivity1.class);
                    intent.putExtra("bean", loginUserInfoBean);
                    if(mType==1){
                        intent.putExtra("school_number", schoolNumber);
                    }
                    intent.putExtra("username",username);
                    intent.putExtra("pass",mPassword);
                    startActivity(intent);
                    finish();
                }else{
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }else{
                //登录异常
                removeProgressDialog() ;
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if(requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG){
            //获取登录票据返回结果
            if(baseBean.code == 301){
                // Code 301 yields a LoginTicketBean for step 2, code 200 jumps straight to
                // check-login, and code 302 asks for a new ticket, which repeats as long as the
                // server keeps returning 302.
                requestGetServerTicketZhihui(JSON.parseObject(baseBean.data , LoginTicketBean.class));
            }else if(baseBean.code == 200){
                //登录成功
                requestCheckLoginZhiHui(baseBean.data) ;
            }else if(baseBean.code == 302){
                //重新获取票据
                requestGetLoginTicketZhihui() ;
            }else{
                //登录异常
                removeProgressDialog() ;
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if(requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG){
            //获取服务票据返回结果
            if(baseBean.code == 200){
                //登录成功
                requestCheckLoginZhiHui(baseBean.data) ;
            } else if(baseBean.code == 501){
                removeProgressDialog() ;
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }else{
                //登录异常
                removeProgressDialog() ;
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if(requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG){
            // The dialog is removed up front because this is the last step in every outcome.
            removeProgressDialog() ;
            //获取当前登录用户信息返回数据
            if (baseBean.code==200||baseBean.code==201){
                mUserIdInfoBean = JSON.parseObject(baseBean.data , UserIdInfoBean.class) ;
                // The previous username is read before it is overwritten, so the comparison below
                // can tell that the account changed.
                String oldUserName = SharedPreferenceUtil.getInstance().getString("username", "");
                SharedPreferenceUtil.getInstance().setString("username",username);
                if(mType == 1){
                    SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER , schoolNumber) ;
                }
                //保存用户密码
                SharedPreferenceUtil.getInstance().setString("password", Utils.encode(mPassword));
                //如果不是同一个账号,清空客服服务登录数据
                if(!username.equals(oldUserName)){
                    Unicorn.setUserInfo(null);
                }
                Const.init();
                // These contexts are what initParams reads on the next launch to show the school,
                // username and head image.
                UserIdInfoContext.setUserBean(mUserIdInfoBean) ;
                UserAccountContext.setUserBean(mUserIdInfoBean.account) ;
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo) ;

                //判断用户账号是否已经激活，如果没有激活
                if(baseBean.code == 200){
                    // Code 200 opens MainActivity; code 201 builds the activation intent with
                    // mLoginId, the user bean and the credentials instead.
                    Intent intent = new Intent(LoginActivity4.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = ActivateActivity1.activation(LoginActivity4.this, mLoginId, mUserIdInfoBean, username, mPassword);
                    startActivity(intent);
                    finish();
                }

            }else {
                //用户身份信息获取失败。
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int type, int requestCode) {

        // Type 10000 gets the app-not-exist message; any other type gets the generic
        // server-exception message.
        if(type == 10000){
            requestError(UIUtils.getString(R.string.app_is_not_exsit));
        }else {
            requestError(UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        requestError(UIUtils.getString(R.string.net_error));
    }

    /**
     * Shared by both error callbacks: shows the message and removes the progress dialog opened in
     * finalPreExecute.
     */
    public void requestError(String errorMessage){

        CustomToast.show(errorMessage, Toast.LENGTH_LONG);
        removeProgressDialog() ;
    }
}
