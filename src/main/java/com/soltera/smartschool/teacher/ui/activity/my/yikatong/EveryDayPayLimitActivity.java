/*
 * Lets the user pick one of four daily spending limits for the card (200, 400, 600 or 1000) and
 * saves it to the server. initParams reads the cached YikatongDetailBean and preselects the row
 * matching its maxMoney. Tapping a row runs the matching dealClick method, which sets mMoney and
 * shows only that row's check icon. Submit sends mMoney as a string, and a 200 reply writes the
 * same value back to the cached bean's maxMoney before closing the screen.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

public class EveryDayPayLimitActivity extends BaseActivity implements FinalNetCallBack {

    private LinearLayout llYikatongEverydayPayLimitContainer;
    private RelativeLayout rlYikatongEverydayPayLimitOne;
    private ImageView ivYikatongEverydayPayLimitOne;
    private RelativeLayout rlYikatongEverydayPayLimitTwo;
    private ImageView ivYikatongEverydayPayLimitTwo;
    private RelativeLayout rlYikatongEverydayPayLimitThree;
    private ImageView ivYikatongEverydayPayLimitThree;
    private RelativeLayout rlYikatongEverydayPayLimitFour;
    private ImageView ivYikatongEverydayPayLimitFour;
    private Button btnYikatongEverydayPayLimitSubmit;

    /**
     * Amount sent on submit. It starts at 200 and only the four dealClick methods change it, so it
     * always holds one of the four offered values.
     */
    private int mMoney = 200;
    /**
     * Read once in initParams; the success handler updates its maxMoney and stores it back in
     * YikatongInfoContext.
     */
    private YikatongDetailBean mYikatongDetailBean;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_every_day_limit);

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        llYikatongEverydayPayLimitContainer = (LinearLayout) findViewById(R.id.ll_yikatong_everyday_pay_limit_container);
        rlYikatongEverydayPayLimitOne = (RelativeLayout) findViewById(R.id.rl_yikatong_everyday_pay_limit_one);
        ivYikatongEverydayPayLimitOne = (ImageView) findViewById(R.id.iv_yikatong_everyday_pay_limit_one);
        rlYikatongEverydayPayLimitTwo = (RelativeLayout) findViewById(R.id.rl_yikatong_everyday_pay_limit_two);
        ivYikatongEverydayPayLimitTwo = (ImageView) findViewById(R.id.iv_yikatong_everyday_pay_limit_two);
        rlYikatongEverydayPayLimitThree = (RelativeLayout) findViewById(R.id.rl_yikatong_everyday_pay_limit_three);
        ivYikatongEverydayPayLimitThree = (ImageView) findViewById(R.id.iv_yikatong_everyday_pay_limit_three);
        rlYikatongEverydayPayLimitFour = (RelativeLayout) findViewById(R.id.rl_yikatong_everyday_pay_limit_four);
        ivYikatongEverydayPayLimitFour = (ImageView) findViewById(R.id.iv_yikatong_everyday_pay_limit_four);
        btnYikatongEverydayPayLimitSubmit = (Button) findViewById(R.id.btn_yikatong_everyday_pay_limit_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();

        tv_center_title.setText(UIUtils.getString(R.string.yikatong_everyday_pay_limit_title));

        mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();

        // maxMoney is a string parsed as a double, so "400" and "400.0" both select the second
        // row. Any other amount, such as "500", falls back to the first row and 200. An empty
        // maxMoney selects no row, and mMoney keeps its starting 200.
        if (!TextUtils.isEmpty(mYikatongDetailBean.maxMoney)) {
            if (Double.valueOf(mYikatongDetailBean.maxMoney) == 200) {
                dealClickOne();
            } else if (Double.valueOf(mYikatongDetailBean.maxMoney) == 400) {
                dealClickTwo();
            } else if (Double.valueOf(mYikatongDetailBean.maxMoney) == 600) {
                dealClickThree();
            } else if (Double.valueOf(mYikatongDetailBean.maxMoney) == 1000) {
                dealClickFour();
            } else {
                dealClickOne();
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlYikatongEverydayPayLimitOne.setOnClickListener(this);
        rlYikatongEverydayPayLimitTwo.setOnClickListener(this);
        rlYikatongEverydayPayLimitThree.setOnClickListener(this);
        rlYikatongEverydayPayLimitFour.setOnClickListener(this);
        btnYikatongEverydayPayLimitSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_yikatong_everyday_pay_limit_one:
                dealClickOne();
                break;
            case R.id.rl_yikatong_everyday_pay_limit_two:
                dealClickTwo();
                break;
            case R.id.rl_yikatong_everyday_pay_limit_three:
                dealClickThree();
                break;
            case R.id.rl_yikatong_everyday_pay_limit_four:
                dealClickFour();
                break;

            case R.id.btn_yikatong_everyday_pay_limit_submit:
                dealClickSubmit();
                break;

            default:
                break;
        }
    }

    /**
     * Each of the four row handlers sets mMoney and makes its own icon VISIBLE and the other three
     * INVISIBLE, keeping the shown check and the amount to be sent in step.
     */
    private void dealClickOne() {
        mMoney = 200;
        ivYikatongEverydayPayLimitOne.setVisibility(View.VISIBLE);
        ivYikatongEverydayPayLimitTwo.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitThree.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitFour.setVisibility(View.INVISIBLE);
    }

    private void dealClickTwo() {
        mMoney = 400;
        ivYikatongEverydayPayLimitOne.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitTwo.setVisibility(View.VISIBLE);
        ivYikatongEverydayPayLimitThree.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitFour.setVisibility(View.INVISIBLE);
    }

    private void dealClickThree() {
        mMoney = 600;
        ivYikatongEverydayPayLimitOne.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitTwo.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitThree.setVisibility(View.VISIBLE);
        ivYikatongEverydayPayLimitFour.setVisibility(View.INVISIBLE);
    }

    private void dealClickFour() {
        mMoney = 1000;
        ivYikatongEverydayPayLimitOne.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitTwo.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitThree.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitFour.setVisibility(View.VISIBLE);
    }

    private void dealClickSubmit() {
        // A second tap that comes too soon is dropped, so the limit is not posted twice.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        requestYikatongLimitMoney();
    }

    /******************************************************** 网络请求 *************************************************************************************/

    /**
     * 请求设置校园卡的每日支付上限金额
     */
    public void requestYikatongLimitMoney() {
        // mMoney is sent as its decimal string, for example "600" after the third row is chosen.
        RequestUtils.newBuilder(this).requestYikatongLimitMoney(String.valueOf(mMoney));
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The dialog opened here is removed in each of the three result callbacks below.
        if (requestCode != FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        // Only the set-limit reply is handled. On code 200 the cached bean takes the sent amount
        // as maxMoney, so reopening this screen preselects the new row. Any other code leaves the
        // bean unchanged and keeps the screen open with the server's desc.
        if (requestCode == FlagUtils.ONECARD_VCARD_SET_MAXMONEY_FLAG) {
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200) {
                mYikatongDetailBean.maxMoney = String.valueOf(mMoney);
                YikatongInfoContext.setYikatongDetailBean(mYikatongDetailBean);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int exceptionType, int requestCode) {
        // Both failure callbacks show a message and close the dialog but keep the screen and the
        // chosen row, so the user can submit again.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
