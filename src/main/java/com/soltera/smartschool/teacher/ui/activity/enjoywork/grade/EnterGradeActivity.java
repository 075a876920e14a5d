/*
 * Shows one exam's grade rows for one class and course, and lets the teacher either verify or save
 * them. The ids, the title and the isCheck flag arrive as intent extras in initParams, which also
 * sends the first list request. Pull-down refresh repeats that request. Responses and failures
 * come back through the FinalNetCallBack methods, which branch on the request flag. Both buttons
 * turn the adapter's current rows into a JSON array through getUpString before sending it.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.grade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.gradeEnter.EnterGradeStudentBean;
import com.soltera.smartschool.teacher.bean.gradeEnter.EnterGradeUpBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.EnterGradeAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * @Description : 成绩录入列表
 */
public class EnterGradeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,FinalNetCallBack {

    private ListView mListView;

    private EnterGradeAdapter adapter;
    private BGARefreshLayout mRefreshLayout;

    private Button mBtCheck;
    private Button mBtSave;

    /**
     * Handed to the adapter when it is created; later results replace the adapter's data through
     * setListDatas, so uploads read adapter.getListDatas() and not this field.
     */
    private List<EnterGradeStudentBean.ListBean> listData=new ArrayList<>();

    /**
     * Never changes from 1, and loading more is turned off, so only the first page is ever
     * requested.
     */
    private int page=1;
    /**
     * Page size, sent as a string; with page fixed at 1, up to 1000 rows can ever be shown.
     */
    private int num=1000;

    private Bundle mBundle;
    private int examId;
    private int majorClassId;
    private int courseId;
    private String titleName;

    private RelativeLayout mRlNodata;
    private TextView mTvNodata;

    /*********判断是否已经提交成绩************/
    private boolean isCheck = false;
    /**
     * Shown in place of the check and save buttons when isCheck is true.
     */
    private TextView mTvChecking;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_grade);
        // initViews must run first, because initParams uses the list view, the buttons and the
        // title view it looks up.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.activity_enter_grade_bga_refershlayout);
        mListView = (ListView) findViewById(R.id.activity_enter_grade_lv_grade_list);
        mTvNodata = (TextView) findViewById(R.id.tv_no_data);
        mRlNodata = (RelativeLayout) findViewById(R.id.rl_no_data);
        mBtCheck = (Button) findViewById(R.id.activity_enter_grade_bt_check);
        mBtSave = (Button) findViewById(R.id.activity_enter_grade_bt_save);
        mTvChecking = (TextView) findViewById(R.id.activity_enter_grade_tv_checking);
    }

    @Override
    protected void initParams() {
        super.initParams();
        //在这边把值取出来, 赋值
        mBundle = getIntent().getExtras();
        // Without extras the three ids stay 0 and titleName stays null, and the list request is
        // still sent with those values.
        if (mBundle != null) {
            examId = mBundle.getInt("examId");
            majorClassId = mBundle.getInt("majorClassId");
            courseId = mBundle.getInt("courseId");
            titleName = mBundle.getString("titleName");
            isCheck = mBundle.getBoolean("isCheck");
        }
        // tv_center_title is inherited from BaseActivity.
        tv_center_title.setText(titleName);
        adapter = new EnterGradeAdapter(this, listData);
        mListView.setAdapter(adapter);
        // Runs before any response arrives, so the buttons depend only on the isCheck extra.
        showBottomView();
        adapter.setCheck(isCheck);
        // First load; its response is handled by the GRADE_ENTER_LIST_FLAG branch of
        // finalOnSucess.
        RequestUtils.newBuilder(EnterGradeActivity.this).requestGradeEnterList(examId, majorClassId,
                courseId, page, num+"");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity is the click listener; onClick picks the action by view id after calling
        // the base handler.
        mBtCheck.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), false));
        // Pull-down refresh calls onBGARefreshLayoutBeginRefreshing, which reloads the same list.
        mRefreshLayout.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_enter_grade_bt_check:
              // getUpString returns a JSON array string, and an empty row list still serializes to
              // "[]", which is not empty.
              String checkUpStr=getUpString();
                if (!TextUtils.isEmpty(checkUpStr)) {
                    RequestUtils.newBuilder(EnterGradeActivity.this).requestGradeEnterVerify(checkUpStr);
                }
                break;
            case R.id.activity_enter_grade_bt_save:
                String saveUpStr=getUpString();
                if(!TextUtils.isEmpty(saveUpStr))
                {
                    RequestUtils.newBuilder(EnterGradeActivity.this).requestGradeEnterSave(saveUpStr);
                }
                break;
        }
    }

    /**
     * Copies each adapter row into an EnterGradeUpBean, adds type 0 and the logged-in user as the
     * person entering, and serializes the whole list with fastjson.
     */
    private String getUpString() {
        // Read once per call and dereferenced for every row.
        UserIdInfoBean userBean= UserIdInfoContext.getUserBean();
        List<EnterGradeUpBean>upBeens=new ArrayList<>();
        if(adapter!=null&&adapter.getListDatas()!=null)
        {
            for (EnterGradeStudentBean.ListBean listBean:adapter.getListDatas()
                 ) {
                EnterGradeUpBean upBean=new EnterGradeUpBean();
                upBean.setCollegeId(listBean.getCollege_id());
                upBean.setCourseId(listBean.getCourse_id());
                upBean.setCourseName(listBean.getCourse_name());
                upBean.setDeleted(listBean.isDeleted());
                upBean.setExamId(listBean.getExam_id());
                upBean.setExamName(listBean.getCourse_name());
                upBean.setExamNo(listBean.getExam_no());
                upBean.setExamRoomId(listBean.getExam_room_id());
                upBean.setId(listBean.getId());
                upBean.setMajorClassId(listBean.getMajor_class_id());
                upBean.setMajorClassName(listBean.getMajor_class_name());
                upBean.setMajorName(listBean.getMajor_name());
                // A result of -1 means no grade was entered, so setResult is skipped and the bean
                // keeps its default; for example, 85 is copied and -1 is left out.
                if(listBean.getResult()!=-1) {
                    upBean.setResult(listBean.getResult());
                }
                upBean.setSchId(listBean.getSch_id());
                upBean.setSchName(listBean.getSch_name());
                upBean.setStudentName(listBean.getStudent_name());
                upBean.setType(0);
                upBean.setEnterPerson(userBean.userId);
                upBean.setEntryStuffName(userBean.username);
                upBean.setStudentId(listBean.getStudent_id());
                upBean.setMajorId(listBean.getMajor_id());
                upBeens.add(upBean);
            }
        }
        // With no adapter or no rows, this returns "[]".
        return JSON.toJSONString(upBeens);
    }

    @Override
    public void finalPreExecute(Request mRequest, int id) {
        // Every request shows the progress dialog, whatever its id.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object value, int method) throws JSONException {
        BaseBean baseBean= (BaseBean) value;
        // The dialog is removed before branching, so every response flag closes it.
        removeProgressDialog();
        if(method==FlagUtils.GRADE_ENTER_LIST_FLAG)
        {
            // Ends the refresh animation for both the first load and a pull-down reload.
            mRefreshLayout.endRefreshing();
            if(baseBean.code==200)
            {
                EnterGradeStudentBean studentBean= JSON.parseObject(baseBean.data,EnterGradeStudentBean.class);
                // A null or empty list hides the refresh layout and shows the no-data panel
                // instead.
                if(studentBean!=null&&studentBean.getList()!=null&&studentBean.getList().size()>0)
                {
                    adapter.setListDatas(studentBean.getList());
                }else {
                    mRefreshLayout.setVisibility(View.GONE);
                    mRlNodata.setVisibility(View.VISIBLE);
                    mTvNodata.setText(UIUtils.getString(R.string.query_grade_no_data));
                }
            }else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if(method==FlagUtils.GRADE_ENTER_SAVE_FLAG)
        {
            // The save reply's message is shown whatever its code, and the screen stays open.
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }else if(method==FlagUtils.GRADE_ENTER_VERIFY_FLAG)
        {
            if(baseBean.code==200) {
               // A successful verify closes the screen; a failure only shows the server's message.
               finish();
            }else{
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errCodeType, int method) {
        removeProgressDialog();
        // Only list requests start the refresh animation, so only they need it ended.
        if(method==FlagUtils.GRADE_ENTER_LIST_FLAG) mRefreshLayout.endRefreshing();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int method) {
        removeProgressDialog();
        if(method==FlagUtils.GRADE_ENTER_LIST_FLAG) mRefreshLayout.endRefreshing();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        RequestUtils.newBuilder(EnterGradeActivity.this).requestGradeEnterList(examId, majorClassId,
                courseId, page, num+"");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns off pull-up loading.
        return false;
    }

    /**
     * 根据是否录入成绩决定，是否显示底部的输入菜单
     */
    private void showBottomView(){
        // When grades have been submitted, both action buttons are hidden and the checking label
        // is shown in their place.
        mBtCheck.setVisibility(isCheck ? View.GONE:View.VISIBLE);
        mBtSave.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        mTvChecking.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }
}
