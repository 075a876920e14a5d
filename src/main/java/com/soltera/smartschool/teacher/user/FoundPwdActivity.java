/*
 * Walks a user through a three-step password reset on one screen: find the account by username or
 * phone, send and check a verification code, then submit a new password. mType holds the current
 * step, and the single submit button dispatches on it. Each step sends a request through
 * RequestUtils with this activity as the callback, and finalOnSucess uses the request code to
 * decide whether to advance the step. The userBean filled in by the step-one response supplies the
 * userId that the code, check and reset requests all read, so those requests rely on step one
 * having succeeded first.
 */
package com.soltera.smartschool.teacher.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.bean.vcode.VcodeBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

/**
 * Acts as its own click, focus and network listener, so RequestUtils.newBuilder(this) routes every
 * response back into the final* callbacks below.
 */
public class FoundPwdActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
		FinalNetCallBack {

	private ImageView iv_found_pwd_username;
	private EditText et_found_pwd_username;
	private EditText et_found_pwd_vcode;
	private ImageView iv_found_pwd_vcode;
	private EditText et_found_pwd_pwd;
	private EditText et_found_pwd_again_pwd;
	private ImageView iv_found_pwd_pwd;
	private ImageView iv_found_pwd_again_pwd;
	private Button btn_found_pwd_submit;
	private TimeButton btn_found_pwd_send_vcode;
	private TextView tv_found_pwd_one_title;
	private TextView tv_found_pwd_two_title;
	private TextView tv_found_pwd_three_title;
	private View view_found_pwd_one_line;
	private View view_found_pwd_two_line;
	private View view_found_pwd_three_line;
	private TextView tv_found_pwd_two_tips;
	private LinearLayout ll_found_pwd_container_one;
	private LinearLayout ll_found_pwd_container_two;
	private LinearLayout ll_found_pwd_container_three;

	/**
	 * Trimmed input captured at submit time; the request methods re-read the EditTexts instead of
	 * using these.
	 */
	private String mUsername;
	private String mVcode;
	private String mPwd;
	private String mConfirmPwd;

	/**
	 * 当前状态 1 输入用户名，2 输入验证码，3 输入新密码
	 */
	private int mType = 1;
	/**
	 * Set only by a successful account lookup; the send, check and reset requests dereference its
	 * userId.
	 */
	private UserAccountBean userBean;

	/**
	 * Views must be looked up before initParams and initListeners touch them, hence this call
	 * order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_pwd);
		initViews();
		initParams();
		initListeners();
	}

	@Override
	protected void initViews() {
		super.initViews();

		tv_found_pwd_one_title = (TextView) findViewById(R.id.tv_found_pwd_one_title);
		view_found_pwd_one_line = findViewById(R.id.view_found_pwd_one_line);
		tv_found_pwd_two_title = (TextView) findViewById(R.id.tv_found_pwd_two_title);
		view_found_pwd_two_line = findViewById(R.id.view_found_pwd_two_line);
		tv_found_pwd_three_title = (TextView) findViewById(R.id.tv_found_pwd_three_title);
		view_found_pwd_three_line = findViewById(R.id.view_found_pwd_three_line);

		et_found_pwd_username = (EditText) findViewById(R.id.et_found_pwd_username);
		iv_found_pwd_username = (ImageView) findViewById(R.id.iv_found_pwd_username);

		tv_found_pwd_two_tips = (TextView) findViewById(R.id.tv_found_pwd_two_tips);
		btn_found_pwd_send_vcode = (TimeButton) findViewById(R.id.btn_found_pwd_send_vcode);
		et_found_pwd_vcode = (EditText) findViewById(R.id.et_found_pwd_vcode);
		iv_found_pwd_vcode = (ImageView) findViewById(R.id.iv_found_pwd_vcode);

		et_found_pwd_pwd = (EditText) findViewById(R.id.et_found_pwd_pwd);
		iv_found_pwd_pwd = (ImageView) findViewById(R.id.iv_found_pwd_pwd);
		et_found_pwd_again_pwd = (EditText) findViewById(R.id.et_found_pwd_again_pwd);
		iv_found_pwd_again_pwd = (ImageView) findViewById(R.id.iv_found_pwd_again_pwd);
		btn_found_pwd_submit = (Button) findViewById(R.id.btn_found_pwd_submit);

		ll_found_pwd_container_one = (LinearLayout) findViewById(R.id.ll_found_pwd_container_one);
		ll_found_pwd_container_two = (LinearLayout) findViewById(R.id.ll_found_pwd_container_two);
		ll_found_pwd_container_three = (LinearLayout) findViewById(R.id.ll_found_pwd_container_three);

	}

	@Override
	protected void initParams() {
		super.initParams();
		// tv_center_title and tv_right_title_layout come from BaseActivity's shared header.
		tv_center_title.setText(UIUtils.getString(R.string.found_pwd_title));
		tv_right_title_layout.setVisibility(View.GONE);

		et_found_pwd_username.requestFocus();
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		btn_found_pwd_send_vcode.setOnClickListener(this);
		btn_found_pwd_submit.setOnClickListener(this);

		setInputListener(et_found_pwd_username);
		setInputListener(et_found_pwd_vcode);
		setInputListener(et_found_pwd_pwd);
		setInputListener(et_found_pwd_again_pwd);

		et_found_pwd_username.setOnFocusChangeListener(this);
		et_found_pwd_vcode.setOnFocusChangeListener(this);
		et_found_pwd_pwd.setOnFocusChangeListener(this);
		et_found_pwd_again_pwd.setOnFocusChangeListener(this);
	}

	/**
	 * Uses one watcher shape for all four fields and picks the handler by the id of the captured
	 * EditText.
	 */
	public void setInputListener(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String content = s.toString();
				switch (editText.getId()) {
					case R.id.et_found_pwd_username:
						dealUserNameInput(content);
						break;

					case R.id.et_found_pwd_vcode:
						dealVcodeInput(content);
						break;

					case R.id.et_found_pwd_pwd:
						dealPwdInput(content);
						break;

					case R.id.et_found_pwd_again_pwd:
						dealConfirmPwdInput(content);
						break;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void dealUserNameInput(String username) {
		// Rewrites only when the text has leading or trailing spaces, e.g. " abc" becomes "abc"
		// with the cursor at 3; "a b" contains a space but equals its trim, so inner spaces stay.
		// setText fires this watcher again, and the second pass sees trimmed text, which ends the
		// loop.
		if (username.contains(" ") && !username.equals(username.trim())) {
			et_found_pwd_username.setText(username.trim());
			et_found_pwd_username.setSelection(username.trim().length());
		}
		// Typing restores the focus background, which clears any error shape left by a failed
		// submit.
		EditTextUtils.setBackground(et_found_pwd_username, R.drawable.custom_editext_focus_shape);
	}

	private void dealVcodeInput(String vcode) {
		EditTextUtils.setBackground(et_found_pwd_vcode, R.drawable.custom_editext_focus_shape);
	}

	private void dealPwdInput(String pwd) {
		// Same trim rule as the username, so a pasted " pass " is reduced before validation.
		if (pwd.contains(" ") && !pwd.equals(pwd.trim())) {
			et_found_pwd_pwd.setText(pwd.trim());
			et_found_pwd_pwd.setSelection(pwd.trim().length());
		}
		EditTextUtils.setBackground(et_found_pwd_pwd, R.drawable.custom_editext_focus_shape);
	}

	private void dealConfirmPwdInput(String confirmPwd) {
		if (confirmPwd.contains(" ") && !confirmPwd.equals(confirmPwd.trim())) {
			et_found_pwd_again_pwd.setText(confirmPwd.trim());
			et_found_pwd_again_pwd.setSelection(confirmPwd.trim().length());
		}
		EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_focus_shape);
	}

	/**
	 * Swaps each field's icon and background between selected and normal as focus moves; the error
	 * background is replaced here too.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.et_found_pwd_username:
				if (hasFocus) {
					iv_found_pwd_username.setImageResource(R.mipmap.input_user_icon_selected);
					EditTextUtils.setBackground(et_found_pwd_username, R.drawable.custom_editext_focus_shape);
				} else {
					iv_found_pwd_username.setImageResource(R.mipmap.input_user_icon);
					EditTextUtils.setBackground(et_found_pwd_username, R.drawable.custom_editext_normal_shape);
				}
				break;

			case R.id.et_found_pwd_vcode:
				if (hasFocus) {
					iv_found_pwd_vcode.setImageResource(R.mipmap.input_code_select);
					EditTextUtils.setBackground(et_found_pwd_vcode, R.drawable.custom_editext_focus_shape);
				} else {
					iv_found_pwd_vcode.setImageResource(R.mipmap.input_code);
					EditTextUtils.setBackground(et_found_pwd_vcode, R.drawable.custom_editext_normal_shape);
				}
				break;

			case R.id.et_found_pwd_pwd:
				if (hasFocus) {
					iv_found_pwd_pwd.setImageResource(R.mipmap.input_password_icon_select);
					EditTextUtils.setBackground(et_found_pwd_pwd, R.drawable.custom_editext_focus_shape);
				} else {
					iv_found_pwd_pwd.setImageResource(R.mipmap.input_password_icon);
					EditTextUtils.setBackground(et_found_pwd_pwd, R.drawable.custom_editext_normal_shape);
				}
				break;

			case R.id.et_found_pwd_again_pwd:
				if (hasFocus) {
					iv_found_pwd_again_pwd.setImageResource(R.mipmap.input_password_icon_select);
					EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_focus_shape);
				} else {
					iv_found_pwd_again_pwd.setImageResource(R.mipmap.input_password_icon);
					EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_normal_shape);
				}
				break;

		}
	}

	@Override
	public void onClick(View v) {
		// Lets BaseActivity handle its own header clicks before the buttons of this screen are
		// checked.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_found_pwd_send_vcode:
				dealClickSendVcode();
				break;

			case R.id.btn_found_pwd_submit:
				dealClickSubmit();
				break;

			default:
				break;
		}
	}

	/**
	 * Needs userBean, so it only works after the account lookup has returned.
	 */
	private void dealClickSendVcode() {
		requestSendVcode();
	}

	/**
	 * The same button means "next" on steps 1 and 2 and "submit" on step 3; any other mType value
	 * does nothing.
	 */
	private void dealClickSubmit() {
		if (mType == 1) {
			dealClickSubmitOne();
		} else if (mType == 2) {
			dealClickSubmitTwo();
		} else if (mType == 3) {
			dealClickSubmitThree();
		}
	}

	private void dealClickSubmitOne() {
		mUsername = et_found_pwd_username.getText().toString().trim();
		// An empty or all-space entry never reaches the server and marks the field with the error
		// shape instead.
		if (!TextUtils.isEmpty(mUsername)) {
			requestByUsernameGetPhone();
		} else {
			CustomToast.show(getString(R.string.username_or_phone_not_null), Toast.LENGTH_LONG);
			EditTextUtils.setBackground(et_found_pwd_username, R.drawable.custom_editext_error_shape);
		}
	}

	private void dealClickSubmitTwo() {
		mVcode = et_found_pwd_vcode.getText().toString().trim();
		// Format is checked locally with Utils.isVcode; only a well-formed code is sent for server
		// checking.
		if (Utils.isVcode(mVcode)) {
			requestCheckVcode();
		} else {
			CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
			EditTextUtils.setBackground(et_found_pwd_vcode, R.drawable.custom_editext_error_shape);
		}
	}

	private void dealClickSubmitThree() {
		mPwd = et_found_pwd_pwd.getText().toString().trim();
		mConfirmPwd = et_found_pwd_again_pwd.getText().toString().trim();

		// Both fields must pass the format check before equality is tested. If both fail, only the
		// first field's error is shown because of the else-if.
		if (Utils.isPassword(mPwd) && Utils.isPassword(mConfirmPwd)) {
			if (mPwd.equals(mConfirmPwd)) {
				requestFoundPwd();
			} else {
				CustomToast.show(getString(R.string.pwd_and_confirm_pwd_not_same), Toast.LENGTH_LONG);
				EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_error_shape);
			}
		} else {
			if (!Utils.isPassword(mPwd)) {
				CustomToast.show(getString(R.string.pwd_style_error), Toast.LENGTH_LONG);
				EditTextUtils.setBackground(et_found_pwd_pwd, R.drawable.custom_editext_error_shape);
			} else if (!Utils.isPassword(mConfirmPwd)) {
				CustomToast.show(getString(R.string.pwd_again_style_error), Toast.LENGTH_LONG);
				EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_error_shape);
			}
		}
	}

	/**
	 * 根据用户名或手机号查找手机号和用户名
	 */
	private void requestByUsernameGetPhone() {
		// Re-reads and trims the field rather than using mUsername; the two hold the same value
		// when called from dealClickSubmitOne.
		String username = et_found_pwd_username.getText().toString().trim();
		RequestUtils.newBuilder(this).requestOtherInfo(username);
	}

	/**
	 * 发送验证码
	 */
	private void requestSendVcode() {
		RequestUtils.newBuilder(this).requestFoundPwdSendVcode(userBean.userId);
	}

	private void requestCheckVcode() {
		String vcode = et_found_pwd_vcode.getText().toString().trim();
		RequestUtils.newBuilder(this).requestFoundPwdCheckVcode(userBean.userId, vcode);
	}

	private void requestFoundPwd() {
		String pwd = et_found_pwd_pwd.getText().toString().trim();
		RequestUtils.newBuilder(this).requestFoundPwdResetPwd(userBean.userId, pwd);
	}

	/**
	 * 切换到第二步
	 */
	private void switchContainerToTwo() {
		// Increments rather than assigns, so it moves from 1 to 2 only when called once from step
		// one; a repeated success response would push mType past its range.
		mType = mType + 1;
		// The finished step is greyed out and hidden, and the next step's title and underline are
		// highlighted.
		tv_found_pwd_one_title.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
		view_found_pwd_one_line.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
		ll_found_pwd_container_one.setVisibility(View.GONE);

		tv_found_pwd_two_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
		view_found_pwd_two_line.setBackgroundColor(UIUtils.getColor(R.color.comm_blue));
		ll_found_pwd_container_two.setVisibility(View.VISIBLE);

		et_found_pwd_vcode.requestFocus();
	}

	private void switchContainerToThree() {
		mType = mType + 1;
		// The submit button's label changes here because step three is the final submission.
		btn_found_pwd_submit.setText(UIUtils.getString(R.string.found_pwd_submit));
		tv_found_pwd_two_title.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
		view_found_pwd_two_line.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
		ll_found_pwd_container_two.setVisibility(View.GONE);

		tv_found_pwd_three_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
		view_found_pwd_three_line.setBackgroundColor(UIUtils.getColor(R.color.comm_blue));
		ll_found_pwd_container_three.setVisibility(View.VISIBLE);

		et_found_pwd_pwd.requestFocus();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it does not keep running after the activity is gone.
		btn_found_pwd_send_vcode.clearTimer();
	}

	@Override
	protected void dealHaveNetWork() {
		super.dealHaveNetWork();
		// ll_header_net_state_tip is the inherited header banner, shown only while the network is
		// down.
		ll_header_net_state_tip.setVisibility(View.GONE);
	}

	@Override
	protected void dealNoNetWork() {
		super.dealNoNetWork();
		ll_header_net_state_tip.setVisibility(View.VISIBLE);
	}

	@Override
	public void finalPreExecute(Request request, int requestCode) {
		// Every request shows the progress dialog; each of the three outcome callbacks removes it.
		showProgressDialog(null);
	}

	@Override
	public void finalOnSucess(Object result, int requestCode) {
		removeProgressDialog();
		// Every response is a BaseBean whose data field holds a JSON string, parsed per request
		// code into the matching bean.
		BaseBean bean = (BaseBean) result;
		String jsonString = bean.data;
		// 58: 查找账号，66: 发送验证码，67: 校验验证码，68: 重置密码
		if (requestCode == FlagUtils.OTHER_USERINFO_FLAG) {
			LogUtil.d("main", "by_phone_or_username::" + jsonString);
			// Only code 200 counts as success; any other code shows the server's desc text and
			// leaves the step unchanged.
			if (bean.code == 200) {
				userBean = JSON.parseObject(jsonString, UserAccountBean.class);

				StringBuilder sb = new StringBuilder();
				// Builds the step-two prompt from the masked username, a text fragment, the masked
				// phone and a closing fragment, so the user sees which account and phone the code
				// goes to.
				sb.append(Utils.hideUserName(userBean.username))
						.append(UIUtils.getString(R.string.found_pwd_your_phone_before_tip))
						.append(Utils.hidePhone(userBean.phone))
						.append(UIUtils.getString(R.string.found_pwd_your_phone_after_tip));

				tv_found_pwd_two_tips.setText(sb.toString());
				switchContainerToTwo();
			} else {
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}

		} else if (requestCode == FlagUtils.FOUND_PWD_SEND_VCODE_FLAG) {
			if (bean.code == 200) {
				VcodeBean vcodeBean = JSON.parseObject(jsonString, VcodeBean.class);
				// The countdown starts only after the server confirms sending, so a failed send
				// leaves the button usable.
				btn_found_pwd_send_vcode.setAllTime(120L);
				btn_found_pwd_send_vcode.startTimer(btn_found_pwd_send_vcode);
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			} else {
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}

		} else if (requestCode == FlagUtils.FOUND_PWD_CHECKE_VCODE_FLAG) {
			// Resets the countdown whether or not the code was accepted, before the result is
			// checked.
			btn_found_pwd_send_vcode.resetTimer();
			if (bean.code == 200) {
				switchContainerToThree();
			} else {
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}

		} else if (requestCode == FlagUtils.FOUND_PWD_RESET_PWD_FLAG) {
			if (bean.code == 200) {
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
				// Closes the screen after a successful reset, showing the server's message.
				finish();
			} else {
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}
		}

	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {
		removeProgressDialog();
		// Error code 10000 gets its own message; every other error code falls back to the generic
		// server error.
		if (errorCode == 10000) {
			CustomToast.show(UIUtils.getString(R.string.app_is_not_exsit), Toast.LENGTH_LONG);
		} else {
			CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
		}

		// A failed check resets the countdown just as a completed one does, so the send button
		// behaves the same on every outcome of the check request.
		if (requestCode == FlagUtils.FOUND_PWD_CHECKE_VCODE_FLAG) {
			btn_found_pwd_send_vcode.resetTimer();
		}
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
		removeProgressDialog();
		CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);

		// Network failure during the check is handled like a server error: dialog removed, toast
		// shown, countdown reset.
		if (requestCode == FlagUtils.FOUND_PWD_CHECKE_VCODE_FLAG) {
			btn_found_pwd_send_vcode.resetTimer();
		}
	}

}
