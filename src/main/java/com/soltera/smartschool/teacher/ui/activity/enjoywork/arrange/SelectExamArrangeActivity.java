/*
 * Lets the user narrow an exam arrangement down to one class by drilling through four levels:
 * colleges, majors, school years, then classes. It then opens ExaminationsDetailActivity for the
 * chosen class, together with the exam passed in as "exam_bean". typeFlag records which level the
 * list shows; each request method sets it and fires a RequestUtils call whose result comes back
 * through finalOnSucess, which refills listData via initView. listData2 is a horizontal breadcrumb
 * that starts with one "all" entry and grows by one bean per drill-down; tapping an entry
 * re-requests that level and trims the breadcrumb after it. Failures and empty results replace the
 * list with the rl_no_data panel.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.exam.ExamBean;
import com.soltera.smartschool.teacher.bean.select.DepartmentBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.SelectExamArrangeAdapter;
import com.soltera.smartschool.teacher.ui.adapter.SelectExamArrangeClassAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SelectExamArrangeActivity extends BaseActivity implements AdapterView.OnItemClickListener, FinalNetCallBack {
    private RelativeLayout rl_add_review_search;
    private RecyclerView recycleviewAddReview;
    private ListView listviewAddReview;
    private EditText etAddReviewContent;
    private ImageView ivAddReviewSearch;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    //数据适配
    private ArrayList<DepartmentBean> listData = new ArrayList<>();
    /**
     * Breadcrumb entries: index 0 is the "all" placeholder added in initParams, followed by the
     * beans picked at each deeper level.
     */
    private ArrayList<DepartmentBean> listData2 = new ArrayList<>();
    private SelectExamArrangeAdapter selectExamArrangeAdapter;
    private SelectExamArrangeClassAdapter selectTitleAdapter;

    //使用的变量
    public ArrayList<DepartmentBean> collogeList = new ArrayList<DepartmentBean>();
    public ArrayList<DepartmentBean> majorList = new ArrayList<DepartmentBean>();
    public ArrayList<DepartmentBean> schYearList = new ArrayList<DepartmentBean>();
    public ArrayList<DepartmentBean> classList = new ArrayList<DepartmentBean>();
    /**
     * Current level: 1 colleges, 2 majors, 3 school years, 4 classes. It is set before each
     * request is sent and, for the college request, set again from the response content, so list
     * taps and retries act on whatever level was last set.
     */
    private int typeFlag = 1;

    /**
     * Last row tapped in the list; it is appended to the breadcrumb when drilling down and reused
     * by the retry panel.
     */
    private DepartmentBean departmentBean;
    /**
     * Despite the name, this holds the major picked at level 2; its id is what requestClassList
     * sends.
     */
    private DepartmentBean classBean;
    /**
     * Start and end of the school year picked at level 3, sent with the class request; both stay 0
     * until a year is picked.
     */
    private long tempStartTime;
    private long tempEndTime;
    private ExamBean examBean;

    private boolean clickFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        // The exam is only kept here to be forwarded to ExaminationsDetailActivity.
        examBean = (ExamBean) getIntent().getSerializableExtra("exam_bean");
        // Order matters: initParams creates selectTitleAdapter, which initListeners then registers
        // a listener on.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        /**添加评阅，控件**/
        rl_add_review_search = (RelativeLayout) findViewById(R.id.rl_add_review_search);
        recycleviewAddReview = (RecyclerView) findViewById(R.id.recycleview_add_review);
        listviewAddReview = (ListView) findViewById(R.id.listview_add_review);
        etAddReviewContent = (EditText) findViewById(R.id.et_add_review_content);
        ivAddReviewSearch = (ImageView) findViewById(R.id.iv_add_review_search);
        // The search bar is hidden, so the list and the breadcrumb are the only inputs on this
        // screen.
        rl_add_review_search.setVisibility(View.GONE);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        rl_no_data.setBackgroundColor(UIUtils.getColor(R.color.gray_bg));
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.class_select_title));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The breadcrumb scrolls horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewAddReview.setLayoutManager(layoutManager);
        //默认数据
        DepartmentBean departmentBean = new DepartmentBean();
        departmentBean.name = UIUtils.getString(R.string.class_select_all);
        listData2.add(departmentBean);
        selectTitleAdapter = new SelectExamArrangeClassAdapter(this, listData2);
        recycleviewAddReview.setAdapter(selectTitleAdapter);

        selectExamArrangeAdapter = new SelectExamArrangeAdapter(this, listData, typeFlag);
        listviewAddReview.setAdapter(selectExamArrangeAdapter);

        //请求数据
        requestCollogeList(false);
    }

    /**
     * Shows the top level. With flag true it would first append the departmentBean field to the
     * breadcrumb; the callers here pass false and manage the breadcrumb themselves.
     */
    private void requestCollogeList(boolean flag) {
        clickFlag = flag;
        if (flag) {
            listData2.add(departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 1;
        RequestUtils.newBuilder(this).requestCollogeList();
    }

    /**
     * Loads the majors of the given college; flag true, passed only by list taps, appends that
     * college to the breadcrumb.
     */
    private void requestMajorList(DepartmentBean departmentBean, boolean flag) {
        clickFlag = flag;
        if (flag) {
            listData2.add(departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 2;
        RequestUtils.newBuilder(this).requestMajorList(departmentBean.id);
    }

    /**
     * The request carries no id: the school-year list does not depend on the chosen major, which
     * is only recorded in the breadcrumb here and in classBean by the caller.
     */
    private void requestSchYearList(DepartmentBean departmentBean, boolean flag) {
        clickFlag = flag;
        if (flag) {
            listData2.add(departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 3;
        RequestUtils.newBuilder(this).requestSchYearList();
    }

    /**
     * Appends the departmentBean field (the tapped year) to the breadcrumb, while the parameter
     * (the major) supplies the id. Example: tapping year Y under major M adds Y to the breadcrumb
     * and requests the classes of M between Y's start and end times.
     */
    private void requestClassList(DepartmentBean departmentBean, boolean flag) {
        clickFlag = flag;
        if (flag) {
            listData2.add(this.departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 4;
        // The stored long times are turned into text by Utils.setStyleTime before being sent.
        String startTime = Utils.setStyleTime(String.valueOf(tempStartTime));
        String endTime = Utils.setStyleTime(String.valueOf(tempEndTime));
        LogUtil.d("main", "startTime::" + startTime + ":::endTime" + endTime);
        RequestUtils.newBuilder(this).requestClassList(departmentBean.id, startTime, endTime);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivAddReviewSearch.setOnClickListener(this);
        listviewAddReview.setOnItemClickListener(this);
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the current level with this.departmentBean, or with the stored major for
                // the class level. The breadcrumb is not changed.
                switch (typeFlag) {
                    case 1:
                        requestCollogeList(false);
                        break;
                    case 2:
                        requestMajorList(departmentBean, false);
                        break;
                    case 3:
                        requestSchYearList(departmentBean, false);
                        break;
                    case 4:
                        requestClassList(classBean, false);
                        break;
                }
            }
        });
        // Breadcrumb tap: maps the tapped position to a level, re-requests that level, then keeps
        // only the entries up to that position.
        selectTitleAdapter.setOnItemClickListener(new SelectExamArrangeClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer position) {
                DepartmentBean bean = listData2.get(position);
                // When colleges were loaded, positions 0 to 3 are all, college, major and year. If
                // collogeList was never filled because the first request returned majors,
                // positions 0 to 2 are all, major and year.
                if (collogeList.size() > 0) {
                    if (position == 0) {
                        requestCollogeList(false);
                    } else if (position == 1) {
                        requestMajorList(bean, false);
                    } else if (position == 2) {
                        requestSchYearList(bean, false);
                    } else if (position == 3) {
                        // Uses the stored major rather than the tapped year, because the class
                        // request is keyed by the major and the saved year times.
                        requestClassList(classBean, false);
                    }
                } else {
                    if (position == 0) {
                        requestCollogeList(false);
                    } else if (position == 1) {
                        requestSchYearList(bean, false);
                    } else if (position == 2) {
                        requestClassList(classBean, false);
                    }
                }
                // Trims the breadcrumb. Example: with [all, college A, major B, year C], a tap on
                // position 1 leaves [all, college A] while the majors of A are requested.
                ArrayList<DepartmentBean> temp = new ArrayList<>();
                temp.addAll(listData2);
                listData2.clear();
                for (int i = 0; i < temp.size(); i++) {
                    if (i <= position) {
                        listData2.add(temp.get(i));
                    }

                }
                selectTitleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Drill-down tap: the tapped bean becomes departmentBean, the next level is requested, and
        // the bean is appended to the breadcrumb.
        DepartmentBean bean = listData.get(i);
        this.departmentBean = bean;
        switch (typeFlag) {
            case 1:
                requestMajorList(bean, true);
                break;
            case 2:
                this.classBean = bean;
                LogUtil.d("main", classBean.name + ":::classBean:::::" + classBean.id);
                requestSchYearList(departmentBean, true);
                break;
            case 3:
                tempStartTime = bean.start_time;
                // departmentBean was just set to bean, so both times come from the tapped school
                // year.
                tempEndTime = departmentBean.end_time;
                requestClassList(classBean, true);
                break;
            case 4:
                // Last level: the tapped class goes to the detail screen together with the exam.
                Intent intent = new Intent(this, ExaminationsDetailActivity.class);
                intent.putExtra("exam_bean", examBean);
                intent.putExtra("depart_bean", departmentBean);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    /**
     * Each request shows the progress dialog; each result path removes it.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    /**
     * Routes by response code. The college request may answer with colleges or majors; the two are
     * told apart by whether the raw JSON text contains "college_no" or "major_no", and typeFlag is
     * set to match. An empty parse shows the panel with retry disabled; a non-200 code shows the
     * server's desc with retry enabled.
     */
    @Override
    public void finalOnSucess(Object object, int responseCode) {
        removeProgressDialog();
        final BaseBean baseBean = (BaseBean) object;
        if (responseCode == FlagUtils.COLLOGE_LIST_FLAG) {
            if (baseBean.code == 200) {
                List<DepartmentBean> temp = JSON.parseArray(baseBean.data, DepartmentBean.class);
                if (temp != null && temp.size() > 0) {
                    // If neither key appears in a non-empty answer, the list and typeFlag are left
                    // unchanged.
                    if (baseBean.data.contains("college_no")) {
                        //学院列表
                        typeFlag = 1;
                        collogeList.clear();
                        collogeList.addAll(temp);
                        initView(temp);
                    } else if (baseBean.data.contains("major_no")) {
                        //专业列表
                        typeFlag = 2;
                        majorList.clear();
                        majorList.addAll(temp);
                        initView(temp);
                    }
                } else {
                    exceptionDataNoEnable(responseCode, UIUtils.getString(R.string.no_data));
                }
            } else {
                removeProgressDialog();
                exceptionData(responseCode, baseBean.desc);
            }
        } else if (responseCode == FlagUtils.MAJOR_LIST_FLAG) {
            if (baseBean.code == 200) {
                //专业列表
                List<DepartmentBean> temp = JSON.parseArray(baseBean.data, DepartmentBean.class);
                if (temp != null && temp.size() > 0) {
                    majorList.clear();
                    majorList.addAll(temp);
                    initView(temp);
                } else {
                    exceptionDataNoEnable(responseCode, UIUtils.getString(R.string.no_data));
                }
            } else {
                removeProgressDialog();
                exceptionData(responseCode, baseBean.desc);
            }
        } else if (responseCode == FlagUtils.SCHYEAR_LIST_FLAG) {
            if (baseBean.code == 200) {
                List<DepartmentBean> temp = JSON.parseArray(baseBean.data, DepartmentBean.class);
                if (temp != null && temp.size() > 0) {

                    schYearList.clear();
                    schYearList.addAll(temp);
                    initView(temp);
                } else {
                    exceptionDataNoEnable(responseCode, UIUtils.getString(R.string.no_data));
                }
            } else {
                removeProgressDialog();
                exceptionData(responseCode, baseBean.desc);
            }
        } else if (responseCode == FlagUtils.CLASS_LIST_FLAG) {
            if (baseBean.code == 200) {
                List<DepartmentBean> temp = JSON.parseArray(baseBean.data, DepartmentBean.class);
                if (temp != null && temp.size() > 0) {
                    classList.clear();
                    classList.addAll(temp);
                    initView(temp);
                } else {
                    exceptionDataNoEnable(responseCode, UIUtils.getString(R.string.no_data));
                }
            } else {
                removeProgressDialog();
                exceptionData(responseCode, baseBean.desc);
            }
        }
    }

    /**
     * Replaces the visible rows and hides the empty panel; the per-level lists above keep their
     * own copies.
     */
    private void initView(List<DepartmentBean> temp) {
        listData.clear();
        listviewAddReview.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);
        listData.addAll(temp);
        selectExamArrangeAdapter.notifyDataSetChanged();
    }

    /**
     * Server and network errors both go through exceptionData, so the panel stays tappable for a
     * retry.
     */
    @Override
    public void finalOnException(int errorType, int responseCode) {
        exceptionData(responseCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
    }

    @Override
    public void finalOnNetworkException(int responseCode) {
        exceptionData(responseCode, UIUtils.getString(R.string.net_error_and_please_retry));
    }

    /**
     * Error path: toasts desc, hides the list and shows desc in the panel, which is enabled so
     * that tapping it retries the current level.
     */
    private void exceptionData(int responseCode, String desc) {
        rl_no_data.setEnabled(true);
        removeProgressDialog();
        CustomToast.show(desc, Toast.LENGTH_LONG);
        listviewAddReview.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    /**
     * Empty result: same display as exceptionData, but the panel is disabled, so its click
     * listener does not fire a retry.
     */
    private void exceptionDataNoEnable(int responseCode, String desc) {
        rl_no_data.setEnabled(false);
        removeProgressDialog();
        CustomToast.show(desc, Toast.LENGTH_LONG);
        listviewAddReview.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }
}
