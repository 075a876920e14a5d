/*
 * Shows the top-level list of quality-credit type names and lets the user pick one to continue to
 * the second step. The list is fetched through RequestUtils, and the reply comes back through the
 * FinalNetCallBack methods, which fill QCApplyStepAdapter or show the rl_no_data placeholder. The
 * animFlag field is shared by every callback and records how the load was started: 1 for the first
 * load or a retry tap, which uses a progress dialog, and 2 for pull-to-refresh, which uses the
 * refresh header. Tapping a row opens QCApplyStepTwoActivity with that row's score name.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.qualitycredit.QCApplyStepBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.QCApplyStepAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class QCApplyStepOneActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack{
    RecyclerView mStepOneRecycle;
    BGARefreshLayout mStepOneRlBga;
    private LinearLayoutManager mLayoutManager;
    private QCApplyStepAdapter mAdapter;
    private Bundle mBundle;
    /**
     * Load mode read by every callback: 1 means a progress dialog is open, and 2 means the refresh
     * header is spinning. initData sets it before each request, so the reply clears the right
     * indicator.
     */
    private int animFlag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_apply_step_one);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText(getString(R.string.quality_credity_choice));
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white),70);
    }

    @Override
    protected void initParams() {
        super.initParams();
        mBundle = getIntent().getExtras();
        // The first request is sent with mode 1 before the adapter and refresh delegate are set
        // up, so the rows reach mAdapter only later, through finalOnSucess.
        initData(1);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new QCApplyStepAdapter(0,null);
        mStepOneRecycle.setLayoutManager(mLayoutManager);
        mStepOneRecycle.setAdapter(mAdapter);
        // The refresh header makes pull-to-refresh call onBGARefreshLayoutBeginRefreshing on this
        // activity through setDelegate.
        mStepOneRlBga.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        mStepOneRlBga.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QCApplyStepOneActivity.this,QCApplyStepTwoActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row's socre_name goes under the key "scoreName", which
                // QCApplyStepTwoActivity reads to ask for that type's sub-items.
                bundle.putString("scoreName",mAdapter.getData().get(position).getSocre_name());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Pull-to-refresh (mode 2) already shows the refresh header, so only mode 1 opens a
        // dialog.
        if (animFlag == 1){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        BaseBean baseBean = (BaseBean) data;
        String jsonData = baseBean.data;
        // Only QUALITY_CREDIT_APPLY_TYPE_NAME replies are handled, and any other request code is
        // ignored. In both modes a code of 200 renders the JSON list, and any other code shows the
        // server's desc text in the placeholder.
        switch (requestCode){
            case FlagUtils.QUALITY_CREDIT_APPLY_TYPE_NAME:
                if (animFlag == 1){
                    removeProgressDialog();
                    if (baseBean.code == 200){
                        initView(jsonData);
                    }else {
                        noData(baseBean.desc);
                    }
                }else if (animFlag ==2){
                    mStepOneRlBga.endRefreshing();
                    if (baseBean.code == 200){
                        initView(jsonData);
                    }else {
                        noData(baseBean.desc);
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // errorCode is passed through as showErrorView's requestId, which that method does not
        // read, so only the message and the current animFlag decide what the user sees.
        showErrorView(errorCode,UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // With mode 1 the "busy, please retry" text goes into the placeholder. With mode 2 a
        // general server-exception toast is shown instead.
        if (animFlag == 1){
            showErrorView(requestCode,UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }else {
            showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
        }
    }

    /**
     * Called when the rl_no_data placeholder is tapped. It reloads in mode 1, so the progress
     * dialog comes back.
     */
    public void onViewClicked() {
        this.initData(1);
    }

    public void requsetNameData(){
        // The activity passes itself to the builder, and the switch in finalOnSucess expects the
        // reply under QUALITY_CREDIT_APPLY_TYPE_NAME.
        RequestUtils.newBuilder(this).requestQualityCreditTypeName(false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false turns down load-more, so the list is only ever reloaded whole.
        return false;
    }

    private void initData(int animFlag) {
        this.animFlag = animFlag;
        this.requsetNameData();
    }

    /**
     * Set by QCApplyStepOneActivity_ViewBinding. Tapping rl_no_data calls onViewClicked, but only
     * while the view is enabled.
     */
    RelativeLayout rl_no_data;
    TextView tv_no_data;

    private void showErrorView(int requestId,String message){
        // In mode 1 the placeholder is enabled, so a tap can retry the load. In mode 2 the list
        // stays visible and the error appears only as a long toast.
        if (animFlag == 1){
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(message);
        }else if (animFlag ==2){
            mStepOneRlBga.endRefreshing();
            CustomToast.show(message,Toast.LENGTH_LONG);
        }
    }
    private void initView(String jsonData){
        // Disabling the placeholder means a tap on an empty-result message does not start another
        // load.
        rl_no_data.setEnabled(false);
        List<QCApplyStepBean.DataBean> data = JSONArray.parseArray(jsonData,QCApplyStepBean.DataBean.class);
        // A null or empty parse result, such as the JSON "[]", hides the list and shows the
        // no_data text instead of an empty list.
        if ( data != null && data.size() > 0){//表示有数据
            mStepOneRlBga.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            mAdapter.setNewData(data);
        }else {//表示无数据
            mStepOneRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }

    }
    /**
     * Swaps the list for the placeholder. It leaves the enabled state as it is, so whether a tap
     * retries depends on the last call to initView or showErrorView.
     */
    private void noData(String message){
        mStepOneRlBga.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }
}
