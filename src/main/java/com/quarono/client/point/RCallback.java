/*
 * Turns Retrofit call results into two abstract hooks, success and failure, which subclasses
 * implement. onResponse first reacts to a token error code by showing the server message and
 * returning to login. Then, unless the call was canceled, it sends off-shelf or app-only sale
 * codes to handleErrorCode and passes the body to success. A missing body is turned into a
 * failure, so the message mapping in onFailure applies to it too.
 */
package com.quarono.client.point;

import android.support.annotation.NonNull;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.util.ErrorUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.lib.apicontrol.SCallback;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 异步请求回调类
 *
 * @param <T>
 */
public abstract class RCallback<T extends BaseBean> extends SCallback<T> {

    public RCallback(@NonNull Object tag) {
        super(tag);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T BaseBen = response.body();
        if (BaseBen != null) {

            // Runs before, and whatever the result of, the cancellation check, and does not
            // return, so success can still follow.
            if (ErrorUtil.isTokenError(BaseBen.getErrorCode())) {
                ToolToast.showShort(BaseBen.getErrorMessage());
                QuaronoApp.getInstance().backToLogin();
            }

            if (!checkCanceled(call)) {
                //下架或仅限APP销售时跳转到错误页
                if (ErrorUtil.checkIsOffTheShelf(BaseBen.getErrorCode())
                        || ErrorUtil.checkIsSellOnAppClient(BaseBen.getErrorCode())) {
                    // Called before success, not instead of it, so the subclass still receives the
                    // body.
                    handleErrorCode(BaseBen);
                }
                success(BaseBen);
            }
        } else {
            // IllegalStateException matches none of the specific branches below, so this reaches
            // failure as 未知错误 unless the device is offline.
            onFailure(call, new IllegalStateException("service return data is null"));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!checkCanceled(call)) {
            Utils.handleException(t);
            String msg;
            // Checked first, so with no connection every kind of exception yields the network
            // message.
            if (!NetworkUtils.isConnectInternet(QuaronoApp.gainContext())) {
                msg = "网络未连接，请检查！";
            } else if (t instanceof UnknownHostException) {
                msg = "服务器连接失败！";
            } else if (t instanceof HttpException) {
                msg = "服务器错误！";
            } else if (t instanceof SocketTimeoutException) {
                msg = "服务器连接超时！";
            } else if (t instanceof IOException) {
                msg = "服务器连接失败！";
            } else if (t instanceof IllegalArgumentException) {
                msg = t.getMessage();
            } else {
                msg = "未知错误";
            }
            failure(msg);
        }
    }

    /**
     * 请求失败回调
     *
     * @param msg 错误提示语
     */
    @Override
    public abstract void failure(String msg);

    /**
     * 请求成功回调
     *
     * @param t Model 泛型
     */
    @Override
    public abstract void success(T t);


    /**
     * Public, so subclasses can replace the redirect to the error page.
     */
    public void handleErrorCode(BaseBean BaseBen) {
        SkipUtils.toErrorActivity(BaseBen.getErrorCode());
    }

}
