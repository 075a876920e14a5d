/*
 * Fetches dormitory entries with requsetBedroomTwo, shows them in a list and opens
 * ByFloorDormitoryActivity for the entry that is tapped. onCreateView binds the views, initParams
 * attaches the adapter over listDatas and sends the first request, and initListeners wires row
 * taps and the panel retry. Results arrive through FinalNetCallBack. A successful BEDROOMQUERYTWO
 * response refills listDatas, and an empty result shows a no-data message. Server or network
 * failures show an error message on an enabled panel that sends the same request again when
 * tapped.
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

import com.alibaba.fastjson.JSONArray;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanTwo;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.dormitory.ByFloorDormitoryActivity;
import com.soltera.smartschool.teacher.ui.adapter.ByFloorDormitoryAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 按楼层查询
 */
public class ByFloorDormitoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, FinalNetCallBack {
    private FrameLayout frameLayout;
    private ListView lvDormitoryList;
    // 无布局
    private TextView tv_no_data;
    private ImageView iv_no_data_tip;
    private RelativeLayout rl_no_data;

    /**
     * Backing list of the adapter. onItemClick indexes it by position, so it must stay in step
     * with what the list shows.
     */
    private ArrayList<BedRoomBeanTwo> listDatas = new ArrayList<>();
    private ByFloorDormitoryAdapter adapter = null;

    @Override
    protected void onInits() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_by_floor_query_dormitory, container, false);
        // Views are bound first because initParams sends a request whose callbacks write to them.
        initViews(rootView);
        initParams();
        initListeners();
        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        frameLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout);
        lvDormitoryList = (ListView) rootView.findViewById(R.id.lv_dormitory_list);

        tv_no_data = (TextView) rootView.findViewById(R.id.tv_no_data);
        iv_no_data_tip = (ImageView) rootView.findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) rootView.findViewById(R.id.rl_no_data);
        rl_no_data.setBackgroundColor(UIUtils.getColor(R.color.gray_bg));
    }

    @Override
    protected void initParams() {
        super.initParams();
        adapter = new ByFloorDormitoryAdapter(getActivity(), listDatas);
        lvDormitoryList.setAdapter(adapter);
        requestDormitory();
    }

    /**
     * 宿舍楼查询
     */
    private void requestDormitory() {
        // Also called from the panel's click listener, so each retry sends a fresh request and
        // finalPreExecute shows the progress dialog again.
        RequestUtils.newBuilder(this).requsetBedroomTwo();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lvDormitoryList.setOnItemClickListener(this);
        // 无数据布局点击重试
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestDormitory();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped entry is handed to the detail screen under the key "bean".
        BedRoomBeanTwo bedRoomBeanTwo = listDatas.get(position);
        Intent intent = new Intent(getActivity(), ByFloorDormitoryActivity.class);
        intent.putExtra("bean", bedRoomBeanTwo);
        startActivity(intent);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        BaseBean bb = (BaseBean) result;
        switch (requestCode) {
            case FlagUtils.FLOOR_FLAG:

                break;
            case FlagUtils.BEDROOMQUERYTWO:
                // Code 200 means bb.data holds a JSON array of BedRoomBeanTwo; any other code puts
                // the server's bb.desc on the error panel.
                if (bb.code == 200) {
                    List<BedRoomBeanTwo> lists = JSONArray.parseArray(bb.data, BedRoomBeanTwo.class);
                    if (lists == null || lists.size() <= 0) {
                        noDataView(UIUtils.getString(R.string.dormitory_floor_no_data));
                    } else {
                        // Clearing before addAll makes a retry replace the rows instead of
                        // duplicating them. The list is made visible again in case an earlier
                        // error hid it.
                        listDatas.clear();
                        lvDormitoryList.setVisibility(View.VISIBLE);
                        rl_no_data.setVisibility(View.GONE);
                        listDatas.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ErrorView(bb.desc);
                }
                break;

        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // ErrorView does not close the dialog itself, so both failure callbacks close it first.
        removeProgressDialog();
        ErrorView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        ErrorView(UIUtils.getString(R.string.net_error_and_please_retry));
    }

    /**
     * Hides the list and shows the panel with msg and the empty-state icon.
     */
    private void ErrorView(String msg) {
        rl_no_data.setEnabled(true);
        lvDormitoryList.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.dormitory_no_data_icon));
    }

    // 无数据页面
    private void noDataView(String msg) {
        rl_no_data.setEnabled(false);
        lvDormitoryList.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.dormitory_no_data_icon));
    }

}
