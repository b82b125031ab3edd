package com.quarono.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages filled one fragment and title at a time with {@link #addFragment}. The lists can be
 * cleared and refilled; after notifyDataSetChanged every page is rebuilt from the new lists.
 */
public class CommonViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public CommonViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * The live list of pages.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * The live list of titles.
     */
    public List<String> getTitles() {
        return titles;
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
        return position < titles.size() ? titles.get(position) : "";
    }

    /**
     * Pages are rebuilt whenever the lists change.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
