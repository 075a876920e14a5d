/*
 * Shows one leave application's approval detail and lets the user revoke it, reject it, approve it
 * or hand it to another reviewer, depending on the integer "type" extra. Loading is a chain of
 * three requests through RequestUtils, all answered by the FinalNetCallBack methods keyed on
 * FlagUtils codes. The detail response fills the list and yields the id string detailIds, which
 * drives the user-info request, whose response in turn starts the account-info request. The list
 * data, user map, account map and review info are shared with AskLeaveDetailAdapter and refreshed
 * with notifyDataSetChanged after each response. Actions read the reviewer's note from the
 * adapter's header row and close the screen once the server answers with code 200.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;
import com.soltera.smartschool.teacher.bean.assistant.ReviewBean;
import com.soltera.smartschool.teacher.bean.assistant.TotalReviewInfo;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.AddReviewActivity;
import com.soltera.smartschool.teacher.ui.adapter.reviewdetail.AskLeaveDetailAdapter;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class AskLeaveDetailActivity extends BaseActivity implements
		FinalNetCallBack {

	/**
	 * Screen mode from the intent: 0 shows the applicant's revoke button, 1 shows reject and
	 * approve with the editable header, 2 hides the button bar; any other value keeps the layout
	 * defaults and still loads the detail.
	 */
	private int type;
	private ListView listviewCommDetail;
	private LinearLayout llCommDetailSelect;
	private TextView tvCommReviewDetailReject;
	private TextView tvCommReviewDetailAgreen;
	private AssistantBean assistantBean;
	private AskLeaveDetailAdapter adapter;
	/**
	 * Replaced by showView with the parsed response, so the new object is handed to the adapter
	 * through setTotalReviewInfo instead of relying on this initial instance.
	 */
	private TotalReviewInfo totalReviewInfo = new TotalReviewInfo();
	/**
	 * Audit rows for the list; showView appends to this same object that was given to the
	 * adapter's constructor, then asks the adapter to refresh.
	 */
	private ArrayList<ReviewBean> listData = new ArrayList<ReviewBean>();
	/**
	 * Built from the detail by AssistantUtils.getDetailIds and sent with both the user-info and
	 * account-info requests; stays null if the detail has no audits.
	 */
	private String detailIds;
	/**
	 * userMap and accoutMap are merged into with putAll from the user-info and account-info
	 * responses and passed back to the adapter before each refresh.
	 */
	private Map<String, Object> userMap = new HashMap<String, Object>();
	private Map<String, Object> accoutMap = new HashMap<>();
	/**
	 * Reviewer picked in AddReviewActivity; set only in onActivityResult, and its user_id is sent
	 * by requestChangeReview.
	 */
	private OrganizesBean organizesBean;

	/**
	 * The order matters: views must be found before initParams attaches the adapter, and the
	 * adapter must exist before initListeners registers its header listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_comm_detail);
		initViews();
		initParams();
		initListeners();
	}

	@Override
	protected void initViews() {
		super.initViews();
		listviewCommDetail = (ListView) findViewById(R.id.listview_comm_detail);
		tvCommReviewDetailReject = (TextView) findViewById(R.id.tv_comm_review_detail_reject);
		tvCommReviewDetailAgreen = (TextView) findViewById(R.id.tv_comm_review_detail_agreen);
		llCommDetailSelect = (LinearLayout) findViewById(R.id.ll_comm_detail_select);

	}

	@Override
	protected void initParams() {
		super.initParams();
		tv_center_title.setText(UIUtils.getString(R.string.review_detail_title));
		type = getIntent().getIntExtra("type", 0);
		// Its id keys every request, and its audit_status decides whether view mode keeps the
		// revoke button.
		assistantBean = (AssistantBean) getIntent().getSerializableExtra("bean");
		adapter = new AskLeaveDetailAdapter(this, listData, assistantBean,
				totalReviewInfo, userMap, accoutMap);
		listviewCommDetail.setAdapter(adapter);
		
		if (type == 0) {// 0 => 查看
			llCommDetailSelect.setVisibility(View.VISIBLE);
			tvCommReviewDetailReject.setText(UIUtils
					.getString(R.string.assistant_revoked));
			tvCommReviewDetailAgreen.setText(UIUtils
					.getString(R.string.assistant_reminder));
			tvCommReviewDetailAgreen.setVisibility(View.GONE);
			// With the approve button gone, the revoke button gets full width and a weight so it
			// alone fills the bar.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 2;
			tvCommReviewDetailReject.setLayoutParams(lp);
			// Statuses 2, 3 and 4 are the same values this class sends for approve, reject and
			// revoke, so an application already in one of those states gets no revoke button.
			if (assistantBean.audit_status == 2
					|| assistantBean.audit_status == 3
					|| assistantBean.audit_status == 4) {
				tvCommReviewDetailReject.setVisibility(View.GONE);
			}
			adapter.setShowHeader(false);
		} else if (type == 1) {// 1=>审核
			llCommDetailSelect.setVisibility(View.VISIBLE);
			tvCommReviewDetailAgreen.setVisibility(View.VISIBLE);
			tvCommReviewDetailReject.setText(UIUtils
					.getString(R.string.review_detail_reject));
			tvCommReviewDetailAgreen.setText(UIUtils
					.getString(R.string.review_detail_agreen));
			adapter.setShowHeader(true);
		} else if (type == 2) {
			llCommDetailSelect.setVisibility(View.GONE);
			adapter.setShowHeader(false);
		}

		// Starts the load chain for every type; progress and results arrive in finalPreExecute and
		// finalOnSucess.
		requestDetail(assistantBean);
	}

	/** 请求审批详情 */
	private void requestDetail(AssistantBean assistantBean) {
		RequestUtils.newBuilder(this).requestApplicationDetail(
				assistantBean.id);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		tvCommReviewDetailReject.setOnClickListener(this);
		tvCommReviewDetailAgreen.setOnClickListener(this);
		adapter.setOnDealHeaderListener(new AskLeaveDetailAdapter.OnDealHeaderListener() {
			@Override
			public void onAddReviewPeople() {
				Intent intent = new Intent(AskLeaveDetailActivity.this,
						AddReviewActivity.class);
				// Request code 3000; onActivityResult checks only for result code 4000.
				startActivityForResult(intent, 3000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_comm_review_detail_reject:
			dealReject();
			break;
		case R.id.tv_comm_review_detail_agreen:
			dealAgreen();
			break;
		}
	}

	/** 处理拒绝，撤销功能 */
	private void dealReject() {
		if (type == 0) {
			AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
			dialog.setCancelable(true);
			dialog.setTitleVisible(false);
			dialog.setMsg(UIUtils.getString(R.string.assistant_cancel_tip));
			dialog
					.setPositiveButton(UIUtils.getString(R.string.confirm),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 撤销
									requestCancel();
								}
							})
					.setNegativeButton(UIUtils.getString(R.string.cancel),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).show();
		} else if (type == 1) {
			// Once the list shows its top, the first visible row is the header and its tag is a HeaderViewHolder.
			// Only type 1 turns the header on, and this branch only runs for type 1.
			if (listviewCommDetail.getFirstVisiblePosition() != 0) {
				listviewCommDetail.setSelection(0);
				return;
			}
			View view = listviewCommDetail.getChildAt(0);
			final AskLeaveDetailAdapter.HeaderViewHolder holder = (AskLeaveDetailAdapter.HeaderViewHolder) view.getTag();
			// The note is checked for emoji before any dialog; on a match the user gets a toast
			// and nothing is sent.
			final String content = holder.etCommDesc.getText().toString();
			if (Utils.containsEmoji(content)) {
				CustomToast.show(UIUtils.getString(R.string.desc_no_emoji),
						Toast.LENGTH_LONG);
				return;
			}
			AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
			dialog.setCancelable(true);
			dialog.setTitleVisible(false);
			dialog.setMsg(UIUtils.getString(R.string.assistant_reject_tip));
			dialog
					.setPositiveButton(UIUtils.getString(R.string.confirm),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 拒绝
									requestReject(content);

								}
							})
					.setNegativeButton(UIUtils.getString(R.string.cancel),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).show();
		}

	}

	/** 处理同意，改派 */
	private void dealAgreen() {
		if (type == 1) {
			// As in dealReject, a tap while scrolled down only jumps to the top, so the header row
			// is child 0 on the next tap.
			if (listviewCommDetail.getFirstVisiblePosition() != 0) {
				listviewCommDetail.setSelection(0);
				return;
			}
			View view = listviewCommDetail.getChildAt(0);
			AskLeaveDetailAdapter.HeaderViewHolder holder = (AskLeaveDetailAdapter.HeaderViewHolder) view.getTag();
			final String content = holder.etCommDesc.getText().toString();
			if (Utils.containsEmoji(content)) {
				CustomToast.show(UIUtils.getString(R.string.desc_no_emoji),
						Toast.LENGTH_LONG);
				return;
			}
			// A hidden reviewer row means no other reviewer was picked, so this is a plain
			// approval after confirmation; once onActivityResult shows the row, the tap reassigns
			// instead and a note becomes required.
			if (holder.llCommReviewPeople.getVisibility() == View.GONE) {
				AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
				dialog.setCancelable(true);
				dialog.setTitleVisible(false);
				dialog.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
				dialog
						.setPositiveButton(UIUtils.getString(R.string.confirm),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// 同意
										requestAgreen(content);
									}
								})
						.setNegativeButton(UIUtils.getString(R.string.cancel),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show();
			} else if (TextUtils.isEmpty(content)) {
				CustomToast.show(UIUtils.getString(R.string.assistant_please_add_desc),
						Toast.LENGTH_SHORT);
			}else {
				// organizesBean is set in onActivityResult just before the row is made visible
				// there.
				requestChangeReview(content);
			}
		}
	}

	/** 撤销 */
	private void requestCancel() {
		// Revoke sends status "4" with a null note, while reject sends "3" and approve "2" with
		// the header note, all through requestDealApplication.
		RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), "4", null);
	}
	
	/** 拒绝 */
	private void requestReject(String audit_instruction) {
		RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), "3", audit_instruction);
	}

	/** 同意 */
	private void requestAgreen(String audit_instruction) {
		RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), "2", audit_instruction);
	}

	/** 改派 */
	private void requestChangeReview(String audit_instruction) {
		RequestUtils.newBuilder(this).requestChangeReivew(String.valueOf(assistantBean.id), audit_instruction, organizesBean.user_id);
	}

	/** 提醒 */
	private void requestReminder(String audit_instruction) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; the picked reviewer is stored and its department name
		// is written into the header row, which switches dealAgreen to reassignment.
		if (resultCode == 4000) {
			organizesBean = (OrganizesBean) data.getSerializableExtra("review");
			View view = listviewCommDetail.getChildAt(0);
			AskLeaveDetailAdapter.HeaderViewHolder holder = (AskLeaveDetailAdapter.HeaderViewHolder) view.getTag();
			holder.llCommReviewPeople.setVisibility(View.VISIBLE);
			holder.tvCommReviewPeople.setText(organizesBean.department_name);
		}
	}

	/**
	 * Only the three loading requests show a progress dialog; approve, reject, revoke and reassign
	 * requests don't.
	 */
	@Override
	public void finalPreExecute(Request request, int requestCode) {
		// 审批详情
		if (requestCode == FlagUtils.APPLICATION_DETAIL_FLAG) {
			showProgressDialog(null);
		}
		// 实名信息
		if (requestCode == FlagUtils.USER_INFO_FLAG) {
			showProgressDialog(null);
		}
		// 账号信息
		if (requestCode == FlagUtils.ACCOUNT_INFO_FLAG) {
			showProgressDialog(null);
		}
	}

	@Override
	public void finalOnSucess(Object response, int requestCode) {
		// Removed for every response, including action responses that never showed it; the
		// account-info request started below shows it again.
		removeProgressDialog();
		BaseBean baseBean = (BaseBean) response;
		// 审批详情
		if (requestCode == FlagUtils.APPLICATION_DETAIL_FLAG) {
			if (baseBean.code == 200) {
				showView(baseBean.data);
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		}
		// 实名信息
		if (requestCode == FlagUtils.USER_INFO_FLAG) {
			if (baseBean.code == 200) {
				showRealNameView(baseBean.data);
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
			// Runs whether or not the user-info response had code 200, so the account-info request
			// still goes out after a failure.
			requestAccountInfo(detailIds);
		}
		// 账号信息
		if (requestCode == FlagUtils.ACCOUNT_INFO_FLAG) {
			if (baseBean.code == 200) {
				showHeaderView(baseBean.data);
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		}
		
		// 处理审批
		if (requestCode == FlagUtils.DEAL_APPLICATION_FLAG) {
			// On code 200 the server's message is shown and the screen closes; on any other code
			// only the message is shown and the screen stays open for another try.
			if (baseBean.code == 200) {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
				finish();
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		}
		
		// 改派
		if (requestCode == FlagUtils.CHANGE_REVIEW_FLAG) {
			if (baseBean.code == 200) {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
				finish();
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * Both error callbacks show the same message and clear the progress dialog, which would
	 * otherwise stay up after a failed load.
	 */
	@Override
	public void finalOnException(int errorCode, int requestCode) {
		showErrorView(requestCode, UIUtils
				.getString(R.string.request_server_exception));
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
		showErrorView(requestCode, UIUtils
				.getString(R.string.request_server_exception));
	}

	public void showErrorView(int errorNo, String strMsg) {
		CustomToast.show(strMsg, Toast.LENGTH_LONG);
		removeProgressDialog();
	}

	public void showView(String data) {
		totalReviewInfo = JSON.parseObject(data, TotalReviewInfo.class);
		// With a null audits list nothing is added and neither the user-info nor the account-info
		// request starts, leaving detailIds null in the log below.
		if (totalReviewInfo.audits != null) {
			listData.addAll(totalReviewInfo.audits);
			adapter.setTotalReviewInfo(totalReviewInfo);
			adapter.notifyDataSetChanged();
			detailIds = AssistantUtils.getDetailIds(totalReviewInfo);
			requestUserName(detailIds);
		}
		LogUtil.d("main", "detailIds::" + detailIds);
	}

	private void showHeaderView(String data) {
		LogUtil.d("main", "header;;;;;;;;" + data);
		Map<String, Object> map = JSON.parseObject(data,
				new TypeReference<Map<String, Object>>() {
				});
		// Merged rather than replaced, so keys from an earlier response stay unless overwritten.
		accoutMap.putAll(map);
		adapter.setAccoutMap(accoutMap);
		adapter.notifyDataSetChanged();
	}

	private void showRealNameView(String data) {
		Map<String, Object> map = JSON.parseObject(data,
				new TypeReference<Map<String, Object>>() {
				});
		userMap.putAll(map);
		adapter.setUserMap(userMap);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Second step of the load chain, called from showView once detailIds is known.
	 */
	public void requestUserName(String detailIds) {
		RequestUtils.newBuilder(this).requestUserInfo(detailIds);
	}

	private void requestAccountInfo(String detailIds) {
		RequestUtils.newBuilder(this).requestAccountInfo(detailIds);
	}

}
