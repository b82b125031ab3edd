/*
 * Builds and sends the traveler requests: list, add, edit and delete travelers, fetch the ID
 * types, and check whether a product has coupons available. Each method fills a HashMap and then
 * adds a "sign" entry from SignUtil.getMd5Sign. That sign is computed from the endpoint path and
 * the map after every other entry has been put. The method then creates the ICustomer service from
 * the shared RetrofitApi instance and enqueues the call with the caller's RCallback. Results
 * arrive asynchronously through the callback. Methods that return the Call hand back a request
 * that is already enqueued, so callers can cancel it but must not execute it again.
 */
package com.quarono.client.internet;

import android.text.TextUtils;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.IDCardType;
import com.quarono.client.bean.seat.CustomerManagerBean;
import com.quarono.client.point.ICustomer;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 旅游者信息
 *
 */
public class CustomerInternet {

    /**
     * pageCount is sent under the key pageNo. The returned Call is already enqueued, so calling
     * execute on it throws IllegalStateException; use it only to cancel the request or check its
     * state.
     */
    public static Call<CommonBean<CustomerManagerBean>> doPostCustomerList(int pageSize, int pageCount, RCallback<CommonBean<CustomerManagerBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageCount);
        params.put("sign", SignUtil.getMd5Sign("customer/list", true, params));
        Call<CommonBean<CustomerManagerBean>> call=RetrofitApi.getInstance().create(ICustomer.class).doGetCustomer(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 增加旅客
     *
     * @param params
     */
    public static void doPostAddCustomer(RCallback<CommonBean> rCallback, String... params) {
        HashMap<String, Object> paramas = new HashMap<>();
        paramas.put("name", params[0]);         //姓名
        paramas.put("code", params[1]);         //证件类型码
        paramas.put("idNo", params[2]);         //证件号
        paramas.put("mobile", params[3]);       //手机
        // The English names are optional. A null or empty entry is left out of the map, so it is
        // neither signed nor sent.
        if (!TextUtils.isEmpty(params[5]))
            paramas.put("firstNameEn", params[5]);
        if (!TextUtils.isEmpty(params[4]))
            paramas.put("lastNameEn", params[4]);
        paramas.put("sign", SignUtil.getMd5Sign("customer/add", true, paramas));
        RetrofitApi.getInstance().create(ICustomer.class).doAddCustomer(paramas).enqueue(rCallback);
    }

    /**
     * The given string is sent unchanged under the key ids.
     */
    public static void doPostDeleteCutomer(String cutmoerld, RCallback<CommonBean> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", cutmoerld);
        params.put("sign", SignUtil.getMd5Sign("customer/rm", true, params));
        RetrofitApi.getInstance().create(ICustomer.class).doDeleteCustomer(params).enqueue(rCallback);
    }

    public static void doGetIdType(RCallback<CommonListBean<IDCardType>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the sign entry is sent. Unlike the other methods here, it is signed with false.
        params.put("sign", SignUtil.getMd5Sign("customer/idTypes", false, params));
        RetrofitApi.getInstance().create(ICustomer.class).doCustomerCard(params).enqueue(rCallback);
    }

    /**
     * params must hold at least seven values: traveler id, name, ID type code, ID number, mobile,
     * English last name, English first name. This is the same order as the add method, shifted by
     * one for the leading id.
     */
    public static void doPostModifyCutomer(RCallback<CommonBean> rCallback, String... params) {
        HashMap<String, Object> paramas = new HashMap<>();
        paramas.put("id", params[0]);         //旅客的Id
        paramas.put("name", params[1]);         //姓名
        paramas.put("code", params[2]);         //证件类型码
        paramas.put("idNo", params[3]);         //证件号
        paramas.put("mobile", params[4]);       //手机
        if (!TextUtils.isEmpty(params[5]))
            paramas.put("lastNameEn", params[5]);
        if (!TextUtils.isEmpty(params[6]))
            paramas.put("firstNameEn", params[6]);
        paramas.put("sign", SignUtil.getMd5Sign("customer/edit", true, paramas));
        RetrofitApi.getInstance().create(ICustomer.class).doModifyCustomer(paramas).enqueue(rCallback);
    }

    /**
     * At least two params are needed, the id followed by the type. The returned Call is already
     * enqueued.
     */
    public static Call doGetCpuponInfoForProduct(RCallback<CommonBean> rCallback, String... params) {
        HashMap<String, Object> paramas = new HashMap<>();
        paramas.put("id", params[0]);
        paramas.put("type", params[1]);         //0代表国内, 1代表出境
        paramas.put("sign", SignUtil.getMd5Sign("price/hasAvailableCoupons", true, paramas));
        Call<CommonBean> call=RetrofitApi.getInstance().create(ICustomer.class).doGetAvaliableCoupon(paramas);
        call.enqueue(rCallback);
        return call;
    }
}
