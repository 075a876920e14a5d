/*
 * Shows one fee bill and lets the user pay it through a bottom popup of payment styles, with a
 * six-digit password keypad used when a password is needed. Each onResume reloads the bill detail,
 * and showView renders it into either the paid layout or the unpaid layout, which has a submit
 * button. Submit fills the style list from YikatongInfoContext and opens the popup. Choosing a
 * style sends either a no-password payment, or, when no bank card is bound, a password check.
 * Every network result comes back through the FinalNetCallBack methods, keyed by request flag. The
 * keypad's Callback methods continue whichever flow mFlag records.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.fee.FeeDescBean;
import com.soltera.smartschool.teacher.bean.fee.PayFeeDetailBean;
import com.soltera.smartschool.teacher.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.PayStyleAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.PayFeeDetailMoneyDialog;
import com.soltera.smartschool.teacher.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.yikatong.Callback;
import com.soltera.smartschool.teacher.view.yikatong.PasswordKeypad;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class PayFeeDetailActivity extends BaseActivity
        implements FinalNetCallBack, Callback {

    private ScrollView scrollviewPayFeeDetailHadData;
    private TextView tvPayFeeDetailPayfeeName;
    private LinearLayout llPayFeeDetailPayfeeMoney;
    private TextView tvPayFeeDetailPayfeeMoney;
    private TextView tvPayFeeDetailPayfeeMoneyInfo;
    private TextView tvPayFeeDetailPayfeeDep;
    private TextView tvPayFeeDetailPayStatus;
    private TextView tvPayFeeDetailEndTime;
    private LinearLayout llPayFeeDetailHadPayedContainer;
    private TextView tvPayFeeDetailPayTime;
    private TextView tvPayFeeDetailPayStyle;
    private TextView tvPayFeeDetailPaySn;
    private Button btnPayFeeDetailSubmit;
    private View contentView;
    private ImageView iv_popwindow_pay_style_back;
    private ListView listiview_popwindow_pay_style;
    /**
     * The adapter is built on this same list instance, so dealSelectStyle only has to clear it,
     * add items and call notifyDataSetChanged to refresh the popup.
     */
    public ArrayList<PayStyleBean> listPayDatas = new ArrayList<>();
    private PayStyleAdapter mPayStyleAdapter;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    /**
     * Stays null until a detail response parses; the payment requests read bill.id from it.
     */
    private PayFeeDetailBean payFeeDetailBean;
    private BackgroundDarkPopupWindow pWindow;
    /**
     * The pay type of the last no-password request, kept so a later password payment opened by a
     * 601 response resends the same type.
     */
    private int type;
    private ArrayList<FeeDescBean> listDatas = new ArrayList<>();
    private PayFeeDetailMoneyDialog payFeeDetailMoneyDialog;
    private PasswordKeypad mKeypad;
    // 1: password check before binding a bank card, otherwise: pay with password
    public int mFlag = 0;
    private String mId;
    private String mObjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fee_detail);
        // The popup setup must run after the views exist and before initListeners. Data is not
        // loaded here: onResume fetches it, which also refreshes the bill when returning from
        // binding a card or paying.
        initViews();
        initPopWindow();
        initPopWindowView();
        initPopWindowData();
        initPopWindowListener();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollviewPayFeeDetailHadData = findViewById(R.id.scrollview_pay_fee_had_data);
        tvPayFeeDetailPayfeeName = findViewById(R.id.tv_pay_fee_detail_payfee_name);
        llPayFeeDetailPayfeeMoney = findViewById(R.id.ll_pay_fee_detail_payfee_money);
        tvPayFeeDetailPayfeeMoney = findViewById(R.id.tv_pay_fee_detail_payfee_money);
        tvPayFeeDetailPayfeeMoneyInfo = findViewById(R.id.tv_pay_fee_detail_payfee_money_info);
        tvPayFeeDetailPayfeeDep = findViewById(R.id.tv_pay_fee_detail_payfee_dep);
        tvPayFeeDetailPayStatus = findViewById(R.id.tv_pay_fee_detail_pay_status);
        tvPayFeeDetailEndTime = findViewById(R.id.tv_pay_fee_detail_end_time);
        llPayFeeDetailHadPayedContainer = findViewById(R.id.ll_pay_fee_detail_had_payed_container);
        tvPayFeeDetailPayTime = findViewById(R.id.tv_pay_fee_detail_pay_time);
        tvPayFeeDetailPayStyle = findViewById(R.id.tv_pay_fee_detail_pay_style);
        tvPayFeeDetailPaySn = findViewById(R.id.tv_pay_fee_detail_pay_sn);
        btnPayFeeDetailSubmit = findViewById(R.id.btn_pay_fee_detail_submit);
        tv_no_data = findViewById(R.id.tv_no_data);
        rl_no_data = findViewById(R.id.rl_no_data);
        // ORs in the underline flag so the paint's existing flags are kept.
        tvPayFeeDetailPayfeeMoneyInfo.getPaint().setFlags(tvPayFeeDetailPayfeeMoneyInfo.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mKeypad = new PasswordKeypad();
        // The keypad reports completion after six digits, matching the six-character check in the
        // password screens.
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(this);
    }

    private void initPopWindow() {
        Utils.getScreenHeight();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pay_style_popup_window, null);
        // The popup is full width and a fixed 500 pixels tall.
        pWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 500);
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        // A background drawable is set so that, with outside touch enabled, tapping outside
        // dismisses the window on platform versions that need one.
        pWindow.setBackgroundDrawable(new ColorDrawable());
        pWindow.setDarkStyle(-1);
        pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
        pWindow.resetDarkPosition();
    }

    private void initPopWindowView() {
        iv_popwindow_pay_style_back = contentView.findViewById(R.id.iv_pay_style_back);
        listiview_popwindow_pay_style = contentView.findViewById(R.id.listiview_pay_style);
    }

    private void initPopWindowData() {
        mPayStyleAdapter = new PayStyleAdapter(this, listPayDatas);
        listiview_popwindow_pay_style.setAdapter(mPayStyleAdapter);
    }

    private void initPopWindowListener() {
        listiview_popwindow_pay_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the request so the progress dialog or keypad shows
                // without it.
                pWindow.dismiss();
                PayStyleBean payStyleBean = listPayDatas.get(position);
                // Types other than 7 and 5 do nothing. An unbound bank card goes to the password
                // check that leads to binding, not to payment.
                if (payStyleBean.type == 7) {
                    //额外支付
                    requestPayFeeNoPass(payStyleBean.type);
                } else if (payStyleBean.type == 5) {
                    //银行卡支付
                    if (payStyleBean.isUsed) {
                        requestPayFeeNoPass(payStyleBean.type);
                    } else {
                        dealToBindBank();
                    }
                }
            }
        });
        iv_popwindow_pay_style_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
            }
        });
    }

    private void dealSelectStyle() {
        listPayDatas.clear();

        // When no card detail is cached the list stays empty and the popup is not shown, so submit
        // has no visible effect.
        YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        if (yikatongDetailBean != null) {
            PayStyleBean bank = new PayStyleBean();
            bank.type = 5;
            // With at least one bound card, the entry reads as the bank label followed by the
            // first card number in parentheses, for example label(card); otherwise the parentheses
            // hold the go-bind text and isUsed is false.
            if (yikatongDetailBean.cardNoList != null && yikatongDetailBean.cardNoList.size() > 0) {
                bank.isUsed = true;
                StringBuilder bankStringBuilder = new StringBuilder();
                bankStringBuilder.append(UIUtils.getString(R.string.my_bank_name)).append("(").
                        append(yikatongDetailBean.cardNoList.get(0)).append(")");
                bank.name = bankStringBuilder.toString();
            } else {
                bank.isUsed = false;
                StringBuilder bankStringBuilder = new StringBuilder();
                bankStringBuilder.append(UIUtils.getString(R.string.my_bank_name)).append("(").
                        append(UIUtils.getString(R.string.my_bank_go_bind)).append(")");
                bank.name = bankStringBuilder.toString();
            }
            listPayDatas.add(bank);
            // -1 clears any highlight left from an earlier opening.
            mPayStyleAdapter.setSelectPos(-1);
            mPayStyleAdapter.notifyDataSetChanged();
            pWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        mId = getIntent().getStringExtra("id");
        mObjectId = getIntent().getStringExtra("object_id");
        tv_center_title.setText(UIUtils.getString(R.string.pay_fee_detail_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestDetailInfo();
    }

    private void dealToBindBank() {
        mFlag = 1;
        // The keypad result arrives in onInputCompleted, which sees mFlag 1 and sends the password
        // check instead of a payment.
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }

    private void requestToBindBank(String payPass) {
        // Sends the check with scene argument "6"; the result comes back under
        // ONECARD_VCARD_CHECKPASS_FLAG.
        RequestUtils.newBuilder(this).requestCheckYikatongPwd(payPass, "6");
    }

    private void requestDetailInfo() {
        // Exactly one identifier is sent and the other is null: object_id is preferred when
        // non-empty, otherwise id is used.
        if (TextUtils.isEmpty(mObjectId)) {
            RequestUtils.newBuilder(this).requestYikatongPayFeePageDetail(mId, null);
        } else {
            RequestUtils.newBuilder(this).requestYikatongPayFeePageDetail(null, mObjectId);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llPayFeeDetailPayfeeMoney.setOnClickListener(this);
        btnPayFeeDetailSubmit.setOnClickListener(this);
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view retries the same detail request.
                requestDetailInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_pay_fee_detail_payfee_money:
                dealPayFeeDetailMoneyInfo();
                break;
            case R.id.btn_pay_fee_detail_submit:
                dealPayFeeDetailSubmit();
                break;
        }
    }

    private void dealPayFeeDetailMoneyInfo() {
        listDatas.clear();
        // Reads payFeeDetailBean, so it depends on a detail response having been parsed first.
        listDatas.addAll(payFeeDetailBean.list);
        if (payFeeDetailMoneyDialog == null) {
            // The dialog is built once and reused; each opening resets its title and item list.
            payFeeDetailMoneyDialog = new PayFeeDetailMoneyDialog(this).builder();
        }
        payFeeDetailMoneyDialog.setTitle(UIUtils.getString(R.string.pay_fee_detail_payfee_money_info_tip));
        payFeeDetailMoneyDialog.setAdatper(listDatas);
        payFeeDetailMoneyDialog.show();
    }

    private void dealPayFeeDetailSubmit() {
        dealSelectStyle();
    }

    private void dealBankMaxCharge() {
        // Reached from a 601 response to a no-password payment. The keypad then collects a
        // password, and onInputCompleted pays with the type saved in requestPayFeeNoPass.
        mFlag = 2;
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }

    private void requestPayFeeNoPass(int type) {
        this.type = type;
        RequestUtils.newBuilder(this).requestYikatongReceiveNoPass(payFeeDetailBean.bill.id, type);
    }

    private void requestPayFeePass(String payPass, int type) {
        RequestUtils.newBuilder(this).requestYikatongReceivePass(payFeeDetailBean.bill.id, payPass, type);
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        // The two requests sent from the keypad get no progress dialog; their outcome is shown
        // through setPasswordState on the keypad.
        switch (requestType) {
            case FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG:
            case FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG:
                break;
            default:
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestType) {

        BaseBean baseBean = (BaseBean) result;
        // Called for every request, including those that showed no dialog in finalPreExecute.
        removeProgressDialog();
        switch (requestType) {
            case FlagUtils.ONECARD_RECEIVE_STU_DETAIL_FLAG:
                if (baseBean.code == 200) {
                    // On code 200, data holds the bill as a JSON string for showView; any other
                    // code shows desc in the error view.
                    showView(baseBean.data);
                } else {
                    showErrorView(baseBean.desc);
                }
                break;
            case FlagUtils.ONECARD_RECEIVE_PAY_NOPASS_FLAG:
                if (baseBean.code == 200) {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    // A successful no-password payment shows the server message and closes the
                    // screen; 601 switches to the password flow, and other codes only show desc.
                    finish();
                } else if (baseBean.code == 601) {
                    dealBankMaxCharge();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
                break;
            case FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG:
                if (baseBean.code == 200) {
                    // Tells the keypad the password was accepted; on failure the server's desc is
                    // passed for the keypad to show.
                    mKeypad.setPasswordState(true);
                    finish();
                } else {
                    mKeypad.setPasswordState(false, baseBean.desc);
                }
                break;
            case FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG:
                if (baseBean.code == 200) {
                    mKeypad.setPasswordState(true);
                } else {
                    mKeypad.setPasswordState(false, baseBean.desc);
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorType, int requestType) {
        removeProgressDialog();
        switch (requestType) {
            case FlagUtils.ONECARD_RECEIVE_STU_DETAIL_FLAG:
                // Detail failures replace the content with a retryable error view. Payment and
                // password failures only toast, so the current screen stays as it is.
                showErrorView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
                break;
            case FlagUtils.ONECARD_RECEIVE_PAY_NOPASS_FLAG:
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                break;
            case FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG:
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                break;
            case FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG:
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        removeProgressDialog();
        switch (requestType) {
            case FlagUtils.ONECARD_RECEIVE_STU_DETAIL_FLAG:
                showErrorView(UIUtils.getString(R.string.net_error_and_please_retry));
                break;
            case FlagUtils.ONECARD_RECEIVE_PAY_NOPASS_FLAG:
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                break;
            case FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG:
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                break;
            case FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG:
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                break;
        }
    }

    private void showErrorView(String message) {
        scrollviewPayFeeDetailHadData.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }

    private void showView(String result) {
        // Parses with fastjson. A null result falls through to the server-busy error view instead
        // of rendering.
        payFeeDetailBean = JSON.parseObject(result, PayFeeDetailBean.class);
        if (payFeeDetailBean != null) {
            scrollviewPayFeeDetailHadData.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            tvPayFeeDetailPayfeeName.setText(payFeeDetailBean.receive.name);
            tvPayFeeDetailPayfeeMoney.setText(Utils.setStyleMoney(payFeeDetailBean.bill.money));
            tvPayFeeDetailPayfeeDep.setText(payFeeDetailBean.receive.receiverDept);
            tvPayFeeDetailEndTime.setText(Utils.getYearAndDate(payFeeDetailBean.receive.endTime));
            // A payStatus of 2 gets the paid text and layout: the submit button is hidden and pay
            // time, style and serial are shown. Any other value gets the unpaid layout with the
            // submit button.
            if (payFeeDetailBean.bill.payStatus == 2) {
                btnPayFeeDetailSubmit.setVisibility(View.GONE);
                llPayFeeDetailHadPayedContainer.setVisibility(View.VISIBLE);
                tvPayFeeDetailPayStatus.setText(UIUtils.getString(R.string.pay_fee_detail_had_pay));
                tvPayFeeDetailPayStatus.setTextColor(UIUtils.getColor(R.color.comm_green));
                tvPayFeeDetailPayTime.setText(Utils.setStyleTime(payFeeDetailBean.bill.payTime));
                // Type 7 shows the extra-payment label with bill.sn. Any other type shows the bank
                // label with bill.zfSn.
                if (payFeeDetailBean.bill.payType == 7) {
                    tvPayFeeDetailPayStyle.setText(UIUtils.getString(R.string.pay_fee_detail_extra));
                    tvPayFeeDetailPaySn.setText(payFeeDetailBean.bill.sn);
                } else {
                    tvPayFeeDetailPayStyle.setText(UIUtils.getString(R.string.pay_fee_detail_huaxia_bank));
                    tvPayFeeDetailPaySn.setText(payFeeDetailBean.bill.zfSn);
                }
            } else {
                llPayFeeDetailHadPayedContainer.setVisibility(View.GONE);
                btnPayFeeDetailSubmit.setVisibility(View.VISIBLE);
                tvPayFeeDetailPayStatus.setText(UIUtils.getString(R.string.pay_fee_detail_no_pay));
                tvPayFeeDetailPayStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }
        } else {
            showErrorView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }
    }

    @Override
    public void onForgetPassword() {
        mKeypad.dismiss();
        // The keypad is dismissed first so it does not stay over the forgot-password screen.
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    @Override
    public void onInputCompleted(CharSequence password) {
        // Routes the entered password by mFlag: 1 sends the bank-binding password check, anything
        // else pays the current bill.
        if (mFlag == 1) {
            requestToBindBank(password.toString());
        } else {
            requestPayFeePass(password.toString(), type);
        }
    }

    @Override
    public void onPasswordCorrectly() {
        mKeypad.dismiss();
        // With mFlag 1 a correct password opens card binding; otherwise it only shows a payment
        // success toast.
        if (mFlag == 1) {
            startActivity(new Intent(this, BindBankActivity.class));
        } else {
            CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCancel() {
        mKeypad.dismiss();
    }
}
