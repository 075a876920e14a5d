/*
 * Shows the applications waiting for the current user's approval, with paging through
 * pull-to-refresh and load-more, and lets the user approve or reject each one. Every onResume
 * reloads page 1. A successful list response fills listData and then asks for user info for the
 * listed ids, and the adapter reads that from userMap. animFlag records which kind of list load
 * was last started, and each callback uses it to decide which indicator to close and whether to
 * replace or append data. A successful approve or reject reloads from page 1. Tapping an item
 * opens a detail screen chosen by apply_type.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.bean.assistant.TotalAssistantPageBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AskLeaveDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AssetDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.EleDeviceDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.OfficeDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.TravelDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseCarDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseEatDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.WaitReViewAdapter;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 待我审批
 */
public class WaitReviewActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,FinalNetCallBack {

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_wait_review_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * The adapter holds the same listData and userMap objects, so code below changes them in place
     * and then calls notifyDataSetChanged.
     */
    private WaitReViewAdapter adapter;

    /**
     * Emptied on a full reload (showView) and added to on load-more.
     */
    private ArrayList<AssistantBean> listData = new ArrayList<>();

    /**
     * Next page to ask for. After each successful load it is set to currentPage + 1, so it stays 1
     * only until the first load.
     */
    private int page = 1;
    /**
     * Number of pages, taken from the response's pageNum.
     */
    private int totalPage = 1;
    // 1 get :    2: 下拉 get      3：上拉 get
    private int animFlag  = 1;
    /**
     * User info parsed from the USER_INFO response. A full reload replaces it and load-more adds
     * to it.
     */
    private Map<String,Object> userMap =  new HashMap<>();
    /**
     * Counts initData calls, including every onResume. showErrorView shows the no-data view only
     * while the count is at most 1, so a later failed reload keeps the old list on screen.
     */
    public  int isFirst = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_review);

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_wait_review_list = (ListView) findViewById(R.id.lv_wait_review_list);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistant_wait_review));
        adapter = new WaitReViewAdapter(this,listData,userMap);
        lv_wait_review_list.setAdapter(adapter);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        bga_refershlayout.setRefreshViewHolder(refreshViewHolder);
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after coming back from a detail screen.
        initData(1);
    }

    private void initData(int animFlag) {
        // Stored so the callbacks know which indicator to close. There is a single field, so
        // overlapping requests see the flag of the one started last.
        this.animFlag = animFlag;
        isFirst ++;
        // Flags 1 and 2 always fetch page 1; flag 3 fetches page. For example, after page 1 loads
        // with currentPage 1, page becomes 2, and load-more requests page 2.
        int requestPage = page;
        if(animFlag == 1 || animFlag == 2){
            requestPage = 1 ;
        }
        //0-我申请的 1 -我审批的
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        // Page size is "20"; the 1 selects the approval list, as noted above.
        RequestUtils.newBuilder(this).requestApplicationPageList(requestPage,"20",1,null,userIdInfoBean.userId);
    }

    private void requestReject(AssistantBean bean) {
        // Reject sends status "3" and approve sends "2", both with an empty last argument; the
        // result comes back as DEAL_APPLICATION_FLAG.
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(bean.id), "3",  "");
    }
    private void requestAgreen(AssistantBean bean) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(bean.id), "2",  "");
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        lv_wait_review_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // The list has no header views, so position indexes listData directly.
                final AssistantBean bean = listData.get(position);
                // apply_type values 1 to 7 each open their own detail activity.
                int type = bean.apply_type;
                switch (type) {
                    case 1:
                        intent = new Intent(WaitReviewActivity.this, AskLeaveDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(WaitReviewActivity.this, UseCarDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(WaitReviewActivity.this, EleDeviceDetailActivity.class);
                        break;
                    case 4:
                        intent = new Intent(WaitReviewActivity.this, UseEatDetailActivity.class);
                        break;
                    case 5:
                        intent = new Intent(WaitReviewActivity.this, OfficeDetailActivity.class);
                        break;
                    case 6:
                        intent = new Intent(WaitReviewActivity.this, TravelDetailActivity.class);
                        break;
                    case 7:
                        intent = new Intent(WaitReviewActivity.this, AssetDetailActivity.class);
                        break;
                }
                // Every detail screen receives type 1 and the whole serialized bean.
                intent.putExtra("type",1);
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });


        adapter.setOnDealReviewListener(new WaitReViewAdapter.onDealReviewListener() {
            @Override
            public void onReject(final AssistantBean assistantBean) {
                // Approve and reject are both confirmed in a dialog; only the positive button
                // sends the request.
                final AlertCustomDialog alertCustomDialog = new AlertCustomDialog(WaitReviewActivity.this).builder();
                alertCustomDialog.setCancelable(true);
                alertCustomDialog.setTitleVisible(false);
                alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_reject_tip));
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestReject(assistantBean);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }

            @Override
            public void onAgreen(final AssistantBean assistantBean) {
                final AlertCustomDialog alertCustomDialog = new AlertCustomDialog(WaitReviewActivity.this).builder();
                alertCustomDialog.setCancelable(true);
                alertCustomDialog.setTitleVisible(false);
                alertCustomDialog.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAgreen(assistantBean);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down reloads page 1 with flag 2, so the refresh header is closed instead of a
        // progress dialog.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Only true before any successful load, because a load leaves page at 2 or more; false
        // tells the layout to show no load-more indicator.
        if(page == totalPage && page == 1){
            return false;
        }
        // Once page passes totalPage, everything has been loaded. Example: with totalPage 3, page
        // becomes 4 after page 3, and the "no more" toast shows. With a single page, page is 2, so
        // it stops without a toast.
        if(page > totalPage ){
            if (page > 2){
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        //上拉加载更多
        initData(3);
        // Returning true keeps the load-more indicator showing until endLoadingMore is called in a
        // callback.
        return true ;
    }

    @Override
    public void finalPreExecute(Request argRequest, int actionCode) {
        // Only a first-time load (flag 1) shows the progress dialog; refresh and load-more use the
        // layout's own indicators.
        if(actionCode == FlagUtils.APPLICATION_PAGE_LIST_FLAG){
            if(animFlag == 1){
                showProgressDialog(null);
            }
        }else if(actionCode == FlagUtils.DEAL_APPLICATION_FLAG){//审批
            showProgressDialog(null);
        }else if(actionCode == FlagUtils.USER_INFO_FLAG){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object returnObject, int actionCode) {
        // Every response is a BaseBean whose data is a JSON string, parsed below in a way that
        // depends on actionCode.
        BaseBean baseBean = (BaseBean) returnObject;
        if(actionCode == FlagUtils.APPLICATION_PAGE_LIST_FLAG){
            if(animFlag == 1){
                removeProgressDialog();
                if(baseBean.code == 200){
                    showView(baseBean.data);
                }else{
                    noData(baseBean.desc);
                }
            }else if(animFlag == 2){
                bga_refershlayout.endRefreshing();
                if(baseBean.code == 200){
                    showView(baseBean.data);
                }else{
                    noData(baseBean.desc);
                }
            }else{
                bga_refershlayout.endLoadingMore();
                if(baseBean.code == 200){
                    // Load-more adds the new page and asks for user info only for the ids of the
                    // newly added items. On failure the existing list stays and only a toast is
                    // shown.
                    TotalAssistantPageBean bean = JSON.parseObject(baseBean.data,TotalAssistantPageBean.class);
                    page = bean.currentPage + 1;
                    totalPage = bean.pageNum;
                    listData.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                    requestApplyUsers(AssistantUtils.getIds(bean.list));
                }else{
                    CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                }
            }
        }else if(actionCode == FlagUtils.DEAL_APPLICATION_FLAG){
            removeProgressDialog();
            if(baseBean.code == 200){
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                // Reloads from page 1 with the progress dialog so the list matches the server
                // after the decision.
                initData(1);
            }else{
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
            }
        }else if(actionCode == FlagUtils.USER_INFO_FLAG){
            // Which branch runs depends on the flag of the last list request. After a full reload
            // the map is cleared and refilled; after load-more the new entries are merged.
            if(animFlag == 1 || animFlag == 2){
                removeProgressDialog();
                if(baseBean.code == 200){
                    userMap.clear();
                    // The TypeReference is needed so fastjson parses into a generic Map instead of
                    // a raw JSONObject.
                    Map<String, Object> map = JSON.parseObject(baseBean.data, new TypeReference<Map<String, Object>>() {});
                    userMap.putAll(map);
                    LogUtil.d("main","data::::::" + baseBean.data);
                    adapter.setMap(userMap);
                    adapter.notifyDataSetChanged();
                }else{
                    // A failed user-info request after a full reload hides the whole list behind
                    // the no-data message.
                    noData(baseBean.desc);
                }
            }else{
                removeProgressDialog();
                if(baseBean.code == 200){
                    LogUtil.d("main","data::::::" + baseBean.data);
                    Map<String, Object> map = JSON.parseObject(baseBean.data, new TypeReference<Map<String, Object>>() {});
                    userMap.putAll(map);
                    adapter.setMap(userMap);
                    adapter.notifyDataSetChanged();
                }else{
                    CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int actionCode) {
        showErrorView(actionCode,UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int actionCode) {
        showErrorView(actionCode,UIUtils.getString(R.string.net_error));
    }

    public void showErrorView(int actionCode,String error){
        CustomToast.show(error,Toast.LENGTH_LONG);
        removeProgressDialog();
        // Closes the refresh header or the load-more footer, matching the flag of the failed list
        // request; flag 1 needs only the dialog, which was closed above.
        if(actionCode == FlagUtils.APPLICATION_PAGE_LIST_FLAG && animFlag == 2){
            bga_refershlayout.endRefreshing();
        }else if(actionCode == FlagUtils.APPLICATION_PAGE_LIST_FLAG && animFlag == 3){
            bga_refershlayout.endLoadingMore();
        }
        if(isFirst >1){
            return;
        }
        if(actionCode == FlagUtils.APPLICATION_PAGE_LIST_FLAG){
            noData(error);
        }
    }

    private void showView(String data) {
        listData.clear();
        TotalAssistantPageBean bean = JSON.parseObject(data,TotalAssistantPageBean.class);
        // An empty or missing list shows the "no data" text, and page and totalPage keep their old
        // values.
        if(bean.list != null && bean.list.size() > 0){
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
            // Uses ids from the whole listData, which at this point holds only this page because
            // it was just cleared.
            requestApplyUsers(AssistantUtils.getIds(listData));
        }else{
            noData(UIUtils.getString(R.string.assistant_no_data));
        }
    }

    private void noData(String msg) {
        // The refresh layout is hidden as well, so pull-to-refresh is not available while the
        // no-data view is shown; onResume reloads it.
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

    private void requestApplyUsers(String ids) {
        // The response comes back through finalOnSucess as USER_INFO_FLAG and fills userMap.
        RequestUtils.newBuilder(this).requestUserInfo(ids);
    }
}
