/*
 * Shows the detail of one application and lets the user revoke, reject, approve or hand it to
 * another reviewer. The "type" intent extra picks which action bar and list header appear. The
 * "bean" extra supplies the id for every request. Loading is a chain of callbacks: the detail
 * response triggers a user-info request, and that response triggers an account-info request. Each
 * response is merged into the list or maps handed to the adapter. Action requests succeed by
 * showing the server message and finishing the activity. The header's views are reached through
 * the list row's tag.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.soltera.smartschool.teacher.ui.adapter.reviewdetail.UseCarDetailAdapter;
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

/**
 * 说明: 审核详情界面
 */

public class UseCarDetailActivity extends BaseActivity implements FinalNetCallBack {


	/**
	 * Bottom action buttons: for type 0 the reject button acts as revoke and the agree button is
	 * hidden; for type 1 they reject and approve.
	 */
	private TextView tvCommReviewDetailReject, tvCommReviewDetailAgreen;
	private LinearLayout llCommDetailSelect;
	private ListView listviewCommDetail;
	private UseCarDetailAdapter adapter;
	/**
	 * These same list and map instances are passed to the adapter constructor and are later filled
	 * in place by showView, showRealNameView and showHeaderView.
	 */
	private ArrayList<ReviewBean> listData = new ArrayList<>();
	/**
	 * Passed empty to the adapter; showView later gives the adapter a freshly parsed
	 * TotalReviewInfo rather than filling this one.
	 */
	private TotalReviewInfo totalReviewInfo = new TotalReviewInfo();
	private Map<String, Object> userMap = new HashMap<>();
	private Map<String, Object> accoutMap = new HashMap<>();
	/**
	 * Set in showView from the parsed detail, and read again when the user-info response arrives
	 * to request account info with the same ids.
	 */
	private String detailIds;
	//审批类型：0-我的申请，1-我的审批，2-抄送我的
	private int type;

	/**
	 * initViews must run before initParams, which uses the list and buttons. initListeners must
	 * come last because it registers on the adapter that initParams creates.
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

		listviewCommDetail = findViewById(R.id.listview_comm_detail);
		tvCommReviewDetailReject = findViewById(R.id.tv_comm_review_detail_reject);
		tvCommReviewDetailAgreen = findViewById(R.id.tv_comm_review_detail_agreen);
		llCommDetailSelect = findViewById(R.id.ll_comm_detail_select);
	}

	/**
	 * Read from the "bean" extra; its id is used by every request below, so the caller must supply
	 * it.
	 */
	private AssistantBean assistantBean;

	@Override
	protected void initParams() {
		super.initParams();

		tv_center_title.setText(UIUtils.getString(R.string.review_detail_title));
		//获取类型类型值
		type = getIntent().getIntExtra("type", 0);
		assistantBean = (AssistantBean) getIntent().getSerializableExtra("bean");

		adapter = new UseCarDetailAdapter(this, listData, assistantBean, totalReviewInfo, userMap, accoutMap);
		listviewCommDetail.setAdapter(adapter);
		//header的显示
		if (type == 0) {
			llCommDetailSelect.setVisibility(View.VISIBLE);

			tvCommReviewDetailReject.setText(UIUtils.getString(R.string.assistant_revoked));
			tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.assistant_reminder));
			tvCommReviewDetailAgreen.setVisibility(View.GONE);
			// With the agree button gone, this MATCH_PARENT width plus weight 2 lets the revoke
			// button take the row.
			LinearLayout.LayoutParams paramLeft = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			paramLeft.weight = 2;
			tvCommReviewDetailReject.setLayoutParams(paramLeft);
			// Statuses 2, 3 and 4 hide revoke as well, leaving no visible button. These are the
			// same numbers this class sends as action codes for approve, reject and revoke.
			if (assistantBean.audit_status == 2 || assistantBean.audit_status == 3 || assistantBean.audit_status == 4) {
				tvCommReviewDetailReject.setVisibility(View.GONE);
			}

			// The header carries the comment field and the reviewer picker, so it is shown only
			// for type 1, the only type whose buttons read them.
			adapter.setShowHeader(false);
		} else if (type == 1) {
			llCommDetailSelect.setVisibility(View.VISIBLE);
			tvCommReviewDetailAgreen.setVisibility(View.VISIBLE);

			tvCommReviewDetailReject.setText(UIUtils.getString(R.string.review_detail_reject));
			tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.review_detail_agreen));

			adapter.setShowHeader(true);
		} else if (type == 2) {
			// Type 2 gets no action bar. Any other type value leaves the layout defaults and never
			// calls setShowHeader.
			llCommDetailSelect.setVisibility(View.GONE);
			adapter.setShowHeader(false);
		}

		// Starts the load chain; see finalOnSucess for the follow-up requests.
		requestDetail(assistantBean);
	}

	/**
	 * Set only in onActivityResult, at the same moment the reviewer row is made visible.
	 * dealAgreen reaches requestChangeReview only while that row is visible.
	 */
	private OrganizesBean organizesBean;

	private void requestDetail(AssistantBean assistantBean) {
		RequestUtils.newBuilder(UseCarDetailActivity.this)
				.requestApplicationDetail(assistantBean.id);
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		tvCommReviewDetailReject.setOnClickListener(this);
		tvCommReviewDetailAgreen.setOnClickListener(this);

		// Opens the reviewer picker with request code 3000. onActivityResult checks only the
		// result code 4000, not this request code.
		adapter.setOnDealHeaderListener(new UseCarDetailAdapter.OnDealHeaderListener() {
			@Override
			public void onAddReviewPeople() {
				Intent intent = new Intent(UseCarDetailActivity.this, AddReviewActivity.class);
				startActivityForResult(intent, 3000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//拒绝
		case R.id.tv_comm_review_detail_reject:
			dealReject();
			break;
		//同意
		case R.id.tv_comm_review_detail_agreen:
			dealAgreen();
			break;
		}
	}

	/**
	 * For type 0 this asks for confirmation and then revokes. For type 1 it reads the header
	 * comment, rejects emoji, confirms, then sends a reject with that comment. Other types do
	 * nothing.
	 */
	private void dealReject() {
		if (type == 0) {
			//撤销
			AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
			alertCustomDialog.setCancelable(true);
			alertCustomDialog.setTitleVisible(false);
			alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_cancel_tip));
			alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestCancel();
						}
					});
			alertCustomDialog.setNegativeButton(UIUtils.getString(R.string.cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
			alertCustomDialog.show();
		} else if (type == 1) {
			//拒绝
			final UseCarDetailAdapter.HeaderViewHolder headHolder = findHeaderHolder();
			// A null holder means the list was just scrolled back to the header, so the user has
			// to tap again.
			if (headHolder == null) {
				return;
			}
			final String content = headHolder.etCommDesc.getText().toString();
			if (Utils.containsEmoji(content)) {
				CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
				return;
			}
			AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
			alertCustomDialog.setCancelable(true);
			alertCustomDialog.setTitleVisible(false);
			alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_reject_tip));
			alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestReject(content);
						}
					});
			alertCustomDialog.setNegativeButton(UIUtils.getString(R.string.cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
			alertCustomDialog.show();
		}
	}

	/**
	 * Acts only for type 1. A hidden reviewer row means a plain approve after confirmation. A
	 * visible row means a new reviewer was picked, so a change-reviewer request is sent with no
	 * dialog.
	 */
	private void dealAgreen() {
		if (type == 1) {
			//同意
			final UseCarDetailAdapter.HeaderViewHolder headHolder = findHeaderHolder();
			if (headHolder == null) {
				return;
			}
			final String content = headHolder.etCommDesc.getText().toString();
			if (Utils.containsEmoji(content)) {
				CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
				return;
			}
			if (headHolder.llCommReviewPeople.getVisibility() == View.GONE) {
				AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
				alertCustomDialog.setCancelable(true);
				alertCustomDialog.setTitleVisible(false);
				alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
				alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestAgreen(content);
							}
						});
				alertCustomDialog.setNegativeButton(UIUtils.getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				alertCustomDialog.show();
			} else {
				// A comment is required only on the change-reviewer path; reject and approve
				// accept an empty comment.
				if (TextUtils.isEmpty(content)) {
					CustomToast.show(UIUtils.getString(R.string.assistant_please_add_desc), Toast.LENGTH_SHORT);
					return;
				}
				requestChangeReview(content);
			}
		}
	}

	/**
	 * Returns the holder of the header row at list position 0, or null after scrolling back to
	 * it when that row is not on screen.
	 */
	private UseCarDetailAdapter.HeaderViewHolder findHeaderHolder() {
		// ListView child indexes count from the first visible row, so the header's index is 0
		// minus the first visible position. First visible 0 gives child 0; first visible 3 gives
		// index -3, which getChildAt answers with null.
		View headerView = listviewCommDetail.getChildAt(0 - listviewCommDetail.getFirstVisiblePosition());
		if (headerView == null) {
			listviewCommDetail.setSelection(0);
			return null;
		}
		// Relies on the header row's tag being its HeaderViewHolder.
		return (UseCarDetailAdapter.HeaderViewHolder) headerView.getTag();
	}

	/**
	 * 撤销请求
	 */
	private void requestCancel() {
		// Action code "4" with no comment; confirmed through the revoke dialog.
		RequestUtils.newBuilder(UseCarDetailActivity.this)
				.requestDealApplication(String.valueOf(assistantBean.id), "4", null);
	}

	/**
	 * 提醒请求
	 * @param content
	 */
	private void requestReminder(String content) {
	}

	/**
	 * 请求拒绝
	 * @param content
	 */
	private void requestReject(String content) {
		// Action code "3" with the header comment, which may be empty.
		RequestUtils.newBuilder(UseCarDetailActivity.this)
				.requestDealApplication(String.valueOf(assistantBean.id), "3", content);
	}

	/**
	 * 同意请求
	 * @param content
	 */
	private void requestAgreen(String content) {
		// Action code "2" with the header comment, which may be empty.
		RequestUtils.newBuilder(UseCarDetailActivity.this)
				.requestDealApplication(String.valueOf(assistantBean.id), "2", content);
	}

	/**
	 * 请求更换审批人
	 */
	private void requestChangeReview(String content) {
		// Sends the picked reviewer's user_id, so organizesBean must already be set by
		// onActivityResult.
		RequestUtils.newBuilder(UseCarDetailActivity.this)
				.requestChangeReivew(String.valueOf(assistantBean.id), content, organizesBean.user_id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 4000 carries the picked reviewer under "review". Its department name
		// fills the header's reviewer row, which makes dealAgreen switch to the change-reviewer
		// path.
		if (resultCode == 4000) {
			organizesBean = (OrganizesBean) data.getSerializableExtra("review");
			// Takes child 0 as the header, which assumes the list is still scrolled to the top
			// when returning from the picker.
			final UseCarDetailAdapter.HeaderViewHolder headHolder = (UseCarDetailAdapter.HeaderViewHolder) listviewCommDetail.getChildAt(0).getTag();
			headHolder.llCommReviewPeople.setVisibility(View.VISIBLE);
			headHolder.tvCommReviewPeople.setText(organizesBean.department_name);
		}
	}

	/**
	 * A progress dialog is shown only for the three loading requests; action requests show none.
	 * finalOnSucess and showErrorView remove it.
	 */
	@Override
	public void finalPreExecute(final Request request, int type) {
		if (type == FlagUtils.APPLICATION_DETAIL_FLAG) {
			//详情
			showProgressDialog(null);
		} else if (type == FlagUtils.USER_INFO_FLAG) {
			//请求姓名
			showProgressDialog(null);
		} else if (type == FlagUtils.ACCOUNT_INFO_FLAG) {
			//审批人
			showProgressDialog(null);
		}
	}

	@Override
	public void finalOnSucess(Object o, int type) {
		// Runs for every request type, including those that never showed a dialog.
		removeProgressDialog();

		// Every response is handled as a BaseBean: code 200 is success, otherwise its desc is
		// shown as a toast.
		BaseBean baseBean = (BaseBean) o;
		if (type == FlagUtils.APPLICATION_DETAIL_FLAG) {
			//详情
			if (baseBean.code == 200) {
				showView(baseBean.data);
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		} else if (type == FlagUtils.USER_INFO_FLAG) {
			//请求姓名
			if (baseBean.code == 200) {
				//显示真实姓名
				showRealNameView(baseBean.data);
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
			//请求信息
			requestAccountInfo(detailIds);
		} else if (type == FlagUtils.ACCOUNT_INFO_FLAG) {
			//审批人
			if (baseBean.code == 200) {
				showHeaderView(baseBean.data);
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		} else if (type == FlagUtils.DEAL_APPLICATION_FLAG) {
			//处理申请
			if (baseBean.code == 200) {
				// Revoke, reject and approve all end here; success closes the screen.
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
				finish();
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		} else if (type == FlagUtils.CHANGE_REVIEW_FLAG) {
			//更换审批人
			if (baseBean.code == 200) {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
				finish();
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void finalOnException(int errorCode,int type) {
		// Both failure callbacks show the same message. The failed request's type is passed on but
		// not used by showErrorView.
		showErrorView(type, UIUtils.getString(R.string.request_server_exception));
	}

	@Override
	public void finalOnNetworkException(int type) {
		showErrorView(type, UIUtils.getString(R.string.request_server_exception));
	}

	/**
	 * Toasts the message and removes any progress dialog; the screen stays as it is.
	 */
	public void showErrorView( int type, String message) {
		CustomToast.show(message, Toast.LENGTH_LONG);
		removeProgressDialog();
	}

	public void showView(String response) {

		// Only a non-empty audits list is appended and continues the chain. With no audits, user
		// info and account info are never requested. A second call would append the entries again.
		TotalReviewInfo reviewInfo = JSON.parseObject(response, TotalReviewInfo.class);
		if (reviewInfo.audits != null && reviewInfo.audits.size() > 0) {
			listData.addAll(reviewInfo.audits);
			adapter.setTotalReviewInfo(reviewInfo);

			adapter.notifyDataSetChanged();
			detailIds = AssistantUtils.getDetailIds(reviewInfo);
			requestUserName(detailIds);
		}

	}

	/**
	 * 显示header的内容
	 * @param response
	 */
	private void showHeaderView(String response) {
		// putAll overwrites existing keys, so a repeated response replaces values rather than
		// duplicating them.
		Map headerInfo = JSON.parseObject(response, new TypeReference<Map<String, Object>>() {});

		accoutMap.putAll(headerInfo);
		adapter.setAccoutMap(accoutMap);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示真实姓名
	 * @param response
	 */
	private void showRealNameView(String response) {
		// Merged the same way as the account map; the adapter is then told to redraw with the
		// names.
		Map userInfo = JSON.parseObject(response, new TypeReference<Map<String,Object>>() {});
		userMap.putAll(userInfo);

		adapter.setUserMap(userMap);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The ids come from detailIds. The response arrives in finalOnSucess under USER_INFO_FLAG,
	 * which then requests account info.
	 */
	public void requestUserName(String ids) {
		RequestUtils.newBuilder(UseCarDetailActivity.this).requestUserInfo(ids);
	}

	/**
	 * 请求审批信息
	 */
	private void requestAccountInfo(String id) {
		// Last link of the load chain; its response fills accoutMap through showHeaderView.
		RequestUtils.newBuilder(UseCarDetailActivity.this).requestAccountInfo(id);
	}

}
