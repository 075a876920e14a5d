/*
 * Shows the scores for one exam and one course, for either a teacher class or a department,
 * whichever extra is present, and lets the teacher switch courses from a popup. initParams asks
 * for the subject list. When it succeeds, the first course is selected and its score details are
 * requested. onStart asks again for the selected course each time the screen becomes visible.
 * animFlag records whether a detail request is a first load (1), a pull-down refresh (2) or a
 * load-more (3), and success and error handling branch on it to close the matching indicator. Each
 * detail response also decides whether the title-bar button that opens EnterGradeActivity is
 * visible.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.grade;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.grade.CourseBean;
import com.soltera.smartschool.teacher.bean.grade.GradeBean;
import com.soltera.smartschool.teacher.bean.gradedetail.ScoreDetailBean;
import com.soltera.smartschool.teacher.bean.gradedetail.ScoreDetailListBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.bean.select.DepartmentBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.GradeDetailAdapter;
import com.soltera.smartschool.teacher.ui.adapter.SelectSubjectAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @Description : 考试科目成绩详情界面
 */
public class GradeDetailActivity extends BaseActivity implements FinalNetCallBack,BGARefreshLayout.BGARefreshLayoutDelegate{

    private RelativeLayout rl_grade_detail_subject;
    private LinearLayout ll_grade_detail_subject;
    private TextView tv_grade_detail_subject;
    private ImageView iv_grade_detail_subject;
    private ListView listview_grade_detail;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private BGARefreshLayout bga_refershlayout;
    /**
     * Holds exam_id, used in every subject and detail request.
     */
    private GradeBean gradeBean;
    /**
     * When non-null it supplies the id and the title; otherwise departmentBean is used and must be
     * non-null.
     */
    private TeacherClassBean teacherClassBean;
    private DepartmentBean departmentBean;
    /**
     * Shared with the adapter; it is changed in place and then notifyDataSetChanged is called.
     */
    private ArrayList<ScoreDetailBean> listData=new ArrayList<>();
    private GradeDetailAdapter adapter;
    private PopupWindow subjectListPop;
    private ListView listview_subject;
    private SelectSubjectAdapter subjectAdapter;
    /**
     * Shared with the popup's adapter, so a row's position in the popup list indexes this list
     * directly.
     */
    private ArrayList<CourseBean> subjectListDatas=new ArrayList<>();
    /**
     * The selected course; it stays null until the subject list loads, and requestGradeDetail does
     * nothing while it is null.
     */
    private CourseBean courseBean;
    /**
     * The next page to request, set to the server's currentPage + 1 after each load.
     */
    private int page=1;
    /**
     * The server's pageNum; it is compared with page to decide whether load-more goes ahead.
     */
    private int totalPage=1;
    /**
     * Set by requestGradeDetail and read later by finalPreExecute, finalOnSucess and showErrorView
     * to tell the three kinds of request apart.
     */
    private int animFlag=1;

    /*********判断是否已经提交成绩************/
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_detail);
        // Extras are read before initParams, which uses them for the title and the subject
        // request.
        gradeBean=(GradeBean)getIntent().getSerializableExtra("grade_bean");
        teacherClassBean=(TeacherClassBean)getIntent().getSerializableExtra("class_bean");
        departmentBean=(DepartmentBean)getIntent().getSerializableExtra("depart_bean");
        initViews();
        // Must run before initListeners, which attaches listeners to subjectListPop and
        // listview_subject.
        initSubjectPop();
        initParams();
        initListeners();
    }
    @Override
    protected void initViews() {
        super.initViews();
        rl_grade_detail_subject = (RelativeLayout) findViewById(R.id.rl_grade_detail_subject);
        ll_grade_detail_subject = (LinearLayout) findViewById(R.id.ll_grade_detail_subject);
        tv_grade_detail_subject = (TextView) findViewById(R.id.tv_grade_detail_subject);
        iv_grade_detail_subject = (ImageView) findViewById(R.id.iv_grade_detail_subject);
        listview_grade_detail = (ListView) findViewById(R.id.listview_grade_detail);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        bga_refershlayout=(BGARefreshLayout)findViewById(R.id.bga_refershlayout);
    }

    @Override
    protected void initParams() {
        super.initParams();
        if(teacherClassBean!=null)
        {
            tv_center_title.setText(teacherClassBean.className);
        }else
        {
            // Reached only when the class extra is missing, so the department extra is then
            // required.
            tv_center_title.setText(departmentBean.name);
        }
        iv_grade_detail_subject.setVisibility(View.VISIBLE);
        adapter=new GradeDetailAdapter(this,listData);
        listview_grade_detail.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        // Its success handler selects the first course and starts the first detail load.
        requestSubject();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again each time the screen returns to view, for example after EnterGradeActivity
        // closes, and reloads from page 1; on the first start no course is selected yet, so it
        // returns at once.
        requestGradeDetail(1,courseBean);
    }

    private void requestSubject() {
        if(teacherClassBean!=null)
        {
            RequestUtils.newBuilder(GradeDetailActivity.this)
                    .requestSubjectList(teacherClassBean.classId,gradeBean.exam_id,teacherClassBean.classType);
        }else
        {
            RequestUtils.newBuilder(GradeDetailActivity.this)
                    .requestSubjectList(departmentBean.id,gradeBean.exam_id,null);
        }
    }

    /**
     * Modes 1 and 2 restart at page 1; mode 3 asks for the page set by the last response. Each
     * request asks for up to "1000" rows.
     */
    private void requestGradeDetail(int animType,CourseBean courseBean) {
        if(courseBean==null)
        {
            return;
        }
        // Stored before the request is sent so that finalPreExecute already sees the new mode.
        animFlag=animType;
        if(animType==1||animType==2)
        {
            page=1;
        }
        if(teacherClassBean!=null)
        {
            RequestUtils.newBuilder(GradeDetailActivity.this).
                    requestGradeDetailList(null, gradeBean.exam_id,
                            teacherClassBean.classId, courseBean.course_id, page, "1000");
        }else
        {
            RequestUtils.newBuilder(GradeDetailActivity.this).
                    requestGradeDetailList(null, gradeBean.exam_id,
                            departmentBean.id, courseBean.course_id, page, "1000");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_grade_detail_subject.setOnClickListener(this);
        tv_right_title_layout.setOnClickListener(this);
        // Closing the popup in any way, including a touch outside, puts the arrow back to pointing
        // down.
        subjectListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_grade_detail_subject.setBackgroundResource(R.mipmap.pop_arrow_down);
            }
        });
        listview_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectListPop.dismiss();
                // Picking a course closes the popup, updates the label and reloads from page 1
                // with the progress dialog.
                courseBean=subjectListDatas.get(position);
                tv_grade_detail_subject.setText(courseBean.course_name);
                requestGradeDetail(1,courseBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_grade_detail_subject:
                dealClickSelectSubject();
                break;
            case R.id.rl_no_data:
                requestGradeDetail(1,courseBean);
                break;
            case R.id.tv_right_title_layout:
                Intent intent=new Intent(this,EnterGradeActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("examId",gradeBean.exam_id);
                // The class id when a class was passed, otherwise the department id.
                bundle.putInt("majorClassId",teacherClassBean!=null?teacherClassBean.classId:departmentBean.id);
                // courseBean must be set here; in this class the button is made visible only after
                // a detail response, and a detail request needs a selected course.
                bundle.putInt("courseId",courseBean.course_id);
                bundle.putBoolean("isCheck",isCheck);
                if(teacherClassBean!=null)
                {
                    bundle.putString("titleName",teacherClassBean.className+" "+courseBean.course_name);
                }else
                {
                    bundle.putString("titleName",departmentBean.name+" "+courseBean.course_name);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
    /**
     * 初始化科目列表弹出
     */
    private void initSubjectPop() {
        View popView = View.inflate(this, R.layout.pop_select_list, null);
        // 200 dp wide, with the height fitted to its content.
        subjectListPop = new PopupWindow(popView, UIUtils.dip2Px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        subjectListPop.setFocusable(true);
        // Being focusable and touchable outside, with a background drawable set, lets a touch
        // outside close the popup.
        subjectListPop.setOutsideTouchable(true);
        subjectListPop.setBackgroundDrawable(new ColorDrawable());
        listview_subject= (ListView) popView.findViewById(R.id.listview_classes);
        listview_subject.setDividerHeight(0);
        subjectAdapter=new SelectSubjectAdapter(this,subjectListDatas);
        listview_subject.setAdapter(subjectAdapter);
    }

    /**
     * 处理点击选择科目
     */
    private void dealClickSelectSubject() {
        iv_grade_detail_subject.setBackgroundResource(R.mipmap.pop_arrow_up);
        // The content is measured before it is shown so that its width is known for centering.
        subjectListPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int popWidth=subjectListPop.getContentView().getMeasuredWidth();
        int offsetX=popWidth/2;
        LogUtil.d("main",offsetX+":::"+rl_grade_detail_subject.getWidth()/2);
        // The x offset centers the popup under the anchor: a 600 px popup under a 400 px anchor
        // gives offsetX 300 and an offset of -(300-200) = -100.
        subjectListPop.showAsDropDown(rl_grade_detail_subject, -(offsetX-rl_grade_detail_subject.getWidth()/2), 0);
    }

    @Override
    public void finalPreExecute(Request mRequest, int id) {
        // The subject request always shows the dialog; detail requests show it only in mode 1,
        // because refresh and load-more have their own indicators.
        if(id==FlagUtils.SUBJECT_LIST_FLAG)
        {
            showProgressDialog(null);
        }else if(animFlag==1)
        {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object value, int method) {
        BaseBean baseBean=(BaseBean)value;
        if(method==FlagUtils.SUBJECT_LIST_FLAG)
        {
            removeProgressDialog();
            if(baseBean.code==200)
            {
                List<CourseBean> list= JSON.parseArray(baseBean.data,CourseBean.class);
                // Appends to the existing list rather than replacing it.
                subjectListDatas.addAll(list);
                subjectAdapter.notifyDataSetChanged();
                if(subjectListDatas!=null&&subjectListDatas.size()>0)
                {
                    courseBean=subjectListDatas.get(0);
                    tv_grade_detail_subject.setText(courseBean.course_name);
                    // The first course becomes the default selection and is loaded in mode 1.
                    requestGradeDetail(1,courseBean);
                }else
                {
                    noData(UIUtils.getString(R.string.query_grade_no_data));
                }
            }else {
                noData(baseBean.desc);
            }

        }else if(method==FlagUtils.GRADE_DETAIL_FLAG)
        {
            // Mode 1 closes the dialog, mode 2 ends the refresh, and mode 3 ends loading more;
            // modes 1 and 2 replace the rows, while mode 3 appends the next page.
            if(baseBean.code==200)
            {
                if(animFlag==1)
                {
                    removeProgressDialog();
                    initView(baseBean.data);
                }else if(animFlag==2)
                {
                    bga_refershlayout.endRefreshing();
                    initView(baseBean.data);
                }else {
                    bga_refershlayout.endLoadingMore();
                    if(baseBean.code==200)
                    {
                        //上拉加载
                        ScoreDetailListBean detailListBean = JSON.parseObject(baseBean.data, ScoreDetailListBean.class);
                        // Moves to the page after the one the server returned, just as initView
                        // does.
                        page=detailListBean.currentPage+1;
                        totalPage=detailListBean.pageNum;
                        //数据处理  添加到列表
                        listData.addAll(detailListBean.list);
                        adapter.notifyDataSetChanged();
                    }else {
                        //错误提示
                        CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                    }
                }
            }else {
                // A non-200 detail reply is handled like a request failure, using the server's
                // message.
                showErrorView(method,baseBean.desc);
            }

        }
    }

    @Override
    public void finalOnException(int errCodeType, int method) {
        // Server errors and network errors share showErrorView, which handles only the detail and
        // subject-list flags.
        showErrorView(method,UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int method) {
        showErrorView(method,UIUtils.getString(R.string.net_error));
    }

    private void showErrorView(int method,String msg) {
        if(method==FlagUtils.GRADE_DETAIL_FLAG)
        {
            // Only a failed first load switches to the no-data panel; a failed refresh or
            // load-more keeps the rows already shown.
            if(animFlag==1)
            {
                removeProgressDialog();
                CustomToast.show(msg,Toast.LENGTH_LONG);
                noData(msg);
            }else if(animFlag==2)
            {
                bga_refershlayout.endRefreshing();
                CustomToast.show(msg,Toast.LENGTH_LONG);
            }else {
                bga_refershlayout.endLoadingMore();
                CustomToast.show(msg,Toast.LENGTH_LONG);
            }
        }else if(method==FlagUtils.SUBJECT_LIST_FLAG)
        {
            removeProgressDialog();
            CustomToast.show(msg,Toast.LENGTH_LONG);
        }

    }
    /**
     * Hides the list and shows msg in the no-data panel; initView makes the list visible again
     * when rows arrive.
     */
    private void noData(String msg){
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }
    private void initView(String data) {
        // Cleared first, so modes 1 and 2 replace the rows instead of adding to them.
        listData.clear();
        ScoreDetailListBean detailListBean=JSON.parseObject(data,ScoreDetailListBean.class);
        // Button visibility is decided even when the list comes back empty.
        isShowEnterGrade(detailListBean);
        if(detailListBean!=null&&detailListBean.list!=null&&detailListBean.list.size()>0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // For example, currentPage 1 with pageNum 1 gives page 2, which is greater than
            // totalPage 1, so load-more stops.
            page=detailListBean.currentPage+1;
            totalPage=detailListBean.pageNum;
            listData.addAll(detailListBean.list);
            adapter.notifyDataSetChanged();
        }else {
            //无数据
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.query_grade_no_data));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh is mode 2: it restarts at page 1 and shows no dialog.
        requestGradeDetail(2,courseBean);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //上拉加载更多
        if(page==totalPage&&page==1)
        {
            return false;
        }
        if(page>totalPage)
        {
            if(page>2)
            {
                CustomToast.show(getString(R.string.no_more),Toast.LENGTH_SHORT);
            }
            return false;
        }
        requestGradeDetail(3,courseBean);
        return true;
    }

    /**
     * 是否显示录入成绩的按钮
     * 当字段exam是否可以录入成绩,
     * 为true,即可以录入成绩时,
     * 且list中成绩verify_status字段为null或者等于0时显示录入成绩按钮.
     * 反之,不显示.
     * @param detailListBean
     */
    private void isShowEnterGrade(ScoreDetailListBean detailListBean) {

        // Only the first row's verify_status is checked.
        if(detailListBean!=null&&detailListBean.exam!=null&&detailListBean.exam.isStatus()==true) {
            //判断list中成绩verify_status字段为null或者等于0
            if(detailListBean.list!=null&&detailListBean.list.size()>0){

                // null shows the button and clears isCheck; "0" shows it and sets isCheck; any
                // other value hides it and leaves isCheck as it was. An open exam with no rows
                // shows the button and leaves isCheck unchanged.
                if(detailListBean.list.get(0).verify_status==null){
                    setEnterGradeVisible(true);
                    this.isCheck = false;
                    return;
                }else if(detailListBean.list.get(0).verify_status.equals("0")){
                    setEnterGradeVisible(true);
                    this.isCheck = true;
                    return;
                }else{
                    setEnterGradeVisible(false);
                }
            }else{
                setEnterGradeVisible(true);
            }
        }else{
           setEnterGradeVisible(false);
        }
    }

    /**
     * 设置录入成绩按钮是否可见
     * @param isShow
     */
    private void setEnterGradeVisible(boolean isShow) {
        // Text, color and size are set on every call; only the visibility depends on isShow, and
        // INVISIBLE keeps the button's space in the layout.
        tv_right_title.setText(getString(R.string.enter_grade));
        tv_right_title.setTextColor(ContextCompat.getColor(this, R.color.actionsheet_blue));
        tv_right_title.setTextSize(12);
        tv_right_title_layout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
