/*
 * Shows who liked a dynamics post. The post id comes from the "dynamicsId" extra, initParams sends
 * the request, and the FinalNetCallBack methods fill or replace the list. A 200 response is parsed
 * with fastjson into listData, which PraiseAdapter shares, and the title shows the like count. An
 * empty result or any other code shows the no-data panel. A server or network failure shows the
 * same panel as an error message, and tapping it requests again.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.circle.PraiseBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.PraiseAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PraiseActivity extends BaseActivity implements FinalNetCallBack {
    private ListView listview_praise;//点赞列表
    private PraiseAdapter adapter;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;//数据为空的时候提示
    /**
     * Shared by reference with PraiseAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<PraiseBean> listData = new ArrayList<>();
    private String dynamicsId;//接收数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        listview_praise = (ListView) findViewById(R.id.listview_praise);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // A missing extra yields null, and that value is passed to the request unchanged.
        dynamicsId = getIntent().getStringExtra("dynamicsId");
        adapter = new PraiseAdapter(this, listData);
        listview_praise.setAdapter(adapter);
        //请求数据
        requestPraiseList(dynamicsId);
    }

    /**
     * 请求点赞数据
     *
     * @param dynamicsId
     */
    public void requestPraiseList(String dynamicsId) {
        RequestUtils.newBuilder(PraiseActivity.this).requestDynamicsPraises(dynamicsId);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Item taps are accepted but do nothing.
        listview_praise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Retry tap: finalOnSucess disables the panel, so taps take effect only after ErrorView
        // has enabled it again.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPraiseList(dynamicsId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        BaseBean baseBean = (BaseBean) data;
        String result = baseBean.data;
        removeProgressDialog();
        switch (requestCode) {
            case FlagUtils.DYNAMICS_PRAISES_FLAG://点赞列表请求
                // Disabled on every answer from the server, non-200 codes included, so the panel
                // retries only after an exception or network failure.
                rl_no_data.setEnabled(false);
                if (baseBean.code == 200) {//数据请求成功,判断数据的有无
                    initView(result);
                } else {
                    tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
                    noData(baseBean.desc);
                }
                break;

        }
    }

    @Override
    public void finalOnException(int errorNo, int requestCode) {
        switch (requestCode) {
            case FlagUtils.DYNAMICS_PRAISES_FLAG:
                removeProgressDialog();
                tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
                ErrorView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        switch (requestCode) {
            case FlagUtils.DYNAMICS_PRAISES_FLAG:
                removeProgressDialog();
                tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
                ErrorView(UIUtils.getString(R.string.net_error_and_please_retry));
                break;
        }
    }

    /**
     * 解析点赞详情数据
     *
     * @param result
     */
    private void initView(String result) {
        listData.clear();
        List<PraiseBean> listPraise = JSON.parseArray(result, PraiseBean.class);

        if (listPraise != null && listPraise.size() > 0) {//数据显示
            // The title is the count followed by a resource string; for example, 5 likes gives "5"
            // plus the tip text.
            tv_center_title.setText(listPraise.size() + UIUtils.getString(R.string.praise_detail_title_tip));
            listview_praise.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            listData.addAll(listPraise);
            adapter.notifyDataSetChanged();
        } else {
            tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
            noData(UIUtils.getString(R.string.praise_detail_no_data));
        }
    }

    /**
     * 显示没有数据界面
     */
    private void noData(String text) {
        // Empties listData and hides the list, leaving the panel's enabled state as finalOnSucess
        // set it.
        listData.clear();
        listview_praise.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(text);
    }

    /**
     * 请求失败时的页面
     */
    private void ErrorView(String message) {
        // Unlike noData, this enables the panel again so that a tap resends the request.
        rl_no_data.setEnabled(true);
        listData.clear();
        listview_praise.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }
}
