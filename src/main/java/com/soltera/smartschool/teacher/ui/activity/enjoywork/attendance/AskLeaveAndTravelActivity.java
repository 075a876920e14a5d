/*
 * Shows today's pending attendance applications in a pull-to-refresh list and opens the matching
 * detail screen when one is tapped. The list is requested from onResume with animFlag 1, which
 * uses the progress dialog, and from pull-to-refresh with animFlag 2, which uses the refresh
 * header. The shared animFlag field tells the FinalNetCallBack callbacks which indicator to show
 * and dismiss. A successful list response replaces listData and starts a second request for the
 * applicants' user info, which is merged into userMap. Failed or empty responses switch the screen
 * to the no-data panel with a message.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AskLeaveDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AssetDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.EleDeviceDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.OfficeDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.TravelDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseCarDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseEatDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.MyApplicationAdapter;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 详细功能描述：今日考勤申请列表
 */

public class AskLeaveAndTravelActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_askleave_and_travel_list;
    private MyApplicationAdapter adapter;
    private ArrayList<AssistantBean> listData = new ArrayList<>();
    /**
     * Set by requestAttendanceApplies: 1 means a request from onResume (progress dialog), 2 means
     * pull-to-refresh (refresh header); the callbacks read it to pick the indicator.
     */
    private int animFlag = 1;
    /**
     * Holds the applicant fields parsed from the user-info response.
     */
    private Map<String, Object> userMap = new HashMap<>();

    /**
     * Only read here, in showErrorView; nothing in this class changes it, so it stays 0 unless set
     * from outside.
     */
    public int isFirst = 0;
    /**
     * Holds the "data" intent extra, passed unchanged as the parameter of the attendance-applies
     * request.
     */
    private String mData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askleave_and_travel);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_askleave_and_travel_list = (ListView) findViewById(R.id.lv_askleave_and_travel_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // getStringExtra gives null when the extra is missing, and that null is then passed to the
        // request.
        mData = getIntent().getStringExtra("data");
        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_attendance_today_apply));
        adapter = new MyApplicationAdapter(AskLeaveAndTravelActivity.this, listData);
        lv_askleave_and_travel_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), false));
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on return from a detail screen, so the list reloads
        // after an application has been handled there.
        requestAttendanceApplies(1);
    }

    /*
     * 请求今日待处理所有考勤申请
     * */
    public void requestAttendanceApplies(int flag) {
        // Must be set before the request goes out, because finalPreExecute and finalOnSucess read
        // it when the request and its reply arrive.
        animFlag = flag;
        RequestUtils.newBuilder(this).requestAttendanceApplies(mData);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_askleave_and_travel_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes listData directly; this list view has no header views added, so
                // the two stay aligned.
                AssistantBean assistantBean = listData.get(position);
                Intent intent = null;
                // apply_type values 1 to 7 each map to one detail screen; any other value leaves
                // intent null and the tap does nothing.
                switch (assistantBean.apply_type) {
                    case 1://请假申请
                        intent = new Intent(AskLeaveAndTravelActivity.this, AskLeaveDetailActivity.class);
                        break;
                    case 2://用车申请
                        intent = new Intent(AskLeaveAndTravelActivity.this, UseCarDetailActivity.class);
                        break;
                    case 3://供电申请
                        intent = new Intent(AskLeaveAndTravelActivity.this, EleDeviceDetailActivity.class);
                        break;
                    case 4://用餐申请
                        intent = new Intent(AskLeaveAndTravelActivity.this, UseEatDetailActivity.class);
                        break;
                    case 5://值班申请
                        intent = new Intent(AskLeaveAndTravelActivity.this, OfficeDetailActivity.class);
                        break;
                    case 6://出差申请
                        intent = new Intent(AskLeaveAndTravelActivity.this, TravelDetailActivity.class);
                        break;
                    case 7://物品所属申请
                        intent = new Intent(AskLeaveAndTravelActivity.this, AssetDetailActivity.class);
                        break;
                }
                if (intent == null) {
                    return;
                }
                // AssistantBean can only be put in the intent because it is Serializable or
                // Parcelable; the detail screen receives it under "bean" with "type" 0.
                intent.putExtra("type", 0);
                intent.putExtra("bean", assistantBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Flag 2 makes the callbacks end the refresh header rather than close a dialog.
        requestAttendanceApplies(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more, so the whole list arrives in one request.
        return false;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The list request shows the dialog only for flag 1, because the refresh header already
        // shows progress for flag 2; the user-info request always shows it.
        switch (requestCode) {
            case FlagUtils.ATTENDRECORD_APPLIES_FLAG:
                if (animFlag == 1) {
                    showProgressDialog(null);
                }
                break;
            case FlagUtils.USER_INFO_FLAG:
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        // Every reply handled here is cast to BaseBean; code 200 marks success and desc carries
        // the message otherwise.
        BaseBean baseBean = (BaseBean) response;
        switch (requestCode) {
            case FlagUtils.ATTENDRECORD_APPLIES_FLAG://获取今日待处理的所有考勤申请
                // Both branches handle the reply the same way and differ only in which indicator
                // they end; since this class sets animFlag only to 1 or 2, one of them always
                // runs.
                if (animFlag == 1) {
                    removeProgressDialog();
                    if (baseBean.code == 200) {
                        showView(baseBean.data);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 2) {
                    bga_refershlayout.endRefreshing();
                    if (baseBean.code == 200) {
                        showView(baseBean.data);
                    } else {
                        noData(baseBean.desc);
                    }
                }
                break;
            case FlagUtils.USER_INFO_FLAG://获取个人信息
                // With animFlag 1 or 2, the only values this class sets, userMap is cleared first,
                // so it holds just the latest reply; the else branch would merge into earlier
                // entries instead.
                if (animFlag == 1 || animFlag == 2) {
                    removeProgressDialog();
                    if (baseBean.code == 200) {
                        userMap.clear();
                        Map<String, Object> data = JSON.parseObject(baseBean.data, new TypeReference<Map<String, Object>>() {
                        });
                        userMap.putAll(data);
                    } else {
                        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    }
                } else {
                    removeProgressDialog();
                    if (baseBean.code == 200) {
                        Map<String, Object> data = JSON.parseObject(baseBean.data, new TypeReference<Map<String, Object>>() {
                        });
                        userMap.putAll(data);
                    } else {
                        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks share showErrorView and differ only in the message shown.
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        showErrorView(requestCode, UIUtils.getString(R.string.net_error));
    }

    //请求失败错误处理
    public void showErrorView(int requestCode, String errorMessage) {
        CustomToast.show(errorMessage, Toast.LENGTH_LONG);
        // Called on every failure, even when only the refresh header was showing.
        removeProgressDialog();
        // Only a failed list request started by pull-to-refresh owns the header, so only that case
        // ends it.
        if (requestCode == FlagUtils.ATTENDRECORD_APPLIES_FLAG && animFlag == 2) {
            bga_refershlayout.endRefreshing();
        }
        // An error leaves the list visible unless it is for code 175 and isFirst is at most 1.
        if (isFirst <= 1) {//第一次访问服务器的错误才限制
            if (requestCode == FlagUtils.ATTENDRECORD_APPLIES_FLAG) {
                noData(errorMessage);
            }
        }
    }

    /**
     * Clears listData first so a refresh replaces the list rather than appending; a null or empty
     * parse result shows the no-data panel instead.
     */
    private void showView(String data) {
        listData.clear();
        List<AssistantBean> beanList = JSON.parseArray(data, AssistantBean.class);
        if (beanList != null && beanList.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            listData.addAll(beanList);
            adapter.notifyDataSetChanged();
            //请求所以申请人
            requestApplyUsers(AssistantUtils.getIds(listData));
        } else {
            noData(UIUtils.getString(R.string.assistant_no_data));
        }
    }

    /**
     * Hides the refresh layout itself, so pull-to-refresh is unavailable while the panel shows;
     * the next onResume request brings the list back.
     */
    private void noData(String errorMsg) {
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(errorMsg);
    }

    /*
         * 请求所有申请人
         * */
    private void requestApplyUsers(String ids) {
        // The reply arrives in finalOnSucess under USER_INFO_FLAG.
        RequestUtils.newBuilder(this).requestUserInfo(ids);
    }

}
