/*
 * Serializable holder for an order id, pay type, channel data string and record id; getSign pulls
 * the sign value out of the channel data.
 */
package com.quarono.client.pay.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderResult implements Serializable {

    private String orderId;
    private String payType;
    private String channelData;
    private long recordId;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setChannelData(String channelData) {
        this.channelData = channelData;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }

    public String getChannelData() {
        return channelData;
    }

    /**
     * 从channelData中取出sign的值（去掉引号）
     */
    public String getSign() {
        String sign = null;
        if (!TextUtils.isEmpty(channelData)) {
            String tempKey = "&sign=";
            // The key needs a leading "&", so a sign written as the first pair ("sign=x&a=1") is
            // not found and null is returned.
            int tKeyPos = channelData.indexOf(tempKey);
            if (tKeyPos >= 0 && tKeyPos + tempKey.length() <= channelData.length()) {
                String tempV = channelData.substring(tKeyPos + tempKey.length(), channelData.length());
                // Null when nothing follows the key ("a=1&sign="), whereas "a=1&sign=&b=2" yields
                // an empty string.
                if (!TextUtils.isEmpty(tempV)) {
                    // The value ends at the next "&" or at the end of the string:
                    // "a=1&sign=\"xyz\"&b=2" gives "\"xyz\"", which becomes "xyz" once the quotes
                    // are stripped.
                    int valEndPos = tempV.indexOf("&");
                    if (valEndPos >= 0) {
                        tempV = tempV.substring(0, valEndPos);
                    }
                    tempV = tempV.replaceAll("\"", "");
                    sign = tempV;
                }
            }
        }
        return sign;
    }


}
