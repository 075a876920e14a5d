/*
 * Shows a paged list of work items under three filter tabs and opens a detail screen for a tapped
 * item. Each tab click sets mType, recolours the tab row and calls initData, which asks
 * RequestUtils for a page of 20 items through a builder given this activity, which implements
 * FinalNetCallBack. The shared animFlag records what started the request (1 first load, tab switch
 * or retry; 2 pull-to-refresh; 3 load more), so the callbacks know whether to use the progress
 * dialog, end a refresh animation, replace the list or append to it. page and totalPage are
 * rewritten from each parsed reply and gate later load-more requests.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.waitdeal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditCenterBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoListBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterDetailInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentFaceApprovalActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentLeaveApprovalActivity;
import com.soltera.smartschool.teacher.ui.activity.qualitycredit.QCApplyDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.qualitycredit.QCApplyLeaveDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.WaitDealAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.point.BGABadgeImageView;
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class WaitDealActivity extends BaseActivity implements
        BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack, WaitDealAdapter.GetDealWithOrNoDealWith {

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_no_data_container;
    private LinearLayout llWaitDealNoDealed;
    private BGABadgeImageView ivWaitDealNoDealed;
    private BGABadgeTextView tvWaitDealNoDealed;
    private View lineWaitDealNoDealed;
    private LinearLayout llWaitDealHadDealed;
    private ImageView ivWaitDealHadDealed;
    private BGABadgeTextView tvWaitDealHadDealed;
    private View lineWaitDealHadDealed;
    private LinearLayout llWaitDealAll;
    private ImageView ivWaitDealAll;
    private BGABadgeTextView tvWaitDealAll;
    private View lineWaitDealAll;
    private ListView listWaitDeal;
    private BGARefreshLayout bgaRefershlayout;

    /**
     * Backing list shared by reference with the adapter and the item-click handler, so it must
     * only be changed together with adapter.notifyDataSetChanged().
     */
    private ArrayList<WaitDoBean> listData = new ArrayList<>();

    /**
     * Next page number to request; a successful reply sets it to the reply's currentPage plus one,
     * and totalPage to its pageNum.
     */
    private int page = 1;
    private int totalPage = 1;

    /**
     * Kind of the request in flight (1, 2 or 3 as passed to initData); read by every network
     * callback and by showErrorView, so a new request changes how a still-pending reply is
     * handled.
     */
    private int animFlag = 1;

    /**
     * Filter sent with each request and returned to the adapter by getType: "false" for the first
     * tab, "true" for the second, null for the all tab.
     */
    private String mType = "false";

    private WaitDealAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wait_deal);

        // Order matters: initParams uses the views found here and already fires the first request
        // through dealNoDealed, before the listeners are attached.
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        llWaitDealNoDealed = findViewById(R.id.ll_wait_deal_no_dealed);
        ivWaitDealNoDealed = findViewById(R.id.iv_wait_deal_no_dealed);
        tvWaitDealNoDealed = findViewById(R.id.tv_wait_deal_no_dealed);
        lineWaitDealNoDealed = findViewById(R.id.line_wait_deal_no_dealed);
        llWaitDealHadDealed = findViewById(R.id.ll_wait_deal_had_dealed);
        ivWaitDealHadDealed = findViewById(R.id.iv_wait_deal_had_dealed);
        tvWaitDealHadDealed = findViewById(R.id.tv_wait_deal_had_dealed);
        lineWaitDealHadDealed = findViewById(R.id.line_wait_deal_had_dealed);
        llWaitDealAll = findViewById(R.id.ll_wait_deal_all);
        ivWaitDealAll = findViewById(R.id.iv_wait_deal_all);
        tvWaitDealAll = findViewById(R.id.tv_wait_deal_all);
        lineWaitDealAll = findViewById(R.id.line_wait_deal_all);
        listWaitDeal = (ListView) findViewById(R.id.list_wait_deal);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.wait_deal_title));
        // The adapter gets this activity twice, as context and as the GetDealWithOrNoDealWith
        // callback through which it reads the current filter.
        adapter = new WaitDealAdapter(this, listData, this);
        listWaitDeal.setAdapter(adapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(
                getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);

        dealNoDealed();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llWaitDealNoDealed.setOnClickListener(this);
        llWaitDealHadDealed.setOnClickListener(this);
        llWaitDealAll.setOnClickListener(this);

        // Retry tap on the empty view reloads page 1 with the current tab's filter. It only
        // responds while enabled: a success disables it, and only a first-load error re-enables
        // it.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });

        listWaitDeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes listData directly, which matches because the adapter is built
                // on the same list.
                WaitDoBean bean = listData.get(position);
                AuditCenterBean bean2 = new AuditCenterBean();

                // Each object_type code picks a target screen and the extras it needs; a code not
                // listed here ignores the tap.
                switch (bean.object_type) {
                    case 506:
                        Intent toLeave = new Intent(WaitDealActivity.this, StudentLeaveApprovalActivity.class);
                        startActivity(toLeave);
                        break;
                    case 504:
                        //人脸管理 面部审批
                        Intent toFaceDeta = new Intent(WaitDealActivity.this, StudentFaceApprovalActivity.class);
                        // This screen receives object_id as "id" and the item's own id, turned
                        // into a string, as "userid".
                        toFaceDeta.putExtra("id",bean.object_id);
                        toFaceDeta.putExtra("userid",""+bean.id);
                        startActivity(toFaceDeta);
                        break;
                    case 522:
                        //教师请假
                            Intent intent = new Intent(WaitDealActivity.this, AuditCenterDetailInfoActivity.class);//审批中心
                            Bundle b = new Bundle();
                            // The audit detail screen takes an AuditCenterBean extra holding the
                            // object_id and a fixed apply_type_code; cases 514 and 519 do the same
                            // with other codes.
                            bean2 = new AuditCenterBean();
                            bean2.object_id=bean.object_id;
                            bean2.apply_type_code="TeacherLeaveApply";
                            intent.putExtra("bean",bean2);
                            startActivity(intent);
                        break;
                    case 512:
                        Intent toLeave2 = new Intent(WaitDealActivity.this, QCApplyLeaveDetailActivity.class);
                        Bundle b2 = new Bundle();
                        // Unlike the audit cases, these two screens get object_id as the "id"
                        // entry of a Bundle attached through putExtras.
                        b2.putString("id", bean.object_id);
                        toLeave2.putExtras(b2);
                        startActivity(toLeave2);
                        break;
                    case 518:
                        Intent detailIntent = new Intent(WaitDealActivity.this, QCApplyDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.object_id);
                        detailIntent.putExtras(bundle);
                        startActivity(detailIntent);
                        break;
                    case 514:
                        intent = new Intent(WaitDealActivity.this, AuditCenterDetailInfoActivity.class);//审批中心
                        b = new Bundle();
                        bean2 = new AuditCenterBean();
                        bean2.object_id=bean.object_id;
                        bean2.apply_type_code="PunishmentApply";
                        intent.putExtra("bean",bean2);
                        startActivity(intent);
                        break;
                    case 519:
                        intent = new Intent(WaitDealActivity.this, AuditCenterDetailInfoActivity.class);//审批中心
                        b = new Bundle();
                        bean2 = new AuditCenterBean();
                        bean2.object_id=bean.object_id;
                        bean2.apply_type_code="ScoreApply";
                        intent.putExtra("bean",bean2);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the three tab rows are matched by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_wait_deal_no_dealed://待处理
                dealNoDealed();
                break;
            case R.id.ll_wait_deal_had_dealed://已处理
                dealHadDealed();
                break;
            case R.id.ll_wait_deal_all://全部
                dealAll();
                break;
        }
    }

    private void dealAll() {
        // Each tab method follows the same pattern: set mType, highlight its own icon and text,
        // grey out the other two, and reload page 1 with animFlag 1.
        mType = null;
        ivWaitDealNoDealed.setImageResource(R.mipmap.wait_deal_nomal_icon);
        tvWaitDealNoDealed.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivWaitDealHadDealed.setImageResource(R.mipmap.had_dealed_normal_icon);
        tvWaitDealHadDealed.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivWaitDealAll.setImageResource(R.mipmap.wait_deal_all_select_icon);
        tvWaitDealAll.setTextColor(UIUtils.getColor(R.color.comm_black));

        initData(1);
    }

    private void dealHadDealed() {
        mType = "true";
        ivWaitDealNoDealed.setImageResource(R.mipmap.wait_deal_nomal_icon);
        tvWaitDealNoDealed.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivWaitDealHadDealed.setImageResource(R.mipmap.had_dealed_select_icon);
        tvWaitDealHadDealed.setTextColor(UIUtils.getColor(R.color.comm_black));
        ivWaitDealAll.setImageResource(R.mipmap.wait_deal_all_normal_icon);
        tvWaitDealAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        initData(1);
    }

    private void dealNoDealed() {
        mType = "false";
        ivWaitDealNoDealed.setImageResource(R.mipmap.wait_deal_select_icon);
        tvWaitDealNoDealed.setTextColor(UIUtils.getColor(R.color.comm_black));
        ivWaitDealHadDealed.setImageResource(R.mipmap.had_dealed_normal_icon);
        tvWaitDealHadDealed.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivWaitDealAll.setImageResource(R.mipmap.wait_deal_all_normal_icon);
        tvWaitDealAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        initData(1);
    }

    /**
     * Records the request kind in the field before sending, because the callbacks have only the
     * request code and rely on animFlag to branch.
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        // First load and refresh start again from page 1; load more (3) keeps the page computed
        // from the previous reply.
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        // Page size is passed as the string "20"; mType may be null on the all tab.
        RequestUtils.newBuilder(this).requestWaiDoPage(page, mType, "20");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-to-refresh reloads page 1 without the progress dialog, since the layout shows its
        // own animation.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Both values equal 1 only before any reply has been parsed, as with the initial field
        // values, so there is nothing to load yet.
        if (page == totalPage && page == 1) {
            return false;
        }

        // Example: a first reply with currentPage 1 and pageNum 3 leaves page 2 and totalPage 3,
        // so load more fetches page 2 and then page 3, giving page 4. Now 4 > 3 and the toast
        // shows. With a single page (currentPage 1, pageNum 1), page 2 > totalPage 1 but is not
        // above 2, so loading stops without a toast.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more),
                        Toast.LENGTH_SHORT);
            }
            return false;
        }

        // Returning true keeps the layout's load-more animation running until finalOnSucess or
        // showErrorView calls endLoadingMore.
        initData(3);

        return true;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (requestCode == FlagUtils.WAIDO_PAGE_FLAG) {
            // Only a first load shows the dialog; refresh and load more rely on the refresh
            // layout's own indicator.
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        // The response object is cast to BaseBean without checking; its data string holds the JSON
        // parsed below.
        BaseBean baseBean = (BaseBean) data;
        String json = baseBean.data;
        // Dismissed before the request code is checked, so any successful reply clears a dialog
        // left open.
        removeProgressDialog();
        if (requestCode == FlagUtils.WAIDO_PAGE_FLAG) {
            // A reply arrived, so the retry tap on the empty view is turned off until a first-load
            // error turns it on again.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main","::"+json);
                // For first load and refresh, code 200 replaces the list through initView; any
                // other code shows the server's desc in the empty view.
                if (baseBean.code == 200) {
                    initView(json);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(json);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                // Load more appends instead of replacing, and does not switch to the empty view
                // when the reply is empty or null.
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    WaitDoListBean listBean = JSON.parseObject(json, WaitDoListBean.class);
                    if (listBean != null && listBean.list != null) {
                        // Page counters advance only when a list came back; after an error code
                        // they stay put, so the next load-more asks for the same page again.
                        page = listBean.currentPage + 1;
                        totalPage = listBean.pageNum;
                        listData.addAll(listBean.list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed load-more keeps the existing rows visible and only reports desc in
                    // a toast.
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.WAIDO_PAGE_FLAG) {
            // The first-load messages ask the user to retry because that path shows the tappable
            // empty view; other kinds only get a toast.
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.WAIDO_PAGE_FLAG) {
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
            }
        }
    }

    private void showErrorView(int requestCode, String errMsg) {
        // Dispatches on animFlag like finalOnSucess: a first load shows the message in the empty
        // view and enables its retry tap, while refresh and load more stop their animation and
        // keep the current rows.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errMsg);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(errMsg, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(errMsg, Toast.LENGTH_LONG);
        }
    }

    private void initView(String json) {
        // Cleared before parsing, so an empty or unparsable reply leaves no old rows behind.
        listData.clear();
        WaitDoListBean listBean = JSON.parseObject(json, WaitDoListBean.class);
        if (listBean == null || listBean.list == null || listBean.list.size() <= 0) {
            // The badge on the first tab is only updated while that tab is active, because only
            // then does totalCount describe its items.
            if ("false".equals(mType)) {
                ivWaitDealNoDealed.hiddenBadge();
            }
            noData(UIUtils.getString(R.string.wait_deal_no_data));
        } else {
            if ("false".equals(mType)) {
                // Example: totalCount 7 shows "7" on the badge; 0 hides it even though rows were
                // returned.
                if (listBean.totalCount > 0) {
                    ivWaitDealNoDealed.showTextBadge(String.valueOf(listBean.totalCount));
                } else {
                    ivWaitDealNoDealed.hiddenBadge();
                }

            }
            listWaitDeal.setVisibility(View.VISIBLE);
            rl_no_data_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);

            // Same counter update as load more, so the next load-more continues after the page
            // just shown.
            page = listBean.currentPage + 1;
            totalPage = listBean.pageNum;
            listData.addAll(listBean.list);
            adapter.notifyDataSetChanged();

        }
    }

    private void noData(String text) {
        // Swaps the list for the empty view; the message comes from the server's desc, a network
        // error string or the no-data string.
        listWaitDeal.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(text);
    }

    @Override
    public String getType() {
        return mType;
    }
}
