package com.quarono.client.point;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.ResourceDetailPagingX;
import com.quarono.client.bean.home.BusLine;
import com.quarono.client.ui.travel.bean.AssistantManager;
import com.quarono.client.ui.travel.bean.BusTickets;
import com.quarono.client.ui.travel.bean.NecessaryExperience;
import com.quarono.client.ui.travel.bean.RecommendTravel;
import com.quarono.client.ui.travel.bean.Travel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 我的行程接口
 */
public interface ITravel {

    /**
     * 查看是否存在未完成和进行中的行程
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/exist")
    Call<CommonListBean<Travel>> queryAvailableTravels(@Body HashMap<String, Object> body);

    /**
     * 异步获取足迹
     *
     * @param url  请求地址
     * @param body 参数
     * @return
     */
    @POST
    Call<String> queryFootprint(@Url String url, @Body HashMap<String, Object> body);

    /**
     * 获取我的行程
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/list")
    Observable<CommonBean<PagingX<Travel>>> queryMyTravels(@Body HashMap<String, Object> body);

    /**
     * 获取我的行程的详情
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/detail")
    Observable<CommonBean<String>> queryMyTravelDetails(@Body HashMap<String, Object> body);

    /**
     * 获取我的行程行程助理
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/assistant")
    Observable<CommonListBean<AssistantManager>> queryMyTravelAssistants(@Body HashMap<String, Object> body);

    /**
     * 异步请求必做体验
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/mustExperience")
    Observable<CommonBean<NecessaryExperience>> queryNecessaryExperience(@Body HashMap<String, Object> body);

    /**
     * 异步请求推荐的行程的数据
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/recommend")
    Observable<CommonBean<RecommendTravel>> queryRecommendTravelData(@Body HashMap<String, Object> body);

    /**
     * 异步请求巴士票
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/ticket")
    Observable<CommonBean<BusTickets>> asyncQueryTickets(@Body HashMap<String, Object> body);

    /**
     * 请求巴士票
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/ticket")
    Call<CommonBean<BusTickets>> queryTickets(@Body HashMap<String, Object> body);

    /**
     * 请求资源详情
     *
     * @param body 参数
     * @return
     */
    @POST("profile/tourism/resource")
    Observable<CommonBean<ResourceDetailPagingX>> queryResourcesDetails(@Body HashMap<String, Object> body);

    /**
     * 获取纯巴士票
     *
     * @param body 参数
     * @return
     */
    @POST("recommend/lines")
    Observable<CommonBean<PagingX<BusLine>>> asyncQueryPureBusLines(@Body HashMap<String, Object> body);
}
