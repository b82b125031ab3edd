/*
 * Declares the Retrofit endpoints for customer records: ID types, listing, adding, editing and
 * removing customers, plus a coupon-availability check. Each method sends its HashMap as the
 * request body through the Retrofit instance's converter. Each returns a Call that the caller must
 * execute or enqueue.
 */
package com.quarono.client.point;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.IDCardType;
import com.quarono.client.bean.seat.CustomerManagerBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ICustomer {
    @POST("customer/idTypes")
    Call<CommonListBean<IDCardType>> doCustomerCard(@Body HashMap<String, Object> map);

    @POST("customer/list")
    Call<CommonBean<CustomerManagerBean>> doGetCustomer(@Body HashMap<String, Object> map);

    /**
     * Unlike the customer/ paths around it, this posts under price/. The raw CommonBean gives the
     * converter no payload type.
     */
    @POST("price/hasAvailableCoupons")
    Call<CommonBean> doGetAvaliableCoupon(@Body HashMap<String, Object> map);

    @POST("customer/add")
    Call<CommonBean> doAddCustomer(@Body HashMap<String, Object> map);

    @POST("customer/edit")
    Call<CommonBean> doModifyCustomer(@Body HashMap<String, Object> map);

    @POST("customer/rm")
    Call<CommonBean> doDeleteCustomer(@Body HashMap<String, Object> map);
}
