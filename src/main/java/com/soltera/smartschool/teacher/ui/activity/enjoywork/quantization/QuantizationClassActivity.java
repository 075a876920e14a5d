/*
 * Shows a pageable three-column grid of classes with their check status for a period, filtered by
 * college, major and check status, and opens a class's detail screen on tap. Startup asks for a
 * check config and the college list; the config's interval type decides which period control is
 * shown and which period parameter every count and list query carries. The count and list queries
 * are rebuilt from the shared filter fields whenever a filter, period, pull-to-refresh or page
 * load changes. Each network reply arrives in finalOnSucess and is routed by request id to the
 * matching view update.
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
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.base.SchoolTree;
import com.soltera.smartschool.teacher.bean.quantization.ClassCountBean;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;
import com.soltera.smartschool.teacher.bean.quantization.QuantizationConfigBean;
import com.soltera.smartschool.teacher.bean.select.CollogeBean;
import com.soltera.smartschool.teacher.bean.select.MajorBean;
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

/**
 * Acts as its own network callback, spinner listener and refresh delegate, so every reply and user
 * event returns to this one object and is told apart by request id or view id.
 */
public class QuantizationClassActivity extends BaseActivity implements FinalNetCallBack, AdapterView.OnItemSelectedListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG = "QuantizationClass";

    /**
     * Class grid; an item tap here opens the detail screen, and its position is kept to refresh
     * that single row later.
     */
    @BindView(R.id.right_recycler)
    RecyclerView rightRecycler;
    /**
     * Drives the college/major tree inside the pop-up menu; its selectedItemType and
     * selectedItemId fields hold the current tree selection.
     */
    private QuantizationLeftAdapter menuAdapter;
    QuantizationClassAdapter classAdapter;

    /**
     * Grid column count; a header entry spans all three columns through the span lookup in
     * setupRecycler.
     */
    public static final int PAGE_COLS = 3;
    /**
     * Page size; the list query writes the literal num=12 rather than reading this constant, so
     * the two must be kept equal by hand.
     */
    public static final int PAGE_SIZE = 12;

    @BindView(R.id.bga_refreshlayout)
    BGARefreshLayout bgaRefershlayout;

    @BindView(R.id.relative_layout_status)
    RelativeLayout relativeLayoutStatus;

    @BindView(R.id.relative_layout_term)
    RelativeLayout relativeLayoutTerm; //学期分类显示

    @BindView(R.id.relative_layout_month)
    RelativeLayout relativeLayoutMonth; //月份分类显示

    @BindView(R.id.relative_layout_week)
    RelativeLayout relativeLayoutWeek; //周次分类显示

    @BindView(R.id.relative_layout_date)
    RelativeLayout relativeLayoutDate; //日期分类显示

    @BindView(R.id.spinner_month)
    Spinner spinnerMonth;

    @BindView(R.id.spinner_week)
    Spinner spinnerWeek;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_count_unsign)
    TextView tvCountUnsign; // 未检查数量

    @BindView(R.id.tv_count_sign)
    TextView tvCountSign; // 已检查数量

    @BindView(R.id.tv_list_status)
    TextView tvStatus;

    @BindView(R.id.rl_nodata)
    RelativeLayout rlNoData;

    @BindView(R.id.tv_nodata)
    TextView tvNoData;

    private TimePickerView pvCustomTime;

    /**
     * Day used by the day-interval query (busiTime); starts as now and is replaced by the date
     * picker's choice.
     */
    long busiTimeMill = System.currentTimeMillis();
    /**
     * Spinner.setSelection and the first layout fire onItemSelected once before the user touches
     * anything; these flags swallow that first call so the initial selection does not trigger a
     * duplicate count and list request.
     */
    boolean weekSelected = false;
    boolean monthSelected = false;
    /**
     * True only while a next-page request is in flight; it chooses between appending and replacing
     * the grid data and between ending load-more and ending refresh, and is reset after every list
     * reply or failure.
     */
    boolean loadMoreFlag = false;

    // 对应评分状态 (非必传参数)
    // 全部(-1) 已检查(1) 未检查(2)
    int signStatus = -1 ;

    /**
     * Holds the college and major lists and builds the flattened tree the menu adapter shows;
     * created with -1 in initParams before any reply can arrive.
     */
    SchoolTree schoolTree;

    int collegeId = -1; // 未选择学院和专业时,全部班级
    int majorId = -1;
    /**
     * Reset to -1 whenever the college or major changes, but no query reads it.
     */
    int gradeId = -1;

    @BindView(R.id.tv_menu)
    TextView tvMenu;

    private View menuView;
    @BindView(R.id.tv_menu_bg)
    TextView tvMenuBg;
    /**
     * Close button inside the menu pop-up; found in menuView during initViews, so initListeners
     * must run after initViews or this would still be null.
     */
    TextView tvMenuHide;

    int currentWeekIndex;  // 周次分类当前选择期数
    int currentMonthIndex; // 月度份分类已选择的索引

    /**
     * Paging state and rows gathered so far; currentPage and pageNum decide whether another page
     * may be asked for, and updateClass patches one row after the detail screen returns.
     */
    ListBean listBean;
    /**
     * Null until the config reply parses; both query builders check it and ask for the config
     * again instead of sending a request without a period.
     */
    QuantizationConfigBean config;

    ListBean.ClassBean currentClassBean = null; // 记录当前被点击的Bean, 刷新时定位使用
    int currentClassPosization  = 0; // 记录当前被点击的位置, 刷新时定位使用

    /**
     * Order matters: initParams creates the tree and list holders used by replies, initViews
     * inflates the menu that initListeners binds to, and the two requests go out last so their
     * replies find adapters ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantization_class);
        ButterKnife.bind(this);
        initParams();
        initViews();
        initListeners();

        requestConfig();
        requestCollogeList();
    }

    @Override
    protected void initViews() {
        super.initViews();

        LayoutInflater inflate = LayoutInflater.from(this);
        // The menu view is inflated once and reused by every showMenuWindow call, so the tree's
        // expansion and selection survive closing and reopening the menu.
        menuView = inflate.inflate(R.layout.quantization_menu, null);
        tvMenuHide = menuView.findViewById(R.id.tv_menu_hide);
        // Must run after menuView exists, because setupRecycler looks up menu_recycler inside it.
        setupRecycler();

        tv_center_title.setText(getString(R.string.quantization_class));
        tvDate.setText(Utils.getYearAndDate(busiTimeMill));

        // The boolean passed here is a setting of the refresh-view holder; load-more is also gated
        // by onBGARefreshLayoutBeginLoadingMore, which returns false once the last page is loaded.
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);

        // 改变状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this, Color.rgb(0x42, 0xa3, 0xe9));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        schoolTree = new SchoolTree(-1);
        listBean = new ListBean();
    }

    // 设置状态栏颜色，内容不延伸到状态栏下
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
        // otherwise the colour passed to setStatusBarColor is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Turning off fitsSystemWindows on the root of the content view and asking for insets
        // again lays the layout out beside the status bar, below it rather than under it.
        View childView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
            ViewCompat.requestApplyInsets(childView);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The picker is rebuilt on each tap so that it opens on the most recently chosen day in
        // busiTimeMill.
        relativeLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCustomTimePicker();
                pvCustomTime.show();
            }
        });

        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d(TAG, "show menu ...");
                showMenuWindow();
            }
        });

        tvMenuHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "hide menu ...");
                menuWindow.dissmiss();
            }
        });
    }

    /**
     * Handles both period spinners; l is the adapter's item id, which ArrayAdapter returns as the
     * position, so it is used directly as an index into weekNumsOfTerm or monthsOfTerm before both
     * queries are re-sent.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinner_week:
                if (weekSelected) {
                    LogUtil.d(TAG, "onItemSelected: position=" + i + ", id=" + l);
                    currentWeekIndex = (int)l;
                    requestClassCount();
                    requestClassList(true);
                } else {
                    weekSelected = true;
                }
                break;
            case R.id.spinner_month:
                if (monthSelected) {
                    LogUtil.d(TAG, "onItemSelected: position=" + i + ", id=" + l);
                    currentMonthIndex = (int)l;
                    requestClassCount();
                    requestClassList(true);
                } else {
                    monthSelected = true;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void finalPreExecute(Request request, int requestId) {

    }

    /**
     * Every reply is cast to BaseBean, and its data string is parsed with fastjson into the bean
     * that belongs to the request id; a code other than 200 leaves the screen as it was, except
     * for list replies handled below.
     */
    @Override
    public void finalOnSucess(Object result, int requestId) throws JSONException {
        BaseBean response = (BaseBean) result;

        if (requestId == FlagUtils.QUANTIZATION_QUERY_CONFIG) {
            if (response.code == 200) {
                LogUtil.d(TAG, "获取配置成功");
                config = JSON.parseObject(response.data, QuantizationConfigBean.class);
                LogUtil.d(TAG, "checkIntervalType=" + config.checkconfInfo.checkIntervalType);
                // 校验间隔类型，1 学期、2 周次、3天、4月份
                switch (config.checkconfInfo.checkIntervalType) {
                    case 1:
                        relativeLayoutTerm.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // Builds week labels such as 第5周 and picks the spinner start: with
                        // weekNumsOfTerm [1..18] and currentWeekNum 5 the index becomes 4, so the
                        // query later sends weekNum=5; if no week matches, the index keeps its
                        // earlier value, 0 on first load.
                        List<String> weeks = new ArrayList<String>();
                        for (int i = 0; i < config.date.weekNumsOfTerm.length; i++) {
                            LogUtil.d(TAG, "week=" + config.date.weekNumsOfTerm[i] + "weeks=" + config.date.weekNumsOfTerm.length);
                            weeks.add("第" + config.date.weekNumsOfTerm[i] + "周");
                            if (config.date.weekNumsOfTerm[i] == config.date.currentWeekNum) {
                                currentWeekIndex = i;
                            }
                        }

                        LogUtil.d(TAG, "currentWeekIndex=" + currentWeekIndex);

                        ArrayAdapter<String> spinnerWeekAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.quantization_spinner_item, weeks);
                        spinnerWeekAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerWeek.setAdapter(spinnerWeekAdapter);
                        spinnerWeek.setSelection(currentWeekIndex);
                        // The listener is attached after setSelection, but the spinner still
                        // reports that selection once it is laid out, which is why weekSelected
                        // swallows the first callback.
                        spinnerWeek.setOnItemSelectedListener(this);

                        relativeLayoutWeek.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        relativeLayoutDate.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        // Example: months September to December of a term and a device date in
                        // November give index 2, so the spinner opens on November and the query
                        // sends month=11.
                        List<String> months = new ArrayList<String>();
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

                        ArrayAdapter<String> spinnerMonthAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.quantization_spinner_item, months);
                        spinnerMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerMonth.setAdapter(spinnerMonthAdapter);
                        spinnerMonth.setSelection(currentMonthIndex);
                        spinnerMonth.setOnItemSelectedListener(this);

                        relativeLayoutMonth.setVisibility(View.VISIBLE);
                        break;
                    default:
                        LogUtil.d(TAG, "无效的config.checkconfInfo.checkIntervalType");
                        return;
                }

                // The first count and list queries are sent only here, after config is known,
                // because both builders need the interval type.
                requestClassCount();
                requestClassList(true);
            }
        } else if (requestId == FlagUtils.COLLOGE_LIST_FLAG) {
            if (response.code == 200) {
                // The college list replaces the tree's colleges and the whole tree is rebuilt; an
                // empty or missing list leaves the old menu untouched.
                List<CollogeBean> collegeList = JSON.parseArray(response.data, CollogeBean.class);
                if (collegeList != null && collegeList.size() > 0) {
                    LogUtil.d(TAG, "获取学院列表成功");
                    //把学院列表存入
                    schoolTree.setCollogeList(collegeList);
                    //将学院数据重新转换成树结构并设置给适配器
                    menuAdapter.setNewData(schoolTree.factoryTree());
                }
            }
        } else if (requestId == FlagUtils.MAJOR_LIST_FLAG) {
            if (response.code == 200) {
                // Majors arrive after a college row was tapped without loaded majors; rebuilding
                // the tree and calling expandForce shows them under that college.
                List<MajorBean> majorList = JSON.parseArray(response.data, MajorBean.class);
                if (majorList != null && majorList.size() > 0) {
                    LogUtil.d(TAG, "获取专业列表成功");
                    schoolTree.setMajorList(majorList);
                    menuAdapter.setNewData(schoolTree.factoryTree());
                    menuAdapter.expandForce();
                }
            }
        } else if (requestId == FlagUtils.QUANTIZATION_QUERY_COUNT) {
            if (response.code == 200) {
                LogUtil.d(TAG, "获取班级统计成功");
                ClassCountBean classCountBean = JSON.parseObject(response.data, ClassCountBean.class);
                showClassCount(classCountBean);
            }
        } else if (requestId == FlagUtils.QUANTIZATION_QUERY_LIST) {
            if (response.code == 200) {
                LogUtil.d(TAG, "获取班级列表成功");
                // A non-empty page is merged into listBean and either appended (load more) or set
                // as the grid's new data; an empty or missing page clears the grid and shows the
                // no-data panel.
                ListBean listBean1 = JSON.parseObject(response.data, ListBean.class);

                LogUtil.d(TAG, "totalCount=" + (listBean1 != null ? listBean1.totalCount : null));
                if (listBean1 != null && listBean1.list.size() > 0) {
                    rlNoData.setVisibility(View.GONE);
                    listBean.update(listBean1);
                    if (loadMoreFlag) {
                        classAdapter.addData(factoryClassList(listBean1.list));
                    } else {
                        classAdapter.setNewData(factoryClassList(listBean1.list));
                    }
                } else {
                    classAdapter.setNewData(null);
                    noData();
                }
            } else {
                // On a failed list reply the grid is cleared only if no rows have been gathered
                // yet, so already loaded rows stay visible.
                if (listBean.list.size() <= 0) {
                    classAdapter.setNewData(null);
                    noData();
                }
            }

            // Whatever the outcome, the spinner that started this request (refresh or load-more)
            // must be stopped and the flag reset, or the refresh layout stays stuck in its busy
            // state.
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        } else if (requestId == FlagUtils.QUANTIZATION_QUERY_INFO) {
            // Reply to the single-class query sent after the detail screen returns; the row at the
            // saved position is redrawn after listBean takes the new data.
            if (response.code == 200) {
                ListBean.ClassBean classBean = JSON.parseObject(response.data, ListBean.ClassBean.class);
                if (classBean != null) {
                    LogUtil.d(TAG, "班级信息刷新成功");
                    listBean.updateClass(classBean);//更新该条目的内容
                    classAdapter.notifyItemChanged(currentClassPosization);
                }
            }
        }
    }

    /**
     * A failed list request stops the active refresh or load-more indicator; every failed request,
     * whatever its id, shows the no-data panel.
     */
    @Override
    public void finalOnException(int statusCode, int requestId) {
        if (requestId == FlagUtils.QUANTIZATION_QUERY_LIST) {
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        }
        noData();
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        if (requestId == FlagUtils.QUANTIZATION_QUERY_LIST) {
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        }
        noData();
    }

    @OnClick({R.id.relative_layout_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_layout_status:
                selectStatus();
                break;
        }
    }

    /**
     * Runs for any result code, so the tapped class is re-queried even when the detail screen was
     * left without saving; nothing happens if no class was tapped yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "子ACTIVITY已经返回了");
        requestClassInfo(currentClassBean);
    }

    private void requestConfig() {
        // The argument 2 matches the checkType=2 sent with the count and list queries and the
        // dormitoryFlag of false passed to the detail screen.
        RequestUtils.newBuilder(this).requestQuantizationConfig(2);
    }

    private void requestCollogeList() {
        RequestUtils.newBuilder(this).requestCollogeList();
    }

    private void requestMajorList(int collegeId) {
        RequestUtils.newBuilder(this).requestMajorList(collegeId);
    }

    // 请求班级完成统计
    private void requestClassCount() {
        if (config == null) {
            requestConfig();
            return;
        }

        StringBuilder sbArg = new StringBuilder();

        // 校验间隔类型，1 学期、2 周次、3天、4月份
        switch (config.checkconfInfo.checkIntervalType) {
            case 1:
                sbArg.append("termId=" + config.date.currentTermId);
                break;
            case 2:
                sbArg.append("weekNum=" + config.date.weekNumsOfTerm[currentWeekIndex]);
                break;
            case 3:
                sbArg.append("busiTime=" + Utils.getYearAndDate(busiTimeMill));
                break;
            case 4:
                sbArg.append("month=" + config.date.monthsOfTerm.get(currentMonthIndex).month);
                break;
            default:
                LogUtil.d(TAG, "无效的config.checkconfInfo.checkIntervalType");
                return;
        }

        // signStatus -1 adds no checkStatus parameter, so both checked and unchecked classes are
        // counted.
        if (signStatus == 1) {
            sbArg.append("&checkStatus=true");
        } else if (signStatus == 2) {
            sbArg.append("&checkStatus=false");
        }

        // -1 stands for no selection, so that filter is left out of the query.
        if (collegeId != -1) {
            sbArg.append("&collegeId=" + collegeId);
        }
        if (majorId != -1) {
            sbArg.append("&majorId=" + majorId);
        }

        sbArg.append("&checkType=2");

        RequestUtils.newBuilder(this).requestQuantizationCount(sbArg.toString());
    }

    // 请求班级列表
    private void requestClassList(boolean first) {
        if (config == null) {
            requestConfig();
            return;
        }

        int page = 1;
        if (!first) {
            // A currentPage of 0 or below means nothing was loaded yet, so paging starts again at
            // page 1.
            if (listBean.currentPage > 0) {
                page = listBean.currentPage + 1;
            } else {
                page = 1;
            }
            if (page > listBean.pageNum) {
                return;
            }
        }

        StringBuilder sbArg = new StringBuilder();

        // 校验间隔类型，1 学期、2 周次、3天、4月份
        switch (config.checkconfInfo.checkIntervalType) {
            case 1:
                sbArg.append("termId=" + config.date.currentTermId);
                break;
            case 2:
                sbArg.append("weekNum=" + config.date.weekNumsOfTerm[currentWeekIndex]);
                break;
            case 3:
                sbArg.append("busiTime=" + Utils.getYearAndDate(busiTimeMill));
                break;
            case 4:
                sbArg.append("month=" + config.date.monthsOfTerm.get(currentMonthIndex).month);
                break;
            default:
                LogUtil.d(TAG, "无效的config.checkconfInfo.checkIntervalType");
                return;
        }

        if (signStatus == 1) {
            sbArg.append("&checkStatus=true");
        } else if (signStatus == 2) {
            sbArg.append("&checkStatus=false");
        }

        // Unlike the count query, the list query adds the page size and page number, here after
        // the status filter and before the college and major filters.
        sbArg.append("&num=12&page=" + page);
        if (collegeId != -1) {
            sbArg.append("&collegeId=" + collegeId);
        }
        if (majorId != -1) {
            sbArg.append("&majorId=" + majorId);
        }
        sbArg.append("&checkType=2");

        LogUtil.d(TAG, "requestClassList:args=" + sbArg.toString());
        RequestUtils.newBuilder(this).requestQuantizationList(sbArg.toString());
    }

    /**
     * Asks for one class by id; the reply is handled in the QUANTIZATION_QUERY_INFO branch, which
     * refreshes only that row.
     */
    private void requestClassInfo(ListBean.ClassBean currentClassBean) {
        if (currentClassBean == null) {
            return;
        }
        RequestUtils.newBuilder(this).requestQuantizationInfo(currentClassBean.id);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down always restarts from page 1 and reloads the counts, so loadMoreFlag is
        // cleared first to make the reply replace the data rather than append to it.
        loadMoreFlag = false;
        requestClassCount();
        requestClassList(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout there is no more to load, so it shows no load-more
        // state after the last page.
        if (listBean.currentPage < listBean.pageNum) {
            loadMoreFlag = true;
            requestClassList(false);
            return true;
        }

        return false;
    }


    private void setupRecycler() {
        // Built with no data; the college reply fills it, and each tree row spans the single
        // column.
        menuAdapter = new QuantizationLeftAdapter(null);
        menuRecycler = menuView.findViewById(R.id.menu_recycler);
        menuRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 1;
            }
        });

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's type is stored on the adapter before branching, so the adapter
                // can read which kind of row is selected when it redraws.
                menuAdapter.selectedItemType = menuAdapter.getData().get(position).getItemType();
                LogUtil.d(TAG, "menuAdapter:onItemClick: pos=" + position + "type=" + menuAdapter.selectedItemType);
                if (menuAdapter.selectedItemType == SchoolTree.ITEM_TYPE_COLLOGE) {
                    SchoolTree.ItemLevelColloge itemLevelColloge = (SchoolTree.ItemLevelColloge)menuAdapter.getItem(position);
                    LogUtil.d(TAG, "menuAdapter:onItemClick: isExpanded=" + itemLevelColloge.isExpanded());
                    // Tapping the already selected college only toggles its expansion; choosing a
                    // new college resets the major and grade filters, fetches majors if the
                    // college has none loaded yet, and reloads the counts and list.
                    if (collegeId == itemLevelColloge.getData().getCollogeBean().id && menuAdapter.selectedItemId == itemLevelColloge.getId()) {
                        // 再次点击当前学院
                        if (itemLevelColloge.isExpanded()) {
                            menuAdapter.collapse(position, false);
                        } else {
                            menuAdapter.expand(position, false);
                        }
                    } else {
                        collegeId = itemLevelColloge.getData().getCollogeBean().id;
                        majorId = -1;
                        gradeId = -1;
                        // A null major list means the majors were never fetched; the
                        // MAJOR_LIST_FLAG reply then rebuilds the tree and expands it.
                        if (itemLevelColloge.getData().getMajorList() == null) {
                            requestMajorList(collegeId); //查询对应 的专业
                        } else {
                            if (itemLevelColloge.isExpanded()) {
                                menuAdapter.collapse(position, false);
                            } else {
                                menuAdapter.expand(position, false);
                            }
                        }

                        requestClassCount();
                        requestClassList(true);
                    }
                    menuAdapter.selectedItemId = itemLevelColloge.getId();
                } else if (menuAdapter.selectedItemType == SchoolTree.ITEM_TYPE_MAJOR) {
                    SchoolTree.ItemLevelMajor itemLevelMajor = (SchoolTree.ItemLevelMajor)menuAdapter.getItem(position);
                    // Tapping the already selected major only toggles it; a new major keeps the
                    // current college filter, clears the grade and reloads counts and list.
                    if (majorId == itemLevelMajor.getData().getMajorBean().id && menuAdapter.selectedItemId == itemLevelMajor.getId()) {
                        // 再次点击当前专业
                        if (itemLevelMajor.isExpanded()) {
                            menuAdapter.collapse(position, false);
                        } else {
                            menuAdapter.expand(position, false);
                        }
                    } else {
                        majorId = itemLevelMajor.getData().getMajorBean().id;
                        gradeId = -1;

                        requestClassCount();
                        requestClassList(true);
                    }

                    menuAdapter.selectedItemId = itemLevelMajor.getId();
                }

                // Redraws the whole menu so every row is rebound with the updated selection
                // fields, not only the tapped one.
                menuAdapter.notifyDataSetChanged();
            }
        });

        classAdapter = new QuantizationClassAdapter(0, 0, null);
        GridLayoutManager layoutManager  = new GridLayoutManager(this, PAGE_COLS);
        rightRecycler.setLayoutManager(layoutManager);

        rightRecycler.setAdapter(classAdapter);
        classAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // getItem can return null for positions outside the data, so those take one span
                // rather than dereferencing.
                if (classAdapter.getItem(i) == null) {
                    return 1;
                }
                if (classAdapter.getItem(i).isHeader) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position and bean are saved so that onActivityResult can re-query this class and
                // redraw the same row.
                currentClassPosization = position;
                currentClassBean = classAdapter.getItem(position).t;
                LogUtil.d(TAG, "onItemClick:classname=" + currentClassBean.className);

                Intent intent = new Intent(QuantizationClassActivity.this, QuantizationClassSettingActivity.class);
                //将bean的内容传往详情界面
                intent.putExtra("classInfo", JSON.toJSONString(currentClassBean));
                intent.putExtra("dormitoryFlag", "false"); // 非宿舍内务检查

                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Writes each label followed by its number in the accent colour; all three totals come from
     * the same count reply.
     */
    private void showClassCount(ClassCountBean classCountBean) {
        LogUtil.d(TAG, "班级数量:" + classCountBean.checkStatusTotal + ", 已完成:" + classCountBean.checkStatusTrue + ", 未完成:" + classCountBean.checkStatusFalse);

        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("班级数量: ").append("" + classCountBean.checkStatusTotal).setForegroundColor(ContextCompat.getColor(this, R.color.qualtization_5)).create();
        tvCount.setText(builder);
        builder = SpannableStringUtils.getBuilder("已完成: ").append("" + classCountBean.checkStatusTrue).setForegroundColor(ContextCompat.getColor(this, R.color.qualtization_5)).create();
        tvCountSign.setText(builder);
        builder = SpannableStringUtils.getBuilder("未完成: ").append("" + classCountBean.checkStatusFalse).setForegroundColor(ContextCompat.getColor(this, R.color.qualtization_5)).create();
        tvCountUnsign.setText(builder);
    }

    public void noData(){
        rlNoData.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("没有相关数据");
    }

    /**
     * Wraps each class bean in a grid entry; entries built here come only from beans.
     */
    private List<RightSectionEntry> factoryClassList(List<ListBean.ClassBean> classBeans) {
        List<RightSectionEntry> list = new ArrayList<>();
        for (ListBean.ClassBean bean : classBeans) {
              list.add(new RightSectionEntry(bean));
        }
        return list;
    }

    private CustomPopWindow popWindow;

    /**
     * Inflates a new status pop-up on each call; a choice dismisses it, maps the three rows to
     * signStatus -1, 1 or 2 with the matching label, and reloads counts and list from page 1.
     */
    private void selectStatus() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_quantization_check_status, null);

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }

                String status = "";

                switch(view.getId()) {
                    case R.id.popup_quantization_status1:
                        signStatus = -1;
                        status = "全部";
                        break;
                    case R.id.popup_quantization_status2:
                        signStatus = 1;
                        status = "已检查";
                        break;
                    case R.id.popup_quantization_status3:
                        signStatus = 2;
                        status = "未检查";
                        break;
                }

                tvStatus.setText(status);

                requestClassCount();
                requestClassList(true);
            }
        };

        contentView.findViewById(R.id.popup_quantization_status1).setOnClickListener(l);
        contentView.findViewById(R.id.popup_quantization_status2).setOnClickListener(l);
        contentView.findViewById(R.id.popup_quantization_status3).setOnClickListener(l);

        // The pop-up is kept in popWindow so the row listener, which runs later, can dismiss it.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .create()
                .showAsDropDown(tvStatus);
    }

    private RecyclerView menuRecycler;
    private CustomPopWindow menuWindow;

    /**
     * Builds a new pop-up around the shared menuView each time, anchored at the top-left corner
     * over tvMenuBg; an outside tap or the hide button closes it.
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

    private void initCustomTimePicker() {
        // The picker opens on the day stored in busiTimeMill, so reopening it shows the last
        // choice.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(this.busiTimeMill);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based: 0 is January and 11 is December, so the range is
        // 2020-01-01 to the end of the current year.
        startDate.set(2020,0,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR),11,31);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Store the chosen day, show it, and reload with the new busiTime; only the
                // day-interval queries read busiTimeMill.
                String chooseDate = Utils.getYearAndDate(date.getTime());
                busiTimeMill = date.getTime();
                tvDate.setText(chooseDate);
                requestClassCount();
                requestClassList(true);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker report its current value to
                                // onTimeSelect; cancel only closes it, so busiTimeMill is kept.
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
                .setLabel(getString(R.string.pickerview_year),getString(R.string.pickerview_month),
                        getString(R.string.pickerview_day),getString(R.string.pickerview_hours),
                        getString(R.string.pickerview_minutes),getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xFF138CE3)
                .build();
    }

}
