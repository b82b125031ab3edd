/*
 * Home search screen. The base search activity runs the request from createObservable and hands
 * the SearchBean to handleSearchResult, which rebuilds a tab strip and a non-swipeable pager from
 * it. The tourism and resource result lists are copied into fields, and tab titles are derived
 * from which lists are non-empty. getFragment then maps each tab position to a recommendation
 * fragment or to a list fragment tagged tourismSearch or resourceSearch. mTabStr is shared state
 * that is cleared and refilled before fragments are built, because getFragment reads its size. A
 * SearchCancelEvent closes the screen.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.adapter.CommonViewPagerAdapter;
import com.quarono.client.annotation.SearchOptionsAnnotation;
import com.quarono.client.base.BaseSearchActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.search.SearchBean;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.event.SearchCancelEvent;
import com.quarono.client.fragment.search.SearcBushFragment;
import com.quarono.client.fragment.search.SearchRecommedFragment;
import com.quarono.client.point.ISearch;
import com.quarono.client.util.StatusUtil;
import com.quarono.client.util.search.SearchUtil;
import com.quarono.client.widget.NoScrollViewPage;
import com.quarono.client.widget.scroll.ObservableScrollView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Description: 首页搜索
 */
@SearchOptionsAnnotation(contentResId = R.layout.layout_search_result_new,
        searchEndPoint = "home/searchTR/index",
        hotTagEndPoint = "home/searchWords",
        searchType = "INDEX",
        searchHint = "目的地／景点／酒店／美食等")
public class SearchNewActivity extends BaseSearchActivity<SearchBean, CommonBean<SearchBean>>
        implements ObservableScrollView.ScrollCallback {

    /**
     * 列的容器
     */
    @Bind(R.id.tab_root_layout)
    public LinearLayout rootLayout;
    /**
     * 列表适配器
     */
    CommonViewPagerAdapter mPageAdapter;
    /**
     * 页卡标题
     */
    @Bind(R.id.nav_tablayout)
    public TabLayout tabLayout;
    /**
     * 页卡内容
     */
    @Bind(R.id.viewpager)
    public NoScrollViewPage viewPager;

    /**
     * Refilled by copyList on each result. Whether these lists are empty decides which tabs exist
     * and how getFragment tags the list pages.
     */
    private ArrayList<SearchChildContent> tourismContents = new ArrayList<>();// 存放班次集合
    private ArrayList<SearchChildContent> resourceContents = new ArrayList<>();// 存放资源集合
    /**
     * Tab titles in display order, matching pager positions one to one.
     */
    private List<String> mTabStr = new ArrayList<>();

    public List<String> getmTabStr() {
        return mTabStr;
    }

    @Override
    public void doBusiness(Context mContext) {
        super.doBusiness(mContext);
        // Swipe paging is off, so pages change only through the tabs or chooseTab.
        viewPager.setScanScroll(false);// 禁止viewpager滑动
        SearchUtil.changeSearchConfigView(mTitle);
        StatusUtil.modifyStatusColor(this, R.color.sip_red, false);
    }

    @Override
    public void onScrollCallback(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }

    @Override
    public void init(Bundle parameters, View contentView) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Receives SearchCancelEvent through the bus annotation and closes the screen.
     */
    @BusReceiver
    public void onCancelSearchEvenet(SearchCancelEvent event) {
        finish();
    }

    @Override
    public void handleSearchResult(SearchBean searchBean) {
        groupProgress.showContent();
        // Order matters here. doGetTabString and getFragment read the copied lists, and mTabStr
        // must be emptied before doGetTabString appends to it, or titles from the previous result
        // would remain.
        copyList();// 拷贝集合
        //初始化viewpager和tab显示内容
        clearFragmentAndTab();// 先清空tab和fragment
        doGetTabString(searchBean);// 获得tab栏的文字
        initViewPagerAndTab(searchBean);// 根据数据初始化viewpager和tab
        baseHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 获得tab栏的文字
     */
    private void doGetTabString(SearchBean searchBean) {
        // With both lists empty and no line, the empty state is shown and no tabs are made.
        // Otherwise "recommend" always comes first. For example, 3 tourism and 0 resource results
        // give two titles: recommend, then bus.
        if (tourismContents.isEmpty() && resourceContents.isEmpty() && searchBean.getLine() == null) {
            handleResultView(0);
        } else {
            handleResultView(1);
            mTabStr.add(getString(R.string.tab_recommend));
            if (!tourismContents.isEmpty())
                mTabStr.add(getString(R.string.tab_bus));
            if (!resourceContents.isEmpty())
                mTabStr.add(getString(R.string.order_joy_str));
        }
    }

    @Override
    public Observable<CommonBean<SearchBean>> createObservable() {
        return RetrofitApi.getInstance().create(ISearch.class).getHomeSearchResult(buildRequestMap());
    }

    /**
     * 拷贝数据列表
     */
    private void copyList() {
        tourismContents.clear();
        resourceContents.clear();
        // Collections.copy needs a destination at least as long as its source, so each list is
        // first sized with nulls. For example, 5 tourism results give a list of 5 nulls, which the
        // copy then fills. The lists are read from the inherited searchBean field, not from the
        // method parameter.
        tourismContents = new ArrayList<SearchChildContent>(
                Arrays.asList(new SearchChildContent[searchBean.getTourism().getResult().size()]));
        resourceContents = new ArrayList<SearchChildContent>(
                Arrays.asList(new SearchChildContent[searchBean.getResource().getResult().size()]));
        Collections.copy(tourismContents, searchBean.getTourism().getResult());
        Collections.copy(resourceContents, searchBean.getResource().getResult());
    }

    /**
     * 初始化viewpager和tab
     */
    public void initViewPagerAndTab(SearchBean bean) {
        // A new adapter is created for every result. The offscreen limit of 4 keeps all of the up
        // to three pages built by doGetTabString alive.
        mPageAdapter = new CommonViewPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        addTabAndFragment(mTabStr, bean);
    }

    /**
     * 添加tab和fragment
     */
    public void addTabAndFragment(List<String> titles, SearchBean bean) {
        if (titles != null && titles.size() > 0) {
            // 修改tab的样式，防止很多tab导致显示不好看
            modifyTabMode(titles.size());
            for (int i = 0; i < titles.size(); i++) {
                // Position i is paired with title i, so getFragment's position rules follow the
                // title order in mTabStr.
                mPageAdapter.addFragment(getFragment(i, bean), titles.get(i));
                mPageAdapter.notifyDataSetChanged();
            }
        }
    }

    protected Fragment getFragment(int position, SearchBean bean) {
        Bundle bundle = new Bundle();
        // Every page gets the whole SearchBean and the current keyword; the customer tag added
        // below tells list pages which part to show.
        bundle.putSerializable("com.quarono.client.KEY_INTENT_DATA", bean);
        bundle.putString("keyword", keyword);// 曾经传过来的关键字
        Fragment mContent;
        if (position == 0) {// “推荐” tab = 0
            mContent = Fragment.instantiate(SearchNewActivity.this,
                    SearchRecommedFragment.class.getName(), bundle);
        } else {// 其他的tab，目前只有两种情况
            // With three tabs the order is recommend, bus, resource. With two tabs, the second one
            // is whichever list is non-empty. For example, no tourism and 4 resources give the
            // titles recommend and resource, and position 1 is tagged resourceSearch.
            if (getmTabStr().size() > 2) {// 如果tab数量大于2
                if (position == 1) {// 第一个tab是班次
                    bundle.putString("customer", "tourismSearch");
                } else {// 其他的是资源
                    bundle.putString("customer", "resourceSearch");
                }
            } else {// 如果tab数量不大于2，只有推荐和其他
                if (!tourismContents.isEmpty()) {// 如果班次不为空
                    bundle.putString("customer", "tourismSearch");
                } else {// 如果班次为空
                    bundle.putString("customer", "resourceSearch");
                }
            }
            mContent = Fragment.instantiate(SearchNewActivity.this,
                    SearcBushFragment.class.getName(), bundle);
        }
        return mContent;
    }

    /**
     * 选择tab
     */
    public void chooseTab(int index) {
        // Out-of-range indexes are ignored. mPageAdapter must already exist, which happens after
        // the first result.
        if (index >= 0 && index < mPageAdapter.getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 清空fragment和tab
     */
    public void clearFragmentAndTab() {
        mTabStr.clear();
        // The null checks let this run before the views are bound or before any result has created
        // an adapter.
        if (tabLayout != null)
            tabLayout.removeAllTabs();
        if (mPageAdapter != null) {
            mPageAdapter.getFragments().clear();
            mPageAdapter.getTitles().clear();
            mPageAdapter.notifyDataSetChanged();
        }
        if (viewPager != null)
            viewPager.removeAllViews();
    }


    // 设置为可滚动的tab模式
    private void modifyTabMode(int titleSize) {
        // Scrollable mode with a minimum width of 90 dp keeps many tabs readable instead of
        // squeezing them together.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //防止在scrollable模式下布局向右偏移
        tabLayout.setMinimumWidth(ToolUnit.dipTopx(90.0f));
    }

    /**
     * 刷新viewpager和tab
     */
    public void changeTabAndFragment(String[] titles, SearchBean bean) {
        // Needs mPageAdapter from an earlier result. The titles are put into mTabStr before the
        // loop because getFragment chooses each tag from its size.
        if (titles != null && titles.length > 0) {
            clearFragmentAndTab();
            mTabStr.addAll(Arrays.asList(titles));
            modifyTabMode(titles.length);
            for (int i = 0; i < titles.length; i++) {
                if (getFragment(i, bean) != null) {
                    mPageAdapter.addFragment(getFragment(i, bean), titles[i]);
                }
                mPageAdapter.notifyDataSetChanged();
            }
        }

    }
}
