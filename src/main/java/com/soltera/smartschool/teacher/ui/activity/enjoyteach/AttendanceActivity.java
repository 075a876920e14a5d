/*
 * Shows a teacher's attendance board for one school year, term and week, and lets the user change
 * that filter through one dropdown popup. At start it reads the current teaching info, works out
 * the current week, stores year, term and week in the temp fields and requests the board. Tapping
 * a tab opens the popup and requests that level's options. Picking an item moves from year to term
 * to week in the same popup, and only a week pick closes it and reloads the board. Each reply or
 * failure comes back through the FinalNetCallBack methods, which tell requests apart by
 * requestCode and fill either the board list or the popup list, switching their empty or error
 * views.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.attendance.AttendanceBean;
import com.soltera.smartschool.teacher.bean.attendance.SchYearBean;
import com.soltera.smartschool.teacher.bean.attendance.TotalAttendanceBean;
import com.soltera.smartschool.teacher.bean.attendance.TotalTermBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.AttendanceAdapter;
import com.soltera.smartschool.teacher.ui.adapter.AttendanceSelectAdapter;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 出勤情况看板
 */
public class AttendanceActivity extends BaseActivity implements FinalNetCallBack {

    private ListView lv_attendance_list;// 列表数据

    private TextView tv_no_data;// 无数据提示文本
    private RelativeLayout rl_no_data;// 无数据点击页面

    private RelativeLayout rl_attendance_year;// 选择的年
    private TextView tv_attendance_year;
    private RelativeLayout rl_attendance_term;// 选择的学期
    private TextView tv_attendance_term;
    private RelativeLayout rl_attendance_week;// 选择的周数
    private TextView tv_attendance_week;
    private View view_attendance_line;

    private EduInfoBean eduInfoBean;

    private AttendanceAdapter adapter;
    private ArrayList<AttendanceBean> listData = new ArrayList<>();// 需要显示的列表数据项

    private AttendanceSelectAdapter attendanceSelectAdapter;
    /**
     * Backing list of the popup adapter, shared by all three levels. Each year, term or week
     * result clears it before refilling it, so it holds the options of one level at a time.
     */
    private ArrayList<SchYearBean> otherListData = new ArrayList<>();
    /**
     * Copy of the last year list that loaded, used when a later year request fails. A year reply
     * clears it, but a failed request does not.
     */
    private ArrayList<SchYearBean> schYearBeanList = new ArrayList<>();

    private BackgroundDarkPopupWindow pWindow;
    private View contentView;
    // PopuWindowView
    private ListView pop_listview_atten_selecttion;
    private RelativeLayout pop_rl_no_data;
    private TextView pop_tv_no_data;

    private boolean flag = false;
    /**
     * Tab clicks set it, and item picks advance it from 1 to 2 to 3. It also decides which list
     * the popup's retry area requests again.
     */
    private int selectFlag = 0;// 1表示点击学年，2表示点击学期，3表示点击周

    /**
     * The current filter. The ids go into request parameters as strings. A term or week of 0 means
     * it has not been chosen yet after a higher level changed. The names are handed to the popup
     * adapter.
     */
    private int tempYear;
    private String tempYearName;
    private int tempTerm;
    private String tempTermName;
    private int tempWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        // The order matters. The anchor line must be found before initPopWindow passes it to
        // darkBelow. The popup list must exist before initParams gives it an adapter and sends the
        // first request. initListeners needs pWindow for its dismiss listener.
        initViews();// 初始化布局
        initPopWindow();// 初始化自定义Popwindow
        initPopWindowView();// 将要显示的View挂载到Popwindow上
        initParams();// 初始化数据
        initListeners();// 初始化事件
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 列表数据
        lv_attendance_list = (ListView) findViewById(R.id.lv_attendance_list);
        // 无数据页面
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        // 当前查询的学年
        rl_attendance_year = (RelativeLayout) findViewById(R.id.rl_attendance_year);
        tv_attendance_year = (TextView) findViewById(R.id.tv_attendance_year);
        // 当前查询的学期
        rl_attendance_term = (RelativeLayout) findViewById(R.id.rl_attendance_term);
        tv_attendance_term = (TextView) findViewById(R.id.tv_attendance_term);
        // 当前查询的周
        rl_attendance_week = (RelativeLayout) findViewById(R.id.rl_attendance_week);
        tv_attendance_week = (TextView) findViewById(R.id.tv_attendance_week);
        // PopWindow显示位置的锚点
        view_attendance_line = findViewById(R.id.view_attendance_line);

    }

    /**
     * 初始化自定义的Popwindown
     */
    private void initPopWindow() {
        contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.attendance_popup_window, null);

        // The popup is full width and a fixed 200 dp tall, however many options load.
        int listHeight = Utils.dip2px(200);

        pWindow = new BackgroundDarkPopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, listHeight);

        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);// 触摸外部屏幕，窗口关闭
        pWindow.setBackgroundDrawable(new ColorDrawable());// 必须要有背景，否则外部点击无效
        // Dim settings of the custom popup. darkBelow gets the same anchor line that the select
        // methods later show the popup below.
        pWindow.setDarkStyle(-1);
        pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
        pWindow.resetDarkPosition();
        pWindow.darkBelow(view_attendance_line);
    }

    /**
     * 初始化popwindow上的控件
     */
    private void initPopWindowView() {
        // These views are looked up on contentView, the popup's layout. The ids rl_no_data and
        // tv_no_data also exist in the activity layout, so the popup's copies are kept in separate
        // pop_ fields.
        pop_listview_atten_selecttion = (ListView) contentView.findViewById(R.id.listview_atten_selecttion);
        pop_rl_no_data = (RelativeLayout) contentView.findViewById(R.id.rl_no_data);
        pop_tv_no_data = (TextView) contentView.findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.attendance_title));// 标题
        // 初始化listview
        adapter = new AttendanceAdapter(AttendanceActivity.this, listData);
        lv_attendance_list.setAdapter(adapter);
        // 初始化选择tab的Listview的adapter
        attendanceSelectAdapter = new AttendanceSelectAdapter(AttendanceActivity.this, otherListData);
        pop_listview_atten_selecttion.setAdapter(attendanceSelectAdapter);
        // 请求接口数据
        requestCurrentAttendanceList();
    }

    /**
     * 跳转到当前学年当前周的数据界面
     */
    public void requestCurrentAttendanceList() {
        // 获取当前教务信息
        eduInfoBean = EduInfoContext.getEduInfoBean();

        // weeks comes from ScheduleUtils, using the term's start time and week count. It is used
        // both for the week label and as the week request parameter.
        int weeks = ScheduleUtils.getWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);

        // If a name is empty, the year or term label keeps its layout text, but the temp fields
        // below still take the empty name.
        if (!TextUtils.isEmpty(eduInfoBean.schoolYearName)) {
            tv_attendance_year.setText(eduInfoBean.schoolYearName);
        }

        if (!TextUtils.isEmpty(eduInfoBean.name)) {
            tv_attendance_term.setText(eduInfoBean.name);
        }

        tv_attendance_week.setText(UIUtils.getString(R.string.the) + weeks + UIUtils.getString(R.string.week));

        // 记录接口参数
        tempYear = eduInfoBean.schYearId;
        tempYearName = eduInfoBean.schoolYearName;
        tempTerm = eduInfoBean.id;
        tempTermName = eduInfoBean.name;
        tempWeek = weeks;

        // The no-data retry and the popup's term and week requests later read these temp values.
        requestAttentPage(String.valueOf(tempYear), String.valueOf(tempTerm), String.valueOf(tempWeek));
    }
    // =========请求接口=========
    /**
     * 请求年全部list
     */
    private void requestYearAllGet() {
        // Each request builds a new RequestUtils with this activity as its FinalNetCallBack. Its
        // reply arrives in finalPreExecute, then in finalOnSucess or one of the exception methods.
        RequestUtils.newBuilder(this).requestYearAllGet();
    }

    /**
     * 请求学期列表
     */
    private void requestTermList(int year) {
        RequestUtils.newBuilder(this).requestTermPage(String.valueOf(year));
    }

    /**
     * 请求周设置
     */
    private void requestWeekList(int year, int term) {
        // Weeks are not fetched as a list. The reply carries only a week count, and
        // showPopWeekListView builds the entries from it.
        RequestUtils.newBuilder(this).requestTeachQuerySetting(String.valueOf(year), String.valueOf(term));
    }

    /**
     * 请求出勤看板
     */
    public void requestAttentPage(String year, String term, String week) {
        RequestUtils.newBuilder(this).requestAttentPage(year, term, week);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // All three tabs share this activity's onClick, which sets selectFlag from the view id.
        rl_attendance_year.setOnClickListener(this);
        rl_attendance_term.setOnClickListener(this);
        rl_attendance_week.setOnClickListener(this);

        pop_listview_atten_selecttion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 获取选中的数据
                SchYearBean schYearBean = otherListData.get(position);
                // Year pick: the popup stays open and moves on to the term level, and the term
                // arrow turns up while the term options load.
                if (selectFlag == 1) {// 选择的年
                    selectFlag = 2;
                    setDrawableIcon(tv_attendance_term, R.mipmap.attendance_up);

                    // 判断与当前选中的是否不同
                    if (tempYear != schYearBean.id) {
                        // 初始化下级选项
                        tv_attendance_term.setText(UIUtils.getString(R.string.attendance_term));
                        tv_attendance_week.setText(UIUtils.getString(R.string.attendance_week));
                        // A different year drops term and week to 0. For example, with tempYear 3
                        // and a pick with id 5, tempTerm and tempWeek become 0 and the terms of
                        // year 5 load. Picking id 3 again keeps term and week but still reloads
                        // the terms.
                        tempTerm = 0;
                        tempWeek = 0;

                        tempYear = schYearBean.id;
                        tempYearName = schYearBean.name;
                        tv_attendance_year.setText(schYearBean.name);
                    }
                    // 数据暂时清空
                    listData.clear();
                    // The board is emptied while a new filter is chosen, so rows for the old
                    // filter do not stay under the changed labels.
                    adapter.notifyDataSetChanged();
                    // 请求接口
                    requestTermList(tempYear);
                } else if (selectFlag == 2) {// 选择的学期
                    // Term pick works like a year pick, one level down. A new term id resets only
                    // the week to 0, and the week setting for tempYear and tempTerm is requested.
                    selectFlag = 3;
                    setDrawableIcon(tv_attendance_week, R.mipmap.attendance_up);

                    // 判断与当前选中的是否不同
                    if (tempTerm != schYearBean.id) {
                        // 初始化下级选项
                        tv_attendance_week.setText(UIUtils.getString(R.string.attendance_week));
                        tempWeek = 0;

                        tempTerm = schYearBean.id;
                        tempTermName = schYearBean.name;
                        tv_attendance_term.setText(schYearBean.name);
                    }
                    // 数据暂时清空
                    listData.clear();
                    adapter.notifyDataSetChanged();
                    // 请求接口
                    requestWeekList(tempYear, tempTerm);
                } else if (selectFlag == 3) {// 选择的周
                    // A week pick ends the chain. cancelWeek turns the week arrow down and
                    // dismisses the popup, and the board is requested with the picked id, which is
                    // the week number from 1 to weekNum.
                    cancelWeek();// 关闭弹窗
                    tempWeek = schYearBean.id;

                    tv_attendance_week.setText(schYearBean.name);

                    requestAttentPage(String.valueOf(tempYear), String.valueOf(tempTerm), String.valueOf(tempWeek));
                }
            }
        });
        // 设置PopupWindow隐藏时候图标显示
        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismiss, whether by an outside touch or by a week pick, turns all three
                // arrows down, whichever level was open.
                setDrawableIcon(tv_attendance_year, R.mipmap.attendance_down);
                setDrawableIcon(tv_attendance_term, R.mipmap.attendance_down);
                setDrawableIcon(tv_attendance_week, R.mipmap.attendance_down);
            }
        });
        // 选择列表没有数据点击事件
        pop_rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry for the popup. It only reacts after noPopErrorView has enabled the area.
                // noPopDataView disables it, so an empty list offers no retry.
                if (selectFlag == 1) {
                    requestYearAllGet();// 学年
                } else if (selectFlag == 2) {
                    requestTermList(tempYear);// 学期
                } else if (selectFlag == 3) {
                    requestWeekList(tempYear, tempTerm);// 周
                }
            }
        });
        // 无数据点击事件
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            // The board retry reuses the temp filter. Only exceptionAttendView enables it;
            // noDataAttendView does not.
            @Override
            public void onClick(View v) {
                // 请求接口
                requestAttentPage(String.valueOf(tempYear), String.valueOf(tempTerm), String.valueOf(tempWeek));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // A tab tap always restarts the popup chain at that tab's level, whatever level was shown
        // before.
        switch (v.getId()) {
            case R.id.rl_attendance_year:// 学年
                selectFlag = 1;
                dealSelect(selectFlag);
                break;
            case R.id.rl_attendance_term:// 学期
                selectFlag = 2;
                dealSelect(selectFlag);
                break;
            case R.id.rl_attendance_week:// 选择的周
                selectFlag = 3;
                dealSelect(selectFlag);
                break;
        }
    }

    /**
     * 处理点击事件
     */
    public void dealSelect(int flag) {
        // The popup is shown first and its options are requested afterwards. Until the reply
        // arrives, it shows whatever the previous level left in otherListData.
        if (flag == 1) {
            selectSchYear();
            requestYearAllGet();
        } else if (flag == 2) {
            selectTerm();
            requestTermList(tempYear);
        } else if (flag == 3) {
            selectWeek();
            requestWeekList(tempYear, tempTerm);
        }
    }

    /**
     * 选择学年
     */
    public void selectSchYear() {
        setDrawableIcon(tv_attendance_year, R.mipmap.attendance_up);
        // 显示自定义的PopWindow
        pWindow.showAsDropDown(view_attendance_line);
    }

    /**
     * 选择学期
     */
    public void selectTerm() {
        setDrawableIcon(tv_attendance_term, R.mipmap.attendance_up);
        // 显示PopWindow
        pWindow.showAsDropDown(view_attendance_line);
    }

    /**
     * 选择周数
     */
    public void selectWeek() {
        setDrawableIcon(tv_attendance_week, R.mipmap.attendance_up);
        pWindow.showAsDropDown(view_attendance_line);
    }

    /**
     * 取消学年
     */
    public void cancelSchYear() {
        // Only turns the arrow down. Unlike cancelWeek, it leaves the popup open, because the term
        // and week replies call these while the popup moves to the next level.
        setDrawableIcon(tv_attendance_year, R.mipmap.attendance_down);
    }

    /**
     * 取消学期
     */
    public void cancelTerm() {
        setDrawableIcon(tv_attendance_term, R.mipmap.attendance_down);
    }

    /**
     * 取消周数
     */
    public void cancelWeek() {
        setDrawableIcon(tv_attendance_week, R.mipmap.attendance_down);
        pWindow.dismiss();
    }

    public void setDrawableIcon(TextView textView, int id) {
        // The icon is placed at the right end of the text. setCompoundDrawables draws a drawable
        // using its own bounds, so the bounds are set to its minimum size first.
        Drawable leftDrawable = getResources().getDrawable(id);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, leftDrawable, null);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // A progress dialog is shown for every request. Both finalOnSucess and showExceptionError
        // remove it before doing anything else.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object responseResult, int requestCode) {
        // The result is cast to BaseBean, whose data is still JSON text. Code 200 counts as
        // success, and each branch parses data into its own bean type.
        BaseBean baseBean = (BaseBean) responseResult;
        // 隐藏进度条
        removeProgressDialog();
        if (requestCode == FlagUtils.ATTEN_PAGE_FLAG) {// 请求出勤情况列表
            if (baseBean.code == 200) {// 成功
                showDataAttendView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                exceptionAttendView(UIUtils.getString(R.string.attendance_error));
            }
        } else if (requestCode == FlagUtils.YEAR_ALL_GET_FLAG) {// 请求学年列表
            // A year reply clears the stored copy and the popup list before checking the result. A
            // non-200 code shows the retryable error, while an empty list shows the message
            // without retry.
            schYearBeanList.clear();
            otherListData.clear();
            if (baseBean.code == 200) {// 成功
                // The parsed list is a local; showPopSchYearListView copies it into the stored
                // field.
                List<SchYearBean> schYearBeanList = JSON.parseArray(baseBean.data, SchYearBean.class);
                if (schYearBeanList != null && schYearBeanList.size() > 0) {
                    showPopSchYearListView(schYearBeanList);
                } else {// 无数据
                    noPopDataView(UIUtils.getString(R.string.attendance_no_year));
                }
            } else {
                noPopErrorView(UIUtils.getString(R.string.attendance_error));
            }
        } else if (requestCode == FlagUtils.TERM_PAGE_FLAG) {// 请求学期
            otherListData.clear();
            // The popup now shows terms, so the year arrow turns down; the term arrow turned up at
            // the pick.
            cancelSchYear();
            if (baseBean.code == 200) {
                TotalTermBean totalTermBean = JSON.parseObject(baseBean.data, TotalTermBean.class);
                if (totalTermBean != null && totalTermBean.list != null && totalTermBean.list.size() > 0) {// 成功
                    showPopTermListView(totalTermBean);
                } else {// 无数据
                    noPopDataView(UIUtils.getString(R.string.attendance_no_term));
                }
            } else {
                noPopErrorView(UIUtils.getString(R.string.attendance_error));
            }
        } else if (requestCode == FlagUtils.TEACH_QUERYSETTING_FLAG) {// 请求周数
            otherListData.clear();
            cancelTerm();
            if (baseBean.code == 200) {
                SchYearBean schYearBean = JSON.parseObject(baseBean.data, SchYearBean.class);
                // Weeks need a weekNum above 0. A missing bean or a count of 0 gives the no-week
                // message.
                if (schYearBean != null && schYearBean.weekNum > 0) {// 成功
                    showPopWeekListView(schYearBean);
                } else {
                    noPopDataView(UIUtils.getString(R.string.attendance_no_week));
                }
            } else {
                noPopErrorView(UIUtils.getString(R.string.attendance_error));
            }
        }
    }

    public void noPopDataView(String str) {
        // Empty result: it looks the same as noPopErrorView, but the retry area is disabled, so
        // tapping it does nothing.
        pop_rl_no_data.setEnabled(false);
        pop_listview_atten_selecttion.setVisibility(View.GONE);
        pop_rl_no_data.setVisibility(View.VISIBLE);
        pop_tv_no_data.setText(str);
    }

    public void noPopErrorView(String str) {
        pop_rl_no_data.setEnabled(true);
        pop_listview_atten_selecttion.setVisibility(View.GONE);
        pop_rl_no_data.setVisibility(View.VISIBLE);
        pop_tv_no_data.setText(str);
    }

    /**
     * 显示弹出学年选择列表
     */
    private void showPopSchYearListView(List<SchYearBean> yearList) {
        // 数据保存一个备份
        schYearBeanList.addAll(yearList);

        // After schYearBeanList keeps its copy, the popup list is shown and filled. setTempYear
        // receives the current names and selectFlag before the refresh.
        pop_listview_atten_selecttion.setVisibility(View.VISIBLE);
        pop_rl_no_data.setVisibility(View.GONE);
        // 加载数据
        otherListData.addAll(yearList);
        attendanceSelectAdapter.setTempYear(tempYearName, tempTermName, selectFlag);
        attendanceSelectAdapter.notifyDataSetChanged();
    }

    /**
     * 显示学期列表
     */
    private void showPopTermListView(TotalTermBean totalTermBean) {

        // Terms come from the list inside TotalTermBean. finalOnSucess has already cleared
        // otherListData.
        pop_listview_atten_selecttion.setVisibility(View.VISIBLE);
        pop_rl_no_data.setVisibility(View.GONE);
        // 加载数据
        otherListData.addAll(totalTermBean.list);
        attendanceSelectAdapter.setTempYear(tempYearName, tempTermName, selectFlag);
        attendanceSelectAdapter.notifyDataSetChanged();
    }

    /**
     * 显示周列表-根据周数量来实现
     */
    private void showPopWeekListView(SchYearBean schYearBean) {
        // 显示第几周的数据
        for (int i = 1; i <= schYearBean.weekNum; i++) {
            // One entry per week, whose id is the week number used as the request's week
            // parameter. For example, weekNum 3 gives ids 1, 2 and 3, each named by placing the
            // number between the "the" and "week" strings.
            SchYearBean yearBean = new SchYearBean();
            yearBean.id = i;
            yearBean.name = UIUtils.getString(R.string.the) + i + UIUtils.getString(R.string.week);
            otherListData.add(yearBean);
        }
        pop_listview_atten_selecttion.setVisibility(View.VISIBLE);
        pop_rl_no_data.setVisibility(View.GONE);
        // 加载数据
        attendanceSelectAdapter.setTempYear(tempYearName, tempTermName, selectFlag);
        attendanceSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // Both kinds of failure go through showExceptionError and differ only in the toast text.
        showExceptionError(UIUtils.getString(R.string.request_server_exception), requestCode);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        showExceptionError(UIUtils.getString(R.string.net_error), requestCode);
    }

    private void showExceptionError(String error, int requestCode) {
        // 隐藏进度条
        removeProgressDialog();
        // 显示错误提示
        CustomToast.show(error, Toast.LENGTH_LONG);

        // 显示控件
        if (requestCode == FlagUtils.ATTEN_PAGE_FLAG) {// 接口1显示数据页错误
            // 看板页错误时导致的
            exceptionAttendView(UIUtils.getString(R.string.attendance_error));
        } else if (requestCode == FlagUtils.YEAR_ALL_GET_FLAG) {// 接口2显示弹出框错误
            // A failed year request falls back to the year list from the last successful load.
            // With no such list, it shows the retryable error.
            if (schYearBeanList.size() <= 0) {
                noPopErrorView(UIUtils.getString(R.string.attendance_error));
            } else {
                otherListData.clear();
                pop_listview_atten_selecttion.setVisibility(View.VISIBLE);
                pop_rl_no_data.setVisibility(View.GONE);
                // 加载数据
                otherListData.addAll(schYearBeanList);
                attendanceSelectAdapter.setTempYear(tempYearName, tempTermName, selectFlag);
                attendanceSelectAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == FlagUtils.TERM_PAGE_FLAG) {// 接口3显示弹出框错误
            // Term and week failures have no fallback. As in the success path, the arrow of the
            // level just picked turns down.
            cancelSchYear();
            noPopErrorView(UIUtils.getString(R.string.attendance_error));
        } else if (requestCode == FlagUtils.TEACH_QUERYSETTING_FLAG) {
            cancelTerm();
            noPopErrorView(UIUtils.getString(R.string.attendance_error));
        }
    }

    /**
     * 出勤看板错误显示
     */
    public void exceptionAttendView(String str) {
        // The error view enables the retry tap on rl_no_data. noDataAttendView below does the same
        // but disables it.
        rl_no_data.setEnabled(true);
        lv_attendance_list.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(str);
    }

    /**
     * 出勤看板无数据显示
     */
    public void noDataAttendView(String str) {
        rl_no_data.setEnabled(false);
        lv_attendance_list.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(str);
    }

    /**
     * 出勤看板有数据显示
     */
    public void showDataAttendView(String data) {
        // listData is cleared before parsing, so an empty result drops the old rows too.
        // noDataAttendView then hides the list instead of refreshing it.
        listData.clear();
        TotalAttendanceBean ab = JSON.parseObject(data, TotalAttendanceBean.class);
        if (ab != null && ab.list != null && ab.list.size() > 0) {
            lv_attendance_list.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            listData.addAll(ab.list);
            adapter.notifyDataSetChanged();
        } else {// 无数据
            noDataAttendView(UIUtils.getString(R.string.attendance_no_attendance_list));
        }
    }
}
