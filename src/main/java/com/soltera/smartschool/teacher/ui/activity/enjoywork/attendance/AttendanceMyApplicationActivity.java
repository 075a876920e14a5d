/*
 * Shows the user's own attendance applications as a paged list with pull-down refresh and
 * load-more, and falls back to a message panel when there is nothing to show or a request fails.
 * Every fetch goes through initData, which first records the kind of request in animFlag. The
 * FinalNetCallBack methods then read that same field to decide whether to close the progress
 * dialog, end the refresh or end load-more. Normal and refresh replies replace the list, and
 * load-more replies are appended. page and totalPage change only on successful replies.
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
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceMyApplicationBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceMyApplicationListBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.AttendanceMyApplicationNewAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 考勤模块--我的申请
 *
 */
public class AttendanceMyApplicationActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack{

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_attendance_my_application_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * The same instance is given to the adapter and is only changed in place with clear and
     * addAll, each time followed by notifyDataSetChanged.
     */
    private ArrayList<AttendanceMyApplicationBean> listData=new ArrayList<>();
    private AttendanceMyApplicationNewAdapter adapter;

    /**
     * Next page to fetch, not the page on screen. A reply with currentPage 1 sets it to 2.
     */
    private int page = 1;
    /**
     * pageNum from the last successful reply. Load-more stops once page goes past it.
     */
    private int totalPage = 1;
    /**
     * One field serves all callbacks, so a reply is handled according to the flag of the most
     * recent initData call.
     */
    private int animFlag =1;//请求标志： 1---正常   2---下拉刷新   3---加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_my_application);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_attendance_my_application_list = (ListView) findViewById(R.id.lv_attendance_my_application_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_my_application_title));
        adapter = new AttendanceMyApplicationNewAdapter(this,listData);
        lv_attendance_my_application_list.setAdapter(adapter);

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
        // Load-more asks for page, which already points past the last page received. Normal and
        // refresh always ask for page 1.
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }
        RequestUtils.newBuilder(this).requestAttendanceApplyPage(requestPage);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Tapping the panel reloads from page 1. The panel is enabled only when a normal load
        // fails, and every query reply disables it.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //请求考勤数据
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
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
        // Only the normal load blocks with a dialog. Refresh and load-more rely on the layout's
        // own indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        BaseBean baseBean = (BaseBean) response;
        String data = baseBean.data;
        if (requestCode == FlagUtils.ATTENDAPPLY_QUERY_PAGE_FLAG) {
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
                    AttendanceMyApplicationListBean bean = JSON.parseObject(data, AttendanceMyApplicationListBean.class);
                    // page is taken from the reply's currentPage rather than incremented locally.
                    page = bean.currentPage + 1;
                    totalPage = bean.pageNum;
                    listData.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed load-more keeps both the list and page, so the next pull asks for
                    // the same page again.
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }
    @Override
    public void finalOnException(int exceptionCode, int requestCode) {
        if(animFlag==1){
            showErrorView(requestCode,UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }else{
            showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if(animFlag==1){
            showErrorView(requestCode,UIUtils.getString(R.string.net_error_and_please_retry));
        }else{
            showErrorView(requestCode,UIUtils.getString(R.string.net_error));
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
        // The list is cleared before parsing. A reply with no items therefore leaves it empty
        // behind the no-data panel, and page and totalPage keep their old values.
        listData.clear();
        AttendanceMyApplicationListBean bean = JSON.parseObject(data, AttendanceMyApplicationListBean.class);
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
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }


    private void noData(String msg) {
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }
}
