/*
 * Shows the audit trail of one application and, depending on the "type" extra, lets the user
 * revoke it, approve, reject or forward it, or only view it. initParams reads the extras, sets up
 * the buttons and requests the application detail. A successful detail response fills the list and
 * starts a user-info request; once that finishes, an account-info request follows, and each
 * response is merged into maps the adapter also holds. The button handlers read the description
 * from the adapter's header row, confirm, and send a deal or forward request; a 200 reply closes
 * the screen.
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
import com.soltera.smartschool.teacher.ui.adapter.reviewdetail.UseEatDetailAdapter;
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
 * <p>
 * 包含审核、撤销审核和查看详情界面
 */
public class UseEatDetailActivity extends BaseActivity implements FinalNetCallBack {

    private ListView listviewCommDetail;
    /**
     * Shared by reference with the adapter and only grown by addAll in showView, so a second
     * detail response would append rows rather than replace them.
     */
    private ArrayList<ReviewBean> listData = new ArrayList<>();
    private UseEatDetailAdapter adapter;
    private TextView tvCommReviewDetailReject;
    private TextView tvCommReviewDetailAgreen;
    private int type;//0 = 撤销审批  1= 审批界面   2=查看详情
    private AssistantBean assistantBean;//申请实体
    /**
     * Handed to the adapter at construction; showView later gives the adapter a newly parsed
     * instance instead of updating this one.
     */
    private TotalReviewInfo totalReviewInfo = new TotalReviewInfo();
    /**
     * Same instance passed to the adapter; showRealNameView merges names into it in place.
     */
    private Map<String, Object> userMap = new HashMap<>();
    /**
     * Same instance passed to the adapter; showHeaderView merges account data into it in place.
     */
    private Map<String, Object> accoutMap = new HashMap<>();
    /**
     * Null until onActivityResult receives result code 4000, which also shows the reviewer row;
     * dealAgreen forwards only while that row is visible.
     */
    private OrganizesBean organizesBean;
    private LinearLayout llCommDetailSelect;//同意和拒绝按钮布局
    /**
     * Kept so the user-info callback can chain the account-info request with the same ids.
     */
    private String detailIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_comm_detail);
        // initViews must run first because initParams sets the adapter on the list view, and
        // initListeners must run last because it registers on that adapter.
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
        // A missing extra defaults to 0, so the screen opens in revoke mode.
        type = getIntent().getIntExtra("type", 0);
        assistantBean = (AssistantBean) getIntent().getSerializableExtra("bean");
        // The adapter gets the same list and maps this activity later mutates, which is why
        // notifyDataSetChanged is enough to refresh it.
        adapter = new UseEatDetailAdapter(this, listData, assistantBean, totalReviewInfo, userMap, accoutMap);
        listviewCommDetail.setAdapter(adapter);
        //判断信息配置
        if (type == 0) {
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.assistant_revoked));
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.assistant_reminder));
            tvCommReviewDetailAgreen.setVisibility(View.GONE);
            // With the agree button hidden, the revoke button is given full width and weight 2 so
            // it fills the button row alone.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 2;
            tvCommReviewDetailReject.setLayoutParams(lp);
            //如果是已完成、已拒绝、已撤销，撤销按钮不可见
            if (assistantBean.audit_status == 2 || assistantBean.audit_status == 3 || assistantBean.audit_status == 4) {
                tvCommReviewDetailReject.setVisibility(View.GONE);
            }
            adapter.setShowHeader(false);
        } else if (type == 1) {
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailAgreen.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.review_detail_reject));
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.review_detail_agreen));
            // Only the approval mode shows the header row holding the description box and reviewer
            // row that dealReject and dealAgreen read.
            adapter.setShowHeader(true);
        } else if (type == 2) {
            llCommDetailSelect.setVisibility(View.GONE);
            adapter.setShowHeader(false);
        }
        // Sent in every mode; the reply comes back through finalOnSucess under
        // APPLICATION_DETAIL_FLAG.
        requestDetail(assistantBean);
    }

    /**
     * 请求接口
     *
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
        adapter.setOnDealHeaderListener(new UseEatDetailAdapter.OnDealHeaderListener() {
            @Override
            public void onAddReviewPeople() {
                Intent it = new Intent(UseEatDetailActivity.this, AddReviewActivity.class);
                // onActivityResult checks only the result code 4000, not this request code 3000.
                startActivityForResult(it, 3000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_comm_review_detail_reject://撤销界面为撤销申请，审批界面为拒绝
                dealReject();
                break;
            case R.id.tv_comm_review_detail_agreen://审批界面为同意或转审核
                dealAgreen();
                break;
        }
    }

    /**
     * 撤销、拒绝
     */
    private void dealReject() {
        // In revoke mode no description is read; confirming the dialog sends action 4 through
        // requestCancel.
        if (type == 0) {
            final AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
            dialog.setCancelable(true);
            dialog.setTitleVisible(false);
            dialog.setMsg(UIUtils.getString(R.string.assistant_cancel_tip));
            dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCancel();
                }
            }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else if (type == 1) {
            //拒绝
            if (listviewCommDetail.getFirstVisiblePosition() != 0) {
                listviewCommDetail.setSelection(0);
                return;
            }
            View child = listviewCommDetail.getChildAt(0);
            UseEatDetailAdapter.HeaderViewHolder holder = (UseEatDetailAdapter.HeaderViewHolder) child.getTag();
            // Declared final so the dialog listener can capture it; an empty reason is allowed for
            // a rejection.
            final String content = holder.etCommDesc.getText().toString();
            if (Utils.containsEmoji(content)) {
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
            } else {
                final AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setCancelable(true);
                dialog.setTitleVisible(false);
                dialog.setMsg(UIUtils.getString(R.string.assistant_reject_tip));
                dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * 同意、转审核
     */
    private void dealAgreen() {
        // The agree button is hidden in revoke mode and requestReminder has no body, so nothing
        // happens here.
        if (type == 0) {
            //提醒
        } else if (type == 1) {
            //同意
            if (listviewCommDetail.getFirstVisiblePosition() != 0) {
                listviewCommDetail.setSelection(0);
                return;
            }
            View child = listviewCommDetail.getChildAt(0);
            UseEatDetailAdapter.HeaderViewHolder holder = (UseEatDetailAdapter.HeaderViewHolder) child.getTag();
            final String content = holder.etCommDesc.getText().toString();
            //对输入内容的判断
            if (Utils.containsEmoji(content)) {
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
            } else {
                //未选择转审人时直接同意
                if (holder.llCommReviewPeople.getVisibility() == View.GONE) {
                    AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                    dialog.setCancelable(true);
                    dialog.setTitleVisible(false);
                    dialog.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
                    dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestAgreen(content);
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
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
     * 请求撤销申请
     */
    private void requestCancel() {
        // Action 4 is a revocation and carries no description.
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),
                "4", null);

    }

    /**
     * 请求审核拒绝
     */
    private void requestReject(String desc) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),
                "3", desc);

    }

    /**
     * 请求审核通过
     */
    private void requestAgreen(String desc) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),
                "2", desc);
    }

    //请求转审核
    private void requestChangeReview(String desc) {
        // Forwards to the user chosen in AddReviewActivity, identified by user_id from
        // organizesBean.
        RequestUtils.newBuilder(this).requestChangeReivew(String.valueOf(assistantBean.id), desc, organizesBean.user_id);
    }

    // 请求催办
    private void requestReminder(String id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the reviewer and writes the department name straight into the header's holder,
        // again assuming the header is child 0 of the list.
        if (resultCode == 4000) {
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            View child = listviewCommDetail.getChildAt(0);
            UseEatDetailAdapter.HeaderViewHolder holder = (UseEatDetailAdapter.HeaderViewHolder) child.getTag();
            holder.llCommReviewPeople.setVisibility(View.VISIBLE);
            holder.tvCommReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // A progress dialog is shown only for the three loading requests; deal and forward
        // requests run without one, although finalOnSucess removes the dialog for every request.
        if (requestCode == FlagUtils.APPLICATION_DETAIL_FLAG) {
            showProgressDialog(null);
        } else if (requestCode == FlagUtils.USER_INFO_FLAG) {
            showProgressDialog(null);
        } else if (requestCode == FlagUtils.ACCOUNT_INFO_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        // Every reply is read as a BaseBean where code 200 means success; otherwise its desc is
        // shown as the error text.
        BaseBean baseBean = (BaseBean) result;
        if (requestCode == FlagUtils.APPLICATION_DETAIL_FLAG) {
            if (baseBean.code == 200) {
                showView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.USER_INFO_FLAG) {
            if (baseBean.code == 200) {
                showRealNameView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
            //用户姓名请求结束后,继续请求头部信息
            requestAccountInfo(detailIds);
        } else if (requestCode == FlagUtils.ACCOUNT_INFO_FLAG) {//查询所有角色
            if (baseBean.code == 200) {
                showHeaderView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.DEAL_APPLICATION_FLAG) {
            if (baseBean.code == 200) {
                // For both deal and forward requests the server's desc is shown on success too,
                // then the screen closes so the caller sees the updated state.
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.CHANGE_REVIEW_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks show the same message for any request code and drop the progress
        // dialog.
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    public void showErrorView(int statusCode, String errorMsg) {
        // statusCode does not change the message; every request shows the same text.
        CustomToast.show(errorMsg, Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    public void showView(String data) {
        TotalReviewInfo info = JSON.parseObject(data, TotalReviewInfo.class);
        // A null or empty audit list adds nothing and skips the follow-up requests, so names and
        // account data are never loaded.
        if (info.audits != null && info.audits.size() > 0) {
            listData.addAll(info.audits);
            adapter.setTotalReviewInfo(info);
            adapter.notifyDataSetChanged();
            // The ids come from AssistantUtils based on the parsed info and are reused for both
            // the user-info and account-info requests.
            detailIds = AssistantUtils.getDetailIds(info);
            requestUserName(detailIds);//生成请求userinfo

        }
    }

    private void showHeaderView(String data) {
        // The JSON object is read as a string-keyed map; putAll overwrites any key already present
        // in accoutMap.
        Map<String, Object> accountMap = JSON.parseObject(data, new TypeReference<Map<String, Object>>() {
        });
        accoutMap.putAll(accountMap);
        adapter.setAccoutMap(accoutMap);
        adapter.notifyDataSetChanged();
    }

    private void showRealNameView(String data) {
        // Keys from the reply replace matching entries in userMap, and the adapter reads names
        // from this map on redraw.
        Map<String, Object> userMapList = JSON.parseObject(data, new TypeReference<Map<String, Object>>() {
        });
        userMap.putAll(userMapList);
        adapter.setUserMap(userMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取用户名信息和角色
     */
    public void requestUserName(String detailIds) {
        // The reply arrives under USER_INFO_FLAG, whose handler then triggers requestAccountInfo.
        RequestUtils.newBuilder(this).requestUserInfo(detailIds);
    }

    /**
     * 获取申请人所有角色
     */
    private void requestAccountInfo(String ids) {
        // The reply arrives under ACCOUNT_INFO_FLAG and is merged by showHeaderView.
        RequestUtils.newBuilder(this).requestAccountInfo(ids);
    }

}
