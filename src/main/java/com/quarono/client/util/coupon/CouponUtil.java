/*
 * Requests the user's coupon list from the coupon/list endpoint through RetrofitApi, running the
 * call on the IO scheduler and delivering results to the given subscriber on the Android main
 * thread.
 */
package com.quarono.client.util.coupon;

import android.text.TextUtils;

import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.point.IOrder;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponUtil {

    public static void getCoupons(String id, String productType, String type, CommonSubscriber subscriber){
        // Passes an empty useDate, so that parameter is left out of the request.
        getCoupons(id,productType,type,"",subscriber);
    }

    public static void getCoupons(String id, String productType, String type, String useDate, CommonSubscriber subscriber){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // id and productType are sent only for the available and others types.
        if(TextUtils.equals(type, "available") || TextUtils.equals(type, "others")){
            map.put("id", id);
            map.put("productType", productType);
        }
        if(!TextUtils.isEmpty(useDate)){
            map.put("useDate", useDate);
        }
        // The sign is computed over the map as already filled, so it must come after every other
        // parameter is put.
        map.put("sign", SignUtil.getMd5Sign("coupon/list", true, map));
        RetrofitApi.getInstance()
                .create(IOrder.class)
                .queryCouponList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}
