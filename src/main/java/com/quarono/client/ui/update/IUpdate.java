/*
 * Retrofit service: checkUpdate posts the params map as the request body to home/msgBox and yields
 * a CommonBean wrapping UpdateBean.
 */
package com.quarono.client.ui.update;

import com.quarono.client.bean.CommonBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 检测更新接口
 */
public interface IUpdate {
    @POST("home/msgBox")
    Call<CommonBean<UpdateBean>> checkUpdate(@Body HashMap<String, Object> params);
}
