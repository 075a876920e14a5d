/*
 * Lists class attendance records for review, with pull-down refresh and load-more, and lets each
 * record be approved or rejected. Two kinds of request share the FinalNetCallBack methods, which
 * tell them apart by requestCode. Page queries are handled further according to the animFlag set
 * by the last initData call. Audit requests are sent by requestAttendanceReview. The adapter's
 * listener turns a tap into an audit with status 1 or 2. A successful audit triggers a normal
 * reload from page 1, so the list is rebuilt from the server's reply.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceReviewBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceReviewListBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.AttendanceReviewNewAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 考勤模块--班级考勤审核
 *
 */
public class AttendanceReviewActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack{

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_attendance_review_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * Handed to the adapter in initParams. It is only changed in place with clear and addAll,
     * followed by notifyDataSetChanged.
     */
    private ArrayList<AttendanceReviewBean> listData=new ArrayList<>();
    private AttendanceReviewNewAdapter adapter;

    /**
     * Next page to fetch. Each non-empty reply sets it to currentPage + 1, and initData(1) resets
     * it to 1.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Audit requests never change this flag. After an audit, the query callbacks still see the
     * flag of the previous page request until initData runs again.
     */
    private int animFlag =1;//请求标志： 1---正常   2---下拉刷新   3---加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_review);
        initViews();
        initParams();
        initListeners();
    }


    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_attendance_review_list = (ListView) findViewById(R.id.lv_attendance_review_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_attendance_review_title));
        adapter = new AttendanceReviewNewAdapter(this,listData);
        lv_attendance_review_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        //请求考勤数据
        initData(1);
    }


    /**
     * 请求考勤数据
     *
     * @param animFlag 请求标志： 1---正常   2---下拉刷新   3---加载更多
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        // A normal load and a pull-down refresh fetch page 1. A refresh leaves page as it is until
        // its reply arrives. Load-more keeps page, which already holds the next page to fetch.
        if (animFlag == 1) {
            page = 1;
        }
        // Example: after pages 1 and 2 have loaded, page is 3. A refresh sends 1, but page stays 3
        // until initView sets it from the reply.
        RequestUtils.newBuilder(this).requestAttendanceReviewPage(animFlag == 2 ? 1 : page);
    }

    /**
     * 考勤审核
     */
    public void requestAttendanceReview(int id, int reviewStatus) {
        // Sends the decision for one record. reviewStatus is 1 from dealAgreen and 2 from
        // dealReject.
        RequestUtils.newBuilder(this).requestAttendanceReview(id,reviewStatus);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });

        //同意或驳回请假
        adapter.setOnDealAttenanceListener(new AttendanceReviewNewAdapter.OnDealAttenanceListener() {
            @Override
            public void onAgreen(AttendanceReviewBean attenanceBean){
                // Only the id is sent. The bean is not changed locally; the list changes through
                // the reload that follows a successful audit.
                dealAgreen(attenanceBean.id);
            }

            @Override
            public void onReject(AttendanceReviewBean attenanceBean) {
                dealReject(attenanceBean.id);
            }
        });
    }


    private void dealAgreen(int id){
        requestAttendanceReview(id,1);
    }

    private void dealReject(int id){
        requestAttendanceReview(id,2);
    }





    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //请求考勤数据
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Same stop rule as the first page load. Example: with pageNum 2, page becomes 2, then 3
        // after load-more. At 3 > 2 it stops and shows no_more, because page is above 2.
        if(page==totalPage && page==1){
            return false;
        }
        if (page > totalPage) { // 数据全部加载完毕
            if(page>2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }else {
            initData(3);
            return true;
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Page queries show the dialog only on a normal load. Audits always show it, and every
        // audit branch below removes it again.
        if (requestCode == FlagUtils.ATTENDAPPLY_QUERY_PAGE_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else if(requestCode==FlagUtils.ATTENDAPPLY_AUDIT_FLAG){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        BaseBean baseBean = (BaseBean) response;
        String data = baseBean.data;
        if (requestCode == FlagUtils.ATTENDAPPLY_QUERY_PAGE_FLAG) {
            // Any query reply, successful or not, turns off tap-to-retry on the panel.
            rl_no_data.setEnabled(false);

            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    AttendanceReviewListBean bean = JSON.parseObject(data, AttendanceReviewListBean.class);
                    // page comes from the reply's currentPage. A failed load-more leaves it
                    // unchanged, so the next pull retries the same page.
                    page = bean.currentPage + 1;
                    totalPage = bean.pageNum;
                    listData.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == FlagUtils.ATTENDAPPLY_AUDIT_FLAG) {
            // On success, initData(1) shows a new dialog and refetches page 1, which replaces the
            // whole list. On failure, the list and paging stay as they were.
            removeProgressDialog();
            if (baseBean.code == 200) {
                initData(1);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }
    @Override
    public void finalOnException(int exceptionCode, int requestCode) {
        // Query failures go through showErrorView, which acts on animFlag. Audit failures only
        // close the dialog and show a toast.
        if(requestCode==FlagUtils.ATTENDAPPLY_QUERY_PAGE_FLAG){
            if(animFlag==1){
                showErrorView(requestCode,UIUtils.getString(R.string.request_server_busy_and_please_retry));
            }else{
                showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
            }
        }else if(requestCode==FlagUtils.ATTENDAPPLY_AUDIT_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if(requestCode==FlagUtils.ATTENDAPPLY_QUERY_PAGE_FLAG){
            if(animFlag==1){
                showErrorView(requestCode,UIUtils.getString(R.string.net_error_and_please_retry));
            }else{
                showErrorView(requestCode,UIUtils.getString(R.string.net_error));
            }
        }else if(requestCode==FlagUtils.ATTENDAPPLY_AUDIT_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error),Toast.LENGTH_LONG);
        }

    }

    /**
     * A normal-load failure replaces the list with the message and enables tap-to-retry. Refresh
     * and load-more failures keep the list, stop their indicator and show a toast.
     */
    private void showErrorView(int requestCode,String errMsg) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errMsg);
        }else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(errMsg, Toast.LENGTH_LONG);
        }else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(errMsg, Toast.LENGTH_LONG);
        }
    }


    private void initView(String data) {
        // Cleared before parsing, so a reply with no items leaves the list empty behind the
        // review-specific no-data text. page and totalPage then keep their old values.
        listData.clear();
        AttendanceReviewListBean bean = JSON.parseObject(data, AttendanceReviewListBean.class);
        if (bean != null && bean.list != null && bean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.assistent_attendance_attendance_review_no_data));
        }
    }


    /**
     * Used when the server answers with a code other than 200 and when a normal load fails. It
     * hides the list and shows msg in the panel.
     */
    private void noData(String msg) {
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }
}
