/*
 * Shows the package passed in the launching intent and buys it, either from the user's balance or
 * through the Alipay or weixin SDK. initParams fills the views and picks a default pay method by
 * comparing usableMoney with the package price, recording it in mAc; the select methods let the
 * user change that choice. Pay taps send a buy request through RequestUtils, and replies reach
 * finalOnSucess, finalOnException or finalOnNetworkException, which switch on the request tag and
 * may send the next request in a chain such as temp pass, pass and then dealCharge. Alipay results
 * come back through mHandler on the main thread, while PayReceiver handles pay-action broadcasts
 * and asks the server for the result by mSn. Each success path ends in checkIsStartPackage, which
 * either finishes or offers to start the package.
 */
package com.soltera.smartschool.teacher.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.soltera.smartschool.teacher.bean.packagedetail.Additionals;
import com.soltera.smartschool.teacher.bean.packagedetail.PackageDetailBean;
import com.soltera.smartschool.teacher.bean.packagedetail.PhonePromotions;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.bean.vcode.VcodeBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserConfigContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.BillActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.CottonCondyActivity;
import com.soltera.smartschool.teacher.user.BindCardIdActivity;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.teacher.view.time.TimeButton;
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
 * 套餐支付
 */
public class PackageDetailActivity extends BaseActivity implements View.OnClickListener, FinalNetCallBack {

    /**
     * Merchant id from the "merchantId" extra, -1 when absent. It goes with every buy request, is
     * compared with the stored AuthBean merchantId in checkIsStartPackage, and is forwarded to
     * BillActivity. The value 18 hides the phone promotion list at the end of initParams.
     */
    private int mMerchantId;
    /**
     * Package data from the serializable "detail" extra. initParams reads its fields with no null
     * check, so the launching intent must carry it. Every later price, id and promotion lookup
     * reads this one object.
     */
    private PackageDetailBean packageDetailBean;
    /**
     * Pay method code sent with each buy request: selectExtra sets 5, selectZhifubao 1 and
     * selectWeixin 4, and it starts at 5. finalOnSucess treats 5 as paid once the buy reply is
     * 200, while dealCharge and requestPayApPass act only on 1 or 4.
     */
    private int mAc = 5;
    private TextView tv_package_detail_package_name;
    private TextView tv_package_detail_capacity;
    private LinearLayout ll_package_detail_useable_device;
    private TextView tv_package_detail_useable_device;
    private ImageView iv_package_detail_useable_device;
    private TextView tv_package_detail_type;
    private LinearLayout ll_extra_get_package_container;
    private LinearLayout ll_extra_get_package;
    private TextView tv_package_detail_price;
    private LinearLayout ll_package_detail_promotion_container;
    private TextView tv_package_detail_promotion_price;
    private TextView tv_package_detail_promotion_name;
    private TextView tv_package_detail_promotion_time;
    private LinearLayout ll_package_detail_limit_buy_container;
    private TextView tv_package_detail_limit_buy_total;
    private TextView tv_package_detail_limit_buy_remain;
    private LinearLayout ll_promotion_phone_container;
    private LinearLayout ll_promotion_phone;
    private TextView tv_package_detail_effective_date;
    private LinearLayout ll_package_detail_desc_container;
    private TextView tv_package_detail_desc;
    private TextView tv_current_extra_money;
    private ImageView iv_package_detail_extra;
    private TextView tv_package_detail_extra;
    private RelativeLayout rl_package_detail_extra;
    private ImageView iv_package_detail_extra_top;
    private ImageView iv_package_detail_zhifubao;
    private TextView tv_package_detail_zhifubao;
    private RelativeLayout rl_package_detail_zhifubao;
    private ImageView iv_package_detail_zhifubao_top;
    private ImageView iv_package_detail_weixin;
    private TextView tv_package_detail_weixin;
    private RelativeLayout rl_package_detail_weixin;
    private ImageView iv_package_detail_weixin_top;
    /**
     * Views of the vcode pay panel inside ll_promotion_phone_pay_container. initParams shows that
     * panel only when Utils.checkPhone does not return -1, and it hides
     * btn_package_detail_normal_pay at the same time.
     */
    private TextView tv_input_promotion_get_promotion_price;
    private TextView tv_input_promotion_old_price;
    private TimeButton btn_package_detail_send_vcode;
    private EditText et_package_detail_vcode;
    private Button btn_package_detail_use_vcode_pay;
    private Button btn_package_detail_no_use_vcode_pay;
    private LinearLayout ll_promotion_phone_pay_container;
    private Button btn_package_detail_normal_pay;
    /**
     * Trimmed vcode text, stored by dealUsePromotionPay just before requestPromotionPay sends it;
     * the other buy requests pass null instead.
     */
    private String mVcode;
    /**
     * Registered in initParams and unregistered in onDestroy; both calls must use this same
     * instance.
     */
    private PayReceiver mReceiver;
    /**
     * Order sn for the pay result query. Only the weixin branch of dealCharge sets it, from the
     * "sn" field of the pay JSON and before sendReq, so it is in place by the time PayReceiver
     * calls requestPayResult.
     */
    private String mSn;
    private UserBean userBean;
    /**
     * Message.what used by the Alipay worker thread in dealCharge when it posts the raw result
     * string to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Reply text of the last buy request, stored before its code is checked. dealCharge passes it
     * unchanged to PayTask when mAc is 1 and parses it as a JSON object when mAc is 4.
     */
    private String mPayData;
    /**
     * Set by cancelExtra and not cleared anywhere in this class. While it is true, selectZhifubao
     * and selectWeixin skip restyling the balance row, so the row keeps its disabled look when the
     * user switches between the other two methods.
     */
    private boolean noExtraFlag = false;

    /**
     * Created on the main thread with the no-argument Handler constructor, so it uses the main
     * looper. handleMessage therefore runs on the UI thread, where the toasts and the
     * checkIsStartPackage dialog may be shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            LogUtil.d("main", "回调 。。。。" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the String returned by PayTask.pay; AliayResultResponse splits
                    // it, and getResultStatus gives the status field. The value returned by
                    // getResult is not used here.
                    AliayResultResponse payResult = new AliayResultResponse((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // TextUtils.equals is null-safe, so a missing status falls to the last branch.
                    // "9000" takes the same success path as a balance purchase, and "8000" only
                    // shows the paying text, with no server check. Every other status shows the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        checkIsStartPackage();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        CustomToast.show(UIUtils.getString(R.string.paying), Toast.LENGTH_LONG);
                    } else {
                        CustomToast.show(UIUtils.getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The three calls must keep this order. initViews binds every field, initParams then fills
     * those views and registers the receiver, and initListeners attaches the handlers last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_detail);

        initViews();
        initParams();
        initListeners();
    }

    /**
     * Each lookup casts to the widget type the layout is expected to hold. A wrong type in
     * activity_package_detail fails here with a ClassCastException, and a missing id leaves the
     * field null until initParams uses it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        tv_package_detail_package_name = (TextView) findViewById(R.id.tv_package_detail_package_name);
        tv_package_detail_capacity = (TextView) findViewById(R.id.tv_package_detail_capacity);
        ll_package_detail_useable_device = (LinearLayout) findViewById(R.id.ll_package_detail_useable_device);
        tv_package_detail_useable_device = (TextView) findViewById(R.id.tv_package_detail_useable_device);
        iv_package_detail_useable_device = (ImageView) findViewById(R.id.iv_package_detail_useable_device);
        tv_package_detail_type = (TextView) findViewById(R.id.tv_package_detail_type);
        ll_extra_get_package_container = (LinearLayout) findViewById(R.id.ll_extra_get_package_container);
        ll_extra_get_package = (LinearLayout) findViewById(R.id.ll_extra_get_package);
        tv_package_detail_price = (TextView) findViewById(R.id.tv_package_detail_price);
        ll_package_detail_promotion_container = (LinearLayout) findViewById(R.id.ll_package_detail_promotion_container);
        tv_package_detail_promotion_price = (TextView) findViewById(R.id.tv_package_detail_promotion_price);
        tv_package_detail_promotion_name = (TextView) findViewById(R.id.tv_package_detail_promotion_name);
        tv_package_detail_promotion_time = (TextView) findViewById(R.id.tv_package_detail_promotion_time);

        ll_package_detail_limit_buy_container = (LinearLayout) findViewById(R.id.ll_package_detail_limit_buy_container);
        tv_package_detail_limit_buy_total = (TextView) findViewById(R.id.tv_package_detail_limit_buy_total);
        tv_package_detail_limit_buy_remain = (TextView) findViewById(R.id.tv_package_detail_limit_buy_remain);

        ll_promotion_phone_container = (LinearLayout) findViewById(R.id.ll_promotion_phone_container);
        ll_promotion_phone = (LinearLayout) findViewById(R.id.ll_promotion_phone);

        tv_package_detail_effective_date = (TextView) findViewById(R.id.tv_package_detail_effective_date);
        ll_package_detail_desc_container = (LinearLayout) findViewById(R.id.ll_package_detail_desc_container);
        tv_package_detail_desc = (TextView) findViewById(R.id.tv_package_detail_desc);
        tv_current_extra_money = (TextView) findViewById(R.id.tv_current_extra_money);
        iv_package_detail_extra = (ImageView) findViewById(R.id.iv_package_detail_extra);
        tv_package_detail_extra = (TextView) findViewById(R.id.tv_package_detail_extra);
        rl_package_detail_extra = (RelativeLayout) findViewById(R.id.rl_package_detail_extra);
        iv_package_detail_extra_top = (ImageView) findViewById(R.id.iv_package_detail_extra_top);
        iv_package_detail_zhifubao = (ImageView) findViewById(R.id.iv_package_detail_zhifubao);
        tv_package_detail_zhifubao = (TextView) findViewById(R.id.tv_package_detail_zhifubao);
        rl_package_detail_zhifubao = (RelativeLayout) findViewById(R.id.rl_package_detail_zhifubao);
        iv_package_detail_zhifubao_top = (ImageView) findViewById(R.id.iv_package_detail_zhifubao_top);
        iv_package_detail_weixin = (ImageView) findViewById(R.id.iv_package_detail_weixin);
        tv_package_detail_weixin = (TextView) findViewById(R.id.tv_package_detail_weixin);
        rl_package_detail_weixin = (RelativeLayout) findViewById(R.id.rl_package_detail_weixin);
        iv_package_detail_weixin_top = (ImageView) findViewById(R.id.iv_package_detail_weixin_top);
        tv_input_promotion_get_promotion_price = (TextView) findViewById(R.id.tv_input_promotion_get_promotion_price);
        tv_input_promotion_old_price = (TextView) findViewById(R.id.tv_input_promotion_old_price);
        btn_package_detail_send_vcode = (TimeButton) findViewById(R.id.btn_package_detail_send_vcode);
        et_package_detail_vcode = (EditText) findViewById(R.id.et_package_detail_vcode);
        btn_package_detail_use_vcode_pay = (Button) findViewById(R.id.btn_package_detail_use_vcode_pay);
        btn_package_detail_no_use_vcode_pay = (Button) findViewById(R.id.btn_package_detail_no_use_vcode_pay);
        ll_promotion_phone_pay_container = (LinearLayout) findViewById(R.id.ll_promotion_phone_pay_container);
        btn_package_detail_normal_pay = (Button) findViewById(R.id.btn_package_detail_normal_pay);
    }

    /**
     * Builds a new popup each time the device icon is tapped, so no popup state is kept between
     * taps. The text depends on packageDetailBean.bind: 1 picks the bind tip strings and any other
     * value picks the useable tip strings, with shareNum placed between the before and after
     * parts.
     */
    private void showPopWindow() {
        View content = LayoutInflater.from(this).inflate(R.layout.popup_bind_device_tip, null);
        // 半透明背景
        Drawable background = content.getBackground();
        // Alpha 204 out of 255 makes the inflated layout's own background drawable about 80
        // percent opaque.
        background.setAlpha(204);  //0~255
        final PopupWindow mPopWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A fully transparent background drawable is set so the focusable popup can be dismissed
        // by a touch outside it or by the back key.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        content.measure(0, 0);
        int[] location = new int[2];
        iv_package_detail_useable_device.getLocationOnScreen(location);
        // The anchor view only supplies the window token; the popup's position comes from
        // Gravity.CENTER_HORIZONTAL with zero offsets.
        mPopWindow.showAtLocation(iv_package_detail_useable_device, Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopWindow.update();
        TextView tv_device_question_tip = (TextView) content.findViewById(R.id.tv_device_question_tip);
        if (packageDetailBean.bind == 1) {
            StringBuilder builder = new StringBuilder();
            builder.append(UIUtils.getString(R.string.package_detail_bind_device_tip_before)).append(packageDetailBean.shareNum).append(UIUtils.getString(R.string.package_detail_bind_device_tip_after));
            tv_device_question_tip.setText(builder.toString());
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(UIUtils.getString(R.string.package_detail_useable_device_tip_before)).append(packageDetailBean.shareNum).append(UIUtils.getString(R.string.package_detail_useable_device_tip_after));
            tv_device_question_tip.setText(builder.toString());
        }
    }

    /**
     * PayReceiver only gets broadcasts whose action is exactly this string, so any sender of pay
     * results must use the same action. The registration is dynamic, so results arrive only
     * between initParams and onDestroy.
     */
    private void regcistBroadcast(PayReceiver receiver) {
        // 注册广播接收者
        IntentFilter intentFilter = new IntentFilter("com.soltera.marshmallow.pay");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.package_detail_title));
        userBean = UserConfigContext.getUserBean();
        // The receiver is registered before any view is filled, so it is in place before a weixin
        // payment can start.
        mReceiver = new PayReceiver();
        regcistBroadcast(mReceiver);
        // Defaults to -1 when the extra is missing; the value is sent as is with the buy request.
        mMerchantId = getIntent().getIntExtra("merchantId", -1);
        // A missing "detail" extra gives null here, and the next line then throws a
        // NullPointerException.
        packageDetailBean = (PackageDetailBean) getIntent().getSerializableExtra("detail");
        tv_package_detail_package_name.setText(packageDetailBean.packageName);
        // Capacity and unit are joined with nothing between them; for example, capacity 30 and
        // unit "h" give "30h".
        tv_package_detail_capacity.setText(packageDetailBean.capacity + packageDetailBean.packageUnitStr);
        // The device row appears only for packages whose type string equals this literal; every
        // other type hides it.
        if ("包时".equals(packageDetailBean.packageTypeStr)) {
            ll_package_detail_useable_device.setVisibility(View.VISIBLE);
            // 判断是绑定还是可使用设备
            if (packageDetailBean.bind == 1) {
                StringBuilder builder = new StringBuilder();
                builder.append(UIUtils.getString(R.string.package_detail_bind_device)).append(packageDetailBean.shareNum);
                Spannable spannable = new SpannableString(builder.toString());
                // The red span starts one past the last ':' and runs to the end, so only shareNum
                // is coloured. For "Devices:3" the ':' is at index 7, so characters 8 to 9 turn
                // red. If the label holds no ':', lastIndexOf gives -1 and the whole text turns
                // red.
                spannable.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)), builder.toString().lastIndexOf(":") + 1,
                        builder.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_package_detail_useable_device.setText(spannable);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(UIUtils.getString(R.string.package_detail_useable_device)).append(packageDetailBean.shareNum);
                Spannable spannable = new SpannableString(builder.toString());
                spannable.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)), builder.toString().lastIndexOf(":") + 1,
                        builder.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_package_detail_useable_device.setText(spannable);
            }
        } else {
            ll_package_detail_useable_device.setVisibility(View.GONE);
        }
        tv_package_detail_type.setText("[" + packageDetailBean.packageTypeStr + "]");
        // TextUtils.isEmpty treats null and "" alike, so both hide the description block.
        if (!TextUtils.isEmpty(packageDetailBean.description)) {
            ll_package_detail_desc_container.setVisibility(View.VISIBLE);
            tv_package_detail_desc.setText(packageDetailBean.description);
        } else {
            ll_package_detail_desc_container.setVisibility(View.GONE);
        }
        // A null list hides the extras block, while an empty but non-null list shows the block
        // with no rows. Each additional name becomes one TextView, appended in list order with
        // bottom padding from Utils.pxTodp(this, 5).
        if (packageDetailBean.additionals != null) {
            ll_extra_get_package_container.setVisibility(View.VISIBLE);
            for (Additionals additional : packageDetailBean.additionals) {
                TextView textView = new TextView(this);
                textView.setText(additional.name);
                textView.setPadding(0, 0, 0, Utils.pxTodp(this, 5));
                ll_extra_get_package.addView(textView);
            }
        } else {
            ll_extra_get_package_container.setVisibility(View.GONE);
        }
        // Without a promotion only oldPrice is shown. With one, promotionPrice is shown and
        // oldPrice is greyed and struck through. OR-ing STRIKE_THRU_TEXT_FLAG into the existing
        // paint flags keeps any flags already set on the paint.
        if (packageDetailBean.promotion == null) {
            tv_package_detail_promotion_price.setVisibility(View.GONE);
            tv_package_detail_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
        } else {
            tv_package_detail_promotion_price.setVisibility(View.VISIBLE);
            tv_package_detail_promotion_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.promotionPrice)));
            tv_package_detail_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
            tv_package_detail_price.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            tv_package_detail_price.getPaint().setFlags(tv_package_detail_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (packageDetailBean.promotion == null) {
            ll_package_detail_promotion_container.setVisibility(View.GONE);
        } else {
            ll_package_detail_promotion_container.setVisibility(View.VISIBLE);
            // Builds "name discount unit", then colours the text from just after the last space up
            // to where the unit starts. Only the discount is red even when the promotion name
            // contains spaces: the name "Spring Sale" with discount text "8" gives a span over "8"
            // alone.
            StringBuilder promotionBuilder = new StringBuilder();
            promotionBuilder.append(packageDetailBean.promotion.name).append(" ").append(Utils.getDiscount(packageDetailBean.promotion.discount))
                    .append(UIUtils.getString(R.string.package_detail_discount_unit));
            tv_package_detail_promotion_name.setText(promotionBuilder.toString());
            int startSelect = promotionBuilder.toString().lastIndexOf(" ");
            int endSelect = promotionBuilder.toString().lastIndexOf(UIUtils.getString(R.string.package_detail_discount_unit));
            setSelectTextColor(tv_package_detail_promotion_name, startSelect + 1, endSelect, R.color.comm_red);
            tv_package_detail_promotion_time.setText(packageDetailBean.promotion.startTimeStr + UIUtils.getString(R.string.package_detail_promotion_time_middle) + packageDetailBean.promotion.endTimeStr);
            // A null limit_count marks an unlimited promotion and hides the limit row. Otherwise
            // the row shows the total and the remaining count, each followed by the same unit
            // string.
            if (packageDetailBean.promotion.limit_count == null) {
                ll_package_detail_limit_buy_container.setVisibility(View.GONE);
            } else {
                ll_package_detail_limit_buy_container.setVisibility(View.VISIBLE);
                tv_package_detail_limit_buy_total.setText(packageDetailBean.promotion.limit_count + UIUtils.getString(R.string.package_detail_limit_buy_unit));
                tv_package_detail_limit_buy_remain.setText(packageDetailBean.promotion_package_remain + UIUtils.getString(R.string.package_detail_limit_buy_unit));
            }
        }
        // A null expiry shows the forever text; otherwise the date is placed between the before
        // and after strings.
        if (packageDetailBean.expiredDateStr == null) {
            tv_package_detail_effective_date.setText(UIUtils.getString(R.string.package_detail_foever));
        } else {
            tv_package_detail_effective_date.setText(UIUtils.getString(R.string.package_detail_please_use_before) + packageDetailBean.expiredDateStr + UIUtils.getString(R.string.package_detail_please_use_after));
        }
        tv_current_extra_money.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.usableMoney)));
        // 判断是否是一机一价
        if (packageDetailBean.phonePromotions == null) {
            ll_promotion_phone_container.setVisibility(View.GONE);
            if (packageDetailBean.promotion == null) {
                if (packageDetailBean.usableMoney >= packageDetailBean.oldPrice) {
                    selectExtra();
                } else {
                    // cancelExtra must follow selectZhifubao. selectZhifubao still sees
                    // noExtraFlag as false and restyles the balance row as normal, then
                    // cancelExtra overrides that with the disabled look and sets the flag. For
                    // example, usableMoney 10 and price 12 end with mAc 1 and a disabled balance
                    // row.
                    selectZhifubao();
                    cancelExtra();
                }
            } else {
                if (packageDetailBean.usableMoney >= packageDetailBean.price) {
                    selectExtra();
                } else {
                    selectZhifubao();
                    cancelExtra();
                }
                // 判断当前套餐是限量，并且剩余数目 小于等于0
                if (packageDetailBean.promotion.limit_count != null && packageDetailBean.promotion_package_remain <= 0) {
                    btn_package_detail_normal_pay.setText(UIUtils.getString(R.string.package_detail_no_limit_promotion_pay) + Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                }
            }
        } else {
            ll_promotion_phone_container.setVisibility(View.VISIBLE);
            // Each phone promotion becomes one row: its name, the phoneList's toString() output,
            // the only-string and its price. Rows with chosed set to true turn red from the last
            // occurrence of the only-string to the end, which covers that string and the price.
            for (PhonePromotions phonePromotion : packageDetailBean.phonePromotions) {
                TextView package_detail_activity_phone_promotion = new TextView(this);
                StringBuilder phoneBuilder = new StringBuilder();
                phoneBuilder.append(phonePromotion.name).append(phonePromotion.phoneList.toString()).append(UIUtils.getString(R.string.package_detail_only)).append(Utils.setStyleMoney(String.valueOf(phonePromotion.price)));
                String phoneInfo = phoneBuilder.toString();
                package_detail_activity_phone_promotion.setText(phoneInfo);
                ll_promotion_phone.addView(package_detail_activity_phone_promotion);
                if (phonePromotion.chosed) {
                    int startSelect = phoneInfo.lastIndexOf(UIUtils.getString(R.string.package_detail_only));
                    int endSelect = phoneInfo.length();
                    setSelectTextColor(package_detail_activity_phone_promotion, startSelect, endSelect, R.color.comm_red);
                }
            }
            // A -1 from Utils.checkPhone leads to the same default choice as the branch with no
            // phone promotions. Any other value switches from the normal pay button to the vcode
            // pay panel.
            if (Utils.checkPhone(packageDetailBean.phonePromotions) == -1) {
                // 不使用一机一价
                if (packageDetailBean.promotion == null) {
                    if (packageDetailBean.usableMoney >= packageDetailBean.oldPrice) {
                        selectExtra();
                    } else {
                        selectZhifubao();
                        cancelExtra();
                    }
                } else {
                    if (packageDetailBean.usableMoney >= packageDetailBean.price) {
                        selectExtra();
                    } else {
                        selectZhifubao();
                        cancelExtra();
                    }
                    // 判断当前套餐是限量，并且剩余数目 小于等于0
                    if (packageDetailBean.promotion.limit_count != null && packageDetailBean.promotion_package_remain <= 0) {
                        btn_package_detail_normal_pay.setText(UIUtils.getString(R.string.package_detail_no_limit_promotion_pay) + Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                    }
                }
            } else {
                // 使用了一机一价
                btn_package_detail_normal_pay.setVisibility(View.GONE);
                ll_promotion_phone_pay_container.setVisibility(View.VISIBLE);
                // 当前套餐无优惠
                if (packageDetailBean.promotion == null) {
                    tv_input_promotion_old_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                    tv_input_promotion_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_input_promotion_get_promotion_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.price)));
                    btn_package_detail_no_use_vcode_pay.setText(UIUtils.getString(R.string.package_detail_not_use_promotion_and_continue_pay) + Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                    if (packageDetailBean.usableMoney >= packageDetailBean.price) {
                        selectExtra();
                    } else {
                        selectZhifubao();
                        cancelExtra();
                    }
                } else {
                    tv_input_promotion_old_price.getPaint().setFlags(tv_input_promotion_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_input_promotion_get_promotion_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.price)));
                    // 当前套餐有优惠：限量且剩余数目小于等于0时显示原价，否则显示优惠价格
                    if (packageDetailBean.promotion.limit_count != null && packageDetailBean.promotion_package_remain <= 0) {
                        tv_input_promotion_old_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                        btn_package_detail_no_use_vcode_pay.setText(UIUtils.getString(R.string.package_detail_not_use_promotion_and_continue_pay) + Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                    } else {
                        tv_input_promotion_old_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.promotionPrice)));
                        btn_package_detail_no_use_vcode_pay.setText(UIUtils.getString(R.string.package_detail_not_use_promotion_and_continue_pay) + Utils.setStyleMoney(String.valueOf(packageDetailBean.promotionPrice)));
                    }
                    if (packageDetailBean.usableMoney >= packageDetailBean.price) {
                        selectExtra();
                    } else {
                        selectZhifubao();
                        cancelExtra();
                    }
                }
            }
        }
        // This runs after every branch above, so merchant 18 always hides the phone promotion
        // list. The pay panel and pay method set above stay as they are.
        if (mMerchantId == 18) {
            ll_promotion_phone_container.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the text from its plain String, so any spans already on the TextView are dropped
     * and only this one colour span remains. setSpan throws an IndexOutOfBoundsException unless 0
     * <= startSelect <= endSelect <= length, which matters if a caller's lastIndexOf lookup
     * returns -1.
     */
    public void setSelectTextColor(TextView textView, int startSelect, int endSelect, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan textSpan = new ForegroundColorSpan(UIUtils.getColor(color));
        builder.setSpan(textSpan, startSelect, endSelect, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Every clickable view routes to onClick in this class; the text watcher and the finish
     * listener are the only other hooks.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        iv_package_detail_useable_device.setOnClickListener(this);
        rl_package_detail_extra.setOnClickListener(this);
        rl_package_detail_zhifubao.setOnClickListener(this);
        rl_package_detail_weixin.setOnClickListener(this);
        btn_package_detail_send_vcode.setOnClickListener(this);
        btn_package_detail_use_vcode_pay.setOnClickListener(this);
        btn_package_detail_no_use_vcode_pay.setOnClickListener(this);
        btn_package_detail_normal_pay.setOnClickListener(this);
        et_package_detail_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit restores the focus shape, clearing the error shape that
                // dealUsePromotionPay may have set. Padding is set again after each background
                // change, because setting a background drawable can replace the view's padding
                // with the drawable's own.
                EditTextUtils.setBackground(et_package_detail_vcode, R.drawable.custom_editext_focus_shape);
                et_package_detail_vcode.setPadding(Utils.dpToPx(PackageDetailActivity.this, 5), 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // When the countdown ends, the button text goes back to the get-vcode label. resetTimer in
        // the buy reply handler sets the same label when it cuts a countdown short.
        btn_package_detail_send_vcode.setOnFinishListener(new TimeButton.OnFinishListener() {
            @Override
            public void onFinish() {
                btn_package_detail_send_vcode.setText(UIUtils.getString(R.string.get_promotion_vcode));
            }
        });
    }

    /**
     * super.onClick runs first, and ids not listed here fall to default and do nothing. A disabled
     * balance row delivers no clicks, so selectExtra cannot be reached from here once cancelExtra
     * has run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_package_detail_useable_device:
                dealClickUseableDevice();
                break;
            case R.id.rl_package_detail_extra:
                selectExtra();
                break;
            case R.id.rl_package_detail_zhifubao:
                selectZhifubao();
                break;
            case R.id.rl_package_detail_weixin:
                selectWeixin();
                break;
            case R.id.btn_package_detail_send_vcode:
                dealSendPromotionVcode();
                break;
            case R.id.btn_package_detail_use_vcode_pay:
                dealUsePromotionPay();
                break;
            case R.id.btn_package_detail_no_use_vcode_pay:
                dealNoUsePromotionPay();
                break;
            case R.id.btn_package_detail_normal_pay:
                dealNormalPay();
                break;
            default:
                break;
        }
    }

    private void dealClickUseableDevice() {
        showPopWindow();
    }

    /**
     * Disables the balance row so it no longer reaches selectExtra, gives it the grey look and
     * sets noExtraFlag. It does not change mAc, so each caller selects Zhifubao first, which
     * leaves mAc at 1.
     */
    public void cancelExtra() {
        noExtraFlag = true;
        rl_package_detail_extra.setEnabled(false);
        rl_package_detail_extra.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_extra.setBackgroundResource(R.mipmap.extra_money_cancel_icon);
        tv_package_detail_extra.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        iv_package_detail_extra_top.setVisibility(View.GONE);
    }

    /**
     * Sets mAc to 5, highlights the balance row and resets the Zhifubao and weixin rows to their
     * normal look. Each select method restyles the rows it owns, so the chosen row is the only
     * highlighted one.
     */
    public void selectExtra() {
        mAc = 5;
        rl_package_detail_extra.setBackgroundResource(R.drawable.extra_select_shape);
        iv_package_detail_extra.setBackgroundResource(R.mipmap.extra_money_select_icon);
        tv_package_detail_extra.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_package_detail_extra_top.setVisibility(View.VISIBLE);

        rl_package_detail_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_package_detail_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
        iv_package_detail_zhifubao_top.setVisibility(View.GONE);

        rl_package_detail_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_package_detail_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
        iv_package_detail_weixin_top.setVisibility(View.GONE);
    }

    /**
     * Sets mAc to 1. The balance row goes back to its normal look only while noExtraFlag is false;
     * once cancelExtra has run, the row keeps its disabled look.
     */
    public void selectZhifubao() {
        mAc = 1;
        if (!noExtraFlag) {
            rl_package_detail_extra.setBackgroundResource(R.drawable.paymethod_no_select_shape);
            iv_package_detail_extra.setBackgroundResource(R.mipmap.extra_money_normal_icon);
            tv_package_detail_extra.setTextColor(UIUtils.getColor(R.color.comm_black));
            iv_package_detail_extra_top.setVisibility(View.GONE);
        }
        rl_package_detail_zhifubao.setBackgroundResource(R.drawable.zhifubao_select_shape);
        iv_package_detail_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_select_icon);
        tv_package_detail_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_package_detail_zhifubao_top.setVisibility(View.VISIBLE);

        rl_package_detail_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_package_detail_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
        iv_package_detail_weixin_top.setVisibility(View.GONE);
    }

    /**
     * Sets mAc to 4 and follows the same noExtraFlag rule for the balance row as selectZhifubao.
     */
    public void selectWeixin() {
        mAc = 4;
        if (!noExtraFlag) {
            rl_package_detail_extra.setBackgroundResource(R.drawable.paymethod_no_select_shape);
            iv_package_detail_extra.setBackgroundResource(R.mipmap.extra_money_normal_icon);
            tv_package_detail_extra.setTextColor(UIUtils.getColor(R.color.comm_black));
            iv_package_detail_extra_top.setVisibility(View.GONE);
        }

        rl_package_detail_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_package_detail_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
        iv_package_detail_zhifubao_top.setVisibility(View.GONE);

        rl_package_detail_weixin.setBackgroundResource(R.drawable.weixin_select_shape);
        iv_package_detail_weixin.setBackgroundResource(R.mipmap.weixin_money_select_icon);
        tv_package_detail_weixin.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_package_detail_weixin_top.setVisibility(View.VISIBLE);
    }

    /**
     * Guarded against fast repeat taps. A vcode that passes Utils.isVcode is stored in mVcode and
     * sent. Otherwise an empty code and a badly formed code get different toasts, and both mark
     * the field with the error shape until the next edit.
     */
    private void dealUsePromotionPay() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mVcode = et_package_detail_vcode.getText().toString().trim();
        if (Utils.isVcode(mVcode)) {
            requestPromotionPay();
        } else {
            if (TextUtils.isEmpty(mVcode)) {
                CustomToast.show(getString(R.string.promotion_vcode_not_null), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_package_detail_vcode, R.drawable.custom_editext_error_shape);
                et_package_detail_vcode.setPadding(Utils.dpToPx(this, 5), 0, 0, 0);
                return;
            } else if (!Utils.isVcode(mVcode)) {
                CustomToast.show(getString(R.string.promotion_vcode_style_error), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_package_detail_vcode, R.drawable.custom_editext_error_shape);
                et_package_detail_vcode.setPadding(Utils.dpToPx(this, 5), 0, 0, 0);
                return;
            }
        }
    }

    /**
     * Applies the double-tap guard, then sends a buy request with the current mAc and no vcode.
     */
    private void dealNormalPay() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        requestNormalPay();
    }

    /**
     * Only the request is sent here; the countdown starts when the vcode reply arrives with code
     * 200.
     */
    private void dealSendPromotionVcode() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        SendPromotionVcode();
    }

    /**
     * Backs the no-vcode button of the pay panel and uses the same double-tap guard as the other
     * pay taps.
     */
    private void dealNoUsePromotionPay() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        requestNoUsePromotionPay();
    }

    /**
     * Sends packageId, mMerchantId and mAc with a null vcode; the reply is handled under
     * BUY_PACKAGE_FLAG in finalOnSucess.
     */
    private void requestNormalPay() {
        RequestUtils.newBuilder(this).requestBuyPackage(mMerchantId, packageDetailBean.packageId, mAc, null);
    }

    private void SendPromotionVcode() {
        RequestUtils.newBuilder(this).requestPromotionVcode();
    }

    /**
     * Sends the same request as requestNormalPay, also with a null vcode.
     */
    private void requestNoUsePromotionPay() {
        RequestUtils.newBuilder(this).requestBuyPackage(mMerchantId, packageDetailBean.packageId, mAc, null);
    }

    /**
     * The only buy request that carries a vcode: the value stored by dealUsePromotionPay.
     */
    private void requestPromotionPay() {
        RequestUtils.newBuilder(this).requestBuyPackage(mMerchantId, packageDetailBean.packageId, mAc, mVcode);
    }

    /**
     * Sent only from the buy reply handler, after the AuthBean was found to be non-null and the
     * stored online flag was false. The SsoUserBean is not checked for null before its username is
     * read.
     */
    private void requestTempPass() {
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        AuthBean authBean = AuthConfigContext.getAuthBean();
        RequestUtils.newBuilder(this).requestTempPass(authBean.encodeAuth, ssoUserBean.username);
    }

    /**
     * Picks the pass request by pay method. It is reached only through the temp-pass reply, which
     * follows a buy with mAc other than 5, so mAc is 1 or 4 there and one request is sent.
     */
    private void requestPayApPass() {
        if (mAc == 1) {
            RequestUtils.newBuilder(this).requestZhifubaoApPass();
        } else if (mAc == 4) {
            RequestUtils.newBuilder(this).requestWeixinApPass();
        }
    }

    /**
     * Sent after a go-line, switch-device or switch-account reply of 201. Its reply is read as a
     * redirect status under NORMAL_PASS_FLAG.
     */
    private void requestApPass() {
        RequestUtils.newBuilder(this).requestNormalApPass();
    }

    /**
     * Queries the server with mSn after PayReceiver gets result 0; the reply under PAY_RESULT_FLAG
     * decides whether the payment succeeded.
     */
    private void requestPayResult() {
        RequestUtils.newBuilder(this).requestPayResult(mSn);
    }

    /**
     * Sent from the start button of the dialog in checkIsStartPackage; finalPreExecute opens a
     * progress dialog for it.
     */
    private void requestGoLine() {
        RequestUtils.newBuilder(this).requestGoLine();
    }

    /**
     * Sent from the confirm button of the device-online dialog, from either the go-line or the
     * switch-device reply.
     */
    private void requestSwitchAcount() {
        RequestUtils.newBuilder(this).requestSwitchAccount();
    }

    /**
     * Sent from the yes button of the dialog shown on a go-line reply of 1007.
     */
    private void requestSwitchDevice() {
        RequestUtils.newBuilder(this).requestSwitchDevice();
    }

    /**
     * The shared end of every successful payment: a buy reply of 200 with mAc 5, a buy reply of
     * 230, Alipay status 9000 or a pay result of 200. It finishes unless there is an AuthBean for
     * this same merchant and the stored online flag is false. In that case a non-cancelable dialog
     * offers to start the package: start sends requestGoLine and leaves the activity open for that
     * reply, and cancel finishes.
     */
    private void checkIsStartPackage() {
        CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean == null) {
            finish();
        } else {
            if (mMerchantId != authBean.merchantId) {
                finish();
            } else {
                boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);
                if (isOnline) {
                    finish();
                } else {
                    AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                    dialog.setTitle(UIUtils.getString(R.string.tip));
                    dialog.setMsg(UIUtils.getString(R.string.dialog_start_new_package_msg));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(UIUtils.getString(R.string.dialog_start_start), new View.OnClickListener() {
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
                    dialog.show();
                }
            }
        }
    }

    /**
     * An inner class, so it can call requestPayResult on this activity. A missing "result" extra
     * defaults to 1, which, like any value other than -2, -1 or 0, is ignored. Only 0 leads to a
     * server check; -2 and -1 just show toasts and leave the activity open.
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
                    requestPayResult();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Starts the third-party payment for mAc 1 or 4 with the data in mPayData; other mAc values do
     * nothing. The progress dialog is removed in both branches: before the Alipay thread starts,
     * or after the weixin request is handled.
     */
    private void dealCharge() {
        if (mAc == 1) {
            removeProgressDialog();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    //根据返回的订单字符串,来吊起支付宝
                    PayTask alipay = new PayTask(PackageDetailActivity.this);
                    // pay blocks until the Alipay flow ends. Its String result is posted to
                    // mHandler so the status is handled on the UI thread.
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
        } else if (mAc == 4) {
            // The app is registered with the SDK before the support check. The pay request is sent
            // only when the installed app's supported API level reaches this constant; otherwise
            // the not-installed toast is shown.
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            api.registerApp("YOUR_WECHAT_APP_ID");
            boolean result = api.getWXAppSupportAPI() >= 570425345; // 是否支持微信支付
            if (result) {
                try {
                    // mPayData must be a JSON object with the keys appid, timestamp, noncestr,
                    // package, sign, partnerid, prepayid and sn. Any missing key throws a
                    // JSONException, which shows the server-exception toast and sends no request.
                    JSONObject precreate = new JSONObject(mPayData);
                    // configure weixin pay param
                    PayReq payReq = new PayReq();
                    payReq.appId = precreate.getString("appid");
                    payReq.timeStamp = precreate.getString("timestamp");
                    payReq.nonceStr = precreate.getString("noncestr");
                    payReq.packageValue = precreate.getString("package");
                    payReq.sign = precreate.getString("sign");
                    payReq.partnerId = precreate.getString("partnerid");
                    payReq.prepayId = precreate.getString("prepayid");
                    mSn = precreate.getString("sn");
                    // Do the weixin pay process
                    api.sendReq(payReq);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else {
                CustomToast.showOne(getString(R.string.weixin_not_install), Toast.LENGTH_LONG);
            }
            removeProgressDialog();
        }
    }

    /**
     * Only these five tags open the progress dialog. Temp-pass, pass and pay-result requests open
     * none and rely on a dialog left open by the step before. For example, a buy that goes on to
     * requestTempPass keeps its dialog until dealCharge or an error removes it.
     */
    @Override
    public void finalPreExecute(Request request, int tag) {
        switch (tag) {
            case FlagUtils.BUY_PACKAGE_FLAG:
            case FlagUtils.SEND_PROMOTION_VCODE_FLAG:
            case FlagUtils.GO_LINE_FLAG:
            case FlagUtils.SWITCH_ACCOUNT_FLAG:
            case FlagUtils.SWITCH_DEVICE_FLAG:
                showProgressDialog(null);
                break;
        }
    }

    /**
     * In each tag's branch, every path that ends the chain must remove the progress dialog; paths
     * that send a follow-up request leave it open for the next reply.
     */
    @Override
    public void finalOnSucess(Object data, int tag) {
        switch (tag) {
            case FlagUtils.BUY_PACKAGE_FLAG:
                // Every buy reply, whatever its code, stops any vcode countdown and restores the
                // button label.
                btn_package_detail_send_vcode.resetTimer();
                btn_package_detail_send_vcode.setText(UIUtils.getString(R.string.get_promotion_vcode));
                BaseBean baseBean = (BaseBean) data;
                // mPayData is stored before the code check, so it always holds the text of the
                // last buy reply.
                mPayData = baseBean.mess;
                if (baseBean.code == 200) {
                    // With mAc 5, a 200 reply means the balance paid in full, so no third-party
                    // step follows.
                    if (mAc == 5) {
                        removeProgressDialog();
                        checkIsStartPackage();
                    } else {
                        // No AuthBean, or an online flag of true, goes straight to dealCharge.
                        // Otherwise requestTempPass runs first, and the payment starts only after
                        // the temp-pass and pass replies.
                        AuthBean authBean = AuthConfigContext.getAuthBean();
                        if (authBean == null) {
                            dealCharge();
                        } else {
                            boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);
                            LogUtil.d("main", "isOnline::::::" + isOnline);
                            if (isOnline) {
                                dealCharge();
                            } else {
                                requestTempPass();
                            }
                        }
                    }
                } else if (baseBean.code == 230) {
                    removeProgressDialog();
                    checkIsStartPackage();
                } else if (baseBean.code == 399 || baseBean.code == 403) {
                    removeProgressDialog();
                    AuthenticateDialog dialog = new AuthenticateDialog(PackageDetailActivity.this).builder();
                    dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_buy));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PackageDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else if (baseBean.code == 2017) {
                    removeProgressDialog();
                    AlertCustomDialog dialog = new AlertCustomDialog(PackageDetailActivity.this).builder();
                    dialog.setTitle(UIUtils.getString(R.string.tip));
                    dialog.setMsg(UIUtils.getString(R.string.dialog_have_bill_msg));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(UIUtils.getString(R.string.dialog_have_bill_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PackageDetailActivity.this, BillActivity.class);
                            intent.putExtra("merchantId", mMerchantId);
                            intent.putExtra("type", baseBean.desc);
                            startActivity(intent);
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.dialog_have_bill_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else {
                    // Any other code shows the server's message text.
                    removeProgressDialog();
                    CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
                }
                break;
            // On 200, mess is parsed by fastjson as a VcodeBean, the countdown is set to 120 and
            // started, and the bean's response text is shown. A mess that does not parse as that
            // JSON throws here.
            case FlagUtils.SEND_PROMOTION_VCODE_FLAG:
                removeProgressDialog();
                BaseBean vcodeBaseBean = (BaseBean) data;
                String vcodeMess = vcodeBaseBean.mess;
                if (vcodeBaseBean.code == 200) {
                    VcodeBean vcodeBean = JSON.parseObject(vcodeMess, VcodeBean.class);
                    btn_package_detail_send_vcode.setAllTime(120L);
                    // 发送倒记时
                    btn_package_detail_send_vcode.startTimer(btn_package_detail_send_vcode);
                    CustomToast.show(vcodeBean.response, Toast.LENGTH_LONG);
                } else {
                    CustomToast.show(vcodeBaseBean.mess, Toast.LENGTH_LONG);
                }
                break;
            // Code 200 moves on to requestPayApPass with the dialog still open. Code 400 asks the
            // user and, on confirm, calls dealCharge directly without the pass step; cancel just
            // closes the prompt. Other codes show the message.
            case FlagUtils.TEMPPASS_FLAG:
                BaseBean base = (BaseBean) data;
                if (base.code == 200) {
                    requestPayApPass();
                } else if (base.code == 400) {
                    removeProgressDialog();
                    AlertCustomDialog dialog = new AlertCustomDialog(PackageDetailActivity.this).builder();
                    dialog.setTitle(UIUtils.getString(R.string.tip));
                    dialog.setMsg(UIUtils.getString(R.string.dialog_temp_pass_mess));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(UIUtils.getString(R.string.dialog_temp_pass_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealCharge();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.dialog_temp_pass_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else {
                    removeProgressDialog();
                    CustomToast.show(base.mess, Toast.LENGTH_LONG);
                }
                break;

            // Only code 200 counts as paid and runs checkIsStartPackage; any other code shows the
            // server's message.
            case FlagUtils.PAY_RESULT_FLAG:
                removeProgressDialog();
                BaseBean payResultBean = (BaseBean) data;
                if (payResultBean.code == 200) {
                    checkIsStartPackage();
                } else {
                    CustomToast.show(payResultBean.mess, Toast.LENGTH_LONG);
                }
                break;
            // The data here is a String status, not a BaseBean. Only "302" counts as success: it
            // opens CottonCondyActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities
            // above an existing instance of it in the task, and then finishes this one.
            case FlagUtils.NORMAL_PASS_FLAG:
                removeProgressDialog();
                String redirectStatus = (String) data;
                // 已经实名认证过：302
                LogUtil.d("main", "ap:::::" + redirectStatus);
                if ("302".equals(redirectStatus)) {
                    CustomToast.show(UIUtils.getString(R.string.authenticate_success), Toast.LENGTH_LONG);
                    Intent intent = new Intent(this, CottonCondyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
                break;
            // An empty or null reply counts as success and starts the payment through dealCharge,
            // which removes the dialog; any reply text is treated as a server error.
            case FlagUtils.PAY_PASS_FLAG:
                String payPassReply = (String) data;
                LogUtil.d("main", "ap:::::" + payPassReply);
                if (TextUtils.isEmpty(payPassReply)) {
                    dealCharge();
                } else {
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
                break;
            // Code 201 goes on to requestApPass with the dialog still open. Code 1006 offers
            // requestSwitchAcount and 1007 offers requestSwitchDevice; each of those opens the
            // dialog again and comes back to finalOnSucess under its own tag.
            case FlagUtils.GO_LINE_FLAG:
                BaseBean goLineBean = (BaseBean) data;
                String goLineMess = goLineBean.mess;
                if (goLineBean.code == 201) {
                    requestApPass();
                } else if (goLineBean.code == 1006) {
                    removeProgressDialog();
                    AlertCustomDialog dialog = new AlertCustomDialog(PackageDetailActivity.this).builder();
                    dialog.setTitle(UIUtils.getString(R.string.tip));
                    dialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSwitchAcount();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else if (goLineBean.code == 1007) {
                    removeProgressDialog();
                    AlertCustomDialog dialog = new AlertCustomDialog(PackageDetailActivity.this).builder();
                    dialog.setTitle(getString(R.string.tip));
                    dialog.setMsg(getString(R.string.current_account_had_logined_for_other_msg));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSwitchDevice();
                        }
                    }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else if (goLineBean.code == 399 || goLineBean.code == 403) {
                    removeProgressDialog();
                    AuthenticateDialog dialog = new AuthenticateDialog(PackageDetailActivity.this).builder();
                    dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                    dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PackageDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else {
                    removeProgressDialog();
                    CustomToast.show(goLineBean.mess, Toast.LENGTH_LONG);
                }
                break;
            // Switch-device replies: 201 shows the message and goes on to requestApPass, 1006 can
            // chain into a switch-account request, 399 and 403 open the authentication dialog, and
            // anything else shows the message.
            case FlagUtils.SWITCH_DEVICE_FLAG:
                BaseBean switchDeviceBean = (BaseBean) data;
                String switchDeviceMess = switchDeviceBean.mess;
                if (switchDeviceBean.code == 201) {
                    CustomToast.show(switchDeviceMess, Toast.LENGTH_LONG);
                    requestApPass();
                } else if (switchDeviceBean.code == 1006) {
                    removeProgressDialog();
                    AlertCustomDialog dialog = new AlertCustomDialog(PackageDetailActivity.this).builder();
                    dialog.setTitle(UIUtils.getString(R.string.tip));
                    dialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSwitchAcount();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else if (switchDeviceBean.code == 399 || switchDeviceBean.code == 403) {
                    removeProgressDialog();
                    AuthenticateDialog dialog = new AuthenticateDialog(PackageDetailActivity.this).builder();
                    dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                    dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PackageDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else {
                    removeProgressDialog();
                    CustomToast.show(switchDeviceBean.mess, Toast.LENGTH_LONG);
                }
                break;
            // Switch-account replies have no 1006 or 1007 branch, so a chain of switch requests
            // ends here. Code 201 goes on to requestApPass; every other code closes the progress
            // dialog and shows either the authentication dialog or the message.
            case FlagUtils.SWITCH_ACCOUNT_FLAG:
                BaseBean switchAccountBean = (BaseBean) data;
                String mess = switchAccountBean.mess;
                if (switchAccountBean.code == 201) {
                    CustomToast.show(mess, Toast.LENGTH_LONG);
                    requestApPass();
                } else if (switchAccountBean.code == 399 || switchAccountBean.code == 403) {
                    removeProgressDialog();
                    AuthenticateDialog dialog = new AuthenticateDialog(PackageDetailActivity.this).builder();
                    dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                    dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PackageDetailActivity.this, BindCardIdActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                } else {
                    removeProgressDialog();
                    CustomToast.show(switchAccountBean.mess, Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * Every tag gets the same handling: the progress dialog is removed and a generic toast is
     * shown, which ends whatever chain of requests was running.
     */
    @Override
    public void finalOnException(int responseCodeException, int tag) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    /**
     * Network failures are handled the same way as server exceptions, for every tag.
     */
    @Override
    public void finalOnNetworkException(int tag) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    /**
     * clearTimer stops the countdown so it no longer updates the button after destruction.
     * unregisterReceiver pairs with the registration in initParams and throws an
     * IllegalArgumentException if that receiver was never registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        btn_package_detail_send_vcode.clearTimer();
        unregisterReceiver(mReceiver);
    }

    /**
     * Hides the header network tip when this connected callback runs.
     */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    /**
     * Shows the header network tip while this no-network callback reports no connection.
     */
    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }
}
