/*
 * Shows the detail of one refund application record chosen from a list. initParams reads the
 * record passed in the "bean" extra, sets the title, and starts the detail request by record id.
 * On a 200 reply the mess string is parsed as JSON into a detail bean, and showView fills the
 * screen. The serial number, amount, times, reason and result text come from that reply, while the
 * payment method and processing status come from the list record passed in.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.refounds.RefoundRecordDetailBean;
import com.soltera.smartschool.teacher.bean.refounds.RefoundRecordsListBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

/**
 * 申请退款记录详情
 */
public class RefoundsRecordDetailActivity extends BaseActivity implements FinalNetCallBack {

    /**
     * Set once in initParams from the "bean" extra; its type and status, not the fetched detail,
     * decide the payment method row and whether a result is shown.
     */
    private RefoundRecordsListBean refoundRecordsListBean;
    private TextView tvRefoundsRecordDetailNumberTip, tvRefoundsRecordDetailNumber;
    private TextView tvRefoundsRecordDetailMoneyTip, tvRefoundsRecordDetailMoney;
    private TextView tvRefoundsRecordDetailTimeTip, tvRefoundsRecordDetailTime;
    private TextView tvRefoundsRecordDetailReasonTip, tvRefoundsRecordDetailReason;
    private TextView tvRefoundsRecordDetailStyleTip;
    private ImageView iv_refounds_record_detail_style;
    private TextView tvRefoundsRecordDetailStyle;
    private RelativeLayout rl_refounds_record_detail_result;
    private RelativeLayout rlRefoundsRecordDetailDealTimeTip;
    private TextView tvRefoundsRecordDetailDealTimeTip, tvRefoundsRecordDetailDealTime;
    private TextView tvRefoundsRecordDetailDealResultTip, tvRefoundsRecordDetailDealResult;
    private ImageView iv_refoudns_record_detail_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refounds_record_detail);
        initViews();
        // initParams both fills the title and sends the network request, so it needs the views
        // bound by initViews first.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvRefoundsRecordDetailNumberTip = findViewById(R.id.tv_refounds_record_detail_number_tip);
        tvRefoundsRecordDetailNumber = findViewById(R.id.tv_refounds_record_detail_number);
        tvRefoundsRecordDetailMoneyTip = findViewById(R.id.tv_refounds_record_detail_money_tip);
        tvRefoundsRecordDetailMoney = findViewById(R.id.tv_refounds_record_detail_money);
        tvRefoundsRecordDetailTimeTip = findViewById(R.id.tv_refounds_record_detail_time_tip);
        tvRefoundsRecordDetailTime = findViewById(R.id.tv_refounds_record_detail_time);
        tvRefoundsRecordDetailReasonTip = findViewById(R.id.tv_refounds_record_detail_reason_tip);
        tvRefoundsRecordDetailReason = findViewById(R.id.tv_refounds_record_detail_reason);
        tvRefoundsRecordDetailStyleTip = findViewById(R.id.tv_refounds_record_detail_style_tip);
        iv_refounds_record_detail_style = findViewById(R.id.iv_refounds_record_detail_style);
        tvRefoundsRecordDetailStyle = findViewById(R.id.tv_refounds_record_detail_style);
        rl_refounds_record_detail_result = findViewById(R.id.rl_refounds_record_detail_result);
        rlRefoundsRecordDetailDealTimeTip = findViewById(R.id.rl_refounds_record_detail_deal_time_tip);
        tvRefoundsRecordDetailDealTimeTip = findViewById(R.id.tv_refounds_record_detail_deal_time_tip);
        tvRefoundsRecordDetailDealTime = findViewById(R.id.tv_refounds_record_detail_deal_time);
        tvRefoundsRecordDetailDealResultTip = findViewById(R.id.tv_refounds_record_detail_deal_result_tip);
        tvRefoundsRecordDetailDealResult = findViewById(R.id.tv_refounds_record_detail_deal_result);
        iv_refoudns_record_detail_result = findViewById(R.id.iv_refoudns_record_detail_result);
    }

    @Override
    protected void initParams() {
        super.initParams();
        refoundRecordsListBean = (RefoundRecordsListBean) getIntent()
                .getSerializableExtra("bean");
        // An empty or null merchant_id shows the fixed cottoncandy title; otherwise the title is
        // the record's refunder_name.
        if (TextUtils.isEmpty(refoundRecordsListBean.merchant_id)) {
            tv_center_title.setText(UIUtils.getString(R.string.cottoncandy));
        } else {
            tv_center_title.setText(refoundRecordsListBean.refunder_name);
        }
        requestRefounds();
    }

    private void requestRefounds() {
        RequestUtils.newBuilder(this).requestRefoundsRecordsDetail(refoundRecordsListBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No ids are handled; every click falls to default after BaseActivity.onClick.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        BaseBean bean = (BaseBean) result;
        if (bean.code == 200) {
            // On success the mess field carries the record as a JSON string rather than a plain
            // message, so it is parsed into RefoundRecordDetailBean before display.
            RefoundRecordDetailBean refoundRecordDetailBean = JSON.parseObject(bean.mess,
                    RefoundRecordDetailBean.class);
            showView(refoundRecordDetailBean);
        } else {
            CustomToast.show(bean.mess, Toast.LENGTH_LONG);
        }
    }

    private void showView(RefoundRecordDetailBean refoundRecordDetailBean) {
        tvRefoundsRecordDetailNumber.setText(refoundRecordDetailBean.sn);
        tvRefoundsRecordDetailMoney.setText(Utils.setStyleMoney(refoundRecordDetailBean.money));
        tvRefoundsRecordDetailTime.setText(Utils.getYearAndDateAndTime(refoundRecordDetailBean
                .createTime));
        // Type 1 shows the Alipay icon with "account(real name)" built from the detail bean; any
        // other type shows the cash icon and label.
        if (refoundRecordsListBean.type == 1) {//支付宝
            iv_refounds_record_detail_style.setBackgroundResource(R.mipmap.refounds_zhifubao_icon);
            tvRefoundsRecordDetailStyle.setText(refoundRecordDetailBean.alipayNum + "(" + refoundRecordDetailBean
                    .realName + ")");
        } else {//现金
            iv_refounds_record_detail_style.setBackgroundResource(R.mipmap.refounds_cash_icon);
            tvRefoundsRecordDetailStyle.setText(UIUtils.getString(R.string.cash));
        }
        tvRefoundsRecordDetailReason.setText(refoundRecordDetailBean.reason);
        //处理结果 0:失败 1:成功 其他:待处理
        if (refoundRecordsListBean.status == 0) {//失败
            rl_refounds_record_detail_result.setVisibility(View.VISIBLE);
            tvRefoundsRecordDetailDealTime.setText(Utils.getYearAndDateAndTime(refoundRecordDetailBean
                    .dealTime));
            tvRefoundsRecordDetailDealResult.setText(refoundRecordDetailBean.result);
            iv_refoudns_record_detail_result.setBackgroundResource(R.mipmap.refounds_fail);
        } else if (refoundRecordsListBean.status == 1) {//成功
            rl_refounds_record_detail_result.setVisibility(View.VISIBLE);
            tvRefoundsRecordDetailDealTime.setText(Utils.getYearAndDateAndTime(refoundRecordDetailBean
                    .dealTime));
            tvRefoundsRecordDetailDealResult.setText(refoundRecordDetailBean.result);
            iv_refoudns_record_detail_result.setBackgroundResource(R.mipmap.refounds_success);
        } else {//待处理
            rl_refounds_record_detail_result.setVisibility(View.GONE);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Failure callbacks dismiss the progress dialog and show a toast; the screen stays open
        // with unfilled fields.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
