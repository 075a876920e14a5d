/*
 * Lists card bills page by page, with a filter popup, a date picker screen and a search entry.
 * initData builds each request from the shared filter bean and the page counter. The reply arrives
 * in finalOnSucess, where animFlag decides whether rows replace or extend listData and which
 * loading indicator to stop; whichever path started the request sets that flag. Plain loads
 * (onResume, filter) use flag 1 with a progress dialog, pull-to-refresh uses flag 2 with the
 * header animation, and push-to-load uses flag 3 with the footer. Tapping a row opens a fee detail
 * or a bill detail screen depending on trade_type.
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

/**
 * The activity is its own listener for refresh, load-more, network replies, filter results and
 * adapter clicks, so all those callbacks share the fields below.
 */
public class YikatongBillNewActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, FinalNetCallBack, BillFilterLister, YikatongBillNewAdapter2.OnEventClickListener {
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private StickyHeaderLayout stickyLayout;

    //没有数据
    private LinearLayout ll_no_data;
    private TextView no_data_txt;
    private RecyclerView rvList;
    private ImageView iv_no_data_tip;
    private RelativeLayout rl_no_data;
    private ImageView iv_right_title;
    private RelativeLayout search;
    /**
     * Filter popup, built in initParams with this activity as its BillFilterLister, so the chosen
     * filter comes back through OnFilter.
     */
    private BillFilterWindow window;

    private YikatongBillNewAdapter2 adapter;
    /**
     * Header status texts: shown when idle, after a refresh stops, and while loading.
     */
    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放更新";
    private String mRefreshingText = "加载中...";
    private ImageView mHeaderArrowIv;
    private TextView mHeaderStatusTv;
    private AnimationDrawable mHeaderChrysanthemumAd;
    private ImageView mHeaderChrysanthemumIv;
    /**
     * Filter state kept across requests. OnFilter writes amount, status, type and way, and
     * onActivityResult writes month or date range. initData reads every field on each request.
     */
    private YikatongFilterBean bean = new YikatongFilterBean();

    /**
     * page is reset to 1 for flags 1 and 2. Flag 3 requests the next page, and page advances when
     * that request returns rows.
     */
    private int page = 1;
    private int totalPage = 1;//总页数

    /**
     * 1 is a plain load with a progress dialog, 2 is pull-to-refresh and 3 is load more; the
     * callbacks check it to choose the indicator to stop and whether to replace or append rows.
     */
    private int animFlag = 1;//（刷新动画逻辑标记，分三种情况）
    //初始化列表
    private List<YikatongBillListBeanNew.ListBeanX> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikatong_bill_new);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) this.findViewById(R.id.swipe_refresh);
        stickyLayout = (StickyHeaderLayout) this.findViewById(R.id.sticky_layout);

        ll_no_data = (LinearLayout) this.findViewById(R.id.ll_no_data);
        no_data_txt = (TextView) this.findViewById(R.id.tv_no_data);
        rvList = (RecyclerView) this.findViewById(R.id.rv_list);
        iv_no_data_tip = (ImageView) this.findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) this.findViewById(R.id.rl_no_data);
        iv_right_title = (ImageView) this.findViewById(R.id.iv_right_title);
        search = (RelativeLayout) this.findViewById(R.id.yikatong_bill_search);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_bill_title));
        iv_right_title.setVisibility(View.VISIBLE);
        iv_right_title.setPadding(5, 5, 5, 5);
        iv_right_title.setImageResource(R.mipmap.bill_filter);
        // The adapter is built over listData; finalOnSucess edits that list in place and then
        // calls notifyDataSetChanged.
        adapter = new YikatongBillNewAdapter2(this, listData);
        adapter.setOnEventClickListener(this);
        rvList.setAdapter(adapter);
        window = new BillFilterWindow(YikatongBillNewActivity.this.getBaseContext(), this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        superSwipeRefreshLayout.setDistanceToTriggerSync(110);
        superSwipeRefreshLayout.setFooterView(createFootView());
        superSwipeRefreshLayout.setOnPushLoadMoreListener(this);
        superSwipeRefreshLayout.setHeaderView(createHeaderView());
        superSwipeRefreshLayout.setOnPullRefreshListener(this);

        rvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    top = recyclerView.getChildAt(0).getTop();
                }

                // Pull-to-refresh is allowed only while the first attached row's top is at or
                // below the list's top edge. E.g. with that row scrolled to -40, refresh is off;
                // an empty list keeps top at 0 and leaves it on.
                superSwipeRefreshLayout.setEnabled(top >= 0);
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
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen is opened with no extras; the current filter bean is not sent
                // to it.
                YikatongBillNewActivity.this.startActivity(new Intent(YikatongBillNewActivity.this, YikatongBillSearchActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from a detail screen or the
        // date picker, so the list reloads page 1 with the current filter each time.
        initData(1);
    }

    @Override
    public void finalPreExecute(Request request, int request_code) {
        // Only plain loads show the progress dialog; refresh and load more rely on the header or
        // footer that is already on screen.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    //请求成功
    @Override
    public void finalOnSucess(Object obj, int request_code) {
        // data holds the JSON body and is parsed below only when code is 200.
        BaseBean baseBean = (BaseBean) obj;
        String data = baseBean.data;
        switch (request_code) {
            case FlagUtils.ONECARD_BILL_PAGE_FLAG:
                //未主动刷新和加载更多
                if (animFlag == 1) {
                    // The dialog is removed before the code check, so a non-200 reply still closes
                    // it but changes nothing else.
                    removeProgressDialog();
                    if (baseBean.code == 200) {
                        YikatongBillListBeanNew yblbn = JSON.parseObject(data, YikatongBillListBeanNew.class);
                        if (yblbn.getList() != null && yblbn.getList().size() > 0) {
                            ll_no_data.setVisibility(View.GONE);
                            // Replace rather than append, because a plain load always starts again
                            // from page 1.
                            listData.clear();
                            listData.addAll(yblbn.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            no_data_txt.setText("没有找到相关订单");
                        }
                    }
                }
                //主动刷新
                if (animFlag == 2) {
                    // Refresh stops the header animation and spinner first, whatever the reply
                    // code.
                    stopAnimation();
                    superSwipeRefreshLayout.setRefreshing(false);
                    if (baseBean.code == 200) {
                        YikatongBillListBeanNew yblbn = JSON.parseObject(data, YikatongBillListBeanNew.class);
                        if (yblbn.getList() != null && yblbn.getList().size() > 0) {
                            ll_no_data.setVisibility(View.GONE);
                            listData.clear();
                            listData.addAll(yblbn.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            no_data_txt.setText("没有找到相关订单");
                        }
                    }
                }
                //加载更多
                if (animFlag == 3) {
                    // The footer is closed even when the reply is not 200.
                    superSwipeRefreshLayout.setLoadMore(false);
                    if (baseBean.code == 200) {
                        YikatongBillListBeanNew yblbn = JSON.parseObject(data, YikatongBillListBeanNew.class);
                        if (yblbn.getList() != null && yblbn.getList().size() > 0) {
                            // page advances only when rows arrive; an empty or failed page leaves
                            // it alone, so the next load more asks for the same page again. E.g.
                            // with page 1, load more requests 2; on rows page becomes 2 and the
                            // next request is for 3.
                            page++;
                            listData.addAll(yblbn.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Server-side failure; showErrorView closes the indicator that animFlag marks as active and
     * shows the message where that mode allows.
     */
    @Override
    public void finalOnException(int code, int request_code) {
        if (animFlag == 1) {
            showErrorView(request_code, UIUtils.getString(R.string.request_server_busy_and_please_retry));

        }
        if (animFlag == 2) {
            showErrorView(request_code, UIUtils.getString(R.string.request_server_exception));
        } else {
            showErrorView(request_code, UIUtils.getString(R.string.request_server_exception));
        }

    }

    @Override
    public void finalOnNetworkException(int request_code) {
        // Plain loads get the retry network text; refresh and load more get the shorter one.
        if (animFlag == 1) {
            showErrorView(request_code, UIUtils.getString(R.string.net_error_and_please_retry));

        } else {
            showErrorView(request_code, UIUtils.getString(R.string.net_error));

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker can return no Intent; then the filter is kept as it was.
        if (data == null) return;

        // 21 is the request code that click uses when it opens SeleteActivity for the date.
        if (requestCode == 21 && resultCode == SeleteActivity.RESULT_CODE) {
            // ismoon defaults to true when the extra is missing.
            Boolean ismoon = data.getBooleanExtra("ismoon", true);
            if (ismoon) {
                String moon = data.getStringExtra("moon");
                // Month and day range exclude each other: choosing one nulls the other fields. No
                // request is sent here; onResume, which follows when this screen returns, reloads
                // page 1 with the new values.
                bean.moon = moon;
                bean.startday = null;
                bean.endday = null;
            } else {
                String starttime = data.getStringExtra("startday");
                String endtime = data.getStringExtra("endday");
                bean.moon = null;
                bean.startday = starttime;
                bean.endday = endtime;
            }
        }
    }


    private void dealClickSelect() {
        window.setFocusable(true);
        // The popup drops down under view_stroke, which this class uses without declaring.
        window.showAsDropDown(view_stroke);
    }

    /**
     * 账单列表请求
     */
    private void requestbillorder(int page, int payType, int payStatus, int payWay, double minMoney, double maxMoney, String startday, String endday, String moon, String sn) {
        // Arguments pass through in the same order. This activity is handed to the builder and
        // implements FinalNetCallBack, whose finalOnSucess handles ONECARD_BILL_PAGE_FLAG.
        RequestUtils.newBuilder(this)
                .requestYikatongBill(page, payType, payStatus, payWay, minMoney, maxMoney, startday, endday, moon, sn);
    }

    @Override
    public void onRefresh() {
        // The header spinner starts at once, and the request is posted 1000 ms later; animFlag
        // only becomes 2 when that runnable fires.
        startAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(2);

            }
        }, 1000);
    }


    private View createHeaderView() {
        View header = LayoutInflater.from(superSwipeRefreshLayout.getContext()).inflate(R.layout.view_refresh_header_normal_new, null);
        mHeaderStatusTv = (TextView) header.findViewById(R.id.tv_normal_refresh_header_status);
        mHeaderArrowIv = (ImageView) header.findViewById(R.id.iv_normal_refresh_header_arrow);
        mHeaderChrysanthemumIv = (ImageView) header.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
        // The chrysanthemum ImageView's drawable must be an AnimationDrawable, since
        // startAnimation and stopAnimation call start and stop on it.
        mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();
        mHeaderStatusTv.setText(mPullDownRefreshText);
        return header;
    }

    /**
     * This assigns the same mHeader* fields as createHeaderView, so it runs first and
     * startAnimation and stopAnimation act on the header views.
     */
    private View createFootView() {
        View header = LayoutInflater.from(superSwipeRefreshLayout.getContext()).inflate(R.layout.view_refresh_header_normal_new, null);
        mHeaderStatusTv = (TextView) header.findViewById(R.id.tv_normal_refresh_header_status);
        mHeaderArrowIv = (ImageView) header.findViewById(R.id.iv_normal_refresh_header_arrow);
        mHeaderChrysanthemumIv = (ImageView) header.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
        mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();
        mHeaderStatusTv.setText(mPullDownRefreshText);
        return header;
    }


    // -------------------------------------------------------开始动画----------------------------------------------

    private void startAnimation() {
        // Swaps the arrow for the spinning image and shows the loading text.
        mHeaderStatusTv.setText(mRefreshingText);
        mHeaderArrowIv.clearAnimation();
        mHeaderArrowIv.setVisibility(View.INVISIBLE);
        mHeaderChrysanthemumIv.setVisibility(View.VISIBLE);
        mHeaderChrysanthemumAd.start();

    }

    // -------------------------------------------------------结束动画----------------------------------------------

    private void stopAnimation() {
        // Shows the release text, hides the spinner and ends refreshing; finalOnSucess and
        // showErrorView call this for flag 2.
        mHeaderStatusTv.setText(mReleaseRefreshText);
        mHeaderChrysanthemumIv.setVisibility(View.INVISIBLE);
        mHeaderChrysanthemumAd.stop();
        mHeaderArrowIv.setVisibility(View.VISIBLE);
        superSwipeRefreshLayout.setRefreshing(false);
    }


    private void initData(int flag) {
        // animFlag is set before the request, so finalPreExecute and the reply callbacks see the
        // mode that this call started.
        animFlag = flag;
        if (flag == 1 || flag == 2) {
            //重置页数
            page = 1;
        }
        // Flag 3 requests page + 1 without changing page; finalOnSucess increments page only when
        // that page returns rows.
        requestbillorder(flag == 3 ? page + 1 : page, bean.pay_type, bean.pay_status, bean.pay_way, bean.minMoney, bean.maxMoney, bean.startday, bean.endday, bean.moon, bean.sn);
    }

    //根据刷新状态处理请求失败：关闭进度或刷新动画，并提示错误信息
    private void showErrorView(int request_code, String error_msg) {
        // Flag 1 closes the progress dialog without a toast, flag 2 stops the header and shows a
        // toast, and any other value closes the footer and shows a toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
        } else if (animFlag == 2) {
            stopAnimation();
            superSwipeRefreshLayout.setRefreshing(false);
            CustomToast.show(error_msg, Toast.LENGTH_LONG);

        } else {
            superSwipeRefreshLayout.setLoadMore(false);
            CustomToast.show(error_msg, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void OnFilter(YikatongFilterBean bean) {
        // Only these five fields are copied; month, dates and sn in the shared bean keep their
        // values.
        this.bean.minMoney = bean.minMoney;
        this.bean.maxMoney = bean.maxMoney;
        this.bean.pay_status = bean.pay_status;
        this.bean.pay_type = bean.pay_type;
        this.bean.pay_way = bean.pay_way;
        // Reload from page 1 with the new filter, then close the popup.
        initData(1);
        window.dismiss();
    }

    @Override
    public void click(int id, Object data) {
        switch (id) {
            case R.id.ll_yikatong_bill_filter_time://日历
                // The result comes back in onActivityResult under request code 21.
                startActivityForResult(new Intent(this, SeleteActivity.class), 21);
                break;
            default://点击某条item的时候
                // For every other id, data must be a YikatongBill.
                YikatongBill bean = (YikatongBill) data;

                // trade_type 3 opens the fee detail, passing obj_id as a string. All other types
                // open YikatongBillDetailActivity with the whole bean under "bean", which that
                // screen reads back.
                if (bean.trade_type == 3) {
                    Intent intent = new Intent(this, PayFeeDetailActivity.class);
                    intent.putExtra("id", "" + bean.obj_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, YikatongBillDetailActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
                break;

        }

    }

    @Override
    public void onLoadMore() {
        // Delayed 1 s like refresh. Flag 3 asks for the page after the current one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(3);
            }
        }, 1000);
    }

    /**
     * The remaining pull and push callbacks are required by the listener interfaces and do nothing
     * here.
     */
    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }
}
