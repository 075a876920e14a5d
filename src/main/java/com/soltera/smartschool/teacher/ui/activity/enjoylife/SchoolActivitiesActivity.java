/*
 * Lists school activities in a ListView inside a pull-to-refresh layout, and any item tap opens
 * ActivitiesDetailActivity. initParams fills the list locally with the strings "0" to "9". No
 * request is made, and the refresh and load-more callbacks load nothing.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.ui.adapter.SchoolActivitiesAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

/**
 * @Description 校园活动
 */
public class SchoolActivitiesActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_school_activities_list;
    private SchoolActivitiesAdapter adapter;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    /**
     * Shared with SchoolActivitiesAdapter, so items are added to this list and then
     * notifyDataSetChanged is called.
     */
    private ArrayList<String> listData=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_activities);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_school_activities_list= (ListView) findViewById(R.id.lv_school_activities_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.school_activities_title));
        adapter=new SchoolActivitiesAdapter(this,listData);
        lv_school_activities_list.setAdapter(adapter);

        // 设置下拉刷新和上拉加载更多的风格
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        // 为BGARefreshLayout 设置代理
        bga_refershlayout.setDelegate(this);

        // Ten entries holding the index as text: "0", "1" through "9".
        for(int i=0;i<10;i++){
            listData.add(i+"");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_school_activities_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras, so every item opens the same detail screen.
                Intent intent=new Intent(SchoolActivitiesActivity.this,ActivitiesDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * A pull-down refresh reloads nothing; the list keeps its ten entries.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false answers the load-more callback without starting any load.
        return false;
    }
}
