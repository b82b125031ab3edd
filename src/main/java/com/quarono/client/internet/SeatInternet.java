/*
 * Sends the seat requests for a booked tour: list seats for an order, show seats for a date under
 * an operation, submit chosen seats, and view the chosen seats for a day. Each method builds a
 * HashMap and signs it with SignUtil.getMd5Sign using the path and true. It then enqueues the
 * ISeat call on the shared RetrofitApi instance and returns the Call, which is already enqueued.
 * Two endpoints take a placeholder value. That value is both written into the sign path and passed
 * to Retrofit as the path segment, so the signed path and the requested path always use the same
 * string.
 */
package com.quarono.client.internet;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.seat.ChooseSeatInfo;
import com.quarono.client.bean.seat.LookSeatInfo;
import com.quarono.client.bean.seat.SeatInfo;
import com.quarono.client.point.ISeat;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 座位请求
 *
 */
public class SeatInternet {
    /**
     * orderld is sent under the key orderId, and it is the only value signed besides the path.
     */
    public static Call<CommonListBean<ChooseSeatInfo>> doPostSeatList(long tourism, String orderld, RCallback<CommonListBean<ChooseSeatInfo>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderld);
        params.put("sign", SignUtil.getMd5Sign("profile/tourism/seat/index", true, params));
        Call<CommonListBean<ChooseSeatInfo>> call = RetrofitApi.getInstance().create(ISeat.class).doGetSeatList(params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * 选座位的时候点进来，有两个参数，预留和锁死
     * 这个接口还能查询已经锁死的座位
     *
     * @param orderId
     * @param date
     * @param operation
     * @param rCallback
     * @return
     */
    public static Call<CommonBean<SeatInfo>> doShowSeatDetail(String orderId, String date, String operation, RCallback<CommonBean<SeatInfo>> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("date", date);
        // The {operation} placeholder is replaced before signing; for example, operation "abc"
        // signs profile/tourism/seat/seats/abc. A null operation makes String.replace throw a
        // NullPointerException before any request is made.
        params.put("sign", SignUtil.getMd5Sign("profile/tourism/seat/seats/{operation}".replace("{operation}", operation), true, params));
        Call<CommonBean<SeatInfo>> call = RetrofitApi.getInstance().create(ISeat.class).doGetSeatDetail(operation, params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * 提交选座位的信息
     *
     * @param orderId
     * @param date
     * @param data
     * @param status
     * @param rCallback
     * @return
     */
    public static Call<CommonBean> doPostChooseSeat(long orderId, String date, String data, String status, RCallback<CommonBean> rCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("date", date);
        params.put("data", data);
        // status fills the {status} placeholder in the sign path and is also passed to
        // doChooseSeat. Both use the same argument, so the signed path matches the requested one.
        params.put("sign", SignUtil.getMd5Sign("profile/tourism/seat/select/{status}".replace("{status}", status), true, params));
        Call<CommonBean> call = RetrofitApi.getInstance().create(ISeat.class).doChooseSeat(status, params);
        call.enqueue(rCallback);
        return call;
    }

    /**
     * 选完座位查看的界面
     *
     * @param orderId
     * @param date
     * @param rCallback
     * @return
     */
    public static Call<CommonBean<LookSeatInfo>> doGetLookSeat(String orderId, String date, RCallback<CommonBean<LookSeatInfo>> rCallback) {
        // Sends the order id and date to profile/tourism/seat/day/seats, signed with true.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("date", date);
        params.put("sign", SignUtil.getMd5Sign("profile/tourism/seat/day/seats", true, params));
        Call<CommonBean<LookSeatInfo>> call = RetrofitApi.getInstance().create(ISeat.class).doLookForChooseSeat(params);
        call.enqueue(rCallback);
        return call;
    }
}
