/*
 * Declares the Retrofit search endpoints for buses, resources, home search results, hot words and
 * route lines. Every method returns an rx Observable, sending its HashMap body only when
 * subscribed.
 */
package com.quarono.client.point;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.bus.OrderBusListBean;
import com.quarono.client.bean.search.SearchBean;
import com.quarono.client.bean.search.SearchChildBean;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.ui.busline.BusLineDetailSearchBean;
import com.quarono.client.ui.route.bean.BusRouteChildBean;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ISearch {
    @POST("home/searchMore")
    Observable<CommonListBean<OrderBusListBean>> getBusSearchResult(@Body HashMap<String, Object> map);

    @POST("home/searchTR")
    Observable<CommonBean<SearchChildBean>> getResourceSearchResult(@Body HashMap<String, Object> map);

    @POST("home/searchTR/index")
    Observable<CommonBean<SearchBean>> getHomeSearchResult(@Body HashMap<String, Object> map);

    /**
     * Only this search is paged: results arrive as a PagingX of SearchChildContent, while
     * searchTR/index returns a single SearchBean.
     */
    @POST("home/searchTR/page")
    Observable<CommonBean<PagingX<SearchChildContent>>> getHomeSearchPage(@Body HashMap<String, Object> map);

    /**
     * Hot words decode as a plain ArrayList of String inside CommonBean, so no bean class is
     * involved.
     */
    @POST("home/searchWords")
    Observable<CommonBean<ArrayList<String>>> getHomeSearchHotTag(@Body HashMap<String, Object> map);

    @POST("line/search")
    Observable<CommonListBean<BusRouteChildBean>> getLineSearchResult(@Body HashMap<String, Object> map);

    // 线路详情搜索
    @POST("line/searchTR")
    Observable<CommonListBean<BusLineDetailSearchBean>> getLineDetailSearchResult(@Body HashMap<String, Object> map);
}
