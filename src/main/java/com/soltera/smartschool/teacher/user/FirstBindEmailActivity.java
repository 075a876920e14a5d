/*
 * Binds an email address to the signed-in account in two requests: first a verification code is
 * sent to the typed address, then the address and code are submitted together. Both buttons ignore
 * fast repeated taps and validate their input before calling RequestUtils. finalOnSucess tells the
 * two answers apart by requestId. A sent code starts a countdown on the TimeButton, and a
 * successful bind writes the server-returned email into the stored SsoUserBean and closes the
 * screen. The focus and text listeners only switch icons and field backgrounds.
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
 * 
 * @类名： FirstBindEmailActivity
 * 
 * @Description : (绑定邮箱界面)
 * 
 */
public class FirstBindEmailActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, FinalNetCallBack{
	private XEditText et_bind_new_email;//新的邮箱
	private ImageView iv_bind_new_email ;//输入邮箱图片
	private TimeButton btn_bind_new_email_send_vcode;
	private EditText et_bind_new_email_vcode;//验证码
	private ImageView iv_bind_new_email_vcode;//输入验证码图片
	private Button btn_bind_new_email_submit;//确定按钮
	/**
	 * Set by both dealSendCode and dealBindemail before their requests, so the last valid address
	 * typed is the one used.
	 */
	private String mNewemail;//输入绑定的邮箱
	private String mVcode;//输入验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_first_email);
		initViews();
		initParams();
		initListeners();
	}
	
	/**
	 * 初始化View
	 */
	@Override
	protected void initViews() {
		super.initViews();
		et_bind_new_email = (XEditText) findViewById(R.id.et_bind_new_email);
		iv_bind_new_email = (ImageView) findViewById(R.id.iv_bind_new_email);
		btn_bind_new_email_send_vcode = (TimeButton) findViewById(R.id.btn_bind_new_email_send_vcode);
		et_bind_new_email_vcode = (EditText) findViewById(R.id.et_bind_new_email_vcode);
		iv_bind_new_email_vcode = (ImageView) findViewById(R.id.iv_bind_new_email_vcode);
		btn_bind_new_email_submit = (Button) findViewById(R.id.btn_bind_new_email_submit);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initParams() {
		super.initParams();
		tv_center_title.setText(getString(R.string.bind_email_title));
		et_bind_new_email.requestFocus();
	}

	/**
	 * 初始化监听器
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		btn_bind_new_email_send_vcode.setOnClickListener(this);
		btn_bind_new_email_submit.setOnClickListener(this);
		setInputListener(et_bind_new_email);
		setInputListener(et_bind_new_email_vcode);
		et_bind_new_email.setOnFocusChangeListener(this);
		et_bind_new_email_vcode.setOnFocusChangeListener(this);
	}

	/**
	 * EditText文字输入的监听器
	 * 
	 * @param editText
	 */
	public void setInputListener(final EditText editText){
		// The same watcher is attached to both fields and picks its handler by the field's view
		// id.
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String input = s.toString();//获取输入的值
				switch (editText.getId()) {
				case R.id.et_bind_new_email:
					dealemailInput(input);
					break;
				case R.id.et_bind_new_email_vcode:
					dealCodeInput(input);
					break;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * 邮箱输入处理
	 * 
	 * @param input
	 */
	private void dealemailInput(String input) {
		// Any edit switches back to the focus background, which clears the error shape left by a
		// failed validation; the input itself is not checked here.
		EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_focus_shape);
	}
	
	/**
	 * 验证码的输入处理
	 * 
	 * @param input
	 */
	private void dealCodeInput(String input) {
		EditTextUtils.setBackground(et_bind_new_email_vcode, R.drawable.custom_editext_focus_shape);
	}

	/**
	 * EditText的焦点改变监听器
	 * 
	 * @param v
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field swaps its icon and its background between the selected and normal styles as
		// focus enters or leaves it.
		switch (v.getId()) {
		case R.id.et_bind_new_email:
			if (hasFocus) {
				iv_bind_new_email.setImageResource(R.mipmap.input_email_icon_select);
				EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_focus_shape);
			} else {
				iv_bind_new_email.setImageResource(R.mipmap.input_email_icon);
				EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_normal_shape);
			}
			break;
		case R.id.et_bind_new_email_vcode:
			if (hasFocus) {
				iv_bind_new_email_vcode.setImageResource(R.mipmap.input_code_select);
				EditTextUtils.setBackground(et_bind_new_email_vcode, R.drawable.custom_editext_focus_shape);
			} else {
				iv_bind_new_email_vcode.setImageResource(R.mipmap.input_code);
				EditTextUtils.setBackground(et_bind_new_email_vcode, R.drawable.custom_editext_normal_shape);
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_bind_new_email_send_vcode:
				//点击获取邮箱验证码
				dealSendCode();
				break;
			case R.id.btn_bind_new_email_submit:
				//修改邮箱/绑定邮箱
				dealBindemail();
				break;
		}
	}
	
	/**
	 * 处理点击提交的逻辑
	 */
	private void dealBindemail() {
		//1.快速连续点击事件的处理
		if(CommUtils.isFastDoubleClick()) {
			// Taps that come too quickly after the previous one are dropped, so one click does not
			// send duplicate requests.
			return ;
		}
		//2.判断输入邮箱的正确格式
		mNewemail = et_bind_new_email.getText().toString().trim();
		mVcode = et_bind_new_email_vcode.getText().toString().trim();
		//3.若输入邮箱与验证码格式都正确，则直接请求服务器修改绑定新的邮箱
		if(Utils.isEmail(mNewemail) && Utils.isVcode(mVcode)) {
			requestSubmit(mVcode, mNewemail);
		} else if(!Utils.isEmail(mNewemail)){
			CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
			EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_error_shape);
		} else if(!Utils.isVcode(mVcode)){
			CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
			EditTextUtils.setBackground(et_bind_new_email_vcode, R.drawable.custom_editext_error_shape);
		}
	}

	/**
	 * 处理点击获取验证码的逻辑
	 */
	private void dealSendCode() {
		//1.快速连续点击事件的处理
		if(CommUtils.isFastDoubleClick()) {
			return ;
		}
		//2.判断获取到的邮箱输入是否正确
		mNewemail = et_bind_new_email.getText().toString().trim();
		// Only the email has to be valid to ask for a code; the code field is not read here.
		boolean phoneIsRight = Utils.isEmail(mNewemail);
		//3.若输入邮箱正确，则直接请求服务器发送验证码
		if (phoneIsRight) {
			requestSendVcode();
		} else {//给予提示
			CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
			EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_error_shape);
		}
	}


	/**
	 * 2.请求服务器：发送验证码
	 */
	private void requestSendVcode() {
		// The first argument is passed as null for this first-time binding; only the new address
		// is sent.
		RequestUtils.newBuilder(this).requestResetEmailVcode(null, mNewemail);
	}

	/**
	 * 2.请求服务器：修改绑定新的邮箱
	 */
	private void requestSubmit(String vcode, String newEmail) {
		RequestUtils.newBuilder(this).requestResetEmail(vcode, newEmail);
	}
	
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the send-code countdown so it does not keep running after the screen is gone.
		btn_bind_new_email_send_vcode.clearTimer();
	}

	@Override
	protected void dealHaveNetWork() {
		super.dealHaveNetWork();
		ll_header_net_state_tip.setVisibility(View.GONE);

	}

	@Override
	protected void dealNoNetWork() {
		super.dealNoNetWork();
		ll_header_net_state_tip.setVisibility(View.VISIBLE);
	}
	
	//------------------网络请求回调------------------
	@Override
	public void finalPreExecute(Request request, int requestId) {
		showProgressDialog(null);
	}

	@Override
	public void finalOnSucess(Object result, int requestId) {
		LogUtil.d("main", "成功。。。。。。。。。。。"+requestId);
		removeProgressDialog();
		// The two requests share these callbacks, so the flag values from FlagUtils decide which
		// result this is.
		if(requestId == FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG) {
			BaseBean<Object> baseBean  = (BaseBean<Object>) result;
			if(baseBean.code == 200) {
				// The countdown starts only after the server confirms the code was sent; a failed
				// send shows desc and leaves the button ready.
				btn_bind_new_email_send_vcode.setAllTime(120L);
				btn_bind_new_email_send_vcode.startTimer(btn_bind_new_email_send_vcode);
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		} else if(requestId == FlagUtils.USER_BIND_EMAIL_FLAG) {
			// The countdown is reset on any bind answer, whether or not it succeeded.
			btn_bind_new_email_send_vcode.resetTimer();
			BaseBean<String> baseBean = (BaseBean<String>) result;
			if(baseBean.code == 200) {
				//1.若成功则直接修改本地保存的用户邮箱
				SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
				// The stored email is the one the server returns in data, not the typed mNewemail,
				// and it is saved back so other screens read the new value.
				ssoUserBean.email = baseBean.data;
				SsoUserInfoContext.setSsoUserBean(ssoUserBean);

				//2.Toast提示修改成功
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);

				//3.finish当前界面
				finish();
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void finalOnException(int errorCode, int requestId) {
		LogUtil.d("main", "s获取配置:::"+requestId);
		// Resetting the timer here keeps the send-code button usable after a failed request.
		btn_bind_new_email_send_vcode.resetTimer();
		removeProgressDialog();
		CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
	}

	@Override
	public void finalOnNetworkException(int requestId) {
		LogUtil.d("main", "s获取配置:::"+requestId);
		btn_bind_new_email_send_vcode.resetTimer();
		removeProgressDialog();
		CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
	}
}
