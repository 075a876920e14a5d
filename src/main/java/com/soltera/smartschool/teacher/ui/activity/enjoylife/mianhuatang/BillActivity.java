/*
 * Shows one merchant's bills with four filters (bill type, status, payment method and time range),
 * all picked from a single drop-down popup, and pages through the results with pull-to-refresh and
 * load-more. Header taps choose which popup panel is visible and track the open state in flag and
 * headFlag. Taps on panel items set the filter fields and call initData(1). initData sends a
 * request with the current filter fields and page, and the FinalNetCallBack methods branch on
 * animFlag to replace the list, append to it or report an error. Mode 1 responses for the default
 * filter set are written to a per-merchant JSON file, which is read back when a mode 1 load fails.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.bill.BillBean;
import com.soltera.smartschool.teacher.bean.bill.BillPageBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.pay.BillDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.BillAdapter;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.teacher.view.timeSelector.DateChooseWheelViewDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * 账单
 */
public class BillActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    /**
     * True from the moment a header opens the popup until its OnDismissListener runs. dealReturn
     * uses it to choose between closing the popup and finishing, and each deal* method uses it to
     * choose between opening the window and toggling it.
     */
    private boolean flag = false;                                                               // PopupWindow开关
    private int headFlag = 0;  // 头部点击筛选（0：账单类型， 1：账单状态， 2：支付方式， 3：时间段筛选）
    /**
     * Type filter code sent with every request. initParams always replaces the empty default
     * before the first load, and after that it holds "1", "2", "80" or "90". The cache branches
     * call equals on it, so it must not become null.
     */
    private String typeFlag = "";
    /**
     * Status filter code. Null means no status filter, and null is what cancelSelected and
     * cancelStatusSelected restore.
     */
    private String statusFlag = null;
    /**
     * Payment method filter code, null when no method is chosen, handled the same way as
     * statusFlag.
     */
    private String payMethodFlag = null;
    /**
     * These four flags record whether each filter is active. The deal* methods read them to colour
     * the headers that were not tapped, and the cache branches require the status, payment and
     * time flags to be false.
     */
    private boolean isTypeSelect = false;
    private boolean isStatusSelect = false;
    private boolean isPaySelect = false;
    private boolean isTimeSelect = false;
    /**
     * The confirmed time range sent with each request; either side may be null to leave that end
     * open. These change only on confirm or on the clear and cancel paths, never when a date is
     * merely picked in a dialog.
     */
    private String tempStartTime = null;
    private String tempEndTime = null;
    private StringBuilder sb = new StringBuilder();
    /**
     * Read from the intent in initParams, -1 when the extra is missing; it goes into every
     * request, the cache path and the detail intent.
     */
    private int mMerchantId;                                                                    // 商户id
    private View contentView;
    private BackgroundDarkPopupWindow pWindow;                                                  // PopupWindow
    private ListView lv_my_bill_list;
    private BillAdapter adapter;
    private ArrayList<BillBean> listData = new ArrayList<>();
    private BGARefreshLayout bga_refershlayout;
    private DateChooseWheelViewDialog startDateChooseDialog;
    private DateChooseWheelViewDialog endDateChooseDialog;
    /**
     * The next page to request. Modes 1 and 2 reset it to 1, and each response with items sets it
     * to currentPage + 1, so a response for page 2 leaves it at 3.
     */
    private int page = 1;                                                                       // 当前页码数
    /**
     * pageNum from the last response with items. It is compared with page in
     * onBGARefreshLayoutBeginLoadingMore, where the int page is widened to long.
     */
    private long totalPage = 1;                                                                 // 总页码
    private TextView tv_no_data;                                                                // 无数据
    private RelativeLayout rl_no_data;                                                          // 无数据
    /**
     * Mode of the most recently sent request, read by every callback. Sending a request overwrites
     * it, so each callback is handled under the mode of the latest request, not necessarily the
     * one that produced it.
     */
    private int animFlag = 1;
    private boolean isLoadingMore = false;                                  // 加载更多请求进行中
    private int pendingAnimFlag = 0;                                        // 加载更多结束后待发的请求模式（0：无）
    public int isFirst = 0;                                                 // 全量加载次数（<=1：第一次加载）
    private RelativeLayout bill_lines;
    public String type;
    /**
     * Built in initParams as CACHE_PATH + merchant id + "/bill.json", so each merchant has its own
     * cached default view.
     */
    private String mPath_ALLBill = null;                                // 全部账单路径

    // header
    private TextView tv_my_bill_clear;
    private TextView tv_my_bill_type;                                                           // 筛选：左边头部
    private ImageView iv_my_bill_type;                                                          // 筛选：左边箭头
    private RelativeLayout rl_my_bill_type;                                                     // 筛选：左边容器
    private TextView tv_my_bill_status;                                                         // 筛选：中间头部
    private ImageView iv_my_bill_status;
    private RelativeLayout rl_my_bill_status;
    private TextView tv_my_bill_pay_method;                                                     // 筛选：右边头部
    private ImageView iv_my_bill_pay_method;
    private RelativeLayout rl_my_bill_pay_method;
    private TextView tv_my_bill_time;
    private ImageView iv_my_bill_time;
    private RelativeLayout rl_my_bill_time;

    // PopupWindow -- bill_type_popup_window(账单类型)
    private LinearLayout rl_bill_type_detail;
    private TextView tv_bill_type_charge;                                                       // 账单类型：充值缴费
    private TextView tv_bill_type_buy_package;                                                  // 账单类型：购买套餐
    private TextView tv_bill_type_for_other_charge;                                             // 账单类型：给他人充值
    private TextView tv_bill_type_other_charge;                                                 // 账单类型：其他消费

    // PopupWindow -- status_popup_window(账单状态)
    private LinearLayout rl_status_detail;
    private TextView tv_statusFail;                                                             // 账单状态：充值失败
    private TextView tv_statusSuccess;                                                          // 账单状态：充值成功
    private TextView tv_statusBillClose;                                                        // 账单状态：关闭订单
    private TextView tv_statusContinuePay;                                                      // 账单状态：继续支付

    // PopupWindow -- pay_method_popup_window(支付方式)
    private LinearLayout rl_pay_method_detail;
    private TextView tv_payMethodBalance;                                                       // 支付方式：余额支付
    private TextView tv_payMethodZhifubao;                                                      // 支付方式：支付宝支付
    private TextView tv_payMethodWeixin;                                                        // 支付方式：微信支付
    private TextView tv_payMethodMoney;                                                         // 支付方式：现金

    // PopupWindow -- time_popup_window(时间)
    private LinearLayout rl_time_detail;
    private TextView tv_timeStarttime;                                                          // 时间：开始时间
    private TextView tv_timeEndtime;                                                            // 时间：结束时间
    private TextView btn_timeConfirm;                                                           // 时间：确定

    private TextView tv_select_result_sum;                                                           // 筛选结果：笔数
    private TextView tv_select_result_money;                                                         // 筛选结果：金额

    /**
     * The order matters. initViews comes first because initPopWindow anchors the dark area to
     * bill_lines. initPopWindowView must come before initParams, which selects popup items.
     * initListeners needs pWindow for its dismiss listener. No request is sent here; the first
     * load comes from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        initViews();
        initPopWindow();
        initPopWindowView();
        initPopWindowListener();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // header
        tv_my_bill_clear = (TextView) findViewById(R.id.tv_my_bill_clear);
        tv_my_bill_type = (TextView) findViewById(R.id.tv_my_bill_type);
        iv_my_bill_type = (ImageView) findViewById(R.id.iv_my_bill_type);
        rl_my_bill_type = (RelativeLayout) findViewById(R.id.rl_my_bill_type);
        tv_my_bill_status = (TextView) findViewById(R.id.tv_my_bill_status);
        iv_my_bill_status = (ImageView) findViewById(R.id.iv_my_bill_status);
        rl_my_bill_status = (RelativeLayout) findViewById(R.id.rl_my_bill_status);
        tv_my_bill_pay_method = (TextView) findViewById(R.id.tv_my_bill_pay_method);
        iv_my_bill_pay_method = (ImageView) findViewById(R.id.iv_my_bill_pay_method);
        rl_my_bill_pay_method = (RelativeLayout) findViewById(R.id.rl_my_bill_pay_method);
        tv_my_bill_time = (TextView) findViewById(R.id.tv_my_bill_time);
        iv_my_bill_time = (ImageView) findViewById(R.id.iv_my_bill_time);
        rl_my_bill_time = (RelativeLayout) findViewById(R.id.rl_my_bill_time);

        // 筛选结果
        tv_select_result_sum = (TextView) findViewById(R.id.tv_select_result_sum);
        tv_select_result_money = (TextView) findViewById(R.id.tv_select_result_money);

        lv_my_bill_list = (ListView) findViewById(R.id.lv_my_bill_list);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        // The anchor below which the popup drops down and the dark area is placed.
        bill_lines = (RelativeLayout) findViewById(R.id.bill_lines);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 in mode 1, including the return from BillDetailActivity.
        // Each sent mode 1 request increments isFirst, so only the first one can fall back to the
        // cache or the no-data panel on failure.
        initData(1);
    }

    private void initPopWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view becomes the popup's content; all four filter
        // panels live in it.
        contentView = inflater.inflate(R.layout.bill_popup_window, null);
        pWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // close the window, and that close runs the dismiss listener set in initListeners.
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        pWindow.setBackgroundDrawable(new ColorDrawable());
        pWindow.setDarkStyle(-1);
        pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
        pWindow.resetDarkPosition();
        // This call needs bill_lines, which is why initViews runs before initPopWindow.
        pWindow.darkBelow(bill_lines);
    }

    private void initPopWindowView() {
        // The four panels share one content view. Each deal* method makes exactly one of them
        // visible before the window is shown.
        rl_bill_type_detail = (LinearLayout) contentView.findViewById(R.id.bill_type_detail);
        rl_status_detail = (LinearLayout) contentView.findViewById(R.id.status_detail);
        rl_pay_method_detail = (LinearLayout) contentView.findViewById(R.id.pay_method_detail);
        rl_time_detail = (LinearLayout) contentView.findViewById(R.id.time_detail);

        tv_bill_type_charge = (TextView) contentView.findViewById(R.id.bill_type_charge);
        tv_bill_type_buy_package = (TextView) contentView.findViewById(R.id.bill_type_buy_package);
        tv_bill_type_for_other_charge = (TextView) contentView.findViewById(R.id.bill_type_for_other_charge);
        tv_bill_type_other_charge = (TextView) contentView.findViewById(R.id.bill_type_other_charge);

        tv_statusFail = (TextView) contentView.findViewById(R.id.status_fail);
        tv_statusSuccess = (TextView) contentView.findViewById(R.id.status_success);
        tv_statusBillClose = (TextView) contentView.findViewById(R.id.status_bill_close);
        tv_statusContinuePay = (TextView) contentView.findViewById(R.id.status_continues_pay);

        tv_payMethodBalance = (TextView) contentView.findViewById(R.id.pay_method_balance);
        tv_payMethodZhifubao = (TextView) contentView.findViewById(R.id.pay_method_zhifubao);
        tv_payMethodWeixin = (TextView) contentView.findViewById(R.id.pay_method_weixin);
        tv_payMethodMoney = (TextView) contentView.findViewById(R.id.pay_method_money);

        tv_timeStarttime = (TextView) contentView.findViewById(R.id.time_detail_start_time);
        tv_timeEndtime = (TextView) contentView.findViewById(R.id.time_detail_end_time);
        btn_timeConfirm = (TextView) contentView.findViewById(R.id.time_detail_confirm);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.my_bill_title));
        // getIntExtra gives -1 when no merchantId extra exists, and that -1 is then used in
        // requests, the cache path and detail intents.
        mMerchantId = getIntent().getIntExtra("merchantId", -1);
        type = getIntent().getStringExtra("type");
        adapter = new BillAdapter(listData, this);
        lv_my_bill_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        mPath_ALLBill = PathStorage.CACHE_PATH + mMerchantId + "/bill.json";

        // The "type" extra preselects a type filter before the first load: "1" gives code "1", "2"
        // gives "2", and "4" gives "80". Any other value, or null or empty, falls through to
        // cancelSelected, which sets the buy-package default with code "2". Example: type "4"
        // selects the third type item and the first request sends typeFlag "80".
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                setTvDown(tv_bill_type_charge);
                setTvUp(tv_bill_type_buy_package);
                setTvUp(tv_bill_type_for_other_charge);
                setTvUp(tv_bill_type_other_charge);
                isTypeSelect = true;
                typeFlag = "1";
                // Marks the type header active, since the popup has not been opened yet.
                keepSelect(tv_my_bill_type, iv_my_bill_type);
            } else if (type.equals("2")) {
                setTvDown(tv_bill_type_buy_package);
                setTvUp(tv_bill_type_charge);
                setTvUp(tv_bill_type_for_other_charge);
                setTvUp(tv_bill_type_other_charge);
                isTypeSelect = true;
                typeFlag = "2";
                keepSelect(tv_my_bill_type, iv_my_bill_type);
            } else if (type.equals("4")) {
                setTvDown(tv_bill_type_for_other_charge);
                setTvUp(tv_bill_type_charge);
                setTvUp(tv_bill_type_buy_package);
                setTvUp(tv_bill_type_other_charge);
                isTypeSelect = true;
                typeFlag = "80";
                keepSelect(tv_my_bill_type, iv_my_bill_type);
            } else {
                cancelSelected();
            }
        } else {
            cancelSelected();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity itself is the listener for these views, so their taps all arrive in onClick
        // below.
        tv_left_title_layout.setOnClickListener(this);
        tv_my_bill_clear.setOnClickListener(this);
        rl_my_bill_type.setOnClickListener(this);
        rl_my_bill_status.setOnClickListener(this);
        rl_my_bill_pay_method.setOnClickListener(this);
        rl_my_bill_time.setOnClickListener(this);

        rl_no_data.setOnClickListener(this);

        // Runs on every dismissal: a second tap on the same header, a panel item, the back key or
        // a touch outside. It clears flag and resets only the arrow of the header that opened the
        // window. It uses the same icon keepSelect uses, whether or not that filter is active.
        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flag = false;
                if (headFlag == 0) {
                    iv_my_bill_type.setImageResource(R.mipmap.bill_select_down);
                } else if (headFlag == 1) {
                    iv_my_bill_status.setImageResource(R.mipmap.bill_select_down);
                } else if (headFlag == 2) {
                    iv_my_bill_pay_method.setImageResource(R.mipmap.bill_select_down);
                } else if (headFlag == 3) {
                    iv_my_bill_time.setImageResource(R.mipmap.bill_select_down);
                }
            }
        });

        // The tapped position is used directly as an index into listData. The bill's sn and the
        // merchant id go to BillDetailActivity, and coming back triggers the onResume reload.
        lv_my_bill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BillActivity.this, BillDetailActivity.class);
                intent.putExtra("sn", listData.get(position).sn);
                intent.putExtra("merchantId", mMerchantId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here get only the super.onClick handling.
        switch (v.getId()){
            case R.id.tv_left_title_layout:
                dealReturn();
                break;
            case R.id.tv_my_bill_clear:
                dealClear();
                break;
            case R.id.rl_my_bill_type:
                dealType();
                break;
            case R.id.rl_my_bill_status:
                dealStatus();
                break;
            case R.id.rl_my_bill_pay_method:
                dealMethod();
                break;
            case R.id.rl_my_bill_time:
                dealTime();
                break;
            case R.id.rl_no_data:
                dealClickNoData();
                break;
        }
    }

    /** 清空 */
    private void dealClear() {
        // Resets every filter to the defaults: type code "2" with no status, payment or time
        // filter. cancelSelected sends no request itself, so this initData(1) is what reloads the
        // list.
        cancelSelected();
        initData(1);
    }

    private void initPopWindowListener() {
        // --账单类型--

        // 账单类型：充值缴费
        tv_bill_type_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the selected item calls cancelTypeSelected, which returns to the
                // buy-package default and reloads. It does not clear the type filter.
                if (tv_bill_type_charge.isSelected()) {
                    cancelTypeSelected();
                } else {
                    // Radio-style: this becomes the only selected type item, and its isSelected
                    // state is what the next tap on it checks.
                    setTvDown(tv_bill_type_charge);
                    setTvUp(tv_bill_type_buy_package);
                    setTvUp(tv_bill_type_for_other_charge);
                    setTvUp(tv_bill_type_other_charge);
                    isTypeSelect = true;
                    typeFlag = "1";
                    initData(1);
                }
                // Closing afterwards fires the dismiss listener, which resets the type header's
                // arrow.
                pWindow.dismiss();
            }
        });

        // 账单类型：购买套餐
        tv_bill_type_buy_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this item a second tap goes through cancelTypeSelected, which selects this
                // same item again. typeFlag stays "2" and the list is still reloaded.
                if (tv_bill_type_buy_package.isSelected()) {
                    cancelTypeSelected();
                } else {
                    setTvDown(tv_bill_type_buy_package);
                    setTvUp(tv_bill_type_charge);
                    setTvUp(tv_bill_type_for_other_charge);
                    setTvUp(tv_bill_type_other_charge);
                    isTypeSelect = true;
                    typeFlag = "2";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // 账单类型：给他人充值
        tv_bill_type_for_other_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_bill_type_for_other_charge.isSelected()) {
                    cancelTypeSelected();
                } else {
                    setTvDown(tv_bill_type_for_other_charge);
                    setTvUp(tv_bill_type_charge);
                    setTvUp(tv_bill_type_buy_package);
                    setTvUp(tv_bill_type_other_charge);
                    isTypeSelect = true;
                    // Code "80" is the same one initParams uses for the type extra "4".
                    typeFlag = "80";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // 账单类型：其他消费
        tv_bill_type_other_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_bill_type_other_charge.isSelected()) {
                    cancelTypeSelected();
                } else {
                    setTvDown(tv_bill_type_other_charge);
                    setTvUp(tv_bill_type_charge);
                    setTvUp(tv_bill_type_buy_package);
                    setTvUp(tv_bill_type_for_other_charge);
                    isTypeSelect = true;
                    typeFlag = "90";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // --账单状态--

        // 账单状态：充值失败
        tv_statusFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status items toggle. A second tap clears the status to null through
                // cancelStatusSelected, which also reloads; tapping a different item replaces the
                // code.
                if (tv_statusFail.isSelected()) {
                    cancelStatusSelected();
                } else {
                    setTvDown(tv_statusFail);
                    setTvUp(tv_statusSuccess);
                    setTvUp(tv_statusBillClose);
                    setTvUp(tv_statusContinuePay);
                    isStatusSelect = true;
                    statusFlag = "3";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // 账单状态：充值成功
        tv_statusSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_statusSuccess.isSelected()) {
                    cancelStatusSelected();
                } else {
                    setTvDown(tv_statusSuccess);
                    setTvUp(tv_statusFail);
                    setTvUp(tv_statusBillClose);
                    setTvUp(tv_statusContinuePay);
                    isStatusSelect = true;
                    statusFlag = "2";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // 账单状态：关闭订单
        tv_statusBillClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_statusBillClose.isSelected()) {
                    cancelStatusSelected();
                } else {
                    setTvDown(tv_statusBillClose);
                    setTvUp(tv_statusFail);
                    setTvUp(tv_statusSuccess);
                    setTvUp(tv_statusContinuePay);
                    isStatusSelect = true;
                    statusFlag = "7";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // 账单状态：继续支付
        tv_statusContinuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_statusContinuePay.isSelected()) {
                    cancelStatusSelected();
                } else {
                    setTvDown(tv_statusContinuePay);
                    setTvUp(tv_statusFail);
                    setTvUp(tv_statusSuccess);
                    setTvUp(tv_statusBillClose);
                    isStatusSelect = true;
                    statusFlag = "1";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });


        // ---支付方式--

        // 支付方式：余额支付
        tv_payMethodBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment items follow the same toggle pattern: a second tap clears the code to
                // null, and a different item replaces it.
                if (tv_payMethodBalance.isSelected()) {
                    cancelPaySelected();
                } else {
                    setTvDown(tv_payMethodBalance);
                    setTvUp(tv_payMethodZhifubao);
                    setTvUp(tv_payMethodWeixin);
                    setTvUp(tv_payMethodMoney);
                    isPaySelect = true;
                    payMethodFlag = "5";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // 支付方式：支付宝
        tv_payMethodZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_payMethodZhifubao.isSelected()) {
                    cancelPaySelected();
                } else {
                    setTvDown(tv_payMethodZhifubao);
                    setTvUp(tv_payMethodBalance);
                    setTvUp(tv_payMethodWeixin);
                    setTvUp(tv_payMethodMoney);
                    isPaySelect = true;
                    payMethodFlag = "1";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // 支付方式：微信
        tv_payMethodWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_payMethodWeixin.isSelected()) {
                    cancelPaySelected();
                } else {
                    setTvDown(tv_payMethodWeixin);
                    setTvUp(tv_payMethodBalance);
                    setTvUp(tv_payMethodZhifubao);
                    setTvUp(tv_payMethodMoney);
                    isPaySelect = true;
                    payMethodFlag = "4";
                    initData(1);
                }
                pWindow.dismiss();
            }
        });

        // 支付方式：现金
        tv_payMethodMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the window closes before the selection changes. The result matches the
                // other items, because the dismiss listener changes only flag and the arrow icon.
                pWindow.dismiss();
                if (tv_payMethodMoney.isSelected()) {
                    cancelPaySelected();
                } else {
                    setTvDown(tv_payMethodMoney);
                    setTvUp(tv_payMethodBalance);
                    setTvUp(tv_payMethodZhifubao);
                    setTvUp(tv_payMethodWeixin);
                    isPaySelect = true;
                    payMethodFlag = "2";
                    initData(1);
                }
            }
        });

        // --时间

        // 时间段筛选：开始时间
        tv_timeStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked start time is checked against the shown end time in checkEndTime
                // before it is accepted.
                showStartDialog();
            }
        });

        // 时间段筛选：结束时间
        tv_timeEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDialog();
            }
        });

        // 时间段筛选：确定
        btn_timeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the texts shown in the panel, which may hold picks made since the last
                // confirm; this is the only place picks become tempStartTime and tempEndTime.
                tempStartTime = tv_timeStarttime.getText().toString().trim();
                tempEndTime = tv_timeEndtime.getText().toString().trim();

                // ①开始和结束时间都为空；②开始时间为空，结束时间不为空；③开始不为空，结束为空；④都有选择
                if (TextUtils.isEmpty(tempStartTime) && TextUtils.isEmpty(tempEndTime)) {
                    tempStartTime = null;
                    tempEndTime = null;
                    isTimeSelect = false;
                } else if (TextUtils.isEmpty(tempStartTime) && !TextUtils.isEmpty(tempEndTime)) {
                    tempStartTime = null;
                    isTimeSelect = true;
                } else if (!TextUtils.isEmpty(tempStartTime) && TextUtils.isEmpty(tempEndTime)) {
                    tempEndTime = null;
                    isTimeSelect = true;
                } else {
                    isTimeSelect = true;
                }

                // The window closes before the reload, and the dismiss listener resets the time
                // header's arrow.
                pWindow.dismiss();
                initData(1);
            }
        });
    }

    /** 返回 */
    private void dealReturn() {
        // The back key and the title back area share this method. An open popup is closed first,
        // and only a press made while it is closed finishes the activity. flag is cleared by the
        // dismiss listener, so a second press finishes.
        if (pWindow != null && flag) {
            pWindow.dismiss();
        } else if (!flag) {
            finish();
        }
    }

    /** 点击无数据 */
    private void dealClickNoData() {
        // Retries a full reload with the current filters. isFirst has already grown by then, so a
        // failed retry shows a toast and leaves the panel as it is instead of reading the cache.
        initData(1);
    }

    /** 账单类型 */
    private void dealType() {
        // The tapped header turns blue with an up arrow. The other headers are drawn active or
        // inactive from their is*Select flags.
        tv_my_bill_type.setTextColor(getResources().getColor(R.color.comm_blue));
        iv_my_bill_type.setImageResource(R.mipmap.bill_up);
        if (isStatusSelect) {
            keepSelect(tv_my_bill_status, iv_my_bill_status);
        } else {
            cancelSelect(tv_my_bill_status, iv_my_bill_status);
        }
        if (isPaySelect) {
            keepSelect(tv_my_bill_pay_method, iv_my_bill_pay_method);
        } else {
            cancelSelect(tv_my_bill_pay_method, iv_my_bill_pay_method);
        }
        if (isTimeSelect) {
            keepSelect(tv_my_bill_time, iv_my_bill_time);
        } else {
            cancelSelect(tv_my_bill_time, iv_my_bill_time);
        }

        rl_bill_type_detail.setVisibility(View.VISIBLE);
        rl_status_detail.setVisibility(View.GONE);
        rl_pay_method_detail.setVisibility(View.GONE);
        rl_time_detail.setVisibility(View.GONE);

        // Three cases: window closed, so it opens; open for this header, so it closes; open for
        // another header, so the panels were already swapped above and showAsDropDown is called on
        // the window that is still up.
        if (!flag) {// 弹窗未打开
            iv_my_bill_type.setImageResource(R.mipmap.bill_up);
            pWindow.showAsDropDown(bill_lines);
            flag = true;
        } else {
            if (headFlag == 0) {
                pWindow.dismiss();
            } else {
                iv_my_bill_type.setImageResource(R.mipmap.bill_up);
                pWindow.showAsDropDown(bill_lines);
                flag = true;
            }
        }

        // headFlag is written last so the checks above compare against the header that opened the
        // window. The dismiss listener reads it too, so a dismiss inside this method resets the
        // arrow of the previous header.
        headFlag = 0;
    }

    /** 账单状态 */
    private void dealStatus() {
        // Same flow as dealType, with the status panel and headFlag 1.
        tv_my_bill_status.setTextColor(getResources().getColor(R.color.comm_blue));
        iv_my_bill_status.setImageResource(R.mipmap.bill_up);
        if (isTypeSelect) {
            keepSelect(tv_my_bill_type, iv_my_bill_type);
        } else {
            cancelSelect(tv_my_bill_type, iv_my_bill_type);
        }
        if (isPaySelect) {
            keepSelect(tv_my_bill_pay_method, iv_my_bill_pay_method);
        } else {
            cancelSelect(tv_my_bill_pay_method, iv_my_bill_pay_method);
        }
        if (isTimeSelect) {
            keepSelect(tv_my_bill_time, iv_my_bill_time);
        } else {
            cancelSelect(tv_my_bill_time, iv_my_bill_time);
        }

        rl_bill_type_detail.setVisibility(View.GONE);
        rl_status_detail.setVisibility(View.VISIBLE);
        rl_pay_method_detail.setVisibility(View.GONE);
        rl_time_detail.setVisibility(View.GONE);

        if (!flag) {// 弹窗未打开
            iv_my_bill_status.setImageResource(R.mipmap.bill_up);
            pWindow.showAsDropDown(bill_lines);
            flag = true;
        } else {
            if (headFlag == 1) {
                pWindow.dismiss();
            } else {
                iv_my_bill_status.setImageResource(R.mipmap.bill_up);
                pWindow.showAsDropDown(bill_lines);
                flag = true;
            }
        }

        headFlag = 1;
    }

    /** 支付方式 */
    private void dealMethod() {
        // Same flow as dealType, with the payment panel and headFlag 2.
        tv_my_bill_pay_method.setTextColor(getResources().getColor(R.color.comm_blue));
        iv_my_bill_pay_method.setImageResource(R.mipmap.bill_up);
        if (isTypeSelect) {
            keepSelect(tv_my_bill_type, iv_my_bill_type);
        } else {
            cancelSelect(tv_my_bill_type, iv_my_bill_type);
        }
        if (isStatusSelect) {
            keepSelect(tv_my_bill_status, iv_my_bill_status);
        } else {
            cancelSelect(tv_my_bill_status, iv_my_bill_status);
        }
        if (isTimeSelect) {
            keepSelect(tv_my_bill_time, iv_my_bill_time);
        } else {
            cancelSelect(tv_my_bill_time, iv_my_bill_time);
        }

        rl_bill_type_detail.setVisibility(View.GONE);
        rl_status_detail.setVisibility(View.GONE);
        rl_pay_method_detail.setVisibility(View.VISIBLE);
        rl_time_detail.setVisibility(View.GONE);

        if (!flag) {// 弹窗未打开
            iv_my_bill_pay_method.setImageResource(R.mipmap.bill_up);
            pWindow.showAsDropDown(bill_lines);
            flag = true;
        } else {
            if (headFlag == 2) {
                pWindow.dismiss();
            } else {
                iv_my_bill_pay_method.setImageResource(R.mipmap.bill_up);
                pWindow.showAsDropDown(bill_lines);
                flag = true;
            }
        }

        headFlag = 2;
    }

    /** 时间段筛选 */
    private void dealTime() {
        sb.delete(0, sb.length());
        tv_my_bill_time.setTextColor(getResources().getColor(R.color.comm_blue));
        iv_my_bill_time.setImageResource(R.mipmap.bill_up);
        if (isTypeSelect) {
            keepSelect(tv_my_bill_type, iv_my_bill_type);
        } else {
            cancelSelect(tv_my_bill_type, iv_my_bill_type);
        }
        if (isStatusSelect) {
            keepSelect(tv_my_bill_status, iv_my_bill_status);
        } else {
            cancelSelect(tv_my_bill_status, iv_my_bill_status);
        }
        if (isPaySelect) {
            keepSelect(tv_my_bill_pay_method, iv_my_bill_pay_method);
        } else {
            cancelSelect(tv_my_bill_pay_method, iv_my_bill_pay_method);
        }

        rl_bill_type_detail.setVisibility(View.GONE);
        rl_status_detail.setVisibility(View.GONE);
        rl_pay_method_detail.setVisibility(View.GONE);
        rl_time_detail.setVisibility(View.VISIBLE);

        // Refills the panel from the confirmed range, so picks never confirmed are dropped when
        // the panel reopens. A null side shows as empty.
        if (TextUtils.isEmpty(tempStartTime)) {
            tv_timeStarttime.setText("");
        } else {
            tv_timeStarttime.setText(tempStartTime);
        }

        if (TextUtils.isEmpty(tempEndTime)) {
            tv_timeEndtime.setText("");
        } else {
            tv_timeEndtime.setText(tempEndTime);
        }

        if (!flag) {// 弹窗未打开
            // Here the window is shown before the arrow changes; the end state is the same as for
            // the other headers.
            pWindow.showAsDropDown(bill_lines);
            iv_my_bill_time.setImageResource(R.mipmap.bill_up);
            flag = true;
        } else {
            if (headFlag == 3) {
                pWindow.dismiss();
            } else {
                pWindow.showAsDropDown(bill_lines);
                iv_my_bill_time.setImageResource(R.mipmap.bill_up);
                flag = true;
            }
        }

        headFlag = 3;
    }

    /** 保持选中状态 */
    public void keepSelect(TextView tv_my_bill_status, ImageView iv_my_bill_status){
        // Used for every header pair, whatever its parameter names say. Blue text with the
        // bill_select_down arrow marks an active filter whose popup is closed.
        tv_my_bill_status.setTextColor(getResources().getColor(R.color.comm_blue));
        iv_my_bill_status.setImageResource(R.mipmap.bill_select_down);
    }

    /** 取消选中状态 */
    public void cancelSelect(TextView tv_my_bill_status, ImageView iv_my_bill_status){
        // Grey text with the bill_down arrow marks a filter that is not in use.
        tv_my_bill_status.setTextColor(getResources().getColor(R.color.comm_font_gray));
        iv_my_bill_status.setImageResource(R.mipmap.bill_down);
    }

    public void setTvDown(TextView t) {
        // The selected state of popup items is what every toggle check in initPopWindowListener
        // reads, so it must stay in step with the matching flag fields.
        t.setSelected(true);
    }

    public void setTvUp(TextView t) {
        t.setSelected(false);
    }

    /** 清空所有筛选条件 */
    private void cancelSelected() {
        // 账单类型：购买套餐 selected
        setTvUp(tv_bill_type_charge);
        // Type is not cleared. It is set to the buy-package item with code "2" and isTypeSelect
        // true, so the type header stays active. Status, payment and time become null and
        // inactive. No request is sent.
        setTvDown(tv_bill_type_buy_package);
        setTvUp(tv_bill_type_for_other_charge);
        setTvUp(tv_bill_type_other_charge);
        isTypeSelect = true;
        typeFlag = "2";
        keepSelect(tv_my_bill_type, iv_my_bill_type);

        setTvUp(tv_statusFail);
        setTvUp(tv_statusSuccess);
        setTvUp(tv_statusBillClose);
        setTvUp(tv_statusContinuePay);
        isStatusSelect = false;
        statusFlag = null;
        cancelSelect(tv_my_bill_status, iv_my_bill_status);

        setTvUp(tv_payMethodBalance);
        setTvUp(tv_payMethodZhifubao);
        setTvUp(tv_payMethodWeixin);
        setTvUp(tv_payMethodMoney);
        isPaySelect = false;
        payMethodFlag = null;
        cancelSelect(tv_my_bill_pay_method, iv_my_bill_pay_method);

        tempStartTime = null;
        tempEndTime = null;
        isTimeSelect = false;
        cancelSelect(tv_my_bill_time, iv_my_bill_time);
    }

    /**
     * Restores the same type default as cancelSelected and reloads. The type header's colours are
     * left as they are.
     */
    public void cancelTypeSelected() {
        setTvUp(tv_bill_type_charge);
        setTvDown(tv_bill_type_buy_package);
        setTvUp(tv_bill_type_for_other_charge);
        setTvUp(tv_bill_type_other_charge);
        isTypeSelect = true;
        typeFlag = "2";
        initData(1);
    }

    /**
     * Clears the status to null and reloads. The status header is recoloured the next time a
     * header is tapped.
     */
    public void cancelStatusSelected() {
        setTvUp(tv_statusFail);
        setTvUp(tv_statusSuccess);
        setTvUp(tv_statusBillClose);
        setTvUp(tv_statusContinuePay);
        isStatusSelect = false;
        statusFlag = null;
        initData(1);
    }

    /**
     * Clears the payment method to null and reloads, with the header recoloured on the next header
     * tap.
     */
    public void cancelPaySelected() {
        setTvUp(tv_payMethodBalance);
        setTvUp(tv_payMethodZhifubao);
        setTvUp(tv_payMethodWeixin);
        setTvUp(tv_payMethodMoney);
        isPaySelect = false;
        payMethodFlag = null;
        initData(1);
    }

    /**
     * Clears the confirmed range and the start text, then reloads.
     */
    public void cancelTimeSelected() {
        tv_timeStarttime.setText("");
        tempStartTime = null;
        tempEndTime = null;
        isTimeSelect = false;
        initData(1);
    }

    private void showStartDialog() {
        // A new dialog is built on every tap. The callback reads startDateChooseDialog, which
        // already holds this dialog by the time a time is picked.
        startDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                checkEndTime(time, startDateChooseDialog);
            }

            @Override
            public void clearData() {
                // Empties only the start text; the confirmed range changes only when the panel's
                // confirm button is pressed.
                tv_timeStarttime.setText("");
            }
        });
        startDateChooseDialog.setDateDialogTitle(getString(R.string.time_start_time));
        startDateChooseDialog.showDateChooseDialog();
    }

    private void showEndDialog() {
        endDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {

            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                checkStartTime(time, endDateChooseDialog);
            }

            @Override
            public void clearData() {
                tv_timeEndtime.setText("");
            }
        });
        endDateChooseDialog.setDateDialogTitle(getString(R.string.time_end_time));
        endDateChooseDialog.showDateChooseDialog();
    }

    /**
     * Called from the start dialog. It checks the picked start against the end text shown now. If
     * either is empty, the pick is accepted; otherwise the start must be strictly before the end.
     * Both are parsed as "yyyy-MM-dd HH:mm", so an equal minute is rejected with time_tip_limit
     * and the dialog stays open for another pick. On a ParseException only the stack trace is
     * printed.
     */
    private void checkEndTime(String starTime, DateChooseWheelViewDialog startDateDialog) {
        String enTime = tv_timeEndtime.getText().toString().trim();
        if (TextUtils.isEmpty(enTime) || TextUtils.isEmpty(starTime)) {// 两个时间有一个为空时
            startDateDialog.dismissDialog();
            tv_timeStarttime.setText(starTime);
        } else {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            boolean after;
            try {
                after = myFmt.parse(starTime).before(myFmt.parse(enTime));
                if (after) {
                    startDateDialog.dismissDialog();
                    tv_timeStarttime.setText(starTime);
                } else {
                    CustomToast.showOne(getString(R.string.time_tip_limit), Toast.LENGTH_LONG);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The mirror check for the end dialog: the picked end must come strictly after the shown
     * start, and either side empty accepts the pick. On a ParseException the dialog is dismissed
     * and the end text is left unchanged.
     */
    private void checkStartTime(String endTime, DateChooseWheelViewDialog endDateDialog) {
        String startTime = tv_timeStarttime.getText().toString().trim();
        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(startTime)) {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            boolean after;
            try {
                after = myFmt.parse(startTime).before(myFmt.parse(endTime));
                if (after) {
                    endDateDialog.dismissDialog();
                    tv_timeEndtime.setText(endTime);
                } else {
                    CustomToast.showOne(getString(R.string.time_tip_limit), Toast.LENGTH_LONG);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                endDateDialog.dismissDialog();
            }
        } else {
            endDateDialog.dismissDialog();
            tv_timeEndtime.setText(endTime);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key always goes through dealReturn, which closes an
        // open popup before it finishes the activity.
        dealReturn();
    }

    /**
     * Replaces the list with one parsed page. listData is cleared first, and the totals are always
     * updated. page and totalPage change only when the page has items. Example: currentPage 1 with
     * pageNum 3 gives page 2 and totalPage 3. Modes 1 and 2 and both cache reads use it, so the
     * cached file must have the same JSON shape as a response body.
     */
    public void initView(String mess) {
        listData.clear();
        BillPageBean billListBean = JSON.parseObject(mess, BillPageBean.class);

        // 筛选结果
        tv_select_result_sum.setText(String.valueOf(billListBean.billTotal));
        tv_select_result_money.setText(Utils.setStyleMoney(String.valueOf(billListBean.moneyTotal)));

        if (billListBean.billPage.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = billListBean.billPage.currentPage + 1;
            totalPage = billListBean.billPage.pageNum;
            listData.addAll(billListBean.billPage.list);
            adapter.notifyDataSetChanged();
        } else {
            // noData hides the refresh layout, so pull-to-refresh and load-more are unavailable
            // until a later initView with items shows it again.
            noData(UIUtils.getString(R.string.my_bill_no_record));
        }
    }

    /**
     * Loads one page of bills with the current filters. animFlag sets the mode: 1 is a full reload
     * with a progress dialog, 2 is pull-to-refresh and 3 is load-more. Modes 1 and 2 start again
     * at page 1, while mode 3 asks for the page stored by the last successful response. The mode
     * is kept in a field, so a mode 1 or 2 request asked for while load-more is pending is sent
     * only after the load-more callback has run.
     */
    public void initData(int animFlag) {
        // Worked example: while page 3 is loading, a filter tap calls initData(1) and 1 is queued.
        // A pull then calls initData(2) and 2 is queued. A further initData(1) leaves 2 queued,
        // since 2 is never replaced. A queued request reads the filter fields only when it is
        // finally sent, so it uses the latest filters. Mode 3 itself is never deferred.
        if (isLoadingMore && animFlag != 3) {
            pendingAnimFlag = (pendingAnimFlag == 2) ? 2 : animFlag;
            return;
        }
        this.animFlag = animFlag;
        // Only mode 3 sets isLoadingMore; runPendingLoad, called from each mode 3 callback, clears
        // it.
        if (animFlag == 3) isLoadingMore = true;
        // Counted only when a mode 1 request is actually sent; a deferred one counts when
        // runPendingLoad sends it.
        if (animFlag == 1) isFirst++;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }

        // page and the five filter fields are all read at send time. Modes 1 and 2 send page 1,
        // and mode 3 sends the next page stored from the last response.
        RequestUtils.newBuilder(this).requestBiiList(page, mMerchantId, typeFlag, statusFlag, payMethodFlag, tempStartTime, tempEndTime);
    }

    /**
     * isLoadingMore is cleared before the queued request is sent, and pendingAnimFlag is reset
     * before initData, so the queued mode is neither deferred again nor replayed.
     */
    private void runPendingLoad() {
        isLoadingMore = false;
        if (pendingAnimFlag != 0) {
            int next = pendingAnimFlag;
            pendingAnimFlag = 0;
            initData(next);
        }
    }

    @Override
    public void finalPreExecute(Request request, int where) {
        // The progress dialog is shown only when the where argument is 1; the mode 1 branches of
        // the callbacks remove it.
        if (where == 1) showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int where) {
        // mess is parsed as bill page JSON when code is 200 and shown as the message otherwise.
        BaseBean baseBean = (BaseBean) object;
        String mess = baseBean.mess;

        // The branch is picked by animFlag at callback time, which is the mode of the last request
        // sent.
        if (animFlag == 1) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                // 将‘账单类型：购买套餐’并且‘状态、支付方式、时间’没有筛选时的账单信息存入SD卡
                if (typeFlag.equals("2") && !isPaySelect && !isStatusSelect && !isTimeSelect) {
                    Utils.string2File(mess, mPath_ALLBill);
                }
                initView(mess);
            } else {
                // 读取SD卡中缓存的‘账单类型：购买套餐’并且‘状态、支付方式、时间’没有筛选时的账单信息
                if (typeFlag.equals("2") && !isPaySelect && !isStatusSelect && !isTimeSelect) {
                    File file = new File(mPath_ALLBill);
                    if (file.exists()) {
                        String jsonData = Utils.file2String(file, "utf-8");
                        initView(jsonData);
                    } else {
                        noData(baseBean.mess);
                    }
                } else {
                    noData(baseBean.mess);
                }

            }
        } else if (animFlag == 2) {
            // A pull-to-refresh reply replaces the list through initView and neither reads nor
            // writes the cache.
            bga_refershlayout.endRefreshing();

            if (baseBean.code == 200) {
                initView(mess);
            } else {
                noData(baseBean.mess);
            }
        } else if (animFlag == 3) {
            // Load-more appends without clearing and refreshes the totals. Example: a response
            // with currentPage 2 and pageNum 3 sets page to 3. A non-200 reply only shows a toast
            // and keeps the list as it is.
            bga_refershlayout.endLoadingMore();
            if (baseBean.code == 200) {
                BillPageBean billListBean = JSON.parseObject(mess, BillPageBean.class);
                // 筛选结果
                tv_select_result_sum.setText(String.valueOf(billListBean.billTotal));
                tv_select_result_money.setText(Utils.setStyleMoney(String.valueOf(billListBean.moneyTotal)));

                page = billListBean.billPage.currentPage + 1;
                totalPage = billListBean.billPage.pageNum;
                listData.addAll(billListBean.billPage.list);
                adapter.notifyDataSetChanged();
            } else {
                CustomToast.show(mess, Toast.LENGTH_LONG);
            }
            // Must run after every mode 3 outcome so isLoadingMore clears and any queued request
            // goes out.
            runPendingLoad();
        }
    }

    @Override
    public void finalOnException(int excepitonCode, int where) {
        if (animFlag == 1) {
            removeProgressDialog();
            // Only the first mode 1 load of this activity may replace the screen with cached data
            // or the no-data panel. Later mode 1 failures keep the current list and show a toast.
            // Example: the first onResume fails with a cache file present, so the cached list
            // shows; after a filter change, isFirst is 2 and a failure shows only a toast.
            if (isFirst <= 1) {
                if (typeFlag.equals("2") && !isPaySelect && !isStatusSelect && !isTimeSelect) {
                    File file = new File(mPath_ALLBill);
                    if (file.exists()) {
                        String jsonData = Utils.file2String(file, "utf-8");
                        initView(jsonData);
                    } else {
                        noData(UIUtils.getString(R.string.data_load_fail));
                    }
                } else {
                    noData(UIUtils.getString(R.string.data_load_fail));
                }
            } else {
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            }
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
        } else if (animFlag == 3) {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            runPendingLoad();
        }
    }

    @Override
    public void finalOnNetworkException(int where) {
        // Handled the same way as finalOnException, with the net_error text in place of
        // data_load_fail.
        if (animFlag == 1) {
            removeProgressDialog();
            if (isFirst <= 1) {
                if (typeFlag.equals("2") && !isPaySelect && !isStatusSelect && !isTimeSelect) {
                    File file = new File(mPath_ALLBill);
                    if (file.exists()) {
                        String jsonData = Utils.file2String(file, "utf-8");
                        initView(jsonData);
                    } else {
                        noData(UIUtils.getString(R.string.net_error));
                    }
                } else {
                    noData(UIUtils.getString(R.string.net_error));
                }
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (animFlag == 3) {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            runPendingLoad();
        }
    }

    /**
     * Only visibility and text change here; listData is not cleared, so the list comes back only
     * through a later initView with items.
     */
    private void noData(String mes) {
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(mes);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull made while load-more is running is queued. The refresh indicator then stays until
        // the queued mode 2 request's callback calls endRefreshing.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        LogUtil.d("main", "page::" + page + "-----totalPage::" + totalPage);
        // Returns true only after starting a mode 3 request, which matches the endLoadingMore
        // calls in its callbacks. Examples: page 2 with totalPage 3 loads page 2. Page 4 with
        // totalPage 3 returns false and shows no_more. Page 2 with totalPage 1 returns false with
        // no toast, because page is not above 2.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3);
        }
        return true;
    }

    /** 网络相关--有网络 */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip comes from BaseActivity. It is hidden when the network returns
        // and shown in dealNoNetWork.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    /** 网络相关--无网络 */
    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

}
