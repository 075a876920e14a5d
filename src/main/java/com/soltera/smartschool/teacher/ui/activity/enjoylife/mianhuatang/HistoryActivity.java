/*
 * Shows a paged list of history records for the merchant id passed in the intent, with an optional
 * start/end time filter picked in a drop-down popup. Each request goes through initData, which
 * sends page, merchant id and the committed filter times via RequestUtils. Replies come back
 * through the FinalNetCallBack methods, which read animFlag to know whether the request was an
 * initial or filter load, a pull-to-refresh or a load-more. Each unfiltered successful reply to a
 * flag-1 request is also written to a per-merchant JSON cache file, which is read back when
 * loading fails.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.history.HistoryBean;
import com.soltera.smartschool.teacher.bean.history.TotalHistoryBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.HistoryAdapter;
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
import java.util.Date;

import okhttp3.Request;

public class HistoryActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private TextView tv_history_time;
    private ImageView iv_history_time;
    private RelativeLayout rl_history_my_bill_time;//时间
    private View view_history_top_lines;//分割线
    private TextView tv_select_result_sum;
    private ListView lv_history_list;
    private BGARefreshLayout bga_refershlayout;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    private HistoryAdapter adapter;
    /**
     * Defaults to -1 when the intent has no "merchantId" extra, and is used in both the request
     * and the cache file path.
     */
    private int mMerchantId;//商户id

    private BackgroundDarkPopupWindow pWindow;
    private View contentView;

    private TextView tv_timeStarttime;//开始时间
    private TextView tv_timeEndtime;//结束时间
    private TextView btn_timeConfirm;//时间弹框确认按钮

    private DateChooseWheelViewDialog startDateChooseDialog;//开始时间
    private DateChooseWheelViewDialog endDateChooseDialog;//结束时间

    /**
     * True while the time popup is shown; only the dismiss listener sets it back to false, so
     * every way of closing the popup keeps it in step.
     */
    private boolean isOpen = false;

    private StringBuilder sb = new StringBuilder();

    /**
     * Committed filter bounds, changed only by the popup's confirm button; null or empty means
     * that bound is not applied, and both empty is the only case whose replies are cached.
     */
    private String tempStartTime = null;
    private String tempEndTime = null;

    private ArrayList<HistoryBean> listData = new ArrayList<>();

    /**
     * Next page to request: reset to 1 for flags 1 and 2, and set to currentPage + 1 after each
     * reply that carries records.
     */
    private int page = 1;//页数订单
    private int totalPage = 1;//总页数

    /**
     * 1 = initial, filter or retry load with a progress dialog, 2 = pull-to-refresh, 3 =
     * load-more; the reply callbacks branch on it.
     */
    private int animFlag = 1;//默认加载动画效果
    /**
     * Counts flag-1 requests, so 1 means the first load from onCreate is still the latest flag-1
     * request; the failure handlers rely on this.
     */
    public int isFirst = 0;//第一次进入

    private String mPath_History = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Order matters: initPopWindows needs view_history_top_lines from initViews,
        // initPopWindowsView needs contentView, initParams needs the list view, and initListeners
        // needs pWindow to exist.
        initViews();
        initPopWindows();
        initPopWindowsView();
        initParams();
        initPopWindowListener();
        initListeners();

        initData(1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //主页面部分
        tv_history_time = (TextView) findViewById(R.id.tv_history_time);
        iv_history_time = (ImageView) findViewById(R.id.iv_history_time);

        rl_history_my_bill_time = (RelativeLayout) findViewById(R.id.rl_history_my_bill_time);//时间
        view_history_top_lines = findViewById(R.id.view_history_top_lines);
        tv_select_result_sum = (TextView) findViewById(R.id.tv_select_result_sum);
        lv_history_list = (ListView) findViewById(R.id.lv_history_list);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.history_title));

        // Read here rather than in onCreate so the cache path built below includes it.
        mMerchantId = getIntent().getIntExtra("merchantId", -1);

        adapter = new HistoryAdapter(listData, this);
        lv_history_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        StringBuilder builder = new StringBuilder();
        // For merchant id 12 this yields CACHE_PATH + "12/history.json"; with no extra it becomes
        // CACHE_PATH + "-1/history.json".
        builder.append(PathStorage.CACHE_PATH).append(mMerchantId).append("/history").append(".json");
        mPath_History = builder.toString();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_no_data.setOnClickListener(this);
        tv_left_title_layout.setOnClickListener(this);

        rl_history_my_bill_time.setOnClickListener(this);

        // Covers outside taps, the confirm button and back presses alike, restoring the down arrow
        // and the closed state.
        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isOpen = false;
                iv_history_time.setImageResource(R.mipmap.bill_down);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_history_my_bill_time://时间选择
                dealTime();
                break;
            case R.id.tv_left_title_layout://返回键监听
                dealBack();
                break;
            case R.id.rl_no_data:
                dealClickNoData();
                break;
        }
    }

    /**
     * Retries with the current filter as a flag-1 request; since isFirst is then above 1, a failed
     * retry only shows a toast and leaves the empty view in place.
     */
    private void dealClickNoData() {
        initData(1);
    }

    private void dealTime() {
        sb.delete(0, sb.length());

        // Refills the popup fields from the committed values, so edits made without pressing
        // confirm are dropped the next time the popup opens.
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

        // The time row toggles the popup: a second tap while open dismisses it, and the dismiss
        // listener resets the arrow.
        if (isOpen) {
            pWindow.dismiss();
        } else {
            pWindow.showAsDropDown(view_history_top_lines);
            iv_history_time.setImageResource(R.mipmap.history_up);
            isOpen = true;
        }
    }

    public void initPopWindows() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(
                R.layout.history_popup_window, null);
        pWindow = new BackgroundDarkPopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        pWindow.setBackgroundDrawable(new ColorDrawable());
        pWindow.setDarkStyle(-1);
        pWindow.setDarkColor(Color.parseColor("#a0000000"));
        pWindow.resetDarkPosition();
        pWindow.darkBelow(view_history_top_lines);
    }

    private void initPopWindowsView() {
        tv_timeStarttime = (TextView) contentView.findViewById(R.id.tv_history_time_detail_start_time);//开始时间
        tv_timeEndtime = (TextView) contentView.findViewById(R.id.tv_history_time_detail_end_time);//结束时间
        btn_timeConfirm = (TextView) contentView.findViewById(R.id.tv_history_time_detail_confirm);//确认按钮
    }

    private void initPopWindowListener() {
        tv_timeStarttime.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showStartDialog();//开始时间
                                                }
                                            }

        );
        tv_timeEndtime.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  showEndDialog();//结束时间
                                              }
                                          }

        );
        btn_timeConfirm.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // Only here do the picked times become the active
                                                   // filter; the reload below is a flag-1 request, so
                                                   // it restarts at page 1 behind a progress dialog.
                                                   tempStartTime = tv_timeStarttime.getText().toString().trim();
                                                   tempEndTime = tv_timeEndtime.getText().toString().trim();
                                                   pWindow.dismiss();
                                                   initData(1);
                                               }
                                           }

        );
    }

    private void showStartDialog() {
        // A new dialog is built on every tap; the field is kept so the callback can dismiss this
        // instance once the value is accepted.
        startDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                // The start picker's value is checked by checkEndTime, which compares it with the
                // end field and writes it into the start field.
                checkEndTime(time, startDateChooseDialog);
            }

            @Override
            public void clearData() {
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
     * Despite the parameter name, endTime is the candidate start time and hasEndTime the current
     * end. It is accepted when either is empty, otherwise only when strictly earlier than the end,
     * so equal minutes are rejected with a toast and the dialog stays open.
     */
    private void checkEndTime(String endTime, DateChooseWheelViewDialog tempDialog) {
        String hasEndTime = tv_timeEndtime.getText().toString().trim();
        if (TextUtils.isEmpty(hasEndTime) || TextUtils.isEmpty(endTime)) {
            tempDialog.dismissDialog();
            tv_timeStarttime.setText(endTime);
        } else {
            //如果开始时间大于结束时间，则提示
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date endDate = df.parse(endTime);
                Date startDate = df.parse(hasEndTime);
                if (endDate.before(startDate)) {
                    tempDialog.dismissDialog();
                    tv_timeStarttime.setText(endTime);
                } else {
                    CustomToast.show(getString(R.string.time_tip_limit), Toast.LENGTH_LONG);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.d("main", "异常。。。。。。。。");
            }
        }
    }

    /**
     * Mirror of checkEndTime for the end picker: startTime is the candidate end and must be
     * strictly later than the current start field, unless either is empty.
     */
    private void checkStartTime(String startTime, DateChooseWheelViewDialog tempDialog) {
        String hasStartTime = tv_timeStarttime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(hasStartTime)) {
            tempDialog.dismissDialog();
            tv_timeEndtime.setText(startTime);
        } else {
            //如果开始时间大于结束时间，则提示
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date startDate = df.parse(hasStartTime);
                Date endDate = df.parse(startTime);
                if (startDate.before(endDate)) {
                    tempDialog.dismissDialog();
                    tv_timeEndtime.setText(startTime);
                } else {
                    CustomToast.showOne(getString(R.string.time_tip_limit), Toast.LENGTH_LONG);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.d("main", "异常。。。。。。。。");
                tempDialog.dismissDialog();
            }
        }
    }

    /**
     * Flag 3 keeps the page left by the last reply, so load-more asks for the next page after the
     * ones already shown.
     */
    public void initData(int flag) {
        // A new request takes over the reply handling, so close any indicator the previous
        // refresh or load-more left open.
        if (animFlag == 2 && flag != 2) {
            bga_refershlayout.endRefreshing();
        } else if (animFlag == 3 && flag != 3) {
            bga_refershlayout.endLoadingMore();
        }
        animFlag = flag;

        // Only flag-1 loads count, so pull-to-refresh and load-more never change whether a failure
        // may fall back to the cache.
        if (flag == 1) {
            isFirst++;
        }

        if (flag == 1 || flag == 2) {
            page = 1;
        }

        //流水历史
        RequestUtils
                .newBuilder(this)
                .requestLoginHistory(page, mMerchantId, tempStartTime, tempEndTime);

    }

    /**
     * Replaces, not appends: the list is cleared first, and page and totalPage are updated only
     * when the reply has records, so an empty reply leaves page at 1 from initData.
     */
    private void initView(String s) {
        listData.clear();

        TotalHistoryBean totalBean = JSON.parseObject(s, TotalHistoryBean.class);
        tv_select_result_sum.setText(totalBean.totalCount);

        if (totalBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            // For example a reply with currentPage 1 and pageNum 3 sets page to 2 and totalPage to
            // 3, so the next load-more asks for page 2.
            page = totalBean.currentPage + 1;
            totalPage = totalBean.pageNum;

            listData.addAll(totalBean.list);
            adapter.notifyDataSetChanged();
        } else {
            noData(UIUtils.getString(R.string.history_no_record));
        }
    }

    private void noData(String s) {
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(s);
    }

    //下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    //上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Holds before any reply with records has moved page past 1, for example after an empty
        // first load; nothing is requested.
        if (page == totalPage && page == 1) {
            // 只有一页数据
            return false;
        }
        // Once the last page is shown page exceeds totalPage; page above 2 means at least two
        // pages were loaded, so a single-page result ends load-more silently. With pageNum 3,
        // after page 3 loads page is 4 and the toast appears.
        if (page > totalPage) {//没有更多数据
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        // Returning true leaves the load-more indicator running until a reply callback ends it.
        initData(3);//加载更多
        return true;
    }

    /**
     * 返回按钮
     */
    public void dealBack() {
        // Back in the title bar first closes an open popup and only finishes the activity when the
        // popup is closed.
        if (pWindow != null && isOpen) {
            pWindow.dismiss();
        } else if (!isOpen) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (pWindow != null && isOpen) {
            pWindow.dismiss();
        } else if (!isOpen) {
            finish();
        }
    }

    /**
     * 有网络了
     */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Shows or hides the header's network-state tip that the base activity provides.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only flag-1 requests use the blocking progress dialog; refresh and load-more use the
        // layout's own indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // On code 200 mess holds the JSON payload parsed as TotalHistoryBean; otherwise it is
        // shown as the error text.
        BaseBean bean = (BaseBean) result;
        String mess = bean.mess;//返回状态码描述
        if (animFlag == 1) {//默认加载
            removeProgressDialog();
            LogUtil.d("main", "::" + mess);
            if (bean.code == 200) {
                //账单记录
                //只有在不带条件的情况下 查询的内容才本地保存
                if (TextUtils.isEmpty(tempStartTime) && TextUtils.isEmpty(tempEndTime)) {
                    //存储为本地文件，作为之后断网本地数据展示
                    Utils.string2File(mess, mPath_History);
                }
                initView(mess);
            } else {
                // For a non-200 flag-1 reply, the cached unfiltered result is shown whenever the
                // file exists, regardless of the current filter.
                File file = new File(mPath_History);
                if (file.exists()) {//如果本地有值
                    initView(Utils.file2String(file, "utf-8"));
                } else {
                    noData(bean.mess);
                }
            }
        } else if (animFlag == 2) {//下拉刷新
            // The refresh indicator is ended before the outcome is checked, so it closes on both
            // success and error codes.
            bga_refershlayout.endRefreshing();
            if (bean.code == 200) {
                //账单记录
                initView(mess);
            } else {
                noData(bean.mess);
            }
        } else {//上拉加载
            // Load-more appends to the current list instead of calling initView, which would clear
            // it.
            bga_refershlayout.endLoadingMore();
            if (bean.code == 200) {
                TotalHistoryBean totalBean = JSON.parseObject(mess, TotalHistoryBean.class);
                // Advances the paging the same way initView does, so the next load-more asks for
                // the following page.
                page = totalBean.currentPage + 1;
                totalPage = totalBean.pageNum;

                listData.addAll(totalBean.list);

                adapter.notifyDataSetChanged();
            } else {
                CustomToast.show(bean.mess, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (animFlag == 1) {
            removeProgressDialog();

            // Only the first flag-1 load swaps the screen for cached data or the empty view; later
            // flag-1 requests (a confirmed filter or a retry tap) keep what is shown and just
            // toast, since isFirst is 2 or more by then.
            if (isFirst <= 1) {
                //只有在不带条件的情况下 查询的内容才本地保存
                if (TextUtils.isEmpty(tempStartTime) && TextUtils.isEmpty(tempEndTime)) {
                    File file = new File(mPath_History);
                    if (file.exists()) {//如果本地有值
                        initView(Utils.file2String(file, "utf-8"));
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
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same fallback rules as finalOnException, but with the network-error text.
        if (animFlag == 1) {
            removeProgressDialog();

            if (isFirst <= 1) {
                //只有在不带条件的情况下 查询的内容才本地保存
                if (TextUtils.isEmpty(tempStartTime) && TextUtils.isEmpty(tempEndTime)) {
                    File file = new File(mPath_History);
                    if (file.exists()) {//如果本地有值
                        initView(Utils.file2String(file, "utf-8"));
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
        }
    }
}
