/*
 * Shows the outcome of a one-card payment, read from the YikatongCompleteBean passed in the "bean"
 * extra. Status 2 selects the success icon and text, and any other status selects the failure
 * pair. The formatted amount and the pay time are shown below, and the submit button closes the
 * screen.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongCompleteBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

public class YikatongPayResultActivity extends BaseActivity {
    private ImageView ivYikatongPayResultStatus;
    private TextView tvYikatongPayResultStatus, tvYikatongPayResultMoney, tvYikatongPayResultTime, tvYikatongPayResultSubmit;
    private YikatongCompleteBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikatong_pay_result);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        ivYikatongPayResultStatus = (ImageView) findViewById(R.id.iv_yikatong_pay_result_status);
        tvYikatongPayResultStatus = (TextView) findViewById(R.id.tv_yikatong_pay_result_status);
        tvYikatongPayResultMoney = (TextView) findViewById(R.id.tv_yikatong_pay_result_money);
        tvYikatongPayResultTime = (TextView) findViewById(R.id.tv_yikatong_pay_result_time);
        tvYikatongPayResultSubmit = (TextView) findViewById(R.id.tv_yikatong_pay_result_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The extra is required. If it is absent, getSerializableExtra returns null, and reading
        // bean.status throws.
        bean = (YikatongCompleteBean) getIntent().getSerializableExtra("bean");
        if (bean.status == 2) {//支付成功
            ivYikatongPayResultStatus.setImageResource(R.mipmap.yikatong_pay_result_success_icon);
            tvYikatongPayResultStatus.setText(UIUtils.getString(R.string.pay_success));
        } else {//支付失败
            ivYikatongPayResultStatus.setImageResource(R.mipmap.yikatong_pay_result_fail_icon);
            tvYikatongPayResultStatus.setText(UIUtils.getString(R.string.pay_fail));
        }
        // Amount formatting is delegated to Utils.setStyleMoney, and payTime is shown exactly as
        // received.
        tvYikatongPayResultMoney.setText(Utils.setStyleMoney(bean.money));
        tvYikatongPayResultTime.setText(bean.payTime);
    }

    @Override
    protected void initListeners() {
        // This activity is the listener, so the click is handled by the onClick override below.
        tvYikatongPayResultSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is checked, so any other view that gets this listener does nothing.
        if (v.getId() == R.id.tv_yikatong_pay_result_submit) {
            finish();
        }
    }

}
