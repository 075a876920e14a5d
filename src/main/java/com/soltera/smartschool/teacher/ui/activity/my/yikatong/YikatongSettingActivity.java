/*
 * Shows card settings and guards the sensitive ones behind the payment password. onResume reloads
 * the cached detail bean from YikatongInfoContext and renders the card number, small-amount
 * status, daily limit, device-lock toggle and bank card line. Each of the four guarded items
 * records a type code, then either shows the password keypad (when a local preference says a
 * password exists) or asks the server whether one exists. With no password, the server answer
 * opens YikatongResetPwdActivity with that type; otherwise it stores the flag and shows the
 * keypad. Keypad input is verified by a check-password request, and onPasswordCorrectly uses the
 * stored type to open the matching screen or send the device-lock toggle.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.yikatong.PasswordKeypad;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

/**
 * Receives the keypad's events through the Callback methods and the results of its three network
 * requests through FinalNetCallBack.
 */
public class YikatongSettingActivity extends BaseActivity implements com.soltera.smartschool.teacher.view.yikatong.Callback , FinalNetCallBack {
    private ImageView ivYikatongSettingTop;
    private TextView tvYikatongSettingTopNumber;
    private RelativeLayout rlYikatongSettingModifyPayPwd;
    private RelativeLayout rlYikatongSettingSmallFreenPwd;
    private TextView tvYikatongSettingSmallFreenPwd;
    private RelativeLayout rlYikatongSettingEverydayPay;
    private TextView tvYikatongSettingEverydayPay;
    private RelativeLayout rlYikatongSettingLimitSelfDevice;
    private ImageView ivYikatongSettingLimitSelfDeviceTip;
    private ImageView ivYikatongSettingLimitSelfDevice;
    private RelativeLayout rlYikatongSettingBank;
    private TextView tvYikatongSettingBankStatus;
    /**
     * Created once in initParams and reused for every keypad show.
     */
    private PasswordKeypad mKeypad;
    /**
     * Replaced from the shared cache on each onResume, so it reflects changes made on other
     * screens.
     */
    private YikatongDetailBean mYikatongDetailBean;

    /** 标记按钮的打开关闭状态 true 打开  false 关闭*/
    private boolean isTurn = false;
    /**
     * 点击的设置项
     *  * 0：默认值
     *  * 3：小额免密支付
     *  * 4：单日支付限额
     *  * 5：限制本设备支付
     *  * 7：修改支付密码
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikatong_setting);
        // initParams and initListeners use views found in initViews, so this order matters.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        ivYikatongSettingTop = (ImageView) findViewById(R.id.iv_yikatong_setting_top);
        tvYikatongSettingTopNumber = (TextView) findViewById(R.id.tv_yikatong_setting_top_number);
        rlYikatongSettingModifyPayPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_modify_pay_pwd);

        rlYikatongSettingSmallFreenPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_small_freen_pwd);
        tvYikatongSettingSmallFreenPwd = (TextView) findViewById(R.id.tv_yikatong_setting_small_freen_pwd);
        rlYikatongSettingEverydayPay = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_everyday_pay);
        tvYikatongSettingEverydayPay = (TextView) findViewById(R.id.tv_yikatong_setting_everyday_pay);
        rlYikatongSettingLimitSelfDevice = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_limit_self_device);
        ivYikatongSettingLimitSelfDeviceTip = (ImageView) findViewById(R.id.iv_yikatong_setting_limit_self_device_tip);
        ivYikatongSettingLimitSelfDevice = (ImageView) findViewById(R.id.iv_yikatong_setting_limit_self_device);
        rlYikatongSettingBank = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_bank);
        tvYikatongSettingBankStatus = (TextView) findViewById(R.id.tv_yikatong_setting_bank_status);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_setting_title));
        //处理顶部高度显示效果
        initTopPic();
        //初始化密码键盘
        mKeypad = new PasswordKeypad();
        // Six digits, matching the six-character rule in YikatongResetPwdActivity.
        mKeypad.setPasswordCount(6);
        // Keypad events arrive in onForgetPassword, onInputCompleted, onPasswordCorrectly and
        // onCancel.
        mKeypad.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so values changed elsewhere, including the device-lock cache
        // written in finalOnSucess, appear when the user returns here.
        mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        String cardNumber = Utils.setStyleCardNumber(mYikatongDetailBean.cardNum);
        tvYikatongSettingTopNumber.setText("No." + cardNumber);

        //显示小额免密
        if (mYikatongDetailBean.enableSmallMoney){
            tvYikatongSettingSmallFreenPwd.setText(UIUtils.getString(R.string.turn_on));
        }else {
            tvYikatongSettingSmallFreenPwd.setText(UIUtils.getString(R.string.turn_off));
        }

        //显示单日支付限制
        String maxMoney = mYikatongDetailBean.maxMoney;
        // The stored maxMoney string is formatted by Utils.setStyleMoney before display.
        tvYikatongSettingEverydayPay.setText(Utils.setStyleMoney(maxMoney));

        //显示限制本设备按钮状态
        if (mYikatongDetailBean != null){
            //判断该设备是否被绑定  NULL为未绑定
            String macCode = Utils.getMacCode(UIUtils.getContext());
            // The toggle shows on only if payChecked is true and either no mac is stored or the
            // stored mac equals this device's (ignoring case). For example, payChecked true with a
            // different device's mac shows off.
            if (TextUtils.isEmpty(mYikatongDetailBean.mac)){
                //未绑定
                isTurn = mYikatongDetailBean.payChecked;
            }else {
                if (macCode.equalsIgnoreCase(mYikatongDetailBean.mac)){
                    isTurn = mYikatongDetailBean.payChecked;
                }else {
                    isTurn = false;
                }
            }
        }

        //显示绑定银行卡
        if (mYikatongDetailBean.cardNoList != null && mYikatongDetailBean.cardNoList.size() > 0){
            // Only the first entry of cardNoList is shown, after the tail-number label.
            String encryptionCardNumber = mYikatongDetailBean.cardNoList.get(0);
            tvYikatongSettingBankStatus.setText(UIUtils.getString(R.string.yikatong_setting_bank_end_tip) + encryptionCardNumber);
        }else {
            tvYikatongSettingBankStatus.setText(UIUtils.getString(R.string.yikatong_setting_bank_unbind));
        }

        // Applies the isTurn computed above to the toggle icon.
        updateBindStatus();
    }

    private void initTopPic() {
        //获取屏幕宽度
        int screenWidth = Utils.getScreenWidth();
        // Height is one third of the screen width, rounded to nearest by adding 0.5 before
        // truncation. For example, 1080 gives 360.5, so 360; 1082 gives about 361.17, so 361.
        double heightDouble = screenWidth * 1.0f / 3.0f + 0.5f;
        int heightResult = (int) heightDouble;

        // New params replace those from the layout: full width and the computed fixed height, with
        // FIT_XY stretching the image to fill it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //修改ImageView控件的高
        layoutParams.height = heightResult;
        ivYikatongSettingTop.setLayoutParams(layoutParams);

        ivYikatongSettingTop.setScaleType(ImageView.ScaleType.FIT_XY);
        ivYikatongSettingTop.setImageResource(R.mipmap.yikatong_setting_top_bg);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlYikatongSettingModifyPayPwd.setOnClickListener(this);
        rlYikatongSettingSmallFreenPwd.setOnClickListener(this);
        rlYikatongSettingEverydayPay.setOnClickListener(this);
        // The tip icon and the toggle icon are clickable themselves, not their row.
        ivYikatongSettingLimitSelfDeviceTip.setOnClickListener(this);
        ivYikatongSettingLimitSelfDevice.setOnClickListener(this);
        rlYikatongSettingBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_yikatong_setting_modify_pay_pwd:
                //修改支付密码
                dealClickModifyPwd();
                break;
            case R.id.rl_yikatong_setting_small_freen_pwd:
                //小额免密设置
                dealClickSmallFreenPwd();
                break;
            case R.id.rl_yikatong_setting_everyday_pay:
                //单日支付限额修改
                dealClickEveryDayPay();
                break;
            case R.id.iv_yikatong_setting_limit_self_device_tip:
                //点击限制本设备提示
                dealClickBindPhoneTip();
                break;
            case R.id.iv_yikatong_setting_limit_self_device:
                //点击打开或者关闭限制本设备
                dealClickBindPhone();
                break;
            case R.id.rl_yikatong_setting_bank:
                //点击银行卡设置
                dealClickBank();
                break;
        }
    }

    /**
     * 点击绑定手机提示
     */
    private void dealClickBindPhoneTip() {
        CustomToast.show(UIUtils.getString(R.string.yikatong_setting_limit_self_device_tip), Toast.LENGTH_LONG);
    }

    /**
     * 点击修改支付密码
     */
    private void dealClickModifyPwd() {
        // Repeated fast taps are dropped, so two has-password requests or keypads are not started.
        if (CommUtils.isFastDoubleClick()){
            return;
        }
        // type is set before any request so that the has-password result and onPasswordCorrectly
        // know which item started the flow.
        type = 7;
        //判断一卡通本地有无支付密码
        boolean isHavePwd = SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false);
        if (!isHavePwd){
            //查看是否设置了密码
            requestIsHavePwd();
        }else {
            //显示密码输入界面
            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        }
    }

    /**
     * 点击小额免密设置
     */
    private void dealClickSmallFreenPwd() {
        if (CommUtils.isFastDoubleClick()){
            return;
        }
        // Same flow as modify-password, but a correct password leads to SmallFreePwdActivity.
        type = 3;
        //判断一卡通本地有无支付密码
        boolean isHavePwd = SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false);
        if (!isHavePwd){
            //查看是否设置了密码
            requestIsHavePwd();
        }else {
            //显示密码输入界面
            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        }
    }

    /**
     * 点击单日支付限额修改
     */
    private void dealClickEveryDayPay() {
        if (CommUtils.isFastDoubleClick()){
            return;
        }
        // Same flow, but a correct password leads to EveryDayPayLimitActivity.
        type = 4;
        //判断一卡通本地有无支付密码
        boolean isHavePwd = SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false);
        if (!isHavePwd){
            //查看是否设置了密码
            requestIsHavePwd();
        }else {
            //显示密码输入界面
            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        }
    }

    /**
     * 点击绑定手机
     */
    private void dealClickBindPhone() {
        if (CommUtils.isFastDoubleClick()){
            return;
        }
        // Same flow, but a correct password sends the device-lock toggle request instead of
        // opening a screen.
        type = 5;
        //判断一卡通本地有无支付密码
        boolean isHavePwd = SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false);
        if (!isHavePwd){
            //查看是否设置了密码
            requestIsHavePwd();
        }else {
            //显示密码输入界面
            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        }
    }

    /**
     * 点击银行卡设置
     */
    private void dealClickBank() {
        //判断是否绑定银行卡
        YikatongDetailBean yikatongDetailBeanCache = YikatongInfoContext.getYikatongDetailBean();
        // Reads the shared cache directly. A non-empty card list opens MyBankActivity, an empty or
        // null one opens BindBankActivity. No password is required for this item.
        if (yikatongDetailBeanCache.cardNoList != null && yikatongDetailBeanCache.cardNoList.size() > 0){
            //跳转到“我的银行卡”
            startActivity(new Intent(YikatongSettingActivity.this, MyBankActivity.class));
        }else {
            //跳转到“绑定银行卡”
            startActivity(new Intent(YikatongSettingActivity.this, BindBankActivity.class));
        }
    }

    /**
     * 更新绑定手机按钮状态
     */
    public void updateBindStatus() {
        // isTurn true shows the open icon, false the closed icon.
        if (isTurn){
            ivYikatongSettingLimitSelfDevice.setImageResource(R.mipmap.open_auto_use_package);
        }else {
            ivYikatongSettingLimitSelfDevice.setImageResource(R.mipmap.close_auto_use_package);
        }
    }

    /**
     * 请求网络，判断是否设置了密码
     */
    public void requestIsHavePwd() {
        // The answer is handled in finalOnSucess by its "true" or "false" data value.
        RequestUtils.newBuilder(YikatongSettingActivity.this).requestYikatongHASPASS();
    }

    /**
     * 请求网络，验证支付密码
     */
    public void requestCheckPwd(CharSequence input) {
        // The keypad input is trimmed and sent for verification. The outcome is pushed back into
        // the keypad via setPasswordState in finalOnSucess or the error callbacks.
        RequestUtils.newBuilder(YikatongSettingActivity.this).requestCheckYikatongPwd(input.toString().trim(), "4");
    }

    /**
     * 请求网络，限制本设备支付
     */
    public void requestYikatongBindDevice() {
        // Sends the negation of isTurn, the state the user wants. isTurn itself flips only after a
        // 200 response.
        RequestUtils.newBuilder(YikatongSettingActivity.this).requestYikatongBindDevice(!isTurn);
    }

    @Override
    public void onForgetPassword() {
        // The keypad is dismissed before ForgetPwdActivity opens, so it does not remain over this
        // screen.
        mKeypad.dismiss();
        startActivity(new Intent(YikatongSettingActivity.this, ForgetPwdActivity.class));
    }

    @Override
    public void onInputCompleted(CharSequence inputPwd) {
        // Called once the keypad finishes collecting input; verification is left to the server.
        requestCheckPwd(inputPwd);
    }

    @Override
    public void onPasswordCorrectly() {
        // After dismissing, the stored type picks the action. Type 7 opens the reset page with
        // type 7, which there shows the reset title and only finishes on success. A type of 0,
        // when no item was tapped, matches no branch.
        mKeypad.dismiss();
        //跳转到对应的页面
        if (type == 3){
            //跳转到小额免密设置页面
            startActivity(new Intent(YikatongSettingActivity.this, SmallFreePwdActivity.class));
        }else if (type == 4){
            //跳转到单日支付限额设置
            startActivity(new Intent(YikatongSettingActivity.this, EveryDayPayLimitActivity.class));
        }else if (type == 5){
            //绑定手机功能
            requestYikatongBindDevice();
        }else if (type == 7){
            Intent intent = new Intent(YikatongSettingActivity.this, YikatongResetPwdActivity.class);
            intent.putExtra("type",type);
            startActivity(intent);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling only closes the keypad; type keeps its last value until the next item tap.
        mKeypad.dismiss();
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        //校验支付密码时不显示进度框
        if (requestType != FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestType) {
        // The three requests this screen sends are told apart by requestType.
        if (requestType == FlagUtils.ONECARD_VCARD_HASPASS_FLAG){
            //判断是否设置了密码
            removeProgressDialog();
            BaseBean ba = (BaseBean) result;
            if (ba.code == 200){
                // data is compared as the strings "false" and "true"; any other value gets the
                // server-error toast. For example, tapping small-amount with no password opens the
                // reset page with type 3, which leads to SmallFreePwdActivity after the password
                // is set.
                if (ba.data.equals("false")){
                    //没有设置密码 跳转到输入密码界面
                    Intent intent = new Intent(YikatongSettingActivity.this, YikatongResetPwdActivity.class);
                    intent.putExtra("type",type);
                    startActivity(intent);
                }else if (ba.data.equals("true")){
                    //已经设置了密码 验证密码
                    SharedPreferenceUtil.getInstance().setBoolean(Const.YIKATONG_PWD_CONFIG, true);
                    //显示键盘
                    mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
                }else {
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
                }
            }else {
                CustomToast.show(ba.desc, Toast.LENGTH_SHORT);
            }
        }else if (requestType == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG){
            //校验支付密码
            BaseBean ba = (BaseBean) result;
            if (ba.code == 200){
                // A 200 code marks the keypad input correct; otherwise the server's desc is handed
                // to the keypad to show.
                mKeypad.setPasswordState(true);
            }else {
                mKeypad.setPasswordState(false, ba.desc);
            }
        }else if (requestType == FlagUtils.ONECARD_SET_PAYCHECK_FLAG){
            //限制本设备支付
            removeProgressDialog();
            BaseBean ba = (BaseBean) result;
            if (ba.code == 200){
                CustomToast.show(ba.desc, Toast.LENGTH_LONG);
                // On success the toggle flips and the cache is updated, so the next onResume reads
                // the new state. The mac is recorded only when turning on. When turning off the
                // old mac stays, but payChecked false still makes onResume show off.
                isTurn = !isTurn;
                //获取缓存数据
                YikatongDetailBean yikatongDetailBeanCache = YikatongInfoContext.getYikatongDetailBean();
                yikatongDetailBeanCache.payChecked = isTurn;
                if (isTurn){
                    yikatongDetailBeanCache.mac = Utils.getMacCode(UIUtils.getContext());
                }
                //重新设置
                YikatongInfoContext.setYikatongDetailBean(yikatongDetailBeanCache);
                //更新绑定手机状态
                updateBindStatus();
            }else {
                CustomToast.show(ba.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errType, int requestType) {
        // Check-password failures are shown inside the keypad. Other requests get a toast and the
        // progress dialog is removed.
        if (requestType == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG){
            mKeypad.setPasswordState(false, UIUtils.getString(R.string.request_server_exception));
        }else {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            removeProgressDialog();
        }
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        // Same split as finalOnException: the keypad gets the network error for password checks, a
        // toast and dialog removal otherwise.
        if (requestType == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            mKeypad.setPasswordState(false, UIUtils.getString(R.string.net_error));
        }else {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            removeProgressDialog();
        }
    }
}
