/*
 * Declares the Retrofit endpoints for accounts, messages, favourites, products, prices and
 * resources. Login, registration and password resets return Observables, which send nothing until
 * subscribed and need an RxJava call adapter. Others return Call objects that the caller executes
 * or enqueues. Several paths are declared twice, once per call style or result type, so a change
 * to a server path or response must be mirrored in every declaration. Each POST sends its HashMap
 * as the converted request body.
 */
package com.quarono.client.point;

import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.LoginResult;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.bean.ProductBean;
import com.quarono.client.bean.User;
import com.quarono.client.bean.calendar.TourCalendarBean;
import com.quarono.client.bean.home.MessageStatus;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.bean.presale.PreSellBusTicketBean;
import com.quarono.client.pay.bean.PayResultRecommend;
import com.quarono.client.ui.busline.LineInfoBean;
import com.quarono.client.ui.featurespotlistinfo.AreasBean;
import com.quarono.client.ui.usercenter.bean.Collection;
import com.quarono.client.ui.usercenter.message.Message;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.Subscriber;

public interface IMain {
    @POST("user/login")
    Observable<CommonBean<LoginResult>> doLogin(@Body HashMap<String, Object> map);

    @POST("user/register")
    Observable<CommonBean> doRegist(@Body HashMap<String, Object> map);

    @POST("user/resetPwd")
    Observable<CommonBean> resetPassword(@Body HashMap<String, Object> map);

    @POST("user/upDevice")
    Call<CommonBean> uploadDeviceInfo(@Body HashMap<String, Object> map);

    @POST("user/checkPwdCode")
    Call<CommonBean> checkSmsCode(@Body HashMap<String, Object> map);

    @POST("user/changePwd")
    Observable<CommonBean> changePassword(@Body HashMap<String, Object> map);

    @POST("user/loginOut")
    Call<CommonBean> logOut(@Body HashMap<String, Object> map);

    @POST("user/feedback")
    Call<CommonBean> getUserFeedBack(@Body HashMap<String, Object> map);

    @POST("share/callback")
    Call<CommonBean> uploadShareUrl(@Body HashMap<String, Object> map);

    /**
     * product/detail is also declared in IHome as getFunWayProductDetail with a different result
     * bean, so both depend on one server response.
     */
    @POST("product/detail")
    Call<CommonBean<ProductBean>> getProductDetail(@Body HashMap<String, Object> map);

    @POST("collection/add")
    Call<CommonBean> getCollectAdd(@Body HashMap<String, Object> map);

    @POST("collection/cancel")
    Call<CommonBean> getCollectCancel(@Body HashMap<String, Object> map);

    @POST("msg/list")
    Call<CommonBean<PagingX<Message>>> getMsgList(@Body HashMap<String, Object> map);

    @POST("msg/read")
    Call<CommonBean> getMsgRead(@Body HashMap<String, Object> map);

    /**
     * user/smsCode is declared again below as asyncGetSmsCode. Both hit one path and differ only
     * in Call versus Observable delivery.
     */
    @POST("user/smsCode")
    Call<CommonBean> getSmsCode(@Body HashMap<String, Object> map);

    /**
     * resource/search is declared again as asyGetResourceSearch. Both decode a PagingX of
     * FunWayResource, one through a Call and one through an Observable.
     */
    @POST("resource/search")
    Call<CommonBean<PagingX<FunWayResource>>> getResourceSearch(@Body HashMap<String, Object> map);

    @POST("user/info")
    Call<CommonBean<User>> getUserInfo(@Body HashMap<String, Object> map);

    @POST("line/detail")
    Call<CommonBean<LineInfoBean>> getLineDetail(@Body HashMap<String, Object> map);

    @POST("line/all")
    Call<CommonBean<AreasBean>> getLineAll(@Body HashMap<String, Object> map);

    /**
     * The only GET in these interfaces. It takes no body, and it decodes into the untyped BaseBean
     * rather than a CommonBean, while IHome.doGetArea posts to the same home/areas path.
     */
    @GET("home/areas")
    Observable<BaseBean> getDestinationsForHome();

    @POST("price/calendar")
    Call<CommonBean<PriceCalendar>> getPriceCalendars(@Body HashMap<String, Object> map);

    /**
     * Shares user/updateInfo with updateProfile below. This form returns a Call whose CommonBean
     * carries a User.
     */
    @POST("user/updateInfo")
    Call<CommonBean<User>> asyncUpdateProfile(@Body HashMap<String, Object> map);

    /**
     * Declared with the raw CommonBean, so the converter is given no payload type for the data
     * field.
     */
    @POST("price/checkStocks")
    Observable<CommonBean> checkStocks(@Body HashMap<String, Object> map);

    /**
     * 查询我的收藏列表
     */
    @POST("collection/list")
    Observable<CommonBean<PagingX<Collection>>> queryCollections(@Body HashMap<String, Object> map);

    /**
     * 删除收藏
     */
    @POST("collection/cancelList")
    Observable<CommonBean> deleteCollections(@Body HashMap<String, Object> map);

    // 资源订单支付页面推荐体验的资源
    @POST("pay/resources")
    Observable<CommonBean<PayResultRecommend>> queryRecommendExperiences(@Body HashMap<String, Object> map);

    // 删除消息记录
    @POST("msg/remove")
    Observable<CommonBean<MessageStatus>> deleteMessage(@Body HashMap<String, Object> map);

    //发送获取验证码消息
    @POST("user/smsCode")
    Observable<CommonBean> asyncGetSmsCode(@Body HashMap<String, Object> map);

    // 获取搜索的资源列表
    @POST("resource/search")
    Observable<CommonBean<PagingX<FunWayResource>>> asyGetResourceSearch(@Body HashMap<String, Object> map);

    // 更新修改用户资料的结果
    @POST("user/updateInfo")
    Observable<CommonBean<User>> updateProfile(@Body HashMap<String, Object> map);

    // 获取表单中需要选中的出行日期
    @POST("price/tourismCalendar")
    Observable<CommonBean<TourCalendarBean>> getTourCalendar(@Body HashMap<String, Object> map);

    @POST
    Observable<CommonBean<PreSellBusTicketBean>> getTourismDetail(@Url String url, @Body HashMap<String, Object> map);
}
