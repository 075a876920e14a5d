/*
 * Serves a caller-built list of fragments to a view pager and labels each tab from four string
 * resources. Fragments and titles are matched by the same position index.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

public class PackageFragmentPagerAdapter extends FragmentPagerAdapter {
    private  String[] tabTitles ;
    private  List<Fragment> mList;
    private Context context;

    public PackageFragmentPagerAdapter(FragmentManager fm,Context context, List<Fragment> mList) {
        super(fm);
        // Titles are resolved once, when the adapter is built, so the tab labels keep whatever
        // strings were loaded at that moment.
        this.tabTitles = new String[]{
                UIUtils.getString(R.string.package_list_all),
                UIUtils.getString(R.string.package_list_include_hour),
                UIUtils.getString(R.string.package_list_flow),
                UIUtils.getString(R.string.package_list_compute_hour)};
        this.context = context;
        this.mList = mList;
    }
    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager never calls getItem on it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 3 have titles, so a fifth fragment at position 4 would index past
        // this array.
        return tabTitles[position];
    }
}
