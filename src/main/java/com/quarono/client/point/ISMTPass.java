/*
 * Declares the Retrofit endpoints for cards: listing, captcha fetch and validation, binding,
 * exchanging a card for a tour, booking and card details. Most methods return Observables, which
 * send only on subscription. selectSmtpInfoCall and getSmtpCardInstruction return Calls that the
 * caller must execute or enqueue.
 */
package com.quarono.client.point;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.smtp.ChargeCalendar;
import com.quarono.client.bean.smtp.SMTPCardBeanGroup;
import com.quarono.client.bean.smtp.SmtpCardDetailBean;
import com.quarono.client.bean.smtp.card.BindInfo;
import com.quarono.client.bean.smtp.card.PassangerInfoType;
import com.quarono.client.ui.simpletourpass.bean.SMTPBean;
import com.quarono.client.ui.simpletourpass.bean.SMTPDetailBean;
import com.quarono.client.ui.simpletourpass.bean.SMTPEditBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ISMTPass {
    @POST("card/list")
    Observable<CommonBean<SMTPCardBeanGroup>> getSmtpList(@Body HashMap<String, Object> map);

    /**
     * Unlike the other card calls, the captcha payload decodes as a plain String rather than a
     * bean.
     */
    @POST("card/captcha")
    Observable<CommonBean<String>> getSmtpVerifyPic(@Body HashMap<String, Object> map);

    @POST("card/captcha/validate")
    Observable<CommonBean> verifyCode(@Body HashMap<String, Object> map);

    @POST("card/bind")
    Observable<CommonBean> bindOneSmtp(@Body HashMap<String, Object> map);

    /**
     * Same card/bind/index endpoint as selectSmtpInfo below. One returns a Call and the other an
     * Observable, and both decode BindInfo.
     */
    @POST("card/bind/index")
    Call<CommonBean<BindInfo>> selectSmtpInfoCall(@Body HashMap<String, Object> map);

    @POST("card/bind/index")
    Observable<CommonBean<BindInfo>> selectSmtpInfo(@Body HashMap<String, Object> map);

    // 获取指定日期的SMTP
    @POST("price/stPassCalendar")
    Observable<CommonBean<ChargeCalendar>> getSmtpChargeCalendar(@Body HashMap<String, Object> map);

    /**
     * getSmtpTourInfo and checkSmtpTourPerson both decode into PassangerInfoType, from the
     * exchange/choose and exchange/check paths respectively.
     */
    @POST("card/exchange/choose")
    Observable<CommonBean<PassangerInfoType>> getSmtpTourInfo(@Body HashMap<String, Object> map);

    @POST("card/exchange/check")
    Observable<CommonBean<PassangerInfoType>> checkSmtpTourPerson(@Body HashMap<String, Object> map);

    @POST("stpass/toBooking")
    Observable<CommonBean<SMTPEditBean>> orderSmtp(@Body HashMap<String, Object> map);

    // 换票接口
    @POST("card/exchange/exchange")
    Observable<CommonBean<Long>> requestExchangeTourism(@Body HashMap<String, Object> map);

    /**
     * The instructions arrive as a String payload inside CommonBean, delivered through a Call
     * rather than an Observable.
     */
    @POST("card/instructions")
    Call<CommonBean<String>> getSmtpCardInstruction(@Body HashMap<String, Object> map);

    // 滨铁卡列表
    @POST("stpass/index")
    Observable<CommonListBean<SMTPBean>> smtpIndex(@Body HashMap<String, Object> map);

    // 滨铁卡详情
    @POST("stpass/detail")
    Observable<CommonBean<SMTPDetailBean>> smtpDetail(@Body HashMap<String, Object> map);

    /**
     * card/detail decodes SmtpCardDetailBean, which is a different class from the SMTPDetailBean
     * returned by stpass/detail above.
     */
    @POST("card/detail")
    Observable<CommonBean<SmtpCardDetailBean>> getSmtpCardDetail(@Body HashMap<String, Object> map);
}
