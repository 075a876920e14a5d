/*
 * Shows a teacher's per-course student attendance summary for the current term, filtered by a
 * teaching week and weekday chosen in a two-level picker. onCreate wires the views, reads the term
 * from EduInfoContext and builds the picker options, then resets the selection to the "全部" (all)
 * entry. Every onResume and every pick calls initdata, which asks RequestUtils for the list using
 * the term plus the current week and weekday indexes. The FinalNetCallBack methods fill the shared
 * attendanceBeans list behind the adapter or show the empty overlay, and close whichever progress
 * indicator animFlag says was opened. Tapping a row opens StudentAtatisticsListActivity with the
 * same filter.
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

public class StudentAtatisticsActivity extends BaseActivity implements
        FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, OnclickCallBack {

    ImageView back;
    TextView statisticsEduinfo;
    TextView statisticsPopFlag;
    LinearLayout statisticsEduinfoLl;
    ImageView ivNoDataTip;
    TextView tvNoData;
    RelativeLayout rlTempNoData;
    RelativeLayout rlNoData;
    RecyclerView statisticsRec;
    BGARefreshLayout bgaRefershlayout;

    /**
     * Backing list held by the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same instance.
     */
    List<ScheduleAttendanceBean> attendanceBeans = new ArrayList<>();

    AttendanceListAdapter adapter;
    private int termId;

    private EduInfoBean eduInfoBean;
    //    学周，能够显示几周的课表总周数
    private int weeks;
    //    能够放回的实际有课周总数
    private int actWeeks;

    //    具体的周数中的星期
    private int week;

    //    学周
    private int currentWeeks;

    private UserIdInfoBean userIdInfoBean;
    /**
     * First picker column: index 0 is "全部" and index i is week i, so a selected index is itself
     * the week number.
     */
    private ArrayList<String> weeksList = new ArrayList<>();
    /**
     * Second picker column, one sub-list per entry of weeksList; in each, index 0 is "全部" and
     * index d is weekday d.
     */
    private ArrayList<ArrayList<String>> weekList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_atatistics);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
        // Runs after initParams has built the picker lists from the computed values, so the first
        // request and the picker both start on "全部"; placed before initParams it would have no
        // effect, because initParams overwrites both fields.
        this.week = 0;
        this.weeks = 0;
    }

    @Override
    protected void initViews() {
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefershlayout.setDelegate(this);
        statisticsRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter = new AttendanceListAdapter(attendanceBeans, this);
        statisticsRec.setAdapter(adapter);
    }

    @Override
    protected void initParams() {
        userIdInfoBean = UserIdInfoContext.getUserBean();
        eduInfoBean = EduInfoContext.getEduInfoBean();
        termId = eduInfoBean.id;
        //通过选中的 这里得到周数
        weeks = ScheduleUtils.getOtherWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        actWeeks = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        currentWeeks = weeks;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7; initSeletedata uses it to cut the day
        // list of the last week.
        week = c.get(Calendar.DAY_OF_WEEK);
        statisticsEduinfo.setText("全部");
        initSeletedata();
    }

    @Override
    protected void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        statisticsEduinfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView();
            }
        });
    }

    /**
     * 1 means the request opened a blocking progress dialog and 2 means it came from
     * pull-to-refresh; the callbacks read it to close the matching indicator.
     */
    private int animFlag = 1;

    private void initdata(int animFlag) {
        this.animFlag = animFlag;
        // weeks and week are picker indexes in which 0 means "全部"; picking week 3 and weekday 2,
        // for example, sends 3 and 2.
        RequestUtils.newBuilder(this).requestStudentAttendance(termId, weeks, week, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on every return from the child screen, so the list reloads with
        // the current filter each time.
        initdata(1);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (animFlag == 1)
            showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        BaseBean baseBean = (BaseBean) data;
        // Responses with other request codes skip the list update but still reach the indicator
        // handling below.
        if (requestCode == FlagUtils.REQUEST_STUDENT_ATTENDANCE_FLAG) {
            List<ScheduleAttendanceBean> teaOfCourseBeen = JSON.parseArray(baseBean.data, ScheduleAttendanceBean.class);
            // A null or empty parse result shows the empty overlay without clearing the rows
            // already in attendanceBeans.
            if (teaOfCourseBeen != null && teaOfCourseBeen.size() > 0) {
                rlNoData.setVisibility(View.GONE);
                attendanceBeans.clear();
                attendanceBeans.addAll(teaOfCourseBeen);
                adapter.notifyDataSetChanged();
            } else {
                nodata();
            }
        }
        if (animFlag == 1)
            removeProgressDialog();
        else
            bgaRefershlayout.endRefreshing();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (animFlag == 1)
            removeProgressDialog();
        else
            bgaRefershlayout.endRefreshing();
        // Error paths show a toast and the empty overlay but leave attendanceBeans unchanged.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        nodata();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animFlag == 1)
            removeProgressDialog();
        else
            bgaRefershlayout.endRefreshing();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        nodata();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initdata(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves load-more unused; initdata takes no paging argument, so the whole
        // list arrives in one request.
        return false;
    }

    public void nodata() {
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("最近没有考勤记录");
    }

    @Override
    public void clickcall(int pos, Object object) {
        // Called by AttendanceListAdapter with the tapped row's bean; the current weeks and week
        // indexes go along so the child list queries the same period.
        ScheduleAttendanceBean teaOfCourseBean = (ScheduleAttendanceBean) object;
        Intent intent = new Intent(StudentAtatisticsActivity.this, StudentAtatisticsListActivity.class);
        intent.putExtra("bean", teaOfCourseBean);
        intent.putExtra("weeks", weeks);
        intent.putExtra("week", week);
        startActivity(intent);
    }

    public void showPickerView() {
        // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = weeksList.get(options1) + "-" + weekList.get(options1).get(options2);
                weeks = options1;
                week = options2;
                // With weeks 0 the label is "全部"; weeks 3 with week 0 gives 第3学周; weeks 3 with
                // week 2 appends the text StringUtils.getWeek2(2) returns.
                if (weeks == 0) {
                    statisticsEduinfo.setText("全部");
                } else if (week == 0) {
                    statisticsEduinfo.setText("第" + weeks + "学周");
                } else {
                    statisticsEduinfo.setText("第" + weeks + "学周" + " 周" + StringUtils.getWeek2(week));
                }

                initdata(1);
            }
        })
                .setTitleText("")
                .setCancelText("取消")
                .setSubmitText("选定")
                .setTextColorCenter(Color.BLACK)
                .setDividerColor(Color.GRAY)
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(weeksList, weekList);//二级选择器
        // Reopens on the last choice; the indexes stay in range because the lists are filled once,
        // in initParams, and not changed afterwards.
        pvOptions.setSelectOptions(weeks, week);
        pvOptions.show();
    }

    public void initSeletedata() {
        // Builds weeks + 1 entries: with weeks = 3, weeksList is 全部, 第1周, 第2周, 第3周, and each week
        // before the last gets 全部 plus seven weekdays. A second call would append duplicate
        // entries to both lists.
        for (int i = 0; i <= weeks; i++) {
            // Index 0 gets a one-item sub-list so weekList stays aligned index for index with
            // weeksList.
            if (i == 0) {
                weeksList.add("全部");
                ArrayList<String> weekListall = new ArrayList<>();
                weekListall.add("全部");
                weekList.add(weekListall);
            } else {
                weeksList.add("第" + i + "周");
                ArrayList<String> weekListall = new ArrayList<>();
                if (i != weeks) {
                    for (int y = 0; y <= 7; y++) {
                        if (y == 0) {
                            weekListall.add("全部");
                        } else {
                            weekListall.add("星期" + StringUtils.getWeek2(y));
                        }
                    }
                } else {
                    // In the last week only day indices below today's DAY_OF_WEEK are offered. On
                    // a Sunday (1) all seven days are offered.
                    for (int y = 0; y < (week == Calendar.SUNDAY ? 8 : week); y++) {
                        if (y == 0) {
                            weekListall.add("全部");
                        } else {
                            weekListall.add("星期" + StringUtils.getWeek2(y));
                        }
                    }
                }
                weekList.add(weekListall);
            }
        }
    }


}
