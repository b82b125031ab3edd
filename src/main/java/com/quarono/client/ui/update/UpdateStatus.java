/*
 * Integer constants for update results, download outcomes and display styles; the groups reuse the
 * same numbers, so a value is meaningful only within its group.
 */
package com.quarono.client.ui.update;

public class UpdateStatus {
    /**
     * 下载成功
     */
    public static final int DOWNLOAD_COMPLETE_SUCCESS = 1;
    /**
     * 下载失败
     */
    public static final int DOWNLOAD_COMPLETE_FAIL = 0;

    /**
     * 需要重启
     */
    public static final int DOWNLOAD_NEED_RESTART = 3;

    /**
     * These eight codes run 0 to 7 in declaration order, so Timeout shares the value 3 with
     * DOWNLOAD_NEED_RESTART.
     */
    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
    public static final int IsUpdate = 4;
    public static final int Update = 5;
    public static final int NotNow = 6;
    public static final int Ignore = 7;


    /**
     * 弹窗样式
     */
    public static final int STYLE_DIALOG = 0;
    /**
     * notification样式
     */
    public static final int STYLE_NOTIFICATION = 1;
}
