/*
 * Generic callback that receives a single value once it has been loaded.
 */
package com.quarono.client.inter;

/**
 * 用于异步载入数据片后，对数据做的操作
 */
public interface OnValueLoadedCallback<T> {
    void onValueLoaded(T value);
}
