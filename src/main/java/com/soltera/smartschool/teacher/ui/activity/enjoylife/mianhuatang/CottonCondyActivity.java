/*
 * Shows a merchant's package state for the device or account: the balance, the merchant logo and
 * name, online status, the effective packages and a paged list of packages to buy, with buttons to
 * go online or offline and to open the charge screens. Loading runs as a chain of callbacks on
 * this activity: the current-package reply starts the effective-package request, and that reply
 * starts the purchasable list. Each link moves on even when the step before it fails. A
 * PollingHandler repeats the first two links every mTime milliseconds with no progress dialog and
 * no error toast. The request starters set the shared fields detailFlag, animFlag, buyType, mPath
 * and page, and the reply handlers read them, so these fields must be set before a request goes
 * out.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.bean.currentpackage.CurrentPackageBean;
import com.soltera.smartschool.teacher.bean.currentpackage.CurrentPackageDetailBean;
import com.soltera.smartschool.teacher.bean.effectpackge.EffectPackageBean;
import com.soltera.smartschool.teacher.bean.effectpackge.TotalEffectPackageBean;
import com.soltera.smartschool.teacher.bean.packagedetail.PackageDetailBean;
import com.soltera.smartschool.teacher.bean.packagelist.PackageBean;
import com.soltera.smartschool.teacher.bean.packagelist.TotalPackageBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.UserConfigContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.pay.ChargeActivity;
import com.soltera.smartschool.teacher.pay.ForOtherChargeActivity;
import com.soltera.smartschool.teacher.pay.PackageDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.pop.MorePopWindow;
import com.soltera.smartschool.teacher.ui.adapter.MyPakcageAdapter;
import com.soltera.smartschool.teacher.ui.adapter.PackageListAdapter;
import com.soltera.smartschool.teacher.user.BindCardIdActivity;
import com.soltera.smartschool.teacher.utils.MerchantUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.teacher.view.horizontalrecycleview.PullRefreshRecyclerView;
import com.soltera.smartschool.teacher.view.horizontalrecycleview.lib.PullToRefreshBase;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * Every request started here reports back to this activity through the final* callbacks, and the
 * refresh layout's pull-down and load-more gestures come back through the onBGARefreshLayout
 * methods.
 */
public class CottonCondyActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ImageView iv_cottoncondy_merchant_icon;
    private TextView tv_cottoncondy_current_merchant_name;
    public TextView tv_cottoncondy_money_extra;
    private ImageView iv_cottoncondy_online_icon;
    private TextView tv_cottoncondy_online_tip;
    private TextView tv_cottoncondy_charge;
    private TextView tv_cottoncondy_help_other_charge;
    private TextView tv_cottoncondy_wifi_turn;
    private RelativeLayout rl_cottoncondy_state_contanier;
    private PullRefreshRecyclerView recycleview_cottoncondy_effectpackage;
    private RadioGroup radioGroup_cottoncondy;
    private MyPakcageAdapter pakcageAdapter;
    /**
     * Backing list shared with pakcageAdapter; replies clear and refill it in place so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<EffectPackageBean> effectPackageBeanArrayList = new ArrayList<>();
    /**
     * Created and started in initParams and stopped in onDestroy; it drives the 10-second poll of
     * the current and effective packages.
     */
    private PollingHandler handlerUtils;
    /**
     * Progress percent taken from the latest current-package reply and copied onto the first
     * effective package when that list arrives; it keeps its last value when a reply has no
     * currentPackage.
     */
    private int percent = 0;
    /**
     * Poll interval in milliseconds: 10 * 1000 = 10000, used both for the first delay after start
     * and for each repeat.
     */
    private int mTime = 10*1000;
    /**
     * Set by requestPackageDeatail: 1 for onResume and after going online or offline, 2 for a
     * pull-down refresh; requestPackageList turns it into animFlag 1 or 2 for the purchasable list
     * at the end of the chain.
     */
    private int detailFlag = 1;
    /**
     * Next page of the purchasable list to request; each list reply sets it to currentPage + 1,
     * and initData resets it to 1 for a first load or a refresh.
     */
    private int page = 1;
    /**
     * Page count (pageNum) from the last list reply, compared with page to decide whether loading
     * more is allowed.
     */
    private int totalPage = 1;
    /**
     * Mode of the pending purchasable-list request, set from initData's flag: 1 is a first load
     * with a progress dialog, 2 is a pull-down refresh, and any other value (initData(3)) is a
     * load-more that appends to listData.
     */
    private int animFlag = 1;
    public UserIdInfoBean userIdInfoBean;
    /**
     * Package type filter sent with the list request, which also picks the cache file: -1 all, 2
     * flow, 1 include-hour, 0 compute-hour, matching the radio buttons.
     */
    private int buyType = -1;
    public BGARefreshLayout refreshLayout_cottoncondy;
    private PackageListAdapter adapter;
    /**
     * Rows of PackageListAdapter; they are replaced on a first load or refresh and appended to on
     * load-more.
     */
    private ArrayList<PackageBean> listData = new ArrayList<PackageBean>();
    private ListView lv_package_list;
    /**
     * Cache file for the current merchant and buyType, chosen by initData before each list
     * request; successful first loads and refreshes write to it, and failed ones read it back. It
     * is null until initData runs.
     */
    private String mPath = null;
    private LinearLayout ll_cottoncondy_all_package;
    /**
     * Last parsed current-package reply, from either the normal request or the polled one.
     */
    private CurrentPackageBean currentPackageBean;
    /**
     * startAnim plays on the right title icon when the more popup opens, and stopAnim plays when
     * it is dismissed; both use a linear interpolator.
     */
    private Animation startAnim;
    private Animation stopAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cottoncondy);
        // This order matters: initParams and initListeners use the views found here, and
        // initListeners also needs the PackageListAdapter that initParams creates.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout_cottoncondy = (BGARefreshLayout) findViewById(R.id.refreshLayout_cottoncondy);
        tv_cottoncondy_money_extra = (TextView) findViewById(R.id.tv_cottoncondy_money_extra);
        tv_cottoncondy_charge = (TextView) findViewById(R.id.tv_cottoncondy_charge);
        tv_cottoncondy_help_other_charge = (TextView) findViewById(R.id.tv_cottoncondy_help_other_charge);
        rl_cottoncondy_state_contanier = (RelativeLayout) findViewById(R.id.rl_cottoncondy_state_contanier);
        iv_cottoncondy_online_icon = (ImageView) findViewById(R.id.iv_cottoncondy_online_icon);
        tv_cottoncondy_online_tip = (TextView) findViewById(R.id.tv_cottoncondy_online_tip);
        tv_cottoncondy_wifi_turn = (TextView) findViewById(R.id.tv_cottoncondy_wifi_turn);
        iv_cottoncondy_merchant_icon = (ImageView) findViewById(R.id.iv_cottoncondy_merchant_icon);
        tv_cottoncondy_current_merchant_name = (TextView) findViewById(R.id.tv_cottoncondy_current_merchant_name);
        ll_cottoncondy_all_package = (LinearLayout) findViewById(R.id.ll_cottoncondy_all_package);
        recycleview_cottoncondy_effectpackage = (PullRefreshRecyclerView) findViewById(R.id.recycleview_cottoncondy_effectpackage);
        radioGroup_cottoncondy = (RadioGroup) findViewById(R.id.radioGroup_cottoncondy);
        lv_package_list = (ListView) findViewById(R.id.lv_package_list);
        /**
         * 设置上下拉刷新
         */
        refreshLayout_cottoncondy.setDelegate(this);
        // Together with setDelegate(this) above, this wires pull-down and load-more on the layout
        // to this activity's delegate methods.
        refreshLayout_cottoncondy.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));

    }

    @Override
    protected void initParams() {
        super.initParams();

        // Without an AuthBean, the header tip shows the auth-missing text and the whole status
        // container is hidden; dealMainSwitchPublic and dealPublicSwitchMain switch between these
        // same two states later.
        if (AuthConfigContext.getAuthBean() == null) {
            ll_header_net_state_tip.setVisibility(View.VISIBLE);
            tv_header_net_state_tip.setText(UIUtils.getString(R.string.auth_is_null));
            rl_cottoncondy_state_contanier.setVisibility(View.GONE);
        } else {
            ll_header_net_state_tip.setVisibility(View.GONE);
            rl_cottoncondy_state_contanier.setVisibility(View.VISIBLE);
        }
        // Read once at creation; later changes in UserIdInfoContext are not picked up by this
        // field.
        userIdInfoBean = UserIdInfoContext.getUserBean();
        /**
         * 顶部标题
         */
        tv_center_title.setText(UIUtils.getString(R.string.cottoncondy_title));
        iv_right_title.setVisibility(View.VISIBLE);
        iv_right_title.setImageResource(R.mipmap.see_more_class_icon);
        /**
         * 启动动画、
         */
        startAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_start_anim);
        LinearInterpolator startLin = new LinearInterpolator();
        startAnim.setInterpolator(startLin);
        /**
         * 结束动画、
         */
        stopAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_stop_anim);
        LinearInterpolator stopLin = new LinearInterpolator();
        stopAnim.setInterpolator(stopLin);
        // Both adapters are bound to lists kept in fields, so later clear/addAll plus
        // notifyDataSetChanged updates them without rebinding.
        pakcageAdapter = new MyPakcageAdapter(this, effectPackageBeanArrayList);
        recycleview_cottoncondy_effectpackage.setAdapter(pakcageAdapter);
        adapter = new PackageListAdapter(listData, this);
        lv_package_list.setAdapter(adapter);
        // Polling starts once per creation. The first poll runs only after mTime, and onResume
        // sends the first normal request in the meantime.
        handlerUtils = new PollingHandler();
        handlerUtils.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback ends the self-reposting loop, so no further polls are sent
        // for this activity after it is destroyed.
        if (handlerUtils != null) {
            handlerUtils.stop();
        }
    }

    /**
     * A Handler that posts itself as its own Runnable. Once started there is at most one pending
     * poll, because start clears any earlier one and run reposts only after it has left the queue.
     */
    public class PollingHandler extends Handler implements Runnable {

        @Override
        public void run() {
            /**请求网络*/
            requestPollPackageDeatail();

            // The reschedule does not wait for the reply, so polls keep their 10-second rhythm
            // whether requests succeed, fail or are still running.
            postDelayed(this, mTime);
        }

        public void start() {
            /**开启轮询*/
            LogUtil.d("main", "......开启轮询......");
            // Clearing first means that calling start twice never queues two poll loops.
            stop();
            postDelayed(this, mTime);

        }

        public void stop() {
            /**结束轮询*/
            LogUtil.d("main", "......结束轮询......");
            removeCallbacks(this);
        }
    }

    /**
     * Starts the main chain. flag is kept in detailFlag so the list request at the end knows
     * whether this is a first load (1) or a refresh (2). With an AuthBean the request uses its
     * identify and merchantId; otherwise it uses the device MAC and the stored merchant.
     */
    public void requestPackageDeatail(int flag) {

        detailFlag = flag;
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            RequestUtils.newBuilder(this)
                    .requestCurrentPackge(authBean.identify, String.valueOf(authBean.merchantId));
        } else {
            /**
             * 获取设备MAC地址、与商家ID
             */
            String localMac = MerchantUtils.getLocalMac();
            String merchant = MerchantUtils.getMerchant();
            // With no usable merchant (empty or "0"), nothing is requested, so the chain stops
            // here and only the refresh indicator is closed.
            if (TextUtils.isEmpty(merchant) || "0".equals(merchant)) {
                endRefreshing();
            } else {
                RequestUtils.newBuilder(this)
                        .requestCurrentPackge(localMac, merchant);
            }
        }
    }

    /**
     * Second link of the chain. The merchant comes from the AuthBean when present, else from
     * MerchantUtils, and the fixed arguments match those of requestPollEffectPackageList.
     */
    private void requestEffectPackageList() {

        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            RequestUtils.newBuilder(this).requestEffectPackge(1, 3, String.valueOf(authBean.merchantId));
        } else {
            String merchant = MerchantUtils.getMerchant();
            RequestUtils.newBuilder(this).requestEffectPackge(1, 3, merchant);
        }

    }

    /**
     * Applies a current-package reply to the screen and does nothing once the activity is
     * finishing. It runs for both normal and polled replies, so the user info, merchant, balance
     * and online state are refreshed on every poll.
     */
    public void initView(CurrentPackageBean currentPackageBean) {

        if (!isFinishing()) {
            //直接设置用户信息到配置系统里面
            UserConfigContext.setUserBean(currentPackageBean.userInfo);
            //设置商家名称
            tv_cottoncondy_current_merchant_name.setText(currentPackageBean.merchantName);
            //设置商家图片
            Glide.with(this)
                    .load(currentPackageBean.merchantLogo)
                    .asBitmap()
                    .error(R.mipmap.merchant_default_icon)
                    .placeholder(R.mipmap.merchant_default_icon)
                    .into(iv_cottoncondy_merchant_icon);
            //设置钱
            tv_cottoncondy_money_extra.setText(Utils.setStyleMoney(String.valueOf(currentPackageBean.money)));
            // An online value of 1 gives the online look and stores IS_ONLINE as true; any other
            // value stores false. dealWifiTurn reads this stored flag.
            if (currentPackageBean.online == 1) {
                //显示在线样式
                showOnlineView();
            } else {
                //显示离线样式
                showOfflineView();
            }
            //设置是否被限制上网
            if (currentPackageBean.enabled == 0) {
                // Shown on every reply whose enabled is 0, which includes each poll every 10
                // seconds.
                CustomToast.showOne(getString(R.string.limit_wifi_tip), Toast.LENGTH_LONG);
            }
            CurrentPackageDetailBean currentPackage = currentPackageBean.currentPackage;
            if (currentPackage != null) {
                // Kept for the effective-package reply, which puts it on the first item of that
                // list.
                percent = currentPackage.percent;
            }
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        tv_cottoncondy_charge.setOnClickListener(this);
        tv_cottoncondy_help_other_charge.setOnClickListener(this);
        tv_cottoncondy_wifi_turn.setOnClickListener(this);
        ll_cottoncondy_all_package.setOnClickListener(this);

        // Each tab sets buyType, then initData(1) reloads page 1 with a progress dialog, using
        // that tab's own cache file.
        radioGroup_cottoncondy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i) {
                    case R.id.rb_cottoncondy_all:
                        buyType = -1;
                        initData(1);
                        break;
                    case R.id.rb_cottoncondy_flow:
                        buyType = 2;
                        initData(1);
                        break;
                    case R.id.rb_cottoncondy_include_hour:
                        buyType = 1;
                        initData(1);
                        break;
                    case R.id.rb_cottoncondy_compute_hour:
                        buyType = 0;
                        initData(1);
                        break;
                    default:
                        break;
                }
            }
        });

        // Pulling is only possible when the list has more than two items, as set in the
        // effective-package reply. The pull is closed at once, and the full list opens in
        // EffectivePackageActivity instead of loading more here.
        recycleview_cottoncondy_effectpackage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                recycleview_cottoncondy_effectpackage.onRefreshComplete();
                /**
                 * 展望更多套餐
                 */
                dealAllPackage();
            }
        });

        /**
         * 点击套餐列表、查看详情
         */
        adapter.setOnDealBuyListener(new PackageListAdapter.OnDealBuyListener() {
            @Override
            public void onBuy(PackageBean packageBean) {
                // Tapping a row asks for that package's details; the detail reply opens
                // PackageDetailActivity.
                requestPackageDetail(packageBean);

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only these five views register this listener in initListeners; other ids fall through to
        // the default case after BaseActivity's own handling.
        switch (v.getId()) {
            case R.id.tv_right_title_layout:
                dealMore(v);
                break;
            case R.id.tv_cottoncondy_charge:
                dealCharge();
                break;
            case R.id.tv_cottoncondy_help_other_charge:
                dealForOtherCharge();
                break;
            case R.id.tv_cottoncondy_wifi_turn:
                dealWifiTurn();
                break;
            case R.id.ll_cottoncondy_all_package:
                dealAllPackage();
                break;
            default:
                break;
        }
    }

    /**
     * The merchantId extra comes from the AuthBean when there is one, else from the stored
     * merchant, and is left out when that string is empty. Integer.valueOf needs the stored
     * merchant to be a decimal number.
     */
    private void dealAllPackage() {
        Intent intent = new Intent(this, EffectivePackageActivity.class);
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            intent.putExtra("merchantId", authBean.merchantId);
        } else {
            String merchant = MerchantUtils.getMerchant();
            if (!TextUtils.isEmpty(merchant)) {
                intent.putExtra("merchantId", Integer.valueOf(merchant));
            }
        }
        startActivity(intent);
    }

    private void dealMore(View v) {
        iv_right_title.startAnimation(startAnim);
        MorePopWindow morePopWindow = new MorePopWindow();
        morePopWindow.showPopuptWindow(this, v);
        morePopWindow.feedbackPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (stopAnim != null) {
                    iv_right_title.startAnimation(stopAnim);
                }
            }
        });
    }

    /**
     * Uses the same merchantId rule as dealAllPackage before opening ChargeActivity.
     */
    private void dealCharge() {
        Intent intent = new Intent(this, ChargeActivity.class);
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            intent.putExtra("merchantId", authBean.merchantId);
        } else {
            String merchant = MerchantUtils.getMerchant();
            if (!TextUtils.isEmpty(merchant)) {
                intent.putExtra("merchantId", Integer.valueOf(merchant));
            }
        }

        startActivity(intent);
    }

    /**
     * Uses the same merchantId rule as dealAllPackage before opening ForOtherChargeActivity.
     */
    private void dealForOtherCharge() {
        Intent intent = new Intent(this, ForOtherChargeActivity.class);
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            intent.putExtra("merchantId", authBean.merchantId);
        } else {
            String merchant = MerchantUtils.getMerchant();
            if (!TextUtils.isEmpty(merchant)) {
                intent.putExtra("merchantId", Integer.valueOf(merchant));
            }
        }

        startActivity(intent);
    }


    /**
     * The button toggles on the IS_ONLINE flag stored by showOnlineView and showOfflineView, not
     * on a fresh server check: when online it sends the offline request, and otherwise it starts
     * the go-online flow.
     */
    private void dealWifiTurn() {
        boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);

        if (isOnline) {
            requestOffline();
        } else {
            requestGoLine();
        }
    }

    /**
     * Sends no identity of its own; unlike requestOffline, it does not need an AuthBean first.
     */
    private void requestGoLine() {
        RequestUtils.newBuilder(this).requestGoLine();
    }

    private void requestOffline() {
        AuthBean authBean = AuthConfigContext.getAuthBean();
        // Going offline needs an AuthBean; without one the user gets only the auth-missing toast
        // and no request is sent.
        if (authBean == null) {
            CustomToast.show(UIUtils.getString(R.string.auth_is_null), Toast.LENGTH_LONG);
            return;
        }
        if (authBean != null) {
            RequestUtils.newBuilder(this).requestDeviceOffline(authBean.identify, String.valueOf(authBean.merchantId));
        } else {
            String localMac = MerchantUtils.getLocalMac();
            String merchant = MerchantUtils.getMerchant();
            RequestUtils.newBuilder(this).requestDeviceOffline(localMac, merchant);
        }
    }

    /**
     * Last step of going online, reached after a 201 reply to going online or to an account or
     * device switch.
     */
    private void requestApPass() {
        RequestUtils.newBuilder(this).requestNormalApPass();
    }

    /**
     * Sent only when the user confirms the 1006 prompt about switching.
     */
    private void requestSwitchAcount() {
        RequestUtils.newBuilder(this).requestSwitchAccount();
    }

    /**
     * Sent only when the user confirms the 1007 prompt about the account being in use elsewhere.
     */
    private void requestSwitchDevice() {
        RequestUtils.newBuilder(this).requestSwitchDevice();
    }

    /**
     * Chooses which requests show a progress dialog. Polls never do; the purchasable list does
     * only when animFlag is 1, because refresh and load-more have their own indicators; every
     * other request does. Most reply branches remove the dialog again, but chained ones such as
     * code 201 leave it up for the next request.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {

        // 轮询请求不显示进度框
        if (requestCode != FlagUtils.POLL_CURRENTPACKGE_FLAG && requestCode != FlagUtils.POLL_EFFECTPACKGE_FLAG) {
            if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
                if (animFlag == 1) {
                    showProgressDialog(null);
                }

            } else {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {

        // A code of 210 is accepted like 200. Whatever the code, the chain then moves on to the
        // effective packages.
        if (requestCode == FlagUtils.CURRENTPACKGE_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200 || baseBean.code == 210) {
                currentPackageBean = JSON.parseObject(baseBean.mess, CurrentPackageBean.class);
                initView(currentPackageBean);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
            requestEffectPackageList();
        } else if (requestCode == FlagUtils.EFFECTPACKGE_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200) {
                effectPackageBeanArrayList.clear();
                TotalEffectPackageBean totalEffectPackageBean = JSON.parseObject(baseBean.mess, TotalEffectPackageBean.class);
                effectPackageBeanArrayList.addAll(totalEffectPackageBean.list);
                // Two or fewer items turn pulling off. Three or more allow pulling from the end,
                // which opens the full effective list.
                if (effectPackageBeanArrayList.size() <= 2) {
                    recycleview_cottoncondy_effectpackage.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    recycleview_cottoncondy_effectpackage.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // The first item gets the percent from the latest current-package reply, which
                // normally arrives just before this reply in the chain; after a failed
                // current-package step it holds the older value.
                if (effectPackageBeanArrayList.size() > 0) {
                    EffectPackageBean effectPackageBean = effectPackageBeanArrayList.get(0);
                    effectPackageBean.percent = percent;
                    effectPackageBeanArrayList.remove(0);
                    effectPackageBeanArrayList.add(0, effectPackageBean);
                }
                /**
                 * 刷新适配器
                 */
                pakcageAdapter.notifyDataSetChanged();
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
            // The chain moves on to the purchasable list even when this reply carried an error
            // code.
            requestPackageList();
        }

        // Polled replies mirror the normal ones but never touch the progress dialog or show
        // errors. A polled current-package reply with any code goes on to the effective poll,
        // while an exception on that poll ends the round.
        if (requestCode == FlagUtils.POLL_CURRENTPACKGE_FLAG) {
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200 || baseBean.code == 210) {
                currentPackageBean = JSON.parseObject(baseBean.mess, CurrentPackageBean.class);
                initView(currentPackageBean);
            }
            requestPollEffectPackageList();
        } else if (requestCode == FlagUtils.POLL_EFFECTPACKGE_FLAG) {
            BaseBean baseBean = (BaseBean) result;
            // The polled effective list does not chain to the purchasable list, so the paged list
            // only reloads through the normal chain, the tabs and the gestures.
            if (baseBean.code == 200) {
                effectPackageBeanArrayList.clear();
                TotalEffectPackageBean totalEffectPackageBean = JSON.parseObject(baseBean.mess, TotalEffectPackageBean.class);
                effectPackageBeanArrayList.addAll(totalEffectPackageBean.list);
                if (effectPackageBeanArrayList.size() <= 2) {
                    recycleview_cottoncondy_effectpackage.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    recycleview_cottoncondy_effectpackage.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                if (effectPackageBeanArrayList.size() > 0) {
                    EffectPackageBean effectPackageBean = effectPackageBeanArrayList.get(0);
                    effectPackageBean.percent = percent;
                    effectPackageBeanArrayList.remove(0);
                    effectPackageBeanArrayList.add(0, effectPackageBean);
                }
                /**
                 * 刷新适配器
                 */
                pakcageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == FlagUtils.GO_LINE_FLAG) {
            // Codes drive the go-online flow: 201 goes on to requestApPass and leaves the progress
            // dialog up, 1001 and unknown codes show the server message, 1006 and 1007 ask whether
            // to switch account or device, and 399 and 403 offer identity binding.
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 201) {
                requestApPass();
            } else if (baseBean.code == 1001) {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            } else if (baseBean.code == 1006) {
                //用户正常更换设备连接wifi判断
                removeProgressDialog();
                // The prompt cannot be cancelled, so the user must choose; the cancel button
                // closes it with no further request.
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                alertCustomDialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                //是否可以取消
                alertCustomDialog.setCancelable(false);
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                alertCustomDialog.show();
            } else if (baseBean.code == 1007) {
                //用户命中其它设备wifi连接判断
                removeProgressDialog();
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setTitle(getString(R.string.tip));
                alertCustomDialog.setMsg(getString(R.string.current_account_had_logined_for_other_msg));
                //是否可以取消
                alertCustomDialog.setCancelable(false);
                alertCustomDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchDevice();
                    }
                }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                alertCustomDialog.show();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                removeProgressDialog();
                // Confirming opens BindCardIdActivity. The same dialog is built for 399 and 403 in
                // the offline, account-switch and device-switch branches.
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);

                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(CottonCondyActivity.this, BindCardIdActivity.class);
                        startActivity(mIntent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                authenticateDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.NORMAL_PASS_FLAG) {
            // Here result is a String, not a BaseBean. Only the exact text "302" counts as
            // success, which marks the screen online and reloads the whole chain as a first load
            // (flag 1).
            removeProgressDialog();
            String contentString = (String) result;
            if ("302".equals(contentString)) {
                //设置为在线标志
                showOnlineView();
                CustomToast.show(UIUtils.getString(R.string.authenticate_success), Toast.LENGTH_LONG);
                /**
                 * 重新初始化数据调用当前套餐接口、
                 */
                requestPackageDeatail(1);
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.DEVICE_OFFLINE_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            // On success the screen switches to offline, which also stores IS_ONLINE false, and
            // the chain reloads as a first load.
            if (baseBean.code == 200) {
                //设置为下线标志
                showOfflineView();
                CustomToast.show(UIUtils.getString(R.string.offline_success), Toast.LENGTH_LONG);
                /**
                 * 重新初始化数据调用当前套餐接口、
                 */
                requestPackageDeatail(1);
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                // In this branch the progress dialog was already removed at the top, so the dialog
                // is simply shown.
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);

                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(CottonCondyActivity.this, BindCardIdActivity.class);
                        startActivity(mIntent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                authenticateDialog.show();
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.SWITCH_ACCOUNT_FLAG) {
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            // A 201 shows the server message and goes straight to requestApPass, so the progress
            // dialog stays up for that request.
            if (baseBean.code == 201) {
                //自动连接wifi
                CustomToast.show(mess, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                removeProgressDialog();
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);

                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(CottonCondyActivity.this, BindCardIdActivity.class);
                        startActivity(mIntent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                authenticateDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.SWITCH_DEVICE_FLAG) {
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            if (baseBean.code == 201) {
                //自动连接wifi
                CustomToast.show(mess, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 1006) {
                //用户正常更换设备连接wifi判断
                removeProgressDialog();
                // A device switch can still answer 1006, and that falls back to the same
                // account-switch prompt used for going online.
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                alertCustomDialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                //是否可以取消
                alertCustomDialog.setCancelable(false);
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                alertCustomDialog.show();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                removeProgressDialog();
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);

                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(CottonCondyActivity.this, BindCardIdActivity.class);
                        startActivity(mIntent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                authenticateDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            // On success, modes 1 and 2 write the raw reply to mPath before showing it, so a later
            // failure for the same merchant and type can show this copy; load-more parses the
            // page, appends it and caches nothing.
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200) {
                if (animFlag == 1) {
                    Utils.string2File(baseBean.mess, mPath);
                    removeProgressDialog();
                    initView(baseBean.mess);
                } else if (animFlag == 2) {
                    Utils.string2File(baseBean.mess, mPath);
                    endRefreshing();
                    initView(baseBean.mess);
                } else {
                    TotalPackageBean totalPackageBean = JSON.parseObject(baseBean.mess, TotalPackageBean.class);
                    // Example: a load-more reply with currentPage 2 and pageNum 3 leaves page 3
                    // and totalPage 3, so buyPackageLoadingMore still allows one more page.
                    page = totalPackageBean.page.currentPage + 1;
                    totalPage = totalPackageBean.page.pageNum;
                    listData.addAll(totalPackageBean.page.list);
                    adapter.notifyDataSetChanged();
                    endLoadMore();
                }
            } else {
                // A failed first load or refresh falls back to the cached copy for this merchant
                // and type, if one was written. A load-more failure here removes the dialog and
                // ends the loading-more indicator.
                if (animFlag == 2) {
                    endRefreshing();
                } else if (animFlag != 1) {
                    endLoadMore();
                }
                if (animFlag == 1 || animFlag == 2) {
                    File file = new File(mPath);
                    if (file.exists()) {
                        String s = Utils.file2String(file, "utf-8");
                        initView(s);
                    }
                }
                removeProgressDialog();
            }
        } else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            // The merchantId extra here always comes from MerchantUtils, even when an AuthBean
            // exists, and is left out when the stored merchant is empty.
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200) {
                PackageDetailBean detailBean = JSON.parseObject(baseBean.mess, PackageDetailBean.class);
                Intent intent = new Intent(this, PackageDetailActivity.class);
                intent.putExtra("detail", detailBean);
                String merchant = MerchantUtils.getMerchant();
                if (!TextUtils.isEmpty(merchant)) {
                    intent.putExtra("merchantId", Integer.valueOf(merchant));
                }
                startActivity(intent);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * 初始化全部套餐列表网络请求
     *
     * @param flag
     */
    public void initData(int flag) {
        // mPath is chosen before the request, so both the success and failure branches use the
        // cache file for this merchant and type; for example, buyType 2 with merchant "15" gives
        // CACHE_PATH + "15/flowpackage.json". flag then becomes animFlag.
        String merchant = MerchantUtils.getMerchant();
        if (buyType == -1) {
            mPath = PathStorage.CACHE_PATH + merchant + "/allpackage.json";
        } else if (buyType == 0) {
            mPath = PathStorage.CACHE_PATH + merchant + "/computehourpackage.json";
        } else if (buyType == 1) {
            mPath = PathStorage.CACHE_PATH + merchant + "/hourpackage.json";
        } else if (buyType == 2) {
            mPath = PathStorage.CACHE_PATH + merchant + "/flowpackage.json";
        }
        LogUtil.d("main", "请求所有套餐列表。。。。。。。。。");
        animFlag = flag;
        // A first load or refresh starts again at page 1; load-more keeps the page left by the
        // last reply.
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(this).requestBuyPackgeList(page, merchant, buyType);
    }

    /**
     * 请求套餐详情
     */
    private void requestPackageDetail(PackageBean packageBean) {
        /**
         * 默认商家
         */
        String merchant = MerchantUtils.getMerchant();
        // Sends the package id with the stored merchant; the reply is handled in the detail branch
        // of finalOnSucess.
        RequestUtils.newBuilder(this).requestPackgeDetail(packageBean.id, merchant);
    }

    /**
     * 私有初始化数据
     *
     * @param s
     */
    private void initView(String s) {
        // Used for fresh replies and cached copies alike: it clears the rows, then shows the
        // balance from this list reply, which overwrites the balance set by the current-package
        // reply, so whichever reply arrives last decides that text. Both branches set page to
        // currentPage + 1 and totalPage to pageNum; an empty page only notifies the adapter so the
        // cleared list shows as empty.
        LogUtil.d("main", "buyPackage:::::::::::::::");
        listData.clear();
        TotalPackageBean totalPackageBean = JSON.parseObject(s, TotalPackageBean.class);
        /**
         * 账户余额
         */
        tv_cottoncondy_money_extra.setText(Utils.setStyleMoney(String.valueOf(totalPackageBean.money)));
        if (totalPackageBean.page.list.size() > 0) {
            page = totalPackageBean.page.currentPage + 1;
            totalPage = totalPackageBean.page.pageNum;
            listData.addAll(totalPackageBean.page.list);
            adapter.notifyDataSetChanged();
        } else {
            page = totalPackageBean.page.currentPage + 1;
            totalPage = totalPackageBean.page.pageNum;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Third link of the chain. It reloads the purchasable list for the checked tab, as a first
     * load when detailFlag is 1 and as a refresh otherwise, and sets buyType again from that tab.
     * With no tab checked, nothing is requested.
     */
    private void requestPackageList() {
        int checkedRadioButtonId = radioGroup_cottoncondy.getCheckedRadioButtonId();
        if (detailFlag == 1) {
            switch (checkedRadioButtonId) {
                case R.id.rb_cottoncondy_all:
                    buyType = -1;
                    initData(1);
                    break;
                case R.id.rb_cottoncondy_flow:
                    buyType = 2;
                    initData(1);
                    break;
                case R.id.rb_cottoncondy_include_hour:
                    buyType = 1;
                    initData(1);
                    break;
                case R.id.rb_cottoncondy_compute_hour:
                    buyType = 0;
                    initData(1);
                    break;
                default:
                    break;
            }
        } else {
            switch (checkedRadioButtonId) {
                case R.id.rb_cottoncondy_all:
                    buyType = -1;
                    initData(2);
                    break;
                case R.id.rb_cottoncondy_flow:
                    buyType = 2;
                    initData(2);
                    break;
                case R.id.rb_cottoncondy_include_hour:
                    buyType = 1;
                    initData(2);
                    break;
                case R.id.rb_cottoncondy_compute_hour:
                    buyType = 0;
                    initData(2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every failure first ends the pull-down indicator. The main chain keeps going after a failed
     * step, polls fail silently, and a failed first load or refresh of the list falls back to the
     * cached file if it exists. A failed load-more shows a toast and ends the loading-more state.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main", "cottoncondy............finalOnException" + requestCode);
        if (refreshLayout_cottoncondy != null) {
            refreshLayout_cottoncondy.endRefreshing();
        }
        if (requestCode == FlagUtils.EFFECTPACKGE_FLAG) {
            removeProgressDialog();
            requestPackageList();
        } else if (requestCode == FlagUtils.CURRENTPACKGE_FLAG) {
            removeProgressDialog();
            requestEffectPackageList();
        } else if (requestCode == FlagUtils.POLL_CURRENTPACKGE_FLAG) {
            // 轮询请求失败不提示
        } else if (requestCode == FlagUtils.POLL_EFFECTPACKGE_FLAG) {

        } else if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {
                File file = new File(mPath);
                if (file.exists()) {
                    String s = Utils.file2String(file, "utf-8");
                    initView(s);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath);
                if (file.exists()) {
                    String s = Utils.file2String(file, "utf-8");
                    initView(s);
                }
                endRefreshing();
            } else {
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
                endLoadMore();
            }
        } else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            removeProgressDialog();
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    /**
     * Routes failures the same way as finalOnException but with the network-error text, except
     * that a failed current-package request leaves the progress dialog up while the
     * effective-package request goes out.
     */
    @Override
    public void finalOnNetworkException(int requestCode) {
        LogUtil.d("main", "cottoncondy............finalOnException" + requestCode);
        if (refreshLayout_cottoncondy != null) {
            refreshLayout_cottoncondy.endRefreshing();
        }
        if (requestCode == FlagUtils.EFFECTPACKGE_FLAG) {
            removeProgressDialog();
            requestPackageList();
        } else if (requestCode == FlagUtils.CURRENTPACKGE_FLAG) {
            requestEffectPackageList();
        } else if (requestCode == FlagUtils.POLL_CURRENTPACKGE_FLAG) {
            // 轮询请求失败不提示
        } else if (requestCode == FlagUtils.POLL_EFFECTPACKGE_FLAG) {

        } else if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {
                File file = new File(mPath);
                if (file.exists()) {
                    String s = Utils.file2String(file, "utf-8");
                    initView(s);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath);
                if (file.exists()) {
                    String s = Utils.file2String(file, "utf-8");
                    initView(s);
                }
                endRefreshing();
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                endLoadMore();
            }
        } else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            removeProgressDialog();
        } else {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            removeProgressDialog();
        }
    }

    /**
     * A pull-down restarts the whole chain with flag 2, so the purchasable list at the end loads
     * in refresh mode (animFlag 2) and ends the header indicator.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        requestPackageDeatail(2);
    }

    /**
     * Any of the four package tabs hands off to buyPackageLoadingMore; with no tab checked it
     * returns false and sends nothing.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        int checkedRadioButtonId = radioGroup_cottoncondy.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rb_cottoncondy_all:
                return buyPackageLoadingMore();
            case R.id.rb_cottoncondy_flow:
                return buyPackageLoadingMore();
            case R.id.rb_cottoncondy_include_hour:
                return buyPackageLoadingMore();
            case R.id.rb_cottoncondy_compute_hour:
                return buyPackageLoadingMore();
            default:
                return false;
        }
    }

    /**
     * Example: page 1 with totalPage 1 before any reply returns false. A reply with currentPage 1
     * and pageNum 3 gives page 2 and totalPage 3, so initData(3) loads more. After page 3 arrives,
     * page is 4, which is more than 3, so the no-more toast shows because 4 > 2. A single-page
     * list gives page 2 and totalPage 1, which returns false with no toast.
     */
    public boolean buyPackageLoadingMore() {
        if (page == totalPage && page == 1) {
            return false;

        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3);
            return true;
        }
    }

    /**
     * Writes IS_ONLINE as true before restyling the button, so the next dealWifiTurn tap sends the
     * offline request.
     */
    public void showOnlineView() {
        /**
         * 设置在线标志，程序内部在线离线判断采用本地判断
         */
        SharedPreferenceUtil.getInstance().setBoolean(Const.IS_ONLINE, true);
        iv_cottoncondy_online_icon.setImageResource(R.mipmap.device_online_icon);
        tv_cottoncondy_online_tip.setText(UIUtils.getString(R.string.cottoncondy_online_tip));
        tv_cottoncondy_wifi_turn.setText(UIUtils.getString(R.string.cottoncondy_turn_off_wifi));
        tv_cottoncondy_wifi_turn.setTextColor(UIUtils.getColor(R.color.comm_white));
        tv_cottoncondy_wifi_turn.setBackgroundResource(R.drawable.comm_text_red_normal_shape);
    }

    /**
     * Writes IS_ONLINE as false, so the next dealWifiTurn tap starts the go-online flow; the
     * button text and colours switch to the offline style.
     */
    public void showOfflineView() {
        SharedPreferenceUtil.getInstance().setBoolean(Const.IS_ONLINE, false);
        iv_cottoncondy_online_icon.setImageResource(R.mipmap.device_offline_icon);
        tv_cottoncondy_online_tip.setText(UIUtils.getString(R.string.cottoncondy_no_online_tip));
        tv_cottoncondy_wifi_turn.setText(UIUtils.getString(R.string.cottoncondy_turn_on_wifi));
        tv_cottoncondy_wifi_turn.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        tv_cottoncondy_wifi_turn.setBackgroundResource(R.drawable.comm_text_blue_normal_shape);
    }

    /**
     * This also runs right after onCreate, so it sends the first request of the chain; with flag 1
     * the list at the end loads with a progress dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 重新切换到当前界面重新初始化本地在线离线状态
         * cotton 资金、与套餐接口调用、
         */
        requestPackageDeatail(1);
    }

    /**
     * 结束加载更多
     */
    public void endLoadMore() {
        refreshLayout_cottoncondy.endLoadingMore();
    }

    /**
     * 结束刷新界面
     */
    public void endRefreshing() {
        refreshLayout_cottoncondy.endRefreshing();
    }

    /**
     * Hides the status container and shows the auth-missing tip, the same state initParams sets
     * when there is no AuthBean.
     */
    @Override
    protected void dealMainSwitchPublic() {
        super.dealMainSwitchPublic();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
        tv_header_net_state_tip.setText(UIUtils.getString(R.string.auth_is_null));
        rl_cottoncondy_state_contanier.setVisibility(View.GONE);
    }

    /**
     * Shows the status container again and hides the tip, the same state initParams sets when an
     * AuthBean exists.
     */
    @Override
    protected void dealPublicSwitchMain() {
        super.dealPublicSwitchMain();
        ll_header_net_state_tip.setVisibility(View.GONE);
        rl_cottoncondy_state_contanier.setVisibility(View.VISIBLE);
    }

    /**
     * 请求当前套餐
     */
    public void requestPollPackageDeatail() {
        LogUtil.d("main", "requestPollPackageDeatail:::::::::::::::");
        // Chooses identity the same way as requestPackageDeatail, but leaves detailFlag unchanged
        // and sends whatever MAC and merchant are stored.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            RequestUtils.newBuilder(this)
                    .requestPollCurrentPackge(authBean.identify, String.valueOf(authBean.merchantId));
        } else {
            /**
             * 获取设备MAC地址、与商家ID
             */
            String localMac = MerchantUtils.getLocalMac();
            String merchant = MerchantUtils.getMerchant();
            RequestUtils.newBuilder(this)
                    .requestPollCurrentPackge(localMac, merchant);
        }
    }

    /**
     * 请求有效套餐
     */
    private void requestPollEffectPackageList() {
        // Called only from the polled current-package reply; its own reply refreshes the effective
        // list without chaining further.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            RequestUtils.newBuilder(this).requestPollEffectPackge(1, 3, String.valueOf(authBean.merchantId));
        } else {
            String merchant = MerchantUtils.getMerchant();
            RequestUtils.newBuilder(this).requestPollEffectPackge(1, 3, merchant);
        }
    }
}
