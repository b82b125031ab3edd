/*
 * A plain serializable holder for an order's prices, counts, savings and payment type, each kept
 * as a String and read or written through a matching getter and setter with no checks or
 * conversion. Any field that is never set stays null.
 */
package com.quarono.client.ui.usercenter.order.bean;

import java.io.Serializable;

/**
 * Amounts of an order, as the server formats them.
 */
public class OrderPayInfo implements Serializable {

    /**
     * Amounts are text, so no arithmetic happens here. A caller that adds or compares them must
     * parse them itself and decide what a null or unparsable value means.
     */
    private String price;
    private String count;
    private String adultPrice;
    private String adultCount;
    /**
     * The child price and count form a separate pair from the adult pair and from the general
     * price and count. Nothing in this class ties the pairs to each other or checks them against
     * totalPrice or payPrice.
     */
    private String childPrice;
    private String childCount;
    private String singlePrice;
    private String totalPrice;
    private String saveMoney;
    private String payPrice;
    private String payType;

    public String getPrice() {
        return price;
    }

    /**
     * Every setter overwrites the field as given, null included, so a partial update clears
     * nothing else.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
    }

    public String getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(String adultCount) {
        this.adultCount = adultCount;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSaveMoney() {
        return saveMoney;
    }

    public void setSaveMoney(String saveMoney) {
        this.saveMoney = saveMoney;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
