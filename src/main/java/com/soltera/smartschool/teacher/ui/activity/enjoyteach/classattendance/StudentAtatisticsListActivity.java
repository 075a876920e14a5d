/*
 * Lists individual students' attendance for one course, using the course bean and the week and
 * weekday filter passed from StudentAtatisticsActivity. initParams reads those extras and sets up
 * a local name search, and onResume and pull-to-refresh call initdata to fetch the list.
 * finalOnSucess stores the result twice: basebeans keeps the full server result while beans is the
 * list the adapter shows. Searching only filters basebeans into beans, without a network request,
 * and tapping a student opens AttendanceDetailsAcvtivity with the same filter.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.StuAttendanceListAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class StudentAtatisticsListActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, OnclickCallBack {

    EditText searchStudent;
    ImageView ivNoDataTip;
    TextView tvNoData;
    RelativeLayout rlTempNoData;
    RelativeLayout rlNoData;
    RecyclerView statisticsRec;
    BGARefreshLayout bgaRefershlayout;
    ImageView search;

    /**
     * Read from the "bean" extra; the title and every initdata call dereference it, so the
     * starting intent must supply it.
     */
    ScheduleAttendanceBean bean;
    /**
     * Picker indexes from the parent screen, where 0 means "全部"; each defaults to 0 when its extra
     * is missing.
     */
    int weeks;
    int week;

    StuAttendanceListAdapter adapter;
    /**
     * Rows currently shown, held by the adapter and refilled in place.
     */
    List<ScheduleAttendanceBean> beans = new ArrayList<>();
    /**
     * Full result of the last successful request; every search filters from here, so both
     * narrowing and widening a query work.
     */
    List<ScheduleAttendanceBean> basebeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attatistics_list);
        ButterKnife.bind(this);
        initViews();
        // initParams must follow ButterKnife.bind because it uses searchStudent and search, and it
        // sets bean before onResume's first initdata needs it.
        initParams();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        initdata(1);
    }
    /**
     * 1 for the progress dialog, 2 for pull-to-refresh, 3 for load-more; each callback closes only
     * the indicator of the current mode.
     */
    private int animFlag = 1;
    private void initdata(int animFlag) {
        this.animFlag = animFlag;
        // Combines the term and course of the passed bean with the week and weekday inherited from
        // the parent screen.
        RequestUtils.newBuilder(this).requestStudentAttendanceChild(bean.getTermId(), weeks, week, bean.getCourseId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefershlayout.setDelegate(this);
        statisticsRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter = new StuAttendanceListAdapter(beans, this);
        statisticsRec.setAdapter(adapter);
    }

    @Override
    protected void initParams() {
        super.initParams();
        bean = (ScheduleAttendanceBean) getIntent().getSerializableExtra("bean");
        weeks = getIntent().getIntExtra("weeks", 0);
        week = getIntent().getIntExtra("week", 0);
        tv_center_title.setText(bean.getCourseName());
        searchStudent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {    //判断是否是“搜索”键
                    String keyword = searchStudent.getText().toString().trim();
                    // An empty or blank query restores the full list and hides the empty overlay.
                    if (keyword != null && keyword.length() > 0) {
                        searchStudents(keyword);
                    } else {
                        beans.clear();
                        beans.addAll(basebeans);
                        adapter.notifyDataSetChanged();
                        rlNoData.setVisibility(View.GONE);
                    }
                }
                // Returns true for every editor action, so the action is consumed even when it is
                // not search.
                return true;
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = searchStudent.getText().toString().trim();
                if (keyword != null && keyword.length() > 0) {
                    searchStudents(keyword);
                } else {
                    beans.clear();
                    beans.addAll(basebeans);
                    adapter.notifyDataSetChanged();
                    rlNoData.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void clickcall(int pos, Object object) {
        ScheduleAttendanceBean teaOfCourseBean = (ScheduleAttendanceBean) object;
        // Forwards the tapped student's bean with the same weeks and week so the detail screen
        // covers the same period.
        Intent intent = new Intent(getBaseContext(), AttendanceDetailsAcvtivity.class);
        intent.putExtra("bean", teaOfCourseBean);
        intent.putExtra("weeks", weeks);
        intent.putExtra("week", week);
        startActivity(intent);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (animFlag ==1)
            showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        BaseBean baseBean = (BaseBean) data;
        // A response whose code is not 200 changes neither list; only the indicator is closed.
        if (requestCode == FlagUtils.REQUEST_STUDENT_ATTENDANCE_CHLID_FLAG && baseBean.code == 200) {
            List<ScheduleAttendanceBean> teaOfCourseBeen = JSON.parseArray(baseBean.data, ScheduleAttendanceBean.class);
            if (teaOfCourseBeen != null && teaOfCourseBeen.size() > 0) {
                // A new fetch replaces both lists, so an active search filter is dropped until the
                // user searches again.
                basebeans.clear();
                basebeans.addAll(teaOfCourseBeen);
                beans.clear();
                beans.addAll(teaOfCourseBeen);
                adapter.notifyDataSetChanged();
                rlNoData.setVisibility(View.GONE);
            } else {
                // An empty result shows the overlay but keeps the previous rows in both lists.
                nodata("最近没有考勤记录");
            }
        }

        if (animFlag == 1)
            removeProgressDialog();
        if (animFlag == 2)
            bgaRefershlayout.endRefreshing();
        if (animFlag == 3)
            bgaRefershlayout.endLoadingMore();

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (animFlag ==1)
            removeProgressDialog();
        if (animFlag == 2)
            bgaRefershlayout.endRefreshing();
        if (animFlag == 3)
            bgaRefershlayout.endLoadingMore();
        // Unlike the parent screen, errors keep the current rows and only show a toast.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animFlag ==1)
            removeProgressDialog();
        if (animFlag == 2)
            bgaRefershlayout.endRefreshing();
        if (animFlag == 3)
            bgaRefershlayout.endLoadingMore();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initdata(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves load-more unused; the request takes no paging argument.
        return false;
    }

    public void nodata(String nodata) {
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(nodata);
    }

    public void searchStudents(String student) {
        List<ScheduleAttendanceBean> serbeans = new ArrayList<>();
        for (ScheduleAttendanceBean stu : basebeans) {
            // Case-sensitive substring match via String.contains: for example "Ann" matches "Anna"
            // but not "anna".
            if (stu.getStudentName().contains(student)) {
                serbeans.add(stu);
            }
        }
        // With no match, beans keeps its previous contents and the overlay covers them with a
        // not-found message.
        if (serbeans.size()>0) {
            beans.clear();
            beans.addAll(serbeans);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
        }else{
            nodata("没有找到相关学生");
        }
    }

}
