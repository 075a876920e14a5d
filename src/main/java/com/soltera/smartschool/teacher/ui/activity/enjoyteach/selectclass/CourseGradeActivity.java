/*
 * Shows the scores of the students in one elective course, passed in the intent's "bean" extra,
 * with its name, teacher and credit above the list. initData fetches the whole list by course id,
 * and animFlag marks the request as a first load (1) or pull-down refresh (2). The
 * FinalNetCallBack methods use animFlag to choose between replacing the screen with a message and
 * showing a toast. Load-more is turned off, and tapping the no-data area reloads the list.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseGradeBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseGradeListBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.CourseGradeAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class CourseGradeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,FinalNetCallBack{

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_course_grade;
    private CourseGradeAdapter adapter;
    /**
     * The same list instance is cleared and refilled, so the adapter built on it sees each update.
     */
    private ArrayList<CourseGradeBean> listData = new ArrayList<CourseGradeBean>();

    private TextView tv_course_grade_teacher;
    private TextView tv_course_grade_xuefen;

    private CourseBean bean;

    /**
     * 1 for first load or retry, 2 for pull-down refresh; set by initData and read in the
     * callbacks.
     */
    private int animFlag = 1;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_grade);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout)findViewById(R.id.bga_refershlayout);
        lv_course_grade = (ListView)findViewById(R.id.lv_course_grade);
        tv_course_grade_teacher = (TextView)findViewById(R.id.tv_course_grade_teacher);
        tv_course_grade_xuefen = (TextView)findViewById(R.id.tv_course_grade_xuefen);
        tv_no_data = (TextView)findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout)findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The "bean" extra is required: its fields are read straight away for the title, teacher
        // and credit, and its id for every request.
        bean = (CourseBean)getIntent().getSerializableExtra("bean");
        tv_center_title.setText(bean.course_name);
        adapter = new CourseGradeAdapter(this, listData);
        lv_course_grade.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(),false));
        bga_refershlayout.setDelegate(this);

        tv_course_grade_teacher.setText(bean.teacher_name);
        tv_course_grade_xuefen.setText(bean.credit);

        initData(1);

    }

    /**
     * No paging state. Each call fetches the full score list for the course id, and animFlag only
     * changes how the reply is shown.
     */
    private void initData(int animFlag){
        this.animFlag = animFlag;
        RequestUtils.newBuilder(this).requestCourseSlectiveAllScoreList(bean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_course_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Works as a retry only while rl_no_data is enabled. showErrorView or a non-200 result
        // enables it after a first-load failure, and other responses for 185 disable it.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refresh refetches the whole list, and a successful reply replaces the rows.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Load-more never starts because the whole list arrives in one response.
        return false;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every score-list request shows the dialog, whatever animFlag is.
        if(requestCode == FlagUtils.COURSE_ELECTIVE_STUDENT_SCORE_LIST_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        BaseBean result = (BaseBean)obj;
        if(requestCode == FlagUtils.COURSE_ELECTIVE_STUDENT_SCORE_LIST_FLAG) {
            // A successful reply with no rows also leaves the area disabled, so tapping the
            // no-student text does not reload.
            rl_no_data.setEnabled(false);
            if(animFlag == 1){
                removeProgressDialog();
                if( result.code == 200){
                    initView(result.data);
                }else {
                    rl_no_data.setEnabled(true);
                    noData(result.desc);
                }
            }else if(animFlag == 2){
                bga_refershlayout.endRefreshing();
                if( result.code == 200){
                    initView(result.data);
                }else {
                    // A failed refresh keeps the current rows and only shows the server's message.
                    CustomToast.show(result.desc,Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        if(requestCode == FlagUtils.COURSE_ELECTIVE_STUDENT_SCORE_LIST_FLAG) {
            // Server and network errors both use messages that ask to retry; showErrorView decides
            // where they appear.
            showErrorView(requestCode,UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if(requestCode == FlagUtils.COURSE_ELECTIVE_STUDENT_SCORE_LIST_FLAG) {
            showErrorView(requestCode,UIUtils.getString(R.string.net_error_and_please_retry));
        }
    }

    /**
     * On a first load the dialog is removed and the message fills the no-data area. On a refresh
     * the header closes and the message is a toast over the current rows. Any other flag does
     * nothing.
     */
    private void showErrorView(int requestCode,String errorMsg){
        if(animFlag == 1){
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errorMsg);
        }else if(animFlag == 2){
            bga_refershlayout.endRefreshing();
            CustomToast.show(errorMsg,Toast.LENGTH_LONG);
        }
    }

    private void initView(String data) {
        // Clears before parsing, so first load and refresh both replace rows and never append.
        listData.clear();
        CourseGradeListBean dataBean = JSON.parseObject(data, CourseGradeListBean.class);
        if(dataBean != null && dataBean.list != null && dataBean.list.size() > 0){
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            listData.addAll(dataBean.list);
            adapter.notifyDataSetChanged();
        }else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.select_class_no_student));
        }
    }

    /**
     * Hides the list and shows msg in the no-data area.
     */
    private void noData(String msg){
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }


}
