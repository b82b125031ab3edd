/*
 * Serializable holder of one must-do experience: resource id, name, picture, price and sale count,
 * with plain getters and setters and no logic.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

/**
 * A must-do experience of a trip's line.
 */
public class NecessaryExperienceNode implements Serializable {

    private long appResourceId;
    private String name;
    private String picUrl;
    /**
     * A string, so no arithmetic or formatting happens here.
     */
    private String price;
    /**
     * An int that reads 0 when unset.
     */
    private int saleCount;

    public long getAppResourceId() {
        return appResourceId;
    }

    public void setAppResourceId(long appResourceId) {
        this.appResourceId = appResourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }
}
