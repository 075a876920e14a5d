/*
 * Shows the school news screen as five swipeable tab pages, starting on the "all" page. onCreate
 * runs three steps in order. It inflates the layout, looks up the tab strip and pager, and then
 * builds the fragments and binds the pager to the tabs. The tab titles in mTitles and the
 * fragments in initParams are matched by position, so both lists must keep the same order and
 * length.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.schoolnews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.ui.adapter.MyFragmentPagerAdapter;
import com.soltera.smartschool.teacher.ui.fragment.schoolnews.AllFragment;
import com.soltera.smartschool.teacher.ui.fragment.schoolnews.SchoolNewsFragment;
import com.soltera.smartschool.teacher.ui.fragment.schoolnews.SchoolOfferFragment;
import com.soltera.smartschool.teacher.ui.fragment.schoolnews.TechnologyFragment;
import com.soltera.smartschool.teacher.ui.fragment.schoolnews.WorkGuideFragment;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * @Description 学校新闻：全部、学校新闻、科技、招聘、工作指南五个标签页
 */
public class SchoolNewsActivity extends BaseActivity {
    /**
     * Same order as the fragments in initParams.
     */
    private final String[] mTitles = {
            UIUtils.getString(R.string.screens_news_all)
            , UIUtils.getString(R.string.school_news_school_new)
            , UIUtils.getString(R.string.school_news_technology)
            , UIUtils.getString(R.string.school_news_school_offer)
            , UIUtils.getString(R.string.school_news_work_guide)};
    private SlidingTabLayout tab_school_news;
    private ViewPager viewpager_school_news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches this content
        // view.
        setContentView(R.layout.activity_school_news);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tab_school_news = (SlidingTabLayout) findViewById(R.id.tab_school_news);
        viewpager_school_news = (ViewPager) findViewById(R.id.viewpager_school_news);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title is the shared header title from BaseActivity.
        tv_center_title.setText(UIUtils.getString(R.string.screens_school_news_title));
        // Index i here pairs with mTitles[i]. For example, index 3 is SchoolOfferFragment, shown
        // under the school-offer title. Adding a page means adding a title at the same index.
        ArrayList<Fragment> mList = new ArrayList<>();
        mList.add(new AllFragment());
        mList.add(new SchoolNewsFragment());
        mList.add(new TechnologyFragment());
        mList.add(new SchoolOfferFragment());
        mList.add(new WorkGuideFragment());
        // The fragment manager belongs to this activity, so the pages live and are restored with
        // it.
        viewpager_school_news.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mList));
        // The pager is given to the tab strip only after its adapter is set, so the pager already
        // holds its five pages when it is attached.
        tab_school_news.setViewPager(viewpager_school_news);
        // The screen always opens on page 0, the AllFragment page.
        viewpager_school_news.setCurrentItem(0);
    }
}
