/*
 * Shows one card transaction passed in through the launching Intent. onCreate looks up the views
 * first. initParams then reads the YikatongBill extra and turns its numeric codes (type, ac,
 * status, pay_status, trade_type) into an icon, strings and a signed amount. Merchant name, time
 * and serial number are shown as they arrive. Nothing is fetched or edited here; the screen only
 * displays what it was given.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBill;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

/**
 * 账单详情
 */
public class YikatongBillDetailActivity extends BaseActivity {
    //交易方式图标 交易用途 消费金额
    private ImageView ivYikatongBillStyle;
    private TextView ivYikatongBillUse;
    private TextView ivYikatongBillMoney;
    //交易商家
    private TextView ivYikatongBillMerchantName;
    //交易状态 交易类型（充值/支出） 交易时间 交易单号
    private TextView tvYikatongBillDetailStatus;
    private TextView tvYikatongBillDetailStyle;
    private TextView tvYikatongBillDetailTime;
    private TextView tvYikatongBillDetailBillNumber;
    //交易对象
    public YikatongBill bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yikatong_bill_detail);
        // initViews must run before initParams, because initParams writes into the view fields
        // that initViews assigns; with the order swapped those fields would still be null.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivYikatongBillStyle = (ImageView) this.findViewById(R.id.iv_yikatong_bill_style);
        ivYikatongBillUse = (TextView) this.findViewById(R.id.iv_yikatong_bill_use);
        ivYikatongBillMoney = (TextView) this.findViewById(R.id.tv_yikatong_bill_detail_money);
        ivYikatongBillMerchantName = (TextView) this.findViewById(R.id.tv_yikatong_bill_merchant_name);

        tvYikatongBillDetailStatus = (TextView) this.findViewById(R.id.tv_yikatong_bill_detail_status);
        tvYikatongBillDetailStyle = (TextView) this.findViewById(R.id.tv_yikatong_bill_detail_style);
        tvYikatongBillDetailTime = (TextView) this.findViewById(R.id.tv_yikatong_bill_detail_time);
        tvYikatongBillDetailBillNumber = (TextView) this.findViewById(R.id.tv_yikatong_bill_detail_bill_number);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_bill_detail_title));
        // Precondition: the Intent carries a YikatongBill under "bean"; every read below
        // dereferences it directly.
        bean = (YikatongBill) this.getIntent().getSerializableExtra("bean");
        //交易方式
        if (bean.type == 1) {
            // type values 1, 4, 7 and 5 each pick an icon resource; any other value leaves the
            // ImageView as the layout set it.
            ivYikatongBillStyle.setImageResource(R.mipmap.yikatong_pay_type_alipay);
        } else if (bean.type == 4) {
            ivYikatongBillStyle.setImageResource(R.mipmap.yikatong_pay_type_wechat);
        } else if (bean.type == 7) {
            ivYikatongBillStyle.setImageResource(R.mipmap.yikatong_pay_type_school);
        } else if (bean.type == 5) {
            ivYikatongBillStyle.setImageResource(R.mipmap.yikatong_pay_type_bankcard);
        }
        //交易用途
        if (bean.ac == 1) {
            // ac 1 and 2 pick the purpose text; any other value leaves the layout's text in place.
            ivYikatongBillUse.setText(UIUtils.getString(R.string.yikatong_school_buy_packge));
        } else if (bean.ac == 2) {
            ivYikatongBillUse.setText(UIUtils.getString(R.string.yikatong_school_spend));
        }
        //交易商家
        ivYikatongBillMerchantName.setText(bean.business_name);
        //交易状态
        if (bean.status == 2) {
            // status 2, 3, 1 and 7 map to success, fail, in progress and closed, all drawn in the
            // same gray; other values leave the view unchanged.
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_success));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (bean.status == 3) {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_fail));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (bean.status == 1) {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_dealing));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (bean.status == 7) {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_closed));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }

        // pay_status uses the same codes and writes the same view after status, so when both
        // match, pay_status decides; e.g. status 1 with pay_status 2 ends up showing success.
        if (bean.pay_status == 2) {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_success));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (bean.pay_status == 3) {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_fail));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (bean.pay_status == 1) {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_dealing));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (bean.pay_status == 7) {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_closed));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }

        //交易类型（充值/支出） 字体加+-
        if (bean.trade_type == 1) {
            // Only trade_type 1 counts as income; every other value is shown as spending with a
            // minus sign. E.g. if setStyleMoney returns "12.50", trade_type 1 shows "+12.50" and
            // trade_type 2 shows "-12.50".
            ivYikatongBillMoney.setText("+" + Utils.setStyleMoney(bean.money));
            tvYikatongBillDetailStyle.setText(UIUtils.getString(R.string.yikatong_yikatong_charge));
        } else {
            ivYikatongBillMoney.setText("-" + Utils.setStyleMoney(bean.money));
            tvYikatongBillDetailStyle.setText(UIUtils.getString(R.string.yikatong_yikatong_spend));
        }
        //交易时间
        tvYikatongBillDetailTime.setText(Utils.setStyleTime(String.valueOf(bean.create_time)));
        //交易单号
        tvYikatongBillDetailBillNumber.setText(bean.sn);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        }
    }
}
