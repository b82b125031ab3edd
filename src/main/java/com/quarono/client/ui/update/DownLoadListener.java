package com.quarono.client.ui.update;

/**
 * Progress callbacks pass the downloaded amount, the total length and a progress value.
 */
public interface DownLoadListener {
    /**
     * 下载中(下载进度)
     *
     * @param progress 下载进度
     */
    void onDownLoading(int downloaded, int countLength, int progress);

    /**
     * 下载完成
     */
    void onDownLoadComplete();

    /**
     * 下载失败
     */
    void onDownLoadError();
}
