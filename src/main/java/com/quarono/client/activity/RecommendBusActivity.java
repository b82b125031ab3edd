/*
 * Shows a RecommendBusFragment page and a RecommendSetFragment page as swipeable tabs. bindLayout
 * installs the title toolbar, initParms reads the area id and the starting page from the launch
 * bundle, and initView gives both fragments the area id, attaches them to the pager and links the
 * tab strip to it. The selected tab is saved when the activity is recreated and restored onto the
 * pager. Every page selection is reported as an analytics event.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.quarono.client.R;
import com.quarono.client.adapter.home.viewpage.RecommendPageAdapter;
import com.quarono.client.fragment.recommend.RecommendBusFragment;
import com.quarono.client.fragment.recommend.RecommendSetFragment;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

import java.util.ArrayList;
import java.util.List;

public class RecommendBusActivity extends BaseTitleActivity {
    /**
     * Passed unchanged to both fragments under the "areaId" key; it stays null when the launch
     * bundle lacks it.
     */
    private String areaID;

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.recommend_root_layout)
    LinearLayout rootLayout;

    RecommendPageAdapter pageAdapter;

    private List<Fragment> fragments;
    /**
     * Key for the saved tab index in the instance-state bundle, used only by onSaveInstanceState
     * and onRestoreInstanceState.
     */
    private final String POSITION = "position";
    /**
     * Index of the page shown first: 0 is the bus fragment and 1 the set fragment, in the order
     * they are added in initView.
     */
    private int positon = 0;
    BaseTextStyleActivityTitle mTitle;

    @Override
    public int bindLayout() {
        // The header and action bar are set up here, before the layout id is returned, so the
        // toolbar exists when the content is built.
        mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.jiantu_recommend), 0, 0, 0, null);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_recommend_bus_layout;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            areaID = parms.getString("areaId");
            // The start page comes from the "postion" key and defaults to 0. For example, a bundle
            // with "postion" = 1 opens on the set fragment.
            positon = parms.getInt("postion",0);
        }

    }

    @Override
    public void initView(View view) {
        fragments = new ArrayList<>();
        // One bundle is shared by both fragments, so each one receives the same areaId.
        Bundle bundle = new Bundle();
        bundle.putString("areaId", areaID);
        BaseFragmentV4 busFragment = RecommendBusFragment.newInstance(bundle);
        BaseFragmentV4 setFragment = RecommendSetFragment.newInstance(bundle);
        fragments.add(busFragment);
        fragments.add(setFragment);
        // The list order fixes the tab order: index 0 is the bus page and index 1 the set page.
        pageAdapter = new RecommendPageAdapter(getSupportFragmentManager(), this, fragments);
        viewpager.setAdapter(pageAdapter);
        // Called after setAdapter, so the tab strip can build one tab per adapter page. MODE_FIXED
        // then spreads the two tabs evenly across the width.
        slidingTabs.setupWithViewPager(viewpager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
        // Applied after the tabs are linked, so the tab strip follows the pager to the starting
        // page.
        viewpager.setCurrentItem(positon);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires on every selection, swipe or tab tap, but not for the setCurrentItem call
                // above, because the listener is added after it.
                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_TAB_RECOMMEND);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void doloadingData() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Only empties the local list; the fragments stay with the adapter and the fragment
        // manager.
        fragments.clear();
    }

    @Override
    public void handleMessage(Message msg) {

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab strip's selection, which the linked pager keeps in step with the current
        // page.
        outState.putInt(POSITION, slidingTabs.getSelectedTabPosition());
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
          // Runs after initView has rebuilt the pager, so the saved index replaces the starting
          // page read from the launch bundle.
          viewpager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
