/*
 * Contract for reloading data, optionally showing loading, and updating the view for a number of
 * days.
 */
package com.quarono.client.inter;

/**
 * 顾客模块接口类
 */
public interface CustomerInterface {
    void doRefresh(boolean showLoading);

    void doUpdateView(int days);
}
