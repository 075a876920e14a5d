/*
 * Shows one electronic-equipment application and lets the viewer act on it according to the
 * intent's "type" extra: 0 offers revoke, 1 offers reject, agree, or handing the application to
 * another reviewer, and 2 shows no buttons. initParams builds one adapter that shares listData,
 * userMap and accoutMap with the activity, then requests the application detail. Replies come back
 * through the FinalNetCallBack methods and are chained: the detail reply fills the list and sends
 * the user-info request, and that reply sends the account-info request with the same ids. Revoke,
 * reject, agree and reviewer change each send one request, and a 200 reply closes the screen.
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
import com.soltera.smartschool.teacher.ui.adapter.reviewdetail.EleDeviceDetailAdapter;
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
 * 电子用品申请
 */
public class EleDeviceDetailActivity extends BaseActivity implements FinalNetCallBack {

    /**
     * Screen mode read once from the intent; both click handlers branch on it, and only type 1
     * turns the adapter header on.
     */
    private int type;

    private ListView listviewCommDetail; // 电子用品申请详情列表
    private TextView tvCommReviewDetailReject; // 驳回,撤销，催办按钮
    private TextView tvCommReviewDetailAgreen; // 同意按钮
    private LinearLayout llCommDetailSelect; // 底部按钮栏

    private EleDeviceDetailAdapter adapter;
    /**
     * The same list instance is given to the adapter, so showView appends audits in place and
     * notifyDataSetChanged is enough to display them.
     */
    private ArrayList<ReviewBean> listData = new ArrayList<>();
    /**
     * Handed to the adapter at construction; showView parses a separate instance and passes that
     * one through setTotalReviewInfo, leaving this field unchanged.
     */
    private TotalReviewInfo totalReviewInfo = new TotalReviewInfo(); // 电子用品审核的数据
    private AssistantBean assistantBean; // 审核的电子用品信息
    /**
     * Set only in onActivityResult; requestChangeReview reads its user_id, and is reached only
     * when the reviewer row that onActivityResult reveals is visible.
     */
    private OrganizesBean organizesBean; // 选中的审核人
    /**
     * Built in showView from the parsed detail and reused for the account-info request once the
     * user-info reply has arrived.
     */
    private String detailIds; // 审核人id集合
    /**
     * Name lookups filled by the user-info and account-info replies; the same instances go to the
     * adapter, and putAll merges, so a later reply adds or overwrites keys.
     */
    private Map<String, Object> userMap = new HashMap<>();
    private Map<String, Object> accoutMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_comm_detail);
        // initViews must run first because initParams uses the found views, and initListeners must
        // run last because it registers on the adapter created in initParams.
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
        // A missing extra gives 0, which selects the applicant (revoke) mode.
        type = getIntent().getIntExtra("type", 0);
        // The bean is read without a null check here and in every request method, so callers must
        // always pass it.
        assistantBean = (AssistantBean) getIntent().getSerializableExtra("bean");
        adapter = new EleDeviceDetailAdapter(EleDeviceDetailActivity.this, listData, assistantBean, totalReviewInfo, userMap, accoutMap);
        listviewCommDetail.setAdapter(adapter);

        if (type == 0) { // 来自申请
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.assistant_revoked)); // 撤销
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.assistant_reminder)); // 催办
            tvCommReviewDetailAgreen.setVisibility(View.GONE);

            // New weighted params for the revoke button, since the other button in the bar is GONE
            // in this mode.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.weight = 2;
            tvCommReviewDetailReject.setLayoutParams(llp);

            // Revoke is hidden for statuses 2, 3 and 4, the same codes that requestAgreen,
            // requestReject and requestCancel send.
            if (assistantBean.audit_status == 2 ||
                    assistantBean.audit_status == 3 ||
                    assistantBean.audit_status == 4) {
                tvCommReviewDetailReject.setVisibility(View.GONE);
            }

            // The header holds the description box and reviewer row; only the approver mode shows
            // it, and dealReject and dealAgreen read from it.
            adapter.setShowHeader(false);
        } else if (type == 1) { // 来自审批
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailAgreen.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.review_detail_reject)); // 驳回
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.review_detail_agreen)); // 同意

            adapter.setShowHeader(true);
        } else if (type == 2) { // 来自所有事务
            llCommDetailSelect.setVisibility(View.GONE);

            adapter.setShowHeader(false);
        }

        // Sent for every mode; the reply is handled in finalOnSucess under
        // APPLICATION_DETAIL_FLAG.
        requestDetail(assistantBean);
    }

    private void requestDetail(AssistantBean assistantBean) {
        RequestUtils.newBuilder(this).requestApplicationDetail(assistantBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        tvCommReviewDetailReject.setOnClickListener(this);
        tvCommReviewDetailAgreen.setOnClickListener(this);
        adapter.setOnDealHeaderListener(new EleDeviceDetailAdapter.OnDealHeaderListener() {
            @Override
            public void onAddReviewPeople() {
                // Opens the reviewer picker with request code 3000; onActivityResult checks only
                // the result code 4000, not this request code.
                Intent intent = new Intent(EleDeviceDetailActivity.this, AddReviewActivity.class);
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

    // 处理驳回
    private void dealReject() {
        // The revoke request is sent only from the dialog's confirm button; cancel just closes the
        // dialog.
        if (type == 0) { // 来自我的申请
            AlertCustomDialog alertCustomDialog =
                    new AlertCustomDialog(EleDeviceDetailActivity.this).builder();
            alertCustomDialog.setCancelable(true);
            alertCustomDialog.setTitleVisible(false);
            alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_cancel_tip)); // 你确定要撤销当前申请吗？
            alertCustomDialog
                    .setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCancel();
                        }
                    })
                    .setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        } else if (type == 1) {
            // The header holder is taken from the list's first child, which is the header only
            // when the list is at the top; otherwise the list scrolls up and the user must tap
            // again.
            if (listviewCommDetail.getFirstVisiblePosition() != 0) {
                listviewCommDetail.setSelection(0);
                return;
            }
            // The cast relies on child 0's tag being the header holder, which holds when position
            // 0 is visible and the header is shown, as in type 1.
            EleDeviceDetailAdapter.HeaderViewHolder headerViewHolder = (EleDeviceDetailAdapter.HeaderViewHolder) listviewCommDetail.getChildAt(0).getTag();
            // Final so the dialog's click listener can capture the text typed before the dialog
            // opened.
            final String desc = headerViewHolder.etCommDesc.getText().toString();

            // An emoji in the description stops the action with a toast before any dialog or
            // request.
            if (Utils.containsEmoji(desc)) {
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
                return;
            }

            AlertCustomDialog alertCustomDialog =
                    new AlertCustomDialog(EleDeviceDetailActivity.this).builder();
            alertCustomDialog.setCancelable(true);
            alertCustomDialog.setTitleVisible(false);
            alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_reject_tip)); // 你确定要驳回该申请吗？
            alertCustomDialog
                    .setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestReject(desc);
                        }
                    })
                    .setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    }

    // 处理同意
    private void dealAgreen() {
        if (type == 1) { // 同意
            if (listviewCommDetail.getFirstVisiblePosition() != 0) {
                listviewCommDetail.setSelection(0);
                return;
            }
            EleDeviceDetailAdapter.HeaderViewHolder headerViewHolder = (EleDeviceDetailAdapter.HeaderViewHolder) listviewCommDetail.getChildAt(0).getTag();
            final String desc = headerViewHolder.etCommDesc.getText().toString();

            if (Utils.containsEmoji(desc)) {
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
                return;
            }

            // GONE means no new reviewer was picked, so a confirmed tap is a plain agree. Visible
            // (set in onActivityResult) means handing off to the picked reviewer, which needs a
            // non-empty description and skips the dialog.
            if (headerViewHolder.llCommReviewPeople.getVisibility() == View.GONE) {
                AlertCustomDialog alertCustomDialog =
                        new AlertCustomDialog(EleDeviceDetailActivity.this).builder();
                alertCustomDialog.setCancelable(true);
                alertCustomDialog.setTitleVisible(false);
                alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
                alertCustomDialog
                        .setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestAgreen(desc);
                            }
                        })
                        .setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            } else {
                if (TextUtils.isEmpty(desc)) {
                    CustomToast.show(UIUtils.getString(R.string.assistant_please_add_desc), Toast.LENGTH_SHORT);
                    return;
                }
                requestChangeReview(desc);
            }
        }
    }

    private void requestReminder(String message) {

    }

    private void requestCancel() { // 撤销
        // Revoke sends code 4 and no description.
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), String.valueOf(4), null);
    }

    private void requestReject(String desc) { // 驳回申请
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), String.valueOf(3), desc);
    }

    private void requestAgreen(String desc) { // 同意申请
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), String.valueOf(2), desc);
    }

    private void requestChangeReview(String desc) { // 更换审核人
        // organizesBean is set here because this path runs only after onActivityResult has made
        // the reviewer row visible.
        RequestUtils.newBuilder(this).requestChangeReivew(String.valueOf(assistantBean.id), desc, organizesBean.user_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched on resultCode alone; data must carry a Serializable "review" extra, and the
        // header must be child 0, as in the click handlers.
        if (resultCode == 4000) { // 选择的审核人
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            EleDeviceDetailAdapter.HeaderViewHolder headerViewHolder = (EleDeviceDetailAdapter.HeaderViewHolder) listviewCommDetail.getChildAt(0).getTag();
            headerViewHolder.llCommReviewPeople.setVisibility(View.VISIBLE);
            // The row shows the picked entry's department_name, while its user_id is what
            // requestChangeReview sends.
            headerViewHolder.tvCommReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int type) {
        // This type parameter is the request flag and shadows the screen-mode field. Only the
        // three loading requests show a progress dialog; the deal and change-review requests run
        // without one.
        if (type == FlagUtils.APPLICATION_DETAIL_FLAG) { // 请求审核详情
            showProgressDialog(null);
        } else if (type == FlagUtils.USER_INFO_FLAG) { // 请求真实姓名
            showProgressDialog(null);
        } else if (type == FlagUtils.ACCOUNT_INFO_FLAG) { // 请求username
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int type) {
        // Dismissed before branching, so every reply clears whatever dialog was shown.
        removeProgressDialog();
        // Every reply is cast to BaseBean, whose data string is parsed further by the show
        // methods.
        BaseBean baseBean = (BaseBean) object;
        if (type == FlagUtils.APPLICATION_DETAIL_FLAG) { // 请求审核详情
            if (baseBean.code == 200) { // 请求成功
                showView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.USER_INFO_FLAG) { // 请求真实姓名
            if (baseBean.code == 200) { // 请求成功
                showRealNameView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }

            // Runs whether or not the user-info reply succeeded, so account info is still
            // requested; detailIds was set in showView before the user-info request went out.
            requestAccountInfo(detailIds);
        } else if (type == FlagUtils.ACCOUNT_INFO_FLAG) { // 请求用户名
            if (baseBean.code == 200) { // 请求成功
                showHeaderView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.DEAL_APPLICATION_FLAG) { // 处理申请
            if (baseBean.code == 200) { // 请求成功
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG); // 请求成功
                // Only code 200 closes the screen; any other code just toasts the server's desc
                // and keeps the user on the page.
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.CHANGE_REVIEW_FLAG) { // 更换审核人
            if (baseBean.code == 200) { // 请求成功
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG); // 请求成功
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int erroCode, int requestCode) {
        // Both failure paths show the same toast through showErrorView, which also drops any
        // progress dialog.
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    public void showErrorView(int erroCode, String desc) {
        CustomToast.show(desc, Toast.LENGTH_LONG);
        removeProgressDialog();
        // 请求发生异常
    }

    public void showView(String data) {
        // The parsed local object shadows the field. With null or empty audits nothing is shown,
        // and neither name request is sent.
        TotalReviewInfo totalReviewInfo = JSON.parseObject(data, TotalReviewInfo.class);
        if (totalReviewInfo.audits == null || totalReviewInfo.audits.size() <= 0)
            return;
        listData.addAll(totalReviewInfo.audits); // 审核人信息

        adapter.setTotalReviewInfo(totalReviewInfo);
        adapter.notifyDataSetChanged(); // 展示头部ListView的信息

        // Ids derived by AssistantUtils from the parsed detail; kept in the field for the second
        // request in the chain.
        detailIds = AssistantUtils.getDetailIds(totalReviewInfo);
        requestUserName(detailIds); // 请求用户名数据
    }

    // 获取username，然后用于查询账号所属人的姓名
    private void showHeaderView(String data) {
        // The reply's data is parsed as a string-keyed map and merged into accoutMap, which the
        // adapter uses to render the header.
        Map<String, Object> _Map = JSON.parseObject(data, new TypeReference<Map<String, Object>>() {
        });
        accoutMap.putAll(_Map);
        adapter.setAccoutMap(accoutMap);
        adapter.notifyDataSetChanged();
    }

    // 获取真实姓名
    private void showRealNameView(String data) {
        // Same pattern as showHeaderView, but the result is merged into userMap for the adapter's
        // real-name lookups.
        Map<String, Object> _Map = JSON.parseObject(data, new TypeReference<Map<String, Object>>() {
        });
        userMap.putAll(_Map);
        adapter.setUserMap(userMap);
        adapter.notifyDataSetChanged();
    }

    // 用于获取usernamej集合
    public void requestUserName(String userIds) {
        // The reply arrives under USER_INFO_FLAG, and its handler is what sends
        // requestAccountInfo.
        RequestUtils.newBuilder(this).requestUserInfo(userIds);
    }

    // 用于查询账号属于谁
    private void requestAccountInfo(String userIds) {
        // The reply arrives under ACCOUNT_INFO_FLAG and is the last step of the loading chain.
        RequestUtils.newBuilder(this).requestAccountInfo(userIds);
    }
}
