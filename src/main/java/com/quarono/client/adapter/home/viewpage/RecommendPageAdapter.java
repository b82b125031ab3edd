/*
 * Feeds fragments to a fragment pager, with tab titles read from a string-array resource. The page
 * count is the title array's length, and getItem indexes the fragment list with the same position.
 */
package com.quarono.client.adapter.home.viewpage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarono.client.R;

import java.util.List;

public class RecommendPageAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] tabTitles;
    private List<Fragment> mfragments;

    public RecommendPageAdapter(FragmentManager fm, Context context, List<Fragment> fragments){
        super(fm);
        this.mContext = context;
        this.mfragments = fragments;
        tabTitles = mContext.getResources().getStringArray(R.array.recoomend_bus);
    }

    @Override
    public Fragment getItem(int position) {


        // Returns null when the fragment list is null or empty.
        return mfragments != null && mfragments.size()>0  ? mfragments.get(position): null;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
