/*
 * Base for screens that show a title bar above a tab layout linked to a pager of fragments.
 * Subclasses supply the header or title string, the tab titles and one fragment per index.
 * bindLayout builds the header, and initView fills the pager through addTabAndFragment.
 * changeTabAndFragment replaces all pages at runtime, and clearFragmentAndTab shifts the adapter's
 * id base so that replaced pages get new item ids.
 */
package com.quarono.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.widget.banner.ForbidViewPager;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.view.title.BaseStyleActivityTitle;

import java.util.ArrayList;
import java.util.List;

public abstract class NavBaseActivity extends BaseTitleActivity {

    @Bind(R.id.progress_layout)
    public ProgressView progressView;

    @Bind(R.id.viewpager)
    public ForbidViewPager viewPager;

    @Bind(R.id.nav_tablayout)
    public TabLayout tabLayout;


    private Adapter mAdapter;
    /**
     * When true, bindLayout builds its own title bar from getTitleString; when false, it uses
     * getHeader instead. Must be set before bindLayout runs.
     */
    private boolean isUseAutoTitle = true;
    private BaseStyleActivityTitle mTitle;

    /**
     * Pages and titles live in two parallel lists, added in pairs so that index i of each list
     * belongs together.
     */
    protected static class Adapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<CharSequence> titles = new ArrayList<>();
        /**
         * Added to each position to form item ids, and raised by the old page count in
         * clearFragmentAndTab. For example, after 3 pages are cleared, position 0 gets id 3, so
         * FragmentPagerAdapter creates a new fragment instead of reusing the cached one with id 0.
         */
        private long baseId = 0;

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public List<CharSequence> getTitles() {
            return titles;
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragments.add(fragment);
            titles.add(title);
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
        public long getItemId(int position) {
            return baseId + position;
        }

        @Override
        public int getItemPosition(Object object) {
            int index = fragments.indexOf(object);
            // Fragments no longer in the list report POSITION_NONE, so the pager drops them on
            // notifyDataSetChanged.
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public boolean isUseAutoTitle() {
        return isUseAutoTitle;
    }

    public void setIsUseAutoTitle(boolean isUseAutoTitle) {
        this.isUseAutoTitle = isUseAutoTitle;
    }

    public ForbidViewPager getViewPager() {
        return viewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public int bindLayout() {
        if (isUseAutoTitle) {
            //自己设置的Title
            mTitle = new BaseStyleActivityTitle(this, "", 0, 0, 0);
            addActivityHeader(mTitle);
            // Runs after mTitle is set, because setTitle writes to that title's toolbar.
            setTitle();
        } else {
            //取别人设置的title
            View view = getHeader();
            if (view != null) {
                addActivityHeader(view);
            }
        }

        return R.layout.activity_tab_pager_common;
    }

    private void setTitle() {
        String activityTitle = getTitleString();
        if (activityTitle != null && isUseAutoTitle) {
            mTitle.getToolbar().setTitle(activityTitle);
        }
    }

    public abstract View getHeader();

    protected abstract String getTitleString();

    /**
     * 获取tab页数据
     */
    protected abstract List<String> getTitles();

    /**
     * 获取pager的Fragment
     */
    protected abstract Fragment getFragment(int position);

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView(View view) {
        initViewPagerAndTab();
    }

    /**
     * Init ViewPager and Tab Layout
     */
    public void initViewPagerAndTab() {

        mAdapter = new Adapter(getSupportFragmentManager());
        // Keeps up to four pages alive on each side of the current one, so with five pages or
        // fewer none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
        // Linked before any page exists; the tabs then follow the adapter as pages are added.
        tabLayout.setupWithViewPager(viewPager);

        List<String> titles = getTitles();
        addTabAndFragment(titles);
    }

    public void addTabAndFragment(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            modifyTabMode(titles.size());
            for (int i = 0; i < titles.size(); i++) {
                // getFragment is called once per title index, in order, and notifying after each
                // add keeps the tabs in step.
                mAdapter.addFragment(getFragment(i), titles.get(i));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void chooseTab(int index) {
        // Indexes out of range are ignored, including any index before pages have been added.
        if (index >= 0 && index < mAdapter.getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    public void clearFragmentAndTab() {
        tabLayout.removeAllTabs();
        List<Fragment> fragments = mAdapter.getFragments();

        // baseId is raised before clearing, while the old page count is still known.
        mAdapter.baseId += fragments.size();
        fragments.clear();
        mAdapter.getTitles().clear();
        mAdapter.notifyDataSetChanged();
    }

    private void modifyTabMode(int titleSize) {
        // Up to four tabs share the full width; five or more scroll, and the layout then gets a
        // minimum width of 90 dp.
        if (titleSize <= 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setMinimumWidth(ToolUnit.dipTopx(90.0F));
        }
    }

    public void changeTabAndFragment(String[] titles) {
        if (titles != null && titles.length > 0) {
            clearFragmentAndTab();
            modifyTabMode(titles.length);
            for (int i = 0; i < titles.length; i++) {
                // Unlike addTabAndFragment, a null fragment is skipped together with its title, so
                // the tabs after it shift one index left.
                if (getFragment(i) != null) {
                    mAdapter.addFragment(getFragment(i), titles[i]);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
