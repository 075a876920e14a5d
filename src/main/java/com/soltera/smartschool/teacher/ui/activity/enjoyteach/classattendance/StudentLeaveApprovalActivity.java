/*
 * Lists student leave requests page by page and lets the teacher approve or reject each one. The
 * list is fetched on every resume and through the pull-to-refresh layout, whose refresh and
 * load-more callbacks set animFlag before requesting a page. animFlag then decides both which page
 * number initData sends and which loading indicator the callbacks stop. Row clicks from the
 * adapter arrive through clickcall, which sends the decision; a successful decision reloads the
 * list. All responses share one set of FinalNetCallBack methods and are told apart by the which
 * flag.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.attendance.StudentLeaveList;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.StudentLeaveApprovalAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class StudentLeaveApprovalActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack, OnclickCallBack {

    @BindView(R.id.bga_refershlayout)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_temp_no_data)
    RelativeLayout rlTempNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged picks up the new rows.
     */
    List<StudentLeaveList.ListBean> leaveBeans = new ArrayList<>();
    StudentLeaveApprovalAdapter adapter;
    /**
     * The page number the server last reported as current; totalPage is the page count it
     * reported. Both start at 1 until the first response arrives.
     */
    private int page = 1;
    private int totalPage = 1;
    private int animFlag = 1;//1：显示进度；2：下拉刷新；3：上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_leave_approval);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume uses mode 1, which requests the stored page rather than page 1. For example,
        // after loading page 3, returning to the screen reloads page 3 alone and replaces the list
        // with its rows.
        initData(1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycle.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The adapter receives this activity as its click callback, which is how clickcall gets
        // row actions.
        adapter = new StudentLeaveApprovalAdapter(leaveBeans, this);
        recycle.setAdapter(adapter);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText("请假审批");
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), false));
        // Registers this activity as the delegate, so pull-to-refresh and load-more gestures reach
        // the two BGA callbacks below.
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();


    }

    public void initData(int animFlag) {
        this.animFlag = animFlag;
        // Example: with page at 2, mode 2 requests page 1, mode 3 requests page 3 and mode 1
        // requests page 2. The page number is sent as a string.
        int requestPage = animFlag == 2 ? 1 : (animFlag == 3 ? page + 1 : page);
        RequestUtils.newBuilder(this).requestStudentLeavesList(requestPage + "");
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A single page never loads more. Once page reaches totalPage, "no more" is shown instead.
        // For example, page 2 with totalPage 2 shows "no more" without a request.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page >= totalPage) {
            CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            return false;
        } else {
            // Returning true tells the layout that a load is under way; endLoadingMore in the
            // response or error callbacks closes it.
            initData(3);
            return true;
        }
    }

    @Override
    public void finalPreExecute(Request request, int which) {
        // Only mode 1 shows a dialog; refresh and load-more rely on the layout's own indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int which) {
        BaseBean baseBean = (BaseBean) response;
        if (which == FlagUtils.REQUEST_STUDENT_LEAVES_LIST_FLAG) {
            if (baseBean.code == 200) {
                StudentLeaveList studentLeaveList = JSON.parseObject(baseBean.data, StudentLeaveList.class);
                // totalPage comes from getPageNum() and page from getCurrentPage(), and the
                // load-more check compares exactly these two.
                totalPage = studentLeaveList.getPageNum();
                page = studentLeaveList.getCurrentPage();
                List<StudentLeaveList.ListBean> beanList = studentLeaveList.getList();
                if (beanList != null && beanList.size() > 0) {
                    // The no-data panel is hidden only here, when a response brings rows.
                    rlNoData.setVisibility(View.GONE);
                    // A load-more response is appended; any other response replaces the list.
                    if (animFlag != 3) {
                        leaveBeans.clear();
                    }
                    leaveBeans.addAll(beanList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty or missing list keeps the rows already in leaveBeans and only shows
                    // the no-data panel, although page and totalPage have already been updated.
                    noData("没有学生请假");

                }
            }
        }
        if (which == FlagUtils.REQUEST_TEACHER_EXAMINE_LEAVE_FLAG) {
            if (baseBean.code == 200) {
                // A successful decision reloads in mode 1, which also resets animFlag before the
                // indicator handling below runs.
                initData(1);
            }
        }
        // Stops the indicator that matches the current mode. This runs on every success callback,
        // whatever its which value or response code.
        if (animFlag == 1) {
            removeProgressDialog();
        }
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        }
        if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
    }

    @Override
    public void finalOnException(int errorCode, int which) {
        if (animFlag == 1) {
            removeProgressDialog();
        }
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        }
        if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
        // Errors stop the indicator and show a toast and the no-data panel; the list, page and
        // totalPage keep their previous values.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        noData("没有学生请假");
    }

    @Override
    public void finalOnNetworkException(int which) {
        // Handles the error in the same way as finalOnException.
        if (animFlag == 1) {
            removeProgressDialog();
        }
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        }
        if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        noData("没有学生请假");
    }

    /**
     * Shows the panel with the given text. It stays visible until a list response with rows hides
     * it.
     */
    public void noData(String text) {
        tvNoData.setText(text);
        rlNoData.setVisibility(View.VISIBLE);
    }


    @Override
    public void clickcall(int id, Object posiion) {
        // Unused starting value; each handled case sets its own flag.
        int flag = 1;
        // The second argument is cast to the clicked row's StudentLeaveList.ListBean.
        StudentLeaveList.ListBean listBean = (StudentLeaveList.ListBean) posiion;
        switch (id) {
            case R.id.leave_false:
                flag = 2;
                // Reject is sent as flag 2 and accept as flag 1, both without a description.
                approvalLeave(listBean.getId(), flag, null);
                break;
            case R.id.leave_true:
                flag = 1;
                approvalLeave(listBean.getId(), flag, null);
                break;
        }
        // Runs after the request call for every id, including ids that match no case, so the
        // completion callbacks treat this as a progress-dialog request rather than a refresh or a
        // load-more.
        animFlag = 1;
    }

    /**
     * flag  "1表示同意 2表示不同意"
     */
    public void approvalLeave(String leaveId, int flag, String desc) {
        RequestUtils.newBuilder(this).requestTeacherExamineLeave(leaveId, flag, desc);
    }

}
