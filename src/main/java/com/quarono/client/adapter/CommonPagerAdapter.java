package com.quarono.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fixed fragments with one tab title each (fragment i goes with title i). The titles can
 * be replaced later, e.g. to show counts.
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private String[] titles;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles == null ? new String[0] : titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The title of page position, or "" when there are fewer titles than pages.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length && titles[position] != null ? titles[position] : "";
    }

    /**
     * Replaces the tab titles and redraws; the pages stay.
     */
    public void notifyDataChange(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        notifyDataSetChanged();
    }
}
