/*
 * Lists one-card bill records from a paged server request and lets the user narrow them by search
 * text, by amount and payment filters from a dropdown window, and by a month or day range chosen
 * in another activity. Each of these inputs writes into the shared filter bean and then calls
 * initData, which resets the page and sends one request that reads every filter field. The
 * animFlag field, set by initData before each request, decides how the network callbacks report
 * progress, results and errors: flag 1 uses a progress dialog, flag 2 uses the pull-to-refresh
 * header animation. Tapping a bill opens one of two detail screens, chosen by the bill's trade
 * type.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBill;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBillListBeanNew;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongFilterBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.YikatongBillNewAdapter2;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.groupadapter.widget.StickyHeaderLayout;
import com.soltera.smartschool.teacher.view.scrollselect.BillFilterLister;
import com.soltera.smartschool.teacher.view.scrollselect.BillFilterWindow;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class YikatongBillSearchActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, FinalNetCallBack, BillFilterLister, YikatongBillNewAdapter2.OnEventClickListener {
    private StickyHeaderLayout stickyLayout;
    private TextView tv_no_data;
    private ImageView iv_no_data_tip;
    private LinearLayout ll_no_data;
    private RelativeLayout rl_no_data;
    private RecyclerView rvList;
    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放更新";
    private String mRefreshingText = "加载中...";
    private ImageView mHeaderArrowIv;
    private TextView mHeaderStatusTv;
    private ImageView mHeaderChrysanthemumIv;
    private AnimationDrawable mHeaderChrysanthemumAd;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Current filter state sent with every request. Each input path overwrites only its own
     * fields, so a date range stays in force when amounts change, and an sn search stays when a
     * date is picked.
     */
    private YikatongFilterBean bean = new YikatongFilterBean();
    private YikatongBillNewAdapter2 adapter;
    private int page = 1;
    private int totalPage = 1;
    private int animFlag = 1; //动画标志 1代表初始化  2代表下拉刷新
    /**
     * Shared by reference with the adapter. It is cleared and refilled in place and then
     * notifyDataSetChanged is called, so the adapter shows new rows without being rebuilt.
     */
    private List<YikatongBillListBeanNew.ListBeanX> listData = new ArrayList<>();
    private ImageView iv_right_title;
    private BillFilterWindow window;
    private EditText searchEdt;
    private TextView close;
    private LinearLayout startsearch;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker started from click() with request code 21. A month and a day
        // range exclude each other, so setting one nulls the other. A missing ismoon extra
        // defaults to true and takes the month branch.
        if (data != null && requestCode == 21 && resultCode == SeleteActivity.RESULT_CODE) {
            Boolean ismoon = data.getBooleanExtra("ismoon", true);
            if (ismoon) {
                String moon = data.getStringExtra("moon");
                bean.moon = moon;
                bean.startday = null;
                bean.endday = null;
            } else {
                String startday = data.getStringExtra("startday");
                String endday = data.getStringExtra("endday");
                bean.moon = null;
                bean.startday = startday;
                bean.endday = endday;
            }
            // Reloads from page 1 in initial-load mode, so the progress dialog is shown.
            initData(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikatong_bill_search);
        // Views must be looked up first, because initParams and initListeners attach the adapter
        // and listeners to these fields.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        stickyLayout = (StickyHeaderLayout) findViewById(R.id.sticky_layout);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        iv_right_title = (ImageView) findViewById(R.id.iv_right_title);
        searchEdt = (EditText) findViewById(R.id.et_contacts_content);
        close = (TextView) findViewById(R.id.close);
        startsearch = (LinearLayout) findViewById(R.id.ll_contacts_search);
    }

    @Override
    protected void initParams() {
        super.initParams();
        adapter = new YikatongBillNewAdapter2(this, listData);
        adapter.setOnEventClickListener(this);
        rvList.setAdapter(adapter);
        // Passing this activity as the BillFilterLister routes the window's choices to OnFilter
        // below.
        window = new BillFilterWindow(getBaseContext(), this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        superSwipeRefreshLayout.setDistanceToTriggerSync(110);
        superSwipeRefreshLayout.setFooterView(createHeaderView());
        // createHeaderView runs twice here and overwrites the mHeader* fields each time. After
        // this line they refer to the header's views.
        superSwipeRefreshLayout.setHeaderView(createHeaderView());
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(this);
        rvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Pull-to-refresh is enabled only while the first visible child's top edge is not
                // above the list. For example, scrolling 30 px into the first row gives top = -30
                // and disables it, and an empty list gives 0 and keeps it enabled.
                int top = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                superSwipeRefreshLayout.setEnabled(top >= 0);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        iv_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealClickSelect();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void dealClickSelect() {
        window.setFocusable(true);
        // Anchors the filter popup below view_stroke.
        window.showAsDropDown(view_stroke);
    }

    /**
     * 请求数据列表
     */

    private void requestbillorder(int page, int pay_type, int pay_status, int pay_way, double minmoney, double maxmoney, String startday, String endday, String moon, String search_sn) {
        // The builder receives this activity, which implements FinalNetCallBack. finalOnSucess
        // acts only on responses whose requestCode is FlagUtils.ONECARD_BILL_PAGE_FLAG.
        RequestUtils.newBuilder(this).requestYikatongBill(page, pay_type, pay_status, pay_way, minmoney, maxmoney, startday, endday, moon, search_sn);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The spinner starts at once, and the request is sent 1000 ms later. initData(2) then sets
        // animFlag to 2, so the callbacks stop this animation.
        startAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(2);
            }
        }, 1000);
    }

    /**
     * 创建头部
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(superSwipeRefreshLayout.getContext()).inflate(R.layout.view_refresh_header_normal_new, null);
        mHeaderStatusTv = (TextView) headerView.findViewById(R.id.tv_normal_refresh_header_status);
        mHeaderArrowIv = (ImageView) headerView.findViewById(R.id.iv_normal_refresh_header_arrow);
        mHeaderChrysanthemumIv = (ImageView) headerView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
        // The chrysanthemum image's drawable must be an AnimationDrawable, or this cast throws.
        mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();
        mHeaderStatusTv.setText(mPullDownRefreshText);
        return headerView;
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        mHeaderStatusTv.setText(mRefreshingText);
        mHeaderArrowIv.clearAnimation();
        mHeaderArrowIv.setVisibility(View.INVISIBLE);
        mHeaderChrysanthemumIv.setVisibility(View.VISIBLE);
        mHeaderChrysanthemumAd.start();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        mHeaderStatusTv.setText(mReleaseRefreshText);
        mHeaderChrysanthemumIv.setVisibility(View.INVISIBLE);
        mHeaderChrysanthemumAd.stop();
        mHeaderArrowIv.setVisibility(View.VISIBLE);
        // Also ends the layout's refreshing state, so the pull gesture can trigger again.
        superSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 初始化数据
     *
     * @param animFlag 1代表初始化的时候 2代表下拉刷新
     */
    private void initData(int animFlag) {
        // When a non-refresh load starts while the previous request was a pull refresh, the header
        // spinner is stopped first so it does not keep running.
        if (this.animFlag == 2 && animFlag != 2) {
            stopAnimation();
        }
        this.animFlag = animFlag;
        // Both shown modes restart from page 1, so a reload always replaces the list instead of
        // appending a later page.
        if (animFlag == 1 || animFlag == 2) {
            this.page = 1;
        }
        this.requestbillorder(page, bean.pay_type, bean.pay_status, bean.pay_way, bean.minMoney, bean.maxMoney, bean.startday, bean.endday, bean.moon, bean.sn);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only initial-load mode shows the blocking dialog. Pull refresh relies on the header
        // spinner.
        if (this.animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean baseInfo = (BaseBean) result;
        final String data = baseInfo.data;
        if (requestCode == FlagUtils.ONECARD_BILL_PAGE_FLAG) {
            // Both mode branches handle the list the same way. They differ only in teardown: flag
            // 1 removes the dialog, and flag 2 stops the header animation.
            if (this.animFlag == 1) {
                removeProgressDialog();
                // With a code other than 200, only the teardown runs, and the list and no-data
                // views stay as they were.
                if (baseInfo.code == 200) {
                    YikatongBillListBeanNew yblbn = JSON.parseObject(data, YikatongBillListBeanNew.class);
                    // A non-empty list replaces all rows and hides the no-data panel. A null or
                    // empty list shows the panel with its message instead.
                    if (yblbn.getList() != null && yblbn.getList().size() > 0) {
                        listData.clear();
                        ll_no_data.setVisibility(View.GONE);
                        listData.addAll(yblbn.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText("没有找到相关订单");
                    }
                }
            }
            if (this.animFlag == 2) {
                stopAnimation();
                superSwipeRefreshLayout.setRefreshing(false);
                if (baseInfo.code == 200) {
                    YikatongBillListBeanNew yblbn = JSON.parseObject(data, YikatongBillListBeanNew.class);
                    if (yblbn.getList() != null && yblbn.getList().size() > 0) {
                        listData.clear();
                        ll_no_data.setVisibility(View.GONE);
                        listData.addAll(yblbn.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText("没有找到相关订单");
                    }
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (this.animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }
        if (this.animFlag == 2) {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Initial load gets the message that asks the user to retry, and every other mode gets the
        // plain network error.
        if (this.animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * 出错
     */
    private void showErrorView(int requestCode, String errorMsg) {
        // In flag 1 mode the tappable no-data area is enabled and the dialog is closed, with no
        // toast. Flag 2 stops the header and shows a long toast. Any other value only shows the
        // toast.
        if (this.animFlag == 1) {
            //监听点击页面刷新
            rl_no_data.setEnabled(true);
            //关闭进度
            removeProgressDialog();
        } else if (animFlag == 2) {
            stopAnimation();
            superSwipeRefreshLayout.setRefreshing(false);
            CustomToast.show(errorMsg, Toast.LENGTH_LONG);
        } else {
            CustomToast.show(errorMsg, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void OnFilter(YikatongFilterBean bean) {
        // Copies only the amount and payment fields. The date range and sn already in this.bean
        // are kept. The window is dismissed after the reload has been started.
        this.bean.minMoney = bean.minMoney;
        this.bean.maxMoney = bean.maxMoney;
        this.bean.pay_status = bean.pay_status;
        this.bean.pay_type = bean.pay_type;
        this.bean.pay_way = bean.pay_way;
        initData(1);
        window.dismiss();
    }

    @Override
    public void click(int itemId, Object data) {
        // The time-filter row opens the picker whose result onActivityResult reads under code 21.
        // For any other item, data must be a YikatongBill, or the cast throws.
        if (itemId == R.id.ll_yikatong_bill_filter_time) {
            Intent intent = new Intent(this, SeleteActivity.class);
            startActivityForResult(intent, 21);
        } else {
            YikatongBill bean = (YikatongBill) data;
            // Trade type 3 opens the fee detail screen by id, and every other type opens the bill
            // detail screen with the whole bean.
            if (bean.trade_type == 3) {
                Intent intent = new Intent(this, PayFeeDetailActivity.class);
                // Sends obj_id as a string, so 57 becomes "57".
                intent.putExtra("id", bean.obj_id + "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, YikatongBillDetailActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        }
    }

    private void startSearch() {
        String trim = searchEdt.getText().toString().trim();
        // Blank or whitespace-only input returns without a request, so any earlier sn filter stays
        // in the bean.
        if (trim == null || trim.length() == 0) {
            return;
        } else {
            bean.sn = trim;

            initData(1);
        }
    }
}
