package com.solvovia.xs.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** 页面容器adapter: one page per fragment of the list, in list order. */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so callers can read their fragments back by index.
     */
    private List<Fragment> mList;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
