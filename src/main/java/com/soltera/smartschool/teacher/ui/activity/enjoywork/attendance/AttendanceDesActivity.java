/*
 * Shows attendance details on three swipeable tabs (description, ask-leave and travel), each a
 * fragment in a ViewPager linked to a sliding tab strip. The bean, type, status and time come from
 * the intent before the fragments are created and are kept in public fields. All three pages stay
 * loaded, and the screen opens on the description tab.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceDetailBean;
import com.soltera.smartschool.teacher.ui.adapter.MyFragmentPagerAdapter;
import com.soltera.smartschool.teacher.ui.fragment.attendance.AskLeaveFragment;
import com.soltera.smartschool.teacher.ui.fragment.attendance.DescFragment;
import com.soltera.smartschool.teacher.ui.fragment.attendance.TravelFragment;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 详细功能描述：考勤详情，说明、请假和出差列表
 */

public class AttendanceDesActivity extends BaseActivity {


    /**
     * Filled in when the activity object is created; the order of the titles must match the
     * fragment order in mList.
     */
    private final String[] mTitles = {
            UIUtils.getString(R.string.assistent_attendance_desc)
            , UIUtils.getString(R.string.assistent_attendance_ask_leave)
            , UIUtils.getString(R.string.assistent_attendance_travel)};
    private SlidingTabLayout tabAttendanceDesc;
    private ViewPager viewpagerAttendanceDesc;
    private DescFragment descFragment;
    private AskLeaveFragment askFragment;
    private TravelFragment travelFragment;
    private ArrayList<Fragment> mList;
    private MyFragmentPagerAdapter adapter;
    /**
     * Public so other classes can read the values taken from the intent.
     */
    public AttendanceDetailBean attendanceDetailBean;
    public int type;
    public int status;
    public String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabAttendanceDesc = (SlidingTabLayout) findViewById(R.id.tab_school_news);
        viewpagerAttendanceDesc = (ViewPager) findViewById(R.id.viewpager_school_news);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_desc_title));
        // Null when no "bean" extra was sent; type and status default to 0 and time to null.
        attendanceDetailBean = (AttendanceDetailBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        status = getIntent().getIntExtra("status", 0);
        time = getIntent().getStringExtra("time");
        LogUtil.d("main", "time:::::::::::::" + time);
        // Runs after the extras are read, so the fields are set before any fragment is created.
        initFragmentView();
    }

    /*
    * fragment初始化
    * */
    private void initFragmentView() {
        mList = new ArrayList<>();
        mList.add(descFragment = new DescFragment());
        mList.add(askFragment = new AskLeaveFragment());
        mList.add(travelFragment = new TravelFragment());
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mList);
        // A limit of 2 with three pages keeps every page alive, so no fragment is rebuilt when the
        // user switches tabs.
        viewpagerAttendanceDesc.setOffscreenPageLimit(2);
        viewpagerAttendanceDesc.setAdapter(adapter);
        tabAttendanceDesc.setViewPager(viewpagerAttendanceDesc);
        // Opens on the first page, the description tab.
        viewpagerAttendanceDesc.setCurrentItem(0);
        LogUtil.d("result", "初始化完毕。。。。。。。。");
    }

    @Override
    protected void initListeners() {
        // Adds no listeners beyond those of the base class.
        super.initListeners();
    }

}
