/*
 * Runs the card home screen, which shows the card balance, recent bills and entry points for pay,
 * charge, bills and settings. On each resume it requests the card details and the recent bills;
 * replies come back through the FinalNetCallBack methods, told apart by request code. Pay and
 * charge first fetch the school's accepted pay types, and the reply uses applicationtype to pick
 * the next step. For pay, that is a device check, a password check, a session sync and then the
 * pay-code screen. For charge, it opens the charge screen. The balance masking choice is kept in
 * shared preferences, and recent bills are cached to a file and read back when the server request
 * fails or returns an error.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBill;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.config.YikatongPayContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 一卡通首页
 */
public class YikatongActivity extends BaseActivity implements FinalNetCallBack {
    private ImageView ivYikatongTop;
    private RelativeLayout rlYikatongPay;
    private RelativeLayout rlYikatongCharge;
    private RelativeLayout rlYikatongBill;
    private RelativeLayout rlYikatongSetting;
    private RelativeLayout rlYikatongExtra;
    private TextView tvYikatongExtra;
    private ImageView ivYikatongExtraVisible;
    private NestFullListView listYikatongRecently;
    private LinearLayout llYikatongRecentlyNoData;
    /**
     * Backing list handed to the list adapter by reference; it is cleared and refilled in place,
     * and rows change only after updateUI is called.
     */
    public ArrayList<YikatongBill> recentlyData = new ArrayList<>();
    /**
     * Starts from the details held in YikatongInfoContext, which may be null on first open, and is
     * replaced by each successful detail reply.
     */
    public YikatongDetailBean mYikatongDetailBean;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    /**
     * Set by the pay or charge click before the pay-type request, and read when that reply arrives
     * to decide the next screen.
     */
    private int applicationtype;// 1：充值 2：支付
    /**
     * Null until the first pay-type reply; it is then passed under the "type" extra to both the
     * charge and pay-code screens.
     */
    ArrayList<Integer> payTypelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikatong);
        initViews();
        // initParams and initListeners use the views found in initViews, so this order must hold.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivYikatongTop = findViewById(R.id.iv_yikatong_top);
        rlYikatongPay = findViewById(R.id.rl_yikatong_pay);
        rlYikatongCharge = findViewById(R.id.rl_yikatong_charge);
        rlYikatongBill = findViewById(R.id.rl_yikatong_bill);
        rlYikatongSetting = findViewById(R.id.rl_yikatong_setting);
        rlYikatongExtra = findViewById(R.id.rl_yikatong_extra);
        tvYikatongExtra = findViewById(R.id.tv_yikatong_extra);
        ivYikatongExtraVisible = findViewById(R.id.iv_yikatong_extra_visible);
        listYikatongRecently = findViewById(R.id.list_yikatong_recently);
        llYikatongRecentlyNoData = findViewById(R.id.ll_yikatong_recently_no_data);
        tv_no_data = findViewById(R.id.tv_no_data);
        rl_no_data = findViewById(R.id.rl_no_data);

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_title));
        // When this is null, checkExtraIsVisible leaves the balance text unset until the detail
        // reply arrives.
        mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        initTopPic();
        // Defaults to false, so the balance starts masked until the user has chosen to show it.
        isVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_EXTRA_ISVISIBLE, false);
        checkExtraIsVisible(isVisible);
        listYikatongRecently.setAdapter(new NestFullListViewAdapter<YikatongBill>(R.layout.item_yikatong_recently, recentlyData) {
            @Override
            public void onBind(int pos, YikatongBill bean, NestFullViewHolder holder) {
                long deadline_time = bean.create_time;
                // Both index 0 and index 1 are read, so the formatted time must contain a '#' or
                // this row throws.
                String[] data_time = Utils.compareData(deadline_time).split("#");
                holder.setText(R.id.tv_yikatong_xiaofei_time_top, data_time[0]);
                holder.setText(R.id.tv_yikatong_xiaofei_time_bottom, data_time[1]);
                // The place falls back to remarks when business_name is null or empty.
                if (bean.business_name != null && bean.business_name.length() > 0) {
                    holder.setText(R.id.tv_yikatong_xiaofei_place, bean.business_name);
                } else {
                    holder.setText(R.id.tv_yikatong_xiaofei_place, bean.remarks);
                }
                // Only type codes 1, 4, 7 and 5 set an icon; any other value leaves the icon view
                // untouched.
                if (bean.type == 1) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, R.mipmap.yikatong_pay_type_alipay);
                } else if (bean.type == 4) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, R.mipmap.yikatong_pay_type_wechat);
                } else if (bean.type == 7) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, R.mipmap.yikatong_pay_type_school);
                } else if (bean.type == 5) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, R.mipmap.yikatong_pay_type_bankcard);
                }
                // Statuses 2 and 3 blank the label and statuses 1 and 7 set a text; any other
                // status sets nothing.
                if (bean.status == 2) {
                    holder.setText(R.id.tv_yikatong_xiaofei_type, "");
                } else if (bean.status == 3) {
                    holder.setText(R.id.tv_yikatong_xiaofei_type, "");
                } else if (bean.status == 1) {
                    holder.setText(R.id.tv_yikatong_xiaofei_type, UIUtils.getString(R.string.yikatong_yikatong_dealing));
                } else if (bean.status == 7) {
                    holder.setText(R.id.tv_yikatong_xiaofei_type, UIUtils.getString(R.string.yikatong_yikatong_closed));
                }
                // A charge (1) shows a plain amount, while spending (2) and fees (3) get a leading
                // "-". Any other trade_type sets neither label.
                switch (bean.trade_type) {
                    case 1:
                        holder.setText(R.id.tv_yikatong_xiaofei_status, "充值");
                        holder.setText(R.id.tv_yikatong_xiaofei_money, Utils.setStyleMoney(bean.money));
                        break;
                    case 2:
                        holder.setText(R.id.tv_yikatong_xiaofei_status, "消费");
                        holder.setText(R.id.tv_yikatong_xiaofei_money, "-" + Utils.setStyleMoney(bean.money));
                        break;
                    case 3:
                        holder.setText(R.id.tv_yikatong_xiaofei_status, "缴费");
                        holder.setText(R.id.tv_yikatong_xiaofei_money, "-" + Utils.setStyleMoney(bean.money));
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests fire on every resume, so returning from the charge, pay or settings
        // screens refreshes the balance and bill list.
        requestYikatongDetail();
        requestYikatongLatelyBill();
    }

    /**
     * 请求一卡通详情
     */
    private void requestYikatongDetail() {
        RequestUtils.newBuilder(this).requestYikatongDetail();
    }

    /**
     * 请求一卡通最近账单信息
     */
    private void requestYikatongLatelyBill() {
        RequestUtils.newBuilder(this).requestYikatongLatelyBill();
    }

    /**
     * True means the balance is shown in full; the value is restored from preferences in
     * initParams and flipped by switchExtraIsVisible.
     */
    public boolean isVisible = false;

    /**
     * A true argument shows the full amount with the open-eye icon, and false shows the masked
     * form from setStyleHideMoney. The text is only set when details are loaded.
     */
    private void checkExtraIsVisible(boolean isHide) {
        if (isHide) {
            ivYikatongExtraVisible.setImageResource(R.mipmap.yikatong_open_eye_icon);
            if (mYikatongDetailBean != null) {
                tvYikatongExtra.setText(Utils.setStyleMoney(mYikatongDetailBean.money));
            }
        } else {
            ivYikatongExtraVisible.setImageResource(R.mipmap.yikatong_close_eye_icon);
            if (mYikatongDetailBean != null) {
                tvYikatongExtra.setText(Utils.setStyleHideMoney(mYikatongDetailBean.money));
            }
        }
    }

    /**
     * Takes the current isVisible and inverts it. For example, with a masked balance, isVisible is
     * false; a tap passes false, which sets isVisible to true, shows the full amount and stores
     * true.
     */
    private void switchExtraIsVisible(boolean isHide) {
        if (isHide) {
            ivYikatongExtraVisible.setImageResource(R.mipmap.yikatong_close_eye_icon);
            isVisible = false;
        } else {
            ivYikatongExtraVisible.setImageResource(R.mipmap.yikatong_open_eye_icon);
            isVisible = true;
        }
        checkExtraIsVisible(isVisible);
        SharedPreferenceUtil.getInstance().setBoolean(Const.YIKATONG_EXTRA_ISVISIBLE, isVisible);
    }

    private void initTopPic() {
        // The banner height is half the screen width, rounded by adding 0.5 before truncating; a
        // 1080 px width gives 540.5, which becomes 540.
        float bl = 1 / 2.0f;
        int mWidth = (int) ((((float) Utils.getScreenWidth()) * bl) + 0.5f);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.height = mWidth;
        ivYikatongTop.setLayoutParams(lp);
        ivYikatongTop.setScaleType(ImageView.ScaleType.FIT_XY);
        ivYikatongTop.setImageResource(R.mipmap.yikatong_top_bg);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlYikatongPay.setOnClickListener(this);
        rlYikatongCharge.setOnClickListener(this);
        rlYikatongBill.setOnClickListener(this);
        rlYikatongSetting.setOnClickListener(this);
        ivYikatongExtraVisible.setOnClickListener(this);
        // Fee rows (trade_type 3) open the fee detail with obj_id as a string. Every other row
        // passes the whole bill under "bean".
        listYikatongRecently.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                YikatongBill bean = recentlyData.get(position);
                if (bean.trade_type == 3) {
                    Intent intent = new Intent(YikatongActivity.this, PayFeeDetailActivity.class);
                    intent.putExtra("id", bean.obj_id + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(YikatongActivity.this, YikatongBillDetailActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });
        // Retries the bill request. The area is enabled only by the failure callbacks and disabled
        // again by any server reply.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestYikatongLatelyBill();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Pay and charge store applicationtype before getRequestType, because the pay-type reply
        // handler reads it to choose the flow.
        switch (v.getId()) {
            case R.id.iv_yikatong_extra_visible:
                dealClickExtra();
                break;
            case R.id.rl_yikatong_pay:
                applicationtype = 2;
                getRequestType();
                break;
            case R.id.rl_yikatong_charge:
                applicationtype = 1;
                getRequestType();
                break;
            case R.id.rl_yikatong_bill:
                dealClickBill();
                break;
            case R.id.rl_yikatong_setting:
                dealClickSetting();
                break;
        }
    }

    public void getRequestType() {
        // 防止重复点击
        if (CommUtils.isFastDoubleClick()) return;
        // The reply is handled in the REQUEST_ONECARD_PAY_TYPE_FLAG branch of finalOnSucess.
        RequestUtils.newBuilder(this).requestOneCardPayType(applicationtype);

    }

    /**
     * 处理支付付款码
     * 本机已绑定卡时：已设置支付密码则打开付款码页面，否则向服务器查询是否设置过支付密码
     * <p>
     * 未绑定或绑定在别的机器时，提示"一卡通已被其他机器绑定"
     */
    private void dealClickPayCode() {
        // Nothing happens when the details have not loaded yet.
        if (mYikatongDetailBean != null) {
            String mac = Utils.getMacCode(UIUtils.getContext());//本机mac地址
            // An empty stored mac gets the same "bound to another device" message as a mismatch.
            if (TextUtils.isEmpty(mYikatongDetailBean.mac)) {
                CustomToast.show(UIUtils.getString(R.string.yikatong_had_bind_other_device), Toast.LENGTH_LONG);
            } else {
                // 判断是否为本机mac
                if (mac.equalsIgnoreCase(mYikatongDetailBean.mac)) {
                    // A local flag; once true, the server password check is skipped and the flow
                    // goes straight to the session sync.
                    boolean isHasPayPwd = SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false);
                    if (isHasPayPwd) {
                        // 已设置支付密码，同步一卡通会话（付款码的密钥）后打开付款码页面
                        RequestUtils.newBuilder(this).requestOnecardUserSessSync(SystemClock.elapsedRealtime(), "paycode");
                    } else {
                        // 询问服务器是否设置过支付密码
                        requestIsHavePwd();
                    }
                } else {
                    // 提示该卡已被其他机器绑定
                    CustomToast.show(UIUtils.getString(R.string.yikatong_had_bind_other_device), Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * The server's "true" or "false" answer is handled in the ONECARD_VCARD_HASPASS_FLAG branch.
     */
    public void requestIsHavePwd() {
        RequestUtils.newBuilder(this).requestYikatongHASPASS();

    }

    /**
     * 处理充值
     */
    private void dealClickCharge() {
        // Opened only when the pay-type reply holds at least one entry, which is passed on under
        // "type".
        Intent intent = new Intent(YikatongActivity.this, ChargeYikatongActivity.class);
        intent.putIntegerArrayListExtra("type", payTypelist);
        startActivity(intent);
    }

    /**
     * 处理账单
     * <p>
     * 处理账单点击事件
     * 进入交易记录界面
     */
    private void dealClickBill() {
        // 防止重复点击
        if (CommUtils.isFastDoubleClick()) return;
        // The double-click guard stops the bill screen from opening twice on quick taps.
        startActivity(new Intent(this, YikatongBillNewActivity.class));
    }

    /**
     * 处理设置
     */
    private void dealClickSetting() {
        // 防止重复点击
        if (CommUtils.isFastDoubleClick()) return;
        startActivity(new Intent(this, YikatongSettingActivity.class));
    }

    /**
     * 处理一卡通余额
     */
    private void dealClickExtra() {
        switchExtraIsVisible(isVisible);
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Each request shows the dialog, and every success and failure callback removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object resultObj, int requestCode) {
        removeProgressDialog();
        // Each branch handles one request code; codes not listed here are ignored apart from
        // removing the dialog.
        if (requestCode == FlagUtils.ONECARD_VCARD_DETAIL_FLAG) {
            BaseBean bean = (BaseBean) resultObj;
            if (bean.code == 200) {
                // The parsed details are also stored in YikatongInfoContext so the next onCreate
                // starts from them. The balance is then redrawn in the current masking mode.
                mYikatongDetailBean = JSON.parseObject(bean.data, YikatongDetailBean.class);
                YikatongInfoContext.setYikatongDetailBean(mYikatongDetailBean);
                checkExtraIsVisible(isVisible);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == FlagUtils.ONECARD_LATELY_BILL_LIST_FLAG) {
            BaseBean bean = (BaseBean) resultObj;
            // Any server reply, even one with an error code, disables the retry tap.
            rl_no_data.setEnabled(false);
            if (bean.code == 200) {
                initView(bean.data);
            } else {
                noData(bean.desc);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_HASPASS_FLAG) {
            BaseBean bean = (BaseBean) resultObj;
            if (bean.code == 200) {
                // Data is compared with the literal strings "false" and "true"; any other value
                // falls to the server-exception toast. A "false" opens the password screen with
                // type 2.
                if (bean.data.equals("false")) {
                    // 未设置过支付密码，先设置密码
                    Intent intent = new Intent(YikatongActivity.this, YikatongResetPwdActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (bean.data.equals("true")) {
                    // 记录为已设置
                    SharedPreferenceUtil.getInstance().setBoolean(Const.YIKATONG_PWD_CONFIG, true);
                    // Goes on to the same session sync as the locally flagged path; its reply
                    // opens the pay-code screen.
                    RequestUtils.newBuilder(this).requestOnecardUserSessSync(SystemClock.elapsedRealtime(), "paycode");
                } else {
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
                }
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == FlagUtils.ONECARD_USER_SESS_SYNC_FLAG) {
            BaseBean bean = (BaseBean) resultObj;
            if (bean.code == 200) {
                // 缓存付款码的密钥，打开付款码页面
                YikatongPayContext.setYikatongPayBean(bean.data);
                // The pay-code screen gets payTypelist, which may be empty when pay went ahead
                // without accepted pay types.
                Intent intent = new Intent(YikatongActivity.this, PayCodeActivity.class);
                intent.putIntegerArrayListExtra("type", payTypelist);
                startActivity(intent);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == FlagUtils.REQUEST_ONECARD_PAY_TYPE_FLAG) {
            BaseBean bean = (BaseBean) resultObj;
            if (bean.code == 200) {
                // 学校支持的支付方式列表
                ArrayList<Integer> accounlist = (ArrayList<Integer>) JSON.parseArray(bean.data, Integer.class);
                // Stored before branching, so the list reaches the next screen even when it is
                // empty.
                payTypelist = accounlist;
                // With pay types present, applicationtype 2 goes to the pay code and 1 goes to
                // charge.
                if (accounlist != null && accounlist.size() > 0) {
                    if (applicationtype == 2) {
                        //有值的情况下
                        dealClickPayCode();
                    } else if (applicationtype == 1) {
                        dealClickCharge();
                    }
                } else {
                    // With a null or empty list, pay still goes to the pay-code checks, while
                    // charge shows that the school has no bound account.
                    if (applicationtype == 2) {
                        dealClickPayCode();
                    } else {
                        CustomToast.show("学校尚未绑定收款帐号,请联系管理员。", Toast.LENGTH_SHORT);
                    }
                }
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Fills the bill list from a successful reply; the parsed list is cached even when it is empty
     * or null, and noData falls back to that cache later.
     */
    private void initView(String data) {
        recentlyData.clear();
        List<YikatongBill> lastestBills = JSON.parseArray(data, YikatongBill.class);
        FileCache.setCache(PathStorage.YIKATONG_LATELY_BILL_LIST_PATH, lastestBills);
        if (lastestBills != null && lastestBills.size() > 0) {
            llYikatongRecentlyNoData.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            recentlyData.addAll(lastestBills);
            // updateUI runs in both branches so stale rows from an earlier load are cleared.
            listYikatongRecently.updateUI();
        } else {
            llYikatongRecentlyNoData.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.yikatong_bill_no_data));
            listYikatongRecently.updateUI();
        }
    }

    /**
     * Used on an error reply or a failed request. Cached bills are shown when present; otherwise
     * the empty area shows desc.
     */
    private void noData(String desc) {
        recentlyData.clear();
        List<YikatongBill> lastestBills = FileCache.getCacheArray(PathStorage.YIKATONG_LATELY_BILL_LIST_PATH, YikatongBill.class);
        if (lastestBills != null && lastestBills.size() > 0) {
            llYikatongRecentlyNoData.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            recentlyData.addAll(lastestBills);
            listYikatongRecently.updateUI();
        } else {
            llYikatongRecentlyNoData.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Only a failed bill-list request shows the inline empty area with a retry; other requests
        // show a toast.
        if (requestCode == FlagUtils.ONECARD_LATELY_BILL_LIST_FLAG) {
            rl_no_data.setEnabled(true);
            noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        // Mirrors finalOnException but uses the network-error texts; the bill list again gets the
        // retry area and cached fallback.
        if (requestCode == FlagUtils.ONECARD_LATELY_BILL_LIST_FLAG) {
            rl_no_data.setEnabled(true);
            noData(UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }
}
