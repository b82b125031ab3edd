/*
 * Declares the Retrofit seat endpoints under profile/tourism/seat: a preview list, the seats for a
 * day, the current seats for an operation, and a seat selection. Each method returns a Call that
 * the caller executes or enqueues.
 */
package com.quarono.client.point;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.seat.ChooseSeatInfo;
import com.quarono.client.bean.seat.LookSeatInfo;
import com.quarono.client.bean.seat.SeatInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * doGetSeatDetail and doChooseSeat put their operation or status argument into the path. Retrofit
 * URL-encodes that value and throws when it is null.
 */
public interface ISeat {
    //preview
    @POST("profile/tourism/seat/index")
    Call<CommonListBean<ChooseSeatInfo>> doGetSeatList(@Body HashMap<String, Object> map);

    //look for choose seat
    @POST("profile/tourism/seat/day/seats")
    Call<CommonBean<LookSeatInfo>> doLookForChooseSeat(@Body HashMap<String, Object> map);

    //update seat----------get current seats
    @POST("profile/tourism/seat/seats/{operation}")
    Call<CommonBean<SeatInfo>> doGetSeatDetail(@Path("operation") String operation, @Body HashMap<String, Object> map);

    //choose seats
    @POST("profile/tourism/seat/select/{status}")
    Call<CommonBean> doChooseSeat(@Path("status") String status, @Body HashMap<String, Object> map);
}
