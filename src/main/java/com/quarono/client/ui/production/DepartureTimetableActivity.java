/*
 * Shows a ticket's departure timetable as one tab per departure-time entry. initParms reads the
 * BusTicketFullBean from the launching Intent's extra. initView relies on that bean and its
 * busTimeList being present, and builds one DepartureTimetableFragment per entry with that entry's
 * day schedule as its argument. It then joins the fragments and tab titles to the bound ViewPager
 * and TabLayout. find looks up a day schedule by departure id in the same bean.
 */
package com.quarono.client.ui.production;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.CommonPagerAdapter;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

import java.util.ArrayList;
import java.util.List;

public class DepartureTimetableActivity extends BaseTitleActivity {

    private BusTicketFullBean ticketFullBean;

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, "发车时刻表",
                0, 0, 0, null);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        mTitle.setNavigationBackListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The returned layout must contain R.id.sliding_tabs and R.id.viewpager, because the view
        // binder requires both.
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        // Without this extra, ticketFullBean stays null and initView fails when it calls
        // getBusTimeList.
        if (null!=intent&&intent.hasExtra("com.quarono.client.KEY_INTENT_DATA")) {
            ticketFullBean = (BusTicketFullBean) intent.getSerializableExtra("com.quarono.client.KEY_INTENT_DATA");
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {

        List<BusTicketFullBean.TimesNodesEntity> tabTimes = ticketFullBean.getBusTimeList();
        // Titles and fragments are filled by the same index, so tab i shows entry i's busTime and
        // entry i's schedule.
        String[] tabTitle = new String[tabTimes.size()];
        ArrayList<Fragment> fragments = new ArrayList<>();
        int index = 0;
        for (BusTicketFullBean.TimesNodesEntity timeNode : tabTimes) {
            tabTitle[index] = timeNode.getBusTime();

            // Uses this entry's own dayTimes, so tabs sharing an id each keep their own schedule.
            ArrayList<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity> timeNodesEntities = timeNode.getDayTimes();

            Bundle bundle = new Bundle();
            // The fragment receives the list under the same key the activity's own Intent uses.
            bundle.putSerializable("com.quarono.client.KEY_INTENT_DATA", timeNodesEntities);
            fragments.add(Fragment.instantiate(this, DepartureTimetableFragment.class.getName(), bundle));
            index++;
        }
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, tabTitle);
        viewpager.setAdapter(adapter);
        // Keeps every page alive, e.g. 5 tabs gives a limit of 5, so switching tabs never rebuilds
        // a fragment.
        viewpager.setOffscreenPageLimit(tabTitle.length);
        // Up to four tabs share the width in fixed mode; more than four scroll. For example, 3
        // entries are fixed and 6 are scrollable.
        slidingTabs.setTabMode(tabTitle.length <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        slidingTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        slidingTabs.setupWithViewPager(viewpager);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Returns the dayTimes of the first entry whose id matches. TextUtils.equals treats two nulls
     * as equal. No match yields a new empty list rather than null, while a match returns the
     * entry's own list.
     */
    private ArrayList<BusTicketFullBean.TimesNodesEntity.DayTimeNodesEntity> find(String id) {

        for (BusTicketFullBean.TimesNodesEntity timesNodesEntity : ticketFullBean.getBusTimeList()) {
            if (TextUtils.equals(timesNodesEntity.getId(), id)) {
                return timesNodesEntity.getDayTimes();
            }
        }

        return new ArrayList<>();
    }
}
