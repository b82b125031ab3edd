/*
 * Shows the home search results: a line card on top, a bus list and a resource list, with a tab
 * strip that pins to the top while scrolling. The base class runs the request from
 * createObservable and hands the result to handleSearchResult. That method fills the line card,
 * copies both result lists, creates or refreshes the adapters and rebuilds the tabs. It then posts
 * a delayed message so handleMessage can measure the tab's offset and decide whether the second
 * tab is tappable. Scrolling and tab selection drive each other through isScrollToTop and
 * isScrollToBottom, which stop a scroll-driven tab change from starting a smooth scroll back.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.line.BusListInLineActivity;
import com.quarono.client.adapter.search.SearchAdapter;
import com.quarono.client.annotation.SearchOptionsAnnotation;
import com.quarono.client.base.BaseSearchActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.search.SearchBean;
import com.quarono.client.bean.search.SearchBusOrResourceOptions;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.event.SearchCancelEvent;
import com.quarono.client.point.ISearch;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.ui.route.bean.BusRouteChildBean;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.StatusUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.util.search.SearchUtil;
import com.quarono.client.widget.scroll.ObservableScrollView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import rx.Observable;

/**
 * 首页搜索框对应公共搜索页
 */
@SearchOptionsAnnotation(contentResId = R.layout.activity_search, hotTagEndPoint = "home/searchWords", searchEndPoint = "home/searchTR/index", searchHint = "目的地／景点／酒店／美食等", searchType = "INDEX")
public class SearchActivity extends BaseSearchActivity<SearchBean, CommonBean<SearchBean>> implements ObservableScrollView.ScrollCallback {
    /**
     * 搜索线路结果
     */
    @Bind(R.id.ivLineImage)
    ImageView ivLineImage;
    @Bind(R.id.tvLineName)
    TextView tvLineName;
    @Bind(R.id.tvLineDesc)
    TextView tvLineDesc;
    @Bind(R.id.tvViewLine)
    TextView tvViewLine;
    @Bind(R.id.groupLine)
    LinearLayout groupLine;

    /**
     * tab
     */
    @Bind(R.id.tab)
    TabLayout tab;

    /**
     * 搜索产品结果
     */
    @Bind(R.id.listBus)
    LinearListView listBus;
    @Bind(R.id.listProduct)
    LinearListView listProduct;

    @Bind(R.id.groupSearchScroll)
    ObservableScrollView searchScroll;

    private SearchAdapter busAdapter;
    private SearchAdapter productAdapter;

    /**
     * Passed to the bus SearchAdapter; handleSkip treats position maxBusSize - 1, here 4, as the
     * row that opens BusListInLineActivity with the keyword instead of a ticket detail.
     */
    private int maxBusSize = 5;
    /**
     * Passed to the product SearchAdapter and used in the same position test in handleSkip, which
     * compares the position against Integer.MAX_VALUE - 1.
     */
    private int maxResourceSize = Integer.MAX_VALUE;

    /**
     * Offset of the tab strip inside the scroll content, set by handleScroll; once the scroll
     * offset reaches it, onScrollCallback shifts the tab down so it stays at the top of the
     * viewport.
     */
    private float floatViewTop;
    /**
     * onScrollCallback sets these just before selecting a tab itself, so onTabSelected returns
     * early instead of smooth-scrolling again; when the content does not overflow, both stay true
     * and tab taps never scroll.
     */
    private boolean isScrollToTop = true;
    private boolean isScrollToBottom;

    /**
     * copyList replaces both lists with new instances on every result, and the adapters are handed
     * the new instances.
     */
    private ArrayList<SearchChildContent> tourismContents = new ArrayList<>();
    private ArrayList<SearchChildContent> resourceContents = new ArrayList<>();

    @Override
    public void init(Bundle parameters, View contentView) {
        // Registers this activity so onScrollCallback runs on every scroll change and can pin the
        // tab and sync the selection.
        searchScroll.addScrollCallbacks(this);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0 && isScrollToTop) {
                    return;
                }

                if (tab.getPosition() == 1 && isScrollToBottom) {
                    return;
                }

                // Scroll target for the resource tab: the product list's offset in the content
                // minus the tab height, so the list ends just below the pinned tab. With the list
                // 900px down and a 100px tab, resourceTop is 800.
                int resourceTop = Utils.getChildTop(searchScroll, listProduct, listProduct.getTop()) - SearchActivity.this.tab.getMeasuredHeight();
                int searchScrollH = searchScroll.getChildAt(0).getHeight();
                int searchScrollMeasuredH = searchScroll.getMeasuredHeight();
                // Content height minus viewport height is the furthest the view can scroll; if
                // that is short of resourceTop, the product list can never reach the tab, so tab 1
                // falls back to tab 0. For example, 1500 - 1000 = 500 < 800.
                if (searchScrollH - searchScrollMeasuredH < resourceTop && tab.getPosition() == 1) {
                    // This selection re-enters onTabSelected with position 0, which scrolls to the
                    // bus list unless isScrollToTop is set.
                    SearchActivity.this.tab.getTabAt(0).select();
                } else {
                    int busTop = Utils.getChildTop(searchScroll, listBus, listBus.getTop()) - SearchActivity.this.tab.getMeasuredHeight();
                    if (tab.getPosition() == 0) {
                        searchScroll.smoothScrollTo(0, busTop);
                    } else {
                        searchScroll.smoothScrollTo(0, resourceTop);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Bus rows go to handleSkip as TOURISM and product rows as RESOURCE; rows whose item is
        // null are ignored.
        listBus.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                SearchChildContent item = busAdapter.getItem(position);
                if (item != null) {
                    handleSkip(item, "TOURISM", position);
                }
            }
        });
        listProduct.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                SearchChildContent item = productAdapter.getItem(position);
                if (item != null) {
                    handleSkip(item, "RESOURCE", position);
                }
            }
        });
    }

    /**
     * Closes this page when a SearchCancelEvent arrives on the event bus.
     */
    @BusReceiver
    public void onCancelSearchEvenet(SearchCancelEvent event) {
        finish();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Base setup runs first; after it, the title bar gets the search styling and the status
        // bar is tinted red.
        super.doBusiness(mContext);
        SearchUtil.changeSearchConfigView(mTitle);
        StatusUtil.modifyStatusColor(this, R.color.sip_red, false);
    }

    @Override
    public Observable<CommonBean<SearchBean>> createObservable() {
        // Request parameters come from buildRequestMap; the base class subscribes and passes the
        // unwrapped SearchBean to handleSearchResult.
        return RetrofitApi.getInstance().create(ISearch.class).getHomeSearchResult(buildRequestMap());
    }

    @OnClick(R.id.groupLine)
    void viewLineDetail() {
        // Reads the line from the searchBean field; handleLine hides groupLine when a result has
        // no line, which keeps this click from running on a null line.
        SkipUtils.toBusLineDetailActivity(this, searchBean.getLine().getId());
    }

    @Override
    public void handleSearchResult(SearchBean searchBean) {
        groupProgress.showContent();
        handleLine(searchBean.getLine());
        // copyList reads the inherited searchBean field, not this method's parameter.
        copyList();

        // Adapters are created on the first result and refreshed with the new list instances on
        // later ones.
        if (busAdapter == null) {
            busAdapter = new SearchAdapter(tourismContents, this, maxBusSize);
            listBus.setAdapter(busAdapter);
        } else {
            busAdapter.notifyDataSetChanged(tourismContents);
        }
        if (productAdapter == null) {
            productAdapter = new SearchAdapter(resourceContents, this, maxResourceSize);
            listProduct.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged(resourceContents);
        }

        // Tabs are rebuilt on every result: two when both lists have items, one when only one
        // does, none when both are empty. With only resources, their single tab sits at position
        // 0.
        tab.removeAllTabs();
        if (!tourismContents.isEmpty() && !resourceContents.isEmpty()) {
            tab.addTab(tab.newTab().setText("巴士直达景区"));
            tab.addTab(tab.newTab().setText("自选途中玩乐"));
        } else if (!tourismContents.isEmpty()) {
            tab.addTab(tab.newTab().setText("巴士直达景区"));
        } else if (!resourceContents.isEmpty()) {
            tab.addTab(tab.newTab().setText("自选途中玩乐"));
        }
        // 0: empty view, 1: content view
        handleResultView(tourismContents.isEmpty() && resourceContents.isEmpty() && searchBean.getLine() == null ? 0 :
                1);

        // The 100 ms delay gives the new rows time to be measured before handleMessage reads their
        // positions.
        baseHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 处理搜索结果的最上面的线路
     */
    private void handleLine(BusRouteChildBean childBean) {
        // A null line hides the whole card; otherwise its image and name are refreshed, and
        // tvLineDesc is left as it is.
        if (childBean == null) {
            groupLine.setVisibility(View.GONE);
        } else {
            groupLine.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(childBean.getImage(), ivLineImage);
            tvLineName.setText(childBean.getName());
        }
    }

    private void handleScroll() {
        // Measures the tab's offset relative to the scroll content rather than to its direct
        // parent, because onScrollCallback compares it with the scroll offset.
        floatViewTop = Utils.getChildTop(searchScroll, tab, tab.getTop());
    }

    private void handleSkip(SearchChildContent item, String type, int position) {
        if (item == null) {
            return;
        }
        Intent intent;
        if (TextUtils.equals(type, "TOURISM")) {
            // With maxBusSize 5, a tap at position 4 opens the bus list for the keyword; any other
            // position opens that ticket's detail by id.
            if (position == maxBusSize - 1) {
                intent = new Intent(this, BusListInLineActivity.class);
                intent.putExtra("com.quarono.client.KEY_INTENT_DATA", keyword);
            } else {
                intent = new Intent(this, BusTicketDetailInfoActivity.class);
                intent.putExtra("com.quarono.client.KEY_INTENT_DATA", item.getId());
            }
        } else {
            // The list branch passes the type, keyword and the full resourceContents through
            // SearchBusOrResourceOptions; other positions open the resource detail by id.
            if (position == maxResourceSize - 1) {
                intent = new Intent(this, SearchBusOrResourceActivity.class);
                SearchBusOrResourceOptions option = new SearchBusOrResourceOptions().build(type, keyword, resourceContents);
                intent.putExtra("com.quarono.client.KEY_INTENT_DATA", option);

            } else {
                intent = new Intent(this, FunWayResourceDetailActivity.class);
                intent.putExtra("com.quarono.client.KEY_INTENT_DATA", item.getId());
            }
        }
        startActivity(intent);
    }

    private void copyList() {
        tourismContents.clear();
        resourceContents.clear();

        // Collections.copy needs a destination at least as long as the source, so each list is
        // first filled with nulls of the right length. Three results give a list of three nulls
        // that the copy then overwrites. Both getTourism() and getResource() must be non-null
        // here.
        tourismContents = new ArrayList(Arrays.asList(new SearchChildContent[searchBean.getTourism().getResult().size()]));
        resourceContents = new ArrayList(Arrays.asList(new SearchChildContent[searchBean.getResource().getResult().size()]));

        Collections.copy(tourismContents, searchBean.getTourism().getResult());
        Collections.copy(resourceContents, searchBean.getResource().getResult());
    }

    @Override
    public void onScrollCallback(int l, int t, int oldl, int oldt) {
        // Pins the tab: with floatViewTop 600 and scroll offset 750, the tab is moved down 150 so
        // it stays at the viewport top; above 600 the shift resets to 0.
        if (floatViewTop <= t) {
            ViewHelper.setTranslationY(tab, -floatViewTop + t);
        } else {
            ViewHelper.setTranslationY(tab, 0);
        }

        int searchScrollH = searchScroll.getChildAt(0).getHeight();
        int searchScrollMeasuredH = searchScroll.getMeasuredHeight();
        int resourceTop = Utils.getChildTop(searchScroll, listProduct, listProduct.getTop()) - tab.getMeasuredHeight();
        // Content no taller than the viewport: both flags are set, so onTabSelected ignores taps
        // on either tab.
        if (searchScrollH - searchScrollMeasuredH <= 0) {
            isScrollToTop = true;
            isScrollToBottom = true;
        } else if (t < resourceTop) {
            isScrollToBottom = false;
            if (tab.getSelectedTabPosition() != 0) {
                isScrollToTop = true;
                tab.getTabAt(0).select();
            }
        } else {
            // At or past resourceTop the second tab is selected, but only when it exists, since a
            // single tab leaves position 1 empty.
            isScrollToTop = false;
            if (tab.getTabCount() > 1 && tab.getSelectedTabPosition() != 1) {
                isScrollToBottom = true;
                tab.getTabAt(1).select();
            }
        }

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }

    @Override
    public void handleMessage(Message msg) {
        // This runs after the new content is laid out, so floatViewTop reflects the current layout.
        handleScroll();
        // 判断tab是否可以点击
        int resourceTop = Utils.getChildTop(searchScroll, listProduct, listProduct.getTop()) - tab.getMeasuredHeight();
        int searchScrollH = searchScroll.getChildAt(0).getHeight();
        int searchScrollMeasuredH = searchScroll.getMeasuredHeight();
        // The cast relies on the TabLayout's first child being the LinearLayout that holds the tab
        // views; child 1 is the second tab, null when only one tab exists.
        LinearLayout tabStrip = (LinearLayout) tab.getChildAt(0);
        View tabView = tabStrip.getChildAt(1);
        if (tabView != null) {
            // Same reachability test as in onTabSelected: with 500px of scroll room and a
            // resourceTop of 800, the second tab is made unclickable.
            if (searchScrollH - searchScrollMeasuredH < resourceTop) {
                tabView.setClickable(false);
            } else {
                tabView.setClickable(true);
            }
        }
    }
}
