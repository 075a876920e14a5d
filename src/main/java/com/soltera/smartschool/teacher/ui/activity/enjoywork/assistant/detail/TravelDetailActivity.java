/*
 * Shows one travel application passed in the intent and, depending on the "type" extra, lets the
 * viewer cancel it, or reject, approve or forward it to another reviewer. initParams sets up the
 * buttons and the adapter, then requests the application detail, and every reply comes back to
 * finalOnSucess, where it is told apart by request code. The detail reply fills the review list
 * and triggers a user-info request for ids collected from it; that reply in turn triggers an
 * account-info request, so the three loads run one after another. The list and the two maps handed
 * to the adapter are later filled in place, and a successful action reply closes the screen.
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
import com.soltera.smartschool.teacher.ui.adapter.reviewdetail.TravelDetailAdapter;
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
 * Every RequestUtils builder is created with this activity as callback, so all replies land in the
 * FinalNetCallBack methods below and are distinguished only by requsetCode.
 */
public class TravelDetailActivity extends BaseActivity implements FinalNetCallBack {
    private TextView tvCommReviewDetailReject;
    private TextView tvCommReviewDetailAgreen;
    private LinearLayout llCommDetailSelect;
    private ListView listviewCommDetail;
    private TravelDetailAdapter adapter;

    /**
     * The same list instance is passed to the adapter in initParams; showView appends to it in
     * place and then notifies, so the field must not be reassigned.
     */
    private ArrayList<ReviewBean> listData= new ArrayList<>();
    /**
     * Only this empty instance goes to the adapter's constructor; showView parses its own local
     * TotalReviewInfo and hands that over through setTotalReviewInfo instead.
     */
    private TotalReviewInfo totalReviewInfo=new TotalReviewInfo();
    /**
     * Filled from the user-info reply; accoutMap below is filled from the account-info reply; both
     * are passed to the adapter and merged with putAll.
     */
    private Map<String,Object> userMap=new HashMap<>();
    private Map<String,Object> accoutMap=new HashMap<>();
    /**
     * Ids derived from the detail reply, kept so the user-info success branch can reuse them for
     * the account-info request.
     */
    private String detailIds;
    private AssistantBean assistantBean;
    /**
     * Mode from the "type" extra, default 0: 0 shows only the cancel button, 1 shows reject and
     * approve with a header, 2 hides the button bar; other values leave the layout as inflated.
     */
    private int type;
    /**
     * Set only in onActivityResult on result code 4000; requestChangeReview reads its user_id, so
     * forwarding needs a reviewer picked first.
     */
    private OrganizesBean organizesBean;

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
        // The bean must be present, since its audit_status and id are dereferenced below and in
        // every request.
        assistantBean = (AssistantBean) getIntent().getSerializableExtra("bean");
        adapter = new TravelDetailAdapter(this, listData, assistantBean, totalReviewInfo, userMap,accoutMap);
        listviewCommDetail.setAdapter(adapter);

        if (type == 0) {
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.assistant_revoked));
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.assistant_reminder));
            // In mode 0 the second button is hidden and the first gets weight 2 so it fills the
            // bar alone.
            tvCommReviewDetailAgreen.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.weight=2;
            tvCommReviewDetailReject.setLayoutParams(layoutParams1);

            // Statuses 2, 3 and 4 are the same numbers this class sends for approve, reject and
            // cancel, so an application already in one of them gets no cancel button.
            if(assistantBean.audit_status==2||assistantBean.audit_status==3||assistantBean.audit_status==4){
                tvCommReviewDetailReject.setVisibility(View.GONE);
            }
            adapter.setShowHeader(false);
        } else if (type == 1) {
            llCommDetailSelect.setVisibility(View.VISIBLE);
            tvCommReviewDetailAgreen.setVisibility(View.VISIBLE);
            tvCommReviewDetailReject.setText(UIUtils.getString(R.string.review_detail_reject));
            tvCommReviewDetailAgreen.setText(UIUtils.getString(R.string.review_detail_agreen));
            // The header is shown only in mode 1, which is the only mode where dealReject and
            // dealAgreen read the comment from the header holder.
            adapter.setShowHeader(true);
        } else if (type == 2) {
            llCommDetailSelect.setVisibility(View.GONE);
            adapter.setShowHeader(false);
        }

        requestDetail(assistantBean);
    }

    private void requestDetail(AssistantBean assistantBean) {
        // The reply is handled in finalOnSucess under APPLICATION_DETAIL_FLAG, which also shows a
        // progress dialog in finalPreExecute.
        RequestUtils.newBuilder(this).requestApplicationDetail(assistantBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvCommReviewDetailReject.setOnClickListener(this);
        tvCommReviewDetailAgreen.setOnClickListener(this);
        adapter.setOnDealHeaderListener(new TravelDetailAdapter.OnDealHeaderListener() {
            @Override
            public void onAddReviewPeople() {
                Intent intent=new Intent(TravelDetailActivity.this,AddReviewActivity.class);
                // Request code 3000 is never checked on return; onActivityResult reacts to result
                // code 4000 alone.
                startActivityForResult(intent,3000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_comm_review_detail_reject:
                dealReject();
                break;
            case R.id.tv_comm_review_detail_agreen:
                dealAgreen();
                break;

        }
    }

    /**
     * Mode 0 asks for confirmation and cancels; mode 1 reads the comment from the header, refuses
     * emoji, confirms and rejects; mode 2 does nothing.
     */
    private void dealReject() {
        if(type==0){
            AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
            alertCustomDialog.setCancelable(true);
            alertCustomDialog.setTitleVisible(false);
            alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_cancel_tip));
            alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCancel();
                }
            }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }else  if(type==1){
            // The header is found as the list's first child, which is only the header when
            // scrolled to the top; otherwise the list scrolls up and the user must tap again.
            if (listviewCommDetail.getFirstVisiblePosition() != 0) {
                listviewCommDetail.setSelection(0);
                return;
            }
            View firstView = listviewCommDetail.getChildAt(0);
            // The cast relies on the first row's tag being the adapter's HeaderViewHolder, which
            // holds in mode 1 where the header is shown.
            TravelDetailAdapter.HeaderViewHolder holder = (TravelDetailAdapter.HeaderViewHolder) firstView.getTag();
            // An empty comment is accepted for rejection, unlike forwarding below.
            final String  content=holder.etCommDesc.getText().toString();
            if(Utils.containsEmoji(content)){
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji),Toast.LENGTH_LONG);
            }else{
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setCancelable(true);
                alertCustomDialog.setTitleVisible(false);
                alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_reject_tip));
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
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
     * Acts only in mode 1: emoji gives a toast, a hidden reviewer row leads to a confirmed
     * approval, a chosen reviewer with an empty comment gives a prompt, and a chosen reviewer with
     * text forwards without a dialog.
     */
    private void dealAgreen() {
        if(type==1){
            if (listviewCommDetail.getFirstVisiblePosition() != 0) {
                listviewCommDetail.setSelection(0);
                return;
            }
            View firstView = listviewCommDetail.getChildAt(0);
            TravelDetailAdapter.HeaderViewHolder holder = (TravelDetailAdapter.HeaderViewHolder) firstView.getTag();
            final String content=holder.etCommDesc.getText().toString();
            if(Utils.containsEmoji(content)){
                CustomToast.show(UIUtils.getString(R.string.desc_no_emoji),Toast.LENGTH_LONG);
            }else if(holder.llCommReviewPeople.getVisibility()==View.GONE){
                // no further reviewer chosen: approve directly
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setCancelable(true);
                alertCustomDialog.setTitleVisible(false);
                alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAgreen(content);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }else if(TextUtils.isEmpty(content)){
                CustomToast.show(UIUtils.getString(R.string.assistant_please_add_desc),Toast.LENGTH_SHORT);
            }else{
                requestChangeReview(content);
            }
        }
    }


    private void requestCancel() {
        // Cancel, reject and approve share one call and differ only in the status string, "4", "3"
        // or "2", and cancel sends no comment.
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),"4",null);
    }

    private void requestReminder(String content) {
    }

    private void requestReject(String content) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),"3",content);
    }

    private void requestAgreen(String content) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id),"2",content);
    }

    private void requestChangeReview(String content) {
        // Forwards the application with the comment to the reviewer chosen in AddReviewActivity.
        RequestUtils.newBuilder(this).requestChangeReivew(String.valueOf(assistantBean.id),  content,organizesBean.user_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and data is then expected to carry a serializable
        // "review" extra.
        if(resultCode==4000){
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            View firstView = listviewCommDetail.getChildAt(0);
            TravelDetailAdapter.HeaderViewHolder holder = (TravelDetailAdapter.HeaderViewHolder) firstView.getTag();
            // Making the reviewer row visible is what switches dealAgreen from direct approval to
            // forwarding.
            holder.llCommReviewPeople.setVisibility(View.VISIBLE);
            holder.tvCommReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requsetCode) {
        // Only the three loading requests show a progress dialog; the action requests run without
        // one, though removeProgressDialog is still called on every success.
        if (requsetCode == FlagUtils.APPLICATION_DETAIL_FLAG) {
            showProgressDialog(null);
        }else  if (requsetCode == FlagUtils.USER_INFO_FLAG) {
            showProgressDialog(null);
        } else if (requsetCode == FlagUtils.ACCOUNT_INFO_FLAG) {
            showProgressDialog(null);
        }

    }

    @Override
    public void finalOnSucess(Object data, int requsetCode) {
        removeProgressDialog();
        // Every reply is cast to BaseBean, whose data field carries the JSON string the show
        // methods parse.
        BaseBean bb= (BaseBean) data;
        if(requsetCode==FlagUtils.APPLICATION_DETAIL_FLAG){
            if (bb.code == 200) {
                showView(bb.data);
            } else {
                CustomToast.show(bb.desc, Toast.LENGTH_LONG);
            }
        }else if (requsetCode == FlagUtils.USER_INFO_FLAG) {
            if (bb.code == 200) {
                showRealNameView(bb.data);
            } else {
                CustomToast.show(bb.desc, Toast.LENGTH_LONG);
            }
            // Account info is requested whether or not user info succeeded, using the ids saved in
            // showView.
            requestAccountInfo(detailIds);
        } else if (requsetCode == FlagUtils.ACCOUNT_INFO_FLAG) {
            if (bb.code == 200) {
                showHeaderView(bb.data);
            } else {
                CustomToast.show(bb.desc, Toast.LENGTH_LONG);
            }
        }else if (requsetCode == FlagUtils.DEAL_APPLICATION_FLAG) {
            if (bb.code == 200) {
                CustomToast.show(bb.desc,Toast.LENGTH_LONG);
                // Success closes the screen; a failure shows the message and keeps the screen open
                // for another try.
                finish();
            } else {
                CustomToast.show(bb.desc, Toast.LENGTH_LONG);
            }
        }else if (requsetCode == FlagUtils.CHANGE_REVIEW_FLAG) {
            if (bb.code == 200) {
                CustomToast.show(bb.desc,Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(bb.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requsetCode) {
        // Both failure paths toast a generic message and drop the dialog; the loading chain stops
        // here, since the next request is only sent from the success handler.
        showErrorView(requsetCode,UIUtils.getString(R.string.request_server_exception));

    }

    @Override
    public void finalOnNetworkException(int requsetCode) {
        showErrorView(requsetCode,UIUtils.getString(R.string.request_server_exception));
    }

    public void showErrorView(int errorCode, String errorMsg) {
        CustomToast.show(errorMsg, Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    public void showView(String data) {
        TotalReviewInfo totalReviewInfo = JSON.parseObject(data, TotalReviewInfo.class);
        // With no audits nothing is shown and the user and account requests are never sent.
        if (totalReviewInfo.audits==null||totalReviewInfo.audits.size()<=0) {
            return;
        }

        // Appends to the list shared with the adapter, so the notify below is what makes the rows
        // appear.
        listData.addAll(totalReviewInfo.audits);
        adapter.setTotalReviewInfo(totalReviewInfo);
        adapter.notifyDataSetChanged();
        // These ids feed the user-info request now and the account-info request after its reply.
        detailIds = AssistantUtils.getDetailIds(totalReviewInfo);
        requestUserName(detailIds);
    }


    private void showHeaderView(String data) {
        Map map = JSON.parseObject(data, new TypeReference<Map<String, Object>>() {
        });
        // putAll merges the reply into the shared map, overwriting any key that is already
        // present.
        accoutMap.putAll(map);
        adapter.setAccoutMap(accoutMap);
        adapter.notifyDataSetChanged();
    }

    private void showRealNameView(String data) {
        Map map = JSON.parseObject(data, new TypeReference<Map<String, Object>>() {
        });
        userMap.putAll(map);
        adapter.setUserMap(userMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * Issues the second request of the loading chain; its reply arrives under USER_INFO_FLAG.
     */
    public void requestUserName(String userIds) {
        RequestUtils.newBuilder(this).requestUserInfo(userIds);
    }
    private void requestAccountInfo(String userIds) {
        // Third and last request of the loading chain; its reply fills the header through
        // showHeaderView.
        RequestUtils.newBuilder(this).requestAccountInfo(userIds);
    }

}
