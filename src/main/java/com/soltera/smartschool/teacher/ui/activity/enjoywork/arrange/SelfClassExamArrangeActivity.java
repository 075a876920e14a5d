/*
 * Lists the signed-in teacher's own classes for the exam passed in under the "bean" extra, and
 * routes to three screens. A tapped class opens ExaminationsDetailActivity, the adapter's
 * onClickAll opens SelectExamArrangeActivity to pick any class, and the right title opens
 * MyClassExamDetailActivity. The class list is requested with the user id and the education-info
 * id; a successful response is cached in TeacherClassInfoContext as raw JSON, and the failure
 * paths call noData, which shows that cache instead. initParams must run before initListeners
 * because the adapter is created there.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.arrange;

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
import com.soltera.smartschool.teacher.bean.exam.ExamBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.SelfClassExamArrangeAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 自己班级考试安排
 */
public class SelfClassExamArrangeActivity extends BaseActivity implements FinalNetCallBack {

    private ListView listView;
    private ArrayList<TeacherClassBean> teacherClassBeanList = new ArrayList<TeacherClassBean>();
    private EduInfoBean eduInfoBean;
    private SelfClassExamArrangeAdapter adapter;
    private ExamBean examBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfclass_exam_arrange);
        // The key here is "bean", while each screen this activity opens receives the exam as
        // "exam_bean".
        examBean = (ExamBean) getIntent().getSerializableExtra("bean");
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (ListView) findViewById(R.id.lv_self_class_exam_arrange_list);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Must be read before requestClassList, which takes its id from this bean.
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // Title is the term name followed directly by the exam name.
        tv_center_title.setText(examBean.term_name + examBean.exam_name);

        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
        tv_right_title.setText(UIUtils.getString(R.string.selfclass_exam_arrange_my_exam));

        adapter = new SelfClassExamArrangeAdapter(this, teacherClassBeanList);
        listView.setAdapter(adapter);

        requestClassList();
    }

    private void requestClassList() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        RequestUtils.newBuilder(this)
                .requestTeacherClass(String.valueOf(userBean.userId), String.valueOf(eduInfoBean.id));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.d("main", "..........."+i+"||"+teacherClassBeanList.size());
                // Ignores taps when no classes are loaded and taps on the adapter's final
                // position; the other positions are read directly from teacherClassBeanList.
                if (teacherClassBeanList == null || teacherClassBeanList.size() <= 0 || i == adapter.getCount() - 1) {
                    return;
                }
                TeacherClassBean teacherClassBean = teacherClassBeanList.get(i);
                Intent intent = new Intent(SelfClassExamArrangeActivity.this, ExaminationsDetailActivity.class);
                intent.putExtra("class_bean", teacherClassBean);
                intent.putExtra("exam_bean", examBean);
                startActivity(intent);
            }
        });
        // The adapter reports its "all" action here, which hands the exam on to the full
        // college-to-class selection screen.
        adapter.setOnDealClickListener(new SelfClassExamArrangeAdapter.OnDealClickListener() {
            @Override
            public void onClickAll() {
                Intent intent = new Intent(SelfClassExamArrangeActivity.this, SelectExamArrangeActivity.class);
                intent.putExtra("exam_bean",examBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout:
                dealClickMyExam();
                break;
        }
    }

    /**
     * 点击我的考试事件
     */
    private void dealClickMyExam() {
        Intent intent = new Intent(this, MyClassExamDetailActivity.class);
        intent.putExtra("exam_bean",examBean);
        startActivity(intent);
    }

    @Override
    public void finalPreExecute(Request request, int responseCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int responseCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) object;
        if (responseCode == FlagUtils.TEACHER_CLASS_FLAG) {
            if (baseBean.code == 200) {
                teacherClassBeanList.clear();
                // The raw JSON is cached before parsing so that noData can restore the list after
                // a later failure.
                TeacherClassInfoContext.setTeacherClassBean(baseBean.data);
                List<TeacherClassBean> temp = JSON.parseArray(baseBean.data, TeacherClassBean.class);
                teacherClassBeanList.addAll(temp);
                LogUtil.d("main", "teacherClassBeanList::" + teacherClassBeanList.size());
                adapter.notifyDataSetChanged();
            } else {
                // A non-200 answer shows the server's desc, then falls back to the cached classes.
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                noData();
            }
        }
    }

    /**
     * Failures here never show an empty panel; the list falls back to cached data through noData.
     */
    @Override
    public void finalOnException(int errorType, int responseCode) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
        noData();
    }

    @Override
    public void finalOnNetworkException(int responseCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
        noData();
    }

    /**
     * Rebuilds the list from the cached classes, or leaves it empty when there is no cache; the
     * adapter is refreshed in both cases.
     */
    public void noData() {
        teacherClassBeanList.clear();
        List<TeacherClassBean> temp = TeacherClassInfoContext.getTeacherClassBean();
        if (temp != null && temp.size() > 0) {
            teacherClassBeanList.addAll(temp);
        }
        adapter.notifyDataSetChanged();
    }
}
