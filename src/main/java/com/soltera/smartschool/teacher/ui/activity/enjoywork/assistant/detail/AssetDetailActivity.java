/*
 * Loads one application's detail and lets the user act on it, with the buttons set by the launch
 * mode "type". initParams reads "type" and "bean" from the Intent, wires the adapter to lists and
 * maps that the activity fills in place, and starts the detail request. Replies come back through
 * the FinalNetCallBack methods and are told apart by request flag. A detail reply fills the list
 * and starts the user-info request, and the user-info reply starts the account-info request, so
 * the three loads always run in that order. Revoke, reject and agree post a status code, or
 * forward the application to a chosen reviewer, and close the screen when the server answers 200.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.AddReviewActivity;
import com.soltera.smartschool.teacher.ui.adapter.reviewdetail.AssetDetailAdapter;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AssetDetailActivity extends BaseActivity implements FinalNetCallBack {

    private ListView listviewCommDetail;
    private TextView tvCommReviewDetailReject;
    private TextView tvCommReviewDetailAgreen;
    private AssetDetailAdapter adapter;
    /**
     * Shared by reference with the adapter; showView appends the returned audits here, so the
     * adapter only needs notifyDataSetChanged to show them.
     */
    private ArrayList<ReviewBean> listData = new ArrayList<>();
    /**
     * Launch mode from the Intent, 0 when absent. 0 shows a single revoke button, 1 shows reject
     * and agree with an editable header row, 2 hides the button bar. The network callbacks take a
     * parameter with the same name, which hides this field inside them.
     */
    private int type;

    private AssistantBean assistantBean;
    private TotalReviewInfo totalReviewInfo = new TotalReviewInfo();
    /**
     * Built from the detail reply and kept so the account-info request, sent after the user-info
     * reply, can reuse the same ids.
     */
    private String detailIds;
    private LinearLayout llCommDetailSelect;

    /**
     * This map and accoutMap are the same instances passed to the adapter; each reply is merged in
     * with putAll, and a repeated key overwrites the older value.
     */
    private Map<String, Object> userMap = new HashMap<>();
    private Map<String, Object> accoutMap = new HashMap<>();
    /**
     * Set only when AddReviewActivity returns result code 4000; requestChangeReview reads its
     * user_id.
     */
    private OrganizesBean organizesBean;

    /**
     * initViews must run before initParams, which uses the found views. initListeners must run
     * after initParams, because it registers on the adapter created there.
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
        assistantBean = (AssistantBean) getIntent().getSerializableExtra("bean");
        adapter = new AssetDetailAdapter(this, listData, assistantBean, totalReviewInfo, userMap,
                accoutMap);
        listviewCommDetail.setAdapter(adapter);

        if (type == 0) {
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.assistant_revoked));
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.assistant_reminder));
            tvCommReviewDetailAgreen.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 2;
            tvCommReviewDetailReject.setLayoutParams(params);
            // Statuses 2, 3 and 4 are the same codes this class posts for agree, reject and
            // cancel. An application already in one of those states therefore loses its revoke
            // button, leaving the bar empty.
            if (assistantBean.audit_status == 2 || assistantBean.audit_status == 3 ||
                    assistantBean.audit_status == 4) {
                tvCommReviewDetailReject.setVisibility(View.GONE);
            }
            adapter.setShowHeader(false);
        } else if (type == 1) {
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailAgreen.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.review_detail_reject));
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.review_detail_agreen));
            adapter.setShowHeader(true);
        } else if (type == 2) {
            llCommDetailSelect.setVisibility(View.GONE);
            adapter.setShowHeader(false);
        }

        // Starts the load chain: detail, then user info, then account info.
        requestDetail(assistantBean);
    }

    /**
     * 请求详情
     *
     * @param bean
     */
    private void requestDetail(AssistantBean bean) {
        RequestUtils.newBuilder(this).requestApplicationDetail(bean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvCommReviewDetailReject.setOnClickListener(this);
        tvCommReviewDetailAgreen.setOnClickListener(this);
        adapter.setOnDealHeaderListener(new AssetDetailAdapter.OnDealHeaderListener() {
            @Override
            public void onAddReviewPeople() {
                Intent intent = new Intent(AssetDetailActivity.this, AddReviewActivity.class);
                // onActivityResult checks only the result code 4000, not this request code 3000.
                startActivityForResult(intent, 3000);
            }
        });
        adapter.setOnDealImageListener(new AssetDetailAdapter.OnDealImageListener() {

            @Override
            public void onDealImage(int which, List<String> list, ImageView view) {
                //大图的尺寸=imageView的尺寸
                CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity
                        .ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                // The preview is given the thumbnail's measured size, so this should run only
                // after the ImageView has been laid out.
                CirclePreImageActivity.startImagePagerActivity(AssetDetailActivity.this, 1,
                        list, which, imageSize, true, false, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_comm_review_detail_agreen:
                dealAgreen();
                break;
            case R.id.tv_comm_review_detail_reject:
                dealReject();
                break;
        }
    }

    /**
     * In mode 0 it asks for confirmation, then cancels with code "4". In mode 1 it checks the
     * header text, then rejects with code "3". In mode 2 the buttons are hidden, so nothing
     * happens.
     */
    private void dealReject() {
        if (type == 0) {
            AlertCustomDialog builder = new AlertCustomDialog(this).builder();
            builder.setCancelable(true);
            builder.setTitleVisible(false);
            builder.setMsg(UIUtils.getString(R.string.assistant_cancel_tip));
            builder.setPositiveButton(UIUtils.getString(R.string.confirm), new View
                    .OnClickListener() {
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
            // The header row is the first visible child once the list shows its top, and its tag
            // is the HeaderViewHolder.
            if (listviewCommDetail.getFirstVisiblePosition() != 0) {
                // When the list is scrolled away from the top, child 0 is not the header. The tap
                // only scrolls back, and the user must tap again.
                listviewCommDetail.setSelection(0);
                return;
            }
            View viewByPosition = listviewCommDetail.getChildAt(0);
            final AssetDetailAdapter.HeaderViewHolder tag = (AssetDetailAdapter.HeaderViewHolder)
                    viewByPosition.getTag();
            // The header text goes out as the reject reason even when it is empty; only emoji are
            // refused.
            final String content = tag.etCommDesc.getText().toString();
            if (Utils.containsEmoji(content)) {
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
            } else {
                AlertCustomDialog builder = new AlertCustomDialog(this).builder();
                builder.setCancelable(true);
                builder.setTitleVisible(false);
                builder.setMsg(UIUtils.getString(R.string.assistant_reject_tip));
                builder.setPositiveButton(UIUtils.getString(R.string.confirm), new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestReject(content);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }

        }
    }

    /**
     * Only mode 1 acts. Emoji in the text shows a toast. With no reviewer chosen (the reviewer row
     * is GONE), a confirmed tap approves with code "2". With a reviewer chosen, the text must not
     * be empty, and the application is forwarded to that reviewer instead of approved. For
     * example, a reviewer picked with an empty box gives the "please add description" toast and no
     * request.
     */
    private void dealAgreen() {
        if (type == 1) {
            if (listviewCommDetail.getFirstVisiblePosition() != 0) {
                listviewCommDetail.setSelection(0);
                return;
            }
            // Like dealReject, this relies on the header being child 0 and on its view tag being a
            // HeaderViewHolder.
            View viewByPosition = listviewCommDetail.getChildAt(0);
            AssetDetailAdapter.HeaderViewHolder tag = (AssetDetailAdapter.HeaderViewHolder)
                    viewByPosition.getTag();
            final String content = tag.etCommDesc.getText().toString();
            if (Utils.containsEmoji(content)) {
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji), Toast.LENGTH_LONG);
            } else if (tag.llCommReviewPeople.getVisibility() == View.GONE) {
                AlertCustomDialog builder = new AlertCustomDialog(this).builder();
                builder.setCancelable(true);
                builder.setTitleVisible(false);
                builder.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
                builder.setPositiveButton(UIUtils.getString(R.string.confirm), new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAgreen(content);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            } else if (TextUtils.isEmpty(content)) {
                CustomToast.show(UIUtils.getString(R.string.assistant_please_add_desc), Toast
                        .LENGTH_SHORT);
            } else {
                requestChangeReview(content);
            }
        }
    }

    private void requestReminder(String id) {
    }

    private void requestCancel() {
        // Cancelling sends no reason, only the status code.
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),
                "4", null);
    }

    private void requestReject(String reason) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),
                "3", reason);
    }

    private void requestAgreen(String reason) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),
                "2", reason);
    }

    /**
     * Reachable only after onActivityResult has set organizesBean and shown the reviewer row. That
     * same method makes both changes, so user_id is present whenever the row is visible.
     */
    private void requestChangeReview(String desc) {
        RequestUtils.newBuilder(this).requestChangeReivew(String.valueOf(assistantBean.id)
                , desc, organizesBean.user_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 4000) {
            // The returned Intent must carry a serializable OrganizesBean under "review". The
            // header is read from child 0, so this assumes the list is still at its top.
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            View viewByPosition = listviewCommDetail.getChildAt(0);
            AssetDetailAdapter.HeaderViewHolder tag = (AssetDetailAdapter.HeaderViewHolder)
                    viewByPosition.getTag();
            tag.llCommReviewPeople.setVisibility(View.VISIBLE);
            tag.tvCommReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int type) {
        if (type == FlagUtils.APPLICATION_DETAIL_FLAG) {
            showProgressDialog(null);
        } else if (type == FlagUtils.USER_INFO_FLAG) {
            showProgressDialog(null);
        } else if (type == FlagUtils.ACCOUNT_INFO_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int type) {
        // Removed for every reply, including flags that never showed a dialog.
        removeProgressDialog();
        BaseBean bean = (BaseBean) result;
        if (type == FlagUtils.APPLICATION_DETAIL_FLAG) {
            if (bean.code == 200) {
                showView(bean.data);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.USER_INFO_FLAG) {
            if (bean.code == 200) {
                showRealNameView(bean.data);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
            // Sent whether or not the user-info call succeeded, so the account load still runs
            // after a non-200 reply.
            requestAccountInfo(detailIds);
        } else if (type == FlagUtils.ACCOUNT_INFO_FLAG) {
            if (bean.code == 200) {
                showHeaderView(bean.data);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.DEAL_APPLICATION_FLAG) {
            // On 200 the server message is shown and the screen closes; any other code shows the
            // message and keeps the screen open for a retry.
            if (bean.code == 200) {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.CHANGE_REVIEW_FLAG) {
            if (bean.code == 200) {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int type) {
        // Server errors and network failures both end in showErrorView, which ignores the flag and
        // the error code.
        showErrorView(type, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int type) {
        showErrorView(type, UIUtils.getString(R.string.request_server_exception));
    }

    public void showErrorView(int responseCode, String content) {
        CustomToast.show(content, Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    /**
     * Shown data is appended, not replaced, so each detail reply adds rows. When audits is null or
     * empty, no user or account request follows, and the list stays empty.
     */
    public void showView(String data) {
        // This local value shadows the field; it reaches the adapter through setTotalReviewInfo.
        TotalReviewInfo totalReviewInfo = JSON.parseObject(data, TotalReviewInfo.class);
        if (totalReviewInfo.audits != null && totalReviewInfo.audits.size() > 0) {
            listData.addAll(totalReviewInfo.audits);
            adapter.setTotalReviewInfo(totalReviewInfo);
            adapter.notifyDataSetChanged();
            // The same id string is used for both the user-info lookup and the later account-info
            // lookup.
            detailIds = AssistantUtils.getDetailIds(totalReviewInfo);
            requestUserName(detailIds);
        }
    }

    private void showHeaderView(String data) {
        // The reply is parsed into a generic map; the TypeReference subclass keeps the Map<String,
        // Object> type for fastjson.
        Map<String, Object> map = JSON.parseObject(data, new TypeReference<Map<String, Object>>
                () {
        });
        accoutMap.putAll(map);
        adapter.setAccoutMap(accoutMap);
        adapter.notifyDataSetChanged();
    }

    private void showRealNameView(String data) {
        Map<String, Object> map = JSON.parseObject(data, new TypeReference<Map<String, Object>>
                () {
        });
        userMap.putAll(map);
        adapter.setUserMap(userMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * The reply arrives under USER_INFO_FLAG, and that branch goes on to request account info.
     */
    public void requestUserName(String ids) {
        RequestUtils.newBuilder(this).requestUserInfo(ids);
    }

    /**
     * 账户信息
     *
     * @param id
     */
    private void requestAccountInfo(String id) {
        // The last step of the load chain; its reply fills accoutMap for the header.
        RequestUtils.newBuilder(this).requestAccountInfo(id);
    }
}
