/*
 * Drives a step-by-step picker that drills from colleges to majors to school years to classes,
 * then opens GradeDetailActivity for the chosen class. The current level's items sit in listData
 * under a ListView. The path taken so far sits in listData2 as a horizontal breadcrumb whose first
 * entry means "all". Each request method sets typeFlag to the level being loaded and sends one
 * network call. finalOnSucess fills the list from the result, or shows the no-data panel. Row
 * clicks, breadcrumb clicks and retry clicks all go back through the same four request methods.
 * These calls share departmentBean, classBean and the two stored times, so the order of picks
 * matters.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.grade;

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
import com.soltera.smartschool.teacher.bean.grade.GradeBean;
import com.soltera.smartschool.teacher.bean.select.DepartmentBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.SelectGradeAdapter;
import com.soltera.smartschool.teacher.ui.adapter.SelectGradeClassAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 类描述：选择班级
 *
 */
public class SelectGradeActivity extends BaseActivity implements AdapterView.OnItemClickListener, FinalNetCallBack {
    /**
     * Items of the level now on screen; initView replaces the whole contents after each successful
     * response, and SelectGradeAdapter renders them.
     */
    private ArrayList<DepartmentBean> listData = new ArrayList<>();
    /**
     * Breadcrumb of picks; index 0 is the fixed "all" entry added in initParams, and each forward
     * pick (clickFlag true) appends one more entry.
     */
    private ArrayList<DepartmentBean> listData2 = new ArrayList<>();
    private SelectGradeAdapter selectGradeAdapter;
    private SelectGradeClassAdapter selectTitleAdapter;
    private RelativeLayout rl_add_review_search;
    private RecyclerView recycleviewAddReview;
    private ListView listviewAddReview;
    private EditText etAddReviewContent;
    private ImageView ivAddReviewSearch;
    /**
     * departmentBean is the row most recently tapped in the list; classBean is the row tapped at
     * level 2 (a major), whose id is later sent when loading classes.
     */
    private DepartmentBean departmentBean, classBean;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    /**
     * collogeList is filled only when the first response contains "college_no"; whether it is
     * empty decides how breadcrumb positions map to levels.
     */
    public ArrayList<DepartmentBean> collogeList = new ArrayList<>();
    public ArrayList<DepartmentBean> majorList = new ArrayList<>();
    public ArrayList<DepartmentBean> schYearList = new ArrayList<>();
    public ArrayList<DepartmentBean> classList = new ArrayList<>();
    /**
     * Set by each request method before its response arrives, so after a failure it still names
     * the level that failed, which the retry click relies on.
     */
    private int typeFlag = 1;//1:抉择学院，2:选择专业，3:选择学年，4:选择班级
    private GradeBean gradeBean;
    /**
     * Start and end times copied from the chosen school-year row, kept so a class list reload from
     * the breadcrumb or retry sends the same range.
     */
    private long tempStartTime, tempEndTime;
    private boolean clickFlag = false;//是否切换

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        // Passed on unchanged to GradeDetailActivity when a class is picked.
        gradeBean = (GradeBean) getIntent().getSerializableExtra("grade_bean");
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_add_review_search = (RelativeLayout) findViewById(R.id.rl_add_review_search);
        recycleviewAddReview = (RecyclerView) findViewById(R.id.recycleview_add_review);
        listviewAddReview = (ListView) findViewById(R.id.listview_add_review);
        etAddReviewContent = (EditText) findViewById(R.id.et_add_review_content);
        ivAddReviewSearch = (ImageView) findViewById(R.id.iv_add_review_search);
        //默认不显示搜索布局
        rl_add_review_search.setVisibility(View.GONE);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        rl_no_data.setBackgroundColor(UIUtils.getColor(R.color.gray_bg));
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.class_select_title));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewAddReview.setLayoutManager(linearLayoutManager);

        // A bean holding only a name, so tapping breadcrumb index 0 always reloads the first
        // level.
        DepartmentBean departmentBean2 = new DepartmentBean();
        departmentBean2.name = UIUtils.getString(R.string.class_select_all);
        listData2.add(departmentBean2);
        selectTitleAdapter = new SelectGradeClassAdapter(this, listData2);
        recycleviewAddReview.setAdapter(selectTitleAdapter);

        selectGradeAdapter = new SelectGradeAdapter(this, listData, typeFlag);
        listviewAddReview.setAdapter(selectGradeAdapter);

        // Passing false loads the first level without appending anything to the breadcrumb.
        requestCollogeList(false);
    }

    private void requestCollogeList(boolean clickFlag) {
        this.clickFlag = clickFlag;
        if (clickFlag) {
            listData2.add(departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 1;
        RequestUtils.newBuilder(this).requestCollogeList();
    }

    /**
     * Stores the college so a retry at level 2 can resend its id; the college id selects which
     * majors are returned.
     */
    private void requestMajorList(DepartmentBean departmentBean, boolean clickFlag) {
        this.clickFlag = clickFlag;
        this.departmentBean = departmentBean;
        if (clickFlag) {
            listData2.add(departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 2;
        RequestUtils.newBuilder(this).requestMajorList(departmentBean.id);
    }

    /**
     * The argument's id is not sent, since the school-year list does not depend on it; on a
     * forward click the argument is appended to the breadcrumb.
     */
    private void requestSchYearList(DepartmentBean departmentBean, boolean clickFlag) {
        this.clickFlag = clickFlag;
        if (clickFlag) {
            listData2.add(departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 3;
        RequestUtils.newBuilder(this).requestSchYearList();
    }

    /**
     * The breadcrumb gets the field this.departmentBean (the year row just tapped), while the
     * request uses the argument's id (the major in classBean) plus the stored year times.
     */
    private void requestClassList(DepartmentBean departmentBean, boolean clickFlag) {
        this.clickFlag = clickFlag;
        if (clickFlag) {
            listData2.add(this.departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 4;
        // The stored millisecond values are formatted by Utils.setStyleTime before sending; both
        // are 0 if no year was ever picked.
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
        // Retry on the no-data panel; it is clickable only after showErrorView. It resends the
        // request for the current typeFlag with false, so the breadcrumb is not extended again.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        selectTitleAdapter.setOnItemClickListener(new SelectGradeClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer position) {
                DepartmentBean departmentBean = listData2.get(position);
                // A non-empty collogeList means the path is all, college, major, year, so indexes
                // 1 to 3 reload majors, years or classes. Otherwise the first response held
                // majors, the path is all, major, year, and indexes 1 and 2 reload years or
                // classes.
                if (collogeList.size() > 0) {
                    if (position == 0) {
                        requestCollogeList(false);
                    } else if (position == 1) {
                        requestMajorList(departmentBean, false);
                    } else if (position == 2) {
                        requestSchYearList(departmentBean, false);
                    } else if (position == 3) {
                        requestClassList(classBean, false);
                    }
                } else {
                    if (position == 0) {
                        requestCollogeList(false);
                    } else if (position == 1) {
                        requestSchYearList(departmentBean, false);
                    } else if (position == 2) {
                        requestClassList(classBean, false);
                    }
                }
                // Cuts the breadcrumb back to the tapped entry. For example, with [all, college,
                // major, year] and position 1, only [all, college] is kept while the majors of
                // that college reload.
                ArrayList<DepartmentBean> listData = new ArrayList<>();
                listData.addAll(listData2);
                listData2.clear();
                for (int i = 0; i < listData.size(); i++) {
                    if (i <= position) {
                        listData2.add(listData.get(i));
                    }
                }
                selectTitleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every pick also becomes departmentBean, which the request methods and the retry click
        // read afterwards.
        DepartmentBean departmentBean = listData.get(position);
        this.departmentBean = departmentBean;
        switch (typeFlag) {
            case 1:
                requestMajorList(departmentBean, true);
                break;
            case 2:
                // The major is remembered here because requestClassList needs its id after the
                // user has moved on to picking a year.
                classBean = departmentBean;
                LogUtil.d("main", classBean.name + ":::classBean:::::" + classBean.id);
                requestSchYearList(this.departmentBean, true);
                break;
            case 3:
                // Both values come from the same tapped year row, since this.departmentBean was
                // just set to it.
                tempStartTime = departmentBean.start_time;
                tempEndTime = this.departmentBean.end_time;
                requestClassList(classBean, true);
                break;
            case 4:
                //选择班次钻取成绩详情
                Intent intent = new Intent(this, GradeDetailActivity.class);
                intent.putExtra("grade_bean", gradeBean);
                intent.putExtra("depart_bean", this.departmentBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_add_review_search) {
            dealSearch();

        }
    }

    private void dealSearch() {
        //TODO 搜索
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object dataObj, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) dataObj;
        // The college request can return either colleges or majors. The raw JSON text is checked
        // for "college_no" or "major_no" to tell which, and typeFlag is overwritten to match so
        // later row taps take the right branch.
        if (requestCode == FlagUtils.COLLOGE_LIST_FLAG) {//获取院系、专业数据
            if (baseBean.code == 200) {//请求成功
                List<DepartmentBean> departmentBeanList = JSON.parseArray(baseBean.data, DepartmentBean.class);
                if (departmentBeanList != null && departmentBeanList.size() > 0) {
                    if (baseBean.data.contains("college_no")) {
                        typeFlag = 1;
                        collogeList.clear();
                        collogeList.addAll(departmentBeanList);
                        initView(departmentBeanList);
                    } else if (baseBean.data.contains("major_no")) {
                        typeFlag = 2;
                        majorList.clear();
                        majorList.addAll(departmentBeanList);
                        initView(departmentBeanList);
                    }
                } else {
                    // An empty or null list goes to showNoDataView, which leaves the retry panel
                    // disabled.
                    showNoDataView(requestCode, UIUtils.getString(R.string.no_data));
                }
            } else {//请求服务器返回错误信息
                removeProgressDialog();
                showErrorView(requestCode, baseBean.desc);
            }
        } else if (requestCode == FlagUtils.MAJOR_LIST_FLAG) {//获取专业数据
            if (baseBean.code == 200) {//请求成功
                List<DepartmentBean> majorBeanList = JSON.parseArray(baseBean.data, DepartmentBean.class);
                if (majorBeanList != null && majorBeanList.size() > 0) {
                    majorList.clear();
                    majorList.addAll(majorBeanList);
                    initView(majorBeanList);
                } else {
                    showNoDataView(requestCode, UIUtils.getString(R.string.no_data));
                }
            } else {//请求服务器返回错误信息
                removeProgressDialog();
                showErrorView(requestCode, baseBean.desc);
            }
        } else if (requestCode == FlagUtils.SCHYEAR_LIST_FLAG) {//获取学年数据
            if (baseBean.code == 200) {//请求成功
                List<DepartmentBean> schyearBeanList = JSON.parseArray(baseBean.data, DepartmentBean.class);
                if (schyearBeanList != null && schyearBeanList.size() > 0) {
                    schYearList.clear();
                    schYearList.addAll(schyearBeanList);
                    initView(schyearBeanList);
                } else {
                    showNoDataView(requestCode, UIUtils.getString(R.string.no_data));
                }
            } else {//请求服务器返回错误信息
                removeProgressDialog();
                showErrorView(requestCode, baseBean.desc);
            }
        } else if (requestCode == FlagUtils.CLASS_LIST_FLAG) {//获取班级数据
            if (baseBean.code == 200) {//请求成功
                List<DepartmentBean> classBeanList = JSON.parseArray(baseBean.data, DepartmentBean.class);
                if (classBeanList != null && classBeanList.size() > 0) {
                    classList.clear();
                    classList.addAll(classBeanList);
                    initView(classBeanList);
                } else {
                    showNoDataView(requestCode, UIUtils.getString(R.string.no_data));
                }
            } else {//请求服务器返回错误信息
                removeProgressDialog();
                showErrorView(requestCode, baseBean.desc);
            }
        }
    }

    /**
     * Shows the list and hides the no-data panel, undoing what showErrorView or showNoDataView
     * did.
     */
    private void initView(List<DepartmentBean> departmentBeanList) {
        listData.clear();
        listviewAddReview.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);
        listData.addAll(departmentBeanList);
        selectGradeAdapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
    }

    /**
     * Enables the panel so a tap re-runs the failed level's request; used for server error codes,
     * exceptions and network failures.
     */
    private void showErrorView(int requestCode, String message) {
        rl_no_data.setEnabled(true);
        removeProgressDialog();
        CustomToast.show(message, Toast.LENGTH_LONG);
        listviewAddReview.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }

    /**
     * Same layout as showErrorView but disabled, because retrying an empty result is not offered;
     * the breadcrumb stays usable.
     */
    private void showNoDataView(int requestCode, String message) {
        rl_no_data.setEnabled(false);
        removeProgressDialog();
        CustomToast.show(message, Toast.LENGTH_LONG);
        listviewAddReview.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }
}
