/*
 * Declares the Retrofit endpoints for the presell flow: sale calendar, departure times, ticket
 * list, booking form and exchange. Every method returns an rx Observable. The request is therefore
 * sent only on subscription and requires an RxJava call adapter on the Retrofit instance.
 */
package com.quarono.client.point;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.presale.PreSaleBusTicket;
import com.quarono.client.bean.presale.PreSaleEditBean;
import com.quarono.client.bean.presale.PreSellBusTime;
import com.quarono.client.bean.smtp.ChargeCalendar;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getPreChargeCalendar decodes into the same ChargeCalendar class as
 * ISMTPass.getSmtpChargeCalendar, so a change to that bean affects both calendars.
 */
public interface IPreSale {
    // 线路获取售卖日期
    @POST("price/presellCalendar")
    Observable<CommonBean<ChargeCalendar>> getPreChargeCalendar(@Body HashMap<String, Object> map);

    // 获取发车时间点列表
    @POST("presell/busTime")
    Observable<CommonBean<PreSellBusTime>> getPreBusTimeList(@Body HashMap<String, Object> map);

    // 获取预售票列表
    @POST("presell/list")
    Observable<CommonListBean<PreSaleBusTicket>> getPreSaleBusTicketsList(@Body HashMap<String, Object> map);

    // 进入预售票填写信息页面
    @POST("presell/toBooking")
    Observable<CommonBean<PreSaleEditBean>> getPreSaleEditInfo(@Body HashMap<String, Object> map);

    // 发起预售票换票
    @POST("presell/exchange")
    Observable<CommonBean> exchangePreSale(@Body HashMap<String, Object> map);
}
