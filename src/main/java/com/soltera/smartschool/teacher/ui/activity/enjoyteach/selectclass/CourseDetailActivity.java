/*
 * Shows the details of one elective course from the intent's "bean" extra. Tapping the underlined
 * time row opens SelectCourseTimeActivity with the same course and the term start time. Fields are
 * filled once in initParams, after initViews has looked up the views. The FinalNetCallBack methods
 * only manage the progress dialog: it is shown before a request and removed on success, server
 * error or network error, with a toast for the two failures.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

public class CourseDetailActivity extends BaseActivity implements FinalNetCallBack {

    private RelativeLayout rlCourseDetailTime;

    private TextView tvCourseDetailSubject;
    private TextView tvCourseDetailXuefen;
    private TextView tvCourseDetailTeacher;
    private TextView tvCourseDetailTime;
    private TextView tvCourseDetailAddress;
    private TextView tvCourseDetailHadSelect;
    private TextView tvCourseDetailExpectNumber;
    private TextView tvCourseDetailInfo;
    private TextView tvCourseDetailTeacherInfo;

    private CourseBean mBean;
    /**
     * Term start time from the "time" long extra; 0 when the extra is absent. It is passed on
     * unchanged to SelectCourseTimeActivity.
     */
    private long mTeachStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // initViews must run first so initParams can fill the views it found.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCourseDetailSubject = (TextView)findViewById(R.id.tv_course_detail_subject);
        tvCourseDetailXuefen = (TextView)findViewById(R.id.tv_course_detail_xuefen);
        tvCourseDetailTeacher = (TextView)findViewById(R.id.tv_course_detail_teacher);
        rlCourseDetailTime = (RelativeLayout)findViewById(R.id.rl_course_detail_time);
        tvCourseDetailTime = (TextView)findViewById(R.id.tv_course_detail_time);
        tvCourseDetailAddress = (TextView)findViewById(R.id.tv_course_detail_address);
        tvCourseDetailHadSelect = (TextView)findViewById(R.id.tv_course_detail_had_select);
        tvCourseDetailExpectNumber = (TextView)findViewById(R.id.tv_course_detail_expect_number);
        tvCourseDetailInfo = (TextView)findViewById(R.id.tv_course_detail_info);
        tvCourseDetailTeacherInfo = (TextView)findViewById(R.id.tv_course_detail_teacher_info);

        // ORs in the underline flag, keeping the paint's other flags, so the time row reads as a
        // link.
        tvCourseDetailTime.getPaint().setFlags(tvCourseDetailTime.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initParams() {
        super.initParams();
        mTeachStartTime = getIntent().getLongExtra("time",0);
        mBean = (CourseBean)getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.course_detail_title));
        showView();
    }

    private void showView(){
        // With no bean, every field keeps its layout text.
        if(mBean != null){
            tvCourseDetailSubject.setText(mBean.course_name);
            // Credit is shown with the unit string appended. The address joins building name and
            // classroom number with a hyphen.
            tvCourseDetailXuefen.setText(mBean.credit + UIUtils.getString(R.string.score));
            tvCourseDetailTeacher.setText(mBean.teacher_name);

            tvCourseDetailAddress.setText(mBean.building_name + "-" + mBean.classroom_no);
            tvCourseDetailHadSelect.setText(mBean.student_choosed_size);
            tvCourseDetailExpectNumber.setText(mBean.student_limit_size);
            tvCourseDetailInfo.setText(mBean.elective_course_des);
            tvCourseDetailTeacherInfo.setText(mBean.teacher_des);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlCourseDetailTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_course_detail_time:
                showTime();
                break;
        }
    }

    private void showTime(){
        // Passes the course and start time on under the same keys this activity read them from.
        Intent intent = new Intent(this,SelectCourseTimeActivity.class);
        intent.putExtra("bean",mBean);
        intent.putExtra("time",mTeachStartTime);
        startActivity(intent);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        BaseBean result = (BaseBean)obj;
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // A server error shows a toast and closes the dialog; the screen itself is left as it is.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error),Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
