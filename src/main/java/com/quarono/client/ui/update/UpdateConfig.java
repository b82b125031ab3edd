/*
 * Holds update-related string constants; the two public values are non-final static fields, so any
 * code can reassign them at runtime.
 */
package com.quarono.client.ui.update;

public final class UpdateConfig {
    /**
     * UpdateResponse所对应的Key
     */
    protected static final String UPDATE_RESPONSE_KEY = "com.quarono.client.KEY.UpdateResponse";
    /**
     * 下载缓存文件夹
     */
    public static String DOWN_LOAD_CACHE_DIR_NAME = "com.quarono.app/download";
    /**
     * 保存APK文件的文件的文件名
     */
    public static String APK_SAVE_NAME = "quarono_update.apk";
}
