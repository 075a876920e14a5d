/*
 * Shows the quantization-check dormitory page: a grid of dormitory tiles with checked and
 * unchecked counts, filtered by a check period, a check status and an optional building or storey.
 * onCreate fetches the check configuration and the building list at the same time. Only a
 * successful configuration reply chooses the period control (term, week, day or month) and issues
 * the first count and list requests. Every later filter change calls requestDormitoryCount and
 * requestDormitoryList(true), and each builds its query from the shared state: config, the period
 * indexes, busiTimeMill, signStatus and the menu adapter's currentFloor and currentStorey. Replies
 * arrive in finalOnSucess and are routed by request code. Tapping a tile opens a settings screen,
 * and when it returns only that tile is fetched again.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.dormitory.byfloor.FloorBean;
import com.soltera.smartschool.teacher.bean.dormitory.byfloor.FloorListBean;
import com.soltera.smartschool.teacher.bean.quantization.ClassCountBean;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;
import com.soltera.smartschool.teacher.bean.quantization.QuantizationConfigBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.SpannableStringUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/***
 * 量化检查 宿舍
 */
public class QuantizationDormitoryActivity extends BaseActivity implements FinalNetCallBack, Spinner.OnItemSelectedListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Log tag for every LogUtil call in this activity.
     */
    public static final String TAG = "QuantizationDormitory";
    /**
     * Rows asked for per list page, sent as the num parameter.
     */
    public static final int PAGE_SIZE = 16;
    /**
     * Column count of the dormitory grid; a header entry spans all of them.
     */
    public static final int PAGE_COLS = 4;
    /**
     * Check configuration parsed from the config reply; while it is null, the count and list
     * requests ask for it again instead of querying.
     */
    QuantizationConfigBean config;
    /**
     * Building list from the floor reply; the menu only receives it when it holds at least one
     * building.
     */
    FloorListBean floorListBean;
    /**
     * Paging state of the dormitory list; its currentPage and pageNum decide whether load-more
     * asks for another page.
     */
    ListBean listBean;
    @BindView(R.id.spinner_week)
    Spinner spinnerWeek;
    @BindView(R.id.spinner_month)
    Spinner spinnerMonth;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_sign)
    TextView tvCountSign;
    @BindView(R.id.tv_count_unsign)
    TextView tvCountUnsign;
    @BindView(R.id.relative_layout_term)
    RelativeLayout relativeLayoutTerm;
    @BindView(R.id.relative_layout_week)
    RelativeLayout relativeLayoutWeek;
    @BindView(R.id.relative_layout_month)
    RelativeLayout relativeLayoutMonth;
    @BindView(R.id.relative_layout_date)
    RelativeLayout relativeLayoutDate;
    @BindView(R.id.relative_layout_status)
    RelativeLayout relativeLayoutStatus;
    @BindView(R.id.right_recycler)
    RecyclerView rightRecycler;
    @BindView(R.id.refreshlayout)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_menu_bg)
    TextView tvMenuBg;
    private TimePickerView pvCustomTime;
    private CustomPopWindow popWindow;
    /**
     * Date used by the day-type period, defaulting to now; it is shown in tvDate and sent as
     * busiTime in the same Utils.getYearAndDate format.
     */
    long busiTimeMill = System.currentTimeMillis();
    /**
     * Index into config.date.monthsOfTerm for the month-type period.
     */
    int currentMonthIndex;
    /**
     * Index into config.date.weekNumsOfTerm for the week-type period; it stays 0 when no term week
     * equals the current week.
     */
    int currentWeekIndex;
    /**
     * Each spinner's first selection callback only sets its flag. finalOnSucess already sends the
     * count and list requests right after filling the spinner, so requesting again would duplicate
     * them.
     */
    boolean weekSelected = false;
    boolean monthSelected = false;
    /**
     * True while a load-more page is in flight. It makes the list reply append instead of replace
     * and end the load-more indicator instead of the refresh one; every list reply or list failure
     * resets it.
     */
    boolean loadMoreFlag = false;
    int signStatus = -1;    //  2未检查，1已检查，-1全部
    private FloorAdapter menuAdapter;
    private CustomPopWindow menuWindow;
    /**
     * Tile opened last; onActivityResult fetches it again.
     */
    ListBean.ClassBean currentClassBean = null;
    private DormitoryAdapter dormitoryAdapter;
    /**
     * Adapter position of that tile, used to redraw only that row once it has been fetched again.
     */
    int currentDormitoryPosition = 0;
    private View menuView;
    private TextView tvMenuHide;

    /**
     * Order matters: initParams creates listBean before any reply can read it, and initViews
     * inflates menuView before initListeners attaches to tvMenuHide. The config and floor requests
     * then run concurrently, and the list is only requested once the config reply has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantization_dormitory);
        ButterKnife.bind(this);
        initParams();
        initViews();
        initListeners();
        requestConfig();
        requestFloorList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Inflated once and reused by every menu popup; setupRecycler looks up the menu grid
        // inside it, so this must run first.
        menuView = LayoutInflater.from(this).inflate(R.layout.quantization_menu, null);
        tvMenuHide = (TextView) menuView.findViewById(R.id.tv_menu_hide);
        setupRecycler();
        tv_center_title.setText(getString(R.string.quantization_dormitory));
        tvDate.setText(Utils.getYearAndDate(busiTimeMill));
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this, Color.rgb(0x42, 0xA3, 0xE9));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        listBean = new ListBean();
    }

    /***
     * 设置状态栏背景色
     *
     * @param activity
     * @param statusBarColor
     */
    static void setStatusBarColor(Activity activity, int statusBarColor) {
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the bar itself in the given color.
        Window window = activity.getWindow();
        //去掉半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置颜色
        window.setStatusBarColor(statusBarColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Turning off fitsSystemWindows on the first content child and requesting insets again
        // stops that child from reserving padding under the now opaque bar.
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A fresh picker is built on each tap so that it opens on the current busiTimeMill.
        relativeLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomTimePicker();
                pvCustomTime.show();
            }
        });
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "show menu ...");
                showMenuWindow();
            }
        });
        tvMenuHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "hide menu ...");
                // menuWindow is set by showMenuWindow, and this button sits inside the view that
                // popup shows.
                menuWindow.dissmiss();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // Both spinners share this listener, so the source view's id tells which period index to
        // change.
        switch (arg0.getId()) {
            case R.id.spinner_week:
                if (weekSelected) {
                    LogUtil.d(TAG, "onItemSelected: position=" + arg2 + ", id=" + arg3);
                    // An ArrayAdapter's item id equals its position, so the id is used directly as
                    // the index into weekNumsOfTerm.
                    currentWeekIndex = (int) arg3;
                    requestDormitoryCount();
                    requestDormitoryList(true);
                } else {
                    weekSelected = true;
                }
                break;
            case R.id.spinner_month:
                if (monthSelected) {
                    LogUtil.d(TAG, "onItemSelected: position=" + arg2 + ", id=" + arg3);
                    // Same rule as for weeks: the id is the position in monthsOfTerm.
                    currentMonthIndex = (int) arg3;
                    requestDormitoryCount();
                    requestDormitoryList(true);
                } else {
                    monthSelected = true;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void finalOnSucess(Object responseBean, int requestCode) throws JSONException {
        // Every reply is read as a BaseBean, whose data field holds the JSON text that each branch
        // parses into its own bean.
        BaseBean bean = (BaseBean) responseBean;
        if (requestCode == FlagUtils.QUANTIZATION_QUERY_CONFIG) {
            if (bean.code == 200) {
                LogUtil.d(TAG, "获取配置成功");
                config = JSON.parseObject(bean.data, QuantizationConfigBean.class);
                LogUtil.d(TAG, "checkIntervalType=" + config.checkconfInfo.checkIntervalType);
                // 1 = term, 2 = week, 3 = day, 4 = month. Only the row for the configured type
                // becomes visible, and an unknown type returns before any count or list request is
                // made.
                switch (config.checkconfInfo.checkIntervalType) {
                    case 1:
                        //学期
                        relativeLayoutTerm.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //周
                        List<String> weeks = new ArrayList<>();
                        // Builds one label per term week and picks the index whose week number
                        // equals currentWeekNum; for weeks {1..18} and current week 5, the spinner
                        // opens at index 4.
                        for (int i = 0; i < config.date.weekNumsOfTerm.length; i++) {
                            LogUtil.d(TAG, "week=" + config.date.weekNumsOfTerm[i] + "weeks=" + config.date.weekNumsOfTerm.length);
                            weeks.add("第" + config.date.weekNumsOfTerm[i] + "周");
                            if (config.date.weekNumsOfTerm[i] == config.date.currentWeekNum) {
                                currentWeekIndex = i;
                            }
                        }
                        LogUtil.d(TAG, "currentWeekIndex=" + currentWeekIndex);
                        ArrayAdapter<String> weekRoleAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.quantization_spinner_item, weeks);
                        weekRoleAdapter.setDropDownViewResource(android.R.layout
                                .simple_spinner_dropdown_item);
                        spinnerWeek.setAdapter(weekRoleAdapter);
                        // The listener is attached after the selection is set, and weekSelected
                        // swallows the first callback, so opening the spinner does not request
                        // twice.
                        spinnerWeek.setSelection(currentWeekIndex);
                        spinnerWeek.setOnItemSelectedListener(this);
                        relativeLayoutWeek.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        //日
                        relativeLayoutDate.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        //月
                        List<String> months = new ArrayList<>();
                        for (int i = 0; i < config.date.monthsOfTerm.size(); i++) {
                            LogUtil.d(TAG, "month=" + config.date.monthsOfTerm.get(i).yearMonth);
                            months.add(config.date.monthsOfTerm.get(i).yearMonth);
                            // Moved on until the current month is reached, so the spinner opens on
                            // it, or on the last month of the term when none is current.
                            if (i == 0 || config.date.monthsOfTerm.get(currentMonthIndex).month != Calendar.getInstance().get(Calendar.MONTH) + 1) {
                                currentMonthIndex = i;
                            }
                        }
                        LogUtil.d(TAG, "currentMonthIndex=" + currentMonthIndex);
                        ArrayAdapter<String> monthRoleAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.quantization_spinner_item, months);
                        monthRoleAdapter.setDropDownViewResource(android.R.layout
                                .simple_spinner_dropdown_item);
                        spinnerMonth.setAdapter(monthRoleAdapter);
                        // Same order as for weeks, with monthSelected absorbing the first
                        // callback.
                        spinnerMonth.setSelection(currentMonthIndex);
                        spinnerMonth.setOnItemSelectedListener(this);
                        relativeLayoutMonth.setVisibility(View.VISIBLE);
                        break;
                    default:
                        LogUtil.d(TAG, "无效的config.checkconfInfo.checkIntervalType");
                        return;
                }
                // Reached for every known interval type; this is the first point where the page
                // loads its counts and tiles.
                requestDormitoryCount();
                requestDormitoryList(true);
            }
        } else if (requestCode == FlagUtils.FLOOR_FLAG) {
            if (bean.code == 200) {
                floorListBean = JSON.parseObject(bean.data, FloorListBean.class);
                // An empty or missing building list leaves the menu as it was.
                if (floorListBean != null && floorListBean.list.size() > 0) {
                    LogUtil.d(TAG, "获取楼宇列表成功");
                    menuAdapter.setNewData(factoryFloor(floorListBean));
                }
            }
        } else if (requestCode == FlagUtils.QUANTIZATION_QUERY_COUNT) {
            if (bean.code == 200) {
                LogUtil.d(TAG, "获取宿舍统计成功");
                ClassCountBean countBean = JSON.parseObject(bean.data, ClassCountBean.class);
                showDormitoryCount(countBean);
            }
        } else if (requestCode == FlagUtils.QUANTIZATION_QUERY_LIST) {
            if (bean.code == 200) {
                LogUtil.d(TAG, "获取宿舍列表成功");
                ListBean rspBean = JSON.parseObject(bean.data, ListBean.class);
                LogUtil.d(TAG, "totalCount=" + (rspBean != null ? rspBean.totalCount : null));
                // A page with rows hides the empty view and updates the paging state; it is then
                // appended for load-more, or replaces all tiles for a refresh.
                if (rspBean != null && rspBean.list.size() > 0) {
                    rlNoData.setVisibility(View.GONE);
                    listBean.update(rspBean);
                    if (loadMoreFlag) {
                        dormitoryAdapter.addData(factoryClassList(rspBean.list));
                    } else {
                        dormitoryAdapter.setNewData(factoryClassList(rspBean.list));
                    }
                } else if (!loadMoreFlag) {
                    // An empty page from a refresh replaces all rows with nothing and shows the
                    // empty view. An empty load-more page keeps the rows already shown.
                    dormitoryAdapter.setNewData(null);
                    noData();
                }
            } else {
                // A failed reply code only clears the grid when nothing has been loaded yet;
                // otherwise the rows already shown stay.
                if (listBean.list.size() <= 0) {
                    dormitoryAdapter.setNewData(null);
                    noData();
                }
            }
            // Each list reply, with rows or without, ends the indicator that started it and clears
            // loadMoreFlag.
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        } else if (requestCode == FlagUtils.QUANTIZATION_QUERY_INFO) {
            if (bean.code == 200) {
                // Reply to requestDormitoryInfo after the settings screen closes; the refreshed
                // tile replaces its entry in listBean, and only its row is redrawn.
                ListBean.ClassBean classBean = JSON.parseObject(bean.data, ListBean.ClassBean.class);
                if (classBean != null) {
                    LogUtil.d(TAG, "班级信息刷新成功");
                    listBean.updateClass(classBean);
                    dormitoryAdapter.notifyItemChanged(currentDormitoryPosition);
                }
            }
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Only the list request drives the refresh and load-more indicators. The empty view is
        // shown whichever request failed, but only while no rows are displayed.
        if (requestCode == FlagUtils.QUANTIZATION_QUERY_LIST) {
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        }
        if (dormitoryAdapter.getData().isEmpty()) {
            noData();
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Network failures follow the same rule as finalOnException: end the list indicators, then
        // show the empty view for any request while no rows are displayed.
        if (requestCode == FlagUtils.QUANTIZATION_QUERY_LIST) {
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        }
        if (dormitoryAdapter.getData().isEmpty()) {
            noData();
        }
    }

    @OnClick({R.id.relative_layout_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_layout_status:
                selectStatus();
                break;
        }
    }

    /***
     * 请求配置
     */
    private void requestConfig() {
        // The argument 1 is passed unchanged to the config request; the same value is not used
        // anywhere else in this activity.
        RequestUtils.newBuilder(this).requestQuantizationConfig(1);
    }

    /***
     * 获取楼宇
     */
    private void requestFloorList() {
        RequestUtils.newBuilder(this).requestFloor();
    }

    /***
     * 获取专业
     */
    private void requestMajorList(int departmentId) {
        RequestUtils.newBuilder(this).requestMajorList(departmentId);
    }

    /***
     * 获取宿舍统计
     */
    private void requestDormitoryCount() {
        // Without a config no period parameter can be built, so the config is requested instead;
        // its success path then calls this method again.
        if (config == null) {
            requestConfig();
            return;
        }
        // Query layout: one period key, then optional checkStatus, buildId and floorNum, and
        // always checkType=1. For week type with weekNumsOfTerm {1,2,3}, index 1, signStatus 1,
        // floor 5 and storey -1, the result is "weekNum=2&checkStatus=true&buildId=5&checkType=1".
        StringBuilder args = new StringBuilder();
        switch (config.checkconfInfo.checkIntervalType) {
            case 1:
                //学期
                args.append("termId=" + config.date.currentTermId);
                break;
            case 2:
                //周
                args.append("weekNum=" + config.date.weekNumsOfTerm[currentWeekIndex]);
                break;
            case 3:
                //日
                args.append("busiTime=" + Utils.getYearAndDate(busiTimeMill));
                break;
            case 4:
                //月
                args.append("month=" + config.date.monthsOfTerm.get(currentMonthIndex).month);
                break;
            default:
                LogUtil.d(TAG, "无效的config.checkconfInfo.checkIntervalType");
                return;
        }
        // -1 (all) adds no checkStatus, so the server receives no status filter.
        if (signStatus == 1) {
            args.append("&checkStatus=" + "true");
        } else if (signStatus == 2) {
            args.append("&checkStatus=" + "false");
        }
        // -1 in currentFloor or currentStorey means no building or storey filter, and the key is
        // left out.
        if (menuAdapter.currentFloor != -1) {
            args.append("&buildId=" + menuAdapter.currentFloor);
        }
        if (menuAdapter.currentStorey != -1) {
            args.append("&floorNum=" + menuAdapter.currentStorey);
        }
        args.append("&checkType=1");
        RequestUtils.newBuilder(this).requestQuantizationCount(args.toString());
    }

    /***
     * 获取宿舍列表
     */
    private void requestDormitoryList(boolean needRefresh) {
        // Same config guard as the count request.
        if (config == null) {
            requestConfig();
            return;
        }
        // A refresh always asks for page 1. Load-more asks for currentPage + 1 and sends nothing
        // past pageNum: with currentPage 2 and pageNum 3 it asks for page 3, and with currentPage
        // 3 it returns.
        int page = 1;
        if (!needRefresh) {
            if (listBean.currentPage > 0) {
                page = listBean.currentPage + 1;
            }
            if (page > listBean.pageNum) {
                return;
            }
        }
        StringBuilder args = new StringBuilder();
        switch (config.checkconfInfo.checkIntervalType) {
            case 1:
                //学期
                args.append("termId=" + config.date.currentTermId);
                break;
            case 2:
                //周
                args.append("weekNum=" + config.date.weekNumsOfTerm[currentWeekIndex]);
                break;
            case 3:
                //日
                args.append("busiTime=" + Utils.getYearAndDate(busiTimeMill));
                break;
            case 4:
                //月
                args.append("month=" + config.date.monthsOfTerm.get(currentMonthIndex).month);
                break;
            default:
                LogUtil.d(TAG, "无效的config.checkconfInfo.checkIntervalType");
                return;
        }
        if (signStatus == 1) {
            args.append("&checkStatus=" + "true");
        } else if (signStatus == 2) {
            args.append("&checkStatus=" + "false");
        }
        // Paging parameters come before the building filter; otherwise the query matches the count
        // query. Example: "weekNum=2&checkStatus=true&num=16&page=1&buildId=5&checkType=1".
        args.append("&num=" + PAGE_SIZE + "&page=" + page);
        if (menuAdapter.currentFloor != -1) {
            args.append("&buildId=" + menuAdapter.currentFloor);
        }
        if (menuAdapter.currentStorey != -1) {
            args.append("&floorNum=" + menuAdapter.currentStorey);
        }
        args.append("&checkType=1");
        LogUtil.d(TAG, "requestDormitoryList:args=" + args.toString());
        RequestUtils.newBuilder(this).requestQuantizationList(args.toString());
    }

    /***
     * 获取宿舍信息
     */
    private void requestDormitoryInfo(ListBean.ClassBean classBean) {
        // A null tile, such as when the child returns before any tile was tapped, sends no
        // request.
        if (classBean != null) {
            RequestUtils.newBuilder(this).requestQuantizationInfo(classBean.id);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads both the counts and page 1.
        loadMoreFlag = false;
        requestDormitoryCount();
        requestDormitoryList(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load started, so no spinner is left
        // running; with currentPage 3 and pageNum 3 no request is sent.
        if (listBean.currentPage < listBean.pageNum) {
            loadMoreFlag = true;
            requestDormitoryList(false);
            return true;
        }
        return false;
    }

    /**
     * Sets up both grids: the one-column building menu inside menuView, and the dormitory grid
     * PAGE_COLS wide.
     */
    private void setupRecycler() {
        // 构造adapter
        menuAdapter = new FloorAdapter(null);
        RecyclerView menuRecycler = (RecyclerView) menuView.findViewById(R.id.menu_recycler);
        menuRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Menu rows are either a building (ITEM_TYPE_0) or one of its storeys
                // (ITEM_TYPE_1); other types only trigger the redraw below.
                int type = menuAdapter.getData().get(position).getItemType();
                LogUtil.d(TAG, "menuAdapter:onItemClick: pos=" + position);
                if (type == FloorAdapter.ITEM_TYPE_0) {
                    ItemLevelFloor floorItem = (ItemLevelFloor) menuAdapter.getItem(position);
                    LogUtil.d(TAG, "menuAdapter:onItemClick: isExpanded=" + floorItem.isExpanded());
                    LogUtil.d(TAG, "menuAdapter:onItemClick: currentFloor=" + menuAdapter.currentFloor + "newFloor=" + floorItem.getData().id);

                    // Tapping a building always toggles its storey list, even when the filter does
                    // not change.
                    if (floorItem.isExpanded()) {
                        menuAdapter.collapse(position, true);
                    } else {
                        menuAdapter.expand(position, true);
                    }
                    //只有页面和当前保存的选择不同时才进行刷新
                    if (menuAdapter.currentFloor != floorItem.getData().id || menuAdapter.currentStorey != -1) {
                        // Choosing a building clears any storey filter, so the query covers the
                        // whole building.
                        menuAdapter.currentFloor = floorItem.getData().id;
                        menuAdapter.currentStorey = -1;
                        requestDormitoryCount();
                        requestDormitoryList(true);
                    }
                } else if (type == FloorAdapter.ITEM_TYPE_1) {
                    ItemLevelStorey storeyItem = (ItemLevelStorey) menuAdapter.getItem(position);
                    LogUtil.d(TAG, "menuAdapter:onItemClick: currentStorey=" + menuAdapter.currentStorey + "newStorey=" + storeyItem.getStorey());
                    //只有页面和当前保存的选择不同时才进行刷新
                    if (menuAdapter.currentStorey != storeyItem.getStorey() || menuAdapter.currentFloor != storeyItem.getFloor().id) {
                        // A storey row carries its building, so choosing a storey sets both
                        // filters at once.
                        menuAdapter.currentFloor = storeyItem.getFloor().id;
                        menuAdapter.currentStorey = storeyItem.getStorey();
                        requestDormitoryCount();
                        requestDormitoryList(true);
                    }
                }
                // Redraws every menu row after the click.
                menuAdapter.notifyDataSetChanged();
            }
        });

        // 构造adapter
        dormitoryAdapter = new DormitoryAdapter(0, 0, null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, PAGE_COLS);
        rightRecycler.setLayoutManager(gridLayoutManager);
        rightRecycler.setAdapter(dormitoryAdapter);
        dormitoryAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Positions with no entry, such as extra rows the adapter adds, take one column
                // instead of being read as a header.
                if (dormitoryAdapter.getItem(position) == null) {
                    return 1;
                }
                boolean isHeader = dormitoryAdapter.getItem(position).isHeader;

                return isHeader ? PAGE_COLS : 1;
            }
        });

        dormitoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Recorded so that the tile can be refreshed in place after the child returns.
                currentDormitoryPosition = pos;
                currentClassBean = dormitoryAdapter.getItem(pos).t;
                LogUtil.d(TAG, "onItemClick:classname=" + currentClassBean.className);
                Intent intent = new Intent(QuantizationDormitoryActivity.this, QuantizationClassSettingActivity.class);
                // The tile is passed as JSON text together with a "true" string marking the
                // dormitory mode; request code 1 is not checked in onActivityResult.
                intent.putExtra("classInfo", JSON.toJSONString(currentClassBean));
                intent.putExtra("dormitoryFlag", "true");
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Each label is built as fixed text followed by the number in the qualtization_5 color.
     */
    private void showDormitoryCount(ClassCountBean countBean) {
        LogUtil.d(TAG, "宿舍数量:" + countBean.checkStatusTotal + ", 已完成:" + countBean.checkStatusTrue + ", 未完成:" + countBean.checkStatusFalse);
        SpannableStringBuilder textSpan = SpannableStringUtils.getBuilder("宿舍数量: ").append(countBean.checkStatusTotal + "").setForegroundColor(ContextCompat.getColor(QuantizationDormitoryActivity.this, R.color.qualtization_5)).create();
        tvCount.setText(textSpan);
        SpannableStringBuilder textSignSpan = SpannableStringUtils.getBuilder("已完成: ").append(countBean.checkStatusTrue + "").setForegroundColor(ContextCompat.getColor(QuantizationDormitoryActivity.this, R.color.qualtization_5)).create();
        tvCountSign.setText(textSignSpan);
        SpannableStringBuilder checkStatusTrueSpan = SpannableStringUtils.getBuilder("未完成: ").append(countBean.checkStatusFalse + "").setForegroundColor(ContextCompat.getColor(QuantizationDormitoryActivity.this, R.color.qualtization_5)).create();
        tvCountUnsign.setText(checkStatusTrueSpan);
    }

    /*******************************************************************************************
     * No Data
     *******************************************************************************************
     */
    public void noData() {
        // Only shows the empty view; callers clear the grid themselves.
        rlNoData.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("没有相关数据");
    }

    /*******************************************************************************************
     * 将宿舍列表转换为要显示的
     *******************************************************************************************
     */
    private List<DormitorySectionEntry> factoryClassList(List<ListBean.ClassBean> classList) {
        // Wraps each dormitory in one grid entry, keeping the server's order.
        List<DormitorySectionEntry> sectionEntries = new ArrayList<>();
        for (ListBean.ClassBean classBean : classList) {
            sectionEntries.add(new DormitorySectionEntry(classBean));
        }
        return sectionEntries;
    }

    /***
     * 楼宇和楼层列表转换成的要现实的数据
     *
     * @param floors
     * @return
     */
    public List<MultiItemEntity> factoryFloor(FloorListBean floors) {
        // Each building becomes one expandable row with one child per storey from start_storey to
        // storey inclusive; start 1 and storey 6 give six storey rows, and a start above the top
        // storey gives none.
        List<MultiItemEntity> res = new ArrayList<>();
        for (FloorBean floor : floors.list) {
            ItemLevelFloor itemLevelFloor = new ItemLevelFloor();
            itemLevelFloor.setData(floor);
            for (int i = floor.start_storey; i <= floor.storey; i++) {
                ItemLevelStorey itemLevelStorey = new ItemLevelStorey();
                itemLevelStorey.setData(floor, i);
                itemLevelFloor.addSubItem(itemLevelStorey);
            }
            res.add(itemLevelFloor);
        }
        return res;
    }

    /*******************************************************************************************
     * 选择检查状态
     *******************************************************************************************
     */
    private void selectStatus() {
        // A new popup is built on every tap. All three options share one listener that dismisses
        // it, stores signStatus and reloads.
        View selectStatusView = LayoutInflater.from(this).inflate(R.layout.popup_quantization_check_status, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据选择的检查状态刷新统计和列表
                if (popWindow != null) popWindow.dissmiss();
                String status = "";
                switch (v.getId()) {
                    case R.id.popup_quantization_status1:
                        status = "全部";
                        signStatus = -1;
                        break;
                    case R.id.popup_quantization_status2:
                        status = "已检查";
                        signStatus = 1;
                        break;
                    case R.id.popup_quantization_status3:
                        status = "未检查";
                        signStatus = 2;
                        break;
                }
                // The label switches to the chosen status before the reload.
                tvStatus.setText(status);
                requestDormitoryCount();
                requestDormitoryList(true);
            }
        };
        selectStatusView.findViewById(R.id.popup_quantization_status1).setOnClickListener(listener);
        selectStatusView.findViewById(R.id.popup_quantization_status2).setOnClickListener(listener);
        selectStatusView.findViewById(R.id.popup_quantization_status3).setOnClickListener(listener);

        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(selectStatusView)
                .enableBackgroundDark(true)
                .create()
                .showAsDropDown(tvStatus);
    }

    /**
     * Builds a new popup each time around the same menuView, so the expanded rows and the
     * selection survive between openings; outside taps also dismiss it.
     */
    private void showMenuWindow() {
        menuWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(menuView)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.quantization_menu_anim)
                .create()
                .showAtLocation(tvMenuBg, Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    /**
     * The picker opens on busiTimeMill and allows dates from 2020 to the end of the current year.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(busiTimeMill);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December. The range is
        // 2020-01-01 to the end of the current year.
        startDate.set(2020, 0, 1);
        // Keeps the current year and moves to its last day.
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);

        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date becomes the new day filter and is shown before both queries run
                // again.
                String dateRet = Utils.getYearAndDate(date.getTime());
                busiTimeMill = date.getTime();
                tvDate.setText(dateRet);
                requestDormitoryCount();
                requestDormitoryList(true);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel selection to onTimeSelect; cancel
                                // only dismisses, so busiTimeMill stays unchanged.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month),
                        getString(R.string.pickerview_day), getString(R.string.pickerview_hours),
                        getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
    }

    /**
     * Runs for any result code, so the last tapped tile is fetched again whether or not the child
     * saved anything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "子ACTIVITY已经返回了");
        requestDormitoryInfo(currentClassBean);
    }
}
