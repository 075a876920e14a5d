/*
 * Tops up a campus card balance from an amount typed into a money field and a payment method
 * (Alipay, WeChat or a bound bank card) chosen from tiles or a bottom pop-up list. Each keystroke
 * is corrected as it is typed, and the submit handlers range-check the amount before sending
 * requests through RequestUtils. Results come back to the FinalNetCallBack methods, keyed by
 * FlagUtils tags. For Alipay and WeChat a pay key is fetched first; the charge response then
 * carries order data, which goes to the Alipay SDK on a worker thread or to WeChat as a PayReq,
 * and WeChat's outcome returns by broadcast. Bank-card charges go straight to a no-password
 * request, and a 601 reply or a bind-bank choice opens a six-digit keypad whose purpose is carried
 * in mFlag.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.PayStyleAdapter;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.yikatong.PasswordKeypad;
import com.soltera.smartschool.teacher.zhifubao.AliayResultResponse;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own request results through FinalNetCallBack and its keypad events through the
 * keypad Callback, so both are registered with this instance.
 */
public class ChargeYikatongActivity extends BaseActivity implements FinalNetCallBack,
        com.soltera.smartschool.teacher.view.yikatong.Callback {

    /**
     * The what value of the Alipay result message that the payment thread posts to mHandler;
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private EditText et_charge_yikatong_money;
    private Button btn_charge_yikatong_submit, btn_charge_yikatong_submit2;
    private RelativeLayout rl_charge_yikatong_pay_zhifubao, rl_charge_yikatong_pay_weixin, rl_charge_yikatong_pay_bank;
    private ImageView iv_charge_yikatong_pay_zhifubao, iv_charge_yikatong_pay_weixin, iv_charge_yikatong_pay_bank;
    private TextView tv_charge_yikatong_pay_zhifubao, tv_charge_yikatong_pay_weixin, tv_charge_yikatong_pay_bank;
    private TextView tv_charge_yikatong_zhifubao_tip, tv_charge_yikatong_weixin_tip, tv_charge_yikatong_bank_tip;
    /**
     * 0 means no method chosen yet: dealClickConfirmPay2 refuses to go on while it is 0, and
     * requestCharge and dealCharge send nothing for it.
     */
    private int mAc = 0;// 1.支付宝 4.微信 5.银行
    /**
     * Trimmed amount captured at submit time and reused by the callback-driven requests that
     * follow (charge after the pay key, password charge after a 601 reply), so it holds the last
     * submitted value, not the live field text.
     */
    private String mMoney;
    /**
     * Raw data from a successful Alipay or WeChat charge response; dealCharge passes it as the
     * Alipay order string or parses it as WeChat order JSON.
     */
    private String mPayData;

    private LinearLayout ll_pay_code_style;
    private TextView tv_pay_code_style;
    private AlertCustomDialog alertCustomDialog;
    private YikatongDetailBean yikatongDetailBean;
    private PasswordKeypad mKeypad;
    /**
     * 1 while the keypad guards the bind-bank path, 2 while it guards an over-limit bank charge;
     * onInputCompleted and onPasswordCorrectly branch on it.
     */
    public int mFlag = 0;
    //缓存支付方式集合
    ArrayList<Integer> payTypelist;

    /**
     * Filled from the pay key response and sent with the Alipay and WeChat charge requests; for
     * WeChat it is also the id passed to registerApp. It is null until a key request succeeds.
     */
    private String paykey;

    private PayReceiver mReceiver;
    /**
     * Order serial read from the WeChat order JSON; requestPayResult sends it to the server after
     * a success broadcast.
     */
    private String mSn;

    private BackgroundDarkPopupWindow pWindow;
    private View contentView;
    private ImageView iv_popwindow_pay_style_back;
    private ListView listiview_popwindow_pay_style;
    private PayStyleAdapter mPayStyleAdapter;
    /**
     * Backing list shared with mPayStyleAdapter, so the positions in it are the positions
     * onItemClick receives.
     */
    public ArrayList<PayStyleBean> listPayDatas = new ArrayList<PayStyleBean>();
    private PayStyleBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_yikatong);
        initViews();
        // Order matters: the pop-up layout must be inflated before its list is looked up, and the
        // adapter must exist before initParams runs dealData, which fills listPayDatas and
        // notifies that adapter.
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
        et_charge_yikatong_money = (EditText) findViewById(R.id.et_charge_yikatong_money);
        rl_charge_yikatong_pay_zhifubao = (RelativeLayout) findViewById(R.id.rl_charge_yikatong_pay_zhifubao);
        iv_charge_yikatong_pay_zhifubao = (ImageView) findViewById(R.id.iv_charge_yikatong_pay_zhifubao);
        tv_charge_yikatong_pay_zhifubao = (TextView) findViewById(R.id.tv_charge_yikatong_pay_zhifubao);
        tv_charge_yikatong_zhifubao_tip = (TextView) findViewById(R.id.tv_charge_yikatong_zhifubao_tip);

        rl_charge_yikatong_pay_weixin = (RelativeLayout) findViewById(R.id.rl_charge_yikatong_pay_weixin);
        iv_charge_yikatong_pay_weixin = (ImageView) findViewById(R.id.iv_charge_yikatong_pay_weixin);
        tv_charge_yikatong_pay_weixin = (TextView) findViewById(R.id.tv_charge_yikatong_pay_weixin);
        tv_charge_yikatong_weixin_tip = (TextView) findViewById(R.id.tv_charge_yikatong_weixin_tip);

        rl_charge_yikatong_pay_bank = (RelativeLayout) findViewById(R.id.rl_charge_yikatong_pay_bank);
        iv_charge_yikatong_pay_bank = (ImageView) findViewById(R.id.iv_charge_yikatong_pay_bank);
        tv_charge_yikatong_pay_bank = (TextView) findViewById(R.id.tv_charge_yikatong_pay_bank);
        tv_charge_yikatong_bank_tip = (TextView) findViewById(R.id.tv_charge_yikatong_bank_tip);

        btn_charge_yikatong_submit = (Button) findViewById(R.id.btn_charge_yikatong_submit);
        btn_charge_yikatong_submit2 = (Button) findViewById(R.id.btn_charge_yikatong_submit2);

        ll_pay_code_style = (LinearLayout) findViewById(R.id.ll_pay_code_style);
        tv_pay_code_style = (TextView) findViewById(R.id.tv_pay_code_style);

        // The keypad collects six digits and reports back through onInputCompleted,
        // onPasswordCorrectly, onForgetPassword and onCancel on this activity.
        mKeypad = new PasswordKeypad();
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Snapshot used only by dealData to label the bank row; dealClickBank reads the context
        // again on each click.
        yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();

        // The launching intent must carry the "type" integer list, because dealData iterates it
        // without a null check.
        payTypelist = getIntent().getIntegerArrayListExtra("type");
        tv_center_title.setText(UIUtils.getString(R.string.charge));
        et_charge_yikatong_money.requestFocus();
        mReceiver = new PayReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        regcistBroadcast(mReceiver);

        dealData();

    }

    private void initPopWindow() {
        int height = Utils.getScreenHeight();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pay_style_popup_window, null);
        // The window is half the screen height, rounded to the nearest pixel: for a 1921 px
        // screen, 1921 / 2 + 0.5 = 961.0, which truncates to 961.
        pWindow = new BackgroundDarkPopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 1.0 / 2 + 0.5));

        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        // A background drawable is set alongside focusable and outside-touchable, so that taps
        // outside the window can dismiss it.
        pWindow.setBackgroundDrawable(new ColorDrawable());
        pWindow.setDarkStyle(-1);
        pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
        pWindow.resetDarkPosition();
    }

    private void initPopWindowView() {
        iv_popwindow_pay_style_back = (ImageView) contentView.findViewById(R.id.iv_pay_style_back);
        listiview_popwindow_pay_style = (ListView) contentView.findViewById(R.id.listiview_pay_style);
    }

    private void initPopWindowData() {
        mPayStyleAdapter = new PayStyleAdapter(this, listPayDatas);
        listiview_popwindow_pay_style.setAdapter(mPayStyleAdapter);
    }

    private void dealData() {
        // Code 1 always yields a usable Alipay row. Code 5 yields a bank row that is usable,
        // labelled with the first card number, only when cardNoList has entries; otherwise it is
        // marked unbound. Any other code, 4 included, adds no row. For example, [1, 5] with an
        // empty card list gives two rows, and the second has isUsed false.
        for (int i : payTypelist) {
            switch (i) {
                case 1:
                    PayStyleBean bean = new PayStyleBean();
                    bean.type = 1;
                    bean.isUsed = true;
                    bean.name = "支付宝";
                    listPayDatas.add(bean);
                    break;
                case 5:
                    PayStyleBean bean5 = new PayStyleBean();
                    bean5.type = 5;

                    if (yikatongDetailBean.cardNoList != null && yikatongDetailBean.cardNoList.size() > 0) {
                        bean5.isUsed = true;
                        bean5.name = UIUtils.getString(R.string.my_bank_name) + "(" + yikatongDetailBean.cardNoList.get(0) + ")";
                    } else {
                        bean5.isUsed = false;
                        bean5.name = UIUtils.getString(R.string.my_bank_name) + UIUtils.getString(R.string.my_bank_no_bind);
                    }
                    listPayDatas.add(bean5);
                    break;
            }
        }
        // Row 0 is highlighted in the list, but mAc and the pay-style label stay unchanged until
        // the user taps a row.
        mPayStyleAdapter.setSelectPos(0);
        mPayStyleAdapter.notifyDataSetChanged();

    }


    private void initPopWindowListener() {


        listiview_popwindow_pay_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row's type decides the outcome: 1 or 4 selects it at once, 5 selects it only
                // if a card is bound, and anything else opens the bind dialog.
                final PayStyleBean bean = listPayDatas.get(position);
                switch (bean.type) {
                    case 1:
                    case 4:
                        mBean = bean;
                        mAc = bean.type;
                        tv_pay_code_style.setText(bean.name);
                        if (position != mPayStyleAdapter.getSelectPos()) {
                            mPayStyleAdapter.setSelectPos(position);
                            mPayStyleAdapter.notifyDataSetChanged();
                        }

                        break;
                    // An unbound bank row skips the break and falls through to the default branch,
                    // so tapping it shows the bind-bank prompt instead of selecting it.
                    case 5:
                        if (bean.isUsed) {
                            mBean = bean;
                            mAc = bean.type;
                            tv_pay_code_style.setText(bean.name);
                            if (position != mPayStyleAdapter.getSelectPos()) {
                                mPayStyleAdapter.setSelectPos(position);
                                mPayStyleAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                        // 未绑定银行卡及其他方式，提示去绑定
                    default:
                        // The dialog is created once and shared with dealClickBank; its title,
                        // message and buttons are set again on every show.
                        if (alertCustomDialog == null) {
                            alertCustomDialog = new AlertCustomDialog(ChargeYikatongActivity.this).builder();
                        }
                        alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                        alertCustomDialog.setMsg(UIUtils.getString(R.string.charge_yikatong_bind_bank_tip));
                        alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.go_bind), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Going to bind first sets mFlag to 1 and asks for the card
                                // password on the keypad.
                                dealToBindBank();
                            }
                        }).setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                        alertCustomDialog.show();
                        break;
                }

                // The pop-up closes in every branch, including when the bind dialog has just been
                // shown.
                pWindow.dismiss();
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
        // Opens the half-height method list at the bottom of the screen; the user's choice comes
        // back through onItemClick.
        pWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void regcistBroadcast(PayReceiver mReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        // PayReceiver hears only broadcasts carrying this action.
        intentFilter.addAction("com.soltera.marshmallow.pay");
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        rl_charge_yikatong_pay_zhifubao.setOnClickListener(this);
        rl_charge_yikatong_pay_weixin.setOnClickListener(this);
        rl_charge_yikatong_pay_bank.setOnClickListener(this);
        btn_charge_yikatong_submit.setOnClickListener(this);
        btn_charge_yikatong_submit2.setOnClickListener(this);
        ll_pay_code_style.setOnClickListener(this);

        // Every edit of the amount field is routed to dealMoneyInput.
        setInputListener(et_charge_yikatong_money);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the click is dispatched by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_charge_yikatong_pay_zhifubao:
                dealClickZhifubao();

                break;
            case R.id.rl_charge_yikatong_pay_weixin:
                dealClickWeixin();

                break;
            case R.id.rl_charge_yikatong_pay_bank:
                dealClickBank();

                break;
            case R.id.btn_charge_yikatong_submit:
                dealClickConfirmPay();

                break;

            case R.id.btn_charge_yikatong_submit2:
                dealClickConfirmPay2();

                break;
            case R.id.ll_pay_code_style:
                dealSelectStyle();

                break;

            default:
                break;
        }

    }

    /**
     * Each of the three tile handlers sets mAc and repaints all three tiles: its own tile
     * selected, the other two normal, and all tips hidden.
     */
    private void dealClickZhifubao() {
        mAc = 1;
        rl_charge_yikatong_pay_zhifubao.setBackgroundResource(R.drawable.zhifubao_select_shape);
        tv_charge_yikatong_zhifubao_tip.setVisibility(View.GONE);
        iv_charge_yikatong_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_select_icon);
        tv_charge_yikatong_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_white));

        rl_charge_yikatong_pay_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        tv_charge_yikatong_weixin_tip.setVisibility(View.GONE);
        iv_charge_yikatong_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_charge_yikatong_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));

        rl_charge_yikatong_pay_bank.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        tv_charge_yikatong_bank_tip.setVisibility(View.GONE);
        iv_charge_yikatong_pay_bank.setBackgroundResource(R.mipmap.bank_money_normal_icon);
        tv_charge_yikatong_pay_bank.setTextColor(UIUtils.getColor(R.color.comm_black));

    }

    private void dealClickWeixin() {
        mAc = 4;
        rl_charge_yikatong_pay_weixin.setBackgroundResource(R.drawable.weixin_select_shape);
        tv_charge_yikatong_weixin_tip.setVisibility(View.GONE);
        iv_charge_yikatong_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_select_icon);
        tv_charge_yikatong_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_white));

        rl_charge_yikatong_pay_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        tv_charge_yikatong_zhifubao_tip.setVisibility(View.GONE);
        iv_charge_yikatong_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_charge_yikatong_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));

        rl_charge_yikatong_pay_bank.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        tv_charge_yikatong_bank_tip.setVisibility(View.GONE);
        iv_charge_yikatong_pay_bank.setBackgroundResource(R.mipmap.bank_money_normal_icon);
        tv_charge_yikatong_pay_bank.setTextColor(UIUtils.getColor(R.color.comm_black));

    }

    /**
     * The bank tile can be selected only when the card context lists at least one card; otherwise
     * the shared dialog offers to bind one.
     */
    private void dealClickBank() {
        YikatongDetailBean bean = YikatongInfoContext.getYikatongDetailBean();
        if (bean.cardNoList != null && bean.cardNoList.size() > 0) {
            mAc = 5;
            rl_charge_yikatong_pay_bank.setBackgroundResource(R.drawable.bank_select_shape);
            tv_charge_yikatong_bank_tip.setVisibility(View.GONE);
            iv_charge_yikatong_pay_bank.setBackgroundResource(R.mipmap.bank_money_select_icon);
            tv_charge_yikatong_pay_bank.setTextColor(UIUtils.getColor(R.color.comm_white));

            rl_charge_yikatong_pay_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
            tv_charge_yikatong_weixin_tip.setVisibility(View.GONE);
            iv_charge_yikatong_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
            tv_charge_yikatong_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));

            rl_charge_yikatong_pay_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
            tv_charge_yikatong_zhifubao_tip.setVisibility(View.GONE);
            iv_charge_yikatong_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
            tv_charge_yikatong_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));

        } else {
            if (alertCustomDialog == null) {
                alertCustomDialog = new AlertCustomDialog(ChargeYikatongActivity.this).builder();
            }
            alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
            alertCustomDialog.setMsg(UIUtils.getString(R.string.charge_yikatong_bind_bank_tip));
            alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.go_bind), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dealToBindBank();
                }
            }).setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            alertCustomDialog.show();
        }

    }

    /**
     * Both keypad entry points show the same keypad instance; only mFlag tells the later callbacks
     * which flow the password belongs to.
     */
    private void dealToBindBank() {
        mFlag = 1;
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }

    /**
     * Reached after a 601 reply to a no-password bank charge; the password then goes to
     * requestPassCharge with the same mMoney.
     */
    private void dealBankMaxCharge() {
        mFlag = 2;
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }

    /**
     * This submit path does not check mAc or fetch a pay key: it calls requestCharge with whatever
     * paykey currently holds.
     */
    private void dealClickConfirmPay() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        mMoney = et_charge_yikatong_money.getText().toString().trim();
        LogUtil.d("main", "::" + mMoney);
        if (Utils.isMoney(mMoney)) {
            // Accepted amounts lie between 0.01 and 9999.99 inclusive; for example 10000 fails the
            // upper bound and 0 fails the lower one, and both mark the field red.
            if (Double.parseDouble(mMoney) < 0.01 || Double.parseDouble(mMoney) > 9999.99) {
                CustomToast.show(getString(R.string.input_money_check_nine), Toast.LENGTH_LONG);
                et_charge_yikatong_money.setBackgroundResource(R.drawable.yikatong_money_error_shape);
                return;
            }
            requestCharge();
        } else {
            CustomToast.show(getString(R.string.money_style_error), Toast.LENGTH_LONG);
            et_charge_yikatong_money.setBackgroundResource(R.drawable.yikatong_money_error_shape);
            return;
        }

    }


    /**
     * This submit path requires a chosen method, then goes through requestPayKey, so Alipay and
     * WeChat charges use a freshly fetched key.
     */
    private void dealClickConfirmPay2() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        if (mAc == 0) {
            CustomToast.show("请选择支付方式", Toast.LENGTH_LONG);
            return;
        }
        mMoney = et_charge_yikatong_money.getText().toString().trim();
        LogUtil.d("main", "::" + mMoney);
        if (Utils.isMoney(mMoney)) {
            if (Double.parseDouble(mMoney) < 0.01 || Double.parseDouble(mMoney) > 9999.99) {
                CustomToast.show(getString(R.string.input_money_check_nine), Toast.LENGTH_LONG);
                et_charge_yikatong_money.setBackgroundResource(R.drawable.yikatong_money_error_shape);
                return;
            }
            requestPayKey();

        } else {
            CustomToast.show(getString(R.string.money_style_error), Toast.LENGTH_LONG);
            et_charge_yikatong_money.setBackgroundResource(R.drawable.yikatong_money_error_shape);
            return;
        }

    }

    /**
     * Dispatches on mAc; 0 or any unlisted code sends nothing.
     */
    private void requestCharge() {
        if (mAc == 1) {
            RequestUtils.newBuilder(this).requestYikatongZhifubaoCharge(mMoney, paykey);
        } else if (mAc == 4) {
            RequestUtils.newBuilder(this).requestYikatongWeixinCharge(mMoney,paykey);
        } else if (mAc == 5) {
            UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
            RequestUtils.newBuilder(this).requestYikatongBankChargeNoPass(mMoney, userIdInfoBean.campusName);
        }
    }

    //获取交易密钥
    private void requestPayKey() {
        // Bank charges need no pay key and go straight to the no-password request. Other methods
        // ask for a key with (1, mAc), and the REQUEST_ONECARD_PAY_KEY_FLAG branch calls
        // requestCharge when it succeeds.
        if (mAc == 5) {
            UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
            RequestUtils.newBuilder(this).requestYikatongBankChargeNoPass(mMoney, userIdInfoBean.campusName);
        } else {
            RequestUtils.newBuilder(this).requestOneCardPayKey(1, mAc);

        }
    }

    /**
     * Its reply is handled under PAY_CHARGE_BANKCARD_PASS_FLAG, which tells the keypad whether the
     * password was accepted.
     */
    private void requestPassCharge(String pwd) {
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        RequestUtils.newBuilder(this).requestYikatongBankChargePass(mMoney, userIdInfoBean.campusName, pwd);
    }

    /**
     * mFlag is 1 on this path, so a later onPasswordCorrectly opens BindBankActivity.
     */
    private void requestToBindBank(String pwd) {
        RequestUtils.newBuilder(this).requestCheckYikatongPwd(pwd, "6");
    }


    /****************************
     * 监听输入
     ***********************************/
    private void setInputListener(final EditText editText) {

        // Corrections inside dealMoneyInput call setText, which fires this watcher again, so the
        // corrected text passes through the same checks.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String input = s.toString();
                switch (editText.getId()) {
                    case R.id.et_charge_yikatong_money:
                        dealMoneyInput(input);

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void dealMoneyInput(String input) {
        //以点开头
        if (input.startsWith(".")) {
            // The field is cleared, e.g. ".5" becomes empty.
            CustomToast.showOne(getString(R.string.input_money_check_one), Toast.LENGTH_LONG);
            et_charge_yikatong_money.setText("");
            et_charge_yikatong_money.setSelection(0);
            return;
        }
        //以连续个00开头
        if (input.startsWith("00")) {
            // The leading zeros collapse to a single "0", e.g. "005" becomes "0", with the cursor
            // after it.
            CustomToast.showOne(getString(R.string.input_money_check_two), Toast.LENGTH_LONG);
            et_charge_yikatong_money.setText("0");
            et_charge_yikatong_money.setSelection(1);
            return;
        }
        //点大于1
        if (!Utils.checkPoint(input)) {
            // When Utils.checkPoint rejects the text, the last typed character is dropped, e.g.
            // "1.2." becomes "1.2".
            CustomToast.showOne(getString(R.string.input_money_check_three), Toast.LENGTH_LONG);
            String b = input.substring(0, input.length() - 1);
            et_charge_yikatong_money.setText(b);
            et_charge_yikatong_money.setSelection(b.length());
            return;
        }

        //以0开头但不是以0.开头
        if (input.startsWith("0") && !input.startsWith("0.") && input.length() == 2) {

            // Only two-character text is caught here, so a stray leading zero is removed as soon
            // as the second digit is typed, e.g. "05" becomes "5"; "00" was already handled above.
            CustomToast.showOne(getString(R.string.input_money_check_four), Toast.LENGTH_LONG);
            String b = input.substring(1, input.length());
            et_charge_yikatong_money.setText(b);
            et_charge_yikatong_money.setSelection(b.length());
            return;

        }

        //已有小数点的情况
        if (input.contains(".")) {

            //判断小数点后是否为三位数
            String pattern = "^[+]?([0-9]+(.[0-9]{3})?)$";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(input);
            // Catches a third decimal digit. For "1.234", b is ".234" and a is "1" + ".23" =
            // "1.23", which trims the amount back to two decimals. Text such as "1.2" does not
            // match and is left alone.
            if (m.matches()) {

                CustomToast.showOne(getString(R.string.input_money_check_five), Toast.LENGTH_LONG);
                String b = input.substring(input.lastIndexOf("."), input.length());
                String a = input.substring(0, input.indexOf('.')) + b.substring(0, 3);
                et_charge_yikatong_money.setText(a);
                et_charge_yikatong_money.setSelection(a.length());
                return;
            }
        } else {

            //判断当前最大数
            if (input.length() > 0) {
                // For whole numbers above 9999.99, e.g. "10000", the text is kept but marked red;
                // the submit handlers reject it later.
                if (Double.parseDouble(input) > 9999.99) {
                    CustomToast.show(getString(R.string.input_money_check_eight), Toast.LENGTH_LONG);
                    et_charge_yikatong_money.setBackgroundResource(R.drawable.yikatong_money_error_shape);
                    return;
                } else {
                    // The normal background is restored only for whole numbers that Utils.isMoney
                    // accepts.
                    if (Utils.isMoney(input)) {
                        et_charge_yikatong_money.setBackgroundResource(R.drawable.yikatong_money_input_selector);
                    }
                }
            }
        }
    }


    /****************************
     * getData
     ***********************************/
    @Override
    public void finalPreExecute(Request request, int tag) {
        // A progress dialog is shown only for these tags; the pay key and password requests run
        // without one.
        if (tag == FlagUtils.ONECARD_ZHIFUBAO_FLAG || tag == FlagUtils.ONECARD_WEIXIN_FLAG || tag == FlagUtils.ONECARD_WEIXIN_RESULT_FLAG || tag == FlagUtils.PAY_CHARGE_BANKCARD_NOPASS_FLAG) {

            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int tag) {
        if (tag == FlagUtils.ONECARD_ZHIFUBAO_FLAG) {
            // 支付宝充值
            BaseBean bean = (BaseBean) result;
            // The order data is stored before the code is checked; it is used only when the code
            // is 200.
            mPayData = bean.data;
            if (bean.code == 200) {

                dealCharge();
            } else {
                removeProgressDialog();
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (tag == FlagUtils.ONECARD_WEIXIN_FLAG) {
            // 微信充值
            BaseBean bean = (BaseBean) result;
            mPayData = bean.data;
            if (bean.code == 200) {
                dealCharge();
            } else {
                removeProgressDialog();
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }

        } else if (tag == FlagUtils.PAY_CHARGE_BANKCARD_NOPASS_FLAG) {
            // 银行卡免密充值
            BaseBean bean = (BaseBean) result;
            // The dialog is closed before any branch, because a 601 reply leads on to the keypad
            // and not to another request with a dialog.
            removeProgressDialog();
            if (bean.code == 200) {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            } else if (bean.code == 601) {
                // 601 switches to the password keypad with mFlag 2, so the charge is retried with
                // the entered password.
                dealBankMaxCharge();
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (tag == FlagUtils.PAY_CHARGE_BANKCARD_PASS_FLAG) {
            // 银行卡密码充值
            BaseBean bean = (BaseBean) result;
            if (bean.code == 200) {
                // The keypad reports its own verdict to the user; a failure shows the server's
                // desc.
                mKeypad.setPasswordState(true);
            } else {
                mKeypad.setPasswordState(false, bean.desc);
            }

        } else if (tag == FlagUtils.ONECARD_WEIXIN_RESULT_FLAG) {
            // Final outcome of a WeChat payment, queried after a success broadcast; the server's
            // desc is shown whatever the code.
            BaseBean bean = (BaseBean) result;
            removeProgressDialog();
            CustomToast.show(bean.desc, Toast.LENGTH_LONG);

        } else if (tag == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            // 校验一卡通密码
            BaseBean bean = (BaseBean) result;
            if (bean.code == 200) {
                mKeypad.setPasswordState(true);
            } else {
                mKeypad.setPasswordState(false, bean.desc);
            }

        } else if (tag == FlagUtils.REQUEST_ONECARD_PAY_KEY_FLAG) {
            // 交易密钥
            BaseBean bean = (BaseBean) result;
            if (bean.code == 200) {
                // Keeps the key for the charge request and for WeChat registerApp, then chains
                // straight into requestCharge with the same mMoney and mAc.
                paykey = bean.data;
                requestCharge();
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int code, int tag) {

        // Any failed request, whatever its tag, ends with a toast and the progress dialog closed.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int tag) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();

    }

    private void dealCharge() {
        if (mAc == 1) {
            // The dialog is closed first; PayTask.pay blocks, so it runs on a new thread and posts
            // the raw result string to mHandler.
            removeProgressDialog();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(ChargeYikatongActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(mPayData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (mAc == 4) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
            // The pay key doubles as the app id registered with the WeChat SDK.
            wxapi.registerApp(paykey);
            // Payment is attempted only when the installed WeChat reports an API level at or above
            // this constant; otherwise a not-installed toast is shown.
            boolean isPaySupported = wxapi.getWXAppSupportAPI() >= 0x22000001;
            //检测支持情况
            if (isPaySupported) {
                try {
                    // Every listed field must be present: a missing key throws JSONException,
                    // which shows an error toast, sends no request and leaves mSn as it was.
                    JSONObject object = new JSONObject(mPayData);
                    PayReq request = new PayReq();
                    request.appId = object.getString("appid");//应用ID
                    request.timeStamp = object.getString("timestamp");//时间戳
                    request.nonceStr = object.getString("noncestr");//随机串
                    request.packageValue = object.getString("package");//订单详情package
                    request.sign = object.getString("sign");//签名
                    request.partnerId = object.getString("partnerid");//商户号
                    request.prepayId = object.getString("prepayid");//预支付码
                    mSn = object.getString("sn");
                    wxapi.sendReq(request);

                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception),Toast.LENGTH_LONG);
                }

            } else {
                CustomToast.showOne(getString(R.string.weixin_not_install),Toast.LENGTH_LONG);
            }

            // Reached on every WeChat branch, so the dialog closes whether or not a request was
            // sent.
            removeProgressDialog();
        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the main
     * looper and may touch the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("main", "回调 。。。。" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliayResultResponse payResult = new AliayResultResponse((String) msg.obj);
                    payResult.getResult();
                    // 9000 shows the success text, 8000 shows the in-progress text, and any other
                    // status, null included, shows failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.show(UIUtils.getString(R.string.pay_success), 1);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        CustomToast.show(UIUtils.getString(R.string.paying), 1);
                    } else {
                        CustomToast.show(UIUtils.getString(R.string.pay_fail), 1);
                    }
                    break;
                }
                default:
                    break;
            }
        }


    };

    @Override
    public void onForgetPassword() {
        // The keypad is dismissed before the forgot-password screen opens.
        mKeypad.dismiss();
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    @Override
    public void onInputCompleted(CharSequence result) {
        // mFlag 1 checks the password before binding a card; any other value, 2 or an untouched 0,
        // sends a password-protected bank charge.
        if (mFlag == 1) {
            requestToBindBank(result.toString());
        } else {
            requestPassCharge(result.toString());

        }
    }

    @Override
    public void onPasswordCorrectly() {
        // The keypad closes first; then mFlag 1 opens card binding and mFlag 2 reports success,
        // while 0 only closes it.
        mKeypad.dismiss();
        if (mFlag == 1) {
            startActivity(new Intent(this, BindBankActivity.class));
        } else if (mFlag == 2) {
            CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onCancel() {

        mKeypad.dismiss();
    }

    private void requestPayResult() {
        // Uses the mSn saved when the WeChat order was parsed.
        RequestUtils.newBuilder(this).requestYikatongWeixinResult(mSn);
    }

    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra defaults to 1, which matches no case, so nothing is shown; 0 means
            // success and also queries the server result, -1 means failure and -2 means cancelled.
            int result = intent.getIntExtra("result", 1);
            LogUtil.d("main", "paymentActivity我收到了，自定义的广播。。。" + result);
            switch (result) {
                case 0:
                    CustomToast.showOne(getString(R.string.pay_success), 1);
                    requestPayResult();
                    break;

                case -1:
                    CustomToast.showOne(getString(R.string.pay_fail), 1);
                    break;
                case -2:
                    CustomToast.showOne(getString(R.string.pay_cancel), 1);
                    break;

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams. The shared dialog is dismissed so that it is
        // not left showing after the activity ends.
        unregisterReceiver(mReceiver);
        if (alertCustomDialog != null) {
            alertCustomDialog.disMiss();
        }
    }
}
