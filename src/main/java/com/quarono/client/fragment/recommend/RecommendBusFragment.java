/*
 * Shows a paged list of bus tickets for one area, with pull-to-refresh and an optional single-ad
 * banner placed as the list header. doBusiness, the pull-to-refresh handler and the error view's
 * retry button each request the ad and a first page of tickets. Reaching the list end calls
 * onLoadMoreItems, which advances mcurrentPageNo and requests the next page. Responses append to
 * mData, the same list the TicketAdapter displays. The progress view switches between its loading,
 * content, empty and error states. The request callbacks and the paging callbacks share
 * mcurrentPageNo and mtotalPage, so late load-more responses are checked against the current page
 * before they are used.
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
import com.quarono.client.adapter.home.TicketAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.home.AdsBanner;
import com.quarono.client.bean.home.BaseBusBean;
import com.quarono.client.bean.home.PageBusTicket;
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

public class RecommendBusFragment extends BaseFragmentV4 implements PagingListView.Pagingable,AdapterView.OnItemClickListener{
    @Bind(R.id.recommend_bus_listview)
    PagingListView recommendBusListview;
    @Bind(R.id.bus_progress_layout)
    ProgressView busProgressLayout;
    @Bind(R.id.ptrBusRefresh)
    PtrClassicFrameLayout ptrBusRefresh;
    /**
     * Page numbers start at 1; only the paging and retry paths change it.
     */
    private int mcurrentPageNo = 1;
    private final int PAGE_SIZE = 10;
    /**
     * Set only from a page-1 response, so it stays 0 until the first page succeeds.
     */
    private int mtotalPage;
    /**
     * Area id from the "areaId" argument; it stays null when no arguments are given.
     */
    private String mAreaid;
    private List<BaseBusBean> mData=new ArrayList<>();
    private List<AdsBanner> banners;
    private TicketAdapter mTicketAdapter;
    /**
     * Inflated detached in addBanner and attached to the list only once an ad arrives.
     */
    SimpleImageBanner recommendBanner;

    @Override
    public int bindLayout() {
        return R.layout.fragment_recommend_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        Bundle bundle = getArguments();
        if(bundle != null){
            mAreaid = bundle.getString("areaId");
        }
    }

    @Override
    public void initView(View view) {
        // The banner and adapter must exist before any response callback runs, because those
        // callbacks use both.
        addBanner();
        mTicketAdapter = new TicketAdapter(getContext(),mData, R.layout.item_home_travel_layout);
        recommendBusListview.setAdapter(mTicketAdapter);
        recommendBusListview.setOnItemClickListener(this);
        initRefreshHandler();
    }

    private void addBanner(){
        // Inflating with a null parent leaves the banner outside any layout, so showBannerData can
        // add it as a list header later.
        recommendBanner = (SimpleImageBanner) mInflater.inflate(R.layout.layout_banner,null).findViewById(R.id.recommend_banner);
    }
    /**
     * Callers pass the area id under "areaId", which initParms reads back.
     */
    public static BaseFragmentV4 newInstance(Bundle bundle){
        BaseFragmentV4 busFragment = new RecommendBusFragment();
        busFragment.setArguments(bundle);
        return busFragment;
    }
    private void initRefreshHandler(){

        CustomerPtrHandler mPtrFrlHeader = new CustomerPtrHandler(mContext);
        ptrBusRefresh.setHeaderView(mPtrFrlHeader);
        ptrBusRefresh.addPtrUIHandler(mPtrFrlHeader);

        // Disabling refresh during horizontal moves keeps sideways swipes, such as on the banner,
        // from starting a pull.
        ptrBusRefresh.disableWhenHorizontalMove(true);
        ptrBusRefresh.setLastUpdateTimeRelateObject(this);
        // The header shows loading for at least 1000 ms and takes 1500 ms to close.
        ptrBusRefresh.setLoadingMinTime(1000);
        ptrBusRefresh.setDurationToCloseHeader(1500);
        ptrBusRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isCanRefresh(recommendBusListview);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull resets to page 1, so its response replaces mData instead of appending to
                // it.
                mcurrentPageNo=1;
                doGetAd(mAreaid);
                doGetVus(mAreaid,mcurrentPageNo,true);
            }
        });
    }

    /**
     * A pull may start only when the list is scrolled fully to the top. That is true when the list
     * has no children, or when item 0 is first and its top sits exactly at the top padding. A list
     * scrolled even a few pixels down fails the check.
     */
    private boolean isCanRefresh(AbsListView listView) {
        return listView.getChildCount() <= 0 || (listView.getFirstVisiblePosition() == 0 &&
                listView.getChildAt(0).getTop() == listView.getPaddingTop());
    }


    /**
     * Only a successful response with data changes the banner, and an empty ad is one of those
     * cases; a failure leaves the banner as it was.
     */
    private void doGetAd(String areaId){
        HomeInternet.doGetRecommedAd(areaId, new RCallback<CommonBean<RecommendBanner>>(mContext) {
            @Override
            public void success(CommonBean<RecommendBanner> homeDataCommonBean) {
                if(homeDataCommonBean!=null&&homeDataCommonBean.getData()!=null){
                    showBannerData(homeDataCommonBean.getData().getAd());
                }
            }

            @Override
            public void failure(String errorMessage) {

            }
        });
    }
    private void showBannerData(AdsBanner adsBanner){
        if(adsBanner!=null){
            // The header count check keeps repeated refreshes from adding the banner twice.
            if (recommendBusListview.getHeaderViewsCount() == 0){
                recommendBusListview.addHeaderView(recommendBanner);
            }
            recommendBanner.setVisibility(View.VISIBLE);
            // The banner always holds exactly one ad, so the click position indexes this
            // one-element list.
            banners = new ArrayList<>();
            banners.add(adsBanner);
            recommendBanner.setCurrentPositon(0);
            recommendBanner.setSource(banners).startScroll();
            recommendBanner.setUseCricleView(true);
            recommendBanner.setIndicatorShow(false);
            recommendBanner.setOnItemClickL(position -> {
                UmengUtils.event(mContext,UmengUtils.CLICK_EVENT.EVENT_AD_C);
                AdsBanner banner = banners.get(position);
                String uri = banner.getUrl();
                SkipUtils.toSkipActivity(mContext,uri,banner.getShare());
            });
        }else{
            // A missing ad detaches the banner so the list starts directly with tickets.
            if (recommendBusListview.getHeaderViewsCount() > 0){
                recommendBusListview.removeHeaderView(recommendBanner);
            }
            recommendBanner.setVisibility(View.GONE);
        }
    }


    private void doGetVus(String areaid,int pageNo,final boolean isRefresh){
        HomeInternet.doPageBusTicket(areaid, pageNo, PAGE_SIZE, new RCallback<CommonBean<PageBusTicket>>(mContext) {
            @Override
            public void success(CommonBean<PageBusTicket> homeDataCommonBean) {
                // Refreshes are always handled. A load-more response is dropped once its page is
                // no longer current. Example: page 3 is in flight and a pull resets mcurrentPageNo
                // to 1, so the late page-3 response is ignored.
                if(!isRefresh&&pageNo!=mcurrentPageNo){
                    return;
                }
                // On success the header closes only if a pull started the request; failure closes
                // it for every response it handles.
                if(ptrBusRefresh.isRefreshing()){
                    ptrBusRefresh.refreshComplete();
                }
                if(homeDataCommonBean!=null&&homeDataCommonBean.getData()!=null&&homeDataCommonBean.getData().getResult()!=null&&homeDataCommonBean.getData().getResult().size()>0){
                    PageBusTicket ticket = homeDataCommonBean.getData();
                    if(isRefresh){
                        // Clearing only after non-empty data arrives keeps the old rows when a
                        // refresh returns nothing.
                        mData.clear();
                    }
                    mData.addAll(ticket.getResult());
                    // The requested page, not the field, is this response's page.
                    showListView(pageNo,ticket.getPageCount());
                    // More items remain until the loaded page equals the total from page 1.
                    // Example: with 3 pages in total, loading page 3 gives 3 != 3 as false, which
                    // stops paging.
                    recommendBusListview.setHasMoreItems(mtotalPage != pageNo);
                }else{
                    // An empty later page changes nothing on screen; only an empty first page
                    // shows the empty view.
                    if(pageNo==1)
                    showEmpty();
                }
            }

            @Override
            public void failure(String errorMessage) {
                if(!isRefresh&&pageNo!=mcurrentPageNo){
                    return;
                }
                ptrBusRefresh.refreshComplete();
                // A failed first page swaps the content for an error view with a retry button. A
                // failed later page toasts and steps the page number back, so rows already loaded
                // stay and the page is requested again.
                if(pageNo==1){
                    showError();
                }else{
                    mcurrentPageNo=pageNo-1;
                    ToolToast.showShort(getContext(),getString(R.string.loading_failed));
                }
            }
        });
    }

    private void showError(){
        // Both branches install the same retry action; the image and title depend on whether a
        // connection exists.
        if(NetworkUtils.isConnectInternet(getContext())){
            Utils.showError(busProgressLayout, getResources().getDrawable(R.drawable.error), getString(R.string.loading_failed_title), "", getString(R.string.refresh) ,
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Retry shows the loading view and restarts from page 1, as the first
                            // load does.
                            busProgressLayout.showLoading();
                            mcurrentPageNo=1;
                            doGetAd(mAreaid);
                            doGetVus(mAreaid,mcurrentPageNo,true);
                        }
                    });
        }else{
            Utils.showError(busProgressLayout, getResources().getDrawable(R.drawable.wifi_no), getString(R.string.network_break_down), "", getString(R.string.refresh) ,
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            busProgressLayout.showLoading();
                            mcurrentPageNo=1;
                            doGetAd(mAreaid);
                            doGetVus(mAreaid,mcurrentPageNo,true);
                        }
                    });
        }
    }
    private void showEmpty(){
        Utils.showEmpty(busProgressLayout, getResources().getDrawable(R.drawable.error), getString(R.string.loading_empty_title), "");
    }
    private void showListView(int pageNo,int pagecount){
        // Page 1 switches from the loading view to the content and records the total page count.
        // Every page notifies the adapter.
        if(pageNo==1){
            busProgressLayout.showContent();
            mtotalPage=pagecount;
        }
            // The adapter reads mData directly, so this notification is what shows the rows added
            // or cleared for any page.
            mTicketAdapter.notifyDataSetChanged();
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load uses mcurrentPageNo, which is 1 unless paging has already moved it.
        busProgressLayout.showLoading();
        doGetAd(mAreaid);
        doGetVus(mAreaid,mcurrentPageNo,true);
    }

    @Override
    public void onLoadMoreItems() {
        // Reaching the total only turns paging off and sends no request.
        if(mcurrentPageNo==mtotalPage){
            recommendBusListview.setHasMoreItems(false);
        }else{
            // The page number advances before the request. A failure steps it back, and a late
            // response for any other page is ignored.
            mcurrentPageNo=mcurrentPageNo+1;
            doGetVus(mAreaid,mcurrentPageNo,false);
            recommendBusListview.setHasMoreItems(true);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> view, View arg1, int position, long id) {
        VdsAgent.onItemClick(this, view, arg1, position, id);
        // list positions include the banner header
        int realPosition = position - recommendBusListview.getHeaderViewsCount();
        // Example: with the banner attached, tapping the first ticket gives position 1, which maps
        // to index 0 in mData.
        SkipUtils.toBusTicketInfoActivity(mContext,mData.get(realPosition).getId());
    }
}
