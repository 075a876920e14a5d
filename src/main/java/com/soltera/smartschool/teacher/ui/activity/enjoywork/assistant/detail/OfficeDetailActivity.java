/*
 * Shows the detail of one application passed in the intent, lists its review steps, and lets the
 * user revoke, reject, approve or reassign it, depending on the "type" extra. Loading is a chain
 * of requests: the detail response fills listData, and its reviewer ids go into detailIds. A
 * user-info request then fills userMap, and once that returns an account-info request fills
 * accoutMap; the adapter holds these same list and map objects. All requests report back through
 * the FinalNetCallBack methods, which tell responses apart by their flag. Reject and approve read
 * the comment typed in the adapter's header row, and a successful deal or change request closes
 * the screen.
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
import com.soltera.smartschool.teacher.ui.adapter.reviewdetail.OfficeDetailAdapter;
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
 * 公共办公详情
 */
public class OfficeDetailActivity extends BaseActivity implements FinalNetCallBack {

    private ListView listviewCommDetail;
    private TextView tvCommReviewDetailReject;
    private TextView tvCommReviewDetailAgreen;
    /**
     * Mode of the screen: 0 shows a revoke button, 1 shows reject and approve plus the editable
     * header, 2 shows no buttons. A missing extra reads as 0.
     */
    private int type;
    /**
     * The same list instance is given to the adapter, so rows appear only when showView adds to it
     * and calls notifyDataSetChanged.
     */
    private ArrayList<ReviewBean> listData = new ArrayList<>();
    /**
     * Given to the adapter at construction; showView later hands over a newly parsed object
     * through setTotalReviewInfo instead of filling this one.
     */
    private TotalReviewInfo totalReviewInfo = new TotalReviewInfo();
    private OfficeDetailAdapter adapter;
    /**
     * Both maps are shared with the adapter and merged with putAll: userMap from the user-info
     * response, accoutMap from the account-info response.
     */
    private Map<String, Object> userMap = new HashMap<>();
    private Map<String, Object> accoutMap = new HashMap<>();
    /**
     * Reviewer ids built from the detail response; kept so the account-info request can reuse them
     * after the user-info response arrives.
     */
    private String detailIds;
    private LinearLayout llCommDetailSelect;
    private AssistantBean assistantBean;
    /**
     * Reviewer picked in AddReviewActivity; set only in onActivityResult and read by
     * requestChangeReview.
     */
    private OrganizesBean organizesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_comm_detail);
        // Order matters: initParams uses the views found here, and initListeners uses the adapter
        // created in initParams.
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
        assistantBean = (AssistantBean) getIntent().getSerializableExtra("bean");
        // The adapter receives the field instances, so later putAll and addAll calls on them
        // change what it displays.
        adapter = new OfficeDetailAdapter(this, listData, assistantBean, totalReviewInfo, userMap, accoutMap);
        listviewCommDetail.setAdapter(adapter);

        if (type == 0) {
            //发起的悬浮框
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.assistant_revoked));
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.assistant_reminder));
            tvCommReviewDetailAgreen.setVisibility(View.GONE);
            // With the approve button gone, the revoke button alone gets a weight of 2 and spans
            // the bar.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 2;
            tvCommReviewDetailReject.setLayoutParams(layoutParams);
            // Statuses 2, 3 and 4 are the codes that requestAgreen, requestReject and
            // requestCancel send, so revoke is hidden once the application has been approved,
            // rejected or revoked.
            if (assistantBean.audit_status == 2 || assistantBean.audit_status == 3 || assistantBean.audit_status == 4) {
                tvCommReviewDetailReject.setVisibility(View.GONE);
            }
            adapter.setShowHeader(false);
        } else if (type == 1) {
            //待处理的悬浮框
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailAgreen.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.review_detail_reject));
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.review_detail_agreen));
            // Only the pending mode shows the header, which holds the comment box and reviewer row
            // that dealReject and dealAgreen read.
            adapter.setShowHeader(true);
        } else if (type == 2) {
            //已处理的悬浮框
            llCommDetailSelect.setVisibility(View.GONE);
            adapter.setShowHeader(false);
        }

        // Starts the loading chain; the response comes back in finalOnSucess under
        // APPLICATION_DETAIL_FLAG.
        requestDetail(assistantBean);

    }

    /**
     *  获取助手详情
     * @param assistantBean
     */
    private void requestDetail(AssistantBean assistantBean) {
        RequestUtils.newBuilder(this).requestApplicationDetail(assistantBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvCommReviewDetailReject.setOnClickListener(this);
        tvCommReviewDetailAgreen.setOnClickListener(this);

        adapter.setOnDealHeaderListener(new OfficeDetailAdapter.OnDealHeaderListener() {
            @Override
            public void onAddReviewPeople() {
                Intent intent = new Intent(OfficeDetailActivity.this, AddReviewActivity.class);
                // onActivityResult checks only for result code 4000, not this request code.
                startActivityForResult(intent, 3000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons share one listener; the meaning of the reject button depends on type, since
        // in mode 0 it is labelled revoke.
        switch (v.getId()) {
            case R.id.tv_comm_review_detail_reject:
                //拒绝
                dealReject();
                break;
            case R.id.tv_comm_review_detail_agreen:
                //同意
                dealAgreen();
                break;
        }
    }

    private void dealReject() {
        // Mode 0: confirming the dialog sends the revoke request. Mode 2 never gets here because
        // the button bar is hidden.
        if (type == 0) {
            AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
            alertCustomDialog.setCancelable(true);
            alertCustomDialog.setTitleVisible(false);
            alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_cancel_tip));
            alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //撤销的请求
                    requestCancel();
                }
            }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        } else if (type == 1) {
            // The header row must be the first visible child, otherwise the list scrolls back to it
            // first. Its tag is the holder carrying the comment box.
            Object headerTag = listviewCommDetail.getChildAt(0).getTag();
            // When the header is not the first child, the list is scrolled to the top and the tap
            // is dropped, so the user must tap again.
            if (!(headerTag instanceof OfficeDetailAdapter.HeaderViewHolder)) {
                listviewCommDetail.setSelection(0);
                return;
            }
            final OfficeDetailAdapter.HeaderViewHolder headerViewHolder = (OfficeDetailAdapter.HeaderViewHolder) headerTag;
            // The comment may be empty; a reject sends it as is.
            final String content = headerViewHolder.etCommDesc.getText().toString();
            if (Utils.containsEmoji(content)) {
                //包含emoji
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
            } else {
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setCancelable(true);
                alertCustomDialog.setTitleVisible(false);
                alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_reject_tip));
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝
                        requestReject(content);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }
    }

    /**
     * 同意的点击事件
     */
    private void dealAgreen() {
        // Only mode 1 acts here; mode 0 hides this button and mode 2 hides the whole bar.
        if (type == 1) {
            Object headerTag = listviewCommDetail.getChildAt(0).getTag();
            if (!(headerTag instanceof OfficeDetailAdapter.HeaderViewHolder)) {
                listviewCommDetail.setSelection(0);
                return;
            }
            final OfficeDetailAdapter.HeaderViewHolder headerViewHolder = (OfficeDetailAdapter.HeaderViewHolder) headerTag;
            final String content = headerViewHolder.etCommDesc.getText().toString();
            if (Utils.containsEmoji(content)) {
                //包含emoji
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
            } else {
                // The reviewer row becomes visible only after a reviewer is picked in
                // onActivityResult. Hidden means a plain approval; visible means a change to that
                // reviewer, which requires a non-empty comment.
                if (headerViewHolder.llCommReviewPeople.getVisibility() == View.GONE) {
                    //同意
                    AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                    alertCustomDialog.setCancelable(true);
                    alertCustomDialog.setTitleVisible(false);
                    alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
                    alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //同意的请求
                            requestAgreen(content);
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    //变更的请求
                    if (TextUtils.isEmpty(content)) {
                        CustomToast.show(UIUtils.getString(R.string.assistant_please_add_desc), Toast.LENGTH_SHORT);
                    } else {
                        requestChangeReview(content);
                    }
                }
            }
        }
    }

    /**
     * 撤销的请求
     */
    private void requestCancel() {
        // Status code 4 with no comment.
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), "4", null);
    }

    /**
     * 拒绝的请求
     */
    private void requestReject(String content) {
        // Status code 3, carrying the comment from the header.
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), "3", content);
    }

    /**
     * 同意
     */
    private void requestAgreen(String content) {
        // Status code 2, carrying the comment from the header.
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), "2", content);
    }

    /**
     * 变更
     */
    private void requestChangeReview(String content) {
        // organizesBean is set once the reviewer row is shown, which is the only path to this
        // call.
        RequestUtils.newBuilder(this).requestChangeReivew(String.valueOf(assistantBean.id), content, organizesBean.user_id);
    }

    /**
     * 提醒审核
     */
    private void requestReminder(String all_user_id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4000 carries the chosen reviewer; the header holder is taken from the first
        // visible child, as in dealAgreen.
        if (resultCode == 4000) {
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            OfficeDetailAdapter.HeaderViewHolder headerViewHolder = (OfficeDetailAdapter.HeaderViewHolder) listviewCommDetail.getChildAt(0).getTag();
            headerViewHolder.llCommReviewPeople.setVisibility(View.VISIBLE);
            headerViewHolder.tvCommReviewPeople.setText(organizesBean.department_name);
        }
    }

    /********************************************网络请求回调*****************************************************************/

    @Override
    public void finalPreExecute(Request request, int action) {
        // A progress dialog is shown only for the three loading requests; deal and change requests
        // run without one.
        if (action == FlagUtils.APPLICATION_DETAIL_FLAG) {
            showProgressDialog(null);
        } else if (action == FlagUtils.USER_INFO_FLAG) {
            showProgressDialog(null);
        } else if (action == FlagUtils.ACCOUNT_INFO_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int sourceID) {
        removeProgressDialog();
        // Every response is cast to BaseBean: code 200 means success, and any other code shows its
        // desc.
        BaseBean baseBean = (BaseBean) result;
        if (sourceID == FlagUtils.APPLICATION_DETAIL_FLAG) {
            if (baseBean.code == 200) {
                //此时返回多个审核人的数据
                showView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (sourceID == FlagUtils.USER_INFO_FLAG) {
            if (baseBean.code == 200) {
                showRealNameView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
            // Sent whether or not the user-info call succeeded, so a failed name lookup still
            // loads account data.
            requestAccountInfo(detailIds);
        } else if (sourceID == FlagUtils.ACCOUNT_INFO_FLAG) {
            if (baseBean.code == 200) {
                //用户名信息
                showHeaderView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (sourceID == FlagUtils.DEAL_APPLICATION_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // On success the screen closes; on failure it stays open so the user can try
                // again.
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (sourceID == FlagUtils.CHANGE_REVIEW_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // Same handling as a deal request: the server message is shown and the screen
                // closes.
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void finalOnException(int errorCode, int sourceID) {
        // Errors show one message for any request and stop the loading chain, so a failed
        // user-info request does not go on to account info.
        showErrorView(sourceID, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int sourceID) {
        showErrorView(sourceID, UIUtils.getString(R.string.request_server_exception));
    }


    public void showErrorView(int code, String msg) {
        CustomToast.show(msg, Toast.LENGTH_LONG);
        removeProgressDialog();
    }


    public void showView(String json) {
        // This local hides the field of the same name; the parsed object reaches the adapter
        // through setTotalReviewInfo.
        TotalReviewInfo totalReviewInfo = JSON.parseObject(json, TotalReviewInfo.class);
        // With no audits, nothing is added and no user requests are sent, so the list stays empty.
        // Rows are appended rather than replaced.
        if (totalReviewInfo.audits != null && totalReviewInfo.audits.size() > 0) {
            listData.addAll(totalReviewInfo.audits);
            adapter.setTotalReviewInfo(totalReviewInfo);
            adapter.notifyDataSetChanged();
            detailIds = AssistantUtils.getDetailIds(totalReviewInfo);
            requestUserName(detailIds);
        }
    }

    private void showHeaderView(String json) {
        // The TypeReference keeps the generic Map type for fastjson, so values stay untyped
        // objects keyed by string.
        Map<String, Object> object = JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
        });
        // Merged into the instance the adapter already holds, so later keys overwrite earlier
        // ones.
        accoutMap.putAll(object);
        adapter.setAccoutMap(accoutMap);
        adapter.notifyDataSetChanged();
    }

    private void showRealNameView(String json) {
        Map<String, Object> object = JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
        });
        userMap.putAll(object);
        adapter.setUserMap(userMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求用户信息（姓名）
     *
     * @param userId
     */
    public void requestUserName(String userId) {
        // Its response arrives under USER_INFO_FLAG, which then calls requestAccountInfo with the
        // same ids.
        RequestUtils.newBuilder(this).requestUserInfo(userId);
    }

    /**
     * 请求用户头像和昵称
     *
     * @param userId
     */
    private void requestAccountInfo(String userId) {
        // Its response arrives under ACCOUNT_INFO_FLAG, the last step of the loading chain.
        RequestUtils.newBuilder(this).requestAccountInfo(userId);
    }

}
