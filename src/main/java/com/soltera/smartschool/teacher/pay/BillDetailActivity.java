/*
 * Shows one bill, fetched by the serial number passed in the launching intent, and lets the user
 * resume paying it or close it. Every request goes out through RequestUtils with this activity as
 * the FinalNetCallBack. Each reply comes back to finalOnSucess tagged with a FlagUtils id, and
 * that id picks the next request, dialog or screen. The fields billDetailBean, mPayData and mSn
 * carry state between these steps. Alipay results return on mHandler from a worker thread, and
 * PayReceiver reacts to a payment broadcast by asking the server for the result. After a paid
 * package purchase, checkIsStartPackage may start a go-online chain that ends in
 * CottonCondyActivity.
 */
package com.soltera.smartschool.teacher.pay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.billdetail.BillDetailBean;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserConfigContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.CottonCondyActivity;
import com.soltera.smartschool.teacher.user.BindCardIdActivity;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.zhifubao.AliayResultResponse;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FinalNetCallBack, so one instance receives the pre-execute, success and error
 * callbacks for every request it starts. The int id passed to each callback tells the requests
 * apart.
 */
public class BillDetailActivity extends BaseActivity implements FinalNetCallBack {
    /**
     * Registered in initParams and unregistered in onDestroy. These two calls must stay paired, or
     * unregisterReceiver fails or the receiver outlives the screen.
     */
    private PayReceiver mReceiver;


    /**
     * Bill serial taken from the "sn" extra and used for the detail and pay-result requests.
     * dealCharge overwrites it with the "sn" field of a WeChat payload, so a later pay-result
     * query uses that value.
     */
    private String mSn;
    /**
     * Stays null until the first successful BILL_DETAIL reply. Its string fields status, type and
     * ac drive both the layout and every later payment and close request.
     */
    private BillDetailBean billDetailBean;
    /**
     * Logged-in user, read once in initParams. Its username is compared with the bill remarks to
     * word "ac" = "4" bills.
     */
    private UserBean userBean;

    /**
     * Holds the continue-pay and close buttons. initView shows it only for status "1".
     */
    private LinearLayout ll_bill_detail_continue_pay_container;

    private ImageView iv_bill_detail_pay_type;
    private TextView tv_bill_detail_instruction;
    private TextView tv_bill_detail_use;
    private TextView tv_bill_detail_time;
    private TextView tv_bill_detail_money;
    private TextView tv_bill_detail_sn;
    private TextView tv_bill_detail_pay_status;
    private TextView tv_bill_detail_error;
    private TextView tv_bill_detail_pay_type;
    private RelativeLayout rl_bill_detail_pay_sn_container;
    private TextView tv_bill_detail_pay_sn;
    private TextView tv_bill_detail_close_bill_number;
    private Button btn_bill_detail_continue_pay;
    private Button btn_bill_detail_close_bill;
    /**
     * Read from the "merchantId" extra, or -1 when the extra is absent. It is compared only with
     * authBean.merchantId in checkIsStartPackage.
     */
    private  int mMerchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be looked up before initParams, because initParams writes the title and
        // starts the detail request whose callbacks fill those views. Listeners are attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Caches every view that initView and the callbacks write to. All of them must exist in
        // activity_bill_detail, or the casts and later setText calls fail.
        iv_bill_detail_pay_type = (ImageView) findViewById(R.id.iv_bill_detail_pay_type);
        tv_bill_detail_use = (TextView) findViewById(R.id.tv_bill_detail_use);
        tv_bill_detail_money = (TextView) findViewById(R.id.tv_bill_detail_money);
        tv_bill_detail_pay_status = (TextView) findViewById(R.id.tv_bill_detail_pay_status);
        tv_bill_detail_error = (TextView) findViewById(R.id.tv_bill_detail_error);
        tv_bill_detail_pay_type = (TextView) findViewById(R.id.tv_bill_detail_pay_type);
        tv_bill_detail_sn = (TextView) findViewById(R.id.tv_bill_detail_sn);
        rl_bill_detail_pay_sn_container = (RelativeLayout) findViewById(R.id.rl_bill_detail_pay_sn_container);
        tv_bill_detail_pay_sn = (TextView) findViewById(R.id.tv_bill_detail_pay_sn);
        tv_bill_detail_instruction = (TextView) findViewById(R.id.tv_bill_detail_instruction);
        tv_bill_detail_time = (TextView) findViewById(R.id.tv_bill_detail_time);
        ll_bill_detail_continue_pay_container = (LinearLayout) findViewById(R.id.ll_bill_detail_continue_pay_container);
        btn_bill_detail_continue_pay = (Button) findViewById(R.id.btn_bill_detail_continue_pay);
        btn_bill_detail_close_bill = (Button) findViewById(R.id.btn_bill_detail_close_bill);
        tv_bill_detail_close_bill_number = (TextView) findViewById(R.id.tv_bill_detail_close_bill_number);


    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bill_detail_title));
        // The user bean is read once here, so a change to the logged-in user while this screen is
        // open is not reflected.
        userBean = UserConfigContext.getUserBean();
        mSn = getIntent().getStringExtra("sn");
        // The default of -1 stands for a missing extra. With it, the merchant check matches only
        // when authBean.merchantId is also -1.
        mMerchantId=getIntent().getIntExtra("merchantId",-1);
        mReceiver=new PayReceiver();
        // The receiver is registered before any payment can start, so a broadcast sent during a
        // WeChat payment is not missed.
        regcistBroadcast(mReceiver);
        // Starts the first detail request. finalPreExecute shows the progress dialog for it and
        // the BILL_DETAIL branch removes it.
        initData();
    }

    /**
     * This listens only for the action com.soltera.marshmallow.pay. The outcome arrives in the int
     * extra "result", which PayReceiver reads.
     */
    private void regcistBroadcast(PayReceiver receiver) {
        IntentFilter paymentFillter=new IntentFilter();
        paymentFillter.addAction("com.soltera.marshmallow.pay");
        registerReceiver(receiver, paymentFillter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All three views route to onClick below. The error text doubles as a tap-to-retry target.
        btn_bill_detail_continue_pay.setOnClickListener(this);
        btn_bill_detail_close_bill.setOnClickListener(this);
        tv_bill_detail_error.setOnClickListener(this);
    }

    /**
     * Fills the screen from one bean. The status decides the status text, whether the
     * continue/close buttons show, the money color and the icon variant. The type picks the
     * payment label and icon set, and ac picks the purpose text. Example: type "4", status "2", ac
     * "4" and remarks equal to the current username gives "my_helps_who + bill username +
     * recharge_tip", red money and the bill_weixin_sucess icon. A type outside "1" to "5" leaves
     * the payment label, purpose and icon as the layout set them.
     */
    private void initView(BillDetailBean billDetailBean) {

        tv_bill_detail_instruction.setText(billDetailBean.remarks);
        tv_bill_detail_time.setText(Utils.getYearAndDate(billDetailBean.time));
        tv_bill_detail_money.setText(Utils.setStyleMoney(String.valueOf(billDetailBean.money)));
        tv_bill_detail_sn.setText(billDetailBean.sn);

        String billStatus = billDetailBean.status;
        // Status "1" is the only state that offers continue-pay and close. The line below it also
        // builds the close-count text from closeNum.
        if (billStatus.equals("1")) {//待付款
            tv_bill_detail_pay_status.setTextColor(UIUtils.getColor(R.color.comm_green));
            ll_bill_detail_continue_pay_container.setVisibility(View.VISIBLE);
            tv_bill_detail_pay_status.setText(getString(R.string.bill_detail_status_continue));
            tv_bill_detail_close_bill_number.setText(UIUtils.getString(R.string.bill_detail_close_bill_number) + String.valueOf(billDetailBean.closeNum) + UIUtils.getString(R.string.bill_detail_number_unit));
            // Colors the single character at index 17 red. This lines up with the close count only
            // when the prefix resource string is 17 characters long and closeNum has one digit. A
            // text shorter than 18 characters makes setSpan throw.
            setSelectTextColor(tv_bill_detail_close_bill_number, 17, 18, R.color.comm_red);
        } else {
            tv_bill_detail_pay_status.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            ll_bill_detail_continue_pay_container.setVisibility(View.GONE);
            // Only "2", "3" and "7" set a label. Any other non-"1" status keeps whatever text the
            // status view already had, while still hiding the buttons and turning gray.
            if (billStatus.equals("2")) {
                tv_bill_detail_pay_status.setText(getString(R.string.bill_detail_status_success));//成功
            } else if (billStatus.equals("3")) {
                tv_bill_detail_pay_status.setText(getString(R.string.bill_detail_status_fail));//失败
            } else if (billStatus.equals("7")) {//交易关闭
                tv_bill_detail_pay_status.setText(getString(R.string.bill_detail_status_bill_close));
            }
        }

        // Type "1" is the type that dealCharge pays through the Alipay PayTask. Types "1" and "4"
        // are the only ones that reveal the payment-serial row.
        if ("1".equals(billDetailBean.type)) {
            rl_bill_detail_pay_sn_container.setVisibility(View.VISIBLE);
            // With an empty zfSn only the serial text is hidden. Its container row stays visible.
            if (TextUtils.isEmpty(billDetailBean.zfSn)) {
                tv_bill_detail_pay_sn.setVisibility(View.GONE);
            } else {
                tv_bill_detail_pay_sn.setText(billDetailBean.zfSn);//流水号
            }
            tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_zhifubao_pay));//支付方式

            // For a successful bill with ac "4", the wording depends on who paid. If remarks
            // equals the current username, the text is built around the bill's username. Otherwise
            // remarks is named as the payer via bill_detail_who_help_me_pay.
            if (billStatus.equals("2")) {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    if (userBean.username.equals(billDetailBean.remarks)) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                    } else {
                        tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                    }
                }
                // The money text is red only for status "2". The else branch turns it gray for
                // every other status, including pending "1".
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
            } else {
                // Unpaid bills with ac "4" always use the remarks value, with no username
                // comparison.
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }

            // Pending ("1") and paid ("2") both get the success icon. Failed, closed and unknown
            // statuses get the fail icon.
            if (billStatus.equals("2") || billStatus.equals("1")) {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_zhifubao_sucess);
            } else {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_zhifubao_fail);
            }
        } else if (billDetailBean.type.equals("2")) {
            // Type "2" uses the bill_detail_xianjin_pay label and the bill_xianjin icons. It
            // leaves the payment-serial row untouched.
            tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_xianjin_pay));
            // Same purpose and money-color rules as type "1", repeated for this type.
            if (billStatus.equals("2")) {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    if (userBean.username.equals(billDetailBean.remarks)) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                    } else {
                        tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                    }

                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
            } else {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }

            if (billStatus.equals("2") || billStatus.equals("1")) {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_xianjin_sucess);
            } else {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_xianjin_fail);
            }

        } else if (billDetailBean.type.equals("3")) {

            // Type "3" uses the charge-card label and shares the bill_money icons with type "5".
            tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_charge_card_pay));

            // The purpose and color rules are identical to the other types. Only the label and
            // icon set differ.
            if (billStatus.equals("2")) {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    if (userBean.username.equals(billDetailBean.remarks)) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                    } else {
                        tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                    }

                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
            } else {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }

            if (billStatus.equals("2") || billStatus.equals("1")) {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_money_success);
            } else {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_money_fail);
            }
        } else if (billDetailBean.type.equals("4")) {
            // Type "4" is the type that dealCharge pays through a WeChat PayReq. It shows the
            // payment-serial row under the same rules as type "1".
            rl_bill_detail_pay_sn_container.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(billDetailBean.zfSn)) {
                tv_bill_detail_pay_sn.setVisibility(View.GONE);
            } else {
                tv_bill_detail_pay_sn.setText(billDetailBean.zfSn);
            }

            tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_weixin_pay));
            // Same purpose and money-color rules as type "1".
            if (billStatus.equals("2")) {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    if (userBean.username.equals(billDetailBean.remarks)) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                    } else {
                        tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                    }

                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
            } else {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }

            // Pending and paid bills show the bill_weixin_sucess icon, and all other statuses show
            // bill_weixin_fail.
            if (billStatus.equals("2") || billStatus.equals("1")) {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_weixin_sucess);
            } else {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_weixin_fail);
            }

        } else if ((billDetailBean.type.equals("5"))) {
            // Type "5" uses the bill_detail_money_pay label. Like type "3", it never shows the
            // payment-serial row.
            tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_money_pay));

            if (billStatus.equals("2")) {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    if (userBean.username.equals(billDetailBean.remarks)) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                    } else {
                        tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                    }

                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
            } else {
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                }
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }

            // Shares the bill_money icon pair with type "3", so types "3" and "5" differ only in
            // their label text.
            if (billStatus.equals("2") || billStatus.equals("1")) {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_money_success);
            } else {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_money_fail);
            }
        }
    }

    public void setSelectTextColor(TextView mTextView, int start, int end, int color) {
        // Rebuilds the text from a plain String, so any spans already on the view are dropped
        // before the single new color span is added.
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(mTextView.getText()
                .toString());
        // color is a color resource id, resolved through UIUtils.getColor rather than used as an
        // ARGB value.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                UIUtils.getColor(color));
        // The span covers [start, end). With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after
        // end is also colored, but text inserted before start is not.
        ssbuilder.setSpan(foregroundColorSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTextView.setText(ssbuilder);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. Only the three ids below get extra handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_bill_detail_continue_pay:
                requestContinuePay();
                break;
            case R.id.btn_bill_detail_close_bill:
                requestCloseBill();
                break;
            case R.id.tv_bill_detail_error:
                // Tapping the error text repeats the detail request, with the same mSn.
                initData();
                break;

        }
    }

    private void initData() {
        // The reply arrives as BILL_DETAIL_FLAG in finalOnSucess, or in one of the exception
        // callbacks.
        RequestUtils.newBuilder(this).requestBillDetail(mSn);
    }

    private void requestContinuePay() {

        // A quick second tap is dropped, so one press cannot start two continue-pay requests.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // ac "1" resumes a charge and every other ac resumes a package purchase. Both requests
        // send the bill's sn, username and type, and both reply under CONTINUE_PAY_FLAG.
        if (billDetailBean.ac.equals("1")) {
            RequestUtils.newBuilder(this).requestContinueCharge(billDetailBean.sn, billDetailBean.username, billDetailBean.type);
        } else {
            RequestUtils.newBuilder(this).requestContinueBuyPackage(billDetailBean.sn, billDetailBean.username, billDetailBean.type);
        }

    }

    private void requestTempPass() {
        // Called only from the CONTINUE_PAY branch when an auth bean exists and the stored online
        // flag is false. It sends the encoded auth and the SSO username, and the reply comes back
        // as TEMPPASS_FLAG.
        SsoUserBean sso=SsoUserInfoContext.getSsoUserBean();
        AuthBean authBean=AuthConfigContext.getAuthBean();
        RequestUtils.newBuilder(this).requestTempPass(authBean.encodeAuth,sso.username);
    }

    private void requestApPass() {
        // Issued after a go-line, account-switch or device-switch reply with code 201.
        RequestUtils.newBuilder(this).requestNormalApPass();
    }

    private void requestPayApPass() {
        // Called after a temp-pass reply with code 200. Only types "1" and "4" send a request, and
        // any other type sends nothing here.
        if (billDetailBean.type.equals("1")) {//支付宝充值
            RequestUtils.newBuilder(this).requestZhifubaoApPass();
        } else if (billDetailBean.type.equals("4")) {//微信充值
            RequestUtils.newBuilder(this).requestWeixinApPass();
        }
    }

    private void requestPayResult() {
        // Asks the server for the outcome of the bill in mSn. PayReceiver calls it when a
        // broadcast reports result 0, and the reply arrives as PAY_RESULT_FLAG.
        RequestUtils.newBuilder(this).requestPayResult(mSn);
    }

    private void requestCloseBill() {
        // Closing uses the same split as continuing: ac "1" closes a charge bill and anything else
        // closes a purchase bill. The reply arrives as CLOSE_BILL_FLAG.
        if (billDetailBean.ac.equals("1")) {
            RequestUtils.newBuilder(this).requestCloseChargeBill(billDetailBean.sn);
        } else {
            RequestUtils.newBuilder(this).requestCloseBuyBill(billDetailBean.sn);
        }

    }

    private void requestGoLine() {
        // Started only from the confirm button of the dialog in checkIsStartPackage. Its reply
        // arrives as GO_LINE_FLAG.
        RequestUtils.newBuilder(this).requestGoLine();
    }

    private void requestSwitchAcount() {
        // Offered by the 1006 dialogs in the go-line and device-switch branches.
        RequestUtils.newBuilder(this).requestSwitchAccount();
    }

    private void requestSwitchDevice() {
        // Offered only by the 1007 dialog in the go-line branch.
        RequestUtils.newBuilder(this).requestSwitchDevice();
    }

    /**
     * Raw mess of the last continue-pay reply. For type "1" it is passed to PayTask.pay, and for
     * type "4" it is parsed as JSON. It is stored before the code check, so on failure it holds
     * the server's error text.
     */
    private String mPayData;
    /**
     * Message.what value that marks a message carrying an Alipay result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            LogUtil.d("main", "回调 。。。。" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw string returned by PayTask.pay so its status and result parts
                    // can be read separately.
                    AliayResultResponse payResult = new AliayResultResponse((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // On "9000", ac "1" bills toast and close the screen, while package purchases
                    // go to checkIsStartPackage, which shows the same success toast. This path and
                    // the PAY_RESULT 200 branch end the same way.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (billDetailBean.ac.equals("1")){
                            CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
                            finish();
                        }else{
                            checkIsStartPackage();
                        }

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.show(UIUtils.getString(R.string.paying), Toast.LENGTH_LONG);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            CustomToast.show(UIUtils.getString(R.string.pay_fail), Toast.LENGTH_LONG);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };

    /**
     * 处理支付
     */
    private void dealCharge() {
        // Type "1" removes the progress dialog before starting PayTask, since the payment UI
        // replaces it. PayTask.pay blocks, so it runs on a new thread and hands its result to
        // mHandler.
        if (billDetailBean.type.equals("1")) {//支付宝充值
            removeProgressDialog();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(BillDetailActivity.this);
                    String result = alipay.pay(mPayData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (billDetailBean.type.equals("4")) {
            // Type "4" sends a PayReq built from the JSON in mPayData and then waits for nothing.
            // The screen reacts later only when PayReceiver gets its broadcast.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
            String WXAPP_ID = "YOUR_WX_APP_ID";
            msgApi.registerApp(WXAPP_ID);
            // Compares the API level reported by the installed WeChat app with a fixed minimum.
            // Below it, no request is built and a not-installed toast is shown.
            boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 0x22000001;
            if (isPaySupported) {
                try {
                    // Every field is read with getString, so a payload missing any of these keys
                    // throws JSONException, and the user sees a server-exception toast instead.
                    JSONObject json = new JSONObject(mPayData);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.timeStamp = json.getString("timestamp");
                    req.nonceStr = json.getString("noncestr");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    // mSn is replaced before sendReq, so the pay-result query that PayReceiver
                    // triggers uses the serial from this payload. If parsing fails earlier, mSn
                    // keeps the intent's value.
                    mSn=json.getString("sn");
                    msgApi.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else {

                CustomToast.showOne(getString(R.string.weixin_not_install), Toast.LENGTH_LONG);

            }
            // The progress dialog is removed whether the request was sent, parsing failed or
            // WeChat was too old. For types other than "1" and "4", dealCharge does nothing.
            removeProgressDialog();
        }

    }

    @Override
    public void finalPreExecute(Request request, int id) {
        // Only the ids listed below open the progress dialog. TEMPPASS, PAY_PASS and NORMAL_PASS
        // requests are always issued mid-chain, so they rely on the dialog already shown by the
        // step before them.
        switch (id) {
            case FlagUtils.CONTINUE_PAY_FLAG:
            case FlagUtils.BILL_DETAIL_FLAG:
                showProgressDialog(null);
                break;
            case FlagUtils.CLOSE_BILL_FLAG:
                showProgressDialog(null);
                break;
            case FlagUtils.GO_LINE_FLAG:
            case FlagUtils.SWITCH_ACCOUNT_FLAG:
            case FlagUtils.SWITCH_DEVICE_FLAG:
                showProgressDialog(null);
                break;
            case FlagUtils.PAY_RESULT_FLAG:
                showProgressDialog(null);
                break;

        }
    }

    @Override
    public void finalOnSucess(Object object, int id) {
        // object is a BaseBean with code and mess for most ids, but a String for PAY_PASS_FLAG and
        // NORMAL_PASS_FLAG. Branches that end the flow remove the progress dialog. Branches that
        // issue the next request leave it up until that request ends.
        switch (id) {
            case FlagUtils.BILL_DETAIL_FLAG:
                removeProgressDialog();
                BaseBean billDetailbase = (BaseBean) object;
                String jsonMess = billDetailbase.mess;
                LogUtil.d("main", "帐单详情::" + jsonMess);
                // Only code 200 parses mess into a BillDetailBean and redraws the screen. Any
                // other code writes mess into the error text without changing its visibility, and
                // billDetailBean keeps its previous value.
                if (billDetailbase.code == 200) {
                    tv_bill_detail_error.setVisibility(View.GONE);
                    billDetailBean = JSON.parseObject(jsonMess, BillDetailBean.class);
                    initView(billDetailBean);
                } else {
                    tv_bill_detail_error.setText(billDetailbase.mess);
                }
                break;
            case FlagUtils.CONTINUE_PAY_FLAG: {
                BaseBean continuePaybase = (BaseBean) object;
                mPayData = continuePaybase.mess;
                // Code 200 does not remove the progress dialog, because the dialog stays up until
                // dealCharge or a later failure branch removes it.
                if (continuePaybase.code == 200) {
                    // Example: with an auth bean present and IS_ONLINE false, the chain runs
                    // requestTempPass, then a 200 reply leads to requestPayApPass, then an empty
                    // PAY_PASS string leads to dealCharge. With no auth bean, or with IS_ONLINE
                    // true, dealCharge runs at once.
                    if (AuthConfigContext.getAuthBean()==null){
                        dealCharge();
                    }else{
                        boolean isOnline=SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE,false);
                        if (isOnline){
                            dealCharge();
                        }else{
                            requestTempPass();
                        }
                    }


                } else if (continuePaybase.code == 399 || continuePaybase.code == 403) {
                    removeProgressDialog();
                    AuthenticateDialog authDialog = new AuthenticateDialog(this).builder();
                    authDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_buy));
                    authDialog.setCancelable(false);
                    authDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    authDialog.show();
                } else {
                    removeProgressDialog();
                    // Any other code shows the reply text as a toast, which mPayData holds at this
                    // point.
                    CustomToast.show(mPayData, Toast.LENGTH_LONG);
                }
                break;
            }
            case FlagUtils.TEMPPASS_FLAG: {
                BaseBean temppass=(BaseBean)object;
                final String tempPassMess=temppass.mess;
                // Code 200 moves on to the pay-pass request. Code 400 asks the user, and
                // confirming pays anyway through dealCharge with no pass step. Other codes stop
                // with a toast.
                if (temppass.code==200){
                    requestPayApPass();
                }else if(temppass.code==400) {
                    removeProgressDialog();
                    AlertCustomDialog builder = new AlertCustomDialog(BillDetailActivity.this).builder();
                    builder.setTitle(UIUtils.getString(R.string.tip));
                    builder.setMsg(UIUtils.getString(R.string.dialog_temp_pass_mess));
                    builder.setCancelable(false);
                    builder.setPositiveButton(UIUtils.getString(R.string.dialog_temp_pass_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealCharge();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.dialog_temp_pass_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    builder.show();
                }else{
                    removeProgressDialog();
                    CustomToast.show(temppass.mess, Toast.LENGTH_LONG);
                }
                break;
            }
            case FlagUtils.PAY_PASS_FLAG:

                String apCode = (String) object;
                LogUtil.d("main", "ap:::::" + apCode);
                // An empty string is the only reply that lets payment continue. Any other text,
                // whatever it says, ends the flow with a server-exception toast.
                if (TextUtils.isEmpty(apCode)) {
                    dealCharge();
                } else {
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }

                break;
            case FlagUtils.PAY_RESULT_FLAG:
                removeProgressDialog();
                BaseBean payresultbase = (BaseBean) object;
                // Code 200 ends the same way as a "9000" Alipay result: ac "1" toasts and
                // finishes, while other bills go to checkIsStartPackage. Any other code toasts
                // mess and leaves the screen open.
                if (payresultbase.code == 200) {
                    if (billDetailBean.ac.equals("1")) {//充值
                        CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
                        finish();
                    } else {
                       checkIsStartPackage();
                    }
                } else {
                    CustomToast.show(payresultbase.mess, Toast.LENGTH_LONG);
                }

                break;
            case FlagUtils.CLOSE_BILL_FLAG: {
                // The dialog is removed first for every outcome. Only code 200 closes the screen;
                // 399 and 403 offer card binding, and other codes show mess.
                removeProgressDialog();
                BaseBean buybase = (BaseBean) object;
                String colseBillbuyJsonMess = buybase.mess;
                if (buybase.code == 200) {
                    finish();
                } else if (buybase.code == 399 || buybase.code == 403) {
                    AuthenticateDialog authDialog = new AuthenticateDialog(this).builder();
                    authDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_close));
                    authDialog.setCancelable(false);
                    authDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    authDialog.show();
                } else {
                    CustomToast.show(buybase.mess, Toast.LENGTH_LONG);
                }

                break;
            }
            case FlagUtils.NORMAL_PASS_FLAG:
                removeProgressDialog();
                String colseaCode = (String) object;
                LogUtil.d("main", "ap:::::" + colseaCode);
                // Only the exact string "302" counts as success. FLAG_ACTIVITY_CLEAR_TOP means an
                // existing CottonCondyActivity on the back stack is brought forward and the
                // activities above it are removed.
                if ("302".equals(colseaCode)) {
                    CustomToast.show(UIUtils.getString(R.string.authenticate_success), Toast.LENGTH_LONG);
                    Intent intent = new Intent(BillDetailActivity.this, CottonCondyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }

                break;
            //继续打开上网充值
            case FlagUtils.GO_LINE_FLAG: {
                BaseBean dianfeipay_continue_pay_charge_bean = (BaseBean) object;
                String dianfeipay_continue_pay_charge_mess = dianfeipay_continue_pay_charge_bean.mess;
                // Code 201 continues to requestApPass with the dialog still shown. 1006 offers an
                // account switch and 1007 offers a device switch. 399 and 403 offer card binding,
                // and any other code shows mess.
                if (dianfeipay_continue_pay_charge_bean.code == 201) {
                    requestApPass();
                } else if (dianfeipay_continue_pay_charge_bean.code == 1006) {
                    removeProgressDialog();
                    AlertCustomDialog builder = new AlertCustomDialog(BillDetailActivity.this).builder();
                    builder.setTitle(UIUtils.getString(R.string.tip));
                    builder.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                    builder.setCancelable(false);
                    builder.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSwitchAcount();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    builder.show();
                } else if (dianfeipay_continue_pay_charge_bean.code == 1007) {
                    removeProgressDialog();
                    AlertCustomDialog deviceDialog = new AlertCustomDialog(this).builder();
                    deviceDialog.setTitle(getString(R.string.tip));
                    deviceDialog.setMsg(getString(R.string.current_account_had_logined_for_other_msg));
                    deviceDialog.setCancelable(false);
                    deviceDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSwitchDevice();
                        }
                    }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    deviceDialog.show();
                } else if (dianfeipay_continue_pay_charge_bean.code == 399 || dianfeipay_continue_pay_charge_bean.code == 403) {//账户离线冻结
                    removeProgressDialog();
                    AuthenticateDialog authDialog = new AuthenticateDialog(this).builder();
                    authDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                    // Unlike the dialogs in the continue-pay and close branches, this one is not
                    // set non-cancelable.
                    authDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    authDialog.show();
                } else {
                    removeProgressDialog();
                    CustomToast.show(dianfeipay_continue_pay_charge_bean.mess, Toast.LENGTH_LONG);
                }

                break;
            }
            case FlagUtils.SWITCH_ACCOUNT_FLAG: {
                BaseBean dianfeilist_continue_pay_charge_bean = (BaseBean) object;
                String dianfeilist_continue_pay_charge_mess = dianfeilist_continue_pay_charge_bean.mess;
                // Code 201 shows the server text and then continues to the same pass request that
                // a successful go-line reply uses.
                if (dianfeilist_continue_pay_charge_bean.code == 201) {
                    CustomToast.show(dianfeilist_continue_pay_charge_mess, Toast.LENGTH_LONG);
                    requestApPass();
                } else if (dianfeilist_continue_pay_charge_bean.code == 399 || dianfeilist_continue_pay_charge_bean.code == 403) {//账户离线冻结
                    removeProgressDialog();
                    AuthenticateDialog authDialog = new AuthenticateDialog(this).builder();
                    authDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                    authDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    authDialog.show();
                } else {
                    removeProgressDialog();
                    CustomToast.show(dianfeilist_continue_pay_charge_bean.mess, Toast.LENGTH_LONG);
                }

                break;
            }

            case FlagUtils.SWITCH_DEVICE_FLAG: {//套餐列表继续下单购买
                BaseBean dianfeilist_continue_pay_buy_bean = (BaseBean) object;
                String dianfeilist_continue_pay_buy_mess = dianfeilist_continue_pay_buy_bean.mess;
                // Code 201 continues like the account switch. A 1006 reply here opens the
                // account-switch dialog, so a device switch can lead into an account switch.
                if (dianfeilist_continue_pay_buy_bean.code == 201) {
                    CustomToast.show(dianfeilist_continue_pay_buy_mess, Toast.LENGTH_LONG);
                    requestApPass();
                }  else if (dianfeilist_continue_pay_buy_bean.code == 1006) {
                    removeProgressDialog();
                    AlertCustomDialog builder = new AlertCustomDialog(BillDetailActivity.this).builder();
                    builder.setTitle(UIUtils.getString(R.string.tip));
                    builder.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                    builder.setCancelable(false);
                    builder.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSwitchAcount();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    builder.show();
                } else if (dianfeilist_continue_pay_buy_bean.code == 399 || dianfeilist_continue_pay_buy_bean.code == 403) {//账户离线冻结
                    removeProgressDialog();
                    AuthenticateDialog authDialog = new AuthenticateDialog(this).builder();
                    authDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                    authDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    authDialog.show();
                } else {
                    removeProgressDialog();
                    CustomToast.show(dianfeilist_continue_pay_buy_bean.mess, Toast.LENGTH_LONG);
                }

                break;
            }

        }
    }

    @Override
    public void finalOnException(int errorNumber, int id) {

        // For the detail request, the failure text is also written into the tap-to-retry view. For
        // every id, the progress dialog is removed and a server-exception toast shown, so a chain
        // that fails mid-way does not leave the dialog up.
        switch (id) {
            case FlagUtils.BILL_DETAIL_FLAG:
                tv_bill_detail_error.setText(UIUtils.getString(R.string.request_server_exception));
                break;
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int id) {
        // Same handling as finalOnException, using the network-error text.
        if (id == FlagUtils.BILL_DETAIL_FLAG) {
            tv_bill_detail_error.setText(UIUtils.getString(R.string.net_error));
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    //检测是否默认开启套餐
    private void checkIsStartPackage(){
        // The success toast always appears first. The screen closes unless the merchant ids match
        // and IS_CURRENTPACKAGE is false. In that case the user is asked: confirm calls
        // requestGoLine and cancel calls finish.
        CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
        AuthBean authBean = AuthConfigContext.getAuthBean();
        // Without an auth bean, there is no merchant to compare against, so the screen simply
        // closes.
        if (authBean == null) {
            finish();
        } else {
            if (mMerchantId == authBean.merchantId) {//同一个区域的商家
                boolean isDefaultPackage = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_CURRENTPACKAGE, false);
                if (isDefaultPackage) {// 默认的套餐
                    finish();
                } else {
                    AlertCustomDialog builder = new AlertCustomDialog(BillDetailActivity.this).builder();
                    builder.setTitle(UIUtils.getString(R.string.tip));
                    builder.setMsg(UIUtils.getString(R.string.dialog_start_new_package_msg));
                    builder.setCancelable(false);
                    builder.setPositiveButton(UIUtils.getString(R.string.dialog_start_start), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestGoLine();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.dialog_cancel_start), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    builder.show();
                }

            } else {
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams. After this call, no broadcast reaches
        // PayReceiver.
        unregisterReceiver(mReceiver);
    }


    /**
     * An inner class, so onReceive can call the activity's requestPayResult and getString
     * directly.
     */
    public  class PayReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 1, which matches no case, so nothing happens. Result 0 asks
            // the server for the outcome, -1 and -2 only show a toast, and any other value is
            // ignored.
            int result=intent.getIntExtra("result",1);
            LogUtil.d("main","paymentActivity我收到了，自定义的广播。。。"+result);
            switch (result){
                case -1:
                    CustomToast.showOne(getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    break;
                case 0:
                    requestPayResult();
                    break;
                case -2:
                    CustomToast.showOne(getString(R.string.pay_cancel), Toast.LENGTH_LONG);
                    break;
            }
        }
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the header's no-network banner when the base class reports connectivity.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        // Shows the same banner when the base class reports that the network is gone.
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }
}
