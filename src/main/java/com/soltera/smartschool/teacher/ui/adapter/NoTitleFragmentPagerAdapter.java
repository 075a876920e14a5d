/*
 * Supplies a fixed list of fragments as pager pages. No page titles are provided.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments without titles (the screen switches them with its own buttons).
 */
public class NoTitleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public NoTitleFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> mList) {
        super(fm);
        this.mList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages its manager does not already hold, so the
        // list's own instances are used.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mList == null ? 0 : mList.size();
    }
}
