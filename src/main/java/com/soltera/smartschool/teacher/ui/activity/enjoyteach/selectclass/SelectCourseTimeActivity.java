/*
 * Shows the selectable time slots of one elective course. The course and the term's teaching start
 * time arrive as intent extras from SelectClassActivity. initParams reads them and immediately
 * requests the course's time list. On success, the raw CourseTimerBean list is turned into
 * ReCourseTimerBean rows by SelectCourseUtils.getCourseTime, using the start time. Errors or an
 * empty result switch to the no-data view, whose tap repeats the request.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseTimerBean;
import com.soltera.smartschool.teacher.bean.courseselect.ReCourseTimerBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.CourseTimeAdapter;
import com.soltera.smartschool.teacher.utils.SelectCourseUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 可选择课程安排
 */
public class SelectCourseTimeActivity extends BaseActivity implements FinalNetCallBack {

    private BGARefreshLayout bgaRefershlayout;
    private RecyclerView lvSelectCourseTime;
    private ArrayList<ReCourseTimerBean> listData = new ArrayList<>();
    private CourseTimeAdapter adapter;

    private CourseBean bean;
    /**
     * Teaching start time of the selected term, 0 when the "time" extra is absent. It is passed to
     * SelectCourseUtils.getCourseTime to build the rows.
     */
    private long mTeachStartTime;

    private RelativeLayout rl_no_data;
    private TextView tv_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_course_time);

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lvSelectCourseTime = (RecyclerView) findViewById(R.id.lv_select_course_time);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initParams() {
        super.initParams();

        mTeachStartTime = getIntent().getLongExtra("time", 0);
        // initParams must run after initViews, because it uses the views that method finds and
        // fires the request that needs bean.id.
        bean = (CourseBean) getIntent().getSerializableExtra("bean");

        tv_center_title.setText(UIUtils.getString(R.string.select_course_time_title));

        adapter = new CourseTimeAdapter(this, listData);
        lvSelectCourseTime.setAdapter(adapter);
        lvSelectCourseTime.setLayoutManager(new LinearLayoutManager(this));

        requsetCourseTimers();
    }

    private void requsetCourseTimers(){
        RequestUtils.newBuilder(this).requestSlectiveCourseTimers(bean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requsetCourseTimers();
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only one request kind exists here, so every request shows the progress dialog
        // unconditionally.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        BaseBean baseBean = (BaseBean) o;
        if (requestCode == FlagUtils.SLECTIVE_COURSE_TIMERS_FLAG){//获取课程时间
            removeProgressDialog();
            if (baseBean.code == 200){
                initView(baseBean.data);
            }else {
                noData(baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int status, int requestCode) {
        if (requestCode == FlagUtils.SLECTIVE_COURSE_TIMERS_FLAG){
            removeProgressDialog();
            noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.SLECTIVE_COURSE_TIMERS_FLAG){
            removeProgressDialog();
            noData(UIUtils.getString(R.string.net_error_and_please_retry));
        }
    }

    /**
     * 没有数据
     */
    private void noData(String res){
        // The list container is hidden, so a later successful retry must set it visible again,
        // which initView does.
        bgaRefershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(res);
    }

    /**
     * 显示课程时间数据
     */
    private void initView(String data){

        // Clearing first makes each retry replace the rows instead of appending duplicates.
        listData.clear();

        List<CourseTimerBean> courseTimerBeanList = JSON.parseArray(data, CourseTimerBean.class);

        // Rows come from the utility's conversion rather than straight from the server list. An
        // empty conversion result shows the no-time message even after a 200 response.
        ArrayList<ReCourseTimerBean> reCourseTimerBeanList = SelectCourseUtils.getCourseTime(courseTimerBeanList, mTeachStartTime);

        if (reCourseTimerBeanList.size() <= 0){
            bgaRefershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.select_course_time_no_data));
        }else {
            bgaRefershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            listData.addAll(reCourseTimerBeanList);
            adapter.notifyDataSetChanged();
        }
    }
}
