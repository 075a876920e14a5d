/*
 * Supplies a view pager with a fixed list of fragments and a parallel array of tab titles, both
 * indexed by page position. The page count comes only from the fragment list, so tabTitles needs
 * at least as many entries as mList or getPageTitle goes out of bounds.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;
    private Context context;
    private String []tabTitles;

    public MyFragmentPagerAdapter(FragmentManager fm,Context context,String []tabs,List<Fragment> mList) {
        super(fm);
        this.context=context;
        this.mList=mList;
        this.tabTitles=tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {


        // A null fragment list yields zero pages.
        return mList==null ? 0 : mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }



}
