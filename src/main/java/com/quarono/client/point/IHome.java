/*
 * Declares the Retrofit endpoints behind the home, destination, route-line and resource screens.
 * Methods returning Call run only when the caller executes or enqueues them. Methods returning rx
 * Observable need an RxJava call adapter on the Retrofit instance and send their request only on
 * subscription. Relative paths resolve against the instance's base URL, but methods taking @Url
 * post to whatever address the caller passes. Each request sends its parameters as a HashMap
 * serialised into the body by the configured converter.
 */
package com.quarono.client.point;

import com.quarono.client.bean.BusRecommed;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.bus.LineDetailBean;
import com.quarono.client.bean.bus.LineGroupBean;
import com.quarono.client.bean.bus.LineRaiders;
import com.quarono.client.bean.bus.OrderBusListBean;
import com.quarono.client.bean.home.Areas;
import com.quarono.client.bean.home.BusLine;
import com.quarono.client.bean.home.HomeData;
import com.quarono.client.bean.home.PageBusSets;
import com.quarono.client.bean.home.PageBusTicket;
import com.quarono.client.bean.home.RecommendBanner;
import com.quarono.client.bean.home.TourData;
import com.quarono.client.bean.home.destination.Destination;
import com.quarono.client.bean.home.destination.DestinationArea;
import com.quarono.client.bean.home.destination.TourismSearch;
import com.quarono.client.bean.home.funway.BaseResourceBean;
import com.quarono.client.bean.home.funway.FunWayAreaResources;
import com.quarono.client.bean.home.funway.FunWayBean;
import com.quarono.client.bean.home.funway.FunWayProductDetail;
import com.quarono.client.bean.home.funway.FunWayResourceDetail;
import com.quarono.client.bean.home.funway.RoadLines;
import com.quarono.client.bean.launcher.LauncherAds;
import com.quarono.client.bean.search.SearchBean;
import com.quarono.client.ui.route.bean.BusRouteBean;
import com.quarono.client.ui.travel.bean.AssistantManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IHome {
    @POST("home/index")
    Call<CommonBean<HomeData>> doGetHome(@Body HashMap<String, Object> map);

    /**
     * The unread count is the Integer payload of CommonBean, so a null payload must be checked
     * before it is unboxed to an int.
     */
    @POST("msg/unReadNum")
    Call<CommonBean<Integer>> doGetUnReadMsg(@Body HashMap<String, Object> map);

    @POST
    Call<CommonBean<TourismSearch>> doSearchBusInOrderBus(@Url String url, @Body HashMap<String, Object> map);

    /**
     * The BusLine items sit inside PagingX, which sits inside CommonBean, so callers unwrap two
     * layers to reach them.
     */
    @POST("line/list")
    Call<CommonBean<PagingX<BusLine>>> doGetBusLine(@Body HashMap<String, Object> map);

    @POST("recommend/packages")
    Call<CommonBean<PageBusSets>> doGetPageBusSets(@Body HashMap<String, Object> map);

    @POST("recommend/tourisms")
    Call<CommonBean<PageBusTicket>> doGetPageBusTicket(@Body HashMap<String, Object> map);

    @POST("line/select")
    Call<CommonBean<RoadLines>> doGetRouteLines(@Body HashMap<String, Object> map);

    @POST("destination/select")
    Call<CommonListBean<DestinationArea>> doGetDestination(@Body HashMap<String, Object> value);

    @POST("recommend/adAtC")
    Call<CommonBean<RecommendBanner>> doGetRecommendAd(@Body HashMap<String, Object> value);

    /**
     * Shares the destination/search path with doSearchDestination, which reads the same endpoint
     * as SearchBean items through a Call. A change to that server response affects both
     * declarations.
     */
    @POST("destination/search")
    Observable<CommonListBean<Destination>> doObservableSearchDestination(@Body HashMap<String, Object> value);

    @POST("home/areas")
    Call<CommonListBean<Areas>> doGetArea(@Body HashMap<String, Object> value);

    @POST("destination/search")
    Call<CommonListBean<SearchBean>> doSearchDestination(@Body HashMap<String, Object> value);

    @POST
    Observable<CommonListBean<OrderBusListBean>> doOrderBus(@Url String url, @Body HashMap<String, Object> value);

    @POST
    Call<CommonBean<BusRecommed>> doGetBusSetsRecommend(@Url String url, @Body HashMap<String, Object> map);

    @POST("profile/tourism/exist")
    Call<CommonListBean<TourData>> doGetTourData(@Body HashMap<String, Object> map);

    @POST("appLine/list")
    Observable<CommonListBean<BusRouteBean>> getHomeBusLine(@Body HashMap<String, Object> map);

    @POST("product/assistant/search")
    Call<CommonListBean<AssistantManager>> searchAssistants(@Body HashMap<String, Object> map);

    @POST("product/assistant/choose")
    Call<CommonListBean<AssistantManager>> getAssistants(@Body HashMap<String, Object> map);


    @POST("resource/home/index")
    Observable<CommonBean<FunWayBean>> getFunWay(@Body HashMap<String, Object> map);

    // 每个资源详情
    @POST("resource/detail")
    Observable<CommonBean<FunWayResourceDetail>> getFunWayResourceDetail(@Body HashMap<String, Object> map);

    /**
     * This category list is paged through PagingX, while getFunWayTypes below returns one unpaged
     * FunWayAreaResources object.
     */
    @POST("resource/line/search/category")
    Observable<CommonBean<PagingX<BaseResourceBean>>> getFunWayCategoryList(@Body HashMap<String, Object> map);

    // 分类中的第一级列表
    @POST("resource/line/search")
    Observable<CommonBean<FunWayAreaResources>> getFunWayTypes(@Body HashMap<String, Object> map);


    /**
     * Posts to the same product/detail path as IMain.getProductDetail but decodes the body as
     * FunWayProductDetail. It also returns a Call, unlike the Observable resource methods above
     * it.
     */
    @POST("product/detail")
    Call<CommonBean<FunWayProductDetail>> getFunWayProductDetail(@Body HashMap<String, Object> map);

    // 线路旅行贴士
    @POST("line/travelTip")
    Observable<CommonListBean<LineRaiders>> getLineRaiders(@Body HashMap<String, Object> map);

    //线路详情旅行团
    @POST("line/tourism")
    Observable<CommonListBean<LineGroupBean>> getLineDetailBusList(@Body HashMap<String, Object> map);

    // 启动页广告
    @POST("home/initialAd")
    Call<CommonBean<LauncherAds>> doGetLauncherAds(@Body HashMap<String, Object> map);


    // 详情线路
    @POST("appLine/detail")
    Observable<CommonBean<LineDetailBean>> getLineDetail(@Body HashMap<String, Object> map);
}
