/*
 * Declares the Retrofit endpoints for orders: listing and detail, payment and repayment, refunds,
 * evaluations and coupons. Each method except evaluateOrder returns an Observable, which needs an
 * RxJava call adapter and sends only on subscription. getRefundData accepts any Map for its body
 * rather than a HashMap.
 */
package com.quarono.client.point;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.EvaluateListPagingX;
import com.quarono.client.bean.PagingX;
import com.quarono.client.pay.bean.OrderResult;
import com.quarono.client.ui.usercenter.coupon.bean.Coupons;
import com.quarono.client.ui.usercenter.order.bean.EvaluateAssistant;
import com.quarono.client.ui.usercenter.order.bean.Evaluation;
import com.quarono.client.ui.usercenter.order.bean.Order;
import com.quarono.client.ui.usercenter.order.bean.OrderDetail;
import com.quarono.client.ui.usercenter.order.bean.RefundData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface IOrder {

    /**
     * Returns a CommonListBean rather than a PagingX page, so no paging layer wraps the
     * EvaluateAssistant items.
     */
    @POST("profile/tourism/assistant/survey/list")
    Observable<CommonListBean<EvaluateAssistant>> getEvaluateAssistant(@Body HashMap<String, Object> map);

    // 评价订单
    @POST("survey/add/{type}")
    Call<CommonBean<Evaluation>> evaluateOrder(@Path("type") String type, @Body HashMap<String, Object> map);


    // 获取退款金额
    @POST("ord/refund/info")
    Observable<CommonBean<RefundData>> getRefundData(@Body Map<String, Object> map);


    @POST
    Observable<CommonBean<OrderResult>> payOrder(@Url String url, @Body HashMap<String, Object> value);

    @POST("pay/re")
    Observable<CommonBean<OrderResult>> rePayOrder(@Body HashMap<String, Object> value);

    /**
     * 申请退款
     */
    @POST("ord/refund/apply")
    Observable<CommonBean> refundOrder(@Body HashMap<String, Object> map);

    /**
     * 查询我的订单列表
     */
    @POST("ord/list")
    Observable<CommonBean<PagingX<Order>>> queryMyOrders(@Body HashMap<String, Object> map);

    /**
     * 订单详情
     */
    @POST("ord/detail")
    Observable<CommonBean<OrderDetail>> queryOrderDetails(@Body HashMap<String, Object> map);

    /**
     * 查询订单评价
     */
    @POST("survey/list/{type}")
    Observable<CommonBean<EvaluateListPagingX>> queryEvaluationList(@Path("type") String type, @Body HashMap<String, Object> map);

    /**
     * 查询优惠券列表
     */
    @POST("coupon/list")
    Observable<CommonBean<Coupons>> queryCouponList(@Body HashMap<String, Object> map);
}
