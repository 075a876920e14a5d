/*
 * Hosts the dormitory query screen as a pager that holds exactly one fragment, chosen from the
 * logged-in user's type. For type 2 it shows the by-floor fragment and hides the left radio
 * button. For every other type it shows the by-class fragment and hides the right button. The
 * pager gets the list once in initParams, after initViews has found the views it uses.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.dormitory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.ui.adapter.NoTitleFragmentPagerAdapter;
import com.soltera.smartschool.teacher.ui.fragment.dormitory.ByClassDormitoryFragment;
import com.soltera.smartschool.teacher.ui.fragment.dormitory.ByFloorDormitoryFragment;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.viewpager.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿舍查询页面
 */
public class QueryDormitoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroupQueryDormitory;
    private RadioButton rbLeftQueryDormitory;
    private RadioButton rbRightQueryDormitory;
    private SlideViewPager viewPagerQueryDormitory;

    /**
     * Filled in initFragmentView with a single fragment, so the adapter always has one page.
     */
    private List<Fragment> mList;
    private NoTitleFragmentPagerAdapter adapter;

    //宿舍查询相关界面
    private ByClassDormitoryFragment mFragment1;
    private ByFloorDormitoryFragment mFragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_dormitory);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        radioGroupQueryDormitory = (RadioGroup) findViewById(R.id.radioGroup_query_dormitory);
        rbLeftQueryDormitory = (RadioButton) findViewById(R.id.rb_left_query_dormitory);
        rbRightQueryDormitory = (RadioButton) findViewById(R.id.rb_right_query_dormitory);
        viewPagerQueryDormitory = (SlideViewPager) findViewById(R.id.viewPager_query_dormitory);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.dormitory_title));

        initFragmentView();
    }

    private void initFragmentView() {
        mList = new ArrayList<Fragment>();
        //根据用户类型隐藏界面
        int userType = UserIdInfoContext.getUserBean().userType;
        // Only type 2 selects the by-floor view; 4 and every other value take the by-class branch,
        // so those two branches behave the same.
        if (userType == 4) {
            rbRightQueryDormitory.setVisibility(View.GONE);
            rbLeftQueryDormitory.setChecked(true);
            mList.add(new ByClassDormitoryFragment());
        } else if (userType == 2) {
            rbLeftQueryDormitory.setVisibility(View.GONE);
            rbRightQueryDormitory.setChecked(true);
            mList.add(new ByFloorDormitoryFragment());
        } else {
            rbRightQueryDormitory.setVisibility(View.GONE);
            rbLeftQueryDormitory.setChecked(true);
            mList.add(new ByClassDormitoryFragment());
        }

        // Called with false, so paging is switched off; with one page there is nowhere else to go.
        viewPagerQueryDormitory.setPagingEnabled(false);
        adapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager(),
                QueryDormitoryActivity.this, mList);
        viewPagerQueryDormitory.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The listener body is empty, so checking a radio button changes nothing on screen.
        radioGroupQueryDormitory.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
