/*
 * Supplies pages from a fragment list kept by reference, so the caller's later changes show once
 * it notifies the adapter.
 */
package com.ixdezo.zjscapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;

import java.util.List;

/**
 * Pages over a live fragment list (fragments may be added later, then notifyDataSetChanged).
 * Page titles (only the circle screen's TabLayout reads them) come from R.array.circle_detail_tabs.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Read on every call. Positions past the array have no title, so with three titles page 3
        // returns null.
        String[] titles = CustomApplication.getApplication().getResources().getStringArray(R.array.circle_detail_tabs);
        return position < titles.length ? titles[position] : null;
    }
}
