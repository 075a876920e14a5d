/*
 * Looks up one student's scores for a single exam from the exam number typed into a search box.
 * The exam comes from the "grade_bean" intent extra, which also supplies the title. A search first
 * asks the server for the student matching the number. Only if a non-null student comes back does
 * it send a second request for that student's score details on this exam, and the callbacks tell
 * the two replies apart by request id. A filled result shows the name, the searched number and the
 * score list; any failure, rejected code or empty result shows the no-data panel instead.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.grade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.grade.GradeBean;
import com.soltera.smartschool.teacher.bean.gradedetail.ScoreDetailBean;
import com.soltera.smartschool.teacher.bean.gradedetail.ScoreDetailListBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.QueryGradeAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 功能描述：查询成绩activity
 */
public class QueryGradeActivity extends BaseActivity implements FinalNetCallBack{
    private RelativeLayout rlQueryGradeSearch;
    private EditText etQueryGradeContent;
    private ImageView ivQueryGradeSearch;

    private LinearLayout llQueryGrade;
    private TextView tvQueryGradeName;
    private TextView tvQueryGradeNumber;
    private ListView listviewQueryGrade;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * Set by the number lookup and read by requestScoreDetail and initView, so the detail request
     * must follow a successful lookup.
     */
    private UserInfoBean userInfoBean ; //用户信息
    private GradeBean gradeBean ; //考试列表
    /**
     * Captured at click time, so the header shows the number that was searched even if the field
     * changes while the requests run.
     */
    private String mNumber; //输入的考号

    //成绩列表
    private ArrayList<ScoreDetailBean> listData = new ArrayList<>();
    private QueryGradeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_grade);
        // Read before initParams, which builds the title from it.
        gradeBean = (GradeBean) getIntent().getSerializableExtra("grade_bean");
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rlQueryGradeSearch = (RelativeLayout) findViewById(R.id.rl_query_grade_search);
        etQueryGradeContent = (EditText) findViewById(R.id.et_query_grade_content);
        ivQueryGradeSearch = (ImageView) findViewById(R.id.iv_query_grade_search);
        llQueryGrade = (LinearLayout) findViewById(R.id.ll_query_grade);
        tvQueryGradeName = (TextView) findViewById(R.id.tv_query_grade_name);
        tvQueryGradeNumber = (TextView) findViewById(R.id.tv_query_grade_number);
        listviewQueryGrade = (ListView) findViewById(R.id.listview_query_grade);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(gradeBean.term_name+ gradeBean.exam_name);
        adapter = new QueryGradeAdapter(this,listData);
        listviewQueryGrade.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Search icon clicks are routed to this activity's onClick.
        ivQueryGradeSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the search icon is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_query_grade_search:
                dealClickQueryGrade();
                break;
            default:
                break;
        }
    }

    private void dealClickQueryGrade() {
        // Trimming makes input of only spaces count as empty, which shows a toast instead of
        // sending a request.
        mNumber = etQueryGradeContent.getText().toString().trim();
        if (TextUtils.isEmpty(mNumber)) {
            CustomToast.show(UIUtils.getString(R.string.query_grade_number_not_null), Toast.LENGTH_LONG);
            return ;
        } else {
            //根据考号获取学生信息
            requestByNumberQueryInfo(mNumber);
        }
    }

    /**
     * 请求成绩详情
     */
    public void requestScoreDetail() {
        // Needs userInfoBean from a successful number lookup and the exam id from gradeBean; the
        // remaining arguments are fixed values.
        RequestUtils.newBuilder(this).requestGradeDetailList(userInfoBean.userId,gradeBean.exam_id,-1,-1,1,"100");
    }

    /**
     * 根据考号获取学生信息
     * @param number
     */
    public void requestByNumberQueryInfo(String number) {
        RequestUtils.newBuilder(this).requestByNumberQueryInfo(number);
    }

    @Override
    public void finalPreExecute(Request request, int id) {
        // Each of the two chained requests shows the dialog. The first reply removes it before the
        // second request shows it again.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object o, int id) {
        // The dialog is removed for every reply, before the branching.
        removeProgressDialog();
        BaseBean baseBean = (BaseBean)o;
        //根据考号获取学生信息
        if (id == FlagUtils.BY_NUMBER_GET_STUDENTINFO_FLAG) {
            if (baseBean.code == 200) {
                // A 200 reply whose data parses to null is treated as no matching student.
                userInfoBean = JSON.parseObject(baseBean.data,UserInfoBean.class);
                if (userInfoBean == null) {
                    noData(UIUtils.getString(R.string.query_grade_no_data));
                } else {
                    requestScoreDetail();
                }
            } else {
                noData(baseBean.desc);
            }
        } else {
            if(baseBean.code == 200) {
                initView(baseBean.data);
            } else {
                noData(baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int id) {
        removeProgressDialog();
        // Errors show a toast and also replace the result area with the same message.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
        noData(UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int error) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error),Toast.LENGTH_LONG);
        noData(UIUtils.getString(R.string.net_error));
    }

    /**
     * Hides the student header and list together but leaves listData as it was.
     */
    private void noData(String desc) {
        llQueryGrade.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    private void initView(String data) {
        // Cleared before parsing, so a new search never appends to the previous student's scores.
        listData.clear();
        ScoreDetailListBean scoreDetailListBean = JSON.parseObject(data,ScoreDetailListBean.class);
        if (scoreDetailListBean != null && scoreDetailListBean.list != null && scoreDetailListBean.list.size() > 0) {
            llQueryGrade.setVisibility(View.VISIBLE);
            // Uses the student from the lookup and the number captured at click time.
            tvQueryGradeName.setText(UIUtils.getString(R.string.query_grade_name) + userInfoBean.realName);
            tvQueryGradeNumber.setText(UIUtils.getString(R.string.query_grade_number)+mNumber);
            rl_no_data.setVisibility(View.GONE);

            listData.addAll(scoreDetailListBean.list);
            adapter.notifyDataSetChanged();

        } else {
            llQueryGrade.setVisibility(View.GONE);
            noData(UIUtils.getString(R.string.query_grade_no_data));
        }

    }
}
