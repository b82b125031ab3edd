package com.quarono.client.ui.simpletourpass.bean;

import java.io.Serializable;

/**
 * What buying a pass card needs: the card, its price, its days (denomination), where and how
 * long it can be used, the last day to bind it, the stock and how many one user may buy.
 */
public class SMTPEditBean implements Serializable {

    private long id;
    private String name;
    private String price;
    private int denomination;
    private String useAreas;
    private String endTime;
    private int validity;
    private int stockNum;
    private int userLimit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public String getUseAreas() {
        return useAreas;
    }

    public void setUseAreas(String useAreas) {
        this.useAreas = useAreas;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }
}
