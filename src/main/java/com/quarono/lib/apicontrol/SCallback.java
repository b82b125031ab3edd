package com.quarono.lib.apicontrol;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Base of the callbacks given to {@link Call#enqueue}. It keeps the owner the request was started
 * for (the tag: an Activity, Fragment, View, Dialog or Context, or anything else) so that a
 * subclass can drop the answer once the call was canceled or the owner is gone.
 *
 * @param <T> the response body type
 */
public abstract class SCallback<T> implements Callback<T> {

    private final Object tag;

    public SCallback(Object tag) {
        this.tag = tag;
    }

    /**
     * True when the call was canceled or the tag's owner has finished, so nothing may be shown.
     */
    public boolean checkCanceled(Call<T> call) {
        return (call != null && call.isCanceled()) || RequestTag.isGone(tag);
    }

    /**
     * 请求成功回调
     */
    public abstract void success(T t);

    /**
     * 请求失败回调
     *
     * @param msg 错误提示语
     */
    public abstract void failure(String msg);
}
