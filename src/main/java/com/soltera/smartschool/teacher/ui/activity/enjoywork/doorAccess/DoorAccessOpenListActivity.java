/*
 * Shows one device's door-opening records as a paged list filtered by a date range, with
 * pull-to-refresh, load-more and a date picker. Every load goes through initData. initData records
 * in animFlag whether the request is a first load or retry (1), a refresh (2) or a load-more (3),
 * then requests page `page`. The FinalNetCallBack methods read that same animFlag to choose
 * between the progress dialog, the refresh header and the load-more footer. listData is shared
 * with the adapter, so each response edits listData and then notifies the adapter. onCreate's
 * order matters: views first, then adapter and delegate, then listeners.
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
import com.soltera.smartschool.teacher.bean.doorAccess.OpenListBean;
import com.soltera.smartschool.teacher.bean.doorAccess.OpenPageListBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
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

public class DoorAccessOpenListActivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG = DoorAccessOpenListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;
    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private DoorAccessOpenListAdapter doorAccessPassListAdapter;
    /**
     * Next page to request. It is reset to 1 for first loads and refreshes, and set to the
     * server's currentPage + 1 after each success.
     */
    private int page = 1;
    /**
     * Page count from the last response's pageNum; together with page it decides whether load-more
     * may run.
     */
    private int totalPage = 1;
    private int allpage;
    /**
     * Mode of the latest request: 1 is a first load or retry with a progress dialog, 2 is
     * pull-to-refresh, 3 is load-more.
     */
    private int animFlag = 1;
    private ArrayList<OpenListBean> listData = new ArrayList<>();
    private CustomPopWindow popWindow;
    RelativeLayout relativeLayoutDate;
    TextView tvDate;
    private TimePickerView pvCustomTime;
    /**
     * Day preselected when the picker opens; it is replaced by each picked date.
     */
    long busiTimeMill = System.currentTimeMillis();
    private String endTime = Utils.getYearAndDate(busiTimeMill);
    /**
     * The default range is the last seven days. 7 * 24 * 3600 * 1000 is 604,800,000 ms, which
     * still fits in an int before it is subtracted from the long timestamp.
     */
    private String startTime = Utils.getYearAndDate(busiTimeMill - 7 * 24 * 3600 * 1000);
    /**
     * Device identifier sent with every request, filled from the launching intent.
     */
    private String sn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_access_pass_list);
        ButterKnife.bind(this);
        // initViews must run first because initParams and initListeners use the views it looks up.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvDate.setText("请选择时间");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listMsgCenter = (ListView) findViewById(R.id.list_msg_center);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        // setStatusBarColor relies on Window.setStatusBarColor, which exists only from API 21,
        // hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(DoorAccessOpenListActivity.this, Color.rgb(66, 163, 233));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The launching intent must carry an extras bundle holding "sn"; without extras this line
        // throws.
        sn = getIntent().getExtras().getString("sn");
        // The adapter keeps this same listData instance, so later clear/addAll calls here change
        // what it shows once it is notified.
        doorAccessPassListAdapter = new DoorAccessOpenListAdapter(DoorAccessOpenListActivity.this, listData);
        listMsgCenter.setAdapter(doorAccessPassListAdapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);
        tv_center_title.setText("开门记录");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        relativeLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt on each tap so it opens on the latest busiTimeMill.
                initCustomTimePicker();
                pvCustomTime.show();
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries as a first load. It reacts only while enabled,
                // which showErrorView turns on after a failed first load.
                initData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to the screen
        // reloads page 1 with the current range.
        initData(1);
    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(busiTimeMill);

        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the earliest selectable day is 1 January 2020; endDate is
        // today.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();

        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a day narrows both ends of the range to that single day and reloads from
                // page 1.
                String timeStr = Utils.getYearAndDate(date.getTime());
                busiTimeMill = date.getTime();
                tvDate.setText(timeStr);
                startTime = timeStr;
                endTime = timeStr;
                initData(1);
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the chosen date to the OnTimeSelectListener above;
                        // dismissing alone, as cancel does, changes nothing.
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
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds)).isCenterLabel(false).setDividerColor(0xff138ce3).build();
    }

    private void initData(int flag) {
        animFlag = flag;
        // Load-more (3) keeps page as it is, because page already points at the next page.
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }

        // The activity passes itself as the callback, and the final* methods below handle replies
        // tagged DOOR_OPEN_LIST_FLAG.
        RequestUtils.newBuilder(this).requestOpenDoor(page, sn, startTime, endTime);
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        // Only first loads show the dialog; refresh and load-more use the refresh layout's own
        // indicators.
        if (requestType == FlagUtils.DOOR_OPEN_LIST_FLAG) {
            if (animFlag == 1)
                showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object mData, int requestType) throws JSONException {
        BaseBean baseBean = (BaseBean) mData;
        String result = baseBean.data;
        if (requestType == FlagUtils.DOOR_OPEN_LIST_FLAG) {
            // Any successful reply disables the empty-view retry tap; only showErrorView turns it
            // back on.
            rl_no_data.setEnabled(false);
            // Modes 1 and 2 both replace the list through initView and differ only in closing the
            // dialog or the refresh header; mode 3 appends instead.
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + result);
                if (baseBean.code == 200) {
                    initView(result);
                } else {
                    String errorResult = baseBean.desc;
                    noData(errorResult);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(result);
                } else {
                    String errorResult = baseBean.desc;
                    noData(errorResult);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    // Appending without clearing keeps the earlier pages. page then moves past the
                    // returned page: currentPage 2 makes page 3.
                    OpenPageListBean pageListBean = JSON.parseObject(result, OpenPageListBean.class);
                    page = pageListBean.currentPage + 1;
                    totalPage = pageListBean.pageNum;
                    listData.addAll(pageListBean.list);
                    doorAccessPassListAdapter.notifyDataSetChanged();
                } else {
                    String errorResult = baseBean.desc;
                    CustomToast.show(errorResult, Toast.LENGTH_LONG);
                }
            }
        }
    }

    private void initView(String result) {
        // The list is cleared before parsing, so a refresh or a new date range never mixes with
        // old rows, even when the reply is empty.
        listData.clear();
        OpenPageListBean pageListBean = JSON.parseObject(result, OpenPageListBean.class);
        if (pageListBean != null && pageListBean.list != null && pageListBean.list.size() > 0) {
            listMsgCenter.setVisibility(View.VISIBLE);
            rl_no_data_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            // For example, currentPage 1 and pageNum 3 leave page 2 and totalPage 3, so load-more
            // may still fetch pages 2 and 3.
            page = pageListBean.currentPage + 1;
            totalPage = pageListBean.pageNum;
            listData.addAll(pageListBean.list);
            doorAccessPassListAdapter.notifyDataSetChanged();
        } else {
            noData(UIUtils.getString(R.string.no_data));
        }
    }

    private void showErrorView(int requestType, String errorResult) {
        // A failed first load shows the message in the empty view and makes that view tappable for
        // a retry. Failed refreshes and load-mores keep the current list and only toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errorResult);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(errorResult, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(errorResult, Toast.LENGTH_LONG);
        }
    }

    /**
     * Hides the list and shows the empty-state views with the message; listData itself is left
     * unchanged.
     */
    private void noData(String message) {
        listMsgCenter.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }

    @Override
    public void finalOnException(int statusCode, int requestType) {
        if (requestType == FlagUtils.DOOR_OPEN_LIST_FLAG) {
            // First loads get the retry-prompt text because their message appears in the tappable
            // empty view; the other modes only toast.
            if (animFlag == 1) {
                showErrorView(requestType, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(requestType, UIUtils.getString(R.string.net_error));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        // A network failure is handled exactly like finalOnException.
        if (requestType == FlagUtils.DOOR_OPEN_LIST_FLAG) {
            if (animFlag == 1) {
                showErrorView(requestType, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(requestType, UIUtils.getString(R.string.net_error));
            }
        }
    }

    @Override
    public void clickcall(int position, Object bean) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1 without the progress dialog.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // This is true only before any page has loaded, because a success always sets page to
        // currentPage + 1.
        if (page == totalPage && page == 1) {
            return false;
        }

        // Past the last page, page exceeds totalPage. With pageNum 1, page is 2 and the call stops
        // silently; with pageNum 3, page reaches 4 and the no-more toast shows. Either way,
        // initData is not called.
        if (page > totalPage) {
            if (page > 2)
                CustomToast.show(this.getString(R.string.no_more), Toast.LENGTH_SHORT);
            return false;
        }
        initData(3);
        return true;

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static void setStatusBarColor(Activity activity, int statusColor) {
        // Clearing translucency and allowing bar background drawing are both needed before the
        // colour set below shows.
        Window window = activity.getWindow();
        // 取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // The first child of the content frame has fitsSystemWindows turned off, and insets are
        // requested again so the change takes effect.
        if (mChildView != null) {
            // 注意不是设置 ContentView 的 FitsSystemWindows, 而是 ContentView 的第一个子 View .
            // 预留出系统 View 的空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }
}
