/*
 * Shows the small password-free payment settings for a one-card account: an on/off switch and four
 * amount rows (50, 100, 150 and 200). Both start from the detail bean held by YikatongInfoContext.
 * Tapping the switch or a row only sends a request through RequestUtils, with this activity as the
 * callback. The icon or tick mark changes, and the new value is written back into the shared bean,
 * only when the matching success callback sees code 200. Because of that, mRequestedTurn and
 * mMoney carry the sent value from the click to the response.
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

/**
 * ---小额免密---
 */
public class SmallFreePwdActivity extends BaseActivity implements FinalNetCallBack {
    private LinearLayout llSmallfreepwdContainer;
    private RelativeLayout rlSmallfreepwdTurn;
    private ImageView ivSmallfreepwdTurn;

    private RelativeLayout rlSmallfreepwdZero;
    private ImageView ivSmallfreepwdZero;

    private RelativeLayout rlSmallfreepwdOne;
    private ImageView ivSmallfreepwdOne;

    private RelativeLayout rlSmallfreepwdTwo;
    private ImageView ivSmallfreepwdTwo;

    private RelativeLayout rlSmallfreepwdThree;
    private ImageView ivSmallfreepwdThree;

    private Button btnSmallfreepwdSubmit;

    /**
     * Switch state as last confirmed: it starts from enableSmallMoney and changes only after a
     * successful toggle response.
     */
    private boolean isTurn;
    /**
     * Value the most recent toggle request sent, kept so the success handler knows what the server
     * accepted.
     */
    private boolean mRequestedTurn;
    /**
     * Amount of the most recent amount request; it stays 0 until a row is tapped and is read again
     * when the response arrives.
     */
    private int mMoney = 0;// 提交值
    private YikatongDetailBean mYikatongDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikatong_smallfreepwd);
        // initViews must run before initParams, because initParams sets the switch icon and may
        // call a dealClick method, and both touch the image views found here.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        llSmallfreepwdContainer = (LinearLayout) findViewById(R.id.ll_smallfreepwd_container);
        rlSmallfreepwdTurn = (RelativeLayout) findViewById(R.id.rl_yikatong_smallfreepwd_turn);
        ivSmallfreepwdTurn = (ImageView) findViewById(R.id.iv_yikatong_smallfreepwd_turn);

        rlSmallfreepwdZero = (RelativeLayout) findViewById(R.id.rl_smallfreepwd_zero);
        ivSmallfreepwdZero = (ImageView) findViewById(R.id.iv_smallfreepwd_zero);

        rlSmallfreepwdOne = (RelativeLayout) findViewById(R.id.rl_smallfreepwd_one);
        ivSmallfreepwdOne = (ImageView) findViewById(R.id.iv_smallfreepwd_one);

        rlSmallfreepwdTwo = (RelativeLayout) findViewById(R.id.rl_smallfreepwd_two);
        ivSmallfreepwdTwo = (ImageView) findViewById(R.id.iv_smallfreepwd_two);

        rlSmallfreepwdThree = (RelativeLayout) findViewById(R.id.rl_smallfreepwd_three);
        ivSmallfreepwdThree = (ImageView) findViewById(R.id.iv_smallfreepwd_three);

        btnSmallfreepwdSubmit = (Button) findViewById(R.id.btn_smallfreepwd_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();

        tv_center_title.setText(UIUtils.getString(R.string.yikatong_smallfreepwd_title));

        // This same bean object is later changed in place and stored again when an amount is
        // saved.
        mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        isTurn = mYikatongDetailBean.enableSmallMoney;
        if (isTurn) {
            ivSmallfreepwdTurn.setImageResource(R.mipmap.open_auto_use_package);
        } else {
            ivSmallfreepwdTurn.setImageResource(R.mipmap.close_auto_use_package);
        }

        // smallMoney is parsed as a double and compared exactly, so "100" or "100.0" becomes 100.0
        // and marks the 100 row. A value such as "80" matches no branch and leaves the marks as
        // the layout set them.
        if (!TextUtils.isEmpty(mYikatongDetailBean.smallMoney)) {
            if (Double.valueOf(mYikatongDetailBean.smallMoney) == 50) {
                dealClickZero();
            } else if (Double.valueOf(mYikatongDetailBean.smallMoney) == 100) {
                dealClickOne();
            } else if (Double.valueOf(mYikatongDetailBean.smallMoney) == 150) {
                dealClickTwo();
            } else if (Double.valueOf(mYikatongDetailBean.smallMoney) == 200) {
                dealClickThree();
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All six views share this activity as listener, and onClick dispatches on the view id.
        rlSmallfreepwdTurn.setOnClickListener(this);
        rlSmallfreepwdZero.setOnClickListener(this);
        rlSmallfreepwdOne.setOnClickListener(this);
        rlSmallfreepwdTwo.setOnClickListener(this);
        rlSmallfreepwdThree.setOnClickListener(this);
        btnSmallfreepwdSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_yikatong_smallfreepwd_turn://---处理点击开关
                dealClickTurn();
                break;
            // An amount tap does not move the tick mark; it only sends the request, and the mark
            // follows on success.
            case R.id.rl_smallfreepwd_zero://---处理点击50元
                dealClickSubmit(50);
                break;
            case R.id.rl_smallfreepwd_one://---处理点击100元
                dealClickSubmit(100);
                break;
            case R.id.rl_smallfreepwd_two://---处理点击150元
                dealClickSubmit(150);
                break;
            case R.id.rl_smallfreepwd_three://---处理点击200元
                dealClickSubmit(200);
                break;
            default:
                break;
        }
    }

    /**
     * ---处理点击开关---
     */
    private void dealClickTurn() {
        // Sends the opposite of the current state; isTurn itself is set to the sent value only in
        // the 176 success branch.
        mRequestedTurn = !isTurn;
        // The new state goes to the server as the string "false" or "true", the opposite of the
        // confirmed state.
        if (isTurn) {
            RequestUtils.newBuilder(this).requestYikatongEnableSmallMoney("false");
        } else {
            RequestUtils.newBuilder(this).requestYikatongEnableSmallMoney("true");
        }
    }

    /**
     * ---处理选择50元---
     */
    private void dealClickZero() {
        // Each dealClick method shows exactly one tick and hides the other three with INVISIBLE,
        // which keeps the rows at a fixed size.
        ivSmallfreepwdZero.setVisibility(View.VISIBLE);
        ivSmallfreepwdOne.setVisibility(View.INVISIBLE);
        ivSmallfreepwdTwo.setVisibility(View.INVISIBLE);
        ivSmallfreepwdThree.setVisibility(View.INVISIBLE);
    }

    /**
     * ---处理选择100元---
     */
    private void dealClickOne() {
        ivSmallfreepwdZero.setVisibility(View.INVISIBLE);
        ivSmallfreepwdOne.setVisibility(View.VISIBLE);
        ivSmallfreepwdTwo.setVisibility(View.INVISIBLE);
        ivSmallfreepwdThree.setVisibility(View.INVISIBLE);
    }

    /**
     * ---处理选择150元---
     */
    private void dealClickTwo() {
        ivSmallfreepwdZero.setVisibility(View.INVISIBLE);
        ivSmallfreepwdOne.setVisibility(View.INVISIBLE);
        ivSmallfreepwdTwo.setVisibility(View.VISIBLE);
        ivSmallfreepwdThree.setVisibility(View.INVISIBLE);
    }

    /**
     * ---处理选择200元---
     */
    private void dealClickThree() {
        ivSmallfreepwdZero.setVisibility(View.INVISIBLE);
        ivSmallfreepwdOne.setVisibility(View.INVISIBLE);
        ivSmallfreepwdTwo.setVisibility(View.INVISIBLE);
        ivSmallfreepwdThree.setVisibility(View.VISIBLE);
    }

    /**
     * ---处理提交---
     *
     * @param integer 选择的金额
     */
    private void dealClickSubmit(int integer) {
        // mMoney is read back when the 157 response arrives, to pick the mark and to store the
        // amount.
        //---过滤重复点击---
        if (CommUtils.isFastDoubleClick()) {
            // A dropped repeat tap leaves mMoney untouched, so a response still pending is matched
            // against the earlier amount.
            return;
        }
        // Set before the request is sent, so the success handler reads the amount of this tap.
        mMoney = integer;

        requestYikatongSmallFreeMoney();
    }

    /**
     * ---设置小额免密支付---
     */
    public void requestYikatongSmallFreeMoney() {
        // The amount goes to the server as an integer string, for example 150 becomes "150".
        RequestUtils.newBuilder(this).requestYikatongSmallFreeMoney(String.valueOf(mMoney));
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The progress dialog is shown for every request code except the check-pass flag, which
        // returns here without one.
        if (requestCode == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            return;
        }
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        // Each of the two requests this screen sends is told apart by its request code, and in
        // both cases the result is read as a BaseBean.
        if (requestCode == FlagUtils.ONECARD_SET_SMALLMONEY_FLAG) {//---设置小额免密支付---
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) obj;
            // Only code 200 counts as success. Any other code shows the server's desc and leaves
            // the tick mark and the bean unchanged.
            if (baseBean.code == 200) {

                // The tick follows the amount the request sent, not a value taken from the
                // response.
                if (mMoney == 50) {//---处理选择50元---
                    dealClickZero();
                } else if (mMoney == 100) {//---处理选择100元---
                    dealClickOne();
                } else if (mMoney == 150) {//---处理选择150元---
                    dealClickTwo();
                } else if (mMoney == 200) {//---处理选择200元---
                    dealClickThree();
                }

                // The amount is stored as a string, for example "150", which initParams later
                // parses as 150.0 to select the third row.
                mYikatongDetailBean.smallMoney = String.valueOf(mMoney);
                YikatongInfoContext.setYikatongDetailBean(mYikatongDetailBean);

                // The server's desc text is shown on success as well as on failure.
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_ENABLE_SMALLMONEY_FLAG) {//---设置使用小额支付的开关（true为打开，false为关闭）---
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) obj;
            if (baseBean.code == 200) {

                // Takes the value dealClickTurn last sent instead of reading the response.
                isTurn = mRequestedTurn;
                if (isTurn) {
                    ivSmallfreepwdTurn.setImageResource(R.mipmap.open_auto_use_package);
                } else {
                    ivSmallfreepwdTurn.setImageResource(R.mipmap.close_auto_use_package);
                }

                // The bean is fetched again from the context instead of through the field, then
                // enableSmallMoney is updated and the bean is stored back.
                YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
                yikatongDetailBean.enableSmallMoney = isTurn;
                YikatongInfoContext.setYikatongDetailBean(yikatongDetailBean);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorNo, int requestCode) {
        // A server error and a network failure are handled the same way for every request code: a
        // fixed message is shown, the dialog is removed, and the switch and marks are left as they
        // were.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
