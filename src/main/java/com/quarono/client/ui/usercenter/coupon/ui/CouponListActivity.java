/*
 * Shows the user's coupons in three swipeable tabs, one CouponListFragmentX per status. Each tab
 * title starts with a count of "(0)". onMainCouponLoadEvent rewrites a title when an
 * OnCouponLoadEvent arrives on the default Bus. bindLayout registers the activity with the bus and
 * destroy unregisters it. The selected tab survives recreation through the saved instance state.
 */
package com.quarono.client.ui.usercenter.coupon.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.CommonPagerAdapter;
import com.quarono.client.event.OnCouponLoadEvent;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CouponListActivity extends BaseTitleActivity {

    /**
     * Bundle key for the selected tab index.
     */
    private final String POSITION = "position";
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private CommonPagerAdapter pageAdapter;
    /**
     * Shared with pageAdapter. onMainCouponLoadEvent changes entries in place and then pushes the
     * array again.
     */
    private String[] titles;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this,
                getString(R.string.coupon_title), 0, 0, 0, null);
        this.addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering here is paired with the unregister in destroy. Events reach
        // onMainCouponLoadEvent only between the two.
        Bus.getDefault().register(this);
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // The length of the resource array sets the number of tabs. Index 0 maps to "unUsed",
        // index 1 to "used", and index 2 or higher to "overdue".
        titles = getResources().getStringArray(R.array.coupon_states);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // A title "T" from the array becomes "T(0)" until its fragment reports a count.
            titles[i] = titles[i].concat("(0)");
            String status;
            if (i == 0) {
                status = Coupon.STATUS_UN_USED;
            } else if (i == 1) {
                status = Coupon.STATUS_USED;
            } else {
                status = Coupon.STATUS_OVER_DUE;
            }
            Bundle bundle = new Bundle();
            bundle.putString(CouponListFragmentX.COUPON_STATUS, status);
            CouponListFragmentX fragmentX = (CouponListFragmentX) CouponListFragmentX.instantiate(CouponListActivity.this,
                    CouponListFragmentX.class.getName(), bundle);
            fragments.add(fragmentX);
        }
        pageAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pageAdapter);
        // With a limit of 2, all three pages stay alive, so every fragment can load and post its
        // count without the user visiting it.
        viewpager.setOffscreenPageLimit(2);
        slidingTabs.setupWithViewPager(viewpager);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITION, slidingTabs.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Returns to the tab saved in onSaveInstanceState. getInt gives 0, the first tab, if the
        // key is absent.
        viewpager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }


    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @BusReceiver
    public void onMainCouponLoadEvent(OnCouponLoadEvent event) {
        String show = String.format(Locale.CHINESE, "(%d)", event.getCouponNum());
        String oldTitle = "";
        switch (event.getPosition()) {
            case 0:
                oldTitle = getString(R.string.coupon_un_use);
                break;
            case 1:
                oldTitle = getString(R.string.coupon_used);
                break;
            case 2:
                oldTitle = getString(R.string.coupon_expired);
                break;
        }
        titles[event.getPosition()] = oldTitle.concat(show);
        pageAdapter.notifyDataChange(titles);
    }
}
