/*
 * Collects a refund request for the merchant passed in the "bean" extra and submits it to the
 * server. onCreate binds views, reads the bean (merchant name, amount, type), then registers
 * listeners; that order matters because initParams writes into bound views and initListeners reads
 * the bean's type. The shared selectFlag records whether Alipay (1) or cash (2) is chosen: the row
 * clicks and the Alipay focus listener set it, and dealDealSubmit reads it to choose which checks
 * to run. A valid form goes to RequestUtils with this activity as the callback, and the
 * FinalNetCallBack methods show the outcome.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.refounds.RefoundMerchantListBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.RefoundsTipDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

/**
 * 添加退款信息
 */
public class RefoundsDetailActivity extends BaseActivity implements FinalNetCallBack {

    /**
     * Set once in initParams from the "bean" intent extra; its type controls whether the cash row
     * is shown, whether the focus listener is registered, and which tip text is used, and it
     * supplies type and merchant_id to the request.
     */
    private RefoundMerchantListBean refoundMerchantListBean;
    private ScrollView scrollviewRefoundsContainer;
    private TextView tvRefoundsDetailMoneyTip, tvRefoundsDetailMoney;
    private EditText etRefoundsDetailReason;
    private RelativeLayout rlRefoundsDetailStyle;
    private ImageView ivRefoundsDetailReoundStyle;
    private ImageView ivRefoundsDetail;
    private TextView tvRefoundsDetail;
    private LinearLayout llRefoundsDetailZhifubao;
    private ImageView cbRefoundsDetailZhifubao;
    private ImageView ivRefoundsDetailZhifubao;
    private EditText etRefoundsDetailZhifubao;
    private EditText et_refounds_detail_zhifubao_realname;
    private LinearLayout llRefoundsDetailCash;
    private ImageView cbRefoundsDetailCash;
    private ImageView ivRefoundsDetailCash;
    private Button btnRefoundsDetail;
    //1:支付宝,2:现金
    private int selectFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refounds_detail);
        initViews();
        // Must run after initViews, because it writes the title and amount into views bound there.
        initParams();
        // Must run after initParams, because listener registration reads
        // refoundMerchantListBean.type.
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollviewRefoundsContainer = findViewById(R.id.scrollview_refounds_container);
        tvRefoundsDetailMoneyTip = findViewById(R.id.tv_refounds_detail_money_tip);
        tvRefoundsDetailMoney = findViewById(R.id.tv_refounds_detail_money);
        etRefoundsDetailReason = findViewById(R.id.et_refounds_detail_reason);
        rlRefoundsDetailStyle = findViewById(R.id.rl_refounds_detail_style);
        ivRefoundsDetailReoundStyle = findViewById(R.id.iv_refounds_detail_refound_style);
        ivRefoundsDetail = findViewById(R.id.iv_refounds_detail);
        tvRefoundsDetail = findViewById(R.id.tv_refounds_detail);
        llRefoundsDetailZhifubao = findViewById(R.id.ll_refounds_detail_zhifubao);
        cbRefoundsDetailZhifubao = findViewById(R.id.cb_refounds_detail_zhifubao);
        ivRefoundsDetailZhifubao = findViewById(R.id.iv_refounds_detail_zhifubao);
        etRefoundsDetailZhifubao = findViewById(R.id.et_refounds_detail_zhifubao);
        et_refounds_detail_zhifubao_realname = findViewById(R.id.et_refounds_detail_zhifubao_realname);
        llRefoundsDetailCash = findViewById(R.id.ll_refounds_detail_cash);
        cbRefoundsDetailCash = findViewById(R.id.cb_refounds_detail_cash);
        ivRefoundsDetailCash = findViewById(R.id.iv_refounds_detail_cash);
        btnRefoundsDetail = findViewById(R.id.btn_refounds_detail);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Casts the "bean" extra; the fields read below assume the caller put a
        // RefoundMerchantListBean under that key.
        refoundMerchantListBean = (RefoundMerchantListBean) getIntent()
                .getSerializableExtra("bean");
        tv_center_title.setText(refoundMerchantListBean.merchant_name);
        tvRefoundsDetailMoney.setText(Utils.setStyleMoney(refoundMerchantListBean.money));
        // With type 2 the cash row is hidden, which leaves Alipay (selectFlag 1) as the only
        // choice.
        if (refoundMerchantListBean.type == 2) {
            llRefoundsDetailCash.setVisibility(View.GONE);
        }
    }

    private void requestRefounds(String reason, String account, String realname) {
        // Sends the merchant's type and merchant_id together with the selected method; selectFlag
        // goes as the numeric method code.
        RequestUtils.newBuilder(this).requestRefounds(reason, account, refoundMerchantListBean.type,
                refoundMerchantListBean.merchant_id,selectFlag,realname);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All four clickable views share this activity as listener and are told apart in onClick
        // by view id.
        btnRefoundsDetail.setOnClickListener(this);
        llRefoundsDetailZhifubao.setOnClickListener(this);
        llRefoundsDetailCash.setOnClickListener(this);
        rlRefoundsDetailStyle.setOnClickListener(this);
        // The focus listener is registered only for type 1. Gaining focus reapplies the Alipay
        // selection the same way dealDealZhifubao does, including clearing both inputs. Losing
        // focus hides the inputs unless Alipay is still selected.
        if (refoundMerchantListBean.type == 1) {
            llRefoundsDetailZhifubao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        selectFlag = 1;
                        // Moves focus on to the account field, so typing can begin straight after
                        // the row is selected.
                        etRefoundsDetailZhifubao.requestFocus();
                        llRefoundsDetailCash.clearFocus();
                        cbRefoundsDetailZhifubao.setImageResource(R.mipmap.refounds_select_style_selected_icon);
                        ivRefoundsDetailZhifubao.setImageResource(R.mipmap.refounds_style_select_zhifubao);
                        cbRefoundsDetailCash.setImageResource(R.mipmap.refounds_select_style_normal_icon);
                        ivRefoundsDetailCash.setImageResource(R.mipmap.refounds_style_normal_cash);
                        etRefoundsDetailZhifubao.setVisibility(View.VISIBLE);
                        et_refounds_detail_zhifubao_realname.setVisibility(View.VISIBLE);

                        etRefoundsDetailZhifubao.setText("");
                        et_refounds_detail_zhifubao_realname.setText("");

                        etRefoundsDetailZhifubao.setBackgroundResource(R.drawable.refound_input_account_selector);
                        et_refounds_detail_zhifubao_realname.setBackgroundResource(R.drawable.refound_input_account_selector);
                    } else if (selectFlag != 1) {
                        cbRefoundsDetailZhifubao.setImageResource(R.mipmap.refounds_select_style_normal_icon);
                        ivRefoundsDetailZhifubao.setImageResource(R.mipmap.refounds_style_normal_zhifubao);
                        etRefoundsDetailZhifubao.setVisibility(View.GONE);
                        et_refounds_detail_zhifubao_realname.setVisibility(View.GONE);

                    }
                }
            });
        }

        etRefoundsDetailZhifubao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed first, so text of spaces alone counts as empty and gets the error shape.
                String account = charSequence.toString().trim();
                if (!TextUtils.isEmpty(account)) {
                    etRefoundsDetailZhifubao.setBackgroundResource(R.drawable.refound_input_account_selector);
                } else {
                    etRefoundsDetailZhifubao.setBackgroundResource(R.drawable.refound_input_account_error_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_refounds_detail_zhifubao_realname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the account watcher: a trimmed empty name switches the field to the
                // error shape, and any other text restores the normal selector.
                String name = charSequence.toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    et_refounds_detail_zhifubao_realname.setBackgroundResource(R.drawable.refound_input_account_selector);
                } else {
                    et_refounds_detail_zhifubao_realname.setBackgroundResource(R.drawable.refound_input_account_error_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Unmatched ids fall through to default and do nothing here; BaseActivity.onClick has
        // already received the click.
        switch (v.getId()) {
            case R.id.rl_refounds_detail_style:
                dealDealTip();
                break;
            case R.id.ll_refounds_detail_zhifubao:
                dealDealZhifubao();
                break;
            case R.id.ll_refounds_detail_cash:
                dealDealCash();
                break;
            case R.id.btn_refounds_detail:
                dealDealSubmit();
                break;
            default:
                break;
        }
    }

    private void dealDealTip() {
        RefoundsTipDialog dialog = new RefoundsTipDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.refounds_detail_tip_title));
        // The message follows the merchant's type, not the selected method; type 2 shows the
        // Alipay text, because type 2 offers no cash row.
        if (refoundMerchantListBean.type == 2) {
            dialog.setMsg(UIUtils.getString(R.string.refounds_detail_zhifubao_tip_des));
        } else {
            dialog.setMsg(UIUtils.getString(R.string.refounds_detail_tip_des));
        }
        dialog.setCancelable(true);
        // The positive button's listener is empty, so the button performs no action of its own
        // here.
        dialog.setPositiveButton(UIUtils.getString(R.string.refounds_detail_tip_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private void dealDealZhifubao() {
        // Mirrors the focus listener's gain branch, except it does not call requestFocus on the
        // account field.
        selectFlag = 1;
        llRefoundsDetailCash.clearFocus();
        cbRefoundsDetailZhifubao.setImageResource(R.mipmap.refounds_select_style_selected_icon);
        ivRefoundsDetailZhifubao.setImageResource(R.mipmap.refounds_style_select_zhifubao);
        cbRefoundsDetailCash.setImageResource(R.mipmap.refounds_select_style_normal_icon);
        ivRefoundsDetailCash.setImageResource(R.mipmap.refounds_style_normal_cash);
        etRefoundsDetailZhifubao.setVisibility(View.VISIBLE);
        et_refounds_detail_zhifubao_realname.setVisibility(View.VISIBLE);

        // Clearing the text fires both watchers, and they set the error shape on the now empty
        // fields; the two background calls below must come after to put back the normal look.
        etRefoundsDetailZhifubao.setText("");
        et_refounds_detail_zhifubao_realname.setText("");

        etRefoundsDetailZhifubao.setBackgroundResource(R.drawable.refound_input_account_selector);
        et_refounds_detail_zhifubao_realname.setBackgroundResource(R.drawable.refound_input_account_selector);
    }

    private void dealDealCash() {
        // Hides the Alipay inputs but leaves their text, so a later cash submit still reads
        // whatever was typed there.
        selectFlag = 2;
        llRefoundsDetailZhifubao.clearFocus();
        cbRefoundsDetailZhifubao.setImageResource(R.mipmap.refounds_select_style_normal_icon);
        ivRefoundsDetailZhifubao.setImageResource(R.mipmap.refounds_style_normal_zhifubao);
        cbRefoundsDetailCash.setImageResource(R.mipmap.refounds_select_style_selected_icon);
        ivRefoundsDetailCash.setImageResource(R.mipmap.refounds_style_select_cash);
        etRefoundsDetailZhifubao.setVisibility(View.GONE);
        et_refounds_detail_zhifubao_realname.setVisibility(View.GONE);
    }

    /**
     * Checks stop at the first failure and show a single toast. For example, with Alipay selected,
     * reason "late", an empty account and any name, it marks the account field red and shows the
     * account error without sending anything.
     */
    private void dealDealSubmit() {
        String reason = etRefoundsDetailReason.getText().toString().trim();
        String account = etRefoundsDetailZhifubao.getText().toString().trim();
        String realname = et_refounds_detail_zhifubao_realname.getText().toString().trim();
        if (selectFlag == 1) {//选择的是支付宝
            if (TextUtils.isEmpty(reason)) {
                CustomToast.show(UIUtils.getString(R.string.refounds_detail_reason_error), Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(account)) {
                etRefoundsDetailZhifubao.setBackgroundResource(R.drawable.refound_input_account_error_shape);
                CustomToast.show(UIUtils.getString(R.string.refounds_detail_input_account_error), Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(realname)) {
                et_refounds_detail_zhifubao_realname.setBackgroundResource(R.drawable.refound_input_account_error_shape);
                CustomToast.show(UIUtils.getString(R.string.refounds_detail_input_realname_error), Toast.LENGTH_SHORT);
            } else if (!Utils.containsEmoji(reason)
                    && !Utils.containsEmoji(account)
                    && !Utils.containsEmoji(realname)) {
                requestRefounds(reason, account, realname);
            } else {
                CustomToast.show(UIUtils.getString(R.string.refounds_detail_input_emoji), Toast.LENGTH_SHORT);
            }

        } else {//选择的是现金
            // Cash needs only a reason with no emoji; the account and name strings are passed
            // through as read.
            if (TextUtils.isEmpty(reason)) {
                CustomToast.show(UIUtils.getString(R.string.refounds_detail_reason_error), Toast.LENGTH_SHORT);
            } else if (Utils.containsEmoji(reason)) {
                CustomToast.show(UIUtils.getString(R.string.refounds_detail_input_emoji), Toast.LENGTH_SHORT);
            } else {
                requestRefounds(reason, account, realname);
            }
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
        // A code of 200 means the request was accepted: the server's message is shown and the
        // activity closes. Any other code shows the message and leaves the form filled in for
        // another try.
        if (bean.code == 200) {
            CustomToast.show(bean.mess, Toast.LENGTH_LONG);
            finish();
        } else {
            CustomToast.show(bean.mess, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks dismiss the progress dialog opened in finalPreExecute and keep
        // the activity open.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
