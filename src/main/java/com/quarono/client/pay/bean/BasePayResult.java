/*
 * Abstract serializable base that holds payment result strings (status, memo, result, success
 * text, sign) behind read-only getters; the fields are protected so subclasses can assign them.
 */
package com.quarono.client.pay.bean;

import java.io.Serializable;

public abstract class BasePayResult implements Serializable {

    protected String resultStatus;
    protected String memo;
    protected String result;
    protected String success;
    protected String sign;

    /**
     * The argument is ignored here, so every field stays null unless a subclass sets it.
     */
    public BasePayResult(String resultStr) {

    }

    public boolean isSuccess() {
        return false;
    }

    protected String gatValue(String content, String key) {
        return "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getSuccess() {
        return success;
    }

    public String getSign() {
        return sign;
    }
}
