/*
 * Shows a payment code as a barcode and a QR image and regenerates it on a timer from cached card
 * and payment data. onCreate must build the popup and its adapter before initParams, because
 * dealData writes into that adapter. initParams then reads the cached beans, builds the
 * payment-style list, connects MQTT and starts PayCodeHandler, which calls createAllCode at once
 * and then every `time` milliseconds. A manual refresh or a new style choice restarts that timer.
 * An MQTT success push, or a successful password confirmation through the keypad callbacks and
 * FinalNetCallBack, opens the result page.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongCompleteBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongPayBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.config.YikatongPayContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.PayStyleAdapter;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.Installation;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.YiKatongUtils;
import com.soltera.smartschool.teacher.utils.mqtt.ALiYunConstent;
import com.soltera.smartschool.teacher.utils.mqtt.MqttManagerUtils;
import com.soltera.smartschool.teacher.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.yikatong.Callback;
import com.soltera.smartschool.teacher.view.yikatong.PasswordKeypad;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import io.github.xudaojie.qrcodelib.zxing.encoding.OtherEncodingHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * 支付码页面
 */

public class PayCodeActivity extends BaseActivity implements Callback, FinalNetCallBack {
	private ImageView iv_pay_code_tiaoxingma;
	private ImageView iv_pay_code_erweima;
	private TextView tv_pay_code_code;
	private TextView tv_pay_code_see;
	private TextView tv_pay_code_refresh;
	private LinearLayout ll_pay_code_style;
	private ImageView iv_pay_code_style_flag;
	private TextView tv_pay_code_style;
	/**
	 * Refresh period in milliseconds, taken from timeStep multiplied by 1000 and passed to
	 * PayCodeHandler.postDelayed; it stays 0 if the cached beans are missing.
	 */
	public long time;
	/**
	 * 屏幕的宽度
	 */
	private int screenWidth;
	/**
	 * 一卡通详情
	 */
	private YikatongDetailBean yikatongDetailBean;
	/**
	 * 一卡通支付详情
	 */
	private YikatongPayBean yikatongPayBean;
	/**
	 * 支付码
	 */
	private String zhifuma = "";
	/**
	 * 支付码刷新
	 */
	private PayCodeHandler payCodeHandler;
	/**
	 * 软键盘
	 */
	private PasswordKeypad mKeypad;
	/**
	 * 交易流水号
	 */
	private String sn;
	/**
	 * 底部弹窗
	 */
	private BackgroundDarkPopupWindow pWindow;
	private View contentView;
	/**
	 * 返回
	 */
	private ImageView iv_popwindow_pay_style_back;
	private ListView listiview_popwindow_pay_style;
	/**
	 * 支付类型
	 */
	ArrayList<Integer> payTypelist;
	/**
	 * 列表显示的类型
	 */
	public ArrayList<PayStyleBean> listPayDatas = new ArrayList<PayStyleBean>();
	private PayStyleAdapter mPayStyleAdapter;
	/**
	 * Currently selected payment style; createAllCode reads its name and type, and dealData first
	 * sets it to the type 7 entry at list position 0.
	 */
	private PayStyleBean mBean;

	/**
	 * The order matters: initPopWindowData creates mPayStyleAdapter, and initParams calls
	 * dealData, which uses that adapter. Running initParams first would dereference a null
	 * adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_code);
		initViews();
		//初始化pop
		initPopWindow();
		initPopWindowView();
		initPopWindowData();
		initPopWindowListener();
		initParams();
		initListeners();
	}

	@Override
	protected void initViews() {
		super.initViews();
		iv_pay_code_tiaoxingma = (ImageView) findViewById(R.id.iv_pay_code_tiaoxingma);
		iv_pay_code_erweima = (ImageView) findViewById(R.id.iv_pay_code_erweima);
		tv_pay_code_code = (TextView) findViewById(R.id.tv_pay_code_code);
		tv_pay_code_see = (TextView) findViewById(R.id.tv_pay_code_see);
		tv_pay_code_refresh = (TextView) findViewById(R.id.tv_pay_code_refresh);
		ll_pay_code_style = (LinearLayout) findViewById(R.id.ll_pay_code_style);
		iv_pay_code_style_flag = (ImageView) findViewById(R.id.iv_pay_code_style_flag);
		tv_pay_code_style = (TextView) findViewById(R.id.tv_pay_code_style);
		// The keypad collects exactly six digits and reports back to this activity through the
		// Callback methods further down.
		mKeypad = new PasswordKeypad();
		mKeypad.setPasswordCount(6);
		mKeypad.setCallback(this);

	}

	/**
	 * 初始化popwindow
	 */
	private void initPopWindow() {
		int screenHeight = Utils.getScreenHeight();
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(R.layout.pay_style_popup_window, null);
		//通过(屏幕高度*1/2+0.5)这种方式设置PopupWindow的高
		pWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 1.0 / 2 + 0.5));
		pWindow.setFocusable(true);// 获取焦点
		pWindow.setOutsideTouchable(true);
		pWindow.setBackgroundDrawable(new ColorDrawable());
		pWindow.setDarkStyle(-1);
		pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
		pWindow.resetDarkPosition();


	}

	private void initPopWindowView() {
		iv_popwindow_pay_style_back = (ImageView) contentView.findViewById(R.id.iv_pay_style_back);
		listiview_popwindow_pay_style = (ListView) contentView.findViewById(R.id.listiview_pay_style);
	}

	private void initPopWindowData() {
		mPayStyleAdapter = new PayStyleAdapter(PayCodeActivity.this, listPayDatas);
		listiview_popwindow_pay_style.setAdapter(mPayStyleAdapter);
	}

	private void initPopWindowListener() {
		listiview_popwindow_pay_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PayStyleBean bean = listPayDatas.get(position);
				// Only the type 7 row or a bound bank card (type 5 with isUsed) reacts to a tap;
				// tapping an unbound card row leaves the popup open and the code unchanged.
				if (bean.type == 7 || (bean.type == 5 && bean.isUsed == true)) {//餐补和已绑定的银行卡支持点击
					mBean = bean;
					// Tapping the row that is already selected only closes the popup without
					// regenerating the code.
					if (position != mPayStyleAdapter.getSelectPos()) {//选中切换了
						mPayStyleAdapter.setSelectPos(position);
						mPayStyleAdapter.notifyDataSetChanged();
						//刷新支付码
						dealRefresh();
					}
					//隐藏弹窗
					pWindow.dismiss();
				}
			}
		});
		iv_popwindow_pay_style_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pWindow.dismiss();
			}
		});

	}

	@Override
	protected void initParams() {
		super.initParams();
		payTypelist = getIntent().getIntegerArrayListExtra("type");
		rl_title.setBackgroundResource(R.mipmap.login_bg);
		iv_left_title.setBackgroundResource(R.mipmap.arrow_white_icon);
		view_stroke.setVisibility(View.GONE);
		tv_center_title.setText(UIUtils.getString(R.string.pay_code_title));
		tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
		screenWidth = Utils.getScreenWidth();
		//设置屏幕亮度
		Utils.setLight(this, 200);
		//拿到缓存的支付卡详情数据
		yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
		yikatongPayBean = YikatongPayContext.getYikatongPayBean();
		// If either cached bean is missing, the method returns before the list, MQTT and timer are
		// set up, so no code is drawn, mBean stays null and dealRefresh does nothing.
		if (yikatongDetailBean == null || yikatongPayBean == null) return;
		time = yikatongPayBean.timeStep * 1000;
		dealData();
		//连接推送通道
		connectMQTT();
		payCodeHandler = new PayCodeHandler();
		// start posts with no delay, so the first code appears as soon as the main looper runs it,
		// before any refresh period has passed.
		payCodeHandler.start();

	}

	/**
	 * Builds the two list rows. Row 0 is type 7 and always usable. Row 1 is type 5 and usable only
	 * when cardNoList has an entry; its label then shows the first card number, otherwise the
	 * not-bound text.
	 */
	private void dealData() {
		PayStyleBean bean0 = new PayStyleBean();
		bean0.name = UIUtils.getString(R.string.extra_money);
		bean0.type = 7;
		bean0.isUsed = true;
		mBean = bean0;
		listPayDatas.add(bean0);
		if (listPayDatas != null && listPayDatas.size() > 0) {
			PayStyleBean bean1 = new PayStyleBean();
			bean1.type = 5;
			if (yikatongDetailBean.cardNoList != null && yikatongDetailBean.cardNoList.size() > 0) {
				bean1.isUsed = true;
				bean1.name = new StringBuilder().append(UIUtils.getString(R.string.my_bank_name)).append("(").append(yikatongDetailBean.cardNoList.get(0)).append(")").toString();
			} else {
				bean1.isUsed = false;
				bean1.name = new StringBuilder().append(UIUtils.getString(R.string.my_bank_name)).append(UIUtils.getString(R.string.my_bank_no_bind)).toString();
			}
			listPayDatas.add(bean1);
		}
		//默认选中餐补
		mPayStyleAdapter.setSelectPos(0);
		mPayStyleAdapter.notifyDataSetChanged();
	}

	/**
	 * 连接ailiyun mqtt
	 */
	public void connectMQTT() {
		//判断网络可用
		if (!Utils.isNetworkConnected(UIUtils.getContext())) return;
		//连接ailiyun mqtt
		PullConfigDataBean pullConfigDataBean = PullConfigContext.getPullConfigDataBean();
		// With no network, no config or an empty mqtt_url, nothing is connected and no push
		// success can arrive. The page then learns of a payment only through the keypad path.
		if (pullConfigDataBean == null || TextUtils.isEmpty
				(pullConfigDataBean.mqtt_url)) return;
		// Three cases: with no client, a connection is created; with a connected client, the
		// broadcast topic and the pay-bill topic (if it is non-empty) are subscribed; with a
		// disconnected client, it reconnects.
		if (MqttManagerUtils.getInstance().getClient() == null) {
			MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean
					.mqtt_url, Installation.id(getApplicationContext()), getApplicationContext());
		} else {
			if (MqttManagerUtils.getInstance().getClient().isConnected()) {
				//订阅广播通知
				MqttManagerUtils.getInstance().subscribe("broadcast/notify/#",
						ALiYunConstent.pos);
				//订阅支付成功通知
				String talkTopic = MqttManagerUtils.getInstance()
						.getPayBillTopic();
				if (!TextUtils.isEmpty(talkTopic)) {
					MqttManagerUtils.getInstance().subscribe(talkTopic, ALiYunConstent
							.pos);
				}
			} else {
				MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean
						.mqtt_url, Installation.id(getApplicationContext()), getApplicationContext());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending runnable so createAllCode stops firing after destruction, and
		// dismisses the popup so its window does not outlive the activity.
		if (payCodeHandler != null) payCodeHandler.stop();
		if (pWindow != null) pWindow.dismiss();
	}

	/**
	 * 生成所有支付码列表
	 */
	public void createAllCode() {
		tv_pay_code_style.setText(mBean.name);
		if (mBean.type == 5) {//银行卡
			iv_pay_code_style_flag.setImageResource(R.mipmap.pay_style_huaxia_bank_icon);
		} else if (mBean.type == 7) {
			iv_pay_code_style_flag.setImageResource(R.mipmap.pay_style_extra_icon);
		}
		//默认显示隐藏的支付码
		zhifuma = YiKatongUtils.getZhifuma(yikatongPayBean, getCounter(), mBean.type);
		createBarCode(zhifuma);
		create2Code(zhifuma);
	}

	/**
	 * Reads the stored counter (default 0) and pads it to two digits: 7 gives "07", 42 gives "42".
	 * It then stores the next value: 98 stores 99, and 99 stores 0 because 100 exceeds 99.
	 */
	public String getCounter() {//计数器0--99循环
		long count = SharedPreferenceUtil.getInstance().getLong(Const.PAYCODE_COUNTER, 0);
		StringBuilder sb = new StringBuilder();
		if (count <= 9) {
			sb.append("0").append(count);
		} else {
			sb.append(count);
		}
		long next = 0;
		if (count + 1 <= 99) {
			next = count + 1;
		}
		SharedPreferenceUtil.getInstance().setLong(Const.PAYCODE_COUNTER, next);
		return sb.toString();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		tv_pay_code_refresh.setOnClickListener(this);
		tv_pay_code_see.setOnClickListener(this);
		ll_pay_code_style.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_pay_code_style://支付方式
				dealSelectStyle();
				break;

			case R.id.tv_pay_code_refresh://刷新
				dealRefresh();
				break;

			case R.id.tv_pay_code_see://点击查看
				dealSeeNumber();
				break;

		}
	}

	/**
	 * 切换支付方式
	 */
	private void dealSelectStyle() {
		// Shows the style popup anchored to the bottom of the window; its outside-touchable
		// setting lets a tap outside close it.
		pWindow.showAtLocation(contentView,
				Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 查看支付号码
	 */
	private void dealSeeNumber() {
		tv_pay_code_see.setVisibility(View.GONE);
		// Shows the full formatted number. The next createBarCode call masks it again and makes
		// the "see" button visible once more.
		tv_pay_code_code.setText(YiKatongUtils.setPayCode(zhifuma));

	}

	/**
	 * 手动刷新支付码
	 */
	private void dealRefresh() {
		// Ignores rapid repeated taps. stop then start cancels the pending post and generates a
		// new code immediately, so the next timed refresh comes one full period after this one.
		if (CommUtils.isFastDoubleClick()) return;
		if (payCodeHandler != null) {
			payCodeHandler.stop();
			payCodeHandler.start();
		}
	}

	/**
	 * 生成条形码
	 */
	private Bitmap createBarCode(String str) {
		Bitmap bitmap = null;
		try {
			// The width is the screen width minus 40 dp, and the height is a quarter of that
			// width, rounded. For example, with a 1080 px screen and a dip2px(40) of 120, the
			// barcode is 960 by 240 px (240.5 truncates to 240).
			int widthPix = screenWidth - Utils.dip2px(40);
			int heightPix = (int) ((screenWidth - Utils.dip2px(40)) / 4 + 0.5);
			bitmap = OtherEncodingHandler.createBarCode(str, widthPix, heightPix);
			// These updates sit inside the try block, so if barcode encoding throws, the masked
			// label, the see button and the image keep their previous state and the method returns
			// null.
			tv_pay_code_see.setVisibility(View.VISIBLE);
			tv_pay_code_code.setText(YiKatongUtils.hideCode(YiKatongUtils.setPayCode(zhifuma)));
			iv_pay_code_tiaoxingma.setImageBitmap(bitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * 生成二维码
	 */
	private Bitmap create2Code(String str) {
		Bitmap bitmap = null;
		try {
			// The QR side is three fifths of the screen width. Multiplying before dividing keeps
			// precision in integer arithmetic: 1080 * 3 / 5 = 648, while 3 / 5 alone would be 0.
			bitmap = OtherEncodingHandler.create2Code(str, screenWidth * 3 / 5);
			iv_pay_code_erweima.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * 处理一卡通订单
	 */
	@Override
	protected void dealPayCodeMqtt(String topic, String content) {
		super.dealPayCodeMqtt(topic, content);
		// Only a sweepPaySuccess message with status 2 opens the result page. Other message types,
		// other statuses or a null parse result are ignored.
		YikatongCompleteBean bean = JSON.parseObject(content, YikatongCompleteBean.class);
		if (bean != null) {
			if ("sweepPaySuccess".equals(bean.messageType) && bean.status == 2) {
				//打开支付成功页面
				Intent intent = new Intent(PayCodeActivity.this,
						YikatongPayResultActivity.class);
				intent.putExtra("bean", bean);
				startActivity(intent);
			}
		}
	}

	/**
	 * 定时刷新支付码
	 */
	public class PayCodeHandler extends Handler implements Runnable {

		@Override
		public void run() {
			createAllCode();
			PayCodeHandler.this.postDelayed(this, time);
		}

		public void start() {
			stop();
			PayCodeHandler.this.postDelayed(this, 0);
		}

		public void stop() {
			PayCodeHandler.this.removeCallbacks(this);
		}
	}

	/**
	 * POST 完成支付
	 */
	public void requestCompletePay(String sn, String pwd) {
		// The response returns through the FinalNetCallBack methods of this activity;
		// finalOnSucess handles it under ONECARD_COMPLETE_BILL_FLAG.
		RequestUtils.newBuilder(this).requestYikatongComplete(sn, pwd);

	}

	@Override
	public void onForgetPassword() {
		mKeypad.dismiss();
		Intent mIntent = new Intent(PayCodeActivity.this, ForgetPwdActivity.class);
		startActivity(mIntent);
	}

	@Override
	public void onInputCompleted(CharSequence code) {
		// Called once six digits are entered. The password is sent together with the sn field as
		// the transaction number.
		requestCompletePay(sn, code.toString());
	}

	@Override
	public void onPasswordCorrectly() {
		mKeypad.dismiss();

	}

	@Override
	public void onCancel() {//点击取消按钮
		mKeypad.dismiss();
		// Cancelling closes the keypad and asks the server to close the transaction identified by
		// sn.
		requestCloseSn();
	}

	/**
	 * 关闭交易流水号信息
	 */
	public void requestCloseSn() {
		RequestUtils.newBuilder(this).requestYikatongCloseBill(sn);

	}

	@Override
	public void finalPreExecute(Request request, int requestConde) {
		// A progress dialog is shown only for the close-bill request; the complete-bill request
		// relies on the keypad for feedback.
		if (requestConde == FlagUtils.ONECARD_CLOSE_BILL_FLAG) {
			showProgressDialog(null);
		}
	}

	@Override
	public void finalOnSucess(Object dataObj, int requestCode) {
		removeProgressDialog();
		// Every success response is treated as a BaseBean, whichever request produced it. For
		// completion, code 200 marks the keypad successful, parses bean.data and opens the result
		// page; any other code shows bean.desc on the keypad.
		BaseBean bean = (BaseBean) dataObj;
		if (requestCode == FlagUtils.ONECARD_COMPLETE_BILL_FLAG) {//完成支付
			if (bean.code == 200) {
				//1、安卓键盘变色，显示成功的状态
				mKeypad.setPasswordState(true);
				mKeypad.dismiss();
				YikatongCompleteBean yikatongCompleteBean = JSON.parseObject(bean
						.data, YikatongCompleteBean.class);
				//2、跳转支付成功页面
				Intent intent = new Intent(PayCodeActivity.this,
						YikatongPayResultActivity.class);
				intent.putExtra("bean", yikatongCompleteBean);
				startActivity(intent);
			} else {
				mKeypad.setPasswordState(false, bean.desc);
			}
		} else if (requestCode == FlagUtils.ONECARD_CLOSE_BILL_FLAG) {//关闭交易流水号
			// The close-bill request only follows a cancelled password entry. The user therefore
			// sees the pay-failed toast whatever bean.code says.
			CustomToast.show(UIUtils.getString(R.string.pay_fail), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {
		// Failures show a toast and clear the dialog, but the keypad is left open, so the user can
		// retry or cancel.
		CustomToast.show(UIUtils.getString
				(R.string.request_server_exception), Toast.LENGTH_LONG);
		removeProgressDialog();
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
		// Network failures are handled like server exceptions, only with a different message.
		CustomToast.show(UIUtils.getString(R.string.net_error),
				Toast.LENGTH_LONG);
		removeProgressDialog();
	}

}
