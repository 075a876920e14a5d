/*
 * Runs a screen where the user looks up another account by username or phone and pays a top-up for
 * it through either PayTask or the IWXAPI payment SDK. A lookup fills otherBean and enables the
 * confirm button. The amount comes from a preset radio button or from a typed field that is
 * checked as the user types. Confirming starts a chain of RequestUtils calls whose replies all
 * come back through finalOnSucess, keyed by requestCode, and the chain ends in dealCharge. The
 * PayTask result comes back through mHandler, and the other SDK's result comes back through the
 * PayReceiver broadcast.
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
import android.text.Editable;
import android.text.Selection;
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

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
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

/**
 * The activity is its own listener for clicks, radio changes and network replies. Each
 * RequestUtils.newBuilder(this) call hands it in as the callback, so every reply lands in the
 * final* methods below and is told apart only by its request code.
 */
public class ForOtherChargeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FinalNetCallBack
{
    private EditText et_for_other_charge_phone;
    private ImageView iv_for_other_charge_search;
    private TextView tv_for_other_charge_error_tip;
    private TextView tv_for_other_charge_userinfo_real_name;
    private TextView tv_for_other_charge_userinfo_username;
    private TextView tv_for_other_charge_userinfo_phone;
    private RadioButton rb_for_other_charge_tweenty_yuan;
    private RadioButton rb_for_other_charge_fivety_yuan;
    private RadioButton rb_for_other_charge_one_hundred_yuan;
    private RadioButton rb_for_other_charge_two_hundred_yuan;
    private CheckBox cb_for_other_charge_other_money;
    private EditText et_for_other_charge_other_money;
    private TextView tv_for_other_charge_other_money_error_tip;
    private Button btn_for_other_charge_confirm_pay;
    private ImageView iv_for_other_charge_pay_zhifubao;
    private TextView tv_for_other_charge_pay_zhifubao;
    private RelativeLayout rl_for_other_charge_pay_zhifubao;
    private ImageView iv_for_other_charge_pay_zhifubao_top;
    private ImageView iv_for_other_charge_pay_weixin;
    private TextView tv_for_other_charge_pay_weixin;
    private RelativeLayout rl_for_other_charge_pay_weixin;
    private ImageView iv_for_other_charge_pay_weixin_top;
    private RelativeLayout rl_for_other_charge_userinfo;
    private RadioGroup radiogroup_for_other_charge_container;
    /**
     * Holds the amount as text so it can go straight to the request. It starts at "20", the same
     * value the first preset button sets. onCheckedChanged overwrites it, and dealClickConfirmPay
     * overwrites it with the typed text when isInputMoney is true.
     */
    private String mMoney = "20";
    /**
     * Tells dealClickConfirmPay whether to read the typed amount field instead of the preset
     * value. Focusing the amount field sets it to true, and any radio change sets it to false.
     */
    private boolean isInputMoney = false;
    /**
     * This class only ever sets it to 1 or 4. It is sent with the charge request and picks the
     * branch in requestApPass and dealCharge.
     */
    private int mAc = 1;
    /**
     * Filled only by a successful lookup reply. requestCharge reads its username, so a charge
     * should only start after a lookup succeeded.
     */
    private UserAccountBean otherBean;
    private String mPayData;//为别人充值的服务器返回的数据
    /**
     * Set from the "sn" field of the parsed payment data in dealCharge, and read by
     * requestPayResult.
     */
    private String mSn;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initParams registered.
     */
    private PayReceiver mReceiver;
    /**
     * Holds -1 when the starting intent has no "merchantId" extra. It is only passed on to
     * BillActivity.
     */
    private int mMerchantId;//商家Id
    /**
     * The trimmed text of the last search. dealPhoneInput compares edits against it to tell
     * whether the shown user still matches the field.
     */
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Views must be bound before initParams and initListeners run, because both use the view
        // fields right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_other_charge);
        //初始化相关布局
        initViews();
        //初始化相关参数
        initParams();
        //初始化监听
        initListeners();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        et_for_other_charge_phone = (EditText) findViewById(R.id.et_for_other_charge_phone);
        iv_for_other_charge_search = (ImageView) findViewById(R.id.iv_for_other_charge_search);
        tv_for_other_charge_error_tip = (TextView) findViewById(R.id.tv_for_other_charge_error_tip);
        tv_for_other_charge_userinfo_real_name = (TextView) findViewById(R.id.tv_for_other_charge_userinfo_real_name);
        tv_for_other_charge_userinfo_username = (TextView) findViewById(R.id.tv_for_other_charge_userinfo_username);
        tv_for_other_charge_userinfo_phone = (TextView) findViewById(R.id.tv_for_other_charge_userinfo_phone);
        rl_for_other_charge_userinfo = (RelativeLayout) findViewById(R.id.rl_for_other_charge_userinfo);
        rb_for_other_charge_tweenty_yuan = (RadioButton) findViewById(R.id.rb_for_other_charge_tweenty_yuan);
        rb_for_other_charge_fivety_yuan = (RadioButton) findViewById(R.id.rb_for_other_charge_fivety_yuan);
        rb_for_other_charge_one_hundred_yuan = (RadioButton) findViewById(R.id.rb_for_other_charge_one_hundred_yuan);
        rb_for_other_charge_two_hundred_yuan = (RadioButton) findViewById(R.id.rb_for_other_charge_two_hundred_yuan);
        radiogroup_for_other_charge_container = (RadioGroup) findViewById(R.id.radiogroup_for_other_charge_container);
        cb_for_other_charge_other_money = (CheckBox) findViewById(R.id.cb_for_other_charge_other_money);
        et_for_other_charge_other_money = (EditText) findViewById(R.id.et_for_other_charge_other_money);
        tv_for_other_charge_other_money_error_tip = (TextView) findViewById(R.id.tv_for_other_charge_other_money_error_tip);
        iv_for_other_charge_pay_zhifubao = (ImageView) findViewById(R.id.iv_for_other_charge_pay_zhifubao);
        tv_for_other_charge_pay_zhifubao = (TextView) findViewById(R.id.tv_for_other_charge_pay_zhifubao);
        rl_for_other_charge_pay_zhifubao = (RelativeLayout) findViewById(R.id.rl_for_other_charge_pay_zhifubao);
        iv_for_other_charge_pay_zhifubao_top = (ImageView) findViewById(R.id.iv_for_other_charge_pay_zhifubao_top);
        iv_for_other_charge_pay_weixin = (ImageView) findViewById(R.id.iv_for_other_charge_pay_weixin);
        tv_for_other_charge_pay_weixin = (TextView) findViewById(R.id.tv_for_other_charge_pay_weixin);
        rl_for_other_charge_pay_weixin = (RelativeLayout) findViewById(R.id.rl_for_other_charge_pay_weixin);
        iv_for_other_charge_pay_weixin_top = (ImageView) findViewById(R.id.iv_for_other_charge_pay_weixin_top);
        btn_for_other_charge_confirm_pay = (Button) findViewById(R.id.btn_for_other_charge_confirm_pay);
    }

    @Override
    protected void initParams()
    {
        super.initParams();
        Intent intent = getIntent();
        // -1 is the fallback when the caller gives no merchant.
        mMerchantId = intent.getIntExtra("merchantId", -1);
        tv_center_title.setText(UIUtils.getString(R.string.for_other_charge_title));
        et_for_other_charge_phone.requestFocus();
        //注册广播
        mReceiver = new PayReceiver();
        // This registration is undone only in onDestroy, so the receiver gets broadcasts for as
        // long as the activity exists, even while it is in the background.
        regcistBroadcast(mReceiver);
    }

    //注册广播
    private void regcistBroadcast(PayReceiver mReceiver)
    {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with exactly this action reach PayReceiver, so whatever sends the
        // payment result must use the same string.
        intentFilter.addAction("com.soltera.marshmallow.pay");
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void initListeners()
    {
        super.initListeners();
        iv_for_other_charge_search.setOnClickListener(this);
        btn_for_other_charge_confirm_pay.setOnClickListener(this);
        rl_for_other_charge_pay_zhifubao.setOnClickListener(this);
        rl_for_other_charge_pay_weixin.setOnClickListener(this);
        radiogroup_for_other_charge_container.setOnCheckedChangeListener(this);
        setInputListener(et_for_other_charge_phone);
        setInputListener(et_for_other_charge_other_money);
        et_for_other_charge_phone.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Leaving the amount field sets the checkbox image back to normal. If a typed
                // amount is still the active choice, focusing the phone field shows it as selected
                // again.
                if (hasFocus && isInputMoney)
                {
                    cb_for_other_charge_other_money.setBackgroundResource(R.mipmap.charge_checkbox_selected);
                }
            }
        });
        et_for_other_charge_other_money.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // The order matters here. clearCheck fires onCheckedChanged with -1 when a
                    // preset was checked, and that sets isInputMoney to false. So the flag must be
                    // set to true after this call, or the typed amount would be ignored.
                    radiogroup_for_other_charge_container.clearCheck();
                    et_for_other_charge_other_money.requestFocus();
                    isInputMoney = true;
                    cb_for_other_charge_other_money.setBackgroundResource(R.mipmap.charge_checkbox_selected);
                } else
                {
                    cb_for_other_charge_other_money.setBackgroundResource(R.mipmap.charge_checkbox_normal);
                }
            }
        });
    }

    /**
     * One watcher type serves both fields. It picks the handler by the id of the EditText it was
     * attached to.
     */
    private void setInputListener(final EditText editText)
    {
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // onTextChanged also fires for setText calls made by the handlers below. Each
                // correction therefore runs through the checks again with the new text.
                String content = s.toString();
                switch (editText.getId())
                {
                    case R.id.et_for_other_charge_phone:
                        dealPhoneInput(content);
                        break;
                    case R.id.et_for_other_charge_other_money:
                        dealMoneyInput(content);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    /**
     * 处理手机号码的输入
     *
     * @param content
     */
    private void dealPhoneInput(String content)
    {
        // Only text that has whitespace at its start or end is rewritten; spaces in the middle
        // stay. The setText call re-enters this method with the trimmed text, which then passes
        // the check, so there is no loop. The cursor is moved to the end after the rewrite.
        if (content.contains(" ") && !content.equals(content.trim()))
        {
            et_for_other_charge_phone.setText(content.trim());
            Editable edt = et_for_other_charge_phone.getText();
            Selection.setSelection(edt, content.trim().length());
        }
        String trim = content.trim();
        et_for_other_charge_phone.setBackgroundResource(R.drawable.et_input_money_normal_shape);
        // Any edit that no longer matches the last searched text hides the shown user and disables
        // payment. For example, after searching "abc", typing "abcd" forces a new search.
        if (!trim.equals(mContent))
        {
            showNormalUI();
        }
    }

    /**
     * 处理金额的输入
     *
     * @param content
     */
    private void dealMoneyInput(String content)
    {
        // A leading point is rejected by clearing the field. The cleared text then runs through
        // the watcher again as an empty string.
        if (content.startsWith("."))
        {
            CustomToast.showOne(getString(R.string.input_money_check_one), Toast.LENGTH_LONG);
            et_for_other_charge_other_money.setText("");
            et_for_other_charge_other_money.setSelection(0);
            return;
        }
        // "00..." becomes a single "0". The next keystroke then meets the two-character rule
        // below.
        if (content.startsWith("00"))
        {
            CustomToast.showOne(getString(R.string.input_money_check_two), Toast.LENGTH_LONG);
            et_for_other_charge_other_money.setText("0");
            et_for_other_charge_other_money.setSelection(1);
            return;
        }
        // When Utils.checkPoint rejects the text, the final character is dropped and the cursor
        // goes to the end.
        if (!Utils.checkPoint(content))
        {
            CustomToast.showOne(getString(R.string.input_money_check_three), Toast.LENGTH_LONG);
            String text = content.substring(0, content.length() - 1);
            et_for_other_charge_other_money.setText(text);
            et_for_other_charge_other_money.setSelection(text.length());
            return;
        }
        // A leading zero before a digit is removed. For example, "05" becomes "5". "0." is left
        // alone so decimals can still be typed.
        if (content.startsWith("0") && !content.startsWith("0.") && content.length() == 2)
        {
            CustomToast.showOne(getString(R.string.input_money_check_four), Toast.LENGTH_LONG);
            String text = content.substring(1, content.length());
            et_for_other_charge_other_money.setText(text);
            et_for_other_charge_other_money.setSelection(text.length());
            return;
        }
        if (content.contains("."))
        {
            // A match here is digits, then one more character, then exactly three digits. For
            // example, "12.345" gives lastStr ".345", so showStr is "12" plus ".34", which is
            // "12.34". This cuts the amount to two decimal places.
            String reg = "^[+]?([0-9]+(.[0-9]{3})?)$";
            Pattern p = Pattern.compile(reg);
            Matcher m = p.matcher(content);
            if (m.matches())
            {
                CustomToast.showOne(getString(R.string.input_money_check_five), Toast.LENGTH_LONG);
                String lastStr = content.substring(content.lastIndexOf("."), content.length());
                String showStr = content.substring(0, content.indexOf('.')) + lastStr.substring(0, 3);
                et_for_other_charge_other_money.setText(showStr);
                et_for_other_charge_other_money.setSelection(showStr.length());
            }
            // Text with a point always returns here, so decimal amounts skip the 5000 check below.
            // Their range is checked only in dealClickConfirmPay.
            return;
        }
        if (content.length() > 0)
        {
            // Only text without a point reaches this parse. Over 5000 just shows a toast and
            // leaves the text as it is; under it, a valid amount gets the normal border back.
            double money = Double.parseDouble(content);
            if (money > 5000.0)
            {
                CustomToast.show(getString(R.string.input_money_check_six), Toast.LENGTH_LONG);
            } else
            {
                if (Utils.isMoney(content))
                {
                    et_for_other_charge_other_money.setBackgroundResource(R.drawable.et_input_money_normal_shape);
                }
            }
        }
    }
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // super.onClick runs first so the base activity can handle its own header views. The ids
        // handled below are the ones registered in initListeners.
        switch (v.getId())
        {
            case R.id.btn_for_other_charge_confirm_pay:
                dealClickConfirmPay();
                break;
            case R.id.iv_for_other_charge_search:
                dealSearch();
                break;
            case R.id.rl_for_other_charge_pay_zhifubao:
                dealClickZhifubao();
                break;
            case R.id.rl_for_other_charge_pay_weixin:
                dealClickWeixin();
                break;
        }
    }

    private void dealSearch()
    {
        // The trimmed text is saved before it is checked, so even a rejected search becomes the
        // text dealPhoneInput compares against. Empty text and text shorter than two characters
        // get their own error messages; nothing is sent for either.
        mContent = et_for_other_charge_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mContent))
        {
            showErrorInfo(getString(R.string.username_or_phone_not_null));
        } else if (mContent.length() < 2)
        {
            showErrorInfo(getString(R.string.username_or_phone_style_error));
        } else
        {
            //网络请求查找相关的人员
            requestOtherUserInfo(mContent);
        }
    }

    private void dealClickZhifubao()
    {
        // mAc is updated along with the highlight. dealClickWeixin mirrors this, so exactly one
        // payment option looks selected.
        mAc = 1;
        rl_for_other_charge_pay_zhifubao.setBackgroundResource(R.drawable.zhifubao_select_shape);
        iv_for_other_charge_pay_zhifubao_top.setVisibility(View.VISIBLE);
        iv_for_other_charge_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_select_icon);
        tv_for_other_charge_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_white));
        rl_for_other_charge_pay_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_for_other_charge_pay_weixin_top.setVisibility(View.GONE);
        iv_for_other_charge_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_for_other_charge_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    private void dealClickWeixin()
    {
        mAc = 4;
        rl_for_other_charge_pay_weixin.setBackgroundResource(R.drawable.weixin_select_shape);
        iv_for_other_charge_pay_weixin_top.setVisibility(View.VISIBLE);
        iv_for_other_charge_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_select_icon);
        tv_for_other_charge_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_white));
        rl_for_other_charge_pay_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_for_other_charge_pay_zhifubao_top.setVisibility(View.GONE);
        iv_for_other_charge_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_for_other_charge_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    private void dealClickConfirmPay()
    {
        // CommUtils.isFastDoubleClick decides when a tap counts as a repeat; a repeat is ignored
        // so a second charge request is not started.
        if (CommUtils.isFastDoubleClick())
        {
            return;
        }
        // When a preset is active, mMoney already holds that preset's value from onCheckedChanged.
        if (isInputMoney)
        {
            mMoney = et_for_other_charge_other_money.getText().toString().trim();
        }
        LogUtil.d("main", "::" + mMoney);
        if (Utils.isMoney(mMoney))//判断是否是金额的格式
        {
            // Valid amounts run from 0.01 to 5000 inclusive. For example, "0.005" fails the low
            // bound and "5000" passes. Out-of-range and badly formatted amounts both mark the
            // amount field with the error border.
            if (Double.parseDouble(mMoney) < 0.01 || Double.parseDouble(mMoney) > 5000.0)
            {
                CustomToast.show(getString(R.string.input_money_check_seven), Toast.LENGTH_LONG);
                et_for_other_charge_other_money.setBackgroundResource(R.drawable.et_input_money_error_shape);
            } else
            {
                requestCharge();
            }
        } else if (!Utils.isMoney(mMoney))
        {
            CustomToast.show(getString(R.string.money_style_error), Toast.LENGTH_LONG);
            et_for_other_charge_other_money.setBackgroundResource(R.drawable.et_input_money_error_shape);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any preset change, including the -1 that clearCheck sends, drops the typed-amount mode.
        // When checkedId is -1 no case matches, so mMoney keeps its old value.
        isInputMoney = false;
        cb_for_other_charge_other_money.setBackgroundResource(R.mipmap.charge_checkbox_normal);
        et_for_other_charge_other_money.setBackgroundResource(R.drawable.et_input_money_normal_shape);
        switch (checkedId)
        {
            case R.id.rb_for_other_charge_tweenty_yuan:
                et_for_other_charge_other_money.clearFocus();
                mMoney = "20";
                break;
            case R.id.rb_for_other_charge_fivety_yuan:
                et_for_other_charge_other_money.clearFocus();
                mMoney = "50";
                break;
            case R.id.rb_for_other_charge_one_hundred_yuan:
                et_for_other_charge_other_money.clearFocus();
                mMoney = "100";
                break;
            case R.id.rb_for_other_charge_two_hundred_yuan:
                et_for_other_charge_other_money.clearFocus();
                mMoney = "200";
                break;
        }
    }

    //查询他人的信息
    private void requestOtherUserInfo(String content)
    {
        // The reply comes back through finalOnSucess under OTHER_USERINFO_FLAG.
        RequestUtils.newBuilder(this).requestOtherInfo(content);
    }

    private void showUserInfo(UserAccountBean userBean)
    {
        // The username and phone are masked by the Utils helpers before they are shown. Enabling
        // the button here is the only place in this class that lets the user confirm a payment.
        et_for_other_charge_phone.setBackgroundResource(R.drawable.et_input_money_normal_shape);
        tv_for_other_charge_error_tip.setVisibility(View.GONE);
        rl_for_other_charge_userinfo.setVisibility(View.VISIBLE);
        tv_for_other_charge_userinfo_username.setText("(" + Utils.hideUserName(userBean.username)+")");
        tv_for_other_charge_userinfo_phone.setText(Utils.hidePhone(userBean.phone));
        btn_for_other_charge_confirm_pay.setBackgroundResource(R.drawable.comm_btn_blue_normal_shape);
        btn_for_other_charge_confirm_pay.setEnabled(true);
    }

    /**
     * 显示提示信息
     *
     * @param content
     */
    private void showErrorInfo(String content)
    {
        // The error is shown as a toast; the inline tip view stays hidden. The user panel is
        // hidden and the confirm button is disabled until a later lookup succeeds.
        et_for_other_charge_phone.setBackgroundResource(R.drawable.et_input_money_error_shape);
        CustomToast.show(content, Toast.LENGTH_LONG);
        tv_for_other_charge_error_tip.setVisibility(View.GONE);
        rl_for_other_charge_userinfo.setVisibility(View.GONE);
        btn_for_other_charge_confirm_pay.setBackgroundResource(R.drawable.time_btn_shape_click);
        btn_for_other_charge_confirm_pay.setEnabled(false);
    }

    private void showNormalUI()
    {
        // Same reset as showErrorInfo but without the toast or the error border. It is used when
        // the phone text changes after a lookup.
        et_for_other_charge_phone.setBackgroundResource(R.drawable.et_input_money_normal_shape);
        tv_for_other_charge_error_tip.setVisibility(View.GONE);
        rl_for_other_charge_userinfo.setVisibility(View.GONE);
        btn_for_other_charge_confirm_pay.setBackgroundResource(R.drawable.time_btn_shape_click);
        btn_for_other_charge_confirm_pay.setEnabled(false);
    }

    //为别人充值
    private void requestCharge()
    {
        // Sends the amount, the looked-up username and the payment type. The reply arrives under
        // FlagUtils.CHARGE_FLAG and its mess becomes mPayData.
        RequestUtils.newBuilder(this).requestForOtherCharge(mMoney, otherBean.username, mAc);
    }

    //用户登录情况下，请求临时密码
    private void requestTempPass()
    {
        // This is reached only from the CHARGE_FLAG branch after getAuthBean returned a non-null
        // bean. It uses that bean's encodeAuth and the logged-in SSO username. The reply arrives
        // under TEMPPASS_FLAG.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        AuthBean mAuthBean = AuthConfigContext.getAuthBean();
        String encodeAuth = mAuthBean.encodeAuth;
        RequestUtils.newBuilder(this).requestTempPass(encodeAuth, ssoUserBean.username);
    }

    //请求支付密码情况
    private void requestApPass()
    {
        // Picks the request that matches the chosen payment type. Its reply arrives under
        // PAY_PASS_FLAG.
        if (mAc == 1)//支付宝
        {
            RequestUtils.newBuilder(this).requestZhifubaoApPass();
        } else if (mAc == 4)//微信
        {
            RequestUtils.newBuilder(this).requestWeixinApPass();
        }
    }

    //查询支付结果
    private void requestPayResult()
    {
        // Asks the server about the order whose sn was stored by dealCharge. The reply is shown as
        // a toast under PAY_RESULT_FLAG.
        RequestUtils.newBuilder(this).requestPayResult(mSn);
    }

    //处理支付
    private void dealCharge()
    {
        // This is the last step of the chain. It reads mPayData, so it must run only after a
        // CHARGE_FLAG reply with code 200 has stored that data. Both branches close the progress
        // dialog that the chain left open.
        if (mAc == 1)//支付宝
        {
            removeProgressDialog();
            Runnable payRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    // PayTask.pay blocks until the payment UI returns, so it runs on a new thread.
                    // The result string is handed back through mHandler instead of touching views
                    // from that thread.
                    PayTask alipay = new PayTask(ForOtherChargeActivity.this);
                    //true表示如果没有安装支付宝应用，则调用H5网页版支付
                    String result = alipay.pay(mPayData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (mAc == 4)//微信
        {
            final IWXAPI wxapi = WXAPIFactory.createWXAPI(ForOtherChargeActivity.this, null);
            wxapi.registerApp("YOUR_WEIXIN_APP_ID");
            /**
             * 然后检测是否安装微信
             */
            boolean isWXAppInstalled = wxapi.getWXAppSupportAPI() >= 0x22000001;
            if (isWXAppInstalled)
            {
                try
                {
                    //先解析后台返回的数据
                    JSONObject json = new JSONObject(mPayData);
                    final PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.timeStamp = json.getString("timestamp");
                    req.nonceStr = json.getString("noncestr");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId =json.getString("prepayid");
                    // The result of sendReq comes back later as a broadcast to PayReceiver, not
                    // through this method.
                    mSn = json.getString("sn");
                    wxapi.sendReq(req);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else//没有安装微信
            {
                CustomToast.showOne(getString(R.string.weixin_not_install), Toast.LENGTH_LONG);
            }
            removeProgressDialog();
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode)
    {
        // Only these request codes open the progress dialog. The other steps of the payment chain
        // rely on the dialog opened for CHARGE_FLAG staying up until dealCharge or an error branch
        // closes it.
        if (requestCode == FlagUtils.CHARGE_FLAG || requestCode == FlagUtils.PAY_RESULT_FLAG || requestCode == FlagUtils.FOR_OTHER_CHARGE_USERINFO_FLAG)
        {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode)
    {
        if (requestCode == FlagUtils.CHARGE_FLAG)
        {
            final BaseBean baseBean = (BaseBean) result;
            String desc = baseBean.mess;
            // The server's mess is stored for every reply code, but only the code-200 path goes on
            // to use it as payment data.
            mPayData = desc;
            if (baseBean.code == 200)//表示可以充值了
            {
                AuthBean authBean = AuthConfigContext.getAuthBean();
                // With no auth bean the temporary-password steps are skipped and payment starts at
                // once.
                if (authBean == null)//表示没有登录，直接进行充值即可
                {
                    dealCharge();
                } else
                {
                    // When the IS_ONLINE preference is missing it counts as offline, which sends
                    // the flow through requestTempPass.
                    boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);
                    if (isOnline)//表示用户是在线状态
                    {
                        dealCharge();
                    } else
                    {
                        // From here the steps are TEMPPASS_FLAG, then requestApPass, then
                        // PAY_PASS_FLAG, then dealCharge.
                        requestTempPass();//表示用户未在线
                    }
                }
            } else if (baseBean.code == 2017)//表示已经有账单了，提示用户到账单处查看
            {
                // Code 2017 shows a dialog that cannot be dismissed by tapping outside. Its
                // confirm button opens BillActivity with the merchant id and the reply's desc as
                // "type"; cancel just closes the dialog.
                removeProgressDialog();
                final AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                alertCustomDialog.setMsg(UIUtils.getString(R.string.dialog_have_bill_msg));
                alertCustomDialog.setCancelable(false);
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.dialog_have_bill_confirm), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(ForOtherChargeActivity.this, BillActivity.class);
                        intent.putExtra("merchantId", mMerchantId);
                        intent.putExtra("type", baseBean.desc);
                        startActivity(intent);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.dialog_have_bill_cancel), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
                alertCustomDialog.show();
            } else
            {
                removeProgressDialog();
                CustomToast.show(desc, Toast.LENGTH_LONG);
            }

        } else if (requestCode == FlagUtils.TEMPPASS_FLAG)
        {
            BaseBean baseBean = (BaseBean) result;
            String desc = baseBean.mess;
            if (baseBean.code == 200)
            {
                // A temporary password of 200 moves on to the payment-password check.
                requestApPass();
            } else if (baseBean.code == 400)
            {
                // For code 400 the user chooses: confirm pays at once through dealCharge, and
                // cancel does nothing. Any other code shows the server message.
                removeProgressDialog();
                final AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                alertCustomDialog.setMsg(UIUtils.getString(R.string.dialog_temp_pass_mess));
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.dialog_temp_pass_confirm), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dealCharge();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.dialog_temp_pass_cancel), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
                alertCustomDialog.show();
            } else
            {
                removeProgressDialog();
                CustomToast.show(desc, Toast.LENGTH_LONG);
            }

        } else if (requestCode == FlagUtils.PAY_PASS_FLAG)
        {
            String msg = (String) result;
            LogUtil.d("main","ap:::::"+msg);
            // An empty reply string here means the check passed and payment starts. Any text
            // counts as a failure.
            if(TextUtils.isEmpty(msg))
            {
                dealCharge();
            }else
            {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.PAY_RESULT_FLAG)
        {
            // The server's message is shown as it is; the screen stays open whatever the reply
            // says.
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            String desc = baseBean.mess;
            CustomToast.show(desc, Toast.LENGTH_LONG);
        }else if (requestCode == FlagUtils.OTHER_USERINFO_FLAG)
        {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200)
            {
                // The reply's data field is parsed into otherBean before showUserInfo uses it. A
                // non-200 reply shows its desc through showErrorInfo.
                otherBean = JSON.parseObject(baseBean.data, UserAccountBean.class);
                showUserInfo(otherBean);
            }else//显示错误提示信息
            {
                showErrorInfo(baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int reason, int requestCode)
    {
        // Every failed request, whatever its code, closes the dialog and shows the same generic
        // message. This also ends a payment chain that was still waiting.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode)
    {
        // Same handling as finalOnException, for network failures.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Undoes the registration made in initParams.
        unregisterReceiver(mReceiver);
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that builds the activity.
     * handleMessage therefore runs there and can touch views and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == SDK_PAY_FLAG)
            {
                AliayResultResponse aliayResultResponse = new AliayResultResponse((String) msg.obj);
                @SuppressWarnings("unused")
                String resultInfo = aliayResultResponse.getResult();// 同步返回需要验证的信息
                String resultStatus = aliayResultResponse.getResultStatus();
                // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000"))
                {
                    CustomToast.show(UIUtils.getString(R.string.pay_success),Toast.LENGTH_LONG);
                    // Only a success code closes the screen. A pending or failed payment leaves it
                    // open.
                    finish();
                } else
                {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000"))
                    {
                        // For this code the final outcome is left to the server, so only a pending
                        // notice is shown.
                        CustomToast.show(UIUtils.getString(R.string.paying),Toast.LENGTH_LONG);
                    } else
                    {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        CustomToast.show(UIUtils.getString(R.string.pay_fail),Toast.LENGTH_LONG);
                    }
                }
            }
        }
    };

    public class PayReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing "result" extra gives 1, which matches no case, so no toast is shown.
            // Likewise any value other than 0, -1 or -2 is ignored. Unlike the PayTask path,
            // success here shows a toast but does not close the screen.
            int resultCode = intent.getIntExtra("result", 1);
            LogUtil.d("main", "paymentActivity我收到了，自定义的广播。。。" + resultCode);
            switch (resultCode)
            {
                case -1:
                    CustomToast.showOne(getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    break;
                case -2:
                    CustomToast.showOne(getString(R.string.pay_cancel), Toast.LENGTH_LONG);
                    break;
                case 0:
                    CustomToast.showOne(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    break;
            }
        }
    }
    @Override
    protected void dealHaveNetWork()
    {
        super.dealHaveNetWork();
        // Hides the network warning bar in the base header once the base class has handled the
        // change.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork()
    {
        super.dealNoNetWork();
        // Shows the network warning bar in the base header when connectivity is lost.
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }
}
