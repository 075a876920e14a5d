/*
 * Shows the signed-in teacher's own attendance records for the current term, filtered by teaching
 * week and weekday. onCreate reads term data into weeks and week, builds the two-level week/day
 * picker lists from them, then resets both to 0 so the first request and the picker start at "全部".
 * onResume, a picker choice and pull-down refresh each call initdata, whose result comes back
 * through the FinalNetCallBack methods. animFlag, set by initdata, tells those callbacks whether
 * to close a progress dialog or end the refresh header. Tapping a row reaches clickcall, which
 * opens the detail screen with the current filter.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.AttendanceListAdapter;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * @describe：我的考勤统计
 */
public class MyAtatisticsActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, OnclickCallBack {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.statistics_eduinfo)
    TextView statisticsEduinfo;
    @BindView(R.id.statistics_pop_flag)
    TextView statisticsPopFlag;
    @BindView(R.id.statistics_eduinfo_ll)
    LinearLayout statisticsEduinfoLl;
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_temp_no_data)
    RelativeLayout rlTempNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.statistics_rec)
    RecyclerView statisticsRec;
    @BindView(R.id.bga_refershlayout)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.title)
    TextView title;
    private UserIdInfoBean userIdInfoBean;
    private EduInfoBean eduInfoBean;
    /**
     * Term id copied from EduInfoBean in initParams and sent unchanged with every attendance
     * request.
     */
    private int termId;
    /**
     * Wraps attendanceBeans itself, so responses refill that list in place and call
     * notifyDataSetChanged instead of replacing the adapter.
     */
    AttendanceListAdapter adapter;
    //当前周
    private int weeks;
    /**
     * Day-of-week filter. initParams sets it from Calendar.DAY_OF_WEEK (1 = Sunday to 7 =
     * Saturday) so the picker can be built; after that it holds the picker's second-level index,
     * where 0 means all days.
     */
    private int week;
    //实际周
    private int actWeeks;
    private int currentWeeks;
    /**
     * Backing list shared with the adapter; only finalOnSucess clears and refills it.
     */
    List<ScheduleAttendanceBean> attendanceBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_atatistics);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
        // Must run after initParams, because the picker lists are sized from the weeks and week
        // values computed there.
        initSeletedata();
        // Resetting after the lists are built makes the first request, sent from onResume, use
        // weeks 0 and week 0, and makes the picker open on "全部".
        weeks = 0;
        week = 0;

    }

    /**
     * 控件初始化
     */
    @Override
    protected void initViews() {
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefershlayout.setDelegate(this);
        statisticsRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        statisticsRec.setAdapter(adapter = new AttendanceListAdapter(attendanceBeans, this));
    }

    @Override
    protected void initParams() {
        userIdInfoBean = UserIdInfoContext.getUserBean();
        eduInfoBean = EduInfoContext.getEduInfoBean();
        termId = eduInfoBean.id;
        // ScheduleUtils derives this from the term start and week count; initSeletedata then
        // offers one first-level option for each week from 1 to this value.
        weeks = ScheduleUtils.getOtherWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        actWeeks = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        currentWeeks = weeks;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK counts from Sunday = 1, so a Wednesday gives 4; initSeletedata uses it to
        // cut the day options of the last week.
        week = calendar.get(Calendar.DAY_OF_WEEK);

        statisticsEduinfo.setText("全部");
        title.setText("我的考勤统计");
    }

    @Override
    protected void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statisticsEduinfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    /**
     * 1 means a blocking progress dialog is shown for the request; 2 means the pull-down header is
     * already animating. Every response callback reads this to dismiss the matching indicator.
     */
    private int animFlag = 1;

    /**
     * Stores the mode before sending, because finalPreExecute and the response callbacks read the
     * field rather than receive it. The request carries the current termId, weeks and week, where
     * 0 in weeks or week is the picker's "全部" choice.
     */
    private void initdata(int animFlag) {
        this.animFlag = animFlag;
        RequestUtils.newBuilder(this)
                .requestTeacherAttendance(
                        termId,
                        weeks,
                        week,
                        -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and again on every return from the detail screen, so the list is
        // fetched again with the current filter each time.
        initdata(1);
    }

    @Override
    public void finalPreExecute(Request request, int requstcode) {
        // Only dialog mode shows a dialog; in refresh mode the header is already showing progress.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object data, int requstcode) {
        BaseBean baseBean = (BaseBean) data;
        // Only the attendance request code carries list data; the indicator below is dismissed
        // whatever the code is.
        if (requstcode == FlagUtils.REQUEST_TEACHER_ATTENDANCE_FLAG) {
            List<ScheduleAttendanceBean> temp = JSON.parseArray(baseBean.data, ScheduleAttendanceBean.class);
            // A null or empty parse shows the no-data layout but leaves attendanceBeans as it was.
            if (temp != null && temp.size() > 0) {
                rlNoData.setVisibility(View.GONE);
                attendanceBeans.clear();
                attendanceBeans.addAll(temp);
                adapter.notifyDataSetChanged();
            } else {
                nodata();
            }
        }
        if (animFlag == 1) {
            removeProgressDialog();
        } else {
            bgaRefershlayout.endRefreshing();
        }
    }

    @Override
    public void finalOnException(int errorcode, int requstcode) {
        if (animFlag == 1) {
            removeProgressDialog();
        } else {
            bgaRefershlayout.endRefreshing();
        }
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        // A failed request ends on the same empty-state layout as an empty result, after the
        // toast.
        nodata();

    }

    @Override
    public void finalOnNetworkException(int requstcode) {
        if (animFlag == 1) {
            removeProgressDialog();
        } else {
            bgaRefershlayout.endRefreshing();
        }
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        nodata();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Uses mode 2 so the callbacks end the header animation instead of closing a dialog.
        initdata(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so no paging request is sent and each non-empty
        // response replaces the whole list.
        return false;
    }

    public void nodata() {
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("最近没有考勤记录");
    }

    @Override
    public void clickcall(int type, Object msg) {
        // msg is cast without a check, so the adapter must pass the clicked
        // ScheduleAttendanceBean. The active weeks and week filter is passed to the detail screen
        // together with the bean.
        ScheduleAttendanceBean bean = (ScheduleAttendanceBean) msg;
        Intent intent = new Intent(getBaseContext(), TeacherAttendanceDetailsAcvtivity.class);
        intent.putExtra("weeks", weeks);
        intent.putExtra("week", week);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    private ArrayList<String> weeksList = new ArrayList<>();
    /**
     * Parallel to weeksList: weekList.get(i) holds the day options shown for weeksList.get(i).
     */
    private ArrayList<ArrayList<String>> weekList = new ArrayList<>();

    /**
     * 底部弹框选择周
     */
    public void showPickerView() {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = weeksList.get(options1) + "-" +
                        weekList.get(options1).get(options2);
                // Indexes map straight to filter values because index 0 at each level is "全部" and
                // index i is week i or day i. Example: the 4th entry of the first column and the
                // 3rd of the second give weeks = 3 and week = 2, and the label "第3学周 周" followed
                // by getWeek2(2).
                weeks = options1;
                week = options2;
                if (weeks == 0) {
                    statisticsEduinfo.setText("全部");
                } else {
                    if (week == 0) {
                        statisticsEduinfo.setText("第" + weeks + "学周");
                    } else {
                        statisticsEduinfo.setText("第" + weeks + "学周 周" + StringUtils.getWeek2(week));
                    }
                }
                // A new filter is fetched in dialog mode.
                initdata(1);
            }
        })
                .setTitleText("")
                .setCancelText("取消")
                .setSubmitText("选定")
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setDividerColor(Color.GRAY)
                .setOutSideCancelable(false) //点击外部dismiss default true
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(weeksList, weekList);//二级选择器
        // Reopens on the last chosen pair, so the picker shows the active filter.
        pvOptions.setSelectOptions(weeks, week);
        pvOptions.show();
    }

    /**
     * For each earlier week, the second level has 8 entries: "全部" and days 1 to 7. The current
     * week (i == weeks) stops before today. For example, with weeks = 5 and week = 4, week 5 lists
     * "全部" and days 1 to 3. On a Sunday (week = 1) all seven days are listed.
     */
    public void initSeletedata() {
        // Index i of weeksList is week i, with index 0 reserved for "全部", which gives weeks + 1
        // first-level options.
        for (int i = 0; i <= weeks; i++) {
            if (i == 0) {
                weeksList.add("全部");
                ArrayList<String> temp = new ArrayList<>();
                temp.add("全部");
                weekList.add(temp);
            } else {
                weeksList.add("第" + i + "周");
                ArrayList<String> temp = new ArrayList<>();
                if (i != weeks) {
                    for (int j = 0; j <= 7; j++) {
                        if (j == 0) {
                            temp.add("全部");
                        } else {
                            temp.add("星期" + StringUtils.getWeek2(j));
                        }
                    }
                } else {
                    for (int j = 0; j < (week == Calendar.SUNDAY ? 8 : week); j++) {
                        if (j == 0) {
                            temp.add("全部");
                        } else {
                            temp.add("星期" + StringUtils.getWeek2(j));
                        }
                    }
                }
                weekList.add(temp);
            }
        }
    }
}
