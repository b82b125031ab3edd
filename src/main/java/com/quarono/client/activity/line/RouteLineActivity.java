/*
 * Shows route lines in two tabs, domestic and international, loaded from the server; each tab is a
 * TripLineFragment that gets its list plus the `type` and `from` values read in initParms. The
 * activity registers on the event Bus in bindLayout and unregisters in destroy, so that a
 * SearchLineEvent from the search screen reaches onSearchLineEvent. In choose mode that event
 * posts an OnLineChangedEvent and closes this screen; otherwise it opens LineDetailActivity for
 * the line. Tabs are only added after a successful load has stored mRoadlines, because getFragment
 * reads it when building each page.
 */
package com.quarono.client.activity.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.NavBaseActivity;
import com.quarono.client.activity.home.SearchLineActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.home.funway.RoadLines;
import com.quarono.client.event.OnLineChangedEvent;
import com.quarono.client.event.SearchLineEvent;
import com.quarono.client.fragment.home.TripLineFragment;
import com.quarono.client.internet.HomeInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseSearchActivityTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线列表活动页
 */
public class RouteLineActivity extends NavBaseActivity implements View.OnClickListener {

    /**
     * Read from the intent and given to every fragment; if no parameters arrive it stays 0, which
     * doItemClick treats like look mode because it differs from LINE_TYPE_CHOOSE.
     */
    private int type;
    private int from;
    BaseSearchActivityTitle mTitle;
    /**
     * Index 0 pairs with getChina and index 1 with getForeign in getFragment.
     */
    private final String[] tabs = {"国内","国际"};
    /**
     * Empty until a load succeeds; getTitles returns this same list, so the tab titles come from
     * what doShowTabAndView adds.
     */
    private ArrayList<String> mTabNames = new ArrayList<>();

    private RoadLines mRoadlines;
    /**
     * Tab to select once tabs exist; defaults to 0 when the intent lacks "index".
     */
    private int mIndex;
    /**
     * Only this value is checked in doItemClick; every other type, LINE_TYPE_LOOK included, opens
     * the detail page instead.
     */
    public static int LINE_TYPE_CHOOSE = 1;//选择班车位路线，支持再次选择
    public static int LINE_TYPE_LOOK = 2 ;//点击为查看，不支持再次更改

    @Override
    protected List<String> getTitles() {
        return mTabNames;
    }

    @Override
    protected Fragment getFragment(int position) {
        Bundle bundle = new Bundle();
        // Position 0 gets the domestic list and any other position the foreign one; either may be
        // null, since the load only rejects the case where both are null.
        if (position == 0) bundle.putSerializable("data", mRoadlines.getChina());
        else bundle.putSerializable("data", mRoadlines.getForeign());
        bundle.putInt("type", type);
        //用于类型标识
        bundle.putInt("from",from);
        return Fragment.instantiate(this, TripLineFragment.class.getName(), bundle);
    }

    @Override
    protected String getTitleString() {
        return null;
    }

    @Override
    public View getHeader() {
        mTitle = new BaseSearchActivityTitle(RouteLineActivity.this, "请输入线路名称或关键字", RouteLineActivity.this);
        // TYPE_NULL keeps the keyboard from opening; a tap on this field is handled in initView
        // and opens the search screen instead.
        mTitle.getKeyEditText().setInputType(InputType.TYPE_NULL);
        return mTitle;
    }

    @Override
    public int bindLayout() {
        // Registered here so search results can arrive; destroy unregisters it.
        Bus.getDefault().register(this);
        setIsUseAutoTitle(false);
        return super.bindLayout();
    }

    @BusReceiver
    public void onSearchLineEvent(SearchLineEvent event){
    	// The Long id is unboxed when passed on to goToActivity, which takes a primitive long.
    	doItemClick(event.lineId);
    }

    private void doItemClick(Long lineId){
        if (type == LINE_TYPE_CHOOSE) {
            // Listeners get the chosen id, then finish returns to the screen that asked for a
            // choice.
            Bus.getDefault().post(new OnLineChangedEvent(lineId));
            finish();
        } else {
            goToActivity(lineId);
        }
    }

    private void goToActivity(long lineId) {
        Intent intent = new Intent(RouteLineActivity.this, LineDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA",lineId);
        startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            type = parms.getInt("type");
            // A missing "type" or "from" falls back to 0, and a missing "index" falls back to the
            // first tab.
            mIndex = parms.getInt("index",0);
            from=parms.getInt("from");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mTitle.getCancleView().setVisibility(View.GONE);
        mTitle.setNavigationBackListener(this);
        // The search screen gets `from` as its intent extra, the same value the fragments receive.
        mTitle.getKeyEditText().setOnClickListener(v -> {
            Intent intent = new Intent(this,SearchLineActivity.class);
            intent.putExtra("com.quarono.client.KEY_INTENT_DATA",from);
            startActivity(intent);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab selection is only logged for positions 0 and 1, which are the only two tabs
                // doShowTabAndView adds.
                if (position == 0){
                    UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_LINE_LIST_CHINA);
                }else if (position ==1){
                    UmengUtils.event(getContext(),UmengUtils.CLICK_EVENT.EVENT_LINE_LIST_INTERNATIONAL);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        doGetDataFromService();
    }

    /**
     * 从服务器获取数据
     */
    private void doGetDataFromService() {
        // The loading view stays until success, empty or error replaces it.
        progressView.showLoading();
        HomeInternet.doGetRouteLines(new RCallback<CommonBean<RoadLines>>(this) {
            @Override
            public void success(CommonBean<RoadLines> areaList) {
                if (areaList != null){
                    boolean isAvaibale = areaList.available();
                    if (isAvaibale){
                        RouteLineActivity.this.mRoadlines = areaList.getData();
                        // The screen counts as empty only when there is no data or both lists are
                        // null; one non-null list is enough to build both tabs.
                        if (RouteLineActivity.this.mRoadlines == null|| (RouteLineActivity.this.mRoadlines.getChina() == null&&RouteLineActivity.this.mRoadlines.getForeign() == null)){
                            Utils.showEmpty(RouteLineActivity.this.getContext(),RouteLineActivity.this.progressView);
                        }else {
                            RouteLineActivity.this.progressView.showContent();
                            RouteLineActivity.this.doShowTabAndView(RouteLineActivity.this.mRoadlines);
                        }
                    }else {
                        String errorMsg = areaList.getErrorMessage();
                        // A null server message skips the toast, but the error view with retry is
                        // still shown.
                        if (errorMsg != null)ToolToast.showShort(RouteLineActivity.this.getContext(),errorMsg);
                        RouteLineActivity.this.showError();
                    }
                }else {
                    ToolToast.showShort(RouteLineActivity.this.getContext(), R.string.unknow_error);
                    RouteLineActivity.this.showError();
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToolToast.showShort(RouteLineActivity.this.getContext(),RouteLineActivity.this.getString(R.string.loading_failed));
                RouteLineActivity.this.showError();
            }
        });
    }

    /**
     * 显示tab和viewPager
     * @param areas
     */
    private void doShowTabAndView(RoadLines areas) {
        // Both tab names are added whatever lists are present, so the pager always has two pages.
        mTabNames.add(tabs[0]);
        mTabNames.add(tabs[1]);
        addTabAndFragment(mTabNames);
        // Applies the starting tab requested by the caller, e.g. index 1 opens on the
        // international tab.
        chooseTab(mIndex);
    }

    /**
     * 显示错误提示
     */
    private void showError() {
        // The retry action reruns the whole request, starting again from the loading view.
        Utils.showError(getContext(), progressView, v -> doGetDataFromService());
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
    	// Pairs with the register call in bindLayout so the Bus stops delivering events to this
    	// closed activity.
    	Bus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }
}
