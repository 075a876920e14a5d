/*
 * Lets the signed-in user bind a bank card. The name, ID card number and phone come from the
 * cached SsoUserBean, and the user types a verification code and a card number. The send button
 * asks the server for a code and starts its countdown on a 200 reply. The submit button checks
 * both inputs locally before posting them. Server replies arrive through the FinalNetCallBack
 * methods, told apart by requestCode, and a successful bind appends the returned card to the
 * cached YikatongDetailBean and closes the screen.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * Acts as its own focus listener and network callback, so one instance handles field highlighting
 * and every request result on this screen.
 */
public class BindBankActivity extends BaseActivity implements View.OnFocusChangeListener, FinalNetCallBack {


    private TextView tvBindBankCardName;
    private TextView tvBindBankCardIdcard;
    private TextView tvBindBankCardPhone;
    private TimeButton btnBindBankCardSendVcode;
    private EditText etBindBankCardVcode;
    private ImageView ivBindBankCardVcode;
    private EditText etBindBankCard;
    private ImageView ivBindBankCard;
    private Button btnBindBankCardSubmit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bind_bank_card);

        // Order matters: initParams and initListeners read the fields that initViews assigns, and
        // would hit null views if they ran first.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvBindBankCardName = (TextView) findViewById(R.id.tv_bind_bank_card_name);
        tvBindBankCardIdcard = (TextView) findViewById(R.id.tv_bind_bank_card_idcard);
        tvBindBankCardPhone = (TextView) findViewById(R.id.tv_bind_bank_card_phone);
        btnBindBankCardSendVcode = (TimeButton) findViewById(R.id.btn_bind_bank_card_send_vcode);
        etBindBankCardVcode = (EditText) findViewById(R.id.et_bind_bank_card_vcode);
        ivBindBankCardVcode = (ImageView) findViewById(R.id.iv_bind_bank_card_vcode);
        etBindBankCard = (EditText) findViewById(R.id.et_bind_bank_card);
        ivBindBankCard = (ImageView) findViewById(R.id.iv_bind_bank_card);
        btnBindBankCardSubmit = (Button) findViewById(R.id.btn_bind_bank_card_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bind_bank_title));

        // When no SsoUserBean is cached, the three profile views keep their layout text; nothing
        // here reloads the user.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        if (ssoUserBean != null) {
            tvBindBankCardName.setText(ssoUserBean.realName);
            tvBindBankCardIdcard.setText(ssoUserBean.idcardNo);
            tvBindBankCardPhone.setText(ssoUserBean.phone);
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btnBindBankCardSendVcode.setOnClickListener(this);
        btnBindBankCardSubmit.setOnClickListener(this);

        // Typing in either field resets its outline to the focus shape, which clears any error
        // shape set by dealBindBank.
        setInputListener(etBindBankCardVcode);
        setInputListener(etBindBankCard);

        etBindBankCardVcode.setOnFocusChangeListener(this);
        etBindBankCard.setOnFocusChangeListener(this);
    }

    /**
     * 设置输入框输入重置监听事件
     *
     * @param editText
     */
    public void setInputListener(EditText editText) {
        // Only onTextChanged acts. It picks the handler by the id of the field this watcher was
        // attached to, so one watcher type serves both inputs and any other id is ignored.
        TextWatcher editWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String input = s.toString();
                switch (editText.getId()) {
                    case R.id.et_bind_bank_card:
                        dealBankInput(input);
                        break;

                    case R.id.et_bind_bank_card_vcode:
                        dealVcodeInput(input);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(editWatcher);
    }

    /**
     * 处理验证码改变
     *
     * @param input
     */
    private void dealVcodeInput(String input) {
        // The typed text is not checked here; format checks wait until submit.
        EditTextUtils.setBackground(etBindBankCardVcode, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理银行卡号码改变
     *
     * @param input
     */
    private void dealBankInput(String input) {
        EditTextUtils.setBackground(etBindBankCard, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps both the leading icon and the outline. A focused field gets the selected icon and
        // focus shape, and an unfocused one reverts to the normal icon and shape, which also drops
        // an error shape.
        switch (v.getId()) {
            case R.id.et_bind_bank_card:
                if (hasFocus) {
                    ivBindBankCard.setImageResource(R.mipmap.input_bank_icon_select);
                    EditTextUtils.setBackground(etBindBankCard, R.drawable.custom_editext_focus_shape);
                } else {
                    ivBindBankCard.setImageResource(R.mipmap.input_bank_icon);
                    EditTextUtils.setBackground(etBindBankCard, R.drawable.custom_editext_normal_shape);
                }
                break;

            case R.id.et_bind_bank_card_vcode:
                if (hasFocus) {
                    ivBindBankCardVcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(etBindBankCardVcode, R.drawable.custom_editext_focus_shape);
                } else {
                    ivBindBankCardVcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(etBindBankCardVcode, R.drawable.custom_editext_normal_shape);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_bind_bank_card_send_vcode:
                dealSendCode();
                break;
            case R.id.btn_bind_bank_card_submit:
                dealBindBank();
                break;
            default:
                break;
        }
    }

    private void dealBindBank() {
        // A second tap that comes too soon is ignored, so one press cannot post two bind requests.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        // Both values are trimmed, so surrounding spaces neither fail the format checks nor reach
        // the server.
        String vcode = etBindBankCardVcode.getText().toString().trim();
        String bankCard = etBindBankCard.getText().toString().trim();

        // The code is checked before the card number. If both are malformed, only the code error
        // is shown and outlined, and the card error appears on a later tap once the code passes.
        if (Utils.isVcode(vcode) && Utils.isBankCard(bankCard)) {
            requestSubmit(vcode, bankCard);
        } else if (!Utils.isVcode(vcode)) {
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(etBindBankCardVcode, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isBankCard(bankCard)) {
            CustomToast.show(getString(R.string.bank_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(etBindBankCard, R.drawable.custom_editext_error_shape);
        }
    }

    private void dealSendCode() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        requestSendVcode();
    }


    /***************************************************** 网络请求 ***************************************************************************************************/

    /**
     * 请求发送验证码
     */
    private void requestSendVcode() {
        RequestUtils.newBuilder(this).requestYikatongBindBankSendVcode();
    }

    /**
     * 请求绑定银行卡
     * @param vcode
     * @param bankCard
     */
    private void requestSubmit(String vcode, String bankCard) {
        // The card number is passed first, the fixed "0" second and the code last.
        RequestUtils.newBuilder(this).requestYikatongBindBank(bankCard, "0", vcode);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request, send or submit, opens the progress dialog, and each callback below
        // removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // The result is cast to BaseBean for both request kinds, and the dialog is removed before
        // branching so it closes whatever the reply.
        BaseBean baseBean = (BaseBean) result;
        removeProgressDialog();
        // Only a 200 reply to the send request starts the button countdown, set to 120 before
        // startTimer; any other code just shows the server's desc.
        if (requestCode == FlagUtils.BIND_BANK_SEND_VCODE_FLAG) {
            if (baseBean.code == 200) {
                btnBindBankCardSendVcode.setAllTime(120);
                btnBindBankCardSendVcode.startTimer(btnBindBankCardSendVcode);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_BIND_BANK_FLAG) {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {
                // On success the returned data is appended to the cached card list, which is
                // created first if it is null. The bean is stored back before finish, so later
                // readers of YikatongInfoContext see the new card.
                YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
                if (yikatongDetailBean != null) {
                    if (yikatongDetailBean.cardNoList == null) {
                        yikatongDetailBean.cardNoList = new ArrayList<>();
                    }
                    yikatongDetailBean.cardNoList.add(baseBean.data);
                }
                YikatongInfoContext.setYikatongDetailBean(yikatongDetailBean);
                finish();
            }  else {
                // A rejected bind resets the send button's timer and leaves the screen open for
                // another try.
                btnBindBankCardSendVcode.resetTimer();
            }
        }
    }

    @Override
    public void finalOnException(int exceptionType, int requestCode) {
        // Any server or network failure, for either request, resets the timer, removes the dialog
        // and shows a generic message; the two handlers differ only in the message string.
        btnBindBankCardSendVcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        btnBindBankCardSendVcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cleared after the base teardown when the screen is destroyed.
        btnBindBankCardSendVcode.clearTimer();
    }

}
