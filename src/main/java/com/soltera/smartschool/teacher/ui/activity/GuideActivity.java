/*
 * First-run guide. Its pages come from the screens_guide_pages string array, each shown as a
 * full-screen coloured TextView, and the enter button appears only on the last page. Tapping the
 * button opens one of three login screens, chosen by the saved LOGIN_TYPE. It then finishes the
 * guide, so back does not return to it.
 */
package com.soltera.smartschool.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.user.LoginActivity1;
import com.soltera.smartschool.teacher.user.LoginActivity2;
import com.soltera.smartschool.teacher.user.LoginActivity3;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;

/**
 * @Description 首次启动的引导页：左右翻看几页介绍，最后一页进入登录（按保存的登录方式）
 */
public class GuideActivity extends BaseActivity {
    /**
     * Page backgrounds are used in turn; for example, page index 3 gets the first colour again,
     * since 3 % 3 = 0.
     */
    private static final int[] PAGE_COLORS = {Color.rgb(53, 154, 255), Color.rgb(38, 190, 140), Color.rgb(255, 152, 56)};
    private ViewPager viewPager;
    private View bt_guide_enter;
    private String[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_guide);
        // 无标题栏，不调用 BaseActivity.initViews
        viewPager = (ViewPager) findViewById(R.id.screens_viewpager_guide);
        bt_guide_enter = findViewById(R.id.screens_bt_guide_enter);
        pages = UIUtils.getStringArr(R.array.screens_guide_pages);
        viewPager.setAdapter(new GuideAdapter());
        // onPageSelected does not fire for the first page, so a one-page guide needs the button
        // shown here.
        bt_guide_enter.setVisibility(pages.length == 1 ? View.VISIBLE : View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, with 3 pages the button is visible only at position 2, and paging
                // back hides it.
                bt_guide_enter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        bt_guide_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.screens_bt_guide_enter) {
            int type = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
            // 1 opens LoginActivity2 and 2 opens LoginActivity3; any other value, including the
            // default 0 when nothing is saved, opens LoginActivity1.
            Class<?> login = type == 1 ? LoginActivity2.class : type == 2 ? LoginActivity3.class : LoginActivity1.class;
            startActivity(new Intent(this, login));
            // Removes the guide from the back stack.
            finish();
        }
    }

    /**
     * Builds each page on demand from pages; the returned view serves as its own key.
     */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextSize(22);
            page.setTextColor(Color.WHITE);
            page.setBackgroundColor(PAGE_COLORS[position % PAGE_COLORS.length]);
            page.setText(pages[position]);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // True only for the view returned by instantiateItem, since that view is its own key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Takes out a page the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
