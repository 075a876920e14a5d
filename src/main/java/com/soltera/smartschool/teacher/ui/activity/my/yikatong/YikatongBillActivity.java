/*
 * Shows a paged list of card bills with an "all" tab and a time-range filter chosen in a drop-down
 * popup. A single mode field, animFlag, set through initData, decides how the network callbacks
 * behave: 1 is a full load with a progress dialog, 2 is pull-to-refresh and 3 is load-more.
 * Successful first-page results replace the list and are written to a file cache, and failures
 * fall back to that cache before showing the empty view. The confirmed time bounds live in
 * tempStartTime and tempEndTime, while the popup's text fields hold unconfirmed edits until the
 * confirm button copies them over.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBill;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBillListBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.YikatongBillAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.teacher.view.timeSelector.DateChooseWheelViewDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.Request;

public class YikatongBillActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

	private BGARefreshLayout bgaRefershlayout;
	private ListView lvYikatongBillList;

	/**
	 * Shared with the adapter, so every change is made in place (clear or addAll) and followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<YikatongBill> listData = new ArrayList<YikatongBill>();

	private TextView tv_yikatong_bill_all;
	private ImageView iv_yikatong_bill_time;
	private RelativeLayout rl_yikatong_bill_all;
	private RelativeLayout rl_yikatong_bill_time;
	private TextView tv_yikatong_bill_time;
	private RelativeLayout yikatong_bill_lines;
	private TextView tv_no_data;
	private RelativeLayout rl_no_data;

	private BackgroundDarkPopupWindow pWindow;
	private YikatongBillAdapter adapter;
	/**
	 * True while the popup is showing; reset only by the popup's dismiss listener and set when
	 * dealTime shows it.
	 */
	private boolean flag = false;
	private View contentView;
	/**
	 * Which header tab was last used: 0 after dealAll, 3 after dealTime.
	 */
	private int headFlag = 0;
	private boolean isTimeSelect = false;

	// 时间详细
	private String tempStartTime = null;
	/**
	 * Confirmed time-filter bounds; null when that bound is not set, never an empty string after
	 * the confirm button runs.
	 */
	private String tempEndTime = null;

	private DateChooseWheelViewDialog startDateChooseDialog;
	private DateChooseWheelViewDialog endDateChooseDialog;

	private StringBuilder sb = new StringBuilder();
	private LinearLayout rl_time_detail;
	private TextView tv_timeStarttime;
	private TextView tv_timeEndtime;
	private TextView btn_timeConfirm;
	private LinearLayout bill_type_detail;
	private LinearLayout rl_status_detail;
	private LinearLayout rl_pay_method_detail;
	//分页
	private int page = 1;
	/**
	 * page is the next page to load (currentPage + 1 from the last result), so it can exceed
	 * totalPage once the last page is in.
	 */
	private int totalPage = 1;
	/**
	 * Request mode read by every network callback; see initData.
	 */
	private int animFlag = 1;

	/**
	 * The order matters: initPopWindow needs yikatong_bill_lines from initViews, initPopWindowView
	 * needs the inflated contentView, and initListeners attaches a dismiss listener to pWindow.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_yikatong_bill);
		initViews();
		initPopWindow();
		initPopWindowView();
		initPopWindowListener();
		initParams();
		initListeners();
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void initViews() {
		super.initViews();
		bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
		lvYikatongBillList = (ListView) findViewById(R.id.lv_yikatong_bill_list);
		tv_yikatong_bill_all = (TextView) findViewById(R.id.tv_yikatong_bill_all);
		rl_yikatong_bill_all = (RelativeLayout) findViewById(R.id.rl_yikatong_bill_all);
		tv_yikatong_bill_time = (TextView) findViewById(R.id.tv_yikatong_bill_time);
		iv_yikatong_bill_time = (ImageView) findViewById(R.id.iv_yikatong_bill_time);
		rl_yikatong_bill_time = (RelativeLayout) findViewById(R.id.rl_yikatong_bill_time);
		yikatong_bill_lines = (RelativeLayout) findViewById(R.id.yikatong_bill_lines);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
	}

	/**
	 * 初始化标题、列表和刷新控件
	 */
	@Override
	protected void initParams() {
		super.initParams();
		tv_center_title.setText(UIUtils.getString(R.string.yikatong_bill_title));
		adapter = new YikatongBillAdapter(YikatongBillActivity.this, listData);
		lvYikatongBillList.setAdapter(adapter);
		bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
		bgaRefershlayout.setDelegate(this);
	}


	/**
	 * Every return to this screen resets to mode 1 and page 1, so the progress dialog path is
	 * used.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData(1);
	}

	private void initPopWindow() {
		// 获取自定义布局文件的视图
		contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bill_popup_window, null);
		// Full-width popup whose height follows its content; it drops down from the header line in
		// dealTime.
		pWindow = new BackgroundDarkPopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		pWindow.setFocusable(true);
		// Focusable plus outside-touchable with a background drawable lets a tap outside or the
		// back key close the popup.
		pWindow.setOutsideTouchable(true);
		pWindow.setBackgroundDrawable(new ColorDrawable());

		pWindow.setDarkStyle(-1);
		pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
		pWindow.resetDarkPosition();
		pWindow.darkBelow(yikatong_bill_lines);
	}

	private void initPopWindowView() {
		bill_type_detail = (LinearLayout) contentView.findViewById(R.id.bill_type_detail);
		rl_status_detail = (LinearLayout) contentView.findViewById(R.id.status_detail);
		rl_pay_method_detail = (LinearLayout) contentView.findViewById(R.id.pay_method_detail);
		rl_time_detail = (LinearLayout)  contentView.findViewById(R.id.time_detail);
		tv_timeStarttime = (TextView) contentView.findViewById(R.id.time_detail_start_time);
		tv_timeEndtime = (TextView) contentView.findViewById(R.id.time_detail_end_time);
		btn_timeConfirm = (TextView)contentView. findViewById(R.id.time_detail_confirm);
	}

	/**
	 * Records the request mode for the callbacks; modes 1 and 2 restart paging at page 1, while
	 * mode 3 keeps the current page for load-more.
	 */
	private void initData(int animFlag) {
		this.animFlag = animFlag;
		if((animFlag == 1) || (animFlag == 2)) {
			page = 1;
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		tv_left_title_layout.setOnClickListener(this);
		rl_yikatong_bill_all.setOnClickListener(this);
		rl_yikatong_bill_time.setOnClickListener(this);

		// Any dismissal, from outside touch or code, clears flag; the arrow is only reset when the
		// time tab was the active one.
		pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				flag = false;
				if (headFlag == 3) {
					iv_yikatong_bill_time.setImageResource(R.mipmap.bill_select_down);
				}
			}
		});

		lvYikatongBillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes listData directly, which holds because the list view has no
				// header views added here.
				YikatongBill bean = listData.get(position);

				Intent intent = new Intent(YikatongBillActivity.this, YikatongBillDetailActivity.class);
				//传递账单
				intent.putExtra("bean", bean);
				startActivity(intent);
			}
		});

		// Only enabled after a mode-1 failure (showErrorView), so tapping the empty view retries a
		// full load then and does nothing otherwise.
		rl_no_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData(1);
			}
		});

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_left_title_layout:
			dealReturn();
			break;
		case R.id.rl_yikatong_bill_all:
			dealAll();
			break;
		case R.id.rl_yikatong_bill_time:
			dealTime();
			break;
		}
	}

	private void initPopWindowListener() {

		tv_timeStarttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStartDialog();
			}
		});
		tv_timeEndtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEndDialog();
			}
		});
		btn_timeConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the popup's text into the confirmed bounds; an empty field becomes null,
				// and isTimeSelect is true when at least one bound is set, for example start
				// "2020-01-01 08:00" with no end gives start set, end null, isTimeSelect true.
				tempStartTime = tv_timeStarttime.getText().toString().trim();
				tempEndTime = tv_timeEndtime.getText().toString().trim();
				if (TextUtils.isEmpty(tempStartTime) && TextUtils.isEmpty(tempEndTime)) {
					tempStartTime = null;
					tempEndTime = null;
					isTimeSelect = false;
				} else if (TextUtils.isEmpty(tempStartTime) && !TextUtils.isEmpty(tempEndTime)) {
					tempStartTime = null;
					isTimeSelect = true;
				} else if (!TextUtils.isEmpty(tempStartTime) && TextUtils.isEmpty(tempEndTime)) {
					tempEndTime = null;
					isTimeSelect = true;
				} else {
					isTimeSelect = true;
				}
				// Closing first lets the dismiss listener reset the arrow before the reload in
				// mode 1.
				pWindow.dismiss();
				initData(1);
			}
		});
	}

	/**
	 * Back first closes an open popup and only finishes the activity when none is showing.
	 */
	private void dealReturn() {
		if (pWindow != null && flag) {
			pWindow.dismiss();
		} else if (!flag) {
			finish();
		}
	}

	/**
	 * Selecting "all" drops any time filter, restores the time tab's look, closes the popup and
	 * reloads from page 1.
	 */
	private void dealAll() {
		headFlag = 0;
		cancelSelected();
		tv_yikatong_bill_all.setTextColor(getResources().getColor(R.color.comm_blue));
		cancelSelect(tv_yikatong_bill_time, iv_yikatong_bill_time);
		if (pWindow != null && flag) {
			pWindow.dismiss();
		}
		initData(1);
	}

	/**
	 * Acts as a toggle: a second tap on the time tab while its popup is open closes it, otherwise
	 * the popup opens with only the time section visible.
	 */
	private void dealTime() {
		sb.delete(0, sb.length());
		tv_yikatong_bill_time.setTextColor(getResources().getColor(R.color.comm_blue));
		iv_yikatong_bill_time.setImageResource(R.mipmap.bill_up);
		tv_yikatong_bill_all.setTextColor(getResources().getColor(R.color.comm_font_gray));
		bill_type_detail.setVisibility(View.GONE);
		rl_status_detail.setVisibility(View.GONE);
		rl_pay_method_detail.setVisibility(View.GONE);
		rl_time_detail.setVisibility(View.VISIBLE);
		// Refills the fields from the confirmed bounds, so edits that were never confirmed are
		// discarded each time the popup opens.
		if (TextUtils.isEmpty(tempStartTime)) {
			tv_timeStarttime.setText("");
		} else {
			tv_timeStarttime.setText(tempStartTime);
		}
		if (TextUtils.isEmpty(tempEndTime)) {
			tv_timeEndtime.setText("");
		} else {
			tv_timeEndtime.setText(tempEndTime);
		}
		if (flag && headFlag == 3) {
			pWindow.dismiss();
		} else {
			pWindow.showAsDropDown(yikatong_bill_lines);
			iv_yikatong_bill_time.setImageResource(R.mipmap.bill_up);
			flag = true;
		}
		headFlag = 3;
	}

	@Override
	public void onBackPressed() {
		dealReturn();
	}

	/**
	 * Restores a header tab to its unselected grey text and down arrow.
	 */
	public void cancelSelect(TextView textView, ImageView imageView) {
		textView.setTextColor(getResources().getColor(R.color.comm_font_gray));
		imageView.setImageResource(R.mipmap.bill_down);
	}

	/**
	 * Clears the confirmed time filter; used by dealAll.
	 */
	private void cancelSelected() {
		tempStartTime = null;
		tempEndTime = null;
		isTimeSelect = false;
	}

	// 显示开始选择Dialog
	private void showStartDialog() {
		startDateChooseDialog = new DateChooseWheelViewDialog(YikatongBillActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
			@Override
			public void getDateTime(String time, boolean longTimeChecked) {
				checkEndTime(time, startDateChooseDialog);
			}
			@Override
			public void clearData() {
				tv_timeStarttime.setText("");
			}
		});
		startDateChooseDialog.setDateDialogTitle(getString(R.string.time_start_time));
		startDateChooseDialog.showDateChooseDialog();
	}

	// 显示结束选择Dialog
	private void showEndDialog() {
		endDateChooseDialog = new DateChooseWheelViewDialog(YikatongBillActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
			@Override
			public void getDateTime(String time, boolean longTimeChecked) {
				checkStartTime(time, endDateChooseDialog);
			}
			@Override
			public void clearData() {
				tv_timeEndtime.setText("");
			}
		});
		endDateChooseDialog.setDateDialogTitle(getString(R.string.time_end_time));
		endDateChooseDialog.showDateChooseDialog();
	}

	/**
	 * Accepts the picked start time if either it or the end field is empty; otherwise it must be
	 * strictly earlier than the end, or a toast is shown and the dialog passed in stays open.
	 * Example: end "2020-01-02 10:00" with start "2020-01-02 10:00" is rejected because equal
	 * times are not before.
	 */
	private void checkEndTime(String time, DateChooseWheelViewDialog endDateChooseDialog) {
		String checkedStartTime = tv_timeEndtime.getText().toString().trim();
		if (TextUtils.isEmpty(checkedStartTime) || TextUtils.isEmpty(time)) {
			endDateChooseDialog.dismissDialog();
			tv_timeStarttime.setText(time);
		} else {
			// Both strings must match "yyyy-MM-dd HH:mm"; on a parse failure the stack trace is
			// printed and the dialog stays open.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				if (formatter.parse(time).before(formatter.parse(checkedStartTime))) {
					endDateChooseDialog.dismissDialog();
					tv_timeStarttime.setText(time);
				} else {
					CustomToast.showOne(getString(R.string.time_tip_limit), Toast.LENGTH_LONG);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mirror of checkEndTime for the end field: accepted if either value is empty, otherwise the
	 * start must be strictly before the picked end. On a parse failure the dialog is closed
	 * without setting the field.
	 */
	private void checkStartTime(String time, DateChooseWheelViewDialog startDateChooseDialog) {
		String checkedStartTime = tv_timeStarttime.getText().toString().trim();
		if (TextUtils.isEmpty(time) || TextUtils.isEmpty(checkedStartTime)) {
			startDateChooseDialog.dismissDialog();
			tv_timeEndtime.setText(time);
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				if (formatter.parse(checkedStartTime).before(formatter.parse(time))) {
					startDateChooseDialog.dismissDialog();
					tv_timeEndtime.setText(time);
				} else {
					CustomToast.showOne(getString(R.string.time_tip_limit), Toast.LENGTH_LONG);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				startDateChooseDialog.dismissDialog();
			}
		}
	}

	/**
	 * Pull-to-refresh switches to mode 2 and restarts at page 1.
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		initData(2);
	}

	/**
	 * Returns false to stop the load-more animation when nothing is left. A single page (page ==
	 * totalPage == 1) stops silently; after the last page page is past totalPage, e.g. currentPage
	 * 3 of pageNum 3 gives page 4 and a "no more" toast, while currentPage 1 of 1 gives page 2 and
	 * no toast because page is not above 2.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		if ((page == totalPage) && (page == 1)) {
			return false;
		} else if (page > totalPage) {
			if (page > 2) {
				CustomToast.show(getString(R.string.no_more),Toast.LENGTH_SHORT);
			}
			return false;
		} else {
			initData(3);
			return true;
		}
	}

	@Override
	public void finalPreExecute(Request request, int requestCode) {
		// Only a full load shows the blocking progress dialog; refresh and load-more rely on the
		// refresh layout's own indicator.
		if(animFlag == 1) {
			showProgressDialog(null);
		}
	}

	@Override
	public void finalOnSucess(Object result, int requestCode) {
		BaseBean bean = (BaseBean)result;
		String data = bean.data;
		// Only the bill page request code is handled; other results are ignored.
		if (requestCode == FlagUtils.ONECARD_BILL_PAGE_FLAG) {
			rl_no_data.setEnabled(false);
			if(animFlag == 1) {
				removeProgressDialog();
				LogUtil.d("main","::"+data);
				if (bean.code == 200) {
					initView(data);
				} else {
					noData(bean.desc);
				}
			} else if(animFlag == 2) {
				bgaRefershlayout.endRefreshing();
				if (bean.code == 200) {
					initView(data);
				} else {
					noData(bean.desc);
				}
			} else if(animFlag == 3) {
				bgaRefershlayout.endLoadingMore();
				if (bean.code == 200) {
					// Load-more appends rather than replaces and does not touch the file cache;
					// currentPage 2 with pageNum 5 makes the next page 3.
					YikatongBillListBean mBillListBean = JSON.parseObject(data, YikatongBillListBean.class);
					page = mBillListBean.currentPage + 1;
					totalPage = mBillListBean.pageNum;
					listData.addAll(mBillListBean.list);
					adapter.notifyDataSetChanged();
				} else {
					CustomToast.show(bean.desc, Toast.LENGTH_LONG);
				}
			}
		}
	}

	@Override
	public void finalOnException(int exceptionType, int requestCode) {
		// A full load gets a message that invites a retry, since the empty view becomes tappable
		// in that mode.
		if(animFlag == 1) {
			showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
		} else {
			showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
		}
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
		if(animFlag == 1) {
			showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
		} else {
			showErrorView(requestCode, UIUtils.getString(R.string.net_error));
		}
	}

	/**
	 * In mode 1 the error goes through noData, so cached bills are shown if any exist; modes 2 and
	 * 3 keep the current list and only stop their animation and toast the message.
	 */
	private void showErrorView(int requestCode, String note) {
		if(animFlag == 1) {
			rl_no_data.setEnabled(true);
			removeProgressDialog();
			noData(note);
		} else if(animFlag == 2) {
			bgaRefershlayout.endRefreshing();
			CustomToast.show(note, Toast.LENGTH_LONG);
		} else {
			bgaRefershlayout.endLoadingMore();
			CustomToast.show(note, Toast.LENGTH_LONG);
		}
	}

	/**
	 * Replaces the list with the first-page result; the parsed result is written to the cache
	 * before the emptiness check, so an empty response also overwrites the cache.
	 */
	private void initView(String data) {
		rl_no_data.setEnabled(false);
		listData.clear();
		YikatongBillListBean mBillListBean = JSON.parseObject(data, YikatongBillListBean.class);
		FileCache.setCache(PathStorage.YIKATONG_BILL_LIST_PATH, mBillListBean);
		if (mBillListBean != null && mBillListBean.list != null && mBillListBean.list.size() > 0) {
			bgaRefershlayout.setVisibility(View.VISIBLE);
			rl_no_data.setVisibility(View.GONE);
			page = mBillListBean.currentPage + 1;
			totalPage = mBillListBean.pageNum;
			listData.addAll(mBillListBean.list);
			adapter.notifyDataSetChanged();
		} else {
			bgaRefershlayout.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			tv_no_data.setText(UIUtils.getString(R.string.yikatong_bill_no_data));
		}
	}

	/**
	 * Fallback for a failed or non-200 load: shows the cached list and restores paging from it,
	 * and only when the cache has no bills shows the empty view with the given note.
	 */
	private void noData(String note) {
		listData.clear();
		YikatongBillListBean mBillListBean = FileCache.
				getCacheObjcet(PathStorage.YIKATONG_BILL_LIST_PATH, YikatongBillListBean.class);
		if (mBillListBean != null && mBillListBean.list != null && mBillListBean.list.size() > 0) {
			bgaRefershlayout.setVisibility(View.VISIBLE);
			rl_no_data.setVisibility(View.GONE);
			page = mBillListBean.currentPage + 1;
			totalPage = mBillListBean.pageNum;
			listData.addAll(mBillListBean.list);
			adapter.notifyDataSetChanged();
		} else {
			bgaRefershlayout.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			tv_no_data.setText(note);
		}
	}
}
