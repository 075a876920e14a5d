/*
 * Lists the classes the logged-in teacher teaches for one exam, which arrives in the "bean" extra.
 * Picking a row opens that class's grade details. The adapter's "all" callback opens the
 * college-to-class picker, and the title-bar button opens the grade query screen. The class list
 * is requested once at startup using the user id and the current edu-info id. Each successful
 * response is cached in TeacherClassInfoContext, and any failure refills the list from that cache
 * through noData.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.grade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.grade.GradeBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.SelfClassGradeAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 类描述：我执教班级
 *
 */
public class SelfClassGradeActivity extends BaseActivity implements FinalNetCallBack {
    /**
     * Read once in initParams; its id is the second parameter of the teacher-class request.
     */
    private EduInfoBean eduInfoBean;
    private ListView listView;
    private ArrayList<TeacherClassBean> teacherClassBeanList = new ArrayList<>();
    private SelfClassGradeAdapter adapter;
    private GradeBean gradeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfclass_grade);
        // Must be present, since initParams reads term_name and exam_name from it and every
        // started screen receives it.
        gradeBean = (GradeBean) getIntent().getSerializableExtra("bean");
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (ListView) findViewById(R.id.lv_self_class_grade_list);
    }

    @Override
    protected void initParams() {
        super.initParams();
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // The title is the term name joined directly to the exam name, with no separator.
        tv_center_title.setText(gradeBean.term_name+gradeBean.exam_name);

        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
        tv_right_title.setText(UIUtils.getString(R.string.search));

        adapter = new SelfClassGradeAdapter(this, teacherClassBeanList);
        listView.setAdapter(adapter);

        requestClassList();
    }

    /**
     * The user bean comes from UserIdInfoContext at call time; the response arrives in
     * finalOnSucess with TEACHER_CLASS_FLAG.
     */
    private void requestClassList() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        RequestUtils.newBuilder(this).requestTeacherClass(String.valueOf(userBean.userId), String.valueOf(eduInfoBean.id));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The right-hand title area, labelled "search" in initParams, is routed to onClick, which
        // opens QueryGradeActivity.
        tv_right_title_layout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Detail opens only when the list is non-empty and the tapped row is not the
                // adapter's last row; other rows index straight into teacherClassBeanList.
                if (teacherClassBeanList != null && teacherClassBeanList.size() > 0 && position != adapter.getCount() - 1) {
                    TeacherClassBean teacherClassBean = teacherClassBeanList.get(position);
                    //选择班次钻取成绩详情
                    Intent intent = new Intent(SelfClassGradeActivity.this, GradeDetailActivity.class);
                    intent.putExtra("grade_bean", gradeBean);
                    intent.putExtra("class_bean", teacherClassBean);
                    startActivity(intent);
                }
            }
        });

        // Opens SelectGradeActivity with the same exam bean, letting the user pick any class
        // rather than only their own.
        adapter.setOnDealClickListener(new SelfClassGradeAdapter.OnDealClickListener() {
            @Override
            public void onClickAll() {
                Intent intent = new Intent(SelfClassGradeActivity.this,SelectGradeActivity.class);
                intent.putExtra("grade_bean",gradeBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_right_title_layout) {
            dealClickMyExam();

        }
    }

    private void dealClickMyExam() {
        Intent intent = new Intent(this, QueryGradeActivity.class);
        intent.putExtra("grade_bean",gradeBean);
        startActivity(intent);
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object dataObj, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) dataObj;
        if (requestCode == FlagUtils.TEACHER_CLASS_FLAG) {//获取教师执教班级列表
            if (baseBean.code == 200) {//请求成功
                teacherClassBeanList.clear();
                // The raw data string is cached before parsing, so noData can show this list if a
                // later request fails.
                TeacherClassInfoContext.setTeacherClassBean(baseBean.data);
                List<TeacherClassBean> list = JSON.parseArray(baseBean.data, TeacherClassBean.class);
                // A null parse result leaves the list empty, and the adapter is still notified.
                if (list != null) {
                    teacherClassBeanList.addAll(list);
                }
                LogUtil.d("main","teacherClassBeanList::"+teacherClassBeanList.size());
                adapter.notifyDataSetChanged();
            } else {//请求服务器返回错误信息
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // On a server error code the cached list is shown instead of an empty screen.
                noData();
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
        noData();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
        noData();
    }

    /**
     * Replaces the list with the last cached response, or leaves it empty when no cache exists or
     * it is empty.
     */
    public void noData(){
        teacherClassBeanList.clear();
        List<TeacherClassBean> list = TeacherClassInfoContext.getTeacherClassBean();
        if (null != list && list.size() > 0) {
            teacherClassBeanList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
