/*
 * Reacts to connectivity broadcasts by posting network events on EventBus and, when a network is
 * reported, running a two-step auth check with this receiver as the callback. onReceive compares
 * the new state with SmartSchoolApp.mNetworkState, stops the poller and sends the first request;
 * finalOnSucess parses its reply and either clears the stored AuthBean or sends the second
 * request, whose result goes to AuthConfigContext. Failure callbacks and the last step of both
 * success branches start the poller again.
 */
package com.soltera.smartschool.teacher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.Poll.PollNetworkStateHandler;
import com.soltera.smartschool.teacher.app.SmartSchoolApp;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 广播监听网络变化
 */
public class NetworkChangeBroadcastReceiver extends BroadcastReceiver implements
		FinalNetCallBack {

	private Context mContext;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.mContext = context;
		// States -1, 1 and 2 are handled; any other value posts nothing and only updates the
		// stored state.
		int mNetWorkType = Utils.getNetworkState(UIUtils.getContext());
		switch (mNetWorkType) {
			case -1:
				// Posting only on a change avoids repeating NOT_NETWORK for repeated broadcasts in
				// the no-network state.
				if(SmartSchoolApp.mNetworkState != mNetWorkType){
					EventBus.getDefault().post(new MessageEvent(MessageType.NOT_NETWORK));
				}
			break;
	
			case 1:
				if(SmartSchoolApp.mNetworkState != mNetWorkType){
					/**网络已经切换,还是要通知的*/
					/** 通知当前网络状态，B2S(暂不需要了,基本上所有的公有服务器请求都需要校验)*/
					EventBus.getDefault().post(new MessageEvent(MessageType.HAVE_NETWORK));
					
					PollNetworkStateHandler.getInstance().stop();
					requestAuth();
				}
				break;
			// Unlike state 1, state 2 posts and re-authenticates on every broadcast, even if the
			// state is unchanged.
			case 2:
	
				/** 通知当前网络状态，B2S */
				EventBus.getDefault().post(new MessageEvent(MessageType.HAVE_NETWORK));
				PollNetworkStateHandler.getInstance().stop();
	
				requestAuth();
	
				break;
		}
		// Saved after the switch so the checks above compare against the previous state.
		SmartSchoolApp.mNetworkState = mNetWorkType;
	}
	
	/**
	 * 用取到的 freshString 请求二次验证
	 */
	private void requestTwoAuth(String d) {
		RequestUtils.newBuilder(this).requestSecondAuth(d);
	}

	@Override
	public void finalPreExecute(Request request, int requestType) {
		
	}

	@Override
	public void finalOnSucess(Object data, int requestType) {
        LogUtil.d("main", "broadcast:::" + requestType);
		if (requestType == FlagUtils.AUTH_FLAG) {
			//已经上网的判断
			String d = (String) data;
			// Takes the text between the parentheses minus one character on each side; for
			// x("abc") the '(' is at 1 and ')' at 7, so start is 3, end is 6 and the result is
			// abc.
			int start = d.indexOf("(") + 2;
			int end = d.indexOf(")") - 1;
			if (d.indexOf("(") < 0 || end < start) {
				// Not a recognised reply; keep polling the network state.
				PollNetworkStateHandler.getInstance().start();
				return;
			}
			d = d.substring(start, end);
			LogUtil.d("main", d);
			// noauth means no session: MAIN_TO_PUBLIC is posted only if an AuthBean was held, then
			// the bean is cleared and polling resumes.
			if (d.equals("noauth")) {// 未登录认证过去做弹框
				// 重置mAuthBean，终点通知public已经断网
				if (AuthConfigContext.getAuthBean() != null) {
					EventBus.getDefault().post(new MessageEvent(MessageType.MAIN_TO_PUBLIC));
				}
				
				AuthConfigContext.cleanAuthBean();
				/*** 请求授权网络状态轮询*/
				com.soltera.smartschool.teacher.Poll.PollNetworkStateHandler.getInstance().start();
			} else { 
				// Returns without restarting the poller; the second-auth callback does that.
				requestTwoAuth(d);	// 二次请求校验接口
				return;
			}
		} else if (requestType == FlagUtils.SECOND_AUTH_FLAG) {
			BaseBean base = (BaseBean) data;
			String mess = base.mess;
			if (base.code == 200) {	//上网成功之后，才会有这个来回调
				AuthBean bean = JSON.parseObject(mess, AuthBean.class);
				AuthBean before = AuthConfigContext.getAuthBean();
				// With no earlier bean PUBLIC_TO_MAIN is posted; with one, MAIN_TO_MAIN is posted
				// only when the auth value changed.
				if(before == null){
					/**从public到主页的通知栏，以及进入不是联网状态*/
					EventBus.getDefault().post(new MessageEvent(MessageType.PUBLIC_TO_MAIN));
				}else {
					if(!bean.auth.equals(before.auth)){
						/**主页切换到主页*/
						EventBus.getDefault().post(new MessageEvent(MessageType.MAIN_TO_MAIN));
					}
				}
				LogUtil.d("main", "auth::" + base.mess);
				try {
					// encodeAuth holds the UTF-8 URL-encoded auth value; the encoding exception is
					// ignored.
					bean.encodeAuth = URLEncoder.encode(bean.auth, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
				AuthConfigContext.setAuthBean(bean);
			}
			/*** 请求校验接口之后 网络状态轮询启动*/
			com.soltera.smartschool.teacher.Poll.PollNetworkStateHandler.getInstance().start();
		}
	}

	@Override
	public void finalOnException(int exceptionType, int requestType) {
		/*** 请求校验接口之后 网络状态轮询启动*/
		com.soltera.smartschool.teacher.Poll.PollNetworkStateHandler.getInstance().start();
	}

	@Override
	public void finalOnNetworkException(int requestType) {
		/*** 请求校验接口之后 网络状态轮询启动*/
		com.soltera.smartschool.teacher.Poll.PollNetworkStateHandler.getInstance().start();
	}
	
	private void requestAuth() {
		RequestUtils.newBuilder(this).requestFirstAuth();
	}
}
