/*
 * Shows the sub-items of the quality-credit type chosen in the first step and opens the
 * application form for the tapped sub-item. The score name arrives in the Intent extras under
 * "scoreName" and is the only parameter sent with the sub-name request. The reply comes back
 * through the FinalNetCallBack methods, which fill QCApplyStepAdapter or show the rl_no_data
 * placeholder. The shared animFlag decides whether a progress dialog (1, first load or retry) or
 * the pull-to-refresh header (2) is cleared when the reply arrives.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class QCApplyStepTwoActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack{
    RecyclerView mStepTwoRecycle;
    BGARefreshLayout mStepTwoRlBga;
    private LinearLayoutManager mLayoutManager;
    private QCApplyStepAdapter mAdapter;
    private Bundle mBundle;
    /**
     * The type chosen in step one. It stays null if the Intent had no extras, and then no request
     * is ever sent.
     */
    private String mScoreName;
    /**
     * Load mode: 1 means a progress dialog is open, and 2 means the refresh header is spinning.
     * initData sets it before each request.
     */
    private int animFlag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_apply_step_two);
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
        // getExtras can return null when the Intent carries no extras, so the score name is read
        // only when a bundle is present.
        if (mBundle !=null){
            mScoreName = mBundle.getString("scoreName");
        }


        // The request starts before the adapter exists, so the rows reach mAdapter only later,
        // through finalOnSucess.
        initData(1);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new QCApplyStepAdapter(0,null);
        mStepTwoRecycle.setLayoutManager(mLayoutManager);
        mStepTwoRecycle.setAdapter(mAdapter);
        mStepTwoRlBga.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        mStepTwoRlBga.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QCApplyStepTwoActivity.this,QualityCreditApplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("scoreName",mScoreName);
                // The form gets the step-one name, the tapped sub-name and the score. The fixed
                // "type" value "0" travels with them.
                bundle.putString("subScoreSubName",mAdapter.getData().get(position).getSocre_name_sub());
                // The score is joined with an empty string to turn it into a String, whatever type
                // the getter returns.
                bundle.putString("qualityScore",mAdapter.getData().get(position).getQuality_score()+"");
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Called when the placeholder is tapped. It reloads in mode 1, with the progress dialog.
     */
    public void onViewClicked() {
        this.initData(1);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Mode 2 already shows the refresh header, so only mode 1 opens a dialog.
        if (animFlag == 1){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        BaseBean baseBean = (BaseBean) data;
        String jsonData = baseBean.data;
        // Only QUALITY_CREDIT_APPLY_TYPE_SUBNAME replies are handled. In either mode a code of 200
        // renders the list, and any other code puts the server's desc into the placeholder.
        switch (requestCode){
            case FlagUtils.QUALITY_CREDIT_APPLY_TYPE_SUBNAME:
                if (animFlag == 1){
                    removeProgressDialog();
                    if (baseBean.code == 200){
                        initView(jsonData);
                    }else {
                        noData(baseBean.desc);
                    }
                }else if (animFlag ==2){
                    mStepTwoRlBga.endRefreshing();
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
        // use.
        showErrorView(errorCode,UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // The first load or a retry shows the "busy, please retry" text, and a refresh shows a
        // general server-exception toast.
        if (animFlag == 1){
            showErrorView(requestCode,UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }else {
            showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false turns down load-more, so the sub-item list is only reloaded whole.
        return false;
    }

    public void requsetSubNameData(){
        // TextUtils.isEmpty covers both null and "", so a missing score name sends nothing at all.
        if (!TextUtils.isEmpty(mScoreName)){
            RequestUtils.newBuilder(this).requestQualityCreditTypeSubName(mScoreName);
        }

    }

    private void initData(int animFlag) {
        this.animFlag = animFlag;
        this.requsetSubNameData();
    }

    /**
     * Set by QCApplyStepTwoActivity_ViewBinding. A tap on rl_no_data reaches onViewClicked only
     * while the view is enabled.
     */
    RelativeLayout rl_no_data;
    TextView tv_no_data;

    private void showErrorView(int requestId,String message){
        // In mode 1 the placeholder is enabled so a tap can retry. In mode 2 the current list
        // stays and the error is shown as a long toast.
        if (animFlag == 1){
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(message);
        }else if (animFlag ==2){
            mStepTwoRlBga.endRefreshing();
            CustomToast.show(message,Toast.LENGTH_LONG);
        }
    }
    private void initView(String jsonData){
        // Disabled so a tap on an empty-result message does not reload.
        rl_no_data.setEnabled(false);
        List<QCApplyStepBean.DataBean> data = JSONArray.parseArray(jsonData,QCApplyStepBean.DataBean.class);
        // A null or empty parse result, for example "[]", shows the no_data text instead of an
        // empty list.
        if ( data != null && data.size() > 0){//表示有数据
            mStepTwoRlBga.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            mAdapter.setNewData(data);
        }else {//表示无数据
            mStepTwoRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }

    }
    /**
     * Swaps the list for the placeholder without touching its enabled state.
     */
    private void noData(String message){
        mStepTwoRlBga.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }
}
