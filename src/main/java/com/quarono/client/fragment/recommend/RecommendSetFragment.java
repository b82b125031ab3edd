/*
 * Shows a paged, pull-to-refreshable list of bus sets for one area, with an optional single-ad
 * banner as the list header. The area id comes from the fragment arguments in initParms. initView
 * wires the adapter, listeners and refresh handler. doBusiness and the refresh handler each
 * request the ad and page 1. Every page request goes through doGetVus, which appends into mSets
 * (the list the adapter reads), records the total page count on page 1 via showListView, and
 * drives the paging list's has-more flag. The page counter mcurrentPageNo is shared by refresh,
 * load-more and the error retry buttons, which all reset or step it before requesting.
 */
package com.quarono.client.fragment.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.adapter.home.BusSetsAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.home.AdsBanner;
import com.quarono.client.bean.home.BaseBusBean;
import com.quarono.client.bean.home.PageBusSets;
import com.quarono.client.bean.home.RecommendBanner;
import com.quarono.client.internet.HomeInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.banner.SimpleImageBanner;
import com.quarono.client.widget.pagelistview.PagingListView;
import com.ta.utdid2.android.utils.NetworkUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class RecommendSetFragment extends BaseFragmentV4 implements PagingListView.Pagingable, AdapterView.OnItemClickListener {

    /**
     * Filled in by the generated ViewBinder from the layout returned by bindLayout.
     */
    @Bind(R.id.recommend_set_listview)
    PagingListView recommendListview;
    @Bind(R.id.line_progress_layout)
    ProgressView lineProgressLayout;
    @Bind(R.id.ptrRefresh)
    PtrClassicFrameLayout ptrRefresh;
    /**
     * Inflated detached in addBanner, and attached as a list header only when an ad arrives.
     */
    SimpleImageBanner recommendBanner;
    private String mAreaid;
    private List<AdsBanner> banners;
    /**
     * The adapter is built over this same list, so rows change only by mutating it in place and
     * then calling notifyDataSetChanged.
     */
    private List<BaseBusBean> mSets = new ArrayList<>();
    /**
     * One-based. Load-more increments it before requesting, and a failed load-more decrements it
     * back.
     */
    private int mcurrentPageNo = 1;
    private final int PAGE_SIZE = 10;
    private BusSetsAdapter mAdapter;
    /**
     * Taken from the page-1 response in showListView. It is 0 until a page 1 with results has
     * arrived.
     */
    private int mtotalPage;

    @Override
    public int bindLayout() {
        return R.layout.fragment_recommend_set_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Without arguments mAreaid stays null, and it is passed to every request as is.
        if (parms != null)
            mAreaid = parms.getString("areaId");
    }

    @Override
    public void initView(View view) {
        // The banner view must exist before any ad response reaches showBannerData.
        addBanner();
        recommendListview.setPagingableListener(this);
        // The loading state stays until showListView, showEmpty or showError replaces it.
        lineProgressLayout.showLoading();
        mAdapter = new BusSetsAdapter(getContext(), mSets, R.layout.item_bus_package);
        recommendListview.setAdapter(mAdapter);
        recommendListview.setOnItemClickListener(this);
        initRefreshHandler();
    }

    private void addBanner() {
        // Inflated with no parent so the banner can later be added as a list header.
        View bannerView = mInflater.inflate(R.layout.layout_banner, null);
        recommendBanner = (SimpleImageBanner) bannerView.findViewById(R.id.recommend_banner);
    }

    public static BaseFragmentV4 newInstance(Bundle bundle) {
        BaseFragmentV4 busFragment = new RecommendSetFragment();
        busFragment.setArguments(bundle);
        return busFragment;
    }

    private void initRefreshHandler() {
        CustomerPtrHandler header = new CustomerPtrHandler(mContext);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // This keeps horizontal drags, such as swiping the banner, from starting a
        // pull-to-refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setLastUpdateTimeRelateObject(this);
        ptrRefresh.setLoadingMinTime(1000);
        ptrRefresh.setDurationToCloseHeader(1500);
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isCanRefresh(recommendListview);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resetting to page 1 makes the response replace the list and re-read the total
                // page count.
                mcurrentPageNo = 1;
                doGetAd(mAreaid);
                doGetVus(mAreaid, mcurrentPageNo, true);

            }
        });

    }

    /**
     * A pull is allowed only when the list has no rows, or when its first row sits exactly at the
     * top padding, i.e. it is scrolled fully to the top.
     */
    private boolean isCanRefresh(AbsListView absListView) {
        // 没有item的时候也可以下拉刷新
        if (absListView.getChildCount() <= 0) return true;
        // 滑到ListView的顶部了
        return absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() == absListView.getPaddingTop();
    }

    /**
     * Failure is ignored, so the banner keeps whatever state it had before.
     */
    private void doGetAd(String areaId) {
        HomeInternet.doGetRecommedAd(areaId, new RCallback<CommonBean<RecommendBanner>>(mContext) {
            @Override
            public void success(CommonBean<RecommendBanner> homeDataCommonBean) {
                if (homeDataCommonBean != null && homeDataCommonBean.getData() != null) {
                    showBannerData(homeDataCommonBean.getData().getAd());
                }
            }

            @Override
            public void failure(String errorMessage) {
                // do nothing
            }
        });
    }

    private void showBannerData(AdsBanner ad) {
        if (ad != null) {
            // The banner is the only header added here, so a zero header count means it is not
            // attached yet, which prevents adding it twice.
            if (recommendListview.getHeaderViewsCount() == 0) {
                recommendListview.addHeaderView(recommendBanner);
            }
            recommendBanner.setVisibility(View.VISIBLE);
            // A new one-element list is built on each response, so the click handler below always
            // reads the latest ad.
            banners = new ArrayList<>();
            banners.add(ad);
            recommendBanner.setCurrentPositon(0);
            recommendBanner.setUseCricleView(true);
            recommendBanner.setSource(banners).startScroll();
            recommendBanner.setIndicatorShow(false);
            // Position indexes the banners field as it is when clicked. With one ad it is position
            // 0.
            recommendBanner.setOnItemClickL(position -> {
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_AD_C);
                AdsBanner banner = banners.get(position);
                String uri = banner.getUrl();
                SkipUtils.toSkipActivity(mContext, uri, banner.getShare());
            });
        } else {
            // With no ad, the header is detached and hidden, so list positions no longer carry an
            // offset.
            if (recommendListview.getHeaderViewsCount() > 0) {
                recommendListview.removeHeaderView(recommendBanner);
            }
            recommendBanner.setVisibility(View.GONE);
        }
    }


    @Override
    public void doBusiness(Context mContext) {
        doGetAd(mAreaid);
        doGetVus(mAreaid, mcurrentPageNo, true);
    }

    @Override
    public void onLoadMoreItems() {
        // Example: with mtotalPage 3 and the counter at 3, paging stops. At 2, page 3 is requested
        // without clearing the list.
        if (mcurrentPageNo >= mtotalPage) {
            recommendListview.setHasMoreItems(false);
        } else {
            mcurrentPageNo++;
            doGetVus(mAreaid, mcurrentPageNo, false);
        }
    }

    /**
     * isRefresh clears mSets before appending. Every caller passes true only together with page 1.
     */
    private void doGetVus(String areaid, int pageNo, final boolean isRefresh) {
        HomeInternet.doPageBusSets(areaid, pageNo, PAGE_SIZE, new RCallback<CommonBean<PageBusSets>>(mContext) {
            @Override
            public void success(CommonBean<PageBusSets> bean) {
                // The refresh header is closed whether or not the response carried rows.
                if (ptrRefresh.isRefreshing()) {
                    ptrRefresh.refreshComplete();
                }
                // Any missing level of the response, or an empty result, counts as no data.
                if (bean != null && bean.getData() != null && bean.getData().getResult() != null && bean.getData().getResult().size() > 0) {
                    PageBusSets ticket = bean.getData();
                    if (isRefresh) {
                        mSets.clear();
                    }
                    mSets.addAll(ticket.getResult());
                    // This passes the current counter value as the page number, so only the page-1
                    // response updates mtotalPage and shows the content.
                    showListView(mcurrentPageNo, ticket.getPageCount());
                    if (mtotalPage == mcurrentPageNo) {
                        recommendListview.setHasMoreItems(false);
                    }
                } else {
                    // An empty page 1 shows the empty state. An empty later page leaves the list
                    // and its paging state as they were.
                    if (mcurrentPageNo == 1) {
                        showEmpty();
                    }

                }
            }

            @Override
            public void failure(String errorMessage) {
                // Unlike success, this closes the refresh header without checking whether a
                // refresh is running.
                ptrRefresh.refreshComplete();
                if (mcurrentPageNo == 1) {
                    showError();
                } else {
                    // Rolling back makes the next load-more ask for the same page again. For
                    // example, if page 3 fails, the counter returns to 2 and the next scroll
                    // requests 3.
                    mcurrentPageNo--;
                    recommendListview.setIsLoading(false);
                    ToolToast.showShort(getContext(), getString(R.string.loading_failed));
                }
            }
        });

    }

    private void showError() {
        // The image and title are chosen by connectivity. Both retry buttons reset to page 1 and
        // reload only the list, not the ad.
        if (NetworkUtils.isConnectInternet(getContext()))
            Utils.showError(lineProgressLayout, getResources().getDrawable(R.drawable.error),
                    getString(R.string.loading_failed_title), "", getString(R.string.refresh), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            mcurrentPageNo = 1;
                            doGetVus(mAreaid, mcurrentPageNo, true);
                        }
                    });
        else
            Utils.showError(lineProgressLayout, getResources().getDrawable(R.drawable.wifi_no),
                    getString(R.string.network_break_down), "", getString(R.string.refresh), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            mcurrentPageNo = 1;
                            doGetVus(mAreaid, mcurrentPageNo, true);
                        }
                    });

    }

    private void showEmpty() {
        Utils.showEmpty(lineProgressLayout, getResources().getDrawable(R.drawable.error),
                getString(R.string.loading_empty_title), "");
    }

    /**
     * The parameter shadows the field. Page 1 switches from the loading state to content and
     * stores the page count. For example, with pagecount 4, pages 1 to 3 keep has-more true and
     * page 4 turns it off.
     */
    private void showListView(int mcurrentPageNo, int pagecount) {
        if (mcurrentPageNo == 1) {
            lineProgressLayout.showContent();
            mtotalPage = pagecount;
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (mcurrentPageNo >= mtotalPage) {
            recommendListview.setHasMoreItems(false);
        } else {
            recommendListview.setHasMoreItems(true);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // List positions include header rows. With the banner attached, position 1 maps to index 0
        // of mSets.
        position -= recommendListview.getHeaderViewsCount();
        SkipUtils.toBusTicketInfoActivity(mContext, mSets.get(position).getId());
    }

}
