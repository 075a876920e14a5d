/*
 * Lets a teacher step down a school hierarchy, from all colleges through major, grade and class,
 * and then pick a student. The chosen student's class name, real name and user id go with type "1"
 * to QualityCreditApplyActivity. The field unit records the deepest level chosen, and initData
 * turns it into one RequestUtils call using the stored college, major, grade and class ids.
 * Replies come back through the FinalNetCallBack methods keyed by request code, and animFlag, set
 * by initData, tells them whether a full load, pull refresh or load-more is ending. Hierarchy
 * levels share one list and adapter, students get a second paged list, and a no-data panel
 * replaces them on empty or failed results.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.qualitycredit.QCStudentBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.AddReviewAdapter;
import com.soltera.smartschool.teacher.ui.adapter.QCStudentListAdapter;
import com.soltera.smartschool.teacher.ui.adapter.QCStudentNewListAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * Serves as the refresh delegate for both refresh layouts and as the network callback for every
 * request it starts.
 */
public class QCApplyTeacherActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {



    @BindView(R.id.all)
    LinearLayout all; //全部
    @BindView(R.id.college)
    LinearLayout college; //全部 --》学院
    @BindView(R.id.college_text)
    TextView collegeText;
    @BindView(R.id.major)
    LinearLayout major; //全部 --》学院 -->专业
    @BindView(R.id.major_text)
    TextView majorText;
    @BindView(R.id.grade)
    LinearLayout grade; //全部 --》学院 -->专业 -->年级
    @BindView(R.id.grade_text)
    TextView gradeText;
    @BindView(R.id.classname)
    LinearLayout classname; //全部 --》学院 -->专业 -->年级 -->班级
    @BindView(R.id.class_text)
    TextView classText;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data; //无数据
    @BindView(R.id.choice_student_recycle)
    RecyclerView mChoiceStudentRecycle;  //最后一级：学生列表
    @BindView(R.id.choice_teacher_recycle)
    RecyclerView mChoiceTeacherRecycle; //其他级别
    @BindView(R.id.choice_student_rl_bga)
    BGARefreshLayout mChoiceStudentRlBga; //学生列表刷新控件
    @BindView(R.id.choice_teacher_rl_bga)
    BGARefreshLayout mChoiceTeahcerRlBga; //其他级别刷新控件
    @BindView(R.id.et_search)
    EditText mEditText; //搜索学生
    @BindView(R.id.tv_no_data)
    TextView tv_no_data; //无数据


    private LinearLayoutManager mLayoutManager; //层级关系
    private LinearLayoutManager mStudentLayoutManager; //学生列表

    /**
     * Next student page to ask for. After each student page arrives it becomes the server's
     * current page plus one; full loads and pull refreshes reset it to 1.
     */
    private int page = 1;
    /**
     * Page count the server reports for the student list; together with page it decides whether
     * load-more may run.
     */
    private int totalPage = 1;
    /**
     * Kind of request in flight: 1 is a full load with a progress dialog, 2 is a pull refresh, 3
     * is load more. Only initData sets it.
     */
    private int animFlag = 1;
    /**
     * Student page size, sent as a string with each student request.
     */
    private int mCount = 15;
    private AddReviewAdapter adapter;
    private QCStudentListAdapter mAdapter;
    private QCStudentNewListAdapter mNewAdapter;
    private Bundle mBundle;
    private String realName = "";
    /**
     * A value of N means level N is selected and the list shows its children, so 1 loads the
     * majors of collegeId and 4 loads the students of classId.
     */
    private int unit = -1;//-1：全部  1：学院 2：专业 3：年级 4：班级
    /**
     * Ids of the chosen path, kept between taps so breadcrumb clicks and refreshes can repeat a
     * request; classId is 0 until a class is tapped, and tapping all sets it back to 0.
     */
    private int collegeId, classId, gradeId, majorId;
    private ArrayList<QCStudentBean.DataListBean> listData2 = new ArrayList<QCStudentBean.DataListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_apply_teahcer);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText(getString(R.string.quality_credit_apply_choice_teacher));
        //修改状态栏颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 70);

    }

    @Override
    protected void initParams() {
        super.initParams();
        mBundle = getIntent().getExtras();

        // Runs while unit is still -1, so the first request is for the college list.
        initData(1);
        mLayoutManager = new LinearLayoutManager(this);
        mStudentLayoutManager = new LinearLayoutManager(this);
        mAdapter = new QCStudentListAdapter(0, null);
        mNewAdapter = new QCStudentNewListAdapter(0, null);
        // Hierarchy items go to mAdapter in the upper list and students to mNewAdapter in the
        // lower list; each view method shows one of the two and hides the other.
        mChoiceTeacherRecycle.setLayoutManager(mLayoutManager);
        mChoiceTeacherRecycle.setAdapter(mAdapter);
        mChoiceStudentRecycle.setLayoutManager(mStudentLayoutManager);
        mChoiceStudentRecycle.setAdapter(mNewAdapter);

        mChoiceTeahcerRlBga.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), false)); //只下拉刷新
        mChoiceTeahcerRlBga.setDelegate(this);
        mChoiceStudentRlBga.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true)); //下拉刷新 、加载更多
        mChoiceStudentRlBga.setDelegate(this);

        //单独处理  班选项全部选框：
        QCStudentBean.DataListBean bean = new QCStudentBean.DataListBean();
        // Placeholder entry labelled with the "all" string and college id -1, stored in listData2.
        bean.setCollege_name(UIUtils.getString(R.string.add_review_all));
        bean.setCollege_id(-1);
        listData2.add(bean);

    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // 全部层级  item点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item carries its own unit, and a tap goes one level deeper. The item's
                // level becomes unit, its id and label fill the matching breadcrumb, deeper crumbs
                // are hidden, and its children are requested; a college tap (unit 1), for example,
                // loads that college's majors.
                if (mAdapter.getData().get(position).getUnit() == 1) {
                    unit = 1;
                    collegeId = mAdapter.getData().get(position).getId();
                    collegeText.setText(mAdapter.getData().get(position).getCollege_name());
                    college.setVisibility(View.VISIBLE);
                    major.setVisibility(View.GONE);
                    grade.setVisibility(View.GONE);
                    classname.setVisibility(View.GONE);
                    requsetMajorData(collegeId);
                }

                if (mAdapter.getData().get(position).getUnit() == 2) {
                    unit = 2;

                    // Only majorId is taken here; collegeId keeps the value from the earlier
                    // college tap.
                    majorId = mAdapter.getData().get(position).getId();
                    majorText.setText(mAdapter.getData().get(position).getMajor_name());
                    college.setVisibility(View.VISIBLE);
                    major.setVisibility(View.VISIBLE);
                    grade.setVisibility(View.GONE);
                    classname.setVisibility(View.GONE);
                    requsetGradeData(majorId);

                }

                if (mAdapter.getData().get(position).getUnit() == 3) {
                    unit = 3;
                    // Grade items give the grade number as their id, and majorId is read again
                    // from the item so the class request matches this grade's major. For example,
                    // grade 3 of major 7 shows 3 with 年级 appended and requests classes with (3,
                    // 7).
                    majorId = mAdapter.getData().get(position).getMajor_id();
                    gradeId = mAdapter.getData().get(position).getGrade();
                    gradeText.setText(mAdapter.getData().get(position).getGrade() + "年级");
                    college.setVisibility(View.VISIBLE);
                    major.setVisibility(View.VISIBLE);
                    grade.setVisibility(View.VISIBLE);
                    classname.setVisibility(View.GONE);
                    requsetClassData(gradeId, majorId);
                }
                if (mAdapter.getData().get(position).getUnit() == 4) {
                    unit = 4;
                    // A class item carries its full path, so every id is reset from it and later
                    // breadcrumb taps repeat requests for this class's college, major and grade.
                    collegeId = mAdapter.getData().get(position).getCollege_id();
                    majorId = mAdapter.getData().get(position).getMajor_id();
                    gradeId = mAdapter.getData().get(position).getGrade();
                    classId = mAdapter.getData().get(position).getId();
                    classText.setText(mAdapter.getData().get(position).getClass_name());
                    college.setVisibility(View.VISIBLE);
                    major.setVisibility(View.VISIBLE);
                    grade.setVisibility(View.VISIBLE);
                    classname.setVisibility(View.VISIBLE);
                    // Calls the request directly instead of through initData, so no name filter is
                    // sent and page and animFlag keep their last values; finalOnSucess then
                    // handles the reply according to that animFlag.
                    requsetStudentData(classId, null);
                }

            }
        });

        //学生列表点击事件
        mNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Opens the apply screen for the tapped student; this screen always passes type
                // "1".
                Intent intent = new Intent(QCApplyTeacherActivity.this, QualityCreditApplyActivity.class);
                Bundle args = new Bundle();
                args.putString("className", mNewAdapter.getData().get(position).getClass_name());
                args.putString("real_name", mNewAdapter.getData().get(position).getReal_name());
                args.putString("user_id", mNewAdapter.getData().get(position).getUser_id());
                args.putString("type", "1");
                intent.putExtras(args);
                startActivity(intent);
            }
        });


        // edtiext serach anim
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field has focus the text is left-aligned and the hint cleared; on
                // losing focus the centred search hint comes back.
                if (hasFocus) {
                    mEditText.setGravity(Gravity.LEFT | Gravity.CENTER);
                    mEditText.setHint("");
                } else {
                    mEditText.setGravity(Gravity.CENTER);
                    mEditText.setHint(UIUtils.getString(R.string.search));
                }
            }
        });

    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only full loads show the blocking progress dialog; pull refresh and load more use the
        // layouts' own indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object json, int requestCode) {

        // Every reply is cast to BaseBean, whose data field holds the raw JSON string that the
        // matching view method parses.
        BaseBean baseBean = (BaseBean) json;
        String mJsonString = baseBean.data;

        // Each of the four hierarchy codes ends the hierarchy list's refresh, then fills the list
        // on code 200 or shows the server's desc in the no-data panel.
        if (requestCode == FlagUtils.QUALITY_COLLEGE_FLAG) {
            removeProgressDialog();
            mChoiceTeahcerRlBga.endRefreshing();
            if (baseBean.code == 200) {

                initView(mJsonString);
            } else {
                noData(baseBean.desc);
            }
        } else if (requestCode == FlagUtils.QUALITY_MAJOR_FLAG) {
            removeProgressDialog();
            mChoiceTeahcerRlBga.endRefreshing();
            if (baseBean.code == 200) {

                initMajorView(mJsonString);
            } else {
                noData(baseBean.desc);
            }
        } else if (requestCode == FlagUtils.QUALITY_GRADE_FLAG) {
            removeProgressDialog();
            mChoiceTeahcerRlBga.endRefreshing();
            if (baseBean.code == 200) {

                initGradeView(mJsonString);
            } else {
                noData(baseBean.desc);
            }
        } else if (requestCode == FlagUtils.QUALITY_CLASS_FLAG) {
            removeProgressDialog();
            mChoiceTeahcerRlBga.endRefreshing();
            if (baseBean.code == 200) {

                initClassView(mJsonString);
            } else {
                noData(baseBean.desc);
            }
        } else if (requestCode == FlagUtils.QUALITY_STUDENT_FLAG) {
            // Student replies are handled according to animFlag: 1 and 2 replace the list through
            // initStudentView, 2 also ends the pull refresh, and 3 appends a page.
            removeProgressDialog();
            if (animFlag == 1) {
                removeProgressDialog();
                if (baseBean.code == 200) {
                    initStudentView(mJsonString);
                } else {
                    noData(baseBean.desc);
                }

            } else if (animFlag == 2) {
                mChoiceStudentRlBga.endRefreshing();
                if (baseBean.code == 200) {
                    initStudentView(mJsonString);
                } else {
                    noData(baseBean.desc);
                }

            } else if (animFlag == 3) {
                mChoiceStudentRlBga.endLoadingMore();
                if (baseBean.code == 200) {

                    // Appends the page without the empty check that initStudentView makes, and
                    // moves paging forward from the reply. For example, currentPage 2 of pageNum 4
                    // leaves page 3 and totalPage 4.
                    QCStudentBean.DataQCListBean bean = JSONObject.parseObject(mJsonString, QCStudentBean.DataQCListBean.class);
                    page = bean.getCurrentPage() + 1;
                    totalPage = bean.getPageNum();
                    mNewAdapter.addData(bean.getList());
                } else {
                    // A failed next page keeps the current list and only shows a toast.
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int failedCode, int requestCode) {
        // Server failures go through showErrorView so the UI is restored according to animFlag.
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int netCode) {
        // Network failures show a retry message on full loads and a generic server message during
        // refresh or load-more.
        if (animFlag == 1) {
            showErrorView(netCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(netCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Both layouts share this delegate, so a pull refresh on either one reloads whatever level
        // unit points at, starting from page 1.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Blocks load-more while page and totalPage are both 1, which is their state before any
        // student page has arrived; otherwise loading continues while page is at most totalPage.
        // With pageNum 3, loading page 3 gives page 4 > 3, so it stops and shows the no-more
        // toast; with a single page, page 2 > 1 stops silently because page is not above 2.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        // Flag 3 leaves page untouched, so the student request asks for the stored next page.
        initData(3);
        return true;
    }

    @OnClick({R.id.all, R.id.college, R.id.classname, R.id.major, R.id.grade, R.id.ll_contacts_search, R.id.rl_no_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Breadcrumb taps show the tapped crumb and those above it, set unit to that level and
            // reload using the ids kept from earlier taps.
            case R.id.all: // 这里是【全部】

                college.setVisibility(View.GONE);
                major.setVisibility(View.GONE);
                grade.setVisibility(View.GONE);
                classname.setVisibility(View.GONE);
                unit = -1;
                // Clears the class, so a later search with no class chosen asks for class id 0.
                classId=0;
                initData(1);

                break;
            case R.id.college: //这里是【学院】
                college.setVisibility(View.VISIBLE);
                major.setVisibility(View.GONE);
                grade.setVisibility(View.GONE);
                classname.setVisibility(View.GONE);
                unit = 1;
                initData(1);
                break;
            case R.id.classname: //这里是【班级】
                college.setVisibility(View.VISIBLE);
                major.setVisibility(View.VISIBLE);
                grade.setVisibility(View.VISIBLE);
                classname.setVisibility(View.VISIBLE);
                unit = 4;
                initData(1);
                break;
            case R.id.major: // 这里是【专业】
                college.setVisibility(View.VISIBLE);
                major.setVisibility(View.VISIBLE);
                grade.setVisibility(View.GONE);
                classname.setVisibility(View.GONE);
                unit = 2;
                initData(1);
                break;
            case R.id.grade: // 全部  -》  学院 -》 专业 -》 【年级】
                college.setVisibility(View.VISIBLE);
                major.setVisibility(View.VISIBLE);
                grade.setVisibility(View.VISIBLE);
                classname.setVisibility(View.GONE);
                unit = 3;
                initData(1);
                break;
            case R.id.ll_contacts_search: //这里是搜索
                dealSearch();
                break;
            // The no-data panel is enabled only after a failed full load, so a tap here retries
            // that load.
            case R.id.rl_no_data:
                initData(1);
                break;
        }
    }

    /**
     * Each requset method starts one request with this activity as its callback; the request code
     * that comes back to finalOnSucess selects the handler.
     */
    public void requsetTeacherData() {
        RequestUtils.newBuilder(this)
                .requestCollege();
    }

    public void requsetMajorData(int collegeId) {
        RequestUtils.newBuilder(this)
                .requestMajor(collegeId);
    }

    public void requsetGradeData(int majorId) {
        RequestUtils.newBuilder(this)
                .requestGrade(majorId);
    }

    public void requsetClassData(int gradeId, int majorId) {
        RequestUtils.newBuilder(this)
                .requestClass(gradeId, majorId);
    }

    public void requsetStudentData(int classId, String realName) {
        // Reads the page field, so callers must set page first; realName may be null or empty and
        // is passed unchanged to requestStudent.
        RequestUtils.newBuilder(this)
                .requestStudent(page + "", mCount + "", classId, realName);
    }

    /**
     * 初始化数据
     *
     * @param flag
     */
    private void initData(int flag) {
        // Records the request kind before sending so the callbacks can tell the kinds apart; flags
        // 1 and 2 restart at page 1, while flag 3 keeps the next page.
        animFlag = flag;
        if (flag == 1 || flag == 2) {
            page = 1;
        }
        // Picks the request by the deepest chosen level: -1 loads colleges, 1 the majors of
        // collegeId, 2 the grades of majorId, 3 the classes for gradeId and majorId, and 4 the
        // students of classId filtered by realName. Any other unit sends nothing.
        if (unit == -1) {
            requsetTeacherData();
        } else if (unit == 1) {
            requsetMajorData(collegeId);
        } else if (unit == 2) {
            requsetGradeData(majorId);
        } else if (unit == 3) {
            requsetClassData(gradeId, majorId);
        } else if (unit == 4) {
            requsetStudentData(classId, realName);
        }
    }

    /**
     * 显示错误信息
     *
     * @param errCode
     * @param errMsg
     */
    private void showErrorView(int errCode, String errMsg) {
        // Restores whatever UI the failed request was using. A full load shows the message in the
        // no-data panel and makes the panel tappable for a retry; refresh and load-more stop the
        // indicators on both layouts and show a toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errMsg);
        } else if (animFlag == 2) {  //下拉刷新
            mChoiceTeahcerRlBga.endRefreshing();
            mChoiceStudentRlBga.endRefreshing();
            CustomToast.show(errMsg, Toast.LENGTH_LONG);
        } else {
            mChoiceTeahcerRlBga.endLoadingMore();
            mChoiceStudentRlBga.endLoadingMore();
            CustomToast.show(errMsg, Toast.LENGTH_LONG);
        }
    }

    private void initView(String data) {
        // A successful reply turns off the retry tap on the no-data panel, even when the panel is
        // shown for an empty list.
        rl_no_data.setEnabled(false);
        List<QCStudentBean.DataListBean> mTeacherDatas = JSON.parseArray(data, QCStudentBean.DataListBean.class);
        // A null or empty array hides both lists and shows the generic no-data text instead of a
        // server message.
        if (mTeacherDatas != null && mTeacherDatas.size() >= 1) {
            mChoiceTeahcerRlBga.setVisibility(View.VISIBLE);
            mChoiceStudentRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            mAdapter.setNewData(mTeacherDatas);

        } else {
            mChoiceTeahcerRlBga.setVisibility(View.GONE);
            mChoiceStudentRlBga.setVisibility(View.GONE);

            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }


    /**
     * Same handling as initView, applied to the major list.
     */
    private void initMajorView(String data) {
        rl_no_data.setEnabled(false);
        List<QCStudentBean.DataListBean> mTeacherDatas = JSON.parseArray(data, QCStudentBean.DataListBean.class);
        if (mTeacherDatas != null && mTeacherDatas.size() >= 1) {
            mChoiceTeahcerRlBga.setVisibility(View.VISIBLE);
            mChoiceStudentRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            mAdapter.setNewData(mTeacherDatas);

        } else {
            mChoiceTeahcerRlBga.setVisibility(View.GONE);
            mChoiceStudentRlBga.setVisibility(View.GONE);

            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }

    /**
     * Same handling as initView, applied to the grade list.
     */
    private void initGradeView(String data) {
        rl_no_data.setEnabled(false);
        List<QCStudentBean.DataListBean> mTeacherDatas = JSON.parseArray(data, QCStudentBean.DataListBean.class);
        if (mTeacherDatas != null && mTeacherDatas.size() >= 1) {
            mChoiceTeahcerRlBga.setVisibility(View.VISIBLE);
            mChoiceStudentRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            mAdapter.setNewData(mTeacherDatas);

        } else {
            mChoiceTeahcerRlBga.setVisibility(View.GONE);
            mChoiceStudentRlBga.setVisibility(View.GONE);

            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }

    /**
     * Same handling as initView, applied to the class list.
     */
    private void initClassView(String data) {
        rl_no_data.setEnabled(false);
        List<QCStudentBean.DataListBean> mTeacherDatas = JSON.parseArray(data, QCStudentBean.DataListBean.class);

        if (mTeacherDatas != null && mTeacherDatas.size() >= 1) {
            mChoiceTeahcerRlBga.setVisibility(View.VISIBLE);
            mChoiceStudentRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            mAdapter.setNewData(mTeacherDatas);

        } else {
            mChoiceTeahcerRlBga.setVisibility(View.GONE);
            mChoiceStudentRlBga.setVisibility(View.GONE);

            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }


    private void initStudentView(String data) {
        rl_no_data.setEnabled(false);
        // Students arrive as a paged object rather than an array. A non-empty result shows the
        // student list, hides the hierarchy list and resets paging from the reply; for example,
        // currentPage 1 of pageNum 3 gives page 2.
        QCStudentBean.DataQCListBean dataBean = JSONObject.parseObject(data, QCStudentBean.DataQCListBean.class);
        if (dataBean != null && dataBean.getList() != null && dataBean.getList().size() >= 1) {
            mChoiceTeahcerRlBga.setVisibility(View.GONE);
            mChoiceStudentRlBga.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = dataBean.getCurrentPage() + 1;
            totalPage = dataBean.getPageNum();
            mNewAdapter.setNewData(dataBean.getList());
        } else {
            mChoiceTeahcerRlBga.setVisibility(View.GONE);
            mChoiceStudentRlBga.setVisibility(View.GONE);

            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }

    private void dealSearch() {

        // Search always targets the student level. The trimmed text is stored so later refreshes
        // and pages keep the filter, and the students of the stored classId are reloaded from page
        // 1.
        realName = mEditText.getText().toString().trim();
        unit = 4;
        initData(1);
    }

    private void noData(String msg) {
        // Hides only the hierarchy list; the student list keeps its current visibility.
        mChoiceTeahcerRlBga.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

}
