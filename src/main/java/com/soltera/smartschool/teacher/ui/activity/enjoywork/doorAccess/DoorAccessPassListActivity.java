/*
 * Shows the signed-in user's door-access pass records as a paged list with pull-to-refresh,
 * load-more and a single-day date filter. onCreate binds views, builds the adapter over the shared
 * listData and installs listeners, and each onResume reloads page one. initData stores a mode in
 * animFlag (1 full load with a progress dialog, 2 pull-to-refresh, 3 load more) and sends the
 * request. The FinalNetCallBack methods read that same animFlag to decide whether to replace the
 * list, append to it or show an error. page and totalPage, set from each successful response,
 * decide whether load-more starts another request.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.doorAccess.PassListBean;
import com.soltera.smartschool.teacher.bean.doorAccess.PassPageListBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 门禁通行记录
 */
public class DoorAccessPassListActivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG = "DoorAccessPassListActivity";
    private int allpage;
    private CustomPopWindow popWindow;
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;
    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    /**
     * Next page number to request; after each successful response it becomes the server's
     * currentPage plus one.
     */
    private int page = 1;
    /**
     * Page count reported by the server as pageNum; compared with page to stop load-more.
     */
    private int totalPage = 1;
    /**
     * Mode of the latest request: 1 initial load with a progress dialog, 2 pull-to-refresh, 3 load
     * more. Only the most recent value is kept, so each response is handled according to the last
     * initData call.
     */
    private int animFlag = 1;
    private DoorAccessPassListAdapter doorAccessPassListAdapter;
    /**
     * Owned here and handed to the adapter by reference, so clearing or appending to it and then
     * calling notifyDataSetChanged updates the rows.
     */
    private ArrayList<PassListBean> listData = new ArrayList<PassListBean>();
    private TimePickerView pvCustomTime;
    RelativeLayout relativeLayoutDate;
    TextView tvDate;
    /**
     * Millisecond time the date picker opens on; updated to each picked date.
     */
    long busiTimeMill = System.currentTimeMillis();
    private String endTime = Utils.getYearAndDate(busiTimeMill);
    /**
     * The default query range is the last seven days: 7 * 86400000 = 604,800,000 ms, which still
     * fits in an int before it is subtracted from the long.
     */
    private String startTime = Utils.getYearAndDate(busiTimeMill - 7 * 86400000);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_access_pass_list);
        ButterKnife.bind(this);
        // initViews must run first, since initParams and initListeners use the views it looks up.
        initViews();
        initParams();
        initListeners();
    }

    protected void initViews() {
        super.initViews();
        tvDate.setText("请选择时间");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listMsgCenter = (ListView) findViewById(R.id.list_msg_center);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

        // setStatusBarColor uses window APIs that exist only from Lollipop on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this,Color.rgb(66,163,233));
        }
    }

    /**
     * 初始化参数
     */
    protected void initParams() {
        super.initParams();
        // The adapter gets the same listData instance that responses later clear and fill.
        doorAccessPassListAdapter = new DoorAccessPassListAdapter(this, listData);
        listMsgCenter.setAdapter(doorAccessPassListAdapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);
        tv_center_title.setText("通行记录");
    }

    /**
     * 初始化监听器
     */
    protected void initListeners() {
        super.initListeners();
        // A new picker is built on each tap, so it opens on the most recently picked date.
        relativeLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomTimePicker();
                pvCustomTime.show();
            }
        });
        // Tapping the empty-state view retries a full load; finalOnSucess disables it, and
        // showErrorView enables it again only after a failed initial load.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, always restarting from page
        // one with the progress dialog.
        initData(1);
    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(busiTimeMill);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1-1 selects the first month; the end of the range is
        // the current time.
        startDate.set(2020,1-1,1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = Utils.getYearAndDate(date.getTime());
                busiTimeMill = date.getTime();
                tvDate.setText(dateStr);
                // Start and end are set to the same day, so after a pick the query covers only
                // that day instead of the default seven-day range.
                startTime = dateStr;
                endTime = dateStr;
                initData(1);
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel values to onTimeSelect,
                                // which reloads the list, before the picker closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xFF138CE3)
                .build();

    }


    /**
     * 初始化数据
     *
     * @param animFlag 动画标志
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        // Full load and refresh start over at page one; load more (3) keeps page, which the last
        // success already advanced.
        if (animFlag == 1 || animFlag == 2) {
            this.page = 1;
        }
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        RequestUtils.newBuilder(this).requestPassDoor(page,"3,4", startTime, endTime, ssoUserBean.campusUserId);
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // Only the initial load shows the dialog; refresh and load more rely on the refresh
        // layout's own indicators.
        if (what == FlagUtils.DOOR_PASS_LIST_FLAG && this.animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object json, int what) throws JSONException {

        BaseBean baseBean = (BaseBean) json;
        String data = baseBean.data;
        if (what == FlagUtils.DOOR_PASS_LIST_FLAG) {
            // Keeps the empty-state view from starting another load once a response has arrived.
            rl_no_data.setEnabled(false);
            int code = baseBean.code;
            if (this.animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (this.animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (this.animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (code == 200) {
                    PassPageListBean passPageListBean = JSON.parseObject(data, PassPageListBean.class);
                    // Same paging update as initView; for example currentPage 2 of pageNum 3 gives
                    // page 3, which load-more still allows.
                    page = (passPageListBean.currentPage) + 1;
                    totalPage = passPageListBean.pageNum;
                    listData.addAll(passPageListBean.list);
                    doorAccessPassListAdapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }

    }

    private void initView(String data) {
        // Cleared before parsing so a refresh replaces rows rather than adding to them, and an
        // empty result leaves no old rows behind.
        listData.clear();
        PassPageListBean passPageListBean = JSON.parseObject(data, PassPageListBean.class);
        // A missing body, a missing list or an empty list all show the no-data message.
        if (passPageListBean == null || passPageListBean.list == null || passPageListBean.list.size() <= 0) {
            noData(UIUtils.getString(R.string.no_data));
        } else {
            listMsgCenter.setVisibility(View.VISIBLE);
            rl_no_data_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            // For example currentPage 1 with pageNum 3 sets page to 2 and totalPage to 3, so the
            // next load-more requests page 2.
            page = (passPageListBean.currentPage) + 1;
            totalPage = passPageListBean.pageNum;
            listData.addAll(passPageListBean.list);
            doorAccessPassListAdapter.notifyDataSetChanged();
        }
    }

    private void showErrorView(int what, String error) {
        // A failed initial load replaces the list with the error message and makes it tappable to
        // retry; refresh and load-more failures only show a toast and keep the rows shown.
        if (this.animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(error);
        } else if (this.animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(error, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(error, Toast.LENGTH_LONG);
        }
    }

    private void noData(String errorMsg) {
        listMsgCenter.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(errorMsg);

    }

    @Override
    public void finalOnException(int exceCode, int what) {
        if (what == FlagUtils.DOOR_PASS_LIST_FLAG) {
            // The initial load gets the message that asks for a retry, matching the tappable empty
            // view showErrorView shows in that mode.
            if (this.animFlag == 1) {
                showErrorView(what, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(what, UIUtils.getString(R.string.net_error));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int what) {
        // Handled the same way as finalOnException.
        if (what == FlagUtils.DOOR_PASS_LIST_FLAG) {
            if (this.animFlag == 1) {
                showErrorView(what, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(what, UIUtils.getString(R.string.net_error));
            }
        }
    }

    @Override
    public void clickcall(int index, Object o) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    /**
     * Returning false tells the refresh layout not to enter its loading-more state; returning true
     * means a page request has been sent.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page and totalPage both still at 1 means no further page is known, so nothing is loaded.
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

    /**
     * 顶部状态栏适配（沉浸式通知栏）
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(statusColor);
        // 设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // 让 view 不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // The content view may have no child yet, in which case only the window flags and the
        // color apply.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }


}
