/*
 * Shows a paged list of shared approval items for one application type, with an unread tab and a
 * read tab, pull-to-refresh and load-more. Every load goes through initData, which records the
 * trigger in animFlag and sends the list request; the FinalNetCallBack methods then read animFlag
 * to decide whether to close the progress dialog, the refresh header or the load-more footer. On a
 * successful response, initView replaces the rows and the load-more handler appends them. Both
 * update page and totalPage, which decide when loading more stops. The "mark all read" action and
 * dealSetReaded change the list after it has loaded.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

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
import com.soltera.smartschool.teacher.bean.auditCenter.AuditListBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentFaceApprovalActivity;
import com.soltera.smartschool.teacher.ui.adapter.AuditShareCenterAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 描述：审批分享中心详情(全部、未读、已读)
 */
public class AuditCenterShareDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    /**
     * The adapter is bound to this same list instance, so the list is cleared and refilled in
     * place and then notified, never reassigned.
     */
    private ArrayList<AuditCenterBean> listData = new ArrayList<AuditCenterBean>();
    private AuditShareCenterAdapter adapter;
    /**
     * page is the next page to request: after a response it is set to currentPage + 1, so it runs
     * one ahead of the last page shown.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Holds the trigger of the most recent initData call; the response and error callbacks read
     * this shared value, not a per-request one.
     */
    private int animFlag = 1;


    /**
     * 页面相关
     */
    private BGARefreshLayout bgaRefershlayout;
    private LinearLayout llMsgCenterNoReaded;
    private ImageView ivMsgCenterNoReaded;
    private BGABadgeTextView tvMsgCenterNoReaded;
    private View lineMsgCenterNoReaded;
    private LinearLayout llMsgCenterAll;
    private ImageView ivMsgCenterAll;
    private BGABadgeTextView tvMsgCenterAll;
    private View lineMsgCenterAll;
    private LinearLayout llMsgCenterHadReaded;
    private ImageView ivMsgCenterHadReaded;
    private BGABadgeTextView tvMsgCenterHadReaded;
    private View lineMsgCenterHadReaded;
    private ListView listMsgCenter;
    private TextView allreaded;
    private RelativeLayout rlNoDataContainer;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_no_data_container;

    /**
     * 标题栏
     */
    private String mtitle;

    //获取审批类型
    private String applyTypeCode;
    private String shareType;

    //-1表示全部 0表示未读 1表示已读
    private int mType = 0;
    //审批状态 -1:全部 1:待审批 2:已审批
    private int hasHandle = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_center_detail_share);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        llMsgCenterNoReaded = (LinearLayout) findViewById(R.id.ll_msg_center_no_readed);
        ivMsgCenterNoReaded = (ImageView) findViewById(R.id.iv_msg_center_no_readed);
        tvMsgCenterNoReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_no_readed);
        lineMsgCenterNoReaded = findViewById(R.id.line_msg_center_no_readed);
        llMsgCenterHadReaded = (LinearLayout) findViewById(R.id.ll_msg_center_had_readed);
        ivMsgCenterHadReaded = (ImageView) findViewById(R.id.iv_msg_center_had_readed);
        tvMsgCenterHadReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_had_readed);
        lineMsgCenterHadReaded = findViewById(R.id.line_msg_center_had_readed);
        listMsgCenter = (ListView) findViewById(R.id.list_msg_center);
        allreaded = (TextView) findViewById(R.id.allreaded);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        // title and applyTypeCode come from the launching intent's extras and are needed for every
        // request and for the detail screens.
        mtitle = bundle.getString("title");
        tv_center_title.setText(mtitle);
        applyTypeCode = bundle.getString("applyTypeCode");
        // The adapter and the refresh delegate must be set before dealNoRead, because dealNoRead
        // starts the first request and its response fills this adapter.
        adapter = new AuditShareCenterAdapter(this, listData);
        listMsgCenter.setAdapter(adapter);
        // 设置下拉刷新和上拉加载更多的风格
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);
        // The unread tab is selected when the screen opens, which sends the first page request
        // with hasHandle 1.
        dealNoRead();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llMsgCenterNoReaded.setOnClickListener(this);
        llMsgCenterHadReaded.setOnClickListener(this);
        allreaded.setOnClickListener(this);
        listMsgCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AuditCenterBean momentsBean = listData.get(i);
                // Face photo items open the face approval screen with the item's object_id; every
                // other type opens the general detail screen, marked as opened from the share
                // list.
                if (applyTypeCode.equals("FacePhotoApply")) {
                    Intent intent = new Intent(AuditCenterShareDetailActivity.this, StudentFaceApprovalActivity.class);
                    intent.putExtra("bean", momentsBean);
                    intent.putExtra("appUserType", "1");
                    intent.putExtra("appTitle", mtitle);
                    intent.putExtra("id", momentsBean.object_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AuditCenterShareDetailActivity.this, AuditCenterDetailInfoActivity.class);
                    intent.putExtra("bean", momentsBean);
                    intent.putExtra("appClickType", "share");
                    intent.putExtra("appTitle", mtitle);
                    startActivity(intent);
                }
            }
        });

        //重新加载数据
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println(hasHandle);
                // The retry tap reloads page 1 with the current tab's filter. It only responds
                // while rl_no_data is enabled, which happens after a first-load error.
                initData(1, hasHandle);
            }
        });
    }

    /**
     * @param animFlag 1:重新加载数据 2:下拉刷新 3:上拉加载更多
     */
    private void initData(int animFlag, int hasHandle) {
        AuditCenterShareDetailActivity.this.animFlag = animFlag;
        // A first load or a pull-down restarts at page 1; load-more (3) keeps the page already
        // advanced by the previous response.
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }

        RequestUtils.newBuilder(this).requestAuditShareDetailCenterList(page, applyTypeCode, hasHandle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.allreaded:
                //全部已读
                setAllRead();
                break;
            case R.id.ll_msg_center_no_readed:
                //未读
                dealNoRead();
                break;
            case R.id.ll_msg_center_had_readed:
                //已读
                dealHadRead();
                break;
            default:
                break;
        }
    }

    /**
     * 全部
     */
    private void dealAll() {
        mType = -1;
        hasHandle = -1;
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_normal_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_normal_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterAll.setImageResource(R.mipmap.msg_all_select_icon);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_black));
        initData(1, hasHandle);
    }

    /**
     * 已读
     */
    private void dealHadRead() {
        mType = 1;
        hasHandle = 2;
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_normal_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_select_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_black));
        initData(1, hasHandle);
    }

    /**
     * 未读
     */
    private void dealNoRead() {
        mType = 0;
        hasHandle = 1;
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_select_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_black));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_normal_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        initData(1, hasHandle);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        initData(2, hasHandle);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // page == totalPage == 1 only holds before any successful load, because a response always
        // leaves page at least 2. In that case nothing is requested.
        if (page == totalPage && page == 1) {
            return false;
        }
        // Example: with pageNum 3, responses move page 2 → 3 → 4. At 4 > 3 loading stops and the
        // "no more" toast shows. With pageNum 1, page 2 > 1 stops loading quietly, because page is
        // not above 2.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        initData(3, hasHandle);
        return true;
    }

    //全部已读
    private void setAllRead() {
        // The response arrives in finalOnSucess under SET_ALL_READED_FLAG, which reloads page 1 of
        // the current tab when the code is 200.
        RequestUtils.newBuilder(this).setMessageAllReaded(applyTypeCode);
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // The dialog is shown only for a full reload. Pull-down and load-more already show the
        // refresh layout's own indicator.
        if (what == FlagUtils.AUDIT_CENTER_DETAIL_AHARE_LIST_FLAG && animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int what) {
        BaseBean baseBean = (BaseBean) result;
        String resultJson = baseBean.data;
        if (what == FlagUtils.AUDIT_CENTER_DETAIL_AHARE_LIST_FLAG) {
            // Retry on the no-data view is turned off after any list response. A non-200 code or
            // an empty list still shows that view, but tapping it does nothing until an error path
            // turns it back on.
            rl_no_data.setEnabled(false);
            //第一次加载、重新加载数据
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + resultJson);
                if (baseBean.code == 200) {
                    initView(resultJson);
                } else {
                    noData(baseBean.desc);

                }
            }
            //下拉刷新
            else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(resultJson);
                } else {
                    noData(baseBean.desc);
                }
            }
            //上拉加载更多
            else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    // Load-more appends without clearing, and a non-200 code only shows a toast,
                    // so the rows already shown stay.
                    AuditListBean noticeListBean = JSON.parseObject(resultJson, AuditListBean.class);
                    page = noticeListBean.currentPage + 1;
                    totalPage = noticeListBean.pageNum;
                    listData.addAll(noticeListBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (what == FlagUtils.SET_ALL_READED_FLAG) {
            if (baseBean.code == 200) {
                // After all items are marked read, the current tab is reloaded from page 1 so the
                // server's new read state is shown.
                initData(1, hasHandle);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int what) {
        if (what == FlagUtils.AUDIT_CENTER_DETAIL_AHARE_LIST_FLAG) {
            //第一次加载、重新加载数据
            if (animFlag == 1) {
                // A first load gets the "please retry" wording, because showErrorView shows it in
                // the no-data view with retry turned on. Refresh and load-more errors only show a
                // toast.
                showErrorView(what, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            }
            //下拉刷新、上拉加载更多
            else {
                showErrorView(what, UIUtils.getString(R.string.request_server_exception));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int what) {
        if (what == FlagUtils.AUDIT_CENTER_DETAIL_AHARE_LIST_FLAG) {
            //第一次加载、重新加载数据
            if (animFlag == 1) {
                showErrorView(what, UIUtils.getString(R.string.net_error_and_please_retry));
            }
            //下拉刷新、上拉加载更多
            else {
                showErrorView(what, UIUtils.getString(R.string.net_error));
            }
        }
    }

    /**
     * Branches on animFlag again so that the indicator started by the failed request is the one
     * closed.
     */
    private void showErrorView(int what, String errorMsg) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errorMsg);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(errorMsg, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(errorMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * 刷新界面
     *
     * @param result
     */
    private void initView(String result) {
        // The list is cleared before parsing, so a null or empty result leaves no old rows behind
        // while the no-data view is shown.
        listData.clear();
        AuditListBean noticeListBean = JSON.parseObject(result, AuditListBean.class);


        if (noticeListBean == null || noticeListBean.list == null || noticeListBean.list.size() <= 0) {
            noData(UIUtils.getString(R.string.no_data));
            allreaded.setVisibility(View.GONE);
        } else {
            // The "mark all read" button is offered only on the unread tab (hasHandle 1) and only
            // when it has rows.
            if (hasHandle == 1) {
                allreaded.setVisibility(View.VISIBLE);
            } else {
                allreaded.setVisibility(View.GONE);
            }

            listMsgCenter.setVisibility(View.VISIBLE);
            rl_no_data_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            // Example: a response with currentPage 1 and pageNum 3 sets page to 2 and totalPage to
            // 3, ready for load-more.
            page = noticeListBean.currentPage + 1;
            totalPage = noticeListBean.pageNum;
            listData.addAll(noticeListBean.list);
            adapter.notifyDataSetChanged();
        }
    }

    private void noData(String info) {
        // The list is hidden, not cleared, here. Callers that need it empty clear it first, as
        // initView does.
        listMsgCenter.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(info);

    }

    /**
     * Called when an item is marked read elsewhere. On the all tab (-1) and the read tab (1) the
     * row stays at its index with readed set. On the unread tab (0) it is dropped, and the no-data
     * view appears once the list is empty.
     */
    @Override
    public void dealSetReaded(String object_id) {
        super.dealSetReaded(object_id);
        AuditCenterBean bean = null;
        int position = -1;
        // Only the first row whose object_id matches is used.
        for (int i = 0; i < listData.size(); i++) {
            bean = listData.get(i);
            if (object_id.equals(bean.object_id)) {
                position = i;
                break;
            }
        }
        // If no row matches, the list and the view are left as they are.
        if (position != -1) {
            listData.remove(position);
            if (mType == -1 || mType == 1) {
                // bean still holds the matched row because the loop broke on it.
                bean.readed = true;
                listData.add(position, bean);
                adapter.notifyDataSetChanged();
            } else if (mType == 0) {
                if (listData.size() <= 0) {
                    noData(UIUtils.getString(R.string.no_data));
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
