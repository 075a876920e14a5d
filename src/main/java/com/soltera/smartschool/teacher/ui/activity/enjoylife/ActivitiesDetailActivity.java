/*
 * Builds a detail screen whose only content is its title, running the BaseActivity setup hooks
 * after the layout is inflated.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.os.Bundle;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;

/**
 * @Description 校园活动详情。SchoolActivitiesActivity 的列表尚是占位数据、打开时不带任何参数，
 * 此处只显示标题和暂无详情的提示。
 */
public class ActivitiesDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activities_detail);
        initViews();
        // initParams comes after initViews and before initListeners, the same order the other
        // screens here use.
        initParams();
        initListeners();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // No intent extras are read, so every launch shows the same title.
        tv_center_title.setText(UIUtils.getString(R.string.screens_activities_detail_title));
    }
}
