/*
 * Sends the home and browsing requests: home data, areas, recommended tourisms and packages, ads,
 * bus lines, existing trips, unread messages, launcher ads, destinations and route lines. Each
 * sending method follows one pattern. It puts the query values into a HashMap, adds a sign from
 * SignUtil.getMd5Sign over the endpoint path and that map, then creates the IHome service from the
 * RetrofitApi singleton and enqueues the call with the caller's RCallback. The boolean passed to
 * getMd5Sign is true for the profile, unread-message and route-line paths. In doPostHomeData it
 * depends on whether QuaronoApp holds a token. Methods that return a Call return one that is
 * already enqueued.
 */
package com.quarono.client.internet;

import android.text.TextUtils;

import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.BusRecommed;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.home.Areas;
import com.quarono.client.bean.home.BusLine;
import com.quarono.client.bean.home.HomeData;
import com.quarono.client.bean.home.PageBusSets;
import com.quarono.client.bean.home.PageBusTicket;
import com.quarono.client.bean.home.RecommendBanner;
import com.quarono.client.bean.home.TourData;
import com.quarono.client.bean.home.destination.DestinationArea;
import com.quarono.client.bean.home.destination.TourismSearch;
import com.quarono.client.bean.home.funway.RoadLines;
import com.quarono.client.bean.launcher.LauncherAds;
import com.quarono.client.bean.search.SearchBean;
import com.quarono.client.point.IHome;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 和旅游无关的网络请求
 *
 */
public class HomeInternet {
    /**
     * The token is read once. A null or empty token signs with false, otherwise with true. Both
     * branches send the same map to the same home/index endpoint; only the sign differs.
     */
    public static void doPostHomeData(String areaId, String areaName, RCallback<CommonBean<HomeData>> rCallback) {
        String token = QuaronoApp.getInstance().getToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("areaName", areaName);
        if (TextUtils.isEmpty(token)) {
            params.put("sign", SignUtil.getMd5Sign("home/index", false, params));
            RetrofitApi.getInstance().create(IHome.class).doGetHome(params).enqueue(rCallback);
        } else {
            params.put("sign", SignUtil.getMd5Sign("home/index", true, params));
            RetrofitApi.getInstance().create(IHome.class).doGetHome(params).enqueue(rCallback);
        }
    }

    /**
     * Same as the overload above, but it also sends isFirstAccess as an integer, so true becomes 1
     * and false becomes 0. The value is put before the sign is computed, so it is part of the
     * signed map.
     */
    public static void doPostHomeData(String areaId, String areaName, boolean isFirstAccess, RCallback<CommonBean<HomeData>> rCallback) {
        String token = QuaronoApp.getInstance().getToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("areaName", areaName);
        params.put("isFirstAccess", isFirstAccess ? 1 : 0);
        if (TextUtils.isEmpty(token)) {
            params.put("sign", SignUtil.getMd5Sign("home/index", false, params));
            RetrofitApi.getInstance().create(IHome.class).doGetHome(params).enqueue(rCallback);
        } else {
            params.put("sign", SignUtil.getMd5Sign("home/index", true, params));
            RetrofitApi.getInstance().create(IHome.class).doGetHome(params).enqueue(rCallback);
        }
    }


    /**
     * Fetches the area list, sending only a sign entry signed with false.
     */
    public static void doHomeAreas(RCallback<CommonListBean<Areas>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sign", SignUtil.getMd5Sign("home/areas", false, params));
        RetrofitApi.getInstance().create(IHome.class).doGetArea(params).enqueue(rCallback);
    }

    /**
     * pageNo and pageSize are sent exactly as given, with no range check. For example, 1 and 10
     * request the first ten recommended tourisms for the area.
     */
    public static void doPageBusTicket(String areaId, int pageNo, int pageSize, RCallback<CommonBean<PageBusTicket>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("sign", SignUtil.getMd5Sign("recommend/tourisms", false, params));
        RetrofitApi.getInstance().create(IHome.class).doGetPageBusTicket(params).enqueue(rCallback);
    }

    /**
     * Same shape as doPageBusTicket, but signed against the recommend/packages path.
     */
    public static void doPageBusSets(String areaId, int pageNo, int pageSize, RCallback<CommonBean<PageBusSets>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("sign", SignUtil.getMd5Sign("recommend/packages", false, params));
        RetrofitApi.getInstance().create(IHome.class).doGetPageBusSets(params).enqueue(rCallback);
    }

    /**
     * Sends only the area id and its sign.
     */
    public static void doGetRecommedAd(String areaId, RCallback<CommonBean<RecommendBanner>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("sign", SignUtil.getMd5Sign("recommend/adAtC", false, params));
        RetrofitApi.getInstance().create(IHome.class).doGetRecommendAd(params).enqueue(rCallback);
    }

    /**
     * Returns the enqueued Call, so a caller can cancel an older page request. Calling execute on
     * it throws because it is already enqueued.
     */
    public static Call<CommonBean<PagingX<BusLine>>> doGetBusLine(String areaId, int pageNo, int pageSize
            , RCallback<CommonBean<PagingX<BusLine>>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("sign", SignUtil.getMd5Sign("line/list", false, params));
        Call<CommonBean<PagingX<BusLine>>> call = RetrofitApi.getInstance().create(IHome.class).doGetBusLine(params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * Signed with true and sends no parameters other than the sign.
     */
    public static Call<CommonListBean<TourData>> doGetTourData(RCallback<CommonListBean<TourData>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sign", SignUtil.getMd5Sign("profile/tourism/exist", true, params));
        Call<CommonListBean<TourData>> call = RetrofitApi.getInstance().create(IHome.class).doGetTourData(params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * The unread count comes back as an Integer wrapped in CommonBean. Signed with true and sends
     * only the sign.
     */
    public static Call<CommonBean<Integer>> doGetUnReadMsg(RCallback<CommonBean<Integer>> rCallback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("sign", SignUtil.getMd5Sign("msg/unReadNum", true, params));
        Call<CommonBean<Integer>> call = RetrofitApi.getInstance().create(IHome.class).doGetUnReadMsg(params);
        call.enqueue(rCallback);
        return call;
    }
    
    /**
     * provinceName is sent under the key areaName.
     */
    public static Call<CommonBean<LauncherAds>> doGetLauncherBanner(String provinceName,RCallback<CommonBean<LauncherAds>> rCallback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaName", provinceName);
        params.put("sign", SignUtil.getMd5Sign("home/initialAd", false, params));
        Call<CommonBean<LauncherAds>> call = RetrofitApi.getInstance().create(IHome.class).doGetLauncherAds(params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * The sign is computed over tourism/index. An empty string is passed as the first argument of
     * doGetBusSetsRecommend, next to the params map.
     */
    public static Call<CommonBean<BusRecommed>> doGetBusSetsRecommend(String areaId,RCallback<CommonBean<BusRecommed>> rCallback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("sign", SignUtil.getMd5Sign("tourism/index", false, params));
        Call<CommonBean<BusRecommed>> call = RetrofitApi.getInstance().create(IHome.class).doGetBusSetsRecommend("",params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * Sends only the sign, computed with false.
     */
    public static Call<CommonListBean<DestinationArea>> doGetDestinations(RCallback<CommonListBean<DestinationArea>> rCallback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("sign", SignUtil.getMd5Sign("destination/select", false, params));
        Call<CommonListBean<DestinationArea>> call = RetrofitApi.getInstance().create(IHome.class).doGetDestination(params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * The keyword is sent unchanged. Because it is put before signing, any change to it also
     * changes the sign.
     */
    public static Call<CommonListBean<SearchBean>> doSearchDestinations(String keyword,RCallback<CommonListBean<SearchBean>> rCallback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("sign", SignUtil.getMd5Sign("destination/search", false, params));
        Call<CommonListBean<SearchBean>> call = RetrofitApi.getInstance().create(IHome.class).doSearchDestination(params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * Builds and sends no request and returns null. rCallback is never called, so callers must
     * handle a null Call.
     */
    public static Call<CommonBean<TourismSearch>> doSearchBusInOrderBus(int destinationId,int datePickId,RCallback<CommonBean<TourismSearch>> rCallback){
        return null;
    }

    /**
     * Signed with true and sends no parameters other than the sign.
     */
    public static Call<CommonBean<RoadLines>> doGetRouteLines(RCallback<CommonBean<RoadLines>> rCallback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("sign", SignUtil.getMd5Sign("line/select",true, params));
        Call<CommonBean<RoadLines>> call = RetrofitApi.getInstance().create(IHome.class).doGetRouteLines(params);
        call.enqueue(rCallback);
        return call;
    }
}
