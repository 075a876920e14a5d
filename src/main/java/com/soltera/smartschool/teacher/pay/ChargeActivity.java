/*
 * Lets the user pick a top-up amount (a preset radio button or a typed amount) and a payment
 * method, then runs a chain of server requests that ends in an Alipay or WeChat SDK payment.
 * Pressing confirm sends a charge request. Each server reply arrives in finalOnSucess, keyed by a
 * request flag, and decides the next step: temp pass, access-point pass, or dealCharge directly.
 * The order reply's mess is kept in mPayData for dealCharge to use. Alipay results come back
 * through mHandler, and WeChat results come back through the PayReceiver broadcast, which is
 * registered in initParams and unregistered in onDestroy.
 */
package com.soltera.smartschool.teacher.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserConfigContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.BillActivity;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.zhifubao.AliayResultResponse;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FinalNetCallBack {

    /**
     * Value of Message.what that the Alipay worker thread posts to mHandler; the handler ignores
     * any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Amount string sent with the charge request. It starts as "20", so confirming without
     * touching the radio group or the text field charges that amount.
     */
    private String mMoney = "20";
    /**
     * Picks where dealClickConfirmPay reads the amount from: true means the text field, false
     * means the last preset stored in mMoney.
     */
    private boolean isInputMoney = false;
    private UserBean userBean;
    /**
     * Merchant id from the launching intent, or -1 when the extra is absent. It is forwarded to
     * the charge request, the other-charge screen and the bill screen.
     */
    private int mMerchantId;
    // 1：支付宝 4：微信
    private int mAc = 1;
    /**
     * Set only in the WeChat branch of dealCharge, from the "sn" key of the order JSON;
     * requestPayResult sends it to the server.
     */
    private String mSn;
    /**
     * Server mess from the charge reply. Alipay gets it as the raw order string; WeChat parses it
     * as JSON.
     */
    private String mPayData;
    /**
     * Created and registered in initParams, and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    private PayReceiver mReceiver;
    private TextView tv_charge_for_students;
    private RadioButton rb_tweenty_yuan;
    private RadioButton rb_fivety_yuan;
    private RadioButton rb_one_hundred_yuan;
    private RadioButton rb_two_hundred_yuan;
    private RadioGroup radiogroup_container;
    private CheckBox cb_other_money;
    private EditText et_other_money;
    private TextView tv_other_money_error_tip;
    private ImageView iv_pay_zhifubao;
    private TextView tv_pay_zhifubao;
    private RelativeLayout rl_pay_zhifubao;
    private ImageView iv_pay_zhifubao_top;
    private ImageView iv_pay_weixin;
    private TextView tv_pay_weixin;
    private RelativeLayout rl_pay_weixin;
    private ImageView iv_pay_weixin_top;
    private Button btn_confirm_pay;

    /**
     * Built with the no-argument constructor during field initialisation, so it binds to the
     * looper of the thread that creates the activity. That lets handleMessage show toasts and call
     * finish even though the Alipay result is posted from a worker thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            LogUtil.d("main", "回调 。。。。" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw string returned by PayTask.pay so the status can be read from
                    // it.
                    AliayResultResponse aliayResultResponse = new AliayResultResponse((String) msg.obj);
                    String resultInfo = aliayResultResponse.getResult();
                    String resultStatus = aliayResultResponse.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.show(UIUtils.getString(R.string.pay_success),Toast.LENGTH_LONG);
                        // The screen closes only on success; the pending and failure cases leave
                        // it open so the user can try again.
                        finish();
                    } else {
                        // “8000”表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.show(UIUtils.getString(R.string.paying),Toast.LENGTH_LONG);
                        } else {
                            // 其他值视为支付失败
                            CustomToast.show(UIUtils.getString(R.string.pay_fail),Toast.LENGTH_LONG);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initViews();
        initParams();
        initListeners();
    }

    /**
     * Listens for the custom pay action that PayReceiver handles. Every call registers the
     * receiver again, so it is called once, from initParams.
     */
    private void regcistBroadcast(PayReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.soltera.marshmallow.pay");
        registerReceiver(receiver,intentFilter);
    }

    protected void initViews() {
        super.initViews();
        tv_charge_for_students = (TextView) findViewById(R.id.tv_charge_for_students);
        rb_tweenty_yuan = (RadioButton) findViewById(R.id.rb_tweenty_yuan);
        rb_fivety_yuan = (RadioButton) findViewById(R.id.rb_fivety_yuan);
        rb_one_hundred_yuan = (RadioButton) findViewById(R.id.rb_one_hundred_yuan);
        rb_two_hundred_yuan = (RadioButton) findViewById(R.id.rb_two_hundred_yuan);
        radiogroup_container = (RadioGroup) findViewById(R.id.radiogroup_container);
        cb_other_money = (CheckBox) findViewById(R.id.cb_other_money);
        et_other_money = (EditText) findViewById(R.id.et_other_money);
        tv_other_money_error_tip = (TextView) findViewById(R.id.tv_other_money_error_tip);
        iv_pay_zhifubao = (ImageView) findViewById(R.id.iv_pay_zhifubao);
        tv_pay_zhifubao = (TextView) findViewById(R.id.tv_pay_zhifubao);
        rl_pay_zhifubao = (RelativeLayout) findViewById(R.id.rl_pay_zhifubao);
        iv_pay_zhifubao_top = (ImageView) findViewById(R.id.iv_pay_zhifubao_top);
        iv_pay_weixin = (ImageView) findViewById(R.id.iv_pay_weixin);
        tv_pay_weixin = (TextView) findViewById(R.id.tv_pay_weixin);
        rl_pay_weixin = (RelativeLayout) findViewById(R.id.rl_pay_weixin);
        iv_pay_weixin_top = (ImageView) findViewById(R.id.iv_pay_weixin_top);
        btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay);
    }

    /**
     * Runs after initViews in onCreate, so the title view and all fields are ready before
     * listeners are attached.
     */
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.charge_title));
        // The -1 fallback is passed on unchanged; nothing here checks it.
        mMerchantId = getIntent().getIntExtra("merchantId", -1);
        userBean = UserConfigContext.getUserBean();
        mReceiver = new PayReceiver();
        regcistBroadcast(mReceiver);
    }

    protected void initListeners() {
        super.initListeners();
        tv_charge_for_students.setOnClickListener(this);
        rl_pay_zhifubao.setOnClickListener(this);
        rl_pay_weixin.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
        radiogroup_container.setOnCheckedChangeListener(this);
        setInputListener(et_other_money);
        // Focus on the amount field switches the screen into typed-amount mode, and losing focus
        // only resets the checkbox image. The mode itself is switched back by onCheckedChanged
        // when a preset is chosen.
        et_other_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    // clearCheck can fire onCheckedChanged, which sets isInputMoney to false.
                    // Setting it to true on the lines after clearCheck makes typed-amount mode
                    // win; reversing the order would leave the preset mode active.
                    radiogroup_container.clearCheck();
                    et_other_money.requestFocus();
                    isInputMoney = true;
                    cb_other_money.setBackgroundResource(R.mipmap.charge_checkbox_selected);
                } else {
                    cb_other_money.setBackgroundResource(R.mipmap.charge_checkbox_normal);
                }
            }
        });
    }

    /**
     * Checks are done in onTextChanged, so every keystroke is validated. When dealMoneyInput calls
     * setText, the watcher fires again and the corrected text passes through the same checks.
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String newText = charSequence.toString();
                // The id switch keeps the watcher reusable for other fields. Only et_other_money
                // has a handler, so any other id is ignored.
                int id = editText.getId();
                switch (id) {
                    case R.id.et_other_money:
                        dealMoneyInput(newText);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Corrects the typed amount as it changes. Each rule either rewrites the text and moves the
     * cursor to its end, or only shows a toast. A leading dot clears the field, "00" becomes "0",
     * a single leading zero before a digit is dropped, and more than two decimals is cut to two.
     */
    private void dealMoneyInput(String newText) {
        if (newText.startsWith(".")) {
            CustomToast.showOne(getString(R.string.input_money_check_one), Toast.LENGTH_LONG);
            // Example: typing "." first gives ".", which is replaced by an empty field with the
            // cursor at position 0.
            et_other_money.setText("");
            et_other_money.setSelection(0);
        } else if (newText.startsWith("00")) {
            CustomToast.showOne(getString(R.string.input_money_check_two), Toast.LENGTH_LONG);
            // Example: "00" becomes "0" with the cursor after it, so at most one leading zero
            // survives.
            et_other_money.setText("0");
            et_other_money.setSelection(1);
        } else {
            if(!Utils.checkPoint(newText)) {
                CustomToast.showOne(getString(R.string.input_money_check_three), Toast.LENGTH_LONG);
                // When Utils.checkPoint rejects the text, the last typed character is removed,
                // putting the text back to what it was before that keystroke.
                String num = newText.substring(0, newText.length() - 1);
                et_other_money.setText(num);
                et_other_money.setSelection(num.length());
            } else {
                // Example: "05" has length 2, starts with "0" but not with "0.", so it becomes
                // "5". "0." is let through so decimals like "0.5" can be typed.
                if(newText.startsWith("0") && !newText.startsWith("0.") && newText.length() == 2) {
                    CustomToast.showOne(getString(R.string.input_money_check_four), Toast.LENGTH_LONG);
                    String num = newText.substring(1, newText.length());
                    et_other_money.setText(num);
                    et_other_money.setSelection(num.length());
                } else if(newText.contains(".")) {
                    // The dot in this pattern is unescaped, so it matches any single character. A
                    // string only matches when exactly three characters follow the first run of
                    // digits, which with a dot means a third decimal place.
                    String regEx = "^[+]?([0-9]+(.[0-9]{3})?)$";
                    Pattern p = Pattern.compile(regEx);
                    Matcher matcher = p.matcher(newText);
                    if (matcher.matches()) {
                        CustomToast.showOne(getString(R.string.input_money_check_five), Toast.LENGTH_LONG);
                        String last = newText.substring(newText.lastIndexOf("."), newText.length());
                        // Example: "1.234" gives last ".234"; last.substring(0, 3) is ".23", and
                        // num is "1" + ".23" = "1.23", so the third decimal is dropped.
                        String num = newText.substring(0, newText.indexOf('.')) + last.substring(0, 3);
                        et_other_money.setText(num);
                        et_other_money.setSelection(num.length());
                    }
                } else if (newText.length() > 0) {
                    // Only dot-free text reaches this branch, so it is a whole number. Example:
                    // "6000" is over 5000 and only shows a toast; the text is kept and
                    // dealClickConfirmPay rejects it later.
                    double money = Double.parseDouble(newText);
                    if(money > 5000) {
                        CustomToast.show(getString(R.string.input_money_check_six), Toast.LENGTH_LONG);
                    } else if(Utils.isMoney(newText)) {
                        et_other_money.setBackgroundResource(R.drawable.et_input_money_normal_shape);

                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_charge_for_students:
                dealClickForOtherCharge();
                break;
            case R.id.rl_pay_zhifubao:
                dealClickZhifubao();
                break;
            case R.id.rl_pay_weixin:
                dealClickWeixin();
                break;
            case R.id.btn_confirm_pay:
                dealClickConfirmPay();
                break;
        }
    }

    private void dealClickZhifubao() {
        mAc = 1;
        rl_pay_zhifubao.setBackgroundResource(R.drawable.zhifubao_select_shape);
        iv_pay_zhifubao_top.setVisibility(View.VISIBLE);
        iv_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_select_icon);
        tv_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_white));

        rl_pay_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_pay_weixin_top.setVisibility(View.GONE);
        iv_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    private void dealClickWeixin() {
        mAc = 4;
        rl_pay_weixin.setBackgroundResource(R.drawable.weixin_select_shape);
        iv_pay_weixin_top.setVisibility(View.VISIBLE);
        iv_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_select_icon);
        tv_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_white));

        rl_pay_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_pay_zhifubao_top.setVisibility(View.GONE);
        iv_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    private void dealClickForOtherCharge() {
        Intent intent = new Intent(this, ForOtherChargeActivity.class);
        intent.putExtra("merchantId", mMerchantId);
        startActivity(intent);
    }

    private void dealClickConfirmPay() {
        // Ignores a confirm tap that CommUtils reports as coming too soon after the previous one,
        // so one tap cannot send two charge requests.
        if(CommUtils.isFastDoubleClick()) return;

        // In typed-amount mode the field overrides any earlier preset; otherwise mMoney keeps the
        // value set by onCheckedChanged or its initial "20".
        if(isInputMoney) mMoney = et_other_money.getText().toString().trim();
        LogUtil.d("main", "::" + mMoney);
        if (Utils.isMoney(mMoney)) {
            // Accepted range is 0.01 to 5000 inclusive, and only for strings Utils.isMoney
            // accepts. Example: "0.001" is below 0.01 and "5000.01" is above 5000, so both are
            // refused and the field is outlined as an error.
            if(Double.parseDouble(mMoney) < 0.01 || Double.parseDouble(mMoney) > 5000) {
                CustomToast.show(getString(R.string.input_money_check_seven), Toast.LENGTH_LONG);
                et_other_money.setBackgroundResource(R.drawable.et_input_money_error_shape);
            } else {
                requestCharge();
            }
        } else {
            CustomToast.show(getString(R.string.money_style_error), Toast.LENGTH_LONG);
            et_other_money.setBackgroundResource(R.drawable.et_input_money_error_shape);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any change in the group leaves typed-amount mode, including clearCheck's change. For
        // that case the focus listener sets the flag back to true afterwards.
        isInputMoney = false;
        switch (id) {
            case R.id.rb_tweenty_yuan:
                et_other_money.clearFocus();
                mMoney = "20";
                break;
            case R.id.rb_fivety_yuan:
                et_other_money.clearFocus();
                mMoney = "50";
                break;
            case R.id.rb_one_hundred_yuan:
                et_other_money.clearFocus();
                mMoney = "100";
                break;
            case R.id.rb_two_hundred_yuan:
                et_other_money.clearFocus();
                mMoney = "200";
                break;
        }
    }


    /**
     * Reply returns through finalOnSucess with FlagUtils.CHARGE_FLAG; finalPreExecute shows the
     * progress dialog for it.
     */
    private void requestCharge() {
        RequestUtils.newBuilder(this)
                .requestCharge(mMoney, mMerchantId, mAc);
    }

    /**
     * Called only after a successful charge reply while an auth bean exists and the stored online
     * flag is false. It sends that bean's encodeAuth and the SSO username.
     */
    private void requestTempPass() {
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        AuthBean authBean = AuthConfigContext.getAuthBean();
        RequestUtils.newBuilder(this)
                .requestTempPass(authBean.encodeAuth,ssoUserBean.username);
    }

    /**
     * Picks the access-point request for the current method. If mAc is neither 1 nor 4, nothing is
     * sent.
     */
    private void requestApPass() {
        if (mAc == 1) {
            RequestUtils.newBuilder(this)
                    .requestZhifubaoApPass();
        } else if (mAc == 4) {
            RequestUtils.newBuilder(this)
                    .requestWeixinApPass();
        }
    }

    /**
     * Sends the WeChat order number kept in mSn; the reply's mess is shown as a toast in the
     * PAY_RESULT_FLAG branch.
     */
    private void requestPayResult() {
        RequestUtils.newBuilder(this)
                .requestPayResult(mSn);
    }

    /**
     * Starts the SDK payment for the method in mAc using mPayData, which must already hold the
     * order from the charge reply.
     */
    private void dealCharge() {
        if (mAc == 1) {
            // The dialog is removed before the worker starts, because the Alipay SDK shows its own
            // screens while paying.
            removeProgressDialog();
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask payTask = new PayTask(ChargeActivity.this);
                    // PayTask.pay blocks until the payment finishes, which is why it runs on a
                    // separate thread rather than the UI thread.
                    String result = payTask.pay(mPayData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the raw result string to mHandler so the status is handled on the
                    // activity's thread.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (mAc == 4) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            // 将该app注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");

            // Compares the installed client's supported API level with a fixed threshold. Below
            // it, the not-installed toast is shown and no request is sent.
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;

            if(isPaySupported) {
                try {
                    // Any missing key makes getString throw JSONException. The request is then not
                    // sent, an error toast appears, and mSn keeps its old value if the throw comes
                    // before "sn".
                    JSONObject json = new JSONObject(mPayData);
                    PayReq req = new PayReq();
                    req.appId			= json.getString("appid");
                    req.timeStamp		= json.getString("timestamp");
                    req.nonceStr		= json.getString("noncestr");
                    req.packageValue	= json.getString("package");
                    req.sign			= json.getString("sign");
                    req.partnerId		= json.getString("partnerid");
                    req.prepayId		= json.getString("prepayid");
                    mSn = json.getString("sn");
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception),Toast.LENGTH_LONG);
                }
            } else {
                CustomToast.showOne(getString(R.string.weixin_not_install),Toast.LENGTH_LONG);
            }
            // Runs in both branches, so the WeChat path always clears the dialog, whether the
            // request was sent, failed to parse, or was refused.
            removeProgressDialog();
        }
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        if (what == FlagUtils.CHARGE_FLAG || what == FlagUtils.PAY_RESULT_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object o, int what) {
        if (what == FlagUtils.CHARGE_FLAG) {//充值 51
            final BaseBean baseBean = (BaseBean) o;
            String optData = baseBean.mess;
            LogUtil.d("main", "生成订单::" + optData);
            // Stored before the code is checked. For a non-200 code the same mess is shown as the
            // error toast.
            mPayData = optData;
            if (baseBean.code == 200) {
                // With no auth bean, payment starts at once. With one, the stored online flag
                // decides between paying now and fetching a temporary pass first.
                if(AuthConfigContext.getAuthBean() == null) {
                    dealCharge();
                } else {
                    boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);
                    if(isOnline) {//是否在线 true：在线 false：离线
                        dealCharge();
                    } else {
                        requestTempPass();
                    }
                }
            } else if (baseBean.code == 2017) {
                // Code 2017 offers to open BillActivity instead of paying; the negative button
                // only closes the dialog.
                removeProgressDialog();
                AlertCustomDialog builder = new AlertCustomDialog(this).builder();
                builder.setTitle(UIUtils.getString(R.string.tip));
                builder.setMsg(UIUtils.getString(R.string.dialog_have_bill_msg));
                builder.setCancelable(false);
                builder.setPositiveButton(UIUtils.getString(R.string.dialog_have_bill_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ChargeActivity.this, BillActivity.class);
                        intent.putExtra("merchantId", mMerchantId);
                        // The reply's desc is passed to the bill screen as its "type" extra.
                        intent.putExtra("type", baseBean.desc);
                        startActivity(intent);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.dialog_have_bill_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                builder.show();
            } else {
                removeProgressDialog();
                CustomToast.show(optData,Toast.LENGTH_LONG);
            }
        } else if (what == FlagUtils.TEMPPASS_FLAG) {//临时密码 53
            BaseBean baseBean = (BaseBean) o;
            String mess = baseBean.mess;
            if (baseBean.code == 200) {
               // A granted temporary pass leads to the access-point request, whose reply goes to
               // the PAY_PASS_FLAG branch.
               requestApPass();
            } else if(baseBean.code == 400){
                removeProgressDialog();
                AlertCustomDialog builder = new AlertCustomDialog(this).builder();
                builder.setTitle(UIUtils.getString(R.string.tip));
                builder.setMsg(UIUtils.getString(R.string.dialog_temp_pass_mess));
                builder.setCancelable(false);
                // With code 400, a confirm dialog lets the user pay anyway; its positive button
                // calls dealCharge directly and skips the access-point step.
                builder.setPositiveButton(UIUtils.getString(R.string.dialog_temp_pass_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dealCharge();
                            }
                        }).setNegativeButton(UIUtils.getString(R.string.dialog_temp_pass_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                builder.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess,Toast.LENGTH_LONG);
            }
        } else if (what == FlagUtils.PAY_PASS_FLAG) {//支付接入点 55
            // This reply is a plain String, not a BaseBean. An empty string means the access point
            // is ready and payment starts; any other text is treated as an error.
            String string = (String) o;
            LogUtil.d("main", "ap:::::" + string);
            if(TextUtils.isEmpty(string)) {
                dealCharge();
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
            }
        } else if (what == FlagUtils.PAY_RESULT_FLAG) {//支付结果56
            BaseBean baseBean = (BaseBean) o;
            removeProgressDialog();
            CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int code, int what) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int what) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams.
        unregisterReceiver(mReceiver);
    }

    /**
     * 有网
     */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the header's network warning once connectivity returns.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    /**
     * 没有网络
     */
    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        // Shows the header's network warning while offline.
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the WeChat result broadcast as an int "result" extra: -2 cancelled, -1 failed, 0
     * success. A missing extra defaults to 1, which matches no case and shows nothing. Unlike the
     * Alipay path, success here does not close the screen.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("result", 1);
            LogUtil.d("main", "paymentActivity我收到了，自定义的广播。。。" + result);
            switch (result) {
                case -2:
                    CustomToast.showOne(getString(R.string.pay_cancel), Toast.LENGTH_LONG);
                    break;
                case -1:
                    CustomToast.showOne(getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    break;
                case 0:
                    CustomToast.showOne(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    break;
            }

        }
    }
}
