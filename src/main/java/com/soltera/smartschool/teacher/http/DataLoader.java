/*
 * Runs one HTTP request described by a RequestData and reports each outcome to a NetCallBack.
 * loadData checks connectivity and, except for config and campus endpoints, makes sure the pulled
 * config exists. If the config is missing, it issues a config request with itself as the
 * FinalNetCallBack; finalOnSucess then stores the config, may show an update dialog, and resetUrl
 * prefixes the relative path with a configured base before requestData sends it. requestData
 * builds a GET, POST, PUT or DELETE call whose id is request.flag. parseNetworkResponse,
 * onResponse and onError then turn the reply into a raw string or a BaseBean, retry once on
 * unusable bodies, and open a re-login dialog for codes 401 and 307. The retry counter and the
 * request's path are mutable state shared across these steps.
 */
package com.soltera.smartschool.teacher.http;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.builder.GetBuilder;
import com.djn.http.okhttp.builder.OtherRequestBuilder;
import com.djn.http.okhttp.builder.PostFormBuilder;
import com.djn.http.okhttp.builder.PostStringBuilder;
import com.djn.http.okhttp.callback.StringCallback;
import com.djn.http.okhttp.cookie.CookieJarImpl;
import com.djn.http.okhttp.request.RequestCall;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.app.SmartSchoolApp;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.user.LoginActivity4;
import com.soltera.smartschool.teacher.utils.ActivityUtil;
import com.soltera.smartschool.teacher.utils.LogT;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UpdateManager;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.updateview.UpdateDialog;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataLoader extends StringCallback implements FinalNetCallBack {
	private RequestData request;
	private NetCallBack callBack;
	/**
	 * Number of resends already made; onResponse resends only while count < 1, so a DataLoader
	 * retries an unusable body at most once.
	 */
	public int count = 0;

	private UserIdInfoBean mUserIdInfoBean;

	private String schoolNumber;
	private String username, pwd, mLoginId;
	private int mType;
	/**
	 * Taken from PullConfigContext in loadData or parsed fresh in finalOnSucess; resetUrl and the
	 * update dialog's "later" button read it.
	 */
	private PullConfigDataBean configBean;

	public DataLoader(NetCallBack callBack, RequestData request) {
		super();
		this.callBack = callBack;
		this.request = request;
	}

	/**
	 * 获取数据
	 */
	public void loadData() {
		// Offline: the failure is posted with a 100 ms delay instead of being reported
		// synchronously from inside loadData.
		if (!Utils.isNetworkConnected(UIUtils.getContext())) {
			UIUtils.postTaskDelay(new Runnable() {

				@Override
				public void run() {
					callBack.onNetworkException(request.flag);
				}
			}, 100);
			return;
		}
		configBean = PullConfigContext.getPullConfigDataBean();
		// The config and campus endpoints skip the config check; otherwise fetching the config
		// would itself require a config.
		if (!request.path.contains(ConsUrl.REQUEST_CONFIG)
				&& !request.path.contains("/campusmanage/appapi/get-campus-list")
				&& !request.path.contains("/campusmanage/appapi/app-config")) {
			if (configBean == null) {
				// This loader is passed as the callback, so the config result comes back through
				// the final* methods with id PULL_CONFIG_FLAG.
				RequestUtils.newBuilder(this).requestConfig();
			} else {
				// With a config already loaded, only a path containing "http" is sent; a relative
				// path is reported as exception code 0.
				if (request.path.contains("http")) {
					requestData();
				} else {
					callBack.onException(0, request.flag);
				}
			}
			return;
		}
		requestData();
	}

	public void requestData() {
		RequestCall call = null;
		// request.type must equal one of the four InfoType strings; any other value leaves call
		// null when execute is reached.
		if (request.type.equals(InfoType.GET_REQUEST.toString())) {
			// The id given here comes back as the id argument of onBefore, onResponse, onError and
			// parseNetworkResponse, which is how those methods branch by flag.
			GetBuilder builder = OkHttpUtils.get().url(request.path).tag(this)
					.id(request.flag);
			if (request.header.size() > 0) {
				builder.headers(request.header);
			}
			if (request.params.size() > 0) {
				builder.params(request.params);
			}
			call = builder.build();
		} else if (request.type.equals(InfoType.POST_REQUEST.toString())) {
			if (request.isJson) {
				PostStringBuilder builderString = OkHttpUtils.postString()
						.url(request.path).tag(this).id(request.flag);
				builderString.content(request.contentJson)
						.mediaType(
								MediaType
										.parse("application/json; charset=utf-8"))
						.build();
				if (request.header.size() > 0) {
					builderString.headers(request.header);
				}
				call = builderString.build();
			} else {
				PostFormBuilder builder = OkHttpUtils.post().url(request.path)
						.tag(this).id(request.flag);
				if (request.header.size() > 0) {
					builder.headers(request.header);
				}
				// Each ParamBean becomes a multipart file part, and mValue serves both as the
				// part's file name and as the local file path.
				if (request.isForm) {
					for (ParamBean bean : request.filePath) {
						File file = new File(bean.mValue);
						LogUtil.d("main", bean.mKey + ":::::" + bean.mValue);
						builder.addFile(bean.mKey, bean.mValue, file);
					}
				}
				if (request.params.size() > 0) {
					builder.params(request.params);
				}
				call = builder.build();
			}
		} else if (request.type.equals(InfoType.PUT_REQUEST.toString())) {
			OtherRequestBuilder builder = OkHttpUtils.put().url(request.path)
					.tag(this).id(request.flag);
			if (request.header.size() > 0) {
				builder.headers(request.header);
			}
			// A String body is sent as JSON and a byte[] body as octet-stream; any other type,
			// including the JSONObject that HttpBuilder.syncRequest stores, adds no request body.
			if (request.body instanceof String) {
				builder.requestBody(RequestBody.create(
						MediaType.parse("application/json; charset=utf-8"),
						(String) request.body));
			} else if (request.body instanceof byte[]) {
				builder.requestBody(RequestBody.create(
						MediaType.parse("application/octet-stream; charset=utf-8"),
						(byte[]) request.body));
			}
			call = builder.build();
		} else if (request.type.equals(InfoType.DELETE_REQUEST.toString())) {
			OtherRequestBuilder builder = OkHttpUtils.delete().url(request.path)
					.tag(this).id(request.flag);
			if (request.header.size() > 0) {
				builder.headers(request.header);
			}
			if (request.body instanceof String) {
				builder.requestBody(RequestBody.create(
						MediaType.parse("application/json; charset=utf-8"),
						(String) request.body));
			} else if (request.body instanceof byte[]) {
				builder.requestBody(RequestBody.create(
						MediaType.parse("application/octet-stream; charset=utf-8"),
						(byte[]) request.body));
			}
			call = builder.build();
		}
		// The call is asynchronous, and its results arrive in this object's callback methods.
		call.execute(this);

	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LogUtil.d("main", "onError:::::::::" + e.getMessage());
		callBack.onException(0, id);
	}

	/**
	 * count is raised before resending, so the resent request's unusable reply hits count < 1 as
	 * false and is reported instead.
	 */
	private void dealRequestException() {
		count++;
		requestData();
	}

	@Override
	public void onResponse(String response, int id) {
		LogT.LogShitou("main", "Dataloader onResponse..." + response);
		if (callBack != null) {
			// The auth reply counts as valid only if the raw text contains "getauth"; otherwise it
			// gets the single retry, then fails.
			if (id == FlagUtils.AUTH_FLAG) {// 单点登陆获取auth
				if (response.contains("getauth")) {
					callBack.onSucess(response, id);
				} else {
					LogUtil.d("main", "Dataloader auth=null...");
					if (count < 1) {
						dealRequestException();
					} else {
						callBack.onException(0, id);
					}

				}
			} else if (id == FlagUtils.NORMAL_PASS_FLAG) {
				// These two flags pass on the raw string built by parseNetworkResponse, either a
				// status code or a body, or "-1".
				callBack.onSucess(response, id);
			} else if (id == FlagUtils.PAY_PASS_FLAG) {
				callBack.onSucess(response, id);
			} else {
				if (id == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG || id == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
					// Strips a JSONP wrapper down to the text between the first "(" and the last
					// ")", e.g. jsonp1({"code":200}) becomes {"code":200}.
					if (response.contains("jsonp")) {
						response = response.substring(
								response.indexOf("(") + 1,
								response.lastIndexOf(")"));
					}
				}
				if (id == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
					// Saves a snapshot of the cookie store under "cookies", which
					// HttpBuilder.defaultHeader later sends as the Cookie header; the cast
					// requires the client's cookie jar to be a CookieJarImpl.
					CookieJarImpl cookieJar = (CookieJarImpl) OkHttpUtils
							.getInstance().getOkHttpClient().cookieJar();
					if (cookieJar != null) {
						String cookies = cookieJar.getCookieStore().getCookies()
								.toString();
						SharedPreferenceUtil.getInstance().setString("cookies", cookies);
					}
				}
				BaseBean baseBean = null;
				// A parse failure is swallowed and leaves baseBean null, so that reply takes the
				// retry branch below.
				try {
					baseBean = JSON.parseObject(response, BaseBean.class);
				} catch (Exception e) {

				}
				if (baseBean != null) {
					// Codes 401 and 307 never reach onSucess; they go to the re-login path.
					if (baseBean.code == 401 || baseBean.code == 307) {
						initRedirect();
					} else {
						callBack.onSucess(baseBean, id);
						// After a check-login reply with code 200, a device-registration request
						// follows, with this loader as its callback.
						if (id == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG && baseBean.code == 200) {
							RequestUtils.newBuilder(this)
									.requestLoginDeviceAdd();
						}
					}
				} else {
					LogUtil.d("main", "Dataloader baseBean=null...");
					if (count < 1) {
						dealRequestException();
					} else {
						callBack.onException(0, id);
					}

				}
			}

		}

	}

	@Override
	public String parseNetworkResponse(Response response, int id)
			throws IOException {
		LogUtil.d("main", "uii::" + response.toString());
		if (id == FlagUtils.NORMAL_PASS_FLAG) {
			try {
				// Returns the status code of the response that preceded the final one, e.g. "302";
				// with no prior response the null access is caught and "-1" is returned.
				return String.valueOf(response.priorResponse().code());
			} catch (Exception e) {
				return "-1";
			}
		} else if (id == FlagUtils.PAY_PASS_FLAG) {
			// The pay flag yields the body only for HTTP 200, and "-1" for any other status.
			if (response.code() == HttpURLConnection.HTTP_OK) {
				return super.parseNetworkResponse(response, id);
			}
			return "-1";
		} else {
			return super.parseNetworkResponse(response, id);
		}
	}

	@Override
	public void onBefore(Request request, int id) {
		super.onBefore(request, id);
		if (callBack != null) {
			callBack.preExecute(request, id);
		}
	}

	private void initRedirect() {
		dealLoginFail();
	}

	@Override
	public void finalPreExecute(Request request, int id) {
		if (id == FlagUtils.PULL_CONFIG_FLAG) {
			callBack.preExecute(request, this.request.flag);
		}
	}

	@Override
	public void finalOnSucess(Object object, int id) {
		// Assumes the result is a BaseBean. Code 200 stores the config globally for later loaders
		// and continues through checkUpdateState, 426 reports code 10000, and any other code
		// reports 0; ids other than PULL_CONFIG_FLAG are ignored.
		BaseBean baseBean = (BaseBean) object;
		if (id == FlagUtils.PULL_CONFIG_FLAG) {
			if (baseBean.code == 200) {
				configBean = JSON.parseObject(baseBean.data,
						PullConfigDataBean.class);
				LogUtil.d("main", "s获取配置:::" + baseBean.data);
				PullConfigContext.setPullConfigDataBean(configBean);
				checkUpdateState(configBean);
			} else if (baseBean.code == 426) {
				callBack.onException(10000, request.flag);
			} else {
				callBack.onException(0, request.flag);
			}
		}
	}

	private void dealLoginFail() {

		// The caller is notified first. At most one dialog is shown app-wide: it is skipped when
		// there is no current activity, the login screen is already on top, or
		// SmartSchoolApp.isShowLogin is set. The flag is set after show and cleared on confirm.
		callBack.onException(0, request.flag);

		final Activity activity = ActivityUtil.checkIsCurrent();
		if (null == activity
				|| LoginActivity4.class.equals(activity.getClass())
				|| SmartSchoolApp.isShowLogin) {
			return;
		}
		final AlertCustomDialog dialog = new AlertCustomDialog(activity)
				.builder();
		dialog.setTitle(UIUtils.getString(R.string.tip));
		dialog.setMsg(UIUtils.getString(R.string.dialog_cookie_msg));
		dialog.setCancelable(false);
		dialog.setPositiveButton(UIUtils.getString(R.string.confirm),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SmartSchoolApp.isShowLogin = false;
						skipLogin(activity);
					}
				});
		dialog.show();
		SmartSchoolApp.isShowLogin = true;
	}

	private void skipLogin(Activity activity) {

		// Starts LoginActivity4 and then calls ActivityUtil.removeAll.
		Intent loginIntent = new Intent(activity, LoginActivity4.class);
		activity.startActivity(loginIntent);
		ActivityUtil.removeAll();
	}

	@Override
	public void finalOnException(int code, int id) {
		// Both branches are identical: any failure, whatever its id or incoming code, is reported
		// as code 0 under the original request's flag.
		if (id == FlagUtils.PULL_CONFIG_FLAG) {
			callBack.onException(0, request.flag);
		} else {
			callBack.onException(0, request.flag);
		}
	}

	@Override
	public void finalOnNetworkException(int id) {
		// A network failure of the config request reaches the caller as onException, not
		// onNetworkException.
		if (id == FlagUtils.PULL_CONFIG_FLAG) {
			callBack.onException(0, request.flag);
		} else {
			callBack.onException(0, request.flag);
		}
	}

	private void checkUpdateState(final PullConfigDataBean configBean) {
		// When is_new is true, the request proceeds directly; otherwise an update dialog is shown,
		// forced when forceUpdate is set.
		if (!configBean.is_new) {
			if (!configBean.forceUpdate) {
				updateDialog(configBean.downloadUrl, false);
			} else {
				updateDialog(configBean.downloadUrl, true);
			}
		} else {
			resetUrl(configBean);
		}

	}
	
	private void updateDialog(final String url,boolean forceUpdate){
		final Activity activity = ActivityUtil.checkIsCurrent();
		// With no activity, a forced update fails the request and an optional update goes straight
		// on to resetUrl.
		if (null == activity) {
			if (forceUpdate) {
				callBack.onException(0, request.flag);
			} else {
				resetUrl(configBean);
			}
			return;
		}
		final UpdateDialog updateDialog = new UpdateDialog(activity).builder();
		// The forced dialog is not cancelable, has no negative button, and its only button starts
		// a download, so resetUrl is never reached from it.
		if(forceUpdate){
			updateDialog.setMsg(UIUtils.getString(R.string.update_dialog_forced_update));
			updateDialog.setCancelable(false);
			updateDialog.setPositiveButton(UIUtils.getString(R.string.update_dialog_immediately_play),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							updateDialog.disMiss();
							new UpdateManager(activity, url).showDownloadDialog();
						}
					});
		}else{
			updateDialog.setMsg(UIUtils.getString(R.string.update_dialog_select_update));
			updateDialog.setCancelable(false);
			updateDialog.setPositiveButton(UIUtils.getString(R.string.update_dialog_current_update),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							updateDialog.disMiss();
							new UpdateManager(activity, url).showDownloadDialog();
						}
					});
			// "Later" is the only dialog path that continues the original request.
			updateDialog.setNegativeButton(UIUtils.getString(R.string.update_dialog_later_play), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resetUrl(configBean);
				}
			});
		}
		updateDialog.show();
	}

	public void resetUrl(PullConfigDataBean configBean) {
		// Chooses the base: yjf_api for YJF requests, black_url for getauth or pass requests,
		// sso_api for ticket requests, and app_interface otherwise. An empty base fails the
		// request with code 0. request.path is rewritten in place, so a later retry through
		// dealRequestException resends the full URL.
		if (request.appFlag == UrlFlag.YJF_FLAG) {
			if (TextUtils.isEmpty(configBean.yjf_api)) {
				callBack.onException(0, request.flag);
			} else {
				request.path = configBean.yjf_api + request.path;
				requestData();
			}
		} else if (request.path.contains("?reqtype=getauth")
				|| request.flag == FlagUtils.NORMAL_PASS_FLAG || request.flag == FlagUtils.PAY_PASS_FLAG) {
			if (TextUtils.isEmpty(configBean.black_url)) {
				callBack.onException(0, request.flag);
			} else {
				request.path = configBean.black_url + request.path;
				requestData();
			}
		} else if (request.flag == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG || request.flag == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
			if (TextUtils.isEmpty(configBean.sso_api)) {
				callBack.onException(0, request.flag);
			} else {
				request.path = configBean.sso_api + request.path;
				requestData();
			}
		} else {
			if (TextUtils.isEmpty(configBean.app_interface)) {
				callBack.onException(0, request.flag);
			} else {
				request.path = configBean.app_interface + request.path;
				requestData();
			}
		}
	}
}
