/*
 * Loads a list of DepartmentBean entries from the server when the view is built, and opens
 * ByClassDormitoryActivity for the entry that is tapped. onCreateView binds the views, attaches an
 * adapter over listData and sends requsetBedroomFive. RequestUtils reports back through the
 * FinalNetCallBack methods, and finalOnSucess dispatches on the request code to either refill
 * listData or swap the list for the no-data panel. listData is the adapter's backing list, so a
 * tapped position indexes it directly. Each helper request for college, major, year or class
 * records typeFlag and clickFlag before it sends.
 */
package com.soltera.smartschool.teacher.ui.fragment.dormitory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.select.DepartmentBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.dormitory.ByClassDormitoryActivity;
import com.soltera.smartschool.teacher.ui.adapter.SelectDormitoryAdapter;
import com.soltera.smartschool.teacher.ui.adapter.SelectDormitoryClassAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ByClassDormitoryFragment extends BaseFragment implements FinalNetCallBack, AdapterView.OnItemClickListener {
    private FrameLayout frameLayout;
    private ListView listviewByClassQueryDormitory;
    // 无布局
    private TextView tv_no_data;
    private ImageView iv_no_data_tip;
    private RelativeLayout rl_no_data;
    /**
     * Adapter whose backing list is listData; it must be notified after every change to that list.
     */
    private SelectDormitoryAdapter selectGradeAdapter;

    /**
     * Rows shown in the list; only initView clears and refills it.
     */
    private ArrayList<DepartmentBean> listData = new ArrayList<>();
    /**
     * Query level set by the matching request helper: 1 for college, 2 for major, 3 for enrolment
     * year and 4 for class.
     */
    private int typeFlag = 1;
    private DepartmentBean classBean;
    private DepartmentBean departmentBean;
    private long tempStartTime;
    private long tempEndTime;
    private SelectDormitoryClassAdapter selectTitleAdapter;
    /**
     * Selection trail; a request helper appends a bean here when it is called with flag true.
     */
    private ArrayList<DepartmentBean> listData2 = new ArrayList<>();
    //查询条件
    public ArrayList<DepartmentBean> collogeList = new ArrayList<>();
    public ArrayList<DepartmentBean> majorList = new ArrayList<>();
    public ArrayList<DepartmentBean> schYearList = new ArrayList<>();
    public ArrayList<DepartmentBean> classList = new ArrayList<>();
    /**
     * Holds the last flag passed to a request helper.
     */
    private boolean clickFlag = false;
    @Override
    protected void onInits() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_by_class_query_dormitory, container, false);
        // Views must be bound before initParams, because initParams attaches the adapter and sends
        // the first request, whose callbacks write to these views.
        initViews(view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        listviewByClassQueryDormitory = (ListView) view.findViewById(R.id.listview_by_class_query_dormitory);

        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        iv_no_data_tip = (ImageView) view.findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        rl_no_data.setBackgroundColor(UIUtils.getColor(R.color.gray_bg));
    }


    @Override
    protected void initParams() {
        super.initParams();
        // The adapter receives typeFlag's value at this point, which is 1. An int is passed by
        // value, so later assignments to the field do not reach the adapter.
        selectGradeAdapter = new SelectDormitoryAdapter(getActivity(), listData, typeFlag);
        listviewByClassQueryDormitory.setAdapter(selectGradeAdapter);

        requestData();
    }

    /**
     * 请求学院列表
     */
    private void requestCollogeList(boolean flag) {
        // When flag is true, departmentBean (the entry last tapped in onItemClick) is added to
        // listData2 and selectTitleAdapter is refreshed before the request goes out.
        clickFlag = flag;
        if (flag) {
            listData2.add(departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 1;
        RequestUtils.newBuilder(this).requestCollogeList();

    }

    /**
     * 请求专业根据学院ID
     */
    private void requestMajorList(DepartmentBean bean, boolean flag) {
        clickFlag = flag;
        if (flag) {
            listData2.add(bean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 2;
        RequestUtils.newBuilder(this).requestMajorList(bean.id);
    }

    /**
     * 请求入学年级
     */
    private void requestSchYearList(DepartmentBean bean, boolean flag) {
        clickFlag = flag;
        if (flag) {
            listData2.add(bean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 3;
        RequestUtils.newBuilder(this).requestSchYearList();
    }


    /**
     * 请求班级列表
     */
    private void requestClassList(DepartmentBean bean, boolean flag) {
        clickFlag = flag;
        if (flag) {
            listData2.add(departmentBean);
            selectTitleAdapter.notifyDataSetChanged();
        }
        typeFlag = 4;
        // Both stored long bounds are turned into decimal strings and formatted by
        // Utils.setStyleTime, then sent with the class id.
        String startTime = Utils.setStyleTime(String.valueOf(tempStartTime));
        String endTime = Utils.setStyleTime(String.valueOf(tempEndTime));
        LogUtil.d("main", "startTime::" + startTime + ":::endTime" + endTime);
        RequestUtils.newBuilder(this).requestClassList(bean.id, startTime, endTime);
    }

    private void requestData() {
        RequestUtils.newBuilder(this).requsetBedroomFive();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        listviewByClassQueryDormitory.setOnItemClickListener(this);
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes listData directly because listData backs the adapter. The chosen bean
        // is also kept in departmentBean, which requestCollogeList and requestClassList read.
        departmentBean = listData.get(position);
            Intent intent = new Intent(getActivity(), ByClassDormitoryActivity.class);
            intent.putExtra("depart_bean", departmentBean);
            startActivity(intent);
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // The dialog opened in finalPreExecute is closed before any branch runs, and the result is
        // cast to BaseBean whatever the request code.
        removeProgressDialog();
        BaseBean bb = (BaseBean) result;
        switch (requestCode) {
            case FlagUtils.COLLOGE_LIST_FLAG:
                break;
            case FlagUtils.MAJOR_LIST_FLAG:
                break;
            case FlagUtils.SCHYEAR_LIST_FLAG:
                break;
            case FlagUtils.CLASS_LIST_FLAG:
                break;
            // Only this response does work. Code 200 means bb.data holds a JSON array of
            // DepartmentBean; any other code shows the server's bb.desc in the error panel.
            case FlagUtils.BEDROOMQUERYFIVE:
                if (bb.code == 200) {
                    List<DepartmentBean> renyuanList = JSON.parseArray(bb.data, DepartmentBean.class);
                    // A null or empty array, such as "[]", shows the no-data message instead of an
                    // empty list.
                    if (renyuanList != null && renyuanList.size() > 0) {
                        initView(renyuanList);
                    } else {
                        showNoDataView(requestCode, UIUtils.getString(R.string.no_data));
                    }
                } else {
                    removeProgressDialog();
                    showErrorView(requestCode, bb.desc);
                }
                break;
        }
    }


    private void initView(List<DepartmentBean> result) {
        // Clearing first makes a repeated response replace the rows instead of appending to them.
        listData.clear();
        listviewByClassQueryDormitory.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);
        listData.addAll(result);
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
     * Uses the same layout as showNoDataView but leaves the panel enabled, so it accepts clicks;
     * the click listener set in initListeners has an empty body.
     */
    private void showErrorView(int requestCode, String tips) {
        rl_no_data.setEnabled(true);
        removeProgressDialog();
        listviewByClassQueryDormitory.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.dormitory_no_data_icon));
        tv_no_data.setText(tips);
    }

    private void showNoDataView(int requestCode, String tips) {
        // Disabled, unlike in showErrorView, so the panel takes no clicks when the server simply
        // returned nothing.
        rl_no_data.setEnabled(false);
        removeProgressDialog();
        listviewByClassQueryDormitory.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.dormitory_no_data_icon));
        tv_no_data.setText(tips);
    }

}
