/*
 * Shows the teacher's quality-credit application records as a paged list with pull-to-refresh and
 * load-more, reloading from page 1 every time the screen resumes. initData sets animFlag and page
 * and then fires the request; the network callbacks read animFlag to decide which indicator to
 * close (progress dialog, refresh header or load-more footer) and whether to replace the list or
 * append to it. page and totalPage are rewritten after each successful response and drive the
 * load-more guard. On the first load, both failures and empty results swap the list for a tappable
 * no-data panel.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.qualitycredit.RecentRecordBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.QualityCreditAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 质量信用分申请记录列表页面
 */
public class QualityCreditActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate , FinalNetCallBack, BaseQuickAdapter.RequestLoadMoreListener {


    private QualityCreditAdapter mAdapter;
    private long mScore;
    private Bundle mBundle;
    private LinearLayoutManager mLayoutManager;
    private RecentRecordBean.DataBean mRecentRecordBean;
    /**
     * While a request is running this is the page being asked for; after a successful response it
     * is the server's current page plus one, i.e. the next page to load.
     */
    private int                       page = 1;
    /**
     * Number of pages, derived from the server's total count and mCount; starts at 1 before any
     * response.
     */
    private int                       totalPage = 1;
    private int                       animFlag = 1; // 动画方式 1 代表不要动画 2代表刷新 3代表加载更多
    private int                       resumeFlag = 0;
    private int                       mCount = 15; // 数据每页15条
    @BindView(R.id.activity_quality_credit_recycle)
    RecyclerView mQualityCreditRecycle;
    @BindView(R.id.activity_quality_credit_rl_bga)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.activity_quality_credit_bt_apply)
    Button mQualityCreditBtApply;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_credit);
        ButterKnife.bind(this);

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.gradient_blue));
        rl_title.setBackgroundColor(ContextCompat.getColor(this,R.color.gradient_blue));
        view_stroke.setBackgroundColor(ContextCompat.getColor(this,R.color.gradient_blue));
        tv_center_title.setTextColor(getResources().getColor(R.color.white));
        Drawable back_white = ContextCompat.getDrawable(this,R.mipmap.back_white);
        iv_left_title.setImageDrawable(back_white);

        tv_center_title.setText(getString(R.string.quality_credit));
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Extras are optional; without them mScore keeps its default of 0.
        mBundle = getIntent().getExtras();
        if(mBundle != null){
            mScore = mBundle.getLong("score");
        }
        mLayoutManager = new LinearLayoutManager(this);
        // The adapter starts without rows; initView and the load-more branch fill it.
        mAdapter = new QualityCreditAdapter(0,null);
        mQualityCreditRecycle.setLayoutManager(mLayoutManager);
        mQualityCreditRecycle.setAdapter(mAdapter);

        // Installs the pull-down header and makes this activity receive the refresh and load-more
        // callbacks.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(UIUtils.getContext(), true);
        bgaRefershlayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefershlayout.setDelegate(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到页面时刷新
        initData(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Tapping the no-data panel retries a full first-page load with the progress dialog;
        // initView disables the panel, and a failed first load re-enables it.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {initData(1);
            }
        });
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only plain loads show a dialog; refresh and load-more already show their own indicator.
        if (animFlag == 1){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        BaseBean baseBean = (BaseBean) o;
        String data = baseBean.data;
        // Responses for other request codes are ignored here.
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_PAGE){
            if (animFlag == 1){
                removeProgressDialog();
                if (baseBean.code == 200) {
                    initView(data);
                }else {
                    noData(baseBean.desc);
                }
            }else if (animFlag == 2){
                bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                }else {
                    noData(baseBean.desc);
                }
            }else if (animFlag == 3){
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    mRecentRecordBean = JSONObject.parseObject(data, RecentRecordBean.DataBean.class);
                    page = mRecentRecordBean.getCurrentPage();
                    page = page + 1;
                    // Ceiling division by the page size: a total count of 31 gives (31 + 14) / 15
                    // = 3 pages, and a count of 0 gives 0.
                    totalPage = (mRecentRecordBean.getTotalCount() + mCount - 1) / mCount;
                    mAdapter.addData(mRecentRecordBean.getList());
                }else {
                    CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        showErrorView(errorCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animFlag == 1){
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }


    /**
     * Returning false tells the layout not to show loading. Trace with 31 records: after page 1
     * loads, page = 2 and totalPage = 3, so page 2 is requested; then page = 3 equals totalPage
     * but is not 1, so page 3 is requested; then page = 4 > 3 and > 2, so a "no more" toast is
     * shown. With one page only, page becomes 2 > 1, which stops silently because page is not
     * above 2.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if(page == totalPage){
            if(page == 1){
                return false;
            }
        }
        if(page > totalPage){
            if (page > 2){
                CustomToast.show(getString(R.string.no_more),Toast.LENGTH_SHORT);
            }
            return false;
        }
        initData(3);
        return true;
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * 请求当前页的申请记录
     */
    private void requestData(){
        // Page number and page size are sent as strings; the result arrives through this
        // activity's FinalNetCallBack methods.
        RequestUtils.newBuilder(this).requestQualityCreditApply(page + "",mCount+"");

    }


    /**
     * Flags 1 (plain load) and 2 (pull refresh) restart from page 1; flag 3 keeps the page number
     * set by the last success. animFlag must be set before the request, since every callback reads
     * it.
     */
    private void initData(int flag) {
        animFlag = flag;
        if (flag == 1 || flag == 2){
            page = 1;
        }
        requestData();
    }



    /**
     * The requestCode argument is not read; only animFlag picks the reaction. A first load
     * replaces the list with the error text, while refresh and load-more keep the list and show a
     * toast.
     */
    private void showErrorView(int requestCode, String error) {
        if (animFlag == 1){
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(error);
        }else if (animFlag == 2){
            bgaRefershlayout.endRefreshing();
            CustomToast.show(error,Toast.LENGTH_LONG);
        }else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(error,Toast.LENGTH_LONG);
        }
    }

    private void initView(String data) {
        // A parsed response disables the no-data panel so that tapping it no longer reloads.
        rl_no_data.setEnabled(false);
        mRecentRecordBean = JSONObject.parseObject(data, RecentRecordBean.DataBean.class);
        // A null body, null list or empty list all show the no-data text instead of an empty list.
        if(mRecentRecordBean != null && mRecentRecordBean.getList() != null && mRecentRecordBean.getList().size() > 0){
            bgaRefershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = mRecentRecordBean.getCurrentPage();
            page = page + 1;
            totalPage = (mRecentRecordBean.getTotalCount() + mCount - 1) / mCount;
            // setNewData replaces every row, which is why plain loads and refreshes reset page to
            // 1 first.
            mAdapter.setNewData(mRecentRecordBean.getList());
        }else {
            bgaRefershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }


    /**
     * 数据错误
     * @param error
     */
    private void noData(String error) {
        bgaRefershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(error);
    }



    @OnClick(R.id.activity_quality_credit_bt_apply)
    public void onViewClicked() {
        // Opens the apply screen with an empty bundle; the list reloads when this screen resumes.
        Intent intent = new Intent(this,QualityCreditApplyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
