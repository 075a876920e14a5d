/*
 * Lets the user pick one of several related accounts handed over in the launching intent, enter a
 * password and bind that account, then log in through a chain of network requests. The chain runs
 * bind, then login ticket, then an optional server ticket, then a login check. Each reply comes
 * back through finalOnSucess and is dispatched by request id, and the next request is fired from
 * there. The steps share mSelectPos, mPwd and mLoginId. On a successful check the credentials go
 * to shared preferences and the user context holders, and the screen moves on to the main screen
 * or to activation. Cancel returns to one of three login screens, chosen by the stored login type.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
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
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.bean.user.RelationUserBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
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
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 登录关联账号
 */
public class LoginRelationActivity extends BaseActivity implements View.OnClickListener, FinalNetCallBack {

	private EditText et_login_relation_pwd;

	private ImageView iv_login_relation_pwd;

	private NestFullListView list_login_relation_user;

	private Button btn_login_relation_submit;

	private TextView tv_login_relation_cancel;


	/**
	 * Backs the list adapter and is filled from the "list" intent extra; it stays empty when that
	 * extra is absent. Each bean's isSelect flag decides which status icon onBind draws.
	 */
	private List<RelationUserBean> userInfoList = new ArrayList<>();

	// 0 -> LoginActivity1, 1 -> LoginActivity2, 2 -> LoginActivity3
	private int mType;

	/**
	 * Taken from the "loginId" field of the bind reply, then passed to the server ticket request
	 * and to the activation screen.
	 */
	private String mLoginId;
	private String mUsername;
	/**
	 * Trimmed password captured in dealRelation; it is reused by the bind and server ticket
	 * requests and stored encoded after login.
	 */
	private String mPwd;

	private UserIdInfoBean mUserIdInfoBean;
	private String mSchoolNumber;

	/**
	 * Index into userInfoList read by requestSubmit; it starts at 0 to match the default selection
	 * made in initParams.
	 */
	private int mSelectPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_relation);
		// Order matters: views must be found before initParams sets the adapter and initListeners
		// attaches listeners to them.
		initViews();
		initParams();
		initListeners();
	}

	@Override
	protected void initViews() {
		et_login_relation_pwd = findViewById(R.id.et_login_relation_pwd);
		iv_login_relation_pwd = findViewById(R.id.iv_login_relation_pwd);
		list_login_relation_user = findViewById(R.id.list_login_relation_user);
		btn_login_relation_submit = findViewById(R.id.btn_login_relation_submit);
		tv_login_relation_cancel = findViewById(R.id.tv_login_relation_cancel);
	}

	@Override
	protected void initParams() {
		// Defaults to 0 when unset. It picks the login screen that cancel returns to, and only
		// type 1 stores the school number.
		mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);

		mUsername = getIntent().getStringExtra("username");
		mSchoolNumber = getIntent().getStringExtra("school_number");
		// Unchecked cast: the extra must be a serializable List of RelationUserBean or null.
		List<RelationUserBean> lists = (List<RelationUserBean>) getIntent().getSerializableExtra("list");
		if (lists != null) {
			userInfoList.addAll(lists);
		}

		list_login_relation_user.setAdapter(new NestFullListViewAdapter<RelationUserBean>(R.layout.item_login_relation, userInfoList) {

			@Override
			public void onBind(int pos, RelationUserBean t, NestFullViewHolder holder) {
				if (t.isSelect) {
					holder.setImageResource(R.id.iv_login_relation_status, R.mipmap.login_relation_select_icon);
				} else {
					holder.setImageResource(R.id.iv_login_relation_status, R.mipmap.login_relation_normal_icon);
				}

				StringBuilder sb = new StringBuilder();
				sb.append(UIUtils.getString(R.string.accout_number));
				// Labels are 1-based, so position 0 shows the account string followed by "1:".
				sb.append(pos + 1);
				sb.append(":");
				holder.setText(R.id.tv_login_relation_name_tip, sb.toString());
				holder.setText(R.id.tv_login_relation_name, t.account);
			}
		});
		// Preselects the first entry so a submit without any tap binds item 0.
		selectUserPos(0);
	}

	/**
	 * Sets isSelect true only for pos and false for every other bean, writing each bean back at
	 * the same index. For example, three items with pos 1 end as false, true, false.
	 */
	private void selectUserPos(int pos) {
		mSelectPos = pos;
		for (int i = 0; i < userInfoList.size(); i++) {
			RelationUserBean userBean = userInfoList.get(i);
			if (pos == i) {
				userBean.isSelect = true;
			} else {
				userBean.isSelect = false;
			}
			userInfoList.remove(i);
			userInfoList.add(i, userBean);
		}
		// Flag changes alone do not redraw; updateUI reruns onBind so the icons follow the new
		// selection.
		list_login_relation_user.updateUI();
	}

	@Override
	protected void initListeners() {
		btn_login_relation_submit.setOnClickListener(this);
		tv_login_relation_cancel.setOnClickListener(this);
		setInputListener(et_login_relation_pwd);

		list_login_relation_user.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
			@Override
			public void onItemClick(NestFullListView parent, View view, int position) {
				selectUserPos(position);
			}
		});
	}

	/**
	 * Only the password field's id is handled; a listener on any other EditText does nothing.
	 */
	public void setInputListener(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String msg = s.toString();
				switch (editText.getId()) {

					case R.id.et_login_relation_pwd:

						dealPwdInput(msg);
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

	private void dealPwdInput(String input) {
		// Any edit puts back the focus background, clearing the error shape that dealRelation sets
		// on a bad password.
		EditTextUtils.setBackground(et_login_relation_pwd, R.drawable.custom_editext_focus_shape);

	}

	@Override
	public void onClick(View view) {
		// The base class gets the click first, then the two buttons of this screen are dispatched
		// by id.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_login_relation_submit:
				dealRelation();
				break;

			case R.id.tv_login_relation_cancel:
				dealCancel();
				break;
		}
	}

	private void dealCancel() {
		// Repeated fast taps are dropped so cancel runs once.
		if (CommUtils.isFastDoubleClick()) {
			return;
		}
		skipLogin();
	}

	private void skipLogin() {
		Intent intent = null;
		// Maps stored type 0, 1 and 2 to the three login screens; finish removes this screen from
		// the back stack.
		if (mType == 0) {
			intent = new Intent(this, LoginActivity1.class);
		} else if (mType == 1) {
			intent = new Intent(this, LoginActivity2.class);
		} else if (mType == 2) {
			intent = new Intent(this, LoginActivity3.class);
		}
		startActivity(intent);
		finish();
	}
	private void dealRelation() {
		if (CommUtils.isFastDoubleClick()) {
			return;
		}
		// The password is trimmed before validation, and the same trimmed value is sent and
		// stored.
		mPwd = et_login_relation_pwd.getText().toString().trim();
		// A password failing Utils.isCheckPassword shows a toast and the error background, and no
		// request is sent.
		if (!Utils.isCheckPassword(mPwd)) {
			CustomToast.show(getString(R.string.pwd_other_style_error), Toast.LENGTH_LONG);
			EditTextUtils.setBackground(et_login_relation_pwd, R.drawable.custom_editext_error_shape);
			return;
		}
		requestSubmit();
	}

	private void requestSubmit() {
		RelationUserBean bean = userInfoList.get(mSelectPos);
		// Binds the selected account's userId with the password; the reply arrives in
		// finalOnSucess under USER_ACCOUNT_BIND_FLAG.
		RequestUtils.newBuilder(this).requestUserAccountBind(bean.userId, mPwd);
	}


	private void requestGetLoginTicketZhihui() {
		RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
	}

	private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean) {
		RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean, mLoginId, mPwd);
	}

	private void requestCheckLoginZhiHui(String uid) {
		RequestUtils.newBuilder(this).requestCheckLoginZhiHui(uid);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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

	/*********************************************************************************************************************
	 ***************************************FinalNetCallBack********************************************************************
	 *********************************************************************************************************************/

	@Override
	public void finalPreExecute(Request request, int id) {
		// The dialog opens for each request of the chain and stays until a terminal branch removes
		// it.
		showProgressDialog(null);
	}

	@Override
	public void finalOnSucess(Object result, int id) {
		LogUtil.d("main", "成功。。。。。。。。。。。" + id);
		BaseBean resultBean = (BaseBean) result;
		if (id == FlagUtils.USER_ACCOUNT_BIND_FLAG) {    //关联账号
			// Codes 200 and 223 both continue. data must be JSON holding "loginId", and a parse
			// failure ends the chain with the generic server error toast.
			if (resultBean.code == 200 || resultBean.code == 223) {
				try {
					JSONObject dataJson = new JSONObject(resultBean.data);
					mLoginId = dataJson.getString("loginId");

					requestGetLoginTicketZhihui();
				} catch (Exception e) {
					removeProgressDialog();
					CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
				}
			} else if (resultBean.code == 230) {
				removeProgressDialog();
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			} else {
				removeProgressDialog();
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			}
		} else if (id == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) { //拿到智慧平台的登录凭证

			// 301 parses a ticket and requests the server ticket. 200 carries the uid and skips
			// straight to the login check. 302 requests a login ticket again and repeats for as
			// long as the server answers 302.
			if (resultBean.code == 301) {
				LoginTicketBean loginTicketBean = JSON.parseObject(resultBean.data, LoginTicketBean.class);
				requestGetServerTicketZhihui(loginTicketBean);
			} else if (resultBean.code == 200) {
				String uid = resultBean.data;
				requestCheckLoginZhiHui(uid);
			} else if (resultBean.code == 302) { //重新获取登录凭证
				requestGetLoginTicketZhihui();
			} else {
				removeProgressDialog();
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			}
		} else if (id == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {   //登录智慧平台

			// A 200 reply's data is the uid used for the final check on the app's own server.
			if (resultBean.code == 200) {

				String uid = resultBean.data;
				requestCheckLoginZhiHui(uid);
			} else if (resultBean.code == 501) {

				removeProgressDialog();
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			} else {
				removeProgressDialog();
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			}
		} else if (id == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {   //登录自己的服务器

			// This is the last step of the chain, so the dialog is removed before any outcome is
			// handled.
			removeProgressDialog();
			if (resultBean.code == 200 || resultBean.code == 201) {
				mUserIdInfoBean = JSON.parseObject(resultBean.data, UserIdInfoBean.class);

				// The previous username is read before it is overwritten so the two can be
				// compared below.
				String usernameOld = SharedPreferenceUtil.getInstance().getString("username", "");
				SharedPreferenceUtil.getInstance().setString("username", mUsername);
				if (mType == 1) {
					SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER, mSchoolNumber);
				}
				// The password is stored through Utils.encode rather than as typed.
				SharedPreferenceUtil.getInstance().setString("password", Utils.encode(mPwd));
				if (!mUsername.equals(usernameOld)) { //这个记录用户上一次登录的 用户
					// When the account differs from the last one logged in, Unicorn user info is
					// reset to null.
					Unicorn.setUserInfo(null);
				}
				// Const.init runs before the three context holders are filled from the parsed
				// bean, with its account and userInfo parts.
				Const.init();
				UserIdInfoContext.setUserBean(mUserIdInfoBean);
				UserAccountContext.setUserBean(mUserIdInfoBean.account);
				UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
				// Code 200 opens the main screen. Code 201 opens activation with the login id,
				// bean, username and password. Both finish this screen.
				if (resultBean.code == 200) {
					Intent intent = new Intent(LoginRelationActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = ActivateActivity1.activation(LoginRelationActivity.this, mLoginId, mUserIdInfoBean, mUsername, mPwd);
					startActivity(intent);
					finish();
				}

			} else if (resultBean.code == 501 || resultBean.code == 422) {
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			} else {
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void finalOnException(int exceptionCode, int id) {
		// Any request exception ends the chain: the dialog closes and a generic server error toast
		// appears.
		removeProgressDialog();

		CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
	}

	@Override
	public void finalOnNetworkException(int id) {
		// A network failure at any step also ends the chain, with the network error toast.
		CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
		removeProgressDialog();
	}
}
