/*
 * Holds the server error and status code strings the client compares against, plus small
 * predicates over them. Most codes are built from the APP. prefix. The token codes stand apart and
 * are matched by substring, while the other predicates need an exact match.
 */
package com.quarono.client.util;

import android.text.TextUtils;

public class ErrorUtil {

    /**
     * 一般错误码都以此为前缀
     */
    public static final String ERROR_COMMON = "APP.";
    /**
     * 没有错误的错误码
     */
    public static final String ERROR_NO_ERROR = ERROR_COMMON + "0000";
    /**
     * 成功的状态
     */
    public static final String ERROR_STATUS_SUCCESS = "SUCCEED";
    /**
     * 失败的错误码
     */
    public static final String ERROR_STATUS_FAILED = "FAILED";
    /**
     * 选座错误的错误码
     */
    public static final String ERROR_STATUS_SEAT_ERROR = ERROR_COMMON + "0011";
    /** token错误 */
    public static final String ERROR_TOKEN_INVALID = "DECODE.TOKEN.0001";
    /** token过期 */
    public static final String ERROR_TOKEN_EXPIRED = "DECODE.TOKEN.0002";
    /** 票务下架 */
    public static final String ERROR_CODE_PRODUCT_OFF_THE_SHELF = ERROR_COMMON.concat("7001");
    /** 产品不在APP端销售 */
    public static final String ERROR_CODE_PRODUCT_NOT_SELL_ON_APP_CLIENT = ERROR_COMMON.concat("1204");
    /** 绑定被禁用 */
    public static final String ERROR_CODE_VERIFY_FORBIDDEN = ERROR_COMMON.concat("4006");

    /**
     * TextUtils.equals accepts null, so a null code returns false here instead of throwing.
     */
    public static boolean checkIsOffTheShelf(String errorCode) {
        return TextUtils.equals(errorCode, ERROR_CODE_PRODUCT_OFF_THE_SHELF);
    }

    /**
     * Returns true exactly when the code equals ERROR_CODE_PRODUCT_NOT_SELL_ON_APP_CLIENT.
     */
    public static boolean checkIsSellOnAppClient(String errorCode) {
        return TextUtils.equals(errorCode, ERROR_CODE_PRODUCT_NOT_SELL_ON_APP_CLIENT);
    }

    /**
     * 是否为TOKEN相关错误
     * @param errCode
     * @return
     */
    public static boolean isTokenError(String errCode) {
        // Substring matching means a longer code that contains DECODE.TOKEN.0001 or
        // DECODE.TOKEN.0002 still counts. A null or empty code gives false.
        return !TextUtils.isEmpty(errCode)
                && (errCode.contains(ERROR_TOKEN_EXPIRED) || errCode.contains(ERROR_TOKEN_INVALID));
    }

    /**
     * 判断是否因绑定封停错误
     * @param errorCode
     * @return
     */
    public static boolean checkIsBindNeedForbidden(String errorCode) {
        // Uses an exact match against ERROR_CODE_VERIFY_FORBIDDEN; null gives false.
        return TextUtils.equals(errorCode, ERROR_CODE_VERIFY_FORBIDDEN);
    }
}
